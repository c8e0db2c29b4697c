/*
 * Builds an OkHttpClient by passing an HttpLoggingInterceptor from its provider to the module's
 * providePublicOkHttpClient$app_release. Each get() resolves the interceptor again and calls the
 * module again, because no client is stored here. A null client is rejected in the static proxy.
 */
package pl.renbeza.lib.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvidePublicOkHttpClient$app_releaseFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * The secure client factory takes a provider of the same interceptor type. Whether both clients
   * get one shared interceptor depends on the Provider objects passed to the two create methods.
   */
  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public NetworkModule_ProvidePublicOkHttpClient$app_releaseFactory(NetworkModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.module = module;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, httpLoggingInterceptorProvider);
  }

  public static OkHttpClient provideInstance(NetworkModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return proxyProvidePublicOkHttpClient$app_release(module, httpLoggingInterceptorProvider.get());
  }

  public static NetworkModule_ProvidePublicOkHttpClient$app_releaseFactory create(
      NetworkModule module, Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new NetworkModule_ProvidePublicOkHttpClient$app_releaseFactory(module, httpLoggingInterceptorProvider);
  }

  public static OkHttpClient proxyProvidePublicOkHttpClient$app_release(NetworkModule instance,
      HttpLoggingInterceptor httpLoggingInterceptor) {
    // A null client from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePublicOkHttpClient$app_release(httpLoggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
