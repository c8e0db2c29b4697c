/*
 * Creates Retrofit interface implementations once per application component. PublicApi, NewsApi,
 * PoiApi and ContentApi all come from the PUBLIC_API Retrofit instance, while SecureApi alone uses
 * the SECURE_API one. Both named instances must be provided by the included NetworkModule under
 * exactly these DaggerNames strings.
 */
package pl.renbeza.lib.di.module

import dagger.Module
import dagger.Provides
import pl.renbeza.data.api.PublicApi
import pl.renbeza.data.api.SecureApi
import pl.renbeza.data.news.network.NewsApi
import pl.renbeza.data.others.network.ContentApi
import pl.renbeza.data.poi.network.PoiApi
import pl.renbeza.lib.di.DaggerNames.Companion.PUBLIC_API
import pl.renbeza.lib.di.DaggerNames.Companion.SECURE_API
import pl.renbeza.lib.di.scope.PerApplication
import retrofit2.Retrofit
import javax.inject.Named

@Module(includes = [(NetworkModule::class)])
class ApiModule {

    @PerApplication
    @Provides
    internal fun providePublicApi(
            @Named(PUBLIC_API) retrofit: Retrofit
    ): PublicApi = retrofit.create(PublicApi::class.java)

    @PerApplication
    @Provides
    internal fun provideSecureApi(
            @Named(SECURE_API) retrofit: Retrofit
    ): SecureApi = retrofit.create(SecureApi::class.java)

    @PerApplication
    @Provides
    internal fun provideNewsApi(
            @Named(PUBLIC_API) retrofit: Retrofit
    ): NewsApi = retrofit.create(NewsApi::class.java)

    @PerApplication
    @Provides
    internal fun providePoiApi(
            @Named(PUBLIC_API) retrofit: Retrofit
    ): PoiApi = retrofit.create(PoiApi::class.java)

    @PerApplication
    @Provides
    internal fun provideContentApi(
            @Named(PUBLIC_API) retrofit: Retrofit
    ): ContentApi = retrofit.create(ContentApi::class.java)
}
