/*
 * Supplies a PoiApi by passing a Retrofit from its provider to ApiModule's
 * providePoiApi$app_release. get() delegates to provideInstance, and the proxy method calls the
 * module and throws NullPointerException if it returns null.
 */
package pl.renbeza.lib.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.renbeza.data.poi.network.PoiApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvidePoiApi$app_releaseFactory implements Factory<PoiApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidePoiApi$app_releaseFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PoiApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static PoiApi provideInstance(ApiModule module, Provider<Retrofit> retrofitProvider) {
    // The factory keeps no result, so each call fetches a Retrofit and asks the module for a new
    // PoiApi.
    return proxyProvidePoiApi$app_release(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidePoiApi$app_releaseFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidePoiApi$app_releaseFactory(module, retrofitProvider);
  }

  public static PoiApi proxyProvidePoiApi$app_release(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providePoiApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
