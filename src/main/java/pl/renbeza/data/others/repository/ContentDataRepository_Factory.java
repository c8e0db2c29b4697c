/*
 * Builds ContentDataRepository objects through Dagger's Factory interface. get() hands the stored
 * Provider of ContentApi to provideInstance, which resolves the API and passes it to the
 * constructor; newContentDataRepository does the same from an already resolved ContentApi.
 */
package pl.renbeza.data.others.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.renbeza.data.others.network.ContentApi;

public final class ContentDataRepository_Factory implements Factory<ContentDataRepository> {
  private final Provider<ContentApi> contentApiProvider;

  public ContentDataRepository_Factory(Provider<ContentApi> contentApiProvider) {
    // The provider is stored without a null check, so a null provider only fails with
    // NullPointerException once get() runs.
    this.contentApiProvider = contentApiProvider;
  }

  @Override
  public ContentDataRepository get() {
    return provideInstance(contentApiProvider);
  }

  public static ContentDataRepository provideInstance(Provider<ContentApi> contentApiProvider) {
    return new ContentDataRepository(contentApiProvider.get());
  }

  public static ContentDataRepository_Factory create(Provider<ContentApi> contentApiProvider) {
    return new ContentDataRepository_Factory(contentApiProvider);
  }

  public static ContentDataRepository newContentDataRepository(ContentApi contentApi) {
    return new ContentDataRepository(contentApi);
  }
}
