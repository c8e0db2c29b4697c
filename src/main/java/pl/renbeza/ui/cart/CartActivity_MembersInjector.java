/*
 * Fills the presenter and prefs fields of an existing CartActivity from two stored providers. The
 * constructor and create only keep the providers, and nothing is resolved until injectMembers
 * runs.
 */
package pl.renbeza.ui.cart;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;

public final class CartActivity_MembersInjector implements MembersInjector<CartActivity> {
  private final Provider<CartPresenter> presenterProvider;

  private final Provider<AppPreferences> prefsProvider;

  public CartActivity_MembersInjector(Provider<CartPresenter> presenterProvider,
      Provider<AppPreferences> prefsProvider) {
    this.presenterProvider = presenterProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<CartActivity> create(Provider<CartPresenter> presenterProvider,
      Provider<AppPreferences> prefsProvider) {
    return new CartActivity_MembersInjector(presenterProvider, prefsProvider);
  }

  @Override
  public void injectMembers(CartActivity instance) {
    // Each call asks the providers again, so injecting twice writes whatever they return at that
    // moment. The presenter is set before prefs.
    injectPresenter(instance, presenterProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPresenter(CartActivity instance, CartPresenter presenter) {
    // This is a plain field assignment, so the field cannot be private to CartActivity. A null
    // instance throws NullPointerException here.
    instance.presenter = presenter;
  }

  public static void injectPrefs(CartActivity instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
