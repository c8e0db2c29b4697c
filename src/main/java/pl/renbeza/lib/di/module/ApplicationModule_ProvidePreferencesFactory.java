/*
 * Builds AppPreferences from a Gson and a SharedPreferences, each taken from its own provider, by
 * calling the module's providePreferences. Because no result is stored, each get() resolves both
 * providers and calls the module again. The Gson provider may be the one made by the Gson module's
 * factory, but that depends on the Provider passed to create.
 */
package pl.renbeza.lib.di.module;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;

public final class ApplicationModule_ProvidePreferencesFactory implements Factory<AppPreferences> {
  private final ApplicationModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ApplicationModule_ProvidePreferencesFactory(ApplicationModule module,
      Provider<Gson> gsonProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AppPreferences get() {
    return provideInstance(module, gsonProvider, sharedPreferencesProvider);
  }

  public static AppPreferences provideInstance(ApplicationModule module,
      Provider<Gson> gsonProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    // Java evaluates arguments left to right, so Gson is resolved before SharedPreferences. If the
    // Gson provider throws, SharedPreferences is never requested.
    return proxyProvidePreferences(module, gsonProvider.get(), sharedPreferencesProvider.get());
  }

  public static ApplicationModule_ProvidePreferencesFactory create(ApplicationModule module,
      Provider<Gson> gsonProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ApplicationModule_ProvidePreferencesFactory(module, gsonProvider, sharedPreferencesProvider);
  }

  public static AppPreferences proxyProvidePreferences(ApplicationModule instance, Gson gson,
      SharedPreferences sharedPreferences) {
    // A null AppPreferences from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNull(instance.providePreferences(gson, sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
