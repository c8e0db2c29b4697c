/*
 * Fills a CardActivity's prefs and presenter fields from two providers, preferences first and
 * presenter second. Each static inject method writes one field directly, so both fields must be
 * reachable from this package and cannot be private.
 */
package pl.renbeza.ui.card;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;

public final class CardActivity_MembersInjector implements MembersInjector<CardActivity> {
    private final Provider<AppPreferences> prefsProvider;

    private final Provider<CardPresenter> presenterProvider;

    public CardActivity_MembersInjector(Provider<AppPreferences> prefsProvider, Provider<CardPresenter> presenterProvider) {
        this.prefsProvider = prefsProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(CardActivity instance) {
        injectPrefs(instance, prefsProvider.get());
        // Resolved after prefs is set; if the prefs provider throws, presenter is never assigned.
        injectPresenter(instance, presenterProvider.get());
    }

    public static MembersInjector<CardActivity> create(Provider<AppPreferences> prefsProvider, Provider<CardPresenter> presenterProvider) {
        return new CardActivity_MembersInjector(prefsProvider, presenterProvider);
    }

    public static void injectPrefs(CardActivity instance, AppPreferences prefs) {
        instance.prefs = prefs;
    }

    public static void injectPresenter(CardActivity instance, CardPresenter presenter) {
        instance.presenter = presenter;
    }
}
