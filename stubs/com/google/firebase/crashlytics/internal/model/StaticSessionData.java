// Stand-in for Firebase Crashlytics' internal StaticSessionData (used by the leftover deferred proxy; no
// members are read).
package com.google.firebase.crashlytics.internal.model;

public abstract class StaticSessionData {
}
