package pl.renbeza.ui.salons;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.domain.poi.interactor.GetPoiList;

public final class SalonsPresenter_Factory implements Factory<SalonsPresenter> {
  /**
   * Only the provider is kept, so the use case is resolved when get() runs, not when the factory
   * is built.
   */
  private final Provider<GetPoiList> getGetPoiListUseCaseProvider;

  public SalonsPresenter_Factory(Provider<GetPoiList> getGetPoiListUseCaseProvider) {
    this.getGetPoiListUseCaseProvider = getGetPoiListUseCaseProvider;
  }

  @Override
  public SalonsPresenter get() {
    return provideInstance(getGetPoiListUseCaseProvider);
  }

  public static SalonsPresenter provideInstance(
      Provider<GetPoiList> getGetPoiListUseCaseProvider) {
    // Each call makes a fresh GetPoiList lookup and a new presenter. Nothing is cached here.
    return new SalonsPresenter(getGetPoiListUseCaseProvider.get());
  }

  public static SalonsPresenter_Factory create(
      Provider<GetPoiList> getGetPoiListUseCaseProvider) {
    return new SalonsPresenter_Factory(getGetPoiListUseCaseProvider);
  }

  /**
   * Builds without providers, for callers that already hold a GetPoiList.
   */
  public static SalonsPresenter newSalonsPresenter(GetPoiList getGetPoiList) {
    return new SalonsPresenter(getGetPoiList);
  }
}
