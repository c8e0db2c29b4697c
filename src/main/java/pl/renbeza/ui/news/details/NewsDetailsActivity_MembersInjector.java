/*
 * Sets the single presenter field of an existing NewsDetailsActivity. It takes the value from the
 * stored provider each time injectMembers runs.
 */
package pl.renbeza.ui.news.details;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsDetailsActivity_MembersInjector implements MembersInjector<NewsDetailsActivity> {
  private final Provider<NewsDetailsPresenter> presenterProvider;

  public NewsDetailsActivity_MembersInjector(Provider<NewsDetailsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NewsDetailsActivity> create(
      Provider<NewsDetailsPresenter> presenterProvider) {
    return new NewsDetailsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NewsDetailsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(NewsDetailsActivity instance,
      NewsDetailsPresenter presenter) {
    // This assigns the activity's field directly, so the field must be visible within this
    // package.
    instance.presenter = presenter;
  }
}
