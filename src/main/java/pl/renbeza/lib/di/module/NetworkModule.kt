/*
 * Dagger bindings for the app's networking, in two parallel chains told apart by the PUBLIC_API
 * and SECURE_API names. Each chain runs from an OkHttpClient to a Retrofit instance on the same
 * base URL, with Gson for conversion and RxJava2 for call types. The secure client adds an
 * access-token interceptor and a token authenticator. Those need PublicApiService, so building the
 * secure chain first resolves the public service. All bindings here are application-scoped.
 */
package pl.renbeza.lib.di.module

import android.annotation.SuppressLint
import android.util.Log
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Named
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import pl.renbeza.data.api.PublicApi
import pl.renbeza.data.api.SecureApi
import pl.renbeza.data.auth.AccessTokenInterceptor
import pl.renbeza.data.auth.OAuth2TokenStorage
import pl.renbeza.data.auth.TokenAuthenticator
import pl.renbeza.data.service.PublicApiService
import pl.renbeza.data.service.SecureApiService
import pl.renbeza.lib.di.DaggerNames.Companion.PUBLIC_API
import pl.renbeza.lib.di.DaggerNames.Companion.SECURE_API
import pl.renbeza.lib.di.scope.PerApplication
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Including GsonModule lets the Gson and GsonConverterFactory parameters below be injected.
 */
@Module(includes = [GsonModule::class])
class NetworkModule {

    /**
     * The PUBLIC_API name must match on both provider and consumer; without it Dagger cannot
     * tell the two Retrofit bindings apart.
     */
    @Provides
    @Named(PUBLIC_API)
    @PerApplication
    internal fun providePublicRetrofit(
        @Named(
            PUBLIC_API
        ) okHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory
    ): Retrofit {

        // Only the OkHttpClient passed in differs from the secure builder below, so which API is
        // public or secure depends on the client alone.
        return Retrofit.Builder()
            .baseUrl(getApiBaseUrl())
            .client(okHttpClient)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @Provides
    @Named(SECURE_API)
    @PerApplication
    internal fun provideSecureRetrofit(
        @Named(
            SECURE_API
        ) okHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory
    ): Retrofit {

        return Retrofit.Builder()
            .baseUrl(getApiBaseUrl())
            .client(okHttpClient)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }


    /**
     * The public client has no auth hooks, so it can serve the token calls that the secure
     * authenticator makes.
     */
    @Provides
    @Named(PUBLIC_API)
    @PerApplication
    internal fun providePublicOkHttpClient(httpLoggingInterceptor: HttpLoggingInterceptor): OkHttpClient {
        // Read and connect timeouts are each 60 seconds, and OkHttp defaults cover everything
        // else.
        return OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    /**
     * The PublicApiService parameter makes this client depend on the public chain, which the
     * authenticator uses for token calls.
     */
    @Provides
    @Named(SECURE_API)
    @PerApplication
    internal fun provideSecureOkHttpClient(
        storage: OAuth2TokenStorage,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        publicApiService: PublicApiService
    ): OkHttpClient {
        // The interceptor runs on every request, while OkHttp calls the authenticator only when a
        // response asks for authentication, such as a 401.
        return OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(AccessTokenInterceptor(storage))
            .authenticator(TokenAuthenticator(publicApiService, storage))
            .build()
    }

    /**
     * One shared instance is given to both client providers.
     */
    @Provides
    @PerApplication
    @SuppressLint("LogNotTimber")
    internal fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
        // At BODY level, each request and response line, header and body goes to Logcat under the
        // "OkHttp" tag.
        return HttpLoggingInterceptor { message -> Log.d("OkHttp", message) }
            .setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    /**
     * PublicApi is injected from a provider not in this module, and Gson comes from GsonModule.
     */
    @Provides
    @PerApplication
    internal fun providePublicApiService(publicApi: PublicApi, gson: Gson): PublicApiService {
        return PublicApiService(publicApi, gson)
    }

    @Provides
    @PerApplication
    internal fun provideSecureApiService(secureApi: SecureApi, gson: Gson): SecureApiService {
        return SecureApiService(secureApi, gson)
    }

    /**
     * The same value feeds both Retrofit builders. The "renbeza.api" system property points the
     * app at another server, such as the local replacement in stubs/server.
     */
    private fun getApiBaseUrl(): String {
        // Retrofit rejects a base URL whose path lacks a trailing '/', so any override must keep
        // one, as the default does.
        return System.getProperty("renbeza.api", "https://app.example/api/v1/")
    }
}
