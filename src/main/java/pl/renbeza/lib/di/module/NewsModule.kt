/*
 * Provides the news page presenter with its use case, once per fragment-scoped component.
 */
package pl.renbeza.lib.di.module

import dagger.Module
import dagger.Provides
import pl.renbeza.domain.news.interactor.GetNewsPage
import pl.renbeza.lib.di.scope.PerFragment
import pl.renbeza.ui.news.page.NewsPresenter

@Module
class NewsModule {

    @Provides
    @PerFragment
    internal fun provideNewsPresenter(getNewsPageUseCase: GetNewsPage): NewsPresenter {
        return NewsPresenter(getNewsPageUseCase)
    }
}
