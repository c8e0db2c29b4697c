/*
 * Supplies the PoiRepository binding by asking a provider for a PoiDataRepository and passing it
 * to the module's providePoiRepository$app_release. Calls run from get() to provideInstance to the
 * static proxy. Nothing is stored, so each get() resolves the data repository again and calls the
 * module again.
 */
package pl.renbeza.lib.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.renbeza.data.poi.repository.PoiDataRepository;
import pl.renbeza.domain.poi.repository.PoiRepository;

public final class ApplicationModule_ProvidePoiRepository$app_releaseFactory implements Factory<PoiRepository> {
  private final ApplicationModule module;

  /**
   * This provider is queried inside provideInstance, once per get(), and not at construction.
   */
  private final Provider<PoiDataRepository> poiDataRepositoryProvider;

  public ApplicationModule_ProvidePoiRepository$app_releaseFactory(ApplicationModule module,
      Provider<PoiDataRepository> poiDataRepositoryProvider) {
    this.module = module;
    this.poiDataRepositoryProvider = poiDataRepositoryProvider;
  }

  @Override
  public PoiRepository get() {
    return provideInstance(module, poiDataRepositoryProvider);
  }

  public static PoiRepository provideInstance(ApplicationModule module,
      Provider<PoiDataRepository> poiDataRepositoryProvider) {
    return proxyProvidePoiRepository$app_release(module, poiDataRepositoryProvider.get());
  }

  public static ApplicationModule_ProvidePoiRepository$app_releaseFactory create(
      ApplicationModule module, Provider<PoiDataRepository> poiDataRepositoryProvider) {
    return new ApplicationModule_ProvidePoiRepository$app_releaseFactory(module, poiDataRepositoryProvider);
  }

  public static PoiRepository proxyProvidePoiRepository$app_release(ApplicationModule instance,
      PoiDataRepository poiDataRepository) {
    // A null from the module throws a NullPointerException with this message instead of reaching
    // the consumer.
    return Preconditions.checkNotNull(instance.providePoiRepository$app_release(poiDataRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
