/*
 * Supplies ResetPasswordUseCase instances to Dagger from a PublicApiService provider: get() passes
 * the stored provider to provideInstance, which resolves it and calls the constructor, and create
 * wraps a provider in a new factory.
 */
package pl.renbeza.domain.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.data.service.PublicApiService;

public final class ResetPasswordUseCase_Factory implements Factory<ResetPasswordUseCase> {
  private final Provider<PublicApiService> publicApiServiceProvider;

  public ResetPasswordUseCase_Factory(Provider<PublicApiService> publicApiServiceProvider) {
    this.publicApiServiceProvider = publicApiServiceProvider;
  }

  @Override
  public ResetPasswordUseCase get() {
    return provideInstance(publicApiServiceProvider);
  }

  public static ResetPasswordUseCase provideInstance(
      Provider<PublicApiService> publicApiServiceProvider) {
    return new ResetPasswordUseCase(publicApiServiceProvider.get());
  }

  public static ResetPasswordUseCase_Factory create(
      Provider<PublicApiService> publicApiServiceProvider) {
    return new ResetPasswordUseCase_Factory(publicApiServiceProvider);
  }

  /**
   * Bypasses providers entirely, so callers holding a resolved PublicApiService can build the use
   * case without any Provider wrapper.
   */
  public static ResetPasswordUseCase newResetPasswordUseCase(
      PublicApiService publicApiService) {
    return new ResetPasswordUseCase(publicApiService);
  }
}
