/*
 * Supplies the Integer from the module's providePreferencesMode$app_release, calling the module
 * again on each get() with no inputs.
 */
package pl.renbeza.lib.di.module;

import dagger.internal.Factory;

public final class ApplicationModule_ProvidePreferencesMode$app_releaseFactory implements Factory<Integer> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidePreferencesMode$app_releaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return provideInstance(module);
  }

  /**
   * The int returned by the proxy is autoboxed to Integer here to match Factory<Integer>.
   */
  public static Integer provideInstance(ApplicationModule module) {
    return proxyProvidePreferencesMode$app_release(module);
  }

  public static ApplicationModule_ProvidePreferencesMode$app_releaseFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvidePreferencesMode$app_releaseFactory(module);
  }

  /**
   * The method returns a primitive int, which can never be null, so unlike the other proxies it
   * has no null check.
   */
  public static int proxyProvidePreferencesMode$app_release(ApplicationModule instance) {
    return instance.providePreferencesMode$app_release();
  }
}
