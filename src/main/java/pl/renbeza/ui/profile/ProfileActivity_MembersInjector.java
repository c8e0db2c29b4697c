/*
 * Injects the presenter and prefs fields of an existing ProfileActivity as Dagger's
 * MembersInjector. The two providers are captured at construction. Each injectMembers call fetches
 * one value from each and assigns it through the static setters, presenter first.
 */
package pl.renbeza.ui.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  private final Provider<ProfilePresenter> presenterProvider;

  private final Provider<AppPreferences> prefsProvider;

  public ProfileActivity_MembersInjector(Provider<ProfilePresenter> presenterProvider,
      Provider<AppPreferences> prefsProvider) {
    this.presenterProvider = presenterProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<ProfileActivity> create(
      Provider<ProfilePresenter> presenterProvider, Provider<AppPreferences> prefsProvider) {
    return new ProfileActivity_MembersInjector(presenterProvider, prefsProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    // The providers are queried again on every call, so injecting twice may replace both fields
    // with other objects, depending on how the providers are scoped.
    injectPresenter(instance, presenterProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPresenter(ProfileActivity instance, ProfilePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPrefs(ProfileActivity instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
