/*
 * Builds CreateOrderUseCase objects around a SecureApiService, taken either from a provider kept
 * by the factory or passed directly to newCreateOrderUseCase.
 */
package pl.renbeza.domain.order;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.data.service.SecureApiService;

public final class CreateOrderUseCase_Factory implements Factory<CreateOrderUseCase> {
  private final Provider<SecureApiService> secureApiServiceProvider;

  public CreateOrderUseCase_Factory(Provider<SecureApiService> secureApiServiceProvider) {
    this.secureApiServiceProvider = secureApiServiceProvider;
  }

  @Override
  public CreateOrderUseCase get() {
    return provideInstance(secureApiServiceProvider);
  }

  public static CreateOrderUseCase provideInstance(
      Provider<SecureApiService> secureApiServiceProvider) {
    // Calls the provider on every invocation and returns a new CreateOrderUseCase each time; reuse
    // of the service rests entirely on the provider that was passed to create.
    return new CreateOrderUseCase(secureApiServiceProvider.get());
  }

  public static CreateOrderUseCase_Factory create(
      Provider<SecureApiService> secureApiServiceProvider) {
    return new CreateOrderUseCase_Factory(secureApiServiceProvider);
  }

  public static CreateOrderUseCase newCreateOrderUseCase(SecureApiService secureApiService) {
    return new CreateOrderUseCase(secureApiService);
  }
}
