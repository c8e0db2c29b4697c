/*
 * Supplies the HttpLoggingInterceptor from the module's provideHttpLoggingInterceptor$app_release.
 * That method needs no inputs, so only the module is stored. Each get() calls the module again.
 */
package pl.renbeza.lib.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideHttpLoggingInterceptor$app_releaseFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvideHttpLoggingInterceptor$app_releaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideInstance(module);
  }

  public static HttpLoggingInterceptor provideInstance(NetworkModule module) {
    return proxyProvideHttpLoggingInterceptor$app_release(module);
  }

  public static NetworkModule_ProvideHttpLoggingInterceptor$app_releaseFactory create(
      NetworkModule module) {
    // Static construction path that only forwards to the constructor.
    return new NetworkModule_ProvideHttpLoggingInterceptor$app_releaseFactory(module);
  }

  public static HttpLoggingInterceptor proxyProvideHttpLoggingInterceptor$app_release(
      NetworkModule instance) {
    // A null interceptor from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideHttpLoggingInterceptor$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
