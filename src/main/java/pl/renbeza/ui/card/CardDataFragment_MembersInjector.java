/*
 * Sets the prefs field of a CardDataFragment from an AppPreferences provider, resolving the
 * provider once on each injectMembers call.
 */
package pl.renbeza.ui.card;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;

public final class CardDataFragment_MembersInjector implements MembersInjector<CardDataFragment> {
    private final Provider<AppPreferences> prefsProvider;

    public CardDataFragment_MembersInjector(Provider<AppPreferences> prefsProvider) {
        this.prefsProvider = prefsProvider;
    }

    @Override
    public void injectMembers(CardDataFragment instance) {
        injectPrefs(instance, prefsProvider.get());
    }

    public static MembersInjector<CardDataFragment> create(Provider<AppPreferences> prefsProvider) {
        return new CardDataFragment_MembersInjector(prefsProvider);
    }

    public static void injectPrefs(CardDataFragment instance, AppPreferences prefs) {
        // Written directly, so prefs must be visible from this package; a caller holding an
        // AppPreferences can use injectPrefs without any provider.
        instance.prefs = prefs;
    }
}
