/*
 * Creates NewsPresenter objects from a GetNewsPage. get passes the stored provider to
 * provideInstance, which resolves it and constructs a new presenter on each call. newNewsPresenter
 * builds one from a GetNewsPage the caller already holds.
 */
package pl.renbeza.ui.news.page;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.domain.news.interactor.GetNewsPage;

public final class NewsPresenter_Factory implements Factory<NewsPresenter> {
  private final Provider<GetNewsPage> getNewsPageUseCaseProvider;

  public NewsPresenter_Factory(Provider<GetNewsPage> getNewsPageUseCaseProvider) {
    this.getNewsPageUseCaseProvider = getNewsPageUseCaseProvider;
  }

  @Override
  public NewsPresenter get() {
    return provideInstance(getNewsPageUseCaseProvider);
  }

  public static NewsPresenter provideInstance(
      Provider<GetNewsPage> getNewsPageUseCaseProvider) {
    // The provider is resolved here rather than when the factory is built, so the presenter
    // receives whatever the provider returns at this call.
    return new NewsPresenter(getNewsPageUseCaseProvider.get());
  }

  public static NewsPresenter_Factory create(
      Provider<GetNewsPage> getNewsPageUseCaseProvider) {
    return new NewsPresenter_Factory(getNewsPageUseCaseProvider);
  }

  public static NewsPresenter newNewsPresenter(GetNewsPage getNewsPageUseCase) {
    return new NewsPresenter(getNewsPageUseCase);
  }
}
