package c8;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.NativeSessionFileProvider;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Implementation of {@link CrashlyticsNativeComponent} that defers calls until a native component
 * has been provided.
 */
public final class d_2 implements CrashlyticsNativeComponent {

  // No-op file provider returned while no native component is available.
  private static final NativeSessionFileProvider c = new b_2();

  /**
   * Holds the native component. It stays null until the deferred provider calls g, and every
   * reader treats null as not available yet.
   */
  private final AtomicReference<CrashlyticsNativeComponent> b = new AtomicReference<>(null);

  private final Deferred<CrashlyticsNativeComponent> a;

  public d_2(Deferred<CrashlyticsNativeComponent> deferredComponent) {
    this.a = deferredComponent;

    // b is filled only from this callback, never directly in the constructor.
    deferredComponent.whenAvailable(this::g);
  }

  /**
   * Stores the native component once it becomes available.
   */
  private void g(Provider provider) {
    Logger.getLogger().d("Crashlytics native component now available.");
    b.set((CrashlyticsNativeComponent) provider.get());
  }

  @Override
  public NativeSessionFileProvider getSessionFileProvider(String sessionId) {
    final CrashlyticsNativeComponent deferredNative = b.get();
    // Until the component arrives, callers get the shared provider whose getters all return null.
    return (deferredNative == null) ? c : deferredNative.getSessionFileProvider(sessionId);
  }

  private static void h(
      String sessionId,
      String generator,
      long startedAtSeconds,
      StaticSessionData assetList,
      Provider provider) {
    ((CrashlyticsNativeComponent) provider
        .get())
        .prepareNativeSession(sessionId, generator, startedAtSeconds, assetList);
  }

  @Override
  public void prepareNativeSession(
      final String sessionId,
      final String generator,
      final long startedAtSeconds,
      final StaticSessionData assetList) {

    Logger.getLogger().v("Deferring native open session: " + sessionId);
    // Unlike the other methods, this goes through the deferred component instead of reading b, so
    // it is not turned into a default while b is null.
    a.whenAvailable(
        provider -> h(sessionId, generator, startedAtSeconds, assetList, provider));
  }

  @Override
  public boolean hasCrashDataForCurrentSession() {
    final CrashlyticsNativeComponent deferredNative = b.get();
    // Reports false until the component is available.
    return deferredNative != null && deferredNative.hasCrashDataForCurrentSession();
  }

  @Override
  public boolean hasCrashDataForSession(String sessionId) {
    final CrashlyticsNativeComponent deferredNative = b.get();
    return deferredNative != null && deferredNative.hasCrashDataForSession(sessionId);
  }

  private static final class b_2 implements NativeSessionFileProvider {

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
