package c8;

import h8.c0_2;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Implementation of {@link a_2} that defers calls until a native component has been provided.
 */
public final class d_2 implements a_2 {

  // No-op file provider returned while no native component is available.
  private static final g_2 c = new b_2();

  /**
   * Holds the native component. It stays null until the deferred provider calls g, and every
   * reader treats null as not available yet.
   */
  private final AtomicReference<a_2> b = new AtomicReference<>(null);

  private final v8.a_2<a_2> a;

  public d_2(v8.a_2<a_2> deferredComponent) {
    this.a = deferredComponent;

    // b is filled only from this callback, never directly in the constructor.
    deferredComponent.a(this::g);
  }

  /**
   * Stores the native component once it becomes available.
   */
  private void g(v8.b_2 provider) {
    f_2.f().b("Crashlytics native component now available.");
    b.set((a_2) provider.get());
  }

  @Override
  public g_2 a(String sessionId) {
    final a_2 deferredNative = b.get();
    // Until the component arrives, callers get the shared provider whose getters all return null.
    return (deferredNative == null) ? c : deferredNative.a(sessionId);
  }

  private static void h(
      String sessionId,
      String generator,
      long startedAtSeconds,
      c0_2 assetList,
      v8.b_2 provider) {
    ((a_2) provider
        .get())
        .b(sessionId, generator, startedAtSeconds, assetList);
  }

  @Override
  public void b(
      final String sessionId,
      final String generator,
      final long startedAtSeconds,
      final c0_2 assetList) {

    f_2.f().i("Deferring native open session: " + sessionId);
    // Unlike the other methods, this goes through the deferred component instead of reading b, so
    // it is not turned into a default while b is null.
    a.a(
        provider -> h(sessionId, generator, startedAtSeconds, assetList, provider));
  }

  @Override
  public boolean c() {
    final a_2 deferredNative = b.get();
    // Reports false until the component is available.
    return deferredNative != null && deferredNative.c();
  }

  @Override
  public boolean d(String sessionId) {
    final a_2 deferredNative = b.get();
    return deferredNative != null && deferredNative.d(sessionId);
  }

  private static final class b_2 implements g_2 {

    @Override
    public File e() {
      return null;
    }

    @Override
    public File a() {
      return null;
    }

    @Override
    public File b() {
      return null;
    }

    @Override
    public File c() {
      return null;
    }

    @Override
    public File f() {
      return null;
    }

    @Override
    public File d() {
      return null;
    }
  }
}
