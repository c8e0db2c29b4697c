/*
 * Sets the presenter and prefs fields of an existing DeleteCardActivity. The two providers are
 * kept from construction. On every call, injectMembers fetches one value from each provider and
 * passes it to the matching static setter.
 */
package pl.renbeza.ui.deleteCard;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.renbeza.app.AppPreferences;

public final class DeleteCardActivity_MembersInjector implements MembersInjector<DeleteCardActivity> {
  private final Provider<DeleteCardPresenter> presenterProvider;

  private final Provider<AppPreferences> prefsProvider;

  public DeleteCardActivity_MembersInjector(Provider<DeleteCardPresenter> presenterProvider,
      Provider<AppPreferences> prefsProvider) {
    this.presenterProvider = presenterProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<DeleteCardActivity> create(
      Provider<DeleteCardPresenter> presenterProvider, Provider<AppPreferences> prefsProvider) {
    return new DeleteCardActivity_MembersInjector(presenterProvider, prefsProvider);
  }

  @Override
  public void injectMembers(DeleteCardActivity instance) {
    // The presenter comes first, then prefs. Each setter only assigns, so nothing here checks for
    // null values.
    injectPresenter(instance, presenterProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPresenter(DeleteCardActivity instance,
      DeleteCardPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Callers that already hold an AppPreferences can use this without an injector instance.
   */
  public static void injectPrefs(DeleteCardActivity instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
