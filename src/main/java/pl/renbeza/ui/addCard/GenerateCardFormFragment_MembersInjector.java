/*
 * Sets the prefs field of a GenerateCardFormFragment from an AppPreferences provider, resolving
 * the provider once on each injectMembers call.
 */
package pl.renbeza.ui.addCard;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;

public final class GenerateCardFormFragment_MembersInjector implements MembersInjector<GenerateCardFormFragment> {
    private final Provider<AppPreferences> prefsProvider;

    public GenerateCardFormFragment_MembersInjector(Provider<AppPreferences> prefsProvider) {
        this.prefsProvider = prefsProvider;
    }

    @Override
    public void injectMembers(GenerateCardFormFragment instance) {
        injectPrefs(instance, prefsProvider.get());
    }

    public static MembersInjector<GenerateCardFormFragment> create(Provider<AppPreferences> prefsProvider) {
        return new GenerateCardFormFragment_MembersInjector(prefsProvider);
    }

    public static void injectPrefs(GenerateCardFormFragment instance, AppPreferences prefs) {
        // Written directly, so prefs must be visible from this package; a caller holding an
        // AppPreferences can use injectPrefs without any provider.
        instance.prefs = prefs;
    }
}
