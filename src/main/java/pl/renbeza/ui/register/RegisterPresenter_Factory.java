/*
 * Makes RegisterPresenter objects for Dagger as a Factory, from a register use case, a login use
 * case and the app preferences. The constructor or create stores the three providers. get hands
 * them to provideInstance, which pulls one value from each and calls the presenter constructor.
 * newRegisterPresenter takes ready values instead of providers.
 */
package pl.renbeza.ui.register;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;
import pl.renbeza.domain.auth.LoginUseCase;
import pl.renbeza.domain.auth.RegisterUseCase;

public final class RegisterPresenter_Factory implements Factory<RegisterPresenter> {
  private final Provider<RegisterUseCase> registerUseCaseProvider;

  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<AppPreferences> preferencesProvider;

  public RegisterPresenter_Factory(Provider<RegisterUseCase> registerUseCaseProvider,
      Provider<LoginUseCase> loginUseCaseProvider, Provider<AppPreferences> preferencesProvider) {
    this.registerUseCaseProvider = registerUseCaseProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RegisterPresenter get() {
    // No instance is kept, so each get call yields a new presenter.
    return provideInstance(registerUseCaseProvider, loginUseCaseProvider, preferencesProvider);
  }

  public static RegisterPresenter provideInstance(
      Provider<RegisterUseCase> registerUseCaseProvider,
      Provider<LoginUseCase> loginUseCaseProvider, Provider<AppPreferences> preferencesProvider) {
    // The providers are read left to right in the constructor's order: register, login, then
    // preferences.
    return new RegisterPresenter(
        registerUseCaseProvider.get(), loginUseCaseProvider.get(), preferencesProvider.get());
  }

  public static RegisterPresenter_Factory create(
      Provider<RegisterUseCase> registerUseCaseProvider,
      Provider<LoginUseCase> loginUseCaseProvider, Provider<AppPreferences> preferencesProvider) {
    return new RegisterPresenter_Factory(
        registerUseCaseProvider, loginUseCaseProvider, preferencesProvider);
  }

  /**
   * This calls the constructor directly, and no provider is queried.
   */
  public static RegisterPresenter newRegisterPresenter(RegisterUseCase registerUseCase,
      LoginUseCase loginUseCase, AppPreferences preferences) {
    return new RegisterPresenter(registerUseCase, loginUseCase, preferences);
  }
}
