/*
 * Fills the presenter and prefs fields of an existing PrizeDetailsActivity, implementing Dagger's
 * MembersInjector for it. The two providers are held from construction. Each injectMembers call
 * asks each provider for one value and hands it to a static setter, presenter first, then prefs.
 */
package pl.renbeza.ui.prizes.details;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;

public final class PrizeDetailsActivity_MembersInjector implements MembersInjector<PrizeDetailsActivity> {
  private final Provider<PrizeDetailsPresenter> presenterProvider;

  private final Provider<AppPreferences> prefsProvider;

  public PrizeDetailsActivity_MembersInjector(Provider<PrizeDetailsPresenter> presenterProvider,
      Provider<AppPreferences> prefsProvider) {
    this.presenterProvider = presenterProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<PrizeDetailsActivity> create(
      Provider<PrizeDetailsPresenter> presenterProvider, Provider<AppPreferences> prefsProvider) {
    return new PrizeDetailsActivity_MembersInjector(presenterProvider, prefsProvider);
  }

  @Override
  public void injectMembers(PrizeDetailsActivity instance) {
    // The static setters can also be called directly with ready values, without going through the
    // providers.
    injectPresenter(instance, presenterProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPresenter(PrizeDetailsActivity instance,
      PrizeDetailsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPrefs(PrizeDetailsActivity instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
