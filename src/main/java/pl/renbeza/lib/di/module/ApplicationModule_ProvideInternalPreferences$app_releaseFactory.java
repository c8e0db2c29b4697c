/*
 * Supplies SharedPreferences by calling ApplicationModule's provideInternalPreferences$app_release
 * with a Context, a String preferences code and an int mode, each taken from its own provider.
 * get() passes the three providers to provideInstance, which resolves them and calls the proxy
 * method. The proxy rejects a null result with NullPointerException. The factory holds no
 * instance, so each get() resolves all three providers and calls the module again.
 */
package pl.renbeza.lib.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideInternalPreferences$app_releaseFactory implements Factory<SharedPreferences> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<String> preferencesCodeProvider;

  /**
   * Held as Integer but passed on as int, so a provider that yields null would throw
   * NullPointerException while unboxing in provideInstance.
   */
  private final Provider<Integer> preferencesModeProvider;

  public ApplicationModule_ProvideInternalPreferences$app_releaseFactory(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<String> preferencesCodeProvider,
      Provider<Integer> preferencesModeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesCodeProvider = preferencesCodeProvider;
    this.preferencesModeProvider = preferencesModeProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(
        module, contextProvider, preferencesCodeProvider, preferencesModeProvider);
  }

  public static SharedPreferences provideInstance(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<String> preferencesCodeProvider,
      Provider<Integer> preferencesModeProvider) {
    // Arguments are resolved left to right, context, then code, then mode, so if one provider
    // throws, the later ones are never asked.
    return proxyProvideInternalPreferences$app_release(
        module, contextProvider.get(), preferencesCodeProvider.get(), preferencesModeProvider.get());
  }

  public static ApplicationModule_ProvideInternalPreferences$app_releaseFactory create(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<String> preferencesCodeProvider,
      Provider<Integer> preferencesModeProvider) {
    return new ApplicationModule_ProvideInternalPreferences$app_releaseFactory(
        module, contextProvider, preferencesCodeProvider, preferencesModeProvider);
  }

  /**
   * The mode arrives already unboxed; only the module's return value is null-checked here.
   */
  public static SharedPreferences proxyProvideInternalPreferences$app_release(
      ApplicationModule instance, Context context, String preferencesCode, int preferencesMode) {
    return Preconditions.checkNotNull(
        instance.provideInternalPreferences$app_release(context, preferencesCode, preferencesMode),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
