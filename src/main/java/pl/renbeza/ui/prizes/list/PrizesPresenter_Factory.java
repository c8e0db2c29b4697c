/*
 * Creates PrizesPresenter instances for Dagger as a Factory, from a prizes list use case and a
 * card data use case. get forwards the stored providers to provideInstance, which takes one value
 * from each and calls the two-argument constructor. newPrizesPresenter does the same with values
 * the caller already has.
 */
package pl.renbeza.ui.prizes.list;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.domain.card.CardDataUseCase;
import pl.renbeza.domain.prizes.GetPrizesListUseCase;

public final class PrizesPresenter_Factory implements Factory<PrizesPresenter> {
  private final Provider<GetPrizesListUseCase> getPrizesListUseCaseProvider;

  private final Provider<CardDataUseCase> getCardDataUseCaseProvider;

  public PrizesPresenter_Factory(Provider<GetPrizesListUseCase> getPrizesListUseCaseProvider,
      Provider<CardDataUseCase> getCardDataUseCaseProvider) {
    this.getPrizesListUseCaseProvider = getPrizesListUseCaseProvider;
    this.getCardDataUseCaseProvider = getCardDataUseCaseProvider;
  }

  @Override
  public PrizesPresenter get() {
    // Nothing is kept between calls, so each get yields a new presenter.
    return provideInstance(getPrizesListUseCaseProvider, getCardDataUseCaseProvider);
  }

  public static PrizesPresenter provideInstance(
      Provider<GetPrizesListUseCase> getPrizesListUseCaseProvider,
      Provider<CardDataUseCase> getCardDataUseCaseProvider) {
    // The list use case is fetched before the card data use case, matching the constructor's
    // parameter order.
    return new PrizesPresenter(getPrizesListUseCaseProvider.get(), getCardDataUseCaseProvider.get());
  }

  public static PrizesPresenter_Factory create(
      Provider<GetPrizesListUseCase> getPrizesListUseCaseProvider,
      Provider<CardDataUseCase> getCardDataUseCaseProvider) {
    return new PrizesPresenter_Factory(getPrizesListUseCaseProvider, getCardDataUseCaseProvider);
  }

  public static PrizesPresenter newPrizesPresenter(GetPrizesListUseCase getPrizesListUseCase,
      CardDataUseCase getCardDataUseCase) {
    return new PrizesPresenter(getPrizesListUseCase, getCardDataUseCase);
  }
}
