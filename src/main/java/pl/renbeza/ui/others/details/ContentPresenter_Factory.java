/*
 * Produces ContentPresenter objects for Dagger from one provider of the content details use case.
 * get() resolves that use case and builds a new presenter with it on each call, so callers never
 * share a presenter through this factory.
 */
package pl.renbeza.ui.others.details;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.domain.others.interactor.GetContentDetails;

public final class ContentPresenter_Factory implements Factory<ContentPresenter> {
  private final Provider<GetContentDetails> getContentDetailsUseCaseProvider;

  public ContentPresenter_Factory(Provider<GetContentDetails> getContentDetailsUseCaseProvider) {
    this.getContentDetailsUseCaseProvider = getContentDetailsUseCaseProvider;
  }

  @Override
  public ContentPresenter get() {
    // Delegates to the static method, which lets callers holding only the provider build a
    // presenter without creating a factory object.
    return provideInstance(getContentDetailsUseCaseProvider);
  }

  public static ContentPresenter provideInstance(
      Provider<GetContentDetails> getContentDetailsUseCaseProvider) {
    return new ContentPresenter(getContentDetailsUseCaseProvider.get());
  }

  public static ContentPresenter_Factory create(
      Provider<GetContentDetails> getContentDetailsUseCaseProvider) {
    return new ContentPresenter_Factory(getContentDetailsUseCaseProvider);
  }

  /**
   * Takes a ready use case, so no provider is involved at all.
   */
  public static ContentPresenter newContentPresenter(GetContentDetails getContentDetailsUseCase) {
    return new ContentPresenter(getContentDetailsUseCase);
  }
}
