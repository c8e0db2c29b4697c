/*
 * Fills an AddCardActivity's presenter and prefs fields from two providers, presenter first and
 * preferences second. Each static inject method writes one field directly, so both fields must be
 * reachable from this package and cannot be private.
 */
package pl.renbeza.ui.addCard;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;

public final class AddCardActivity_MembersInjector implements MembersInjector<AddCardActivity> {
    private final Provider<AddCardPresenter> presenterProvider;

    private final Provider<AppPreferences> prefsProvider;

    public AddCardActivity_MembersInjector(Provider<AddCardPresenter> presenterProvider, Provider<AppPreferences> prefsProvider) {
        this.presenterProvider = presenterProvider;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public void injectMembers(AddCardActivity instance) {
        // Each provider is asked anew per injection; if the presenter provider throws, prefs is
        // never set.
        injectPresenter(instance, presenterProvider.get());
        injectPrefs(instance, prefsProvider.get());
    }

    public static MembersInjector<AddCardActivity> create(Provider<AddCardPresenter> presenterProvider, Provider<AppPreferences> prefsProvider) {
        return new AddCardActivity_MembersInjector(presenterProvider, prefsProvider);
    }

    public static void injectPresenter(AddCardActivity instance, AddCardPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectPrefs(AddCardActivity instance, AppPreferences prefs) {
        instance.prefs = prefs;
    }
}
