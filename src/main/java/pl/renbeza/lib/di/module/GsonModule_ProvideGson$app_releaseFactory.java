/*
 * Supplies Gson from the module's provideGson$app_release. Nothing is cached here, so each get()
 * asks the module again.
 */
package pl.renbeza.lib.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonModule_ProvideGson$app_releaseFactory implements Factory<Gson> {
  private final GsonModule module;

  public GsonModule_ProvideGson$app_releaseFactory(GsonModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideInstance(module);
  }

  public static Gson provideInstance(GsonModule module) {
    return proxyProvideGson$app_release(module);
  }

  public static GsonModule_ProvideGson$app_releaseFactory create(GsonModule module) {
    return new GsonModule_ProvideGson$app_releaseFactory(module);
  }

  public static Gson proxyProvideGson$app_release(GsonModule instance) {
    // A null Gson from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGson$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
