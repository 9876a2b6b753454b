// Stand-in for Firebase Crashlytics' internal CrashlyticsNativeComponent (used by the leftover deferred proxy).
package com.google.firebase.crashlytics.internal;

import com.google.firebase.crashlytics.internal.model.StaticSessionData;

public interface CrashlyticsNativeComponent {

    NativeSessionFileProvider getSessionFileProvider(String sessionId);

    void prepareNativeSession(String sessionId, String generator, long startedAtSeconds, StaticSessionData sessionData);

    boolean hasCrashDataForCurrentSession();

    boolean hasCrashDataForSession(String sessionId);
}
