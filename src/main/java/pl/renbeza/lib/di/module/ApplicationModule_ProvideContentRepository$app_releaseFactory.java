/*
 * Supplies the ContentRepository interface by handing a ContentDataRepository from its provider to
 * ApplicationModule's provideContentRepository$app_release. get() runs provideInstance, which
 * resolves the data repository, and the proxy method then calls the module and rejects a null
 * result with NullPointerException. Nothing is cached here, so every get() resolves the provider
 * and calls the module afresh.
 */
package pl.renbeza.lib.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.renbeza.data.others.repository.ContentDataRepository;
import pl.renbeza.domain.others.repository.ContentRepository;

public final class ApplicationModule_ProvideContentRepository$app_releaseFactory implements Factory<ContentRepository> {
  private final ApplicationModule module;

  private final Provider<ContentDataRepository> contentDataRepositoryProvider;

  public ApplicationModule_ProvideContentRepository$app_releaseFactory(
      ApplicationModule module, Provider<ContentDataRepository> contentDataRepositoryProvider) {
    this.module = module;
    this.contentDataRepositoryProvider = contentDataRepositoryProvider;
  }

  @Override
  public ContentRepository get() {
    return provideInstance(module, contentDataRepositoryProvider);
  }

  public static ContentRepository provideInstance(
      ApplicationModule module, Provider<ContentDataRepository> contentDataRepositoryProvider) {
    // The concrete repository is resolved before the module runs, so an exception from its
    // provider propagates here, ahead of the module call.
    return proxyProvideContentRepository$app_release(module, contentDataRepositoryProvider.get());
  }

  public static ApplicationModule_ProvideContentRepository$app_releaseFactory create(
      ApplicationModule module, Provider<ContentDataRepository> contentDataRepositoryProvider) {
    return new ApplicationModule_ProvideContentRepository$app_releaseFactory(
        module, contentDataRepositoryProvider);
  }

  /**
   * The module receives the concrete ContentDataRepository and must return it as a non-null
   * ContentRepository.
   */
  public static ContentRepository proxyProvideContentRepository$app_release(
      ApplicationModule instance, ContentDataRepository contentDataRepository) {
    return Preconditions.checkNotNull(
        instance.provideContentRepository$app_release(contentDataRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
