/*
 * Builds ProfilePresenter objects for Dagger as a Factory, from a get-profile use case, an
 * update-profile use case and the app preferences. create or the constructor stores the three
 * providers. get hands them to provideInstance, which takes one value from each and calls the
 * constructor. newProfilePresenter builds a presenter from values the caller already holds.
 */
package pl.renbeza.ui.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;
import pl.renbeza.domain.auth.GetProfileUseCase;
import pl.renbeza.domain.auth.UpdateProfileUseCase;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  private final Provider<GetProfileUseCase> getProfileUseCaseProvider;

  private final Provider<UpdateProfileUseCase> updateProfileUseCaseProvider;

  private final Provider<AppPreferences> preferencesProvider;

  public ProfilePresenter_Factory(Provider<GetProfileUseCase> getProfileUseCaseProvider,
      Provider<UpdateProfileUseCase> updateProfileUseCaseProvider,
      Provider<AppPreferences> preferencesProvider) {
    this.getProfileUseCaseProvider = getProfileUseCaseProvider;
    this.updateProfileUseCaseProvider = updateProfileUseCaseProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ProfilePresenter get() {
    // No presenter is cached, so every get call returns a fresh one built from fresh provider
    // calls.
    return provideInstance(
        getProfileUseCaseProvider, updateProfileUseCaseProvider, preferencesProvider);
  }

  public static ProfilePresenter provideInstance(
      Provider<GetProfileUseCase> getProfileUseCaseProvider,
      Provider<UpdateProfileUseCase> updateProfileUseCaseProvider,
      Provider<AppPreferences> preferencesProvider) {
    // The provider calls run left to right in the constructor's order: get-profile,
    // update-profile, then preferences.
    return new ProfilePresenter(
        getProfileUseCaseProvider.get(),
        updateProfileUseCaseProvider.get(),
        preferencesProvider.get());
  }

  public static ProfilePresenter_Factory create(
      Provider<GetProfileUseCase> getProfileUseCaseProvider,
      Provider<UpdateProfileUseCase> updateProfileUseCaseProvider,
      Provider<AppPreferences> preferencesProvider) {
    return new ProfilePresenter_Factory(
        getProfileUseCaseProvider, updateProfileUseCaseProvider, preferencesProvider);
  }

  public static ProfilePresenter newProfilePresenter(GetProfileUseCase getProfileUseCase,
      UpdateProfileUseCase updateProfileUseCase, AppPreferences preferences) {
    return new ProfilePresenter(getProfileUseCase, updateProfileUseCase, preferences);
  }
}
