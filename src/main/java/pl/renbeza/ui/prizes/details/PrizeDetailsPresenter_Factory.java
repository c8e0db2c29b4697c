/*
 * Builds PrizeDetailsPresenter objects through its constructor, acting as a Dagger Factory. The
 * three providers are stored by create or by the constructor. get passes them to provideInstance,
 * which pulls one value from each and builds a presenter. newPrizeDetailsPresenter skips the
 * providers for callers that already hold the three dependencies.
 */
package pl.renbeza.ui.prizes.details;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;
import pl.renbeza.domain.card.CardDataUseCase;
import pl.renbeza.domain.prizes.GetPrizeDetailsUseCase;

public final class PrizeDetailsPresenter_Factory implements Factory<PrizeDetailsPresenter> {
  private final Provider<GetPrizeDetailsUseCase> getPrizeDetailsUseCaseProvider;

  private final Provider<CardDataUseCase> getCardDataUseCaseProvider;

  private final Provider<AppPreferences> preferencesProvider;

  public PrizeDetailsPresenter_Factory(
      Provider<GetPrizeDetailsUseCase> getPrizeDetailsUseCaseProvider,
      Provider<CardDataUseCase> getCardDataUseCaseProvider,
      Provider<AppPreferences> preferencesProvider) {
    this.getPrizeDetailsUseCaseProvider = getPrizeDetailsUseCaseProvider;
    this.getCardDataUseCaseProvider = getCardDataUseCaseProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * No instance is cached here, so each get call builds a separate presenter and asks every
   * provider again.
   */
  @Override
  public PrizeDetailsPresenter get() {
    return provideInstance(
        getPrizeDetailsUseCaseProvider, getCardDataUseCaseProvider, preferencesProvider);
  }

  public static PrizeDetailsPresenter provideInstance(
      Provider<GetPrizeDetailsUseCase> getPrizeDetailsUseCaseProvider,
      Provider<CardDataUseCase> getCardDataUseCaseProvider,
      Provider<AppPreferences> preferencesProvider) {
    // The argument order must match the presenter constructor: prize details use case, card data
    // use case, then preferences. The three get calls run left to right in that order.
    return new PrizeDetailsPresenter(
        getPrizeDetailsUseCaseProvider.get(),
        getCardDataUseCaseProvider.get(),
        preferencesProvider.get());
  }

  public static PrizeDetailsPresenter_Factory create(
      Provider<GetPrizeDetailsUseCase> getPrizeDetailsUseCaseProvider,
      Provider<CardDataUseCase> getCardDataUseCaseProvider,
      Provider<AppPreferences> preferencesProvider) {
    return new PrizeDetailsPresenter_Factory(
        getPrizeDetailsUseCaseProvider, getCardDataUseCaseProvider, preferencesProvider);
  }

  public static PrizeDetailsPresenter newPrizeDetailsPresenter(
      GetPrizeDetailsUseCase getPrizeDetailsUseCase,
      CardDataUseCase getCardDataUseCase,
      AppPreferences preferences) {
    return new PrizeDetailsPresenter(getPrizeDetailsUseCase, getCardDataUseCase, preferences);
  }
}
