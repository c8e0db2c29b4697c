/*
 * Builds the OAuth2TokenStorage that the module's provideOAuth2TokenStorage makes from an
 * AppPreferences. get() hands the stored module and provider to provideInstance. That method
 * resolves the preferences and passes them to the static proxy. The proxy calls the module and
 * throws a NullPointerException, with the message shown, if the module returns null.
 */
package pl.renbeza.lib.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;
import pl.renbeza.data.auth.OAuth2TokenStorage;

/**
 * Supplies OAuth2TokenStorage by handing AppPreferences to the module's
 * provideOAuth2TokenStorage. No instance is kept here, so every get() asks the provider and
 * the module again.
 */
public final class ApplicationModule_ProvideOAuth2TokenStorageFactory implements Factory<OAuth2TokenStorage> {
  /**
   * The module is fixed at construction, and each get() calls its provideOAuth2TokenStorage.
   */
  private final ApplicationModule module;

  private final Provider<AppPreferences> preferencesProvider;

  public ApplicationModule_ProvideOAuth2TokenStorageFactory(ApplicationModule module,
      Provider<AppPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public OAuth2TokenStorage get() {
    return provideInstance(module, preferencesProvider);
  }

  public static OAuth2TokenStorage provideInstance(ApplicationModule module,
      Provider<AppPreferences> preferencesProvider) {
    // The preferences are resolved before the module runs, so an exception from that provider
    // stops the call before provideOAuth2TokenStorage is reached.
    return proxyProvideOAuth2TokenStorage(module, preferencesProvider.get());
  }

  public static ApplicationModule_ProvideOAuth2TokenStorageFactory create(
      ApplicationModule module, Provider<AppPreferences> preferencesProvider) {
    return new ApplicationModule_ProvideOAuth2TokenStorageFactory(module, preferencesProvider);
  }

  /**
   * Takes an AppPreferences that is already resolved, so a caller can reach the module without
   * going through a Provider.
   */
  public static OAuth2TokenStorage proxyProvideOAuth2TokenStorage(ApplicationModule instance,
      AppPreferences preferences) {
    return Preconditions.checkNotNull(instance.provideOAuth2TokenStorage(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
