/*
 * Sets the prefs field of a ShipmentFragment to an AppPreferences value. The value is fetched from
 * the injector's provider on every injectMembers call, or supplied directly to injectPrefs by a
 * caller that already holds it.
 */
package pl.renbeza.ui.order;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;

public final class ShipmentFragment_MembersInjector implements MembersInjector<ShipmentFragment> {
  private final Provider<AppPreferences> prefsProvider;

  public ShipmentFragment_MembersInjector(Provider<AppPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public void injectMembers(ShipmentFragment instance) {
    injectPrefs(instance, prefsProvider.get());
  }

  public static MembersInjector<ShipmentFragment> create(Provider<AppPreferences> prefsProvider) {
    return new ShipmentFragment_MembersInjector(prefsProvider);
  }

  public static void injectPrefs(ShipmentFragment instance, AppPreferences prefs) {
    // Needs prefs to be at least package-visible in ShipmentFragment, because it is assigned from
    // outside that class.
    instance.prefs = prefs;
  }
}
