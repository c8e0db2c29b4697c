/*
 * Runs the registration screen. It validates the email, password, repeated password and the
 * required agreement checkbox, then passes the data to the injected presenter, which answers
 * through the RegisterContract.View callbacks. After a successful registration it sets a
 * preferences flag and opens the login screen for a result. An OK result from there, or
 * onLoginSuccess, finishes this screen with RESULT_OK. To show errors, it walks the throwable's
 * cause chain and picks an API, no-internet or default error display on registerLayout.
 */
package pl.renbeza.ui.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_register.*
import pl.renbeza.R
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.others.repository.ContentDataRepository
import pl.renbeza.lib.di.module.ActivityModule
import pl.renbeza.lib.di.component.DaggerActivityComponent
import pl.renbeza.lib.ext.isValidEmail
import pl.renbeza.lib.ext.isValidPassword
import pl.renbeza.lib.ext.string
import pl.renbeza.lib.mvp.MVPActivity
import pl.renbeza.lib.ui.DefaultErrors
import pl.renbeza.lib.ui.LoginErrors
import pl.renbeza.lib.ui.RegisterErrors
import pl.renbeza.lib.ui.RequestCodes
import pl.renbeza.lib.util.ApiException
import pl.renbeza.lib.util.makeSpannableString
import pl.renbeza.ui.login.LoginActivity
import pl.renbeza.ui.others.details.RegulationsActivity

class RegisterActivity : MVPActivity<RegisterContract.View, RegisterPresenter>(),
    RegisterContract.View {

    /**
     * This screen exposes no progress bar to the base class.
     */
    override val progressBar: ProgressBar?
        get() = null

    @Inject
    override lateinit var presenter: RegisterPresenter

    @Inject
    lateinit var prefs: AppPreferences

    override val view: RegisterContract.View get() = this

    /**
     * Builds the Dagger component from the application component; injectDependencies reads
     * activityComponent, so it relies on this having run first.
     */
    override fun setActivityComponent() {
        activityComponent = DaggerActivityComponent.builder()
            .activityModule(ActivityModule(this))
            .applicationComponent(applicationComponent)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)

        setupUIWithHideSoftKeyboardOnTap(registerLayout)
        toolbarImg.visibility = View.VISIBLE
        // The toolbar image works as a back button that only closes the screen.
        toolbarImg.setOnClickListener {
            finish()
        }
        toolbarTitle.text = string(R.string.register_tab)
        setFormValidation()
        setRegulationsHyperlinks()
    }

    /**
     * Replaces the first agreement's text with a spannable built over its characters 36 to 63; the
     * lambda passed along opens RegulationsActivity with the regulations content path code.
     */
    private fun setRegulationsHyperlinks() {
        marketingAgreement1Text.text = makeSpannableString(marketingAgreement1Text,
            36,
            63
        ) {
            startActivity(
                Intent(this, RegulationsActivity::class.java)
                    .putExtra(RegulationsActivity.CONTENT_PATH_EXTRA, ContentDataRepository.ContentPath.REGULATIONS.code)
            )
        }
    }

    override fun injectDependencies() {
        activityComponent.inject(this)
    }

    override fun onRegisterSuccess() {
        // The flag is stored before the login screen starts, so it stays set whatever the login
        // result is.
        prefs.recentlyRegistered = true
        // LOGIN_REQUEST_CODE: login screen opened after registration
        startActivityForResult(Intent(this, LoginActivity::class.java), RequestCodes.LOGIN_REQUEST_CODE)
    }

    override fun onRegisterError(e: Throwable) {
        handleError(e)
        // The early returns in handleError only leave handleError, so every registration error
        // ends with RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the login request finishes this screen; any other result leaves
        // the user on the form.
        if (requestCode == RequestCodes.LOGIN_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun onLoginSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onLoginError(e: Throwable) {
        // Walks e and its causes, and an ApiException anywhere in the chain wins over
        // UnknownHostException; for example, an IOException wrapping an ApiException shows the
        // login API error.
        generateSequence(e) { it.cause }.toList().find { it is ApiException }?.let {
            LoginErrors.showApiError(it as ApiException, this, registerLayout)
            return
        }
        generateSequence(e) { it.cause }.toList().find { it is UnknownHostException }?.let {
            DefaultErrors.showNoInternetError(it as UnknownHostException, this, registerLayout)
            return
        }
        // RESULT_CANCELED is set only on this fallback path, because both branches above return
        // first.
        DefaultErrors.showDefaultError(e, this, registerLayout)
        setResult(Activity.RESULT_CANCELED)
    }

    private fun setFormValidation() {
        // Each field is validated when it loses focus, so its error appears as the user moves on.
        registerEmail.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validateRegisterEmailAndSetErrors()
            }
        }
        registerPassword.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validateRegisterPasswordAndSetErrors()
            }
        }
        repeatPassword.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validateRepeatPasswordAndSetErrors()
            }
        }
        registerButton.setOnClickListener {
            // All four checks run before the condition below, so every invalid field shows its
            // error at once, not just the first one.
            validateRegisterEmailAndSetErrors()
            validateRegisterPasswordAndSetErrors()
            validateRepeatPasswordAndSetErrors()
            validateRegisterAgreement()
            // Only the email is trimmed; passwords are compared and sent exactly as typed.
            val email = registerEmail.text.toString().trim()
            val password = registerPassword.text.toString()
            val passwordRepeat = repeatPassword.text.toString()
            if (email.isValidEmail() &&
                password.isValidPassword() &&
                password == passwordRepeat && checkbox1.isChecked
            ) {
                // checkbox1 is required, so it is always true here; the optional checkbox2 goes in
                // as the fourth argument.
                presenter.register(
                    email,
                    password,
                    checkbox1.isChecked,
                    checkbox2.isChecked
                )
            }
        }
    }

    private fun validateRegisterAgreement() {
        agreementRequired.visibility = if (checkbox1.isChecked) View.GONE else View.VISIBLE
    }

    private fun validateRegisterEmailAndSetErrors() {
        // A blank email gets the required message instead of the invalid-format one.
        val text = registerEmail.text.toString().trim()
        registerEmailWrapper.error = when {
            text.isBlank() -> string(R.string.field_required)
            !text.isValidEmail() -> string(R.string.invalid_email)
            else -> null
        }
    }

    private fun validateRegisterPasswordAndSetErrors() {
        val password = registerPassword.text.toString()
        registerPasswordWrapper.error = when {
            password.isEmpty() -> string(R.string.field_required)
            !password.isValidPassword() -> string(R.string.invalid_password)
            else -> null
        }
    }

    private fun validateRepeatPasswordAndSetErrors() {
        val password = repeatPassword.text.toString()
        repeatPasswordWrapper.error = when {
            password.isEmpty() -> string(R.string.field_required)
            // Compares against the first password's current text, so editing that field later
            // leaves this error unchanged until this field is validated again.
            password != registerPassword.text.toString() ->
                string(R.string.passwords_not_same)
            else -> null
        }
    }

    /**
     * Uses the same cause-chain lookup as onLoginError, but with the registration API error
     * display and no result change.
     */
    private fun handleError(e: Throwable) {
        generateSequence(e) { it.cause }.toList().find { it is ApiException }?.let {
            RegisterErrors.showApiError(it as ApiException, this, registerLayout)
            return
        }
        generateSequence(e) { it.cause }.toList().find { it is UnknownHostException }?.let {
            DefaultErrors.showNoInternetError(it as UnknownHostException, this, registerLayout)
            return
        }
        DefaultErrors.showDefaultError(e, this, registerLayout)
    }
}
