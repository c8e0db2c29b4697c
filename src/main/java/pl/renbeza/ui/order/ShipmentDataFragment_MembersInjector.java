/*
 * Injects AppPreferences into a ShipmentDataFragment. injectMembers pulls one value from the
 * provider stored at construction and passes it to the static injectPrefs, which any caller can
 * also use to set the field without a provider.
 */
package pl.renbeza.ui.order;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;

public final class ShipmentDataFragment_MembersInjector implements MembersInjector<ShipmentDataFragment> {
  private final Provider<AppPreferences> prefsProvider;

  public ShipmentDataFragment_MembersInjector(Provider<AppPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public void injectMembers(ShipmentDataFragment instance) {
    // The provider is asked again on each call, so a repeated injection replaces the earlier prefs
    // value.
    injectPrefs(instance, prefsProvider.get());
  }

  public static MembersInjector<ShipmentDataFragment> create(
      Provider<AppPreferences> prefsProvider) {
    return new ShipmentDataFragment_MembersInjector(prefsProvider);
  }

  public static void injectPrefs(ShipmentDataFragment instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
