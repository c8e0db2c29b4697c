/*
 * Builds GetContentList objects that wrap a ContentRepository, obtained from the provider held by
 * this factory or handed straight to newGetContentList.
 */
package pl.renbeza.domain.others.interactor;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.domain.others.repository.ContentRepository;

public final class GetContentList_Factory implements Factory<GetContentList> {
  private final Provider<ContentRepository> contentRepositoryProvider;

  public GetContentList_Factory(Provider<ContentRepository> contentRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public GetContentList get() {
    return provideInstance(contentRepositoryProvider);
  }

  public static GetContentList provideInstance(Provider<ContentRepository> contentRepositoryProvider) {
    // A new GetContentList per call; the repository is pulled from the provider at that moment, so
    // nothing is built before get() or this method runs.
    return new GetContentList(contentRepositoryProvider.get());
  }

  public static GetContentList_Factory create(Provider<ContentRepository> contentRepositoryProvider) {
    return new GetContentList_Factory(contentRepositoryProvider);
  }

  public static GetContentList newGetContentList(ContentRepository contentRepository) {
    return new GetContentList(contentRepository);
  }
}
