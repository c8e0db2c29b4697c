/*
 * Supplies GetProfileUseCase instances to Dagger from two providers, one for SecureApiService and
 * one for AppPreferences. get() passes both stored providers to provideInstance, which resolves
 * each and calls the two-argument constructor; create builds the factory, and newGetProfileUseCase
 * constructs directly from resolved objects.
 */
package pl.renbeza.domain.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;
import pl.renbeza.data.service.SecureApiService;

public final class GetProfileUseCase_Factory implements Factory<GetProfileUseCase> {
  private final Provider<SecureApiService> secureApiServiceProvider;

  private final Provider<AppPreferences> prefsProvider;

  public GetProfileUseCase_Factory(Provider<SecureApiService> secureApiServiceProvider,
      Provider<AppPreferences> prefsProvider) {
    this.secureApiServiceProvider = secureApiServiceProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public GetProfileUseCase get() {
    return provideInstance(secureApiServiceProvider, prefsProvider);
  }

  public static GetProfileUseCase provideInstance(
      Provider<SecureApiService> secureApiServiceProvider,
      Provider<AppPreferences> prefsProvider) {
    // Java evaluates arguments left to right, so the service is resolved before the preferences;
    // neither result is cached by this factory.
    return new GetProfileUseCase(secureApiServiceProvider.get(), prefsProvider.get());
  }

  public static GetProfileUseCase_Factory create(
      Provider<SecureApiService> secureApiServiceProvider,
      Provider<AppPreferences> prefsProvider) {
    return new GetProfileUseCase_Factory(secureApiServiceProvider, prefsProvider);
  }

  public static GetProfileUseCase newGetProfileUseCase(SecureApiService secureApiService,
      AppPreferences prefs) {
    return new GetProfileUseCase(secureApiService, prefs);
  }
}
