/*
 * Provides the salons presenter with its point-of-interest list use case, once per activity-scoped
 * component.
 */
package pl.renbeza.lib.di.module

import dagger.Module
import dagger.Provides
import pl.renbeza.domain.poi.interactor.GetPoiList
import pl.renbeza.lib.di.scope.PerActivity
import pl.renbeza.ui.salons.SalonsPresenter

@Module
class SalonsModule {

    @Provides
    @PerActivity
    internal fun provideSalonsPresenter(getPoiListUseCase: GetPoiList): SalonsPresenter {
        return SalonsPresenter(getPoiListUseCase)
    }
}
