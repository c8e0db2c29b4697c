/*
 * Sets only the prefs field of an existing ProfileEditFragment, acting as Dagger's
 * MembersInjector. The stored provider is asked for one AppPreferences on every injectMembers
 * call. injectPrefs writes that value straight to the field, so it can also be used with a value
 * obtained elsewhere.
 */
package pl.renbeza.ui.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;

public final class ProfileEditFragment_MembersInjector implements MembersInjector<ProfileEditFragment> {
  private final Provider<AppPreferences> prefsProvider;

  public ProfileEditFragment_MembersInjector(Provider<AppPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<ProfileEditFragment> create(
      Provider<AppPreferences> prefsProvider) {
    return new ProfileEditFragment_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(ProfileEditFragment instance) {
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPrefs(ProfileEditFragment instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
