/*
 * Builds IsWebViewUrlAnImageUseCase objects that wrap a NewsRepository; the instance form defers
 * the repository lookup to get(), while the static forms take either a provider or a ready
 * repository.
 */
package pl.renbeza.domain.news.interactor;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.domain.news.repository.NewsRepository;

public final class IsWebViewUrlAnImageUseCase_Factory implements
    Factory<IsWebViewUrlAnImageUseCase> {
  private final Provider<NewsRepository> newsRepositoryProvider;

  public IsWebViewUrlAnImageUseCase_Factory(Provider<NewsRepository> newsRepositoryProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
  }

  @Override
  public IsWebViewUrlAnImageUseCase get() {
    // No caching here: every get() yields a fresh use case, and whether the repository behind it
    // is shared is decided by the stored provider.
    return provideInstance(newsRepositoryProvider);
  }

  public static IsWebViewUrlAnImageUseCase provideInstance(
      Provider<NewsRepository> newsRepositoryProvider) {
    return new IsWebViewUrlAnImageUseCase(newsRepositoryProvider.get());
  }

  public static IsWebViewUrlAnImageUseCase_Factory create(
      Provider<NewsRepository> newsRepositoryProvider) {
    return new IsWebViewUrlAnImageUseCase_Factory(newsRepositoryProvider);
  }

  public static IsWebViewUrlAnImageUseCase newIsWebViewUrlAnImageUseCase(
      NewsRepository newsRepository) {
    return new IsWebViewUrlAnImageUseCase(newsRepository);
  }
}
