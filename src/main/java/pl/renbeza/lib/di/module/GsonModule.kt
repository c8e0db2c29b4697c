/*
 * Provides one default-configured Gson per application component and a Retrofit converter factory
 * that wraps that same instance, so converted responses and other Gson users share the same
 * settings.
 */
package pl.renbeza.lib.di.module

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import pl.renbeza.lib.di.scope.PerApplication
import retrofit2.converter.gson.GsonConverterFactory

@Module
class GsonModule {

    @PerApplication
    @Provides
    internal fun provideGson(): Gson = Gson()

    @PerApplication
    @Provides
    internal fun provideGsonConverterFactory(gson: Gson): GsonConverterFactory
            = GsonConverterFactory.create(gson)
}
