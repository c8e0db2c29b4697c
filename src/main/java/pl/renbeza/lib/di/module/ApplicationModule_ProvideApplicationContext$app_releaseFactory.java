/*
 * Supplies a Context from ApplicationModule's provideApplicationContext$app_release, going from
 * get() through provideInstance to the proxy method. No value is kept, so each get() calls the
 * module again, and a null result throws NullPointerException.
 */
package pl.renbeza.lib.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideApplicationContext$app_releaseFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationContext$app_releaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(ApplicationModule module) {
    return proxyProvideApplicationContext$app_release(module);
  }

  public static ApplicationModule_ProvideApplicationContext$app_releaseFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationContext$app_releaseFactory(module);
  }

  /**
   * Static, so a caller holding the module can use it without a factory instance.
   */
  public static Context proxyProvideApplicationContext$app_release(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideApplicationContext$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
