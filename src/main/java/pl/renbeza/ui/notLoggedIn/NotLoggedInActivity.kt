/*
 * Shows the login and register layout under a toolbar with a back image, and closes with RESULT_OK
 * when a login or registration started from its fragment returns successfully.
 * setActivityComponent must run before injectDependencies, because injection reads the
 * activityComponent it assigns.
 */
package pl.renbeza.ui.notLoggedIn

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import javax.inject.Inject

import pl.renbeza.R
import pl.renbeza.app.AppPreferences
import pl.renbeza.lib.base.BaseActivity
import pl.renbeza.lib.di.component.DaggerActivityComponent
import pl.renbeza.lib.di.module.ActivityModule
import pl.renbeza.lib.ext.string
import pl.renbeza.lib.ui.RequestCodes

class NotLoggedInActivity : BaseActivity() {
    @Inject
    lateinit var prefs: AppPreferences

    override fun setActivityComponent() {
        activityComponent = DaggerActivityComponent.builder()
                .activityModule(ActivityModule(this))
                .applicationComponent(applicationComponent)
                .build()
    }

    override fun injectDependencies() {
        // Fills prefs; reading prefs before this runs throws UninitializedPropertyAccessException.
        activityComponent.inject(this)
    }


    /**
     * LOGIN_REQUEST_CODE and REGISTER_REQUEST_CODE must match the ones NotLoggedInFragment passes. Any
     * other code, or a result other than RESULT_OK, leaves this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            requestCode == RequestCodes.LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK -> {
                // setResult comes before finish, so whoever started this activity gets RESULT_OK
                // instead of the default RESULT_CANCELED.
                setResult(Activity.RESULT_OK)
                finish()
            }
            requestCode == RequestCodes.REGISTER_REQUEST_CODE && resultCode == Activity.RESULT_OK -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_register)

        val imgBack = findViewById<ImageView>(R.id.toolbarImg)
        imgBack.visibility = View.VISIBLE
        // Leaving through the back image sets no result, so the starter sees RESULT_CANCELED.
        imgBack.setOnClickListener { finish() }

        findViewById<TextView>(R.id.toolbarTitle).text = string(R.string.order_tab)


    }
}
