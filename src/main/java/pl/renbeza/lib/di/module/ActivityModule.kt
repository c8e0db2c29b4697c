/*
 * Dagger module that exposes the activity it was built with as the activity-qualified Context.
 */
package pl.renbeza.lib.di.module

import android.app.Activity
import android.content.Context
import dagger.Module
import dagger.Provides
import pl.renbeza.lib.di.qualifier.ActivityContext
import pl.renbeza.lib.di.scope.PerActivity

@Module
class ActivityModule(private val activity: Activity) {

    /**
     * The component keeps this activity referenced for its whole lifetime.
     */
    @PerActivity
    @ActivityContext
    @Provides
    internal fun provideActivityContext(): Context = activity
}
