/*
 * Builds GetContentDetails objects around a ContentRepository, either through the provider stored
 * by create and read in get, or from a repository supplied directly to newGetContentDetails.
 */
package pl.renbeza.domain.others.interactor;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.domain.others.repository.ContentRepository;

public final class GetContentDetails_Factory implements Factory<GetContentDetails> {
  private final Provider<ContentRepository> contentRepositoryProvider;

  public GetContentDetails_Factory(Provider<ContentRepository> contentRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public GetContentDetails get() {
    return provideInstance(contentRepositoryProvider);
  }

  public static GetContentDetails provideInstance(
      Provider<ContentRepository> contentRepositoryProvider) {
    // Each call returns a new GetContentDetails and requests the repository from the provider
    // again, and that provider alone decides whether one repository is shared.
    return new GetContentDetails(contentRepositoryProvider.get());
  }

  public static GetContentDetails_Factory create(
      Provider<ContentRepository> contentRepositoryProvider) {
    return new GetContentDetails_Factory(contentRepositoryProvider);
  }

  public static GetContentDetails newGetContentDetails(ContentRepository contentRepository) {
    return new GetContentDetails(contentRepository);
  }
}
