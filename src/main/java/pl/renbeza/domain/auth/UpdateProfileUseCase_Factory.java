/*
 * Supplies UpdateProfileUseCase instances to Dagger from providers of SecureApiService and
 * AppPreferences. get() forwards both to provideInstance, which resolves the service, then the
 * preferences, and hands them to the constructor; create and newUpdateProfileUseCase cover
 * construction from providers and from ready objects.
 */
package pl.renbeza.domain.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;
import pl.renbeza.data.service.SecureApiService;

/**
 * Both provider fields are final and set once in the constructor, so the factory's wiring cannot
 * change after creation.
 */
public final class UpdateProfileUseCase_Factory implements Factory<UpdateProfileUseCase> {
  private final Provider<SecureApiService> secureApiServiceProvider;

  private final Provider<AppPreferences> prefsProvider;

  public UpdateProfileUseCase_Factory(Provider<SecureApiService> secureApiServiceProvider,
      Provider<AppPreferences> prefsProvider) {
    this.secureApiServiceProvider = secureApiServiceProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public UpdateProfileUseCase get() {
    return provideInstance(secureApiServiceProvider, prefsProvider);
  }

  public static UpdateProfileUseCase provideInstance(
      Provider<SecureApiService> secureApiServiceProvider,
      Provider<AppPreferences> prefsProvider) {
    return new UpdateProfileUseCase(secureApiServiceProvider.get(), prefsProvider.get());
  }

  public static UpdateProfileUseCase_Factory create(
      Provider<SecureApiService> secureApiServiceProvider,
      Provider<AppPreferences> prefsProvider) {
    return new UpdateProfileUseCase_Factory(secureApiServiceProvider, prefsProvider);
  }

  public static UpdateProfileUseCase newUpdateProfileUseCase(SecureApiService secureApiService,
      AppPreferences prefs) {
    return new UpdateProfileUseCase(secureApiService, prefs);
  }
}
