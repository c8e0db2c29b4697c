/*
 * Builds CartPresenter objects from a PublicApiService and AppPreferences. The factory keeps two
 * providers and resolves them only when get is called. Every get goes through provideInstance and
 * constructs a new CartPresenter from what the providers return at that moment. newCartPresenter
 * skips the providers for callers that already hold both values.
 */
package pl.renbeza.ui.cart;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;
import pl.renbeza.data.service.PublicApiService;

public final class CartPresenter_Factory implements Factory<CartPresenter> {
  private final Provider<PublicApiService> publicApiServiceProvider;

  private final Provider<AppPreferences> prefsProvider;

  public CartPresenter_Factory(Provider<PublicApiService> publicApiServiceProvider,
      Provider<AppPreferences> prefsProvider) {
    this.publicApiServiceProvider = publicApiServiceProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public CartPresenter get() {
    return provideInstance(publicApiServiceProvider, prefsProvider);
  }

  public static CartPresenter provideInstance(
      Provider<PublicApiService> publicApiServiceProvider,
      Provider<AppPreferences> prefsProvider) {
    // Java evaluates arguments left to right, so the API service provider is queried before the
    // preferences provider.
    return new CartPresenter(publicApiServiceProvider.get(), prefsProvider.get());
  }

  public static CartPresenter_Factory create(
      Provider<PublicApiService> publicApiServiceProvider,
      Provider<AppPreferences> prefsProvider) {
    return new CartPresenter_Factory(publicApiServiceProvider, prefsProvider);
  }

  public static CartPresenter newCartPresenter(PublicApiService publicApiService,
      AppPreferences prefs) {
    return new CartPresenter(publicApiService, prefs);
  }
}
