/*
 * Assembles the application object graph: a Builder collects four modules and initialize wires one
 * provider per dependency, which the accessors then read. Two HTTP stacks result, a public
 * Retrofit feeding the news, POI, public and content APIs, and a secure one whose OkHttp client
 * also uses OAuth2 token storage and the public API service. All providers except the POI data
 * repository one are wrapped by DoubleCheck, so those objects are built lazily on first request
 * and then reused. initialize assigns fields in dependency order because each factory captures
 * providers already set.
 */
package pl.renbeza.lib.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import pl.renbeza.app.App;
import pl.renbeza.app.AppPreferences;
import pl.renbeza.data.api.PublicApi;
import pl.renbeza.data.api.SecureApi;
import pl.renbeza.data.auth.OAuth2TokenStorage;
import pl.renbeza.data.news.network.NewsApi;
import pl.renbeza.data.news.repository.NewsDataRepository;
import pl.renbeza.data.news.repository.NewsDataRepository_Factory;
import pl.renbeza.data.others.network.ContentApi;
import pl.renbeza.data.others.repository.ContentDataRepository;
import pl.renbeza.data.others.repository.ContentDataRepository_Factory;
import pl.renbeza.data.poi.network.PoiApi;
import pl.renbeza.data.poi.repository.PoiDataRepository_Factory;
import pl.renbeza.data.service.PublicApiService;
import pl.renbeza.data.service.SecureApiService;
import pl.renbeza.domain.news.repository.NewsRepository;
import pl.renbeza.domain.others.repository.ContentRepository;
import pl.renbeza.domain.poi.repository.PoiRepository;
import pl.renbeza.lib.di.module.ApiModule;
import pl.renbeza.lib.di.module.ApiModule_ProvideContentApi$app_releaseFactory;
import pl.renbeza.lib.di.module.ApiModule_ProvideNewsApi$app_releaseFactory;
import pl.renbeza.lib.di.module.ApiModule_ProvidePoiApi$app_releaseFactory;
import pl.renbeza.lib.di.module.ApiModule_ProvidePublicApi$app_releaseFactory;
import pl.renbeza.lib.di.module.ApiModule_ProvideSecureApi$app_releaseFactory;
import pl.renbeza.lib.di.module.ApplicationModule;
import pl.renbeza.lib.di.module.ApplicationModule_ProvideApplicationContext$app_releaseFactory;
import pl.renbeza.lib.di.module.ApplicationModule_ProvideContentRepository$app_releaseFactory;
import pl.renbeza.lib.di.module.ApplicationModule_ProvideInternalPreferences$app_releaseFactory;
import pl.renbeza.lib.di.module.ApplicationModule_ProvideNewsRepository$app_releaseFactory;
import pl.renbeza.lib.di.module.ApplicationModule_ProvideOAuth2TokenStorageFactory;
import pl.renbeza.lib.di.module.ApplicationModule_ProvidePoiRepository$app_releaseFactory;
import pl.renbeza.lib.di.module.ApplicationModule_ProvidePreferencesCode$app_releaseFactory;
import pl.renbeza.lib.di.module.ApplicationModule_ProvidePreferencesFactory;
import pl.renbeza.lib.di.module.ApplicationModule_ProvidePreferencesMode$app_releaseFactory;
import pl.renbeza.lib.di.module.GsonModule;
import pl.renbeza.lib.di.module.GsonModule_ProvideGson$app_releaseFactory;
import pl.renbeza.lib.di.module.GsonModule_ProvideGsonConverterFactory$app_releaseFactory;
import pl.renbeza.lib.di.module.NetworkModule;
import pl.renbeza.lib.di.module.NetworkModule_ProvideHttpLoggingInterceptor$app_releaseFactory;
import pl.renbeza.lib.di.module.NetworkModule_ProvidePublicApiService$app_releaseFactory;
import pl.renbeza.lib.di.module.NetworkModule_ProvidePublicOkHttpClient$app_releaseFactory;
import pl.renbeza.lib.di.module.NetworkModule_ProvidePublicRetrofit$app_releaseFactory;
import pl.renbeza.lib.di.module.NetworkModule_ProvideSecureApiService$app_releaseFactory;
import pl.renbeza.lib.di.module.NetworkModule_ProvideSecureOkHttpClient$app_releaseFactory;
import pl.renbeza.lib.di.module.NetworkModule_ProvideSecureRetrofit$app_releaseFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Feeds AppPreferences, the GsonConverterFactory and both API services, so a single cached Gson
   * instance serves all four.
   */
  private Provider<Gson> provideGson$app_releaseProvider;

  private Provider<Context> provideApplicationContext$app_releaseProvider;

  private Provider<String> providePreferencesCode$app_releaseProvider;

  private Provider<Integer> providePreferencesMode$app_releaseProvider;

  /**
   * Built from the context, code and mode providers; AppPreferences is the only consumer in this
   * graph.
   */
  private Provider<SharedPreferences> provideInternalPreferences$app_releaseProvider;

  /**
   * One cached AppPreferences instance, reached both through preferences() and indirectly through
   * the OAuth2 token storage.
   */
  private Provider<AppPreferences> providePreferencesProvider;

  private Provider<NewsDataRepository> newsDataRepositoryProvider;

  private Provider<NewsApi> provideNewsApi$app_releaseProvider;

  private Provider<NewsRepository> provideNewsRepository$app_releaseProvider;

  /**
   * Typed as the concrete factory and not wrapped in DoubleCheck, so each get() on it creates a
   * new PoiDataRepository; its only caller here is the cached PoiRepository provider, which keeps
   * the first result.
   */
  private PoiDataRepository_Factory poiDataRepositoryProvider;

  private Provider<PoiApi> providePoiApi$app_releaseProvider;

  private Provider<PoiRepository> providePoiRepository$app_releaseProvider;

  /**
   * One converter factory, and so one Gson, serves both the public and the secure Retrofit.
   */
  private Provider<GsonConverterFactory> provideGsonConverterFactory$app_releaseProvider;

  /**
   * The same logging interceptor instance is handed to both OkHttp clients.
   */
  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptor$app_releaseProvider;

  private Provider<OkHttpClient> providePublicOkHttpClient$app_releaseProvider;

  private Provider<Retrofit> providePublicRetrofit$app_releaseProvider;

  private Provider<PublicApi> providePublicApi$app_releaseProvider;

  private Provider<PublicApiService> providePublicApiService$app_releaseProvider;

  /**
   * Backed by AppPreferences; in this graph its only consumer is the secure OkHttp client.
   */
  private Provider<OAuth2TokenStorage> provideOAuth2TokenStorageProvider;

  private Provider<OkHttpClient> provideSecureOkHttpClient$app_releaseProvider;

  private Provider<Retrofit> provideSecureRetrofit$app_releaseProvider;

  private Provider<SecureApi> provideSecureApi$app_releaseProvider;

  private Provider<SecureApiService> provideSecureApiService$app_releaseProvider;

  private Provider<ContentApi> provideContentApi$app_releaseProvider;

  private Provider<ContentDataRepository> contentDataRepositoryProvider;

  private Provider<ContentRepository> provideContentRepository$app_releaseProvider;

  /**
   * Private, so a component can come only from Builder.build, which has already rejected a missing
   * ApplicationModule and filled in the optional modules.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create call receives provider fields as they are at that moment, so moving
   * an assignment below its first use would hand a null provider to a factory. No real objects are
   * made here; DoubleCheck only records the factory until an accessor calls get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideApplicationContext$app_releaseProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationContext$app_releaseFactory.create(builder.applicationModule));

    this.provideGson$app_releaseProvider = DoubleCheck.provider(GsonModule_ProvideGson$app_releaseFactory.create(builder.gsonModule));

    this.providePreferencesCode$app_releaseProvider = DoubleCheck.provider(ApplicationModule_ProvidePreferencesCode$app_releaseFactory.create(builder.applicationModule));

    this.providePreferencesMode$app_releaseProvider = DoubleCheck.provider(ApplicationModule_ProvidePreferencesMode$app_releaseFactory.create(builder.applicationModule));

    // Uses the context, code and mode providers assigned just above, which is why those three come
    // first.
    this.provideInternalPreferences$app_releaseProvider = DoubleCheck.provider(ApplicationModule_ProvideInternalPreferences$app_releaseFactory.create(builder.applicationModule, provideApplicationContext$app_releaseProvider, providePreferencesCode$app_releaseProvider, providePreferencesMode$app_releaseProvider));

    this.providePreferencesProvider = DoubleCheck.provider(ApplicationModule_ProvidePreferencesFactory.create(builder.applicationModule, provideGson$app_releaseProvider, provideInternalPreferences$app_releaseProvider));

    this.provideHttpLoggingInterceptor$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideHttpLoggingInterceptor$app_releaseFactory.create(builder.networkModule));

    // The public client takes only the logging interceptor, with no token storage.
    this.providePublicOkHttpClient$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvidePublicOkHttpClient$app_releaseFactory.create(builder.networkModule, provideHttpLoggingInterceptor$app_releaseProvider));

    this.provideGsonConverterFactory$app_releaseProvider = DoubleCheck.provider(GsonModule_ProvideGsonConverterFactory$app_releaseFactory.create(builder.gsonModule, provideGson$app_releaseProvider));

    // The news, POI, public and content APIs below are all created from this one cached Retrofit.
    this.providePublicRetrofit$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvidePublicRetrofit$app_releaseFactory.create(builder.networkModule, providePublicOkHttpClient$app_releaseProvider, provideGsonConverterFactory$app_releaseProvider));

    this.provideNewsApi$app_releaseProvider = DoubleCheck.provider(ApiModule_ProvideNewsApi$app_releaseFactory.create(builder.apiModule, providePublicRetrofit$app_releaseProvider));

    this.newsDataRepositoryProvider = DoubleCheck.provider(NewsDataRepository_Factory.create(provideNewsApi$app_releaseProvider));

    this.provideNewsRepository$app_releaseProvider = DoubleCheck.provider(ApplicationModule_ProvideNewsRepository$app_releaseFactory.create(builder.applicationModule, newsDataRepositoryProvider));

    this.providePoiApi$app_releaseProvider = DoubleCheck.provider(ApiModule_ProvidePoiApi$app_releaseFactory.create(builder.apiModule, providePublicRetrofit$app_releaseProvider));

    // Left unwrapped, unlike the content and news data repositories; caching happens one level up
    // in the PoiRepository provider.
    this.poiDataRepositoryProvider = PoiDataRepository_Factory.create(providePoiApi$app_releaseProvider);

    this.providePoiRepository$app_releaseProvider = DoubleCheck.provider(ApplicationModule_ProvidePoiRepository$app_releaseFactory.create(builder.applicationModule, poiDataRepositoryProvider));

    this.providePublicApi$app_releaseProvider = DoubleCheck.provider(ApiModule_ProvidePublicApi$app_releaseFactory.create(builder.apiModule, providePublicRetrofit$app_releaseProvider));

    // PublicApiService has to be assigned before the secure client, whose factory takes it as an
    // input.
    this.providePublicApiService$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvidePublicApiService$app_releaseFactory.create(builder.networkModule, providePublicApi$app_releaseProvider, provideGson$app_releaseProvider));

    // Needs providePreferencesProvider, so this line must stay after it.
    this.provideOAuth2TokenStorageProvider = DoubleCheck.provider(ApplicationModule_ProvideOAuth2TokenStorageFactory.create(builder.applicationModule, providePreferencesProvider));

    // The secure client combines token storage, the shared logging interceptor and the public API
    // service, so the secure stack depends on the public one.
    this.provideSecureOkHttpClient$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideSecureOkHttpClient$app_releaseFactory.create(builder.networkModule, provideOAuth2TokenStorageProvider, provideHttpLoggingInterceptor$app_releaseProvider, providePublicApiService$app_releaseProvider));

    this.provideSecureRetrofit$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideSecureRetrofit$app_releaseFactory.create(builder.networkModule, provideSecureOkHttpClient$app_releaseProvider, provideGsonConverterFactory$app_releaseProvider));

    this.provideSecureApi$app_releaseProvider = DoubleCheck.provider(ApiModule_ProvideSecureApi$app_releaseFactory.create(builder.apiModule, provideSecureRetrofit$app_releaseProvider));

    // Reuses the same Gson as the public API service.
    this.provideSecureApiService$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideSecureApiService$app_releaseFactory.create(builder.networkModule, provideSecureApi$app_releaseProvider, provideGson$app_releaseProvider));

    this.provideContentApi$app_releaseProvider = DoubleCheck.provider(ApiModule_ProvideContentApi$app_releaseFactory.create(builder.apiModule, providePublicRetrofit$app_releaseProvider));

    this.contentDataRepositoryProvider = DoubleCheck.provider(ContentDataRepository_Factory.create(provideContentApi$app_releaseProvider));

    // Last in the order because it needs the content data repository, which needs the content API
    // built from the public Retrofit.
    this.provideContentRepository$app_releaseProvider = DoubleCheck.provider(ApplicationModule_ProvideContentRepository$app_releaseFactory.create(builder.applicationModule, contentDataRepositoryProvider));
  }

  @Override
  public Context context() {
    // Every accessor behaves like this one: the first call makes DoubleCheck run the factory, and
    // later calls return that same instance for the component's lifetime.
    return provideApplicationContext$app_releaseProvider.get();
  }

  @Override
  public Gson gson() {
    return provideGson$app_releaseProvider.get();
  }

  @Override
  public AppPreferences preferences() {
    // Returns the same AppPreferences that the OAuth2 token storage was built with.
    return providePreferencesProvider.get();
  }

  @Override
  public NewsRepository newsRepository() {
    return provideNewsRepository$app_releaseProvider.get();
  }

  @Override
  public PoiRepository poiRepository() {
    // The PoiRepository is cached even though the data repository provider under it is not.
    return providePoiRepository$app_releaseProvider.get();
  }

  @Override
  public PublicApiService publicApiService() {
    return providePublicApiService$app_releaseProvider.get();
  }

  @Override
  public SecureApiService secureApiService() {
    // The first call runs the secure chain's providers as they are needed; later calls return the
    // cached service.
    return provideSecureApiService$app_releaseProvider.get();
  }

  @Override
  public ContentRepository contentRepository() {
    return provideContentRepository$app_releaseProvider.get();
  }

  /**
   * The body is empty, so calling this assigns nothing on app.
   */
  @Override
  public void inject(App app) {
  }

  /**
   * Collects module instances before build; setters may be called in any order, and each returns
   * the builder for chaining.
   */
  public static final class Builder {
    /**
     * The only module without a default; build refuses to proceed when it is unset.
     */
    private ApplicationModule applicationModule;

    private ApiModule apiModule;

    private NetworkModule networkModule;

    private GsonModule gsonModule;

    /**
     * Reached only through builder().
     */
    private Builder() {
    }

    /**
     * Throws IllegalStateException naming ApplicationModule when it was never set. Missing Gson,
     * network and API modules become new instances stored back into the builder, so a second build
     * reuses those module objects while still producing a separate component with its own cached
     * graph.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (gsonModule == null) {
        this.gsonModule = new GsonModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // checkNotNull throws on null, so an unset module can only come from never calling its
      // setter, which build then handles.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder gsonModule(GsonModule gsonModule) {
      this.gsonModule = Preconditions.checkNotNull(gsonModule);
      return this;
    }
  }
}
