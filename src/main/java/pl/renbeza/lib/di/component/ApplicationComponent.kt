/*
 * Root Dagger component for application-lifetime objects from ApplicationModule and the modules it
 * includes. Its provision methods are the only bindings that ActivityComponent can reach through
 * its dependency on this component.
 */
package pl.renbeza.lib.di.component

import android.content.Context
import com.google.gson.Gson
import dagger.Component
import pl.renbeza.app.App
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.service.PublicApiService
import pl.renbeza.data.service.SecureApiService
import pl.renbeza.domain.news.repository.NewsRepository
import pl.renbeza.domain.others.repository.ContentRepository
import pl.renbeza.domain.poi.repository.PoiRepository
import pl.renbeza.lib.di.module.ApplicationModule
import pl.renbeza.lib.di.qualifier.ApplicationContext
import pl.renbeza.lib.di.scope.PerApplication

@PerApplication
@Component(modules = [(ApplicationModule::class)])
interface ApplicationComponent {

    /**
     * Fills App's injected members; App also holds this component, and BaseActivity reads it from
     * there.
     */
    fun inject(androidApplication: App)

    @ApplicationContext
    fun context(): Context

    fun preferences(): AppPreferences

    fun gson(): Gson

    fun newsRepository(): NewsRepository

    fun poiRepository(): PoiRepository

    fun contentRepository(): ContentRepository

    fun publicApiService(): PublicApiService

    fun secureApiService(): SecureApiService

}
