/*
 * Fills the prefs and presenter fields of an existing RegisterActivity as Dagger's
 * MembersInjector. The providers are stored at construction. Each injectMembers call draws one
 * value from each and writes it through the static setters.
 */
package pl.renbeza.ui.register;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<AppPreferences> prefsProvider;

  private final Provider<RegisterPresenter> presenterProvider;

  public RegisterActivity_MembersInjector(Provider<AppPreferences> prefsProvider,
      Provider<RegisterPresenter> presenterProvider) {
    this.prefsProvider = prefsProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterActivity> create(Provider<AppPreferences> prefsProvider,
      Provider<RegisterPresenter> presenterProvider) {
    return new RegisterActivity_MembersInjector(prefsProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    // Here prefs is set before presenter, the reverse of the other activity injectors. Both are
    // plain field writes, so the order matters only if a provider's get has side effects.
    injectPrefs(instance, prefsProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPrefs(RegisterActivity instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }

  public static void injectPresenter(RegisterActivity instance, RegisterPresenter presenter) {
    instance.presenter = presenter;
  }
}
