/*
 * Assembles a SecureApiService from a SecureApi and a Gson, each from its own provider, through
 * the module's provideSecureApiService$app_release. get() forwards to provideInstance, which
 * resolves both inputs before calling the static proxy. The proxy rejects a null result. Nothing
 * is cached, so every get() resolves SecureApi and Gson again and calls the module again.
 */
package pl.renbeza.lib.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.renbeza.data.api.SecureApi;
import pl.renbeza.data.service.SecureApiService;

public final class NetworkModule_ProvideSecureApiService$app_releaseFactory implements Factory<SecureApiService> {
  private final NetworkModule module;

  private final Provider<SecureApi> secureApiProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideSecureApiService$app_releaseFactory(NetworkModule module,
      Provider<SecureApi> secureApiProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.secureApiProvider = secureApiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SecureApiService get() {
    return provideInstance(module, secureApiProvider, gsonProvider);
  }

  public static SecureApiService provideInstance(NetworkModule module,
      Provider<SecureApi> secureApiProvider, Provider<Gson> gsonProvider) {
    // Arguments resolve left to right, so SecureApi comes before Gson. If the SecureApi provider
    // throws, the module method never runs.
    return proxyProvideSecureApiService$app_release(module, secureApiProvider.get(), gsonProvider.get());
  }

  public static NetworkModule_ProvideSecureApiService$app_releaseFactory create(
      NetworkModule module, Provider<SecureApi> secureApiProvider, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideSecureApiService$app_releaseFactory(module, secureApiProvider, gsonProvider);
  }

  /**
   * Accepts a SecureApi and Gson that are already resolved, skipping the providers.
   */
  public static SecureApiService proxyProvideSecureApiService$app_release(NetworkModule instance,
      SecureApi secureApi, Gson gson) {
    return Preconditions.checkNotNull(instance.provideSecureApiService$app_release(secureApi, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
