/*
 * Writes the prefs field of an existing ProfileReadOnlyFragment, implementing Dagger's
 * MembersInjector. Each injectMembers call takes one AppPreferences from the provider given at
 * construction and passes it to injectPrefs. That static setter can also be called directly with a
 * caller's own value.
 */
package pl.renbeza.ui.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;

public final class ProfileReadOnlyFragment_MembersInjector implements MembersInjector<ProfileReadOnlyFragment> {
  private final Provider<AppPreferences> prefsProvider;

  public ProfileReadOnlyFragment_MembersInjector(Provider<AppPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<ProfileReadOnlyFragment> create(
      Provider<AppPreferences> prefsProvider) {
    return new ProfileReadOnlyFragment_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(ProfileReadOnlyFragment instance) {
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPrefs(ProfileReadOnlyFragment instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
