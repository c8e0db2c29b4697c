/*
 * Fills an OthersActivity's OthersPresenter and AppPreferences fields from two providers kept
 * since construction. injectMembers reads the presenter provider first and the preferences
 * provider second. Each static inject method sets one field on its own for callers that already
 * hold the value.
 */
package pl.renbeza.ui.others.list;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;

public final class OthersActivity_MembersInjector implements MembersInjector<OthersActivity> {
  private final Provider<OthersPresenter> presenterProvider;

  private final Provider<AppPreferences> prefsProvider;

  public OthersActivity_MembersInjector(Provider<OthersPresenter> presenterProvider,
      Provider<AppPreferences> prefsProvider) {
    this.presenterProvider = presenterProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public void injectMembers(OthersActivity instance) {
    // Both providers are read on every call, so repeating the injection replaces both fields with
    // the providers' current results.
    injectPresenter(instance, presenterProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  public static MembersInjector<OthersActivity> create(Provider<OthersPresenter> presenterProvider,
      Provider<AppPreferences> prefsProvider) {
    return new OthersActivity_MembersInjector(presenterProvider, prefsProvider);
  }

  public static void injectPresenter(OthersActivity instance, OthersPresenter presenter) {
    // Both fields are written directly, which requires presenter and prefs to be package-visible
    // in OthersActivity.
    instance.presenter = presenter;
  }

  public static void injectPrefs(OthersActivity instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
