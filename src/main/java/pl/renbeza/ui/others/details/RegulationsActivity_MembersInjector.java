/*
 * Injects a ContentPresenter into a RegulationsActivity. The presenter comes from the provider
 * stored at construction, and injectMembers fetches it anew on each call before writing it into
 * the activity's presenter field.
 */
package pl.renbeza.ui.others.details;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegulationsActivity_MembersInjector implements MembersInjector<RegulationsActivity> {
  private final Provider<ContentPresenter> presenterProvider;

  public RegulationsActivity_MembersInjector(Provider<ContentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(RegulationsActivity instance) {
    // Goes through the static injectPresenter, which callers can also use directly to set the
    // field without any provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<RegulationsActivity> create(
      Provider<ContentPresenter> presenterProvider) {
    return new RegulationsActivity_MembersInjector(presenterProvider);
  }

  public static void injectPresenter(RegulationsActivity instance, ContentPresenter presenter) {
    // Assigning from outside the class means presenter must not be private in RegulationsActivity.
    instance.presenter = presenter;
  }
}
