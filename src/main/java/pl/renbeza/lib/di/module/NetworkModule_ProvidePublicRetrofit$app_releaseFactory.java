/*
 * Creates a Retrofit from an OkHttpClient and a GsonConverterFactory through the module's
 * providePublicRetrofit$app_release. The public and secure client factories both produce the plain
 * OkHttpClient type, so the Provider passed to create alone decides which client this Retrofit is
 * built on. Each get() resolves both providers, calls the module and throws if it returns null.
 */
package pl.renbeza.lib.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule_ProvidePublicRetrofit$app_releaseFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  /**
   * Because the type does not tell the public client from the secure one, wiring in the wrong
   * client provider would compile without error and give this Retrofit the other client.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public NetworkModule_ProvidePublicRetrofit$app_releaseFactory(NetworkModule module,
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
    // The client is resolved before the converter factory, following Java's left-to-right argument
    // order. An exception from the client provider means the converter is never requested.
    return proxyProvidePublicRetrofit$app_release(module, okHttpClientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static NetworkModule_ProvidePublicRetrofit$app_releaseFactory create(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new NetworkModule_ProvidePublicRetrofit$app_releaseFactory(module, okHttpClientProvider, gsonConverterFactoryProvider);
  }

  public static Retrofit proxyProvidePublicRetrofit$app_release(NetworkModule instance,
      OkHttpClient okHttpClient, GsonConverterFactory gsonConverterFactory) {
    // A null Retrofit from the module throws a NullPointerException here.
    return Preconditions.checkNotNull(instance.providePublicRetrofit$app_release(okHttpClient, gsonConverterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
