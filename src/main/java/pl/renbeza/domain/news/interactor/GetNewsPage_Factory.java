/*
 * Builds GetNewsPage use cases around a NewsRepository, through a provider held by the instance
 * or, via newGetNewsPage, from a repository passed in directly.
 */
package pl.renbeza.domain.news.interactor;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.domain.news.repository.NewsRepository;

public final class GetNewsPage_Factory implements Factory<GetNewsPage> {
  private final Provider<NewsRepository> newsRepositoryProvider;

  public GetNewsPage_Factory(Provider<NewsRepository> newsRepositoryProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
  }

  @Override
  public GetNewsPage get() {
    return provideInstance(newsRepositoryProvider);
  }

  public static GetNewsPage provideInstance(Provider<NewsRepository> newsRepositoryProvider) {
    // The repository is fetched at this moment, once per GetNewsPage, and a new use case is
    // returned on every call, so nothing is cached by this factory.
    return new GetNewsPage(newsRepositoryProvider.get());
  }

  public static GetNewsPage_Factory create(Provider<NewsRepository> newsRepositoryProvider) {
    return new GetNewsPage_Factory(newsRepositoryProvider);
  }

  public static GetNewsPage newGetNewsPage(NewsRepository newsRepository) {
    return new GetNewsPage(newsRepository);
  }
}
