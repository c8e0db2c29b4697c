/*
 * Sets the prefs field of a LoyaltyCardFragment from an AppPreferences provider, resolving the
 * provider once on each injectMembers call.
 */
package pl.renbeza.ui.addCard;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;

public final class LoyaltyCardFragment_MembersInjector implements MembersInjector<LoyaltyCardFragment> {
    private final Provider<AppPreferences> prefsProvider;

    public LoyaltyCardFragment_MembersInjector(Provider<AppPreferences> prefsProvider) {
        this.prefsProvider = prefsProvider;
    }

    @Override
    public void injectMembers(LoyaltyCardFragment instance) {
        injectPrefs(instance, prefsProvider.get());
    }

    public static MembersInjector<LoyaltyCardFragment> create(Provider<AppPreferences> prefsProvider) {
        return new LoyaltyCardFragment_MembersInjector(prefsProvider);
    }

    public static void injectPrefs(LoyaltyCardFragment instance, AppPreferences prefs) {
        // Written directly, so prefs must be visible from this package; a caller holding an
        // AppPreferences can use injectPrefs without any provider.
        instance.prefs = prefs;
    }
}
