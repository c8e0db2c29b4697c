/*
 * Supplies SalonsPresenter objects by taking a GetPoiList from its provider and handing it to
 * SalonsModule's provide method. get delegates to the static provideInstance, which resolves the
 * use case and passes it to the static proxy. A caller that already holds a GetPoiList can skip
 * the provider and call the proxy directly with the module.
 */
package pl.renbeza.lib.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.renbeza.domain.poi.interactor.GetPoiList;
import pl.renbeza.ui.salons.SalonsPresenter;

public final class SalonsModule_ProvideSalonsPresenter$app_releaseFactory implements Factory<SalonsPresenter> {
    /**
     * Module whose provideSalonsPresenter$app_release builds each presenter; held unchanged for
     * the life of this factory.
     */
    private final SalonsModule module;

    private final Provider<GetPoiList> getPoiListUseCaseProvider;

    public SalonsModule_ProvideSalonsPresenter$app_releaseFactory(SalonsModule module, Provider<GetPoiList> getPoiListUseCaseProvider) {
        this.module = module;
        this.getPoiListUseCaseProvider = getPoiListUseCaseProvider;
    }

    @Override
    public SalonsPresenter get() {
        // Each call resolves the use case again and calls the module again, so nothing is cached
        // here.
        return provideInstance(module, getPoiListUseCaseProvider);
    }

    public static SalonsPresenter provideInstance(SalonsModule module, Provider<GetPoiList> getPoiListUseCaseProvider) {
        return proxyProvideSalonsPresenter$app_release(module, getPoiListUseCaseProvider.get());
    }

    public static SalonsModule_ProvideSalonsPresenter$app_releaseFactory create(SalonsModule module, Provider<GetPoiList> getPoiListUseCaseProvider) {
        return new SalonsModule_ProvideSalonsPresenter$app_releaseFactory(module, getPoiListUseCaseProvider);
    }

    public static SalonsPresenter proxyProvideSalonsPresenter$app_release(SalonsModule instance, GetPoiList getPoiListUseCase) {
        // If the module method returns null, checkNotNull throws a NullPointerException with this
        // message instead of passing the null on.
        return Preconditions.checkNotNull(instance.provideSalonsPresenter$app_release(getPoiListUseCase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
