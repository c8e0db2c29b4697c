/*
 * Builds NewsDetailsPresenter objects from a GetNewsDetails and an IsWebViewUrlAnImageUseCase. The
 * factory only stores the two providers. get hands them to provideInstance, which resolves each
 * once and calls the constructor, so repeated get calls create separate presenters.
 * newNewsDetailsPresenter does the same with already resolved values, and create is a static
 * shorthand for the constructor.
 */
package pl.renbeza.ui.news.details;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.domain.news.interactor.GetNewsDetails;
import pl.renbeza.domain.news.interactor.IsWebViewUrlAnImageUseCase;

public final class NewsDetailsPresenter_Factory implements Factory<NewsDetailsPresenter> {
  private final Provider<GetNewsDetails> getNewsDetailsUseCaseProvider;

  private final Provider<IsWebViewUrlAnImageUseCase> isWebViewUrlAnImageUseCaseProvider;

  public NewsDetailsPresenter_Factory(
      Provider<GetNewsDetails> getNewsDetailsUseCaseProvider,
      Provider<IsWebViewUrlAnImageUseCase> isWebViewUrlAnImageUseCaseProvider) {
    this.getNewsDetailsUseCaseProvider = getNewsDetailsUseCaseProvider;
    this.isWebViewUrlAnImageUseCaseProvider = isWebViewUrlAnImageUseCaseProvider;
  }

  @Override
  public NewsDetailsPresenter get() {
    return provideInstance(getNewsDetailsUseCaseProvider,
        isWebViewUrlAnImageUseCaseProvider);
  }

  public static NewsDetailsPresenter provideInstance(
      Provider<GetNewsDetails> getNewsDetailsUseCaseProvider,
      Provider<IsWebViewUrlAnImageUseCase> isWebViewUrlAnImageUseCaseProvider) {
    // The GetNewsDetails provider is queried first, then the image check provider, because Java
    // evaluates arguments left to right. A failure in the first stops the second from being asked.
    return new NewsDetailsPresenter(getNewsDetailsUseCaseProvider.get(),
        isWebViewUrlAnImageUseCaseProvider.get());
  }

  public static NewsDetailsPresenter_Factory create(
      Provider<GetNewsDetails> getNewsDetailsUseCaseProvider,
      Provider<IsWebViewUrlAnImageUseCase> isWebViewUrlAnImageUseCaseProvider) {
    return new NewsDetailsPresenter_Factory(getNewsDetailsUseCaseProvider,
        isWebViewUrlAnImageUseCaseProvider);
  }

  public static NewsDetailsPresenter newNewsDetailsPresenter(
      GetNewsDetails getNewsDetailsUseCase,
      IsWebViewUrlAnImageUseCase isWebViewUrlAnImageUseCase) {
    return new NewsDetailsPresenter(getNewsDetailsUseCase, isWebViewUrlAnImageUseCase);
  }
}
