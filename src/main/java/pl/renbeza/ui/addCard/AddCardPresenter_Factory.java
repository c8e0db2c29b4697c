/*
 * Builds AddCardPresenter instances from four use cases: card generation, existence check, profile
 * lookup and card adding. get hands the stored providers to the static provideInstance, which
 * resolves each one and calls the constructor. newAddCardPresenter does the same from ready
 * objects, and create only wraps the providers in a new factory.
 */
package pl.renbeza.ui.addCard;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.domain.auth.GetProfileUseCase;
import pl.renbeza.domain.card.AddCardUseCase;
import pl.renbeza.domain.card.CheckIfCardExistsUseCase;
import pl.renbeza.domain.card.GenerateCardUseCase;

public final class AddCardPresenter_Factory implements Factory<AddCardPresenter> {
    /**
     * The four providers are kept unresolved, so each get resolves them at the time it runs.
     */
    private final Provider<GenerateCardUseCase> generateCardUseCaseProvider;

    private final Provider<CheckIfCardExistsUseCase> checkIfCardExistsUseCaseProvider;

    private final Provider<GetProfileUseCase> getProfileUseCaseProvider;

    private final Provider<AddCardUseCase> addCardUseCaseProvider;

    public AddCardPresenter_Factory(Provider<GenerateCardUseCase> generateCardUseCaseProvider, Provider<CheckIfCardExistsUseCase> checkIfCardExistsUseCaseProvider, Provider<GetProfileUseCase> getProfileUseCaseProvider, Provider<AddCardUseCase> addCardUseCaseProvider) {
        this.generateCardUseCaseProvider = generateCardUseCaseProvider;
        this.checkIfCardExistsUseCaseProvider = checkIfCardExistsUseCaseProvider;
        this.getProfileUseCaseProvider = getProfileUseCaseProvider;
        this.addCardUseCaseProvider = addCardUseCaseProvider;
    }

    @Override
    public AddCardPresenter get() {
        // Every call builds a new presenter; nothing is cached, so two calls give two distinct
        // objects.
        return provideInstance(generateCardUseCaseProvider, checkIfCardExistsUseCaseProvider, getProfileUseCaseProvider, addCardUseCaseProvider);
    }

    public static AddCardPresenter provideInstance(Provider<GenerateCardUseCase> generateCardUseCaseProvider, Provider<CheckIfCardExistsUseCase> checkIfCardExistsUseCaseProvider, Provider<GetProfileUseCase> getProfileUseCaseProvider, Provider<AddCardUseCase> addCardUseCaseProvider) {
        // Providers are resolved left to right in constructor argument order: generate, check,
        // profile, add. If one throws, the providers after it are not called and no presenter is
        // built.
        return new AddCardPresenter(generateCardUseCaseProvider.get(), checkIfCardExistsUseCaseProvider.get(), getProfileUseCaseProvider.get(), addCardUseCaseProvider.get());
    }

    public static AddCardPresenter_Factory create(Provider<GenerateCardUseCase> generateCardUseCaseProvider, Provider<CheckIfCardExistsUseCase> checkIfCardExistsUseCaseProvider, Provider<GetProfileUseCase> getProfileUseCaseProvider, Provider<AddCardUseCase> addCardUseCaseProvider) {
        return new AddCardPresenter_Factory(generateCardUseCaseProvider, checkIfCardExistsUseCaseProvider, getProfileUseCaseProvider, addCardUseCaseProvider);
    }

    /**
     * Skips the providers entirely; the caller supplies the four use cases in the same order the
     * constructor takes them.
     */
    public static AddCardPresenter newAddCardPresenter(GenerateCardUseCase generateCardUseCase, CheckIfCardExistsUseCase checkIfCardExistsUseCase, GetProfileUseCase getProfileUseCase, AddCardUseCase addCardUseCase) {
        return new AddCardPresenter(generateCardUseCase, checkIfCardExistsUseCase, getProfileUseCase, addCardUseCase);
    }
}
