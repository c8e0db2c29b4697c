/*
 * Builds GetPoiList objects around a PoiRepository, via the provider kept by the factory or from a
 * repository given to newGetPoiList.
 */
package pl.renbeza.domain.poi.interactor;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.domain.poi.repository.PoiRepository;

public final class GetPoiList_Factory implements Factory<GetPoiList> {
  private final Provider<PoiRepository> poiRepositoryProvider;

  public GetPoiList_Factory(Provider<PoiRepository> poiRepositoryProvider) {
    this.poiRepositoryProvider = poiRepositoryProvider;
  }

  @Override
  public GetPoiList get() {
    return provideInstance(poiRepositoryProvider);
  }

  public static GetPoiList provideInstance(Provider<PoiRepository> poiRepositoryProvider) {
    // Returns a new GetPoiList on each call and asks the provider for the repository every time,
    // leaving any reuse to that provider.
    return new GetPoiList(poiRepositoryProvider.get());
  }

  public static GetPoiList_Factory create(Provider<PoiRepository> poiRepositoryProvider) {
    return new GetPoiList_Factory(poiRepositoryProvider);
  }

  public static GetPoiList newGetPoiList(PoiRepository poiRepository) {
    return new GetPoiList(poiRepository);
  }
}
