/*
 * Supplies DeleteCardUseCase instances to Dagger from a SecureApiService provider alone. get()
 * passes the stored provider to provideInstance, which resolves it and calls the constructor;
 * newDeleteCardUseCase serves callers that already hold the service.
 */
package pl.renbeza.domain.card;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.data.service.SecureApiService;

public final class DeleteCardUseCase_Factory implements Factory<DeleteCardUseCase> {
  private final Provider<SecureApiService> secureApiServiceProvider;

  public DeleteCardUseCase_Factory(Provider<SecureApiService> secureApiServiceProvider) {
    this.secureApiServiceProvider = secureApiServiceProvider;
  }

  @Override
  public DeleteCardUseCase get() {
    return provideInstance(secureApiServiceProvider);
  }

  public static DeleteCardUseCase provideInstance(
      Provider<SecureApiService> secureApiServiceProvider) {
    return new DeleteCardUseCase(secureApiServiceProvider.get());
  }

  /**
   * Wraps the provider without resolving it, so creating the factory has no effect on the service
   * until get() runs.
   */
  public static DeleteCardUseCase_Factory create(
      Provider<SecureApiService> secureApiServiceProvider) {
    return new DeleteCardUseCase_Factory(secureApiServiceProvider);
  }

  public static DeleteCardUseCase newDeleteCardUseCase(SecureApiService secureApiService) {
    return new DeleteCardUseCase(secureApiService);
  }
}
