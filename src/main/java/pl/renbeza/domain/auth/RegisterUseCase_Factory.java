/*
 * Supplies RegisterUseCase instances to Dagger from a single PublicApiService provider. get()
 * delegates to provideInstance, which resolves the service and constructs the use case;
 * newRegisterUseCase is the direct path when a service is already available.
 */
package pl.renbeza.domain.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.data.service.PublicApiService;

public final class RegisterUseCase_Factory implements Factory<RegisterUseCase> {
  private final Provider<PublicApiService> publicApiServiceProvider;

  public RegisterUseCase_Factory(Provider<PublicApiService> publicApiServiceProvider) {
    this.publicApiServiceProvider = publicApiServiceProvider;
  }

  @Override
  public RegisterUseCase get() {
    return provideInstance(publicApiServiceProvider);
  }

  public static RegisterUseCase provideInstance(
      Provider<PublicApiService> publicApiServiceProvider) {
    // There is no caching here: two get() calls give two distinct RegisterUseCase objects.
    return new RegisterUseCase(publicApiServiceProvider.get());
  }

  public static RegisterUseCase_Factory create(
      Provider<PublicApiService> publicApiServiceProvider) {
    return new RegisterUseCase_Factory(publicApiServiceProvider);
  }

  public static RegisterUseCase newRegisterUseCase(PublicApiService publicApiService) {
    return new RegisterUseCase(publicApiService);
  }
}
