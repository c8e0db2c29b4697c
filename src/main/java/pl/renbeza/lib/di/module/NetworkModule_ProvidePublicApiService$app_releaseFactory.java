/*
 * Assembles a PublicApiService from a PublicApi and a Gson, each from its own provider, through
 * the module's providePublicApiService$app_release. get() forwards to provideInstance, which
 * resolves both inputs and then calls the static proxy. The proxy rejects a null result. No
 * service is stored, so each get() repeats the whole chain.
 */
package pl.renbeza.lib.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.renbeza.data.api.PublicApi;
import pl.renbeza.data.service.PublicApiService;

public final class NetworkModule_ProvidePublicApiService$app_releaseFactory implements Factory<PublicApiService> {
  private final NetworkModule module;

  private final Provider<PublicApi> publicApiProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvidePublicApiService$app_releaseFactory(NetworkModule module,
      Provider<PublicApi> publicApiProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.publicApiProvider = publicApiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PublicApiService get() {
    return provideInstance(module, publicApiProvider, gsonProvider);
  }

  public static PublicApiService provideInstance(NetworkModule module,
      Provider<PublicApi> publicApiProvider, Provider<Gson> gsonProvider) {
    // Arguments resolve left to right, so PublicApi comes first and Gson second. If the PublicApi
    // provider throws, Gson is never requested and the module is not called.
    return proxyProvidePublicApiService$app_release(module, publicApiProvider.get(), gsonProvider.get());
  }

  public static NetworkModule_ProvidePublicApiService$app_releaseFactory create(
      NetworkModule module, Provider<PublicApi> publicApiProvider, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvidePublicApiService$app_releaseFactory(module, publicApiProvider, gsonProvider);
  }

  /**
   * Accepts a PublicApi and Gson that are already resolved, skipping the providers.
   */
  public static PublicApiService proxyProvidePublicApiService$app_release(NetworkModule instance,
      PublicApi publicApi, Gson gson) {
    return Preconditions.checkNotNull(instance.providePublicApiService$app_release(publicApi, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
