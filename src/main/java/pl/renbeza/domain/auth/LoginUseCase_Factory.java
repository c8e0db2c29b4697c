/*
 * Supplies LoginUseCase instances to Dagger from three providers: PublicApiService,
 * SecureApiService and AppPreferences. get() forwards all three stored providers to
 * provideInstance, which resolves them and calls the constructor, while create and newLoginUseCase
 * offer construction from providers or from objects already at hand.
 */
package pl.renbeza.domain.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;
import pl.renbeza.data.service.PublicApiService;
import pl.renbeza.data.service.SecureApiService;

public final class LoginUseCase_Factory implements Factory<LoginUseCase> {
  private final Provider<PublicApiService> publicApiServiceProvider;

  private final Provider<SecureApiService> secureApiServiceProvider;

  private final Provider<AppPreferences> prefsProvider;

  /**
   * Providers are only stored here; nothing is resolved until get() is called.
   */
  public LoginUseCase_Factory(Provider<PublicApiService> publicApiServiceProvider,
      Provider<SecureApiService> secureApiServiceProvider,
      Provider<AppPreferences> prefsProvider) {
    this.publicApiServiceProvider = publicApiServiceProvider;
    this.secureApiServiceProvider = secureApiServiceProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LoginUseCase get() {
    return provideInstance(publicApiServiceProvider, secureApiServiceProvider, prefsProvider);
  }

  public static LoginUseCase provideInstance(
      Provider<PublicApiService> publicApiServiceProvider,
      Provider<SecureApiService> secureApiServiceProvider,
      Provider<AppPreferences> prefsProvider) {
    // Providers are resolved left to right, public service first, and a new LoginUseCase is built
    // on every call; if any provider is null the call ends in NullPointerException before
    // construction.
    return new LoginUseCase(publicApiServiceProvider.get(), secureApiServiceProvider.get(), prefsProvider.get());
  }

  public static LoginUseCase_Factory create(
      Provider<PublicApiService> publicApiServiceProvider,
      Provider<SecureApiService> secureApiServiceProvider,
      Provider<AppPreferences> prefsProvider) {
    return new LoginUseCase_Factory(publicApiServiceProvider, secureApiServiceProvider, prefsProvider);
  }

  public static LoginUseCase newLoginUseCase(PublicApiService publicApiService,
      SecureApiService secureApiService, AppPreferences prefs) {
    return new LoginUseCase(publicApiService, secureApiService, prefs);
  }
}
