// Stand-in for Firebase Crashlytics' internal NativeSessionFileProvider (used by the leftover deferred proxy).
package com.google.firebase.crashlytics.internal;

import java.io.File;

public interface NativeSessionFileProvider {

    File getMinidumpFile();

    File getMetadataFile();

    File getSessionFile();

    File getAppFile();

    File getDeviceFile();

    File getOsFile();
}
