/*
 * Builds OthersPresenter objects for Dagger from one provider of GetContentList. Each get() call
 * resolves the use case and wraps it in a new presenter, while newOthersPresenter builds one from
 * a GetContentList the caller already has.
 */
package pl.renbeza.ui.others.list;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.domain.others.interactor.GetContentList;

public final class OthersPresenter_Factory implements Factory<OthersPresenter> {
  private final Provider<GetContentList> getContentListProvider;

  public OthersPresenter_Factory(Provider<GetContentList> getContentListProvider) {
    this.getContentListProvider = getContentListProvider;
  }

  @Override
  public OthersPresenter get() {
    return provideInstance(getContentListProvider);
  }

  public static OthersPresenter provideInstance(
      Provider<GetContentList> getContentListProvider) {
    // Resolving the provider here, rather than in the constructor, means the use case is obtained
    // only when a presenter is actually requested.
    return new OthersPresenter(getContentListProvider.get());
  }

  public static OthersPresenter_Factory create(
      Provider<GetContentList> getContentListProvider) {
    return new OthersPresenter_Factory(getContentListProvider);
  }

  public static OthersPresenter newOthersPresenter(GetContentList getContentList) {
    return new OthersPresenter(getContentList);
  }
}
