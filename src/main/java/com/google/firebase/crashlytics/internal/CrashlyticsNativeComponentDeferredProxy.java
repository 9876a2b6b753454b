package com.google.firebase.crashlytics.internal;

import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Implementation of {@link CrashlyticsNativeComponent} that defers calls until a native component
 * has been provided.
 */
public final class CrashlyticsNativeComponentDeferredProxy implements CrashlyticsNativeComponent {

  // No-op file provider returned while no native component is available.
  private static final NativeSessionFileProvider MISSING_NATIVE_SESSION_FILE_PROVIDER =
      new MissingNativeSessionFileProvider();

  /**
   * Holds the native component. It stays null until the deferred provider calls setProvider, and
   * every reader treats null as not available yet.
   */
  private final AtomicReference<CrashlyticsNativeComponent> availableNativeComponent =
      new AtomicReference<>(null);

  private final Deferred<CrashlyticsNativeComponent> deferredComponent;

  public CrashlyticsNativeComponentDeferredProxy(
      Deferred<CrashlyticsNativeComponent> deferredComponent) {
    this.deferredComponent = deferredComponent;

    // availableNativeComponent is filled only from this callback, never directly in the
    // constructor.
    deferredComponent.whenAvailable(this::setProvider);
  }

  /**
   * Stores the native component once it becomes available.
   */
  private void setProvider(Provider<CrashlyticsNativeComponent> provider) {
    Logger.getLogger().d("Crashlytics native component now available.");
    availableNativeComponent.set(provider.get());
  }

  @Override
  public NativeSessionFileProvider getSessionFileProvider(String sessionId) {
    final CrashlyticsNativeComponent deferredNative = availableNativeComponent.get();
    // Until the component arrives, callers get the shared provider whose getters all return null.
    return (deferredNative == null)
        ? MISSING_NATIVE_SESSION_FILE_PROVIDER
        : deferredNative.getSessionFileProvider(sessionId);
  }

  private static void prepareWithProvider(
      String sessionId,
      String generator,
      long startedAtSeconds,
      StaticSessionData sessionData,
      Provider<CrashlyticsNativeComponent> provider) {
    provider
        .get()
        .prepareNativeSession(sessionId, generator, startedAtSeconds, sessionData);
  }

  @Override
  public void prepareNativeSession(
      final String sessionId,
      final String generator,
      final long startedAtSeconds,
      final StaticSessionData sessionData) {

    Logger.getLogger().v("Deferring native open session: " + sessionId);
    // Unlike the other methods, this goes through the deferred component instead of reading
    // availableNativeComponent, so it is not turned into a default while that is null.
    deferredComponent.whenAvailable(
        provider ->
            prepareWithProvider(sessionId, generator, startedAtSeconds, sessionData, provider));
  }

  @Override
  public boolean hasCrashDataForCurrentSession() {
    final CrashlyticsNativeComponent deferredNative = availableNativeComponent.get();
    // Reports false until the component is available.
    return deferredNative != null && deferredNative.hasCrashDataForCurrentSession();
  }

  @Override
  public boolean hasCrashDataForSession(String sessionId) {
    final CrashlyticsNativeComponent deferredNative = availableNativeComponent.get();
    return deferredNative != null && deferredNative.hasCrashDataForSession(sessionId);
  }

  private static final class MissingNativeSessionFileProvider implements NativeSessionFileProvider {

    @Override
    public File getMinidumpFile() {
      return null;
    }

    @Override
    public File getMetadataFile() {
      return null;
    }

    @Override
    public File getSessionFile() {
      return null;
    }

    @Override
    public File getAppFile() {
      return null;
    }

    @Override
    public File getDeviceFile() {
      return null;
    }

    @Override
    public File getOsFile() {
      return null;
    }
  }
}
