/*
 * Produces LoginPresenter objects from a LoginUseCase and AppPreferences. get forwards the stored
 * providers to provideInstance, which resolves both and constructs a new presenter each time.
 * create wraps the constructor, and newLoginPresenter builds a presenter from values the caller
 * already has.
 */
package pl.renbeza.ui.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;
import pl.renbeza.domain.auth.LoginUseCase;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<AppPreferences> prefsProvider;

  public LoginPresenter_Factory(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<AppPreferences> prefsProvider) {
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LoginPresenter get() {
    return provideInstance(loginUseCaseProvider, prefsProvider);
  }

  public static LoginPresenter provideInstance(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<AppPreferences> prefsProvider) {
    // The use case is fetched before the preferences, following left-to-right argument evaluation.
    return new LoginPresenter(loginUseCaseProvider.get(), prefsProvider.get());
  }

  public static LoginPresenter_Factory create(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<AppPreferences> prefsProvider) {
    return new LoginPresenter_Factory(loginUseCaseProvider, prefsProvider);
  }

  public static LoginPresenter newLoginPresenter(LoginUseCase loginUseCase, AppPreferences prefs) {
    return new LoginPresenter(loginUseCase, prefs);
  }
}
