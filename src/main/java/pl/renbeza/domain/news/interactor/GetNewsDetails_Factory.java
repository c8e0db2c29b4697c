/*
 * Builds GetNewsDetails use cases around a NewsRepository, either lazily through a stored provider
 * (create, then get) or directly from a repository already in hand (newGetNewsDetails).
 */
package pl.renbeza.domain.news.interactor;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.domain.news.repository.NewsRepository;

public final class GetNewsDetails_Factory implements Factory<GetNewsDetails> {
  private final Provider<NewsRepository> newsRepositoryProvider;

  public GetNewsDetails_Factory(Provider<NewsRepository> newsRepositoryProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
  }

  @Override
  public GetNewsDetails get() {
    // Each call makes a new GetNewsDetails and asks the provider for a repository again, so
    // whether one repository is shared depends on that provider.
    return provideInstance(newsRepositoryProvider);
  }

  public static GetNewsDetails provideInstance(Provider<NewsRepository> newsRepositoryProvider) {
    return new GetNewsDetails(newsRepositoryProvider.get());
  }

  public static GetNewsDetails_Factory create(Provider<NewsRepository> newsRepositoryProvider) {
    return new GetNewsDetails_Factory(newsRepositoryProvider);
  }

  public static GetNewsDetails newGetNewsDetails(NewsRepository newsRepository) {
    return new GetNewsDetails(newsRepository);
  }
}
