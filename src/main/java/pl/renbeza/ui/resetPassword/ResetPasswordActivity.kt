/*
 * Shows an email field and a button that asks the presenter to send a password-reset request, and
 * closes with RESULT_OK once the request succeeds. The Dagger activity component is built from
 * this activity and the application component, and then the presenter is injected. The email is
 * checked when the field loses focus and again when the button is pressed. Presenter errors are
 * sorted by walking the throwable and its causes: an empty body counts as success, and then API
 * errors, missing network and a default message are tried in that order.
 */
package pl.renbeza.ui.resetPassword

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.textfield.TextInputEditText

import java.net.UnknownHostException

import javax.inject.Inject

import pl.renbeza.R
import pl.renbeza.data.auth.request.ResetPasswordRequestBody
import pl.renbeza.lib.di.component.DaggerActivityComponent
import pl.renbeza.lib.di.module.ActivityModule
import pl.renbeza.lib.ext.isValidEmail
import pl.renbeza.lib.ext.string
import pl.renbeza.lib.mvp.MVPActivity
import pl.renbeza.lib.ui.DefaultErrors
import pl.renbeza.lib.ui.ResetPasswordErrors
import pl.renbeza.lib.ui.RenbezaTextInputLayout
import pl.renbeza.lib.util.ApiException
import pl.renbeza.lib.util.EmptyBodyException

class ResetPasswordActivity: MVPActivity<ResetPasswordContract.View, ResetPasswordPresenter>(),
    ResetPasswordContract.View {

    @Inject
    override lateinit var presenter: ResetPasswordPresenter

    override val view: ResetPasswordContract.View get() = this

    override val progressBar: ProgressBar? get() = findViewById(R.id.progressBar)

    override fun setActivityComponent() {
        activityComponent = DaggerActivityComponent.builder()
            .activityModule(ActivityModule(this))
            .applicationComponent(applicationComponent)
            .build()
    }

    override fun injectDependencies() {
        activityComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)
        setToolbar()

        val layout = findViewById<ConstraintLayout>(R.id.resetPasswordLayout)
        setupUIWithHideSoftKeyboardOnTap(layout)
        setFormValidation()

        findViewById<Button>(R.id.resetPasswordButton).setOnClickListener {
            onResetPasswordClicked()
        }
    }

    override fun setProgressVisibility(visible: Boolean) {
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setFormValidation() {
        findViewById<TextInputEditText>(R.id.email)
            .setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    // The check runs only when focus leaves the field, so no error is shown while
                    // the user is still typing.
                    validateEmailAndSetError()
                }
            }
    }

    private fun validateEmailAndSetError() {
        val email = findViewById<TextInputEditText>(R.id.email).text
            .toString().trim()
        // The blank check comes first: "  " trims to empty and gets field_required, a non-blank
        // value that fails isValidEmail gets invalid_email, and a valid one clears the error with
        // null.
        findViewById<RenbezaTextInputLayout>(R.id.emailWrapper).error = when{
            email.isBlank() -> this.string(R.string.field_required)
            !email.isValidEmail() -> this.string(R.string.invalid_email)
            else -> null
        }
    }

    private fun onResetPasswordClicked() {
        // This repeats the focus-loss check, so the error still appears if the field never lost
        // focus before the press.
        validateEmailAndSetError()

        val email = findViewById<TextInputEditText>(R.id.email).text
            .toString().trim()

        // Only an address that passes isValidEmail is sent, and otherwise the error set above is
        // the only feedback.
        if (email.isValidEmail()) {
            presenter.resetPassword(
                ResetPasswordRequestBody(email)
            )
        }
    }

    private fun setToolbar() {
        findViewById<ImageView>(R.id.toolbarImg).apply {
            setVisibility(View.VISIBLE)
            setOnClickListener {
                finish()
            }
        }
        findViewById<TextView>(R.id.toolbarTitle).apply {
            setText(this@ResetPasswordActivity.string(R.string.reset_password_tab))
        }
    }

    override fun onResetPasswordSuccess() {
        handleSuccess()
    }

    override fun onResetPasswordError(e: Throwable) {
        handleError(e)
    }

    private fun handleSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun handleError(e: Throwable) {
        // Walk the whole cause chain so wrapped errors are recognised too
        val throwableList = mutableListOf<Throwable>()
        // For example, an ApiException wrapped inside another exception is collected as the second
        // entry of this list.
        var temp: Throwable? = e
        while (temp != null) {
            throwableList.add(temp)
            temp = temp.cause
        }

        // An EmptyBodyException anywhere in the chain counts as success and takes priority over
        // every other error type in the chain.
        if (throwableList.any { it is EmptyBodyException }) {
            handleSuccess()
            return
        }

        // Only the first ApiException in the chain is shown, and it wins over any
        // UnknownHostException that is also present.
        throwableList.filterIsInstance<ApiException>().firstOrNull()?.let {
            ResetPasswordErrors.showApiError(it, this, findViewById(R.id.resetPasswordLayout))
            return
        }

        throwableList.filterIsInstance<UnknownHostException>().firstOrNull()?.let {
            DefaultErrors.showNoInternetError(
                it,
                this,
                findViewById(R.id.resetPasswordLayout)
            )
            return
        }

        // The top-level throwable, not one of its causes, is passed to the default error display.
        DefaultErrors.showDefaultError(
            e,
            this,
            findViewById(R.id.resetPasswordLayout)
        )
    }
}
