/*
 * Hands a NotLoggedInActivity its AppPreferences through Dagger's MembersInjector contract. The
 * injector keeps one provider from construction, and each injectMembers call asks it for a value
 * and stores that value in the activity's prefs field.
 */
package pl.renbeza.ui.notLoggedIn;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;

public final class NotLoggedInActivity_MembersInjector implements MembersInjector<NotLoggedInActivity> {
  private final Provider<AppPreferences> prefsProvider;

  public NotLoggedInActivity_MembersInjector(Provider<AppPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public void injectMembers(NotLoggedInActivity instance) {
    injectPrefs(instance, prefsProvider.get());
  }

  public static MembersInjector<NotLoggedInActivity> create(
      Provider<AppPreferences> prefsProvider) {
    return new NotLoggedInActivity_MembersInjector(prefsProvider);
  }

  public static void injectPrefs(NotLoggedInActivity instance, AppPreferences prefs) {
    // Assigning the field from another class means prefs must be visible in this package, so it
    // cannot be private in the activity.
    instance.prefs = prefs;
  }
}
