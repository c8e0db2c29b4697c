/*
 * Supplies a NewsApi from a Retrofit by calling ApiModule's provideNewsApi$app_release. The chain
 * runs get() to provideInstance, which resolves the Retrofit, to the proxy method, which rejects a
 * null module result with NullPointerException.
 */
package pl.renbeza.lib.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.renbeza.data.news.network.NewsApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvideNewsApi$app_releaseFactory implements Factory<NewsApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideNewsApi$app_releaseFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NewsApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static NewsApi provideInstance(ApiModule module, Provider<Retrofit> retrofitProvider) {
    // Nothing is cached here; every call resolves retrofitProvider and builds the API through the
    // module again.
    return proxyProvideNewsApi$app_release(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideNewsApi$app_releaseFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideNewsApi$app_releaseFactory(module, retrofitProvider);
  }

  public static NewsApi proxyProvideNewsApi$app_release(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideNewsApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
