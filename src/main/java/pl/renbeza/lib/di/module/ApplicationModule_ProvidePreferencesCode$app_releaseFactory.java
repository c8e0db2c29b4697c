/*
 * Supplies the String that the module's providePreferencesCode$app_release returns. That method
 * takes no inputs, so only the module is stored, and each get() calls it again.
 */
package pl.renbeza.lib.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidePreferencesCode$app_releaseFactory implements Factory<String> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidePreferencesCode$app_releaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(ApplicationModule module) {
    return proxyProvidePreferencesCode$app_release(module);
  }

  public static ApplicationModule_ProvidePreferencesCode$app_releaseFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvidePreferencesCode$app_releaseFactory(module);
  }

  public static String proxyProvidePreferencesCode$app_release(ApplicationModule instance) {
    // A null return throws a NullPointerException here. An empty string still passes the check.
    return Preconditions.checkNotNull(instance.providePreferencesCode$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
