/*
 * Sets the presenter and prefs fields of an existing PrizesActivity, implementing Dagger's
 * MembersInjector. The providers are stored once. Every injectMembers call draws one
 * PrizesPresenter and one AppPreferences from them and writes them through the static setters,
 * presenter before prefs.
 */
package pl.renbeza.ui.prizes.list;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;

public final class PrizesActivity_MembersInjector implements MembersInjector<PrizesActivity> {
  private final Provider<PrizesPresenter> presenterProvider;

  private final Provider<AppPreferences> prefsProvider;

  public PrizesActivity_MembersInjector(Provider<PrizesPresenter> presenterProvider,
      Provider<AppPreferences> prefsProvider) {
    this.presenterProvider = presenterProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<PrizesActivity> create(
      Provider<PrizesPresenter> presenterProvider, Provider<AppPreferences> prefsProvider) {
    return new PrizesActivity_MembersInjector(presenterProvider, prefsProvider);
  }

  @Override
  public void injectMembers(PrizesActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * This is a plain field assignment with no null check, so a null argument leaves the field null.
   */
  public static void injectPresenter(PrizesActivity instance, PrizesPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPrefs(PrizesActivity instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
