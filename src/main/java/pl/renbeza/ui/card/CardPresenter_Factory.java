/*
 * Creates CardPresenter objects from a CardDataUseCase, either through get, which resolves the
 * stored provider on each call, or through newCardPresenter with a ready use case; create only
 * wraps the provider in a new factory.
 */
package pl.renbeza.ui.card;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.domain.card.CardDataUseCase;

public final class CardPresenter_Factory implements Factory<CardPresenter> {
    private final Provider<CardDataUseCase> cardDataUseCaseProvider;

    public CardPresenter_Factory(Provider<CardDataUseCase> cardDataUseCaseProvider) {
        this.cardDataUseCaseProvider = cardDataUseCaseProvider;
    }

    @Override
    public CardPresenter get() {
        return provideInstance(cardDataUseCaseProvider);
    }

    public static CardPresenter provideInstance(Provider<CardDataUseCase> cardDataUseCaseProvider) {
        // Builds a new presenter on every call, each with whatever the provider yields at that
        // moment.
        return new CardPresenter(cardDataUseCaseProvider.get());
    }

    public static CardPresenter_Factory create(Provider<CardDataUseCase> cardDataUseCaseProvider) {
        return new CardPresenter_Factory(cardDataUseCaseProvider);
    }

    public static CardPresenter newCardPresenter(CardDataUseCase cardDataUseCase) {
        return new CardPresenter(cardDataUseCase);
    }
}
