/*
 * Creates a Retrofit from an OkHttpClient and a GsonConverterFactory through the module's
 * provideSecureRetrofit$app_release. Apart from that module method, it mirrors the public Retrofit
 * factory. The client provider must be the secure one, since both client factories return the same
 * OkHttpClient type. Each get() resolves both providers, calls the module and throws if the module
 * returns null.
 */
package pl.renbeza.lib.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule_ProvideSecureRetrofit$app_releaseFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  /**
   * The type does not separate the secure client from the public one. Passing the public client's
   * provider here would compile without error and give this Retrofit the public client.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public NetworkModule_ProvideSecureRetrofit$app_releaseFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, okHttpClientProvider, gsonConverterFactoryProvider);
  }

  public static Retrofit provideInstance(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    // Java's left-to-right argument order resolves the client before the converter factory. If the
    // client provider throws, the converter is never requested.
    return proxyProvideSecureRetrofit$app_release(module, okHttpClientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static NetworkModule_ProvideSecureRetrofit$app_releaseFactory create(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new NetworkModule_ProvideSecureRetrofit$app_releaseFactory(module, okHttpClientProvider, gsonConverterFactoryProvider);
  }

  public static Retrofit proxyProvideSecureRetrofit$app_release(NetworkModule instance,
      OkHttpClient okHttpClient, GsonConverterFactory gsonConverterFactory) {
    // A null Retrofit from the module throws a NullPointerException here.
    return Preconditions.checkNotNull(instance.provideSecureRetrofit$app_release(okHttpClient, gsonConverterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
