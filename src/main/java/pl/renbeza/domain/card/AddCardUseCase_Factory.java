/*
 * Supplies AddCardUseCase instances to Dagger by pairing a SecureApiService provider with an
 * AppPreferences provider. get() delegates to provideInstance, which resolves both and calls the
 * constructor with the service first; create builds the factory, and newAddCardUseCase constructs
 * from already resolved objects.
 */
package pl.renbeza.domain.card;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;
import pl.renbeza.data.service.SecureApiService;

public final class AddCardUseCase_Factory implements Factory<AddCardUseCase> {
  private final Provider<SecureApiService> secureApiServiceProvider;

  private final Provider<AppPreferences> prefsProvider;

  public AddCardUseCase_Factory(Provider<SecureApiService> secureApiServiceProvider,
      Provider<AppPreferences> prefsProvider) {
    this.secureApiServiceProvider = secureApiServiceProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AddCardUseCase get() {
    return provideInstance(secureApiServiceProvider, prefsProvider);
  }

  public static AddCardUseCase provideInstance(
      Provider<SecureApiService> secureApiServiceProvider,
      Provider<AppPreferences> prefsProvider) {
    // Each call produces a new AddCardUseCase; any reuse of the service or preferences comes from
    // the providers, not from this factory.
    return new AddCardUseCase(secureApiServiceProvider.get(), prefsProvider.get());
  }

  public static AddCardUseCase_Factory create(
      Provider<SecureApiService> secureApiServiceProvider,
      Provider<AppPreferences> prefsProvider) {
    return new AddCardUseCase_Factory(secureApiServiceProvider, prefsProvider);
  }

  public static AddCardUseCase newAddCardUseCase(SecureApiService secureApiService,
      AppPreferences prefs) {
    return new AddCardUseCase(secureApiService, prefs);
  }
}
