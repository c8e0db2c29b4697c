/*
 * Supplies a ContentApi by handing a Retrofit from retrofitProvider to ApiModule's
 * provideContentApi$app_release. get() runs provideInstance, which resolves the Retrofit, and the
 * proxy method then calls the module and turns a null result into a NullPointerException.
 */
package pl.renbeza.lib.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.renbeza.data.others.network.ContentApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvideContentApi$app_releaseFactory implements Factory<ContentApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideContentApi$app_releaseFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ContentApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ContentApi provideInstance(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    // The Retrofit is requested anew on each call; whether it is shared depends on the provider
    // given to create.
    return proxyProvideContentApi$app_release(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideContentApi$app_releaseFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideContentApi$app_releaseFactory(module, retrofitProvider);
  }

  public static ContentApi proxyProvideContentApi$app_release(
      ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideContentApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
