/*
 * Supplies CheckIfCardExistsUseCase instances to Dagger from one SecureApiService provider. get()
 * delegates to provideInstance, which resolves the service and constructs the use case, while
 * create and newCheckIfCardExistsUseCase build the factory or the use case directly.
 */
package pl.renbeza.domain.card;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.data.service.SecureApiService;

public final class CheckIfCardExistsUseCase_Factory implements Factory<CheckIfCardExistsUseCase> {
  private final Provider<SecureApiService> secureApiServiceProvider;

  public CheckIfCardExistsUseCase_Factory(Provider<SecureApiService> secureApiServiceProvider) {
    this.secureApiServiceProvider = secureApiServiceProvider;
  }

  @Override
  public CheckIfCardExistsUseCase get() {
    return provideInstance(secureApiServiceProvider);
  }

  public static CheckIfCardExistsUseCase provideInstance(
      Provider<SecureApiService> secureApiServiceProvider) {
    // A new use case is built on every call, with whatever service the provider returns at that
    // moment.
    return new CheckIfCardExistsUseCase(secureApiServiceProvider.get());
  }

  public static CheckIfCardExistsUseCase_Factory create(
      Provider<SecureApiService> secureApiServiceProvider) {
    return new CheckIfCardExistsUseCase_Factory(secureApiServiceProvider);
  }

  public static CheckIfCardExistsUseCase newCheckIfCardExistsUseCase(
      SecureApiService secureApiService) {
    return new CheckIfCardExistsUseCase(secureApiService);
  }
}
