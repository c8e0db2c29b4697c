/*
 * Creates SalonsPresenter objects for Dagger from a GetPoiList use case. get and provideInstance
 * fetch the use case from the provider on each call and build a new presenter; create wraps a
 * provider in a factory, and newSalonsPresenter builds one straight from a use case.
 */
package pl.renbeza.ui.salons;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.domain.poi.interactor.GetPoiList;

public final class SalonsPresenter_Factory implements Factory<SalonsPresenter> {
  private final Provider<GetPoiList> getPoiListUseCaseProvider;

  public SalonsPresenter_Factory(Provider<GetPoiList> getPoiListUseCaseProvider) {
    this.getPoiListUseCaseProvider = getPoiListUseCaseProvider;
  }

  @Override
  public SalonsPresenter get() {
    return provideInstance(getPoiListUseCaseProvider);
  }

  public static SalonsPresenter provideInstance(
      Provider<GetPoiList> getPoiListUseCaseProvider) {
    // No instance is cached, so every call yields a distinct presenter.
    return new SalonsPresenter(getPoiListUseCaseProvider.get());
  }

  public static SalonsPresenter_Factory create(
      Provider<GetPoiList> getPoiListUseCaseProvider) {
    return new SalonsPresenter_Factory(getPoiListUseCaseProvider);
  }

  public static SalonsPresenter newSalonsPresenter(GetPoiList getPoiListUseCase) {
    return new SalonsPresenter(getPoiListUseCase);
  }
}
