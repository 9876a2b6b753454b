// Stand-in for Firebase Crashlytics' internal StaticSessionData (used by the leftover c8.d_2; no
// members are read).
package com.google.firebase.crashlytics.internal.model;

public abstract class StaticSessionData {
}
