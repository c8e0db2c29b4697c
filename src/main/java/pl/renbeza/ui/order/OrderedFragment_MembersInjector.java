/*
 * Writes an AppPreferences value into an OrderedFragment's prefs field under Dagger's
 * MembersInjector contract. The value comes from a provider kept since construction, or straight
 * from a caller through the static injectPrefs.
 */
package pl.renbeza.ui.order;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;

public final class OrderedFragment_MembersInjector implements MembersInjector<OrderedFragment> {
  private final Provider<AppPreferences> prefsProvider;

  public OrderedFragment_MembersInjector(Provider<AppPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public void injectMembers(OrderedFragment instance) {
    injectPrefs(instance, prefsProvider.get());
  }

  public static MembersInjector<OrderedFragment> create(Provider<AppPreferences> prefsProvider) {
    return new OrderedFragment_MembersInjector(prefsProvider);
  }

  public static void injectPrefs(OrderedFragment instance, AppPreferences prefs) {
    // Direct assignment requires prefs to be reachable from this package, not private.
    instance.prefs = prefs;
  }
}
