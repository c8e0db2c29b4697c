/*
 * Builds GetPrizeDetailsUseCase objects around a PublicApiService, obtained through the factory's
 * stored provider or passed directly to newGetPrizeDetailsUseCase.
 */
package pl.renbeza.domain.prizes;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.data.service.PublicApiService;

public final class GetPrizeDetailsUseCase_Factory implements Factory<GetPrizeDetailsUseCase> {
  private final Provider<PublicApiService> publicApiServiceProvider;

  public GetPrizeDetailsUseCase_Factory(Provider<PublicApiService> publicApiServiceProvider) {
    this.publicApiServiceProvider = publicApiServiceProvider;
  }

  @Override
  public GetPrizeDetailsUseCase get() {
    return provideInstance(publicApiServiceProvider);
  }

  public static GetPrizeDetailsUseCase provideInstance(
      Provider<PublicApiService> publicApiServiceProvider) {
    // Each call constructs a new use case and calls the provider again, so whether the
    // PublicApiService is shared depends entirely on that provider.
    return new GetPrizeDetailsUseCase(publicApiServiceProvider.get());
  }

  public static GetPrizeDetailsUseCase_Factory create(
      Provider<PublicApiService> publicApiServiceProvider) {
    return new GetPrizeDetailsUseCase_Factory(publicApiServiceProvider);
  }

  /**
   * Bypasses any provider, so the caller chooses the service instance.
   */
  public static GetPrizeDetailsUseCase newGetPrizeDetailsUseCase(
      PublicApiService publicApiService) {
    return new GetPrizeDetailsUseCase(publicApiService);
  }
}
