/*
 * Injects prefs and presenter into an existing LoginActivity from two stored providers. Unlike the
 * cart and delete card injectors, this one sets preferences before the presenter, which matches
 * the constructor's argument order.
 */
package pl.renbeza.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<AppPreferences> prefsProvider;

  private final Provider<LoginPresenter> presenterProvider;

  public LoginActivity_MembersInjector(Provider<AppPreferences> prefsProvider,
      Provider<LoginPresenter> presenterProvider) {
    this.prefsProvider = prefsProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<AppPreferences> prefsProvider, Provider<LoginPresenter> presenterProvider) {
    return new LoginActivity_MembersInjector(prefsProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // If presenterProvider.get throws, prefs has already been assigned while presenter keeps its
    // previous value.
    injectPrefs(instance, prefsProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPrefs(LoginActivity instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }

  public static void injectPresenter(LoginActivity instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
