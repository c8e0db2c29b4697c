/*
 * Supplies CardDataUseCase instances to Dagger from SecureApiService and AppPreferences providers.
 * get() hands both stored providers to provideInstance, which resolves them in that order and
 * passes the results to the constructor; newCardDataUseCase does the construction alone when both
 * objects are already resolved.
 */
package pl.renbeza.domain.card;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;
import pl.renbeza.data.service.SecureApiService;

public final class CardDataUseCase_Factory implements Factory<CardDataUseCase> {
  private final Provider<SecureApiService> secureApiServiceProvider;

  private final Provider<AppPreferences> prefsProvider;

  /**
   * Only stores the providers; a null argument is accepted here and surfaces as
   * NullPointerException when get() resolves it.
   */
  public CardDataUseCase_Factory(Provider<SecureApiService> secureApiServiceProvider,
      Provider<AppPreferences> prefsProvider) {
    this.secureApiServiceProvider = secureApiServiceProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public CardDataUseCase get() {
    return provideInstance(secureApiServiceProvider, prefsProvider);
  }

  public static CardDataUseCase provideInstance(
      Provider<SecureApiService> secureApiServiceProvider,
      Provider<AppPreferences> prefsProvider) {
    return new CardDataUseCase(secureApiServiceProvider.get(), prefsProvider.get());
  }

  public static CardDataUseCase_Factory create(
      Provider<SecureApiService> secureApiServiceProvider,
      Provider<AppPreferences> prefsProvider) {
    return new CardDataUseCase_Factory(secureApiServiceProvider, prefsProvider);
  }

  public static CardDataUseCase newCardDataUseCase(SecureApiService secureApiService,
      AppPreferences prefs) {
    return new CardDataUseCase(secureApiService, prefs);
  }
}
