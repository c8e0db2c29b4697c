/*
 * Supplies a ContactActivity with a ContentPresenter taken from a provider held since
 * construction. injectMembers reads one presenter per call and stores it in the activity's
 * presenter field.
 */
package pl.renbeza.ui.others.details;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactActivity_MembersInjector implements MembersInjector<ContactActivity> {
  private final Provider<ContentPresenter> presenterProvider;

  public ContactActivity_MembersInjector(Provider<ContentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ContactActivity instance) {
    // A fresh get() runs for each injection, so a second call on the same activity replaces the
    // earlier presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<ContactActivity> create(
      Provider<ContentPresenter> presenterProvider) {
    return new ContactActivity_MembersInjector(presenterProvider);
  }

  public static void injectPresenter(ContactActivity instance, ContentPresenter presenter) {
    // Requires presenter to be visible within this package.
    instance.presenter = presenter;
  }
}
