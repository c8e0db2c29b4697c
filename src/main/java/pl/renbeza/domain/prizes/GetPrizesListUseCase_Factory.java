/*
 * Builds GetPrizesListUseCase objects around a PublicApiService, either through the provider
 * stored by create and read by get, or from a service passed to newGetPrizesListUseCase.
 */
package pl.renbeza.domain.prizes;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.data.service.PublicApiService;

public final class GetPrizesListUseCase_Factory implements Factory<GetPrizesListUseCase> {
  private final Provider<PublicApiService> publicApiServiceProvider;

  public GetPrizesListUseCase_Factory(Provider<PublicApiService> publicApiServiceProvider) {
    this.publicApiServiceProvider = publicApiServiceProvider;
  }

  @Override
  public GetPrizesListUseCase get() {
    return provideInstance(publicApiServiceProvider);
  }

  public static GetPrizesListUseCase provideInstance(
      Provider<PublicApiService> publicApiServiceProvider) {
    // A fresh GetPrizesListUseCase per call; the service is looked up from the provider each time
    // rather than held by the factory.
    return new GetPrizesListUseCase(publicApiServiceProvider.get());
  }

  public static GetPrizesListUseCase_Factory create(
      Provider<PublicApiService> publicApiServiceProvider) {
    return new GetPrizesListUseCase_Factory(publicApiServiceProvider);
  }

  public static GetPrizesListUseCase newGetPrizesListUseCase(PublicApiService publicApiService) {
    return new GetPrizesListUseCase(publicApiService);
  }
}
