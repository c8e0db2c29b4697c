/*
 * Supplies a Context by calling ActivityModule's provideActivityContext$app_release, by way of
 * get(), then provideInstance, then the proxy method. No instance is kept, so each get() asks the
 * module again, and a null result throws NullPointerException instead of being returned.
 */
package pl.renbeza.lib.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideActivityContext$app_releaseFactory implements Factory<Context> {
  private final ActivityModule module;

  public ActivityModule_ProvideActivityContext$app_releaseFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(ActivityModule module) {
    return proxyProvideActivityContext$app_release(module);
  }

  public static ActivityModule_ProvideActivityContext$app_releaseFactory create(ActivityModule module) {
    return new ActivityModule_ProvideActivityContext$app_releaseFactory(module);
  }

  /**
   * Static, so it works without a factory instance.
   */
  public static Context proxyProvideActivityContext$app_release(ActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.provideActivityContext$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
