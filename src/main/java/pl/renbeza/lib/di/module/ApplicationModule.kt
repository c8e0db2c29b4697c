/*
 * Dagger module for application-lifetime bindings, built with the App instance. It opens a private
 * SharedPreferences file from a named code and mode, and wraps it with Gson in a single
 * AppPreferences. That same object also serves as the OAuth2 token storage. Each domain repository
 * interface is bound to its data-layer class, and including ApiModule brings the Retrofit APIs
 * into the same component.
 */
package pl.renbeza.lib.di.module

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import pl.renbeza.app.App
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.auth.OAuth2TokenStorage
import pl.renbeza.data.news.repository.NewsDataRepository
import pl.renbeza.data.others.repository.ContentDataRepository
import pl.renbeza.data.poi.repository.PoiDataRepository
import pl.renbeza.domain.news.repository.NewsRepository
import pl.renbeza.domain.others.repository.ContentRepository
import pl.renbeza.domain.poi.repository.PoiRepository
import pl.renbeza.lib.di.DaggerNames.Companion.PREFERENCES_CODE
import pl.renbeza.lib.di.DaggerNames.Companion.PREFERENCES_MODE
import pl.renbeza.lib.di.qualifier.ApplicationContext
import pl.renbeza.lib.di.scope.PerApplication
import javax.inject.Named

@Module(includes = [(ApiModule::class)])
class ApplicationModule(private val application: App) {

    @PerApplication
    @ApplicationContext
    @Provides
    internal fun provideApplicationContext(): Context = application

    @Provides
    @PerApplication
    fun providePreferences(gson: Gson, sharedPreferences: SharedPreferences): AppPreferences = AppPreferences(gson, sharedPreferences)

    @PerApplication
    @Provides
    internal fun provideInternalPreferences(@ApplicationContext context: Context, @Named(PREFERENCES_CODE) preferencesCode: String, @Named(PREFERENCES_MODE) preferencesMode: Int): SharedPreferences {
        return context.getSharedPreferences(preferencesCode, preferencesMode)
    }

    @PerApplication
    @Provides
    fun provideOAuth2TokenStorage(preferences: AppPreferences): OAuth2TokenStorage = preferences

    @Named(PREFERENCES_CODE)
    @PerApplication
    @Provides
    internal fun providePreferencesCode(): String = "preferences"

    @Named(PREFERENCES_MODE)
    @PerApplication
    @Provides
    internal fun providePreferencesMode(): Int = Context.MODE_PRIVATE

    @PerApplication
    @Provides
    internal fun provideNewsRepository(newsDataRepository: NewsDataRepository): NewsRepository {
        return newsDataRepository
    }

    @PerApplication
    @Provides
    internal fun providePoiRepository(poiDataRepository: PoiDataRepository): PoiRepository {
        return poiDataRepository
    }

    @PerApplication
    @Provides
    internal fun provideContentRepository(contentDataRepository: ContentDataRepository): ContentRepository {
        return contentDataRepository
    }
}
