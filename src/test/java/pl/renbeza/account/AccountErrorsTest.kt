/*
 * Checks the error texts the account screens show for HTTP codes, for form validation and for
 * profile edits. Some cases go through the backend replacement, where seeded accounts such as the
 * deactivated one produce the codes. Others call the LoginErrors, RegisterErrors,
 * ResetPasswordErrors and ProfileErrors mappers directly with a built ApiException to reach
 * further codes. Texts are read from TextInputLayout errors or from the snackbar through the
 * shared helpers of the account package. They are compared with string resources rather than
 * literal words.
 */
package pl.renbeza.account

import android.view.View
import android.widget.CheckBox
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.renbeza.R
import pl.renbeza.TestBackend
import pl.renbeza.lib.ui.LoginErrors
import pl.renbeza.lib.ui.ProfileErrors
import pl.renbeza.lib.ui.RegisterErrors
import pl.renbeza.lib.ui.ResetPasswordErrors
import pl.renbeza.lib.util.ApiException
import pl.renbeza.ui.login.EXTRA_SESSION_EXPIRED
import pl.renbeza.ui.login.LoginActivity
import pl.renbeza.ui.others.list.OthersActivity
import pl.renbeza.ui.profile.ProfileActivity
import pl.renbeza.ui.register.RegisterActivity
import pl.renbeza.ui.resetPassword.ResetPasswordActivity
import pl.renbeza.waitFor
import java.net.UnknownHostException

/**
 * The error texts of each HTTP code the account screens map, the form validators and the profile's
 * edit rules.
 */
@RunWith(RobolectricTestRunner::class)
class AccountErrorsTest {

    @Test
    fun loginErrorTextsPerCode() {
        TestBackend.start()
        // visible() attaches the window, so the snackbar and error views can be found and shown.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().visible().get()
        val root = login.findViewById<View>(R.id.loginLayout)
        // 401: the account is deactivated
        logIn(login, "ewa.zawieszona@example.pl", "Haslo1234")
        // The login answer arrives through the main looper, so the test waits for the error before
        // comparing its text.
        waitFor { login.error(R.id.loginEmailWrapper) != null }
        assertEquals(login.getString(R.string.email_deactivated), login.error(R.id.loginEmailWrapper))
        // A refused login must leave no session in the preferences.
        assertFalse(prefs.isUserLoggedIn())

        // Clearing the error first shows that the 409 call below sets the text again, rather than
        // the 401 result lingering.
        login.findViewById<TextInputLayout>(R.id.loginEmailWrapper).error = null
        LoginErrors.showApiError(ApiException(409, "Conflict"), login, root)
        assertEquals(login.getString(R.string.email_deactivated), login.error(R.id.loginEmailWrapper))
        // A code with no text of its own falls back to the general error in a snackbar.
        LoginErrors.showApiError(ApiException(500, "Server error"), login, root)
        assertSnackbar(login, R.string.default_error)
        // The UnknownHostException is wrapped in a RuntimeException, so the assertion expects the
        // screen to recognise it as the cause and show the no-connection text.
        login.onLoginError(RuntimeException(UnknownHostException("app.example")))
        assertSnackbar(login, R.string.no_internet_connection)
    }

    @Test
    fun registerErrorTextsPerCode() {
        TestBackend.start()
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().visible().get()
        // Ticks the required agreement so the register taps below reach the server instead of
        // stopping at validation.
        register.findViewById<View>(R.id.checkbox1).performClick()
        // 400: an active account has this email; 409: a deactivated one has
        register(register, "anna.kowalska@example.pl")
        // The email of an existing active account gives 400, which shows as a snackbar rather than
        // a field error.
        assertSnackbar(register, R.string.email_already_exists)
        register(register, "ewa.zawieszona@example.pl")
        waitFor { register.error(R.id.registerEmailWrapper) != null }
        assertEquals(register.getString(R.string.email_deactivated), register.error(R.id.registerEmailWrapper))
        // A refused registration must not move on to the login screen.
        assertNull(shadowOf(register).nextStartedActivity)

        // 422 is fed straight to the mapper and is expected to fall back to the general text.
        RegisterErrors.showApiError(ApiException(422, "Unprocessable"), register, register.findViewById(R.id.registerLayout))
        assertSnackbar(register, R.string.default_error)
    }

    @Test
    fun resetPasswordAndProfileErrorTextsPerCode() {
        TestBackend.start()
        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java).setup().visible().get()
        ResetPasswordErrors.showApiError(ApiException(409, "Conflict"), reset, reset.findViewById(R.id.resetPasswordLayout))
        assertSnackbar(reset, R.string.default_error)

        val others = Robolectric.buildActivity(OthersActivity::class.java).setup().visible().get()
        val root = others.findViewById<View>(R.id.othersLayout)
        // ProfileErrors also takes the preferences, because some codes end the session.
        ProfileErrors.showApiError(ApiException(500, "Server error"), others, root, prefs)
        assertSnackbar(others, R.string.default_error)
        // 400 ends the session like 401
        prefs.accessToken = "access"
        prefs.refreshToken = "refresh"
        // The fake tokens give the preferences a session for the 400 to end. isUserLoggedIn then
        // turns false.
        ProfileErrors.showApiError(ApiException(400, "Bad request"), others, root, prefs)
        assertFalse(prefs.isUserLoggedIn())
        // The ended session opens login with EXTRA_SESSION_EXPIRED set to true.
        val login = shadowOf(others).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertTrue(login.getBooleanExtra(EXTRA_SESSION_EXPIRED, false))
    }

    @Test
    fun formsValidateOnFocusLossAndOnTap() {
        // No backend is started, because every check here stops before a request.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().visible().get()
        // Spaces only count as empty, giving field_required rather than invalid_email.
        login.text(R.id.loginEmail).setText("   ")
        // Haslo12 (7 characters) fails and Haslo123 (8) passes below, so here the password check
        // turns on length alone.
        login.text(R.id.loginPassword).setText("Haslo12")
        login.findViewById<View>(R.id.loginButton).performClick()
        assertEquals(login.getString(R.string.field_required), login.error(R.id.loginEmailWrapper))
        assertEquals(login.getString(R.string.invalid_password), login.error(R.id.loginPasswordWrapper))
        login.text(R.id.loginPassword).setText("Haslo123")
        // Moving focus into the password and then out of it validates it again, which clears the
        // earlier error.
        login.text(R.id.loginPassword).requestFocus()
        login.text(R.id.loginEmail).requestFocus()
        assertNull(login.error(R.id.loginPasswordWrapper))

        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().visible().get()
        register.text(R.id.registerPassword).setText("Haslo12")
        // Focus walks through every field and back to email, so each field loses focus once and is
        // checked without a tap. The empty repeat field gets field_required.
        listOf(R.id.registerEmail, R.id.registerPassword, R.id.repeatPassword, R.id.registerEmail)
            .forEach { register.text(it).requestFocus() }
        assertEquals(register.getString(R.string.field_required), register.error(R.id.registerEmailWrapper))
        assertEquals(register.getString(R.string.invalid_password), register.error(R.id.registerPasswordWrapper))
        assertEquals(register.getString(R.string.field_required), register.error(R.id.repeatPasswordWrapper))

        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java).setup().visible().get()
        reset.text(R.id.email).requestFocus()
        // Losing focus alone, with nothing typed, already marks the empty field.
        reset.text(R.id.email).clearFocus()
        assertEquals(reset.getString(R.string.field_required), reset.error(R.id.emailWrapper))
    }

    @Test
    fun profileEditValidatesSavesOnlyChangesAndRefusesAnOccupiedEmail() {
        TestBackend.start()
        // A fresh account starts with an empty profile, which the required-field checks below rely
        // on.
        val email = registerAndLogIn()
        val profile = openProfile()
        // The profile loads through the looper, and the email view shows once it has arrived.
        waitFor { profile.findViewById<View>(R.id.email)?.isShown == true }

        // a fresh account lacks the required fields; a typed phone must be a number
        edit(profile)
        // A letter makes the phone invalid, and clearing the email adds it to the required list
        // checked below.
        profile.text(R.id.phoneEditText).setText("600-12a")
        profile.text(R.id.emailEditText).setText("")
        profile.findViewById<View>(R.id.toolbarEdit).performClick()
        listOf(R.id.firstNameWrapper, R.id.lastNameWrapper, R.id.postcodeWrapper, R.id.cityWrapper,
            R.id.addressWrapper, R.id.emailWrapper).forEach {
            assertEquals(profile.getString(R.string.field_required), profile.error(it))
        }
        assertEquals(profile.getString(R.string.invalid_phone), profile.error(R.id.phoneWrapper))

        // the SMS agreement needs a phone number
        listOf(R.id.firstNameEditText to "Ola", R.id.lastNameEditText to "Lis", R.id.postcodeEditText to "00-001",
            R.id.cityEditText to "Gdańsk", R.id.addressEditText to "ul. Krótka 1", R.id.phoneEditText to "",
            R.id.emailEditText to email).forEach { (id, value) -> profile.text(id).setText(value) }
        // Checking the SMS agreement with an empty phone gives phone_not_exists. Unchecking it
        // lets the same form save.
        profile.findViewById<CheckBox>(R.id.checkbox2).isChecked = true
        profile.findViewById<View>(R.id.toolbarEdit).performClick()
        assertEquals(profile.getString(R.string.phone_not_exists), profile.error(R.id.phoneWrapper))
        profile.findViewById<CheckBox>(R.id.checkbox2).isChecked = false
        profile.findViewById<View>(R.id.toolbarEdit).performClick()
        // Waits for both the saved city in the preferences and the return to view mode.
        waitFor { prefs.profile!!.city == "Gdańsk" && profile.findViewById<View>(R.id.email)?.isShown == true }

        // nothing changed: no request, which would have ended this stale session
        val tokens = prefs.accessToken to prefs.refreshToken
        // Stale tokens would fail any request and end the session, so staying logged in shows that
        // the unchanged save sent nothing.
        prefs.accessToken = "stale"
        prefs.refreshToken = "stale"
        edit(profile)
        profile.findViewById<View>(R.id.toolbarEdit).performClick()
        waitFor { profile.findViewById<View>(R.id.email)?.isShown == true }
        // Gives one second for any login screen to be started. The timeout is expected, and
        // runCatching swallows it.
        runCatching { waitFor(1_000) { shadowOf(profile).peekNextStartedActivity() != null } }
        assertNull(shadowOf(profile).nextStartedActivity)
        assertTrue(prefs.isUserLoggedIn())

        // 409: the email belongs to another account
        prefs.accessToken = tokens.first
        // The real tokens are restored so that the 409 comes from the email check and not from
        // authentication.
        prefs.refreshToken = tokens.second
        edit(profile)
        profile.text(R.id.emailEditText).setText("anna.kowalska@example.pl")
        profile.findViewById<View>(R.id.toolbarEdit).performClick()
        assertSnackbar(profile, R.string.email_occupied)
        // A refused email leaves the stored profile and the session untouched.
        assertEquals(email, prefs.profile!!.email)
        assertTrue(prefs.isUserLoggedIn())
    }

    /**
     * Fills valid, matching passwords so that only the email decides the server's answer.
     */
    private fun register(register: RegisterActivity, email: String) {
        register.text(R.id.registerEmail).setText(email)
        register.text(R.id.registerPassword).setText("Haslo1234")
        register.text(R.id.repeatPassword).setText("Haslo1234")
        register.findViewById<View>(R.id.registerButton).performClick()
    }

    private fun edit(profile: ProfileActivity) {
        profile.findViewById<View>(R.id.toolbarEdit).performClick()
        // Edit mode is entered only once the looper has shown the edit fields, so callers can type
        // right away.
        waitFor { profile.findViewById<View>(R.id.emailEditText)?.isShown == true }
    }
}
