/*
 * Sets up the application: a lazily built Dagger component shared with the rest of the app, and on
 * start crash reporting, Timber logging, Bugfender logging and Firebase topic subscriptions, in
 * that order.
 */
package pl.renbeza.app

import androidx.multidex.MultiDexApplication

import com.bugfender.sdk.Bugfender
import com.crashlytics.android.Crashlytics
import com.google.firebase.messaging.FirebaseMessaging

import io.fabric.sdk.android.Fabric

import pl.renbeza.lib.di.component.ApplicationComponent
import pl.renbeza.lib.di.component.DaggerApplicationComponent
import pl.renbeza.lib.di.module.ApplicationModule
import pl.renbeza.loging.TimberDebugTreeImpl

import timber.log.Timber

class App : MultiDexApplication() {
  /**
   * Built on the first read of applicationComponent and reused after that; the module gets this
   * application instance.
   */
  private val appComponent by lazy {
    DaggerApplicationComponent.builder()
      .applicationModule(ApplicationModule(this))
      .build()
  }

  val applicationComponent: ApplicationComponent
    get() = appComponent

  override fun onCreate() {
    super.onCreate()
    Fabric.with(this, Crashlytics())
    Timber.plant(TimberDebugTreeImpl())
    setupBugfender()
    setupFirebase()
  }

  private fun setupFirebase() {
    // Subscribes to the pl and android topics and drops en, so messages sent to en stop reaching
    // this device.
    FirebaseMessaging.getInstance().subscribeToTopic("pl")
    FirebaseMessaging.getInstance().subscribeToTopic("android")
    FirebaseMessaging.getInstance().unsubscribeFromTopic("en")
  }

  private fun setupBugfender() {
    Bugfender.init(this, "YOUR_BUGFENDER_APP_KEY", false)
    Bugfender.enableLogcatLogging()
    Bugfender.enableUIEventLogging(this)
  }

  private fun setupLeakCanary() {
  }
}
