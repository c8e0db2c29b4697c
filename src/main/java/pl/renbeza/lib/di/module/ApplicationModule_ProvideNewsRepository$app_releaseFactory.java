/*
 * Supplies the NewsRepository interface by handing a NewsDataRepository from its provider to
 * ApplicationModule's provideNewsRepository$app_release. get() runs provideInstance, which
 * resolves the data repository, and the proxy method then calls the module and turns a null result
 * into NullPointerException. No instance is held, so each get() repeats both steps.
 */
package pl.renbeza.lib.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.renbeza.data.news.repository.NewsDataRepository;
import pl.renbeza.domain.news.repository.NewsRepository;

public final class ApplicationModule_ProvideNewsRepository$app_releaseFactory implements Factory<NewsRepository> {
  private final ApplicationModule module;

  private final Provider<NewsDataRepository> newsDataRepositoryProvider;

  public ApplicationModule_ProvideNewsRepository$app_releaseFactory(
      ApplicationModule module, Provider<NewsDataRepository> newsDataRepositoryProvider) {
    this.module = module;
    this.newsDataRepositoryProvider = newsDataRepositoryProvider;
  }

  @Override
  public NewsRepository get() {
    return provideInstance(module, newsDataRepositoryProvider);
  }

  public static NewsRepository provideInstance(
      ApplicationModule module, Provider<NewsDataRepository> newsDataRepositoryProvider) {
    // The concrete repository is fetched first, so an exception from its provider propagates
    // before the module method runs.
    return proxyProvideNewsRepository$app_release(module, newsDataRepositoryProvider.get());
  }

  public static ApplicationModule_ProvideNewsRepository$app_releaseFactory create(
      ApplicationModule module, Provider<NewsDataRepository> newsDataRepositoryProvider) {
    return new ApplicationModule_ProvideNewsRepository$app_releaseFactory(
        module, newsDataRepositoryProvider);
  }

  /**
   * Static, so it can be called with a module and a ready NewsDataRepository without a factory
   * instance.
   */
  public static NewsRepository proxyProvideNewsRepository$app_release(
      ApplicationModule instance, NewsDataRepository newsDataRepository) {
    return Preconditions.checkNotNull(
        instance.provideNewsRepository$app_release(newsDataRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
