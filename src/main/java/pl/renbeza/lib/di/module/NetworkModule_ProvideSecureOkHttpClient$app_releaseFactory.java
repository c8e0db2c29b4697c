/*
 * Builds an OkHttpClient from three inputs, an OAuth2TokenStorage, an HttpLoggingInterceptor and a
 * PublicApiService, through the module's provideSecureOkHttpClient$app_release. get() passes the
 * stored providers to provideInstance, which resolves each one and hands the results to the static
 * proxy. The proxy rejects a null client. No client is cached, so each get() resolves all three
 * inputs and calls the module again.
 */
package pl.renbeza.lib.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import pl.renbeza.data.auth.OAuth2TokenStorage;
import pl.renbeza.data.service.PublicApiService;

public final class NetworkModule_ProvideSecureOkHttpClient$app_releaseFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * The same OAuth2TokenStorage type is built by the application module's token-storage factory
   * from AppPreferences. Whether this provider yields a shared instance depends on the Provider
   * passed in.
   */
  private final Provider<OAuth2TokenStorage> storageProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  /**
   * PublicApiService is built by providePublicApiService$app_release from a PublicApi and a Gson.
   * Resolving it here therefore also resolves those inputs on each get().
   */
  private final Provider<PublicApiService> publicApiServiceProvider;

  public NetworkModule_ProvideSecureOkHttpClient$app_releaseFactory(NetworkModule module,
      Provider<OAuth2TokenStorage> storageProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<PublicApiService> publicApiServiceProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.publicApiServiceProvider = publicApiServiceProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, storageProvider, httpLoggingInterceptorProvider, publicApiServiceProvider);
  }

  public static OkHttpClient provideInstance(NetworkModule module,
      Provider<OAuth2TokenStorage> storageProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<PublicApiService> publicApiServiceProvider) {
    // Providers resolve left to right: storage, then interceptor, then PublicApiService. If any of
    // them throws, the later ones are not asked and no client is built.
    return proxyProvideSecureOkHttpClient$app_release(module, storageProvider.get(), httpLoggingInterceptorProvider.get(), publicApiServiceProvider.get());
  }

  public static NetworkModule_ProvideSecureOkHttpClient$app_releaseFactory create(
      NetworkModule module, Provider<OAuth2TokenStorage> storageProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<PublicApiService> publicApiServiceProvider) {
    return new NetworkModule_ProvideSecureOkHttpClient$app_releaseFactory(module, storageProvider, httpLoggingInterceptorProvider, publicApiServiceProvider);
  }

  /**
   * Accepts three inputs that are already resolved, letting a caller skip the providers.
   */
  public static OkHttpClient proxyProvideSecureOkHttpClient$app_release(NetworkModule instance,
      OAuth2TokenStorage storage, HttpLoggingInterceptor httpLoggingInterceptor,
      PublicApiService publicApiService) {
    // A null client from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSecureOkHttpClient$app_release(storage, httpLoggingInterceptor, publicApiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
