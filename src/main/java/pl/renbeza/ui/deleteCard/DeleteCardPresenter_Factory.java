/*
 * Creates DeleteCardPresenter objects from a CardDataUseCase and a DeleteCardUseCase. The factory
 * holds providers for both. get delegates to provideInstance, which fetches one value from each
 * provider and calls the constructor, so each get yields a new presenter. newDeleteCardPresenter
 * takes the two use cases directly when no providers are involved.
 */
package pl.renbeza.ui.deleteCard;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.domain.card.CardDataUseCase;
import pl.renbeza.domain.card.DeleteCardUseCase;

public final class DeleteCardPresenter_Factory implements Factory<DeleteCardPresenter> {
  private final Provider<CardDataUseCase> cardDataUseCaseProvider;

  private final Provider<DeleteCardUseCase> deleteCardUseCaseProvider;

  public DeleteCardPresenter_Factory(Provider<CardDataUseCase> cardDataUseCaseProvider,
      Provider<DeleteCardUseCase> deleteCardUseCaseProvider) {
    this.cardDataUseCaseProvider = cardDataUseCaseProvider;
    this.deleteCardUseCaseProvider = deleteCardUseCaseProvider;
  }

  @Override
  public DeleteCardPresenter get() {
    return provideInstance(cardDataUseCaseProvider, deleteCardUseCaseProvider);
  }

  public static DeleteCardPresenter provideInstance(
      Provider<CardDataUseCase> cardDataUseCaseProvider,
      Provider<DeleteCardUseCase> deleteCardUseCaseProvider) {
    // The card data provider is resolved first because arguments are evaluated left to right. If
    // it throws, the delete provider is never queried.
    return new DeleteCardPresenter(cardDataUseCaseProvider.get(), deleteCardUseCaseProvider.get());
  }

  public static DeleteCardPresenter_Factory create(
      Provider<CardDataUseCase> cardDataUseCaseProvider,
      Provider<DeleteCardUseCase> deleteCardUseCaseProvider) {
    return new DeleteCardPresenter_Factory(cardDataUseCaseProvider, deleteCardUseCaseProvider);
  }

  public static DeleteCardPresenter newDeleteCardPresenter(CardDataUseCase cardDataUseCase,
      DeleteCardUseCase deleteCardUseCase) {
    return new DeleteCardPresenter(cardDataUseCase, deleteCardUseCase);
  }
}
