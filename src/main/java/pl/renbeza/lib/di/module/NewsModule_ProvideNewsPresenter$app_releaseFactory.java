/*
 * Supplies NewsPresenter objects by taking a GetNewsPage from its provider and handing it to
 * NewsModule's provide method. get delegates to the static provideInstance, which resolves the use
 * case and passes it to the static proxy. A caller that already holds a GetNewsPage can skip the
 * provider and call the proxy directly with the module.
 */
package pl.renbeza.lib.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.renbeza.domain.news.interactor.GetNewsPage;
import pl.renbeza.ui.news.page.NewsPresenter;

public final class NewsModule_ProvideNewsPresenter$app_releaseFactory implements Factory<NewsPresenter> {
    /**
     * Module whose provideNewsPresenter$app_release builds each presenter; held unchanged for the
     * life of this factory.
     */
    private final NewsModule module;

    private final Provider<GetNewsPage> getNewsPageUseCaseProvider;

    public NewsModule_ProvideNewsPresenter$app_releaseFactory(NewsModule module, Provider<GetNewsPage> getNewsPageUseCaseProvider) {
        this.module = module;
        this.getNewsPageUseCaseProvider = getNewsPageUseCaseProvider;
    }

    @Override
    public NewsPresenter get() {
        // Each call resolves the use case again and calls the module again, so nothing is cached
        // here.
        return provideInstance(module, getNewsPageUseCaseProvider);
    }

    public static NewsPresenter provideInstance(NewsModule module, Provider<GetNewsPage> getNewsPageUseCaseProvider) {
        return proxyProvideNewsPresenter$app_release(module, getNewsPageUseCaseProvider.get());
    }

    public static NewsModule_ProvideNewsPresenter$app_releaseFactory create(NewsModule module, Provider<GetNewsPage> getNewsPageUseCaseProvider) {
        return new NewsModule_ProvideNewsPresenter$app_releaseFactory(module, getNewsPageUseCaseProvider);
    }

    public static NewsPresenter proxyProvideNewsPresenter$app_release(NewsModule instance, GetNewsPage getNewsPageUseCase) {
        // If the module method returns null, checkNotNull throws a NullPointerException with this
        // message instead of passing the null on.
        return Preconditions.checkNotNull(instance.provideNewsPresenter$app_release(getNewsPageUseCase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
