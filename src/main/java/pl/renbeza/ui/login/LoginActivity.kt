/*
 * Drives the login screen: it builds and injects its dependency component, shows one-off
 * snackbars, validates the credential fields and passes a valid email and password to the
 * presenter. The presenter answers through onLoginSuccess, which returns RESULT_OK and closes the
 * screen, or through onLoginError, which picks an error display by searching the exception's cause
 * chain. A tappable span on the reminder text opens the password reset screen for a result, and an
 * OK result from it shows a confirmation snackbar. Fields are checked both when they lose focus
 * and when the login button is pressed.
 */
package pl.renbeza.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import com.google.android.material.snackbar.Snackbar
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_login.*
import pl.renbeza.R
import pl.renbeza.app.AppPreferences
import pl.renbeza.lib.di.component.DaggerActivityComponent
import pl.renbeza.lib.di.module.ActivityModule
import pl.renbeza.lib.ext.isValidEmail
import pl.renbeza.lib.ext.isValidPassword
import pl.renbeza.lib.ext.string
import pl.renbeza.lib.mvp.MVPActivity
import pl.renbeza.lib.ui.DefaultErrors
import pl.renbeza.lib.ui.LoginErrors
import pl.renbeza.lib.ui.RequestCodes
import pl.renbeza.lib.util.ApiException
import pl.renbeza.lib.util.hideSoftKeyboard
import pl.renbeza.lib.util.makeSpannableString
import pl.renbeza.lib.util.showSnackBar
import pl.renbeza.ui.resetPassword.ResetPasswordActivity

/**
 * Boolean intent extra; when true, onCreate shows the email-changed snackbar.
 */
const val EXTRA_EMAIL_CHANGED = "extraEmailChanged"

/**
 * Boolean intent extra; onCreate shows the session-expired snackbar only when this is true and
 * EXTRA_EMAIL_CHANGED is not.
 */
const val EXTRA_SESSION_EXPIRED = "extraSessionExpired"

class LoginActivity : MVPActivity<LoginContract.View, LoginPresenter>(), LoginContract.View {

    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    override lateinit var presenter: LoginPresenter

    override val view: LoginContract.View
        get() = this

    override fun setActivityComponent() {
        activityComponent = DaggerActivityComponent
                .builder()
                .activityModule(ActivityModule(this@LoginActivity))
                .applicationComponent(applicationComponent)
                .build()
    }

    override fun injectDependencies() {
        // Uses activityComponent, so setActivityComponent must have assigned it before this runs.
        activityComponent.inject(this@LoginActivity)
    }

    override val progressBar: ProgressBar? get() {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        setupUIWithHideSoftKeyboardOnTap(loginLayout)

        if (prefs.recentlyRegistered) {
            hideSoftKeyboard(this@LoginActivity, null)
            showSnackBar(
                this@LoginActivity,
                loginLayout,
                Snackbar.LENGTH_LONG,
                R.string.email_send,
                R.color.success,
                R.color.white
            )
            // Clearing the flag right after showing the message keeps it from appearing again on
            // later launches of this screen.
            prefs.recentlyRegistered = false
        }

        // The extras are checked in this order, so when both are true only the email-changed
        // message is shown.
        if (intent.getBooleanExtra(EXTRA_EMAIL_CHANGED, false)) {
            showSnackBar(
                this@LoginActivity,
                loginLayout,
                Snackbar.LENGTH_LONG,
                R.string.email_changed,
                R.color.error,
                R.color.white
            )
        } else if (intent.getBooleanExtra(EXTRA_SESSION_EXPIRED, false)) {
            showSnackBar(
                this@LoginActivity,
                loginLayout,
                Snackbar.LENGTH_LONG,
                R.string.session_expired,
                R.color.error,
                R.color.white
            )
        }

        toolbarImg.apply {
            visibility = View.VISIBLE
            // The toolbar image acts as a back button that simply closes this screen.
            setOnClickListener { finish() }
        }
        toolbarTitle.text = string(R.string.login_tab)

        setFormValidation()
        remindPasswordText.apply {
            // the clickable part of the text starts at index 21
            text =
                    makeSpannableString(this,
                        21,
                        text.toString().length) {
                        // Runs when the clickable span is tapped, opening password reset as a
                        // sub-activity whose result comes back to onActivityResult.
                        val intent = Intent(this@LoginActivity, ResetPasswordActivity::class.java)
                        // RESET_PASSWORD_REQUEST_CODE must match the check in onActivityResult.
                        this@LoginActivity.startActivityForResult(intent, RequestCodes.RESET_PASSWORD_REQUEST_CODE)
                    }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result from the reset screen shows the confirmation; a cancelled or unrelated
        // result is ignored.
        if (requestCode == RequestCodes.RESET_PASSWORD_REQUEST_CODE && resultCode == Activity.RESULT_OK)
            showSnackBar(
                this@LoginActivity,
                loginLayout,
                Snackbar.LENGTH_LONG,
                R.string.reset_email_sent,
                R.color.success,
                R.color.white
            )
    }

    private fun setFormValidation() {
        // Errors are set when a field loses focus, so the user is not flagged while still typing.
        loginEmail.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validateLoginEmailAndSetError()
            }
        }

        loginPassword.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validateLoginPasswordAndSetErrors()
            }
        }

        loginButton.setOnClickListener {
            // Both validators run first so each field shows its own error at once; they only set
            // error text, so validity is tested again below with the same rules.
            validateLoginEmailAndSetError()
            validateLoginPasswordAndSetErrors()
            // The email is trimmed as in its validator, while the password is used exactly as
            // typed, spaces included.
            val email = loginEmail.text.toString().trim()
            val password = loginPassword.text.toString()

            if (email.isValidEmail() && password.isValidPassword()) {
                presenter.login(email, password)
            }
        }
    }

    /**
     * Sets or clears the email error: blank text, for example "  " trimmed to "", gives
     * field_required; non-blank text failing isValidEmail gives invalid_email; otherwise null
     * removes any earlier error.
     */
    private fun validateLoginEmailAndSetError(): Unit = with(loginEmail) {
        val email = text.toString().trim()
        loginEmailWrapper.error =
                when {
                    email.isBlank()      -> {
                        string(R.string.field_required)
                    }
                    !email.isValidEmail() -> {
                        string(R.string.invalid_email)
                    }
                    else                  -> {
                        null
                    }
                }
    }

    private fun validateLoginPasswordAndSetErrors(): Unit = with(loginPassword) {
        val password = text.toString()
        loginPasswordWrapper.error =
                when {
                    // isEmpty rather than isBlank: a password of only spaces is not reported as
                    // missing but falls through to the isValidPassword check.
                    password.isEmpty()            -> {
                        string(R.string.field_required)
                    }
                    !password.isValidPassword() -> {
                        string(R.string.invalid_password)
                    }

                    else                           -> {
                        null
                    }
                }
    }

    /**
     * Chooses one message by precedence: any ApiException in the cause chain wins, then any
     * UnknownHostException, else a generic error. For example, a RuntimeException whose cause is
     * an UnknownHostException shows the no-internet message.
     */
    override fun onLoginError(e: Throwable) {
        // look through the whole cause chain for a known error type
        val apiCauses = mutableListOf<Throwable>()
        var apiCause: Throwable? = e
        // Collects e and each nested cause until cause is null, so a wrapped exception at any
        // depth is found.
        while (apiCause != null) {
            apiCauses.add(apiCause)
            apiCause = apiCause.cause
        }
        val apiException = apiCauses.firstOrNull { it is ApiException } as ApiException?
        if (apiException != null) {
            LoginErrors.showApiError(apiException, this, loginLayout)
            return
        }
        val hostCauses = mutableListOf<Throwable>()
        var hostCause: Throwable? = e
        while (hostCause != null) {
            hostCauses.add(hostCause)
            hostCause = hostCause.cause
        }
        val noInternetException = hostCauses.firstOrNull { it is UnknownHostException } as UnknownHostException?
        if (noInternetException != null) {
            DefaultErrors.showNoInternetError(
                noInternetException,
                this,
                loginLayout
            )
            return
        }
        DefaultErrors.showDefaultError(
            e,
            this,
            loginLayout
        )
        setResult(RESULT_CANCELED)
    }

    override fun onLoginSuccess() {
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK)
        finish()
    }

    sealed class RenbezaError {

        object Generic : RenbezaError()

        data class Api(val apiMessage: String, val errorCode: Int) : RenbezaError()

        data class Application(val stacktrace: String) : RenbezaError()
    }
}
