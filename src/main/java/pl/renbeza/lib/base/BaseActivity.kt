/*
 * Base activity whose onCreate has the subclass set its Dagger activity component and then inject
 * its dependencies. It also exposes the application-wide component held by App, and can attach
 * touch listeners so that touching views other than EditText calls hideSoftKeyboard.
 */
package pl.renbeza.lib.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import pl.renbeza.app.App
import pl.renbeza.lib.di.component.ActivityComponent
import pl.renbeza.lib.di.component.ApplicationComponent
import pl.renbeza.lib.util.hideSoftKeyboard

abstract class BaseActivity : AppCompatActivity() {

    lateinit var activityComponent: ActivityComponent

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityComponent()
        // This runs after setActivityComponent so that activityComponent is assigned first;
        // reading the lateinit field before it is assigned throws.
        injectDependencies()
    }

    abstract fun injectDependencies()

    abstract fun setActivityComponent()

    /**
     * The cast throws ClassCastException if the running Application is not an App.
     */
    val applicationComponent: ApplicationComponent
            get() = (application as App).applicationComponent

    /**
     * Hide soft keyboard when tap outside EditText
     */
    fun setupUIWithHideSoftKeyboardOnTap(view: View) {
        // Set up touch listener for non-editText boxes to hide keyboard.
        if (view !is EditText) {
            view.setOnTouchListener { v, _ ->
                hideSoftKeyboard(this, v)
                // Returning false leaves the touch unconsumed, so the view still handles it as
                // usual.
                false
            }
        }

        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            (0 until view.childCount)
                    .flatMap { view.children }
                    .forEach { setupUIWithHideSoftKeyboardOnTap(it) }
        }
    }
}
