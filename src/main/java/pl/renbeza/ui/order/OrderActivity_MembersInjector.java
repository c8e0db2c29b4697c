/*
 * Fills two fields of an OrderActivity, its OrderPresenter and its AppPreferences, from two
 * providers held since construction. injectMembers fetches the presenter first and the preferences
 * second. The static inject methods let a caller set either field by hand without going through a
 * provider.
 */
package pl.renbeza.ui.order;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;

public final class OrderActivity_MembersInjector implements MembersInjector<OrderActivity> {
  private final Provider<OrderPresenter> presenterProvider;

  private final Provider<AppPreferences> prefsProvider;

  public OrderActivity_MembersInjector(Provider<OrderPresenter> presenterProvider,
      Provider<AppPreferences> prefsProvider) {
    this.presenterProvider = presenterProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public void injectMembers(OrderActivity instance) {
    // Both providers are queried on every injection call, so injecting the same activity again
    // overwrites both fields with whatever the providers return then.
    injectPresenter(instance, presenterProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  public static MembersInjector<OrderActivity> create(Provider<OrderPresenter> presenterProvider,
      Provider<AppPreferences> prefsProvider) {
    return new OrderActivity_MembersInjector(presenterProvider, prefsProvider);
  }

  /**
   * Writes the field directly, so presenter must not be private in OrderActivity.
   */
  public static void injectPresenter(OrderActivity instance, OrderPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPrefs(OrderActivity instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
