/*
 * Supplies GenerateCardUseCase instances to Dagger from providers of SecureApiService and
 * AppPreferences. get() forwards both stored providers to provideInstance, which resolves the
 * service, then the preferences, and passes them to the constructor; create and
 * newGenerateCardUseCase offer the provider-based and direct construction paths.
 */
package pl.renbeza.domain.card;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;
import pl.renbeza.data.service.SecureApiService;

public final class GenerateCardUseCase_Factory implements Factory<GenerateCardUseCase> {
  private final Provider<SecureApiService> secureApiServiceProvider;

  private final Provider<AppPreferences> prefsProvider;

  public GenerateCardUseCase_Factory(Provider<SecureApiService> secureApiServiceProvider,
      Provider<AppPreferences> prefsProvider) {
    this.secureApiServiceProvider = secureApiServiceProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public GenerateCardUseCase get() {
    return provideInstance(secureApiServiceProvider, prefsProvider);
  }

  public static GenerateCardUseCase provideInstance(
      Provider<SecureApiService> secureApiServiceProvider,
      Provider<AppPreferences> prefsProvider) {
    return new GenerateCardUseCase(secureApiServiceProvider.get(), prefsProvider.get());
  }

  public static GenerateCardUseCase_Factory create(
      Provider<SecureApiService> secureApiServiceProvider,
      Provider<AppPreferences> prefsProvider) {
    return new GenerateCardUseCase_Factory(secureApiServiceProvider, prefsProvider);
  }

  /**
   * Argument order matches the constructor, service first and preferences second; no provider is
   * involved, so nothing is resolved lazily.
   */
  public static GenerateCardUseCase newGenerateCardUseCase(SecureApiService secureApiService,
      AppPreferences prefs) {
    return new GenerateCardUseCase(secureApiService, prefs);
  }
}
