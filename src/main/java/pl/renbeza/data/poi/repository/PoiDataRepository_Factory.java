/*
 * Builds PoiDataRepository objects for Dagger the same way: get() delegates to provideInstance,
 * which asks poiApiProvider for a PoiApi and passes it to the constructor.
 */
package pl.renbeza.data.poi.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.data.poi.network.PoiApi;

public final class PoiDataRepository_Factory implements Factory<PoiDataRepository> {
  private final Provider<PoiApi> poiApiProvider;

  public PoiDataRepository_Factory(Provider<PoiApi> poiApiProvider) {
    this.poiApiProvider = poiApiProvider;
  }

  @Override
  public PoiDataRepository get() {
    return provideInstance(poiApiProvider);
  }

  /**
   * Each call resolves the provider again and constructs a new repository; no instance is cached
   * by this factory.
   */
  public static PoiDataRepository provideInstance(Provider<PoiApi> poiApiProvider) {
    return new PoiDataRepository(poiApiProvider.get());
  }

  public static PoiDataRepository_Factory create(Provider<PoiApi> poiApiProvider) {
    return new PoiDataRepository_Factory(poiApiProvider);
  }

  public static PoiDataRepository newPoiDataRepository(PoiApi poiApi) {
    return new PoiDataRepository(poiApi);
  }
}
