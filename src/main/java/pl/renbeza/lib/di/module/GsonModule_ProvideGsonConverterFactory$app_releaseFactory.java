/*
 * Builds a GsonConverterFactory by resolving a Gson from its provider and passing it to the
 * module's provideGsonConverterFactory$app_release. Calls run from get() to provideInstance to the
 * static proxy. Each get() pulls Gson again, so whether successive converters share one Gson
 * depends on the Provider given to create.
 */
package pl.renbeza.lib.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

public final class GsonModule_ProvideGsonConverterFactory$app_releaseFactory implements Factory<GsonConverterFactory> {
  private final GsonModule module;

  /**
   * This provider is resolved inside provideInstance on each get(), not at construction.
   */
  private final Provider<Gson> gsonProvider;

  public GsonModule_ProvideGsonConverterFactory$app_releaseFactory(GsonModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonConverterFactory get() {
    return provideInstance(module, gsonProvider);
  }

  public static GsonConverterFactory provideInstance(GsonModule module,
      Provider<Gson> gsonProvider) {
    return proxyProvideGsonConverterFactory$app_release(module, gsonProvider.get());
  }

  public static GsonModule_ProvideGsonConverterFactory$app_releaseFactory create(
      GsonModule module, Provider<Gson> gsonProvider) {
    return new GsonModule_ProvideGsonConverterFactory$app_releaseFactory(module, gsonProvider);
  }

  public static GsonConverterFactory proxyProvideGsonConverterFactory$app_release(
      GsonModule instance, Gson gson) {
    // A null converter factory from the module throws a NullPointerException here.
    return Preconditions.checkNotNull(instance.provideGsonConverterFactory$app_release(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
