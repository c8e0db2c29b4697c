/*
 * Supplies NewsDataRepository instances. get() and provideInstance take a NewsApi from the held
 * provider and build a repository with it. create wraps a provider in a new factory, and
 * newNewsDataRepository builds a repository straight from a NewsApi the caller already has.
 */
package pl.renbeza.data.news.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.data.news.network.NewsApi;

/**
 * Builds a NewsDataRepository. Nothing is cached here, so each get() returns a fresh repository.
 */
public final class NewsDataRepository_Factory implements Factory<NewsDataRepository> {
  private final Provider<NewsApi> newsApiProvider;

  public NewsDataRepository_Factory(Provider<NewsApi> newsApiProvider) {
    this.newsApiProvider = newsApiProvider;
  }

  @Override
  public NewsDataRepository get() {
    return provideInstance(newsApiProvider);
  }

  public static NewsDataRepository provideInstance(Provider<NewsApi> newsApiProvider) {
    // The provider is asked on every call, so whether repositories share one NewsApi depends on
    // how that provider is scoped.
    return new NewsDataRepository(newsApiProvider.get());
  }

  public static NewsDataRepository_Factory create(Provider<NewsApi> newsApiProvider) {
    return new NewsDataRepository_Factory(newsApiProvider);
  }

  public static NewsDataRepository newNewsDataRepository(NewsApi newsApi) {
    return new NewsDataRepository(newsApi);
  }
}
