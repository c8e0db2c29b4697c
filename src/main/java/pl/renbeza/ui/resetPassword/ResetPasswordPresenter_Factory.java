/*
 * Builds ResetPasswordPresenter instances for Dagger, each around a ResetPasswordUseCase taken
 * from the stored provider. get delegates to the static provideInstance, so the use case is
 * fetched anew on every call; create wraps a provider in a factory, and newResetPasswordPresenter
 * skips providers when a use case is already at hand.
 */
package pl.renbeza.ui.resetPassword;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.domain.auth.ResetPasswordUseCase;

public final class ResetPasswordPresenter_Factory implements Factory<ResetPasswordPresenter> {
  private final Provider<ResetPasswordUseCase> resetPasswordUseCaseProvider;

  public ResetPasswordPresenter_Factory(
      Provider<ResetPasswordUseCase> resetPasswordUseCaseProvider) {
    this.resetPasswordUseCaseProvider = resetPasswordUseCaseProvider;
  }

  @Override
  public ResetPasswordPresenter get() {
    return provideInstance(resetPasswordUseCaseProvider);
  }

  public static ResetPasswordPresenter provideInstance(
      Provider<ResetPasswordUseCase> resetPasswordUseCaseProvider) {
    // Nothing is cached here, so two get() calls return two separate presenters, even when the
    // provider hands back the same use case.
    return new ResetPasswordPresenter(resetPasswordUseCaseProvider.get());
  }

  public static ResetPasswordPresenter_Factory create(
      Provider<ResetPasswordUseCase> resetPasswordUseCaseProvider) {
    return new ResetPasswordPresenter_Factory(resetPasswordUseCaseProvider);
  }

  public static ResetPasswordPresenter newResetPasswordPresenter(
      ResetPasswordUseCase resetPasswordUseCase) {
    return new ResetPasswordPresenter(resetPasswordUseCase);
  }
}
