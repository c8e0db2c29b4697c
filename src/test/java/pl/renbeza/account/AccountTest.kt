/*
 * Runs the account flows end to end against the backend replacement, stepping from screen to
 * screen by hand. A click records the intent a screen starts, and start() or buildActivity builds
 * the next screen from it. receiveResult feeds a finished screen's result code back to the screen
 * that asked for it. The top-level helpers below the class are shared with the error tests: prefs
 * reads the app's preferences, registerAndLogIn makes a fresh account per call, and assertSnackbar
 * waits out earlier snackbars before checking. Emails carry a random UUID, so repeated runs do not
 * reuse an address on the shared server.
 */
package pl.renbeza.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.renbeza.R
import pl.renbeza.TestBackend
import pl.renbeza.app.App
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.auth.request.RegisterRequestBody
import pl.renbeza.ui.login.LoginActivity
import pl.renbeza.ui.notLoggedIn.NotLoggedInActivity
import pl.renbeza.ui.others.details.RegulationsActivity
import pl.renbeza.ui.others.list.OthersActivity
import pl.renbeza.ui.profile.ProfileActivity
import pl.renbeza.ui.register.RegisterActivity
import pl.renbeza.ui.resetPassword.ResetPasswordActivity
import pl.renbeza.visibleTexts
import pl.renbeza.waitFor
import java.time.Duration
import java.util.UUID

/**
 * The account jobs run from the Others screen against the backend replacement: log in, register,
 * reset the password, the profile and the session.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    @Test
    fun logInFromOthersAndFromTheNotLoggedInScreen() {
        TestBackend.start()
        // The controller is kept to drive the Others screen through a restart later.
        val othersScreen = Robolectric.buildActivity(OthersActivity::class.java).setup()
        val others = othersScreen.get()
        others.findViewById<View>(R.id.login).performClick()
        val login = start<LoginActivity>(others)

        // focus loss checks the field left, a tap checks both
        login.text(R.id.loginEmail).requestFocus()
        // 'anna.kowalska@' fails the email check as soon as focus moves to the password. The empty
        // password is only checked on the tap.
        login.text(R.id.loginEmail).setText("anna.kowalska@")
        login.text(R.id.loginPassword).requestFocus()
        assertEquals(login.getString(R.string.invalid_email), login.error(R.id.loginEmailWrapper))
        login.findViewById<View>(R.id.loginButton).performClick()
        assertEquals(login.getString(R.string.field_required), login.error(R.id.loginPasswordWrapper))

        // A wrong password for an existing account shows the combined email-or-password text and
        // stores no session.
        logIn(login, "anna.kowalska@example.pl", "Zle_haslo1")
        assertSnackbar(login, R.string.invalid_email_or_password)
        assertFalse(prefs.isUserLoggedIn())

        logIn(login, "anna.kowalska@example.pl", "Haslo1234")
        // A successful login finishes the screen with RESULT_OK and stores the session and the
        // profile.
        waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertTrue(prefs.isUserLoggedIn())
        assertEquals("Kowalska", prefs.profile!!.lastName)
        // Taking Others through the lifecycle back to resumed is what the visibility checks below
        // depend on: once logged in, userProfile shows and login hides.
        othersScreen.pause().stop().restart().start().resume()
        assertEquals(View.VISIBLE, others.findViewById<View>(R.id.userProfile).visibility)
        assertEquals(View.GONE, others.findViewById<View>(R.id.login).visibility)

        // the not-logged-in screen opens login for a result and closes with it
        prefs.clearUserData()
        // clearUserData has dropped the session, so the not-logged-in screen starts on a
        // logged-out app.
        val notLoggedIn = Robolectric.buildActivity(NotLoggedInActivity::class.java).setup().get()
        notLoggedIn.findViewById<View>(R.id.loginButton).performClick()
        // Reads the for-result request so that the login result can be handed back with
        // receiveResult.
        val request = shadowOf(notLoggedIn).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, request.intent.component!!.className)
        val login2 = Robolectric.buildActivity(LoginActivity::class.java, request.intent).setup().get()
        logIn(login2, "anna.kowalska@example.pl", "Haslo1234")
        waitFor { login2.isFinishing }
        // The result data is null, so the asserts below show the screen reacts to the code alone.
        shadowOf(notLoggedIn).receiveResult(request.intent, shadowOf(login2).resultCode, null)
        assertTrue(notLoggedIn.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(notLoggedIn).resultCode)
    }

    @Test
    fun registerThenLogInClosesBoth() {
        TestBackend.start()
        val others = Robolectric.buildActivity(OthersActivity::class.java).setup().get()
        others.findViewById<View>(R.id.signup).performClick()
        val registerRequest = shadowOf(others).nextStartedActivityForResult
        val register = Robolectric.buildActivity(RegisterActivity::class.java, registerRequest.intent)
            .setup().visible().get()

        // the regulations link opens the regulations page
        val agreement = register.findViewById<TextView>(R.id.marketingAgreement1Text)
        // single() fails unless the agreement text holds exactly one link.
        val link = (agreement.text as Spanned).getSpans(0, agreement.text.length, ClickableSpan::class.java).single()
        link.onClick(agreement)
        val regulations = start<RegulationsActivity>(register)
        // The page title arrives after loading, so the test waits for the expected heading.
        waitFor { regulations.findViewById<TextView>(R.id.toolbarTitle).text.toString() == "Regulamin aplikacji mobilnej" }

        // a tap checks every field and the required agreement
        val email = "nowa.${UUID.randomUUID()}@example.pl"
        register.text(R.id.registerEmail).setText(email)
        register.text(R.id.registerPassword).setText("Haslo1234")
        // The repeat differs by two characters and no agreement is ticked, so one tap shows both
        // errors.
        register.text(R.id.repeatPassword).setText("Haslo12345")
        register.findViewById<View>(R.id.registerButton).performClick()
        assertEquals(register.getString(R.string.passwords_not_same), register.error(R.id.repeatPasswordWrapper))
        assertEquals(View.VISIBLE, register.findViewById<View>(R.id.agreementRequired).visibility)

        register.text(R.id.repeatPassword).setText("Haslo1234")
        register.findViewById<View>(R.id.checkbox1).performClick()
        register.findViewById<View>(R.id.registerButton).performClick()
        // peek leaves the request in place for nextStartedActivityForResult to read below.
        waitFor {
            shadowOf(register).peekNextStartedActivityForResult().intent.component!!.className ==
                LoginActivity::class.java.name
        }
        // The server's registration answer is kept in the preferences, with the typed email as
        // login.
        assertEquals(email, prefs.registerResponseBody!!.login)

        val loginRequest = shadowOf(register).nextStartedActivityForResult
        val login = Robolectric.buildActivity(LoginActivity::class.java, loginRequest.intent).setup().get()
        // The login screen opened after registration shows email_send, and recentlyRegistered is
        // false afterwards.
        assertSnackbar(login, R.string.email_send)
        assertFalse(prefs.recentlyRegistered)

        logIn(login, email, "Haslo1234")
        waitFor { login.isFinishing }
        // Login's result closes register, and register's result then reaches Others, which shows
        // email_send again.
        shadowOf(register).receiveResult(loginRequest.intent, shadowOf(login).resultCode, null)
        assertTrue(register.isFinishing)
        shadowOf(others).receiveResult(registerRequest.intent, shadowOf(register).resultCode, null)
        assertSnackbar(others, R.string.email_send)
        assertEquals(email, prefs.profile!!.email)
    }

    @Test
    fun resetPasswordFromTheLoginScreen() {
        TestBackend.start()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val remind = login.findViewById<TextView>(R.id.remindPasswordText)
        (remind.text as Spanned).getSpans(0, remind.text.length, ClickableSpan::class.java).single().onClick(remind)
        // The reset screen is started for a result, so its outcome can be reported back on login.
        val request = shadowOf(login).nextStartedActivityForResult
        assertEquals(ResetPasswordActivity::class.java.name, request.intent.component!!.className)
        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java, request.intent).setup().get()

        // 'jan.nowak@' fails the local email check before any server answer is involved.
        reset.text(R.id.email).setText("jan.nowak@")
        reset.findViewById<View>(R.id.resetPasswordButton).performClick()
        assertEquals(reset.getString(R.string.invalid_email), reset.error(R.id.emailWrapper))

        // An address unknown to the server gives email_not_exists and keeps the screen open.
        reset.text(R.id.email).setText("nikt@example.pl")
        reset.findViewById<View>(R.id.resetPasswordButton).performClick()
        assertSnackbar(reset, R.string.email_not_exists)
        assertFalse(reset.isFinishing)

        // A seeded address finishes the screen, and its result makes login show reset_email_sent.
        reset.text(R.id.email).setText("jan.nowak@example.pl")
        reset.findViewById<View>(R.id.resetPasswordButton).performClick()
        waitFor { reset.isFinishing }
        shadowOf(login).receiveResult(request.intent, shadowOf(reset).resultCode, null)
        assertSnackbar(login, R.string.reset_email_sent)
    }

    @Test
    fun profileViewEditSaveAndEmailChange() {
        TestBackend.start()
        val email = registerAndLogIn()
        // an edit tap before the profile has come does nothing
        val profile = synchronized(TestBackend.start()) {
            // The edit tap is made inside the block synchronized on the server object. The profile
            // is checked only after the block ends.
            openProfile().also { it.findViewById<View>(R.id.toolbarEdit).performClick() }
        }
        // The email text shows once the profile has been loaded and drawn in view mode.
        waitFor { email in visibleTexts(profile.window.decorView) }

        profile.findViewById<View>(R.id.toolbarEdit).performClick()
        waitFor { profile.findViewById<View>(R.id.firstNameEditText)?.isShown == true }
        // Fills the five fields a fresh account lacks, so the save passes the required checks.
        listOf(R.id.firstNameEditText to "Ola", R.id.lastNameEditText to "Lis", R.id.postcodeEditText to "00-001",
            R.id.cityEditText to "Gdańsk", R.id.addressEditText to "ul. Krótka 1").forEach { (id, value) ->
            profile.text(id).setText(value)
        }
        profile.findViewById<View>(R.id.toolbarEdit).performClick()
        // Saving returns to view mode and writes the new city to both the view and the stored
        // profile.
        waitFor { profile.findViewById<View>(R.id.city)?.isShown == true }
        assertEquals("Gdańsk", profile.findViewById<TextView>(R.id.city).text.toString())
        assertEquals("Gdańsk", prefs.profile!!.city)

        // an email change logs the user out and opens login with its note
        val newEmail = "zmieniony.${UUID.randomUUID()}@example.pl"
        profile.findViewById<View>(R.id.toolbarEdit).performClick()
        waitFor { profile.findViewById<View>(R.id.emailEditText)?.isShown == true }
        profile.text(R.id.emailEditText).setText(newEmail)
        profile.findViewById<View>(R.id.toolbarEdit).performClick()
        // Changing the email finishes the profile screen, clears the session and the stored
        // profile, and starts login.
        waitFor { profile.isFinishing }
        assertFalse(prefs.isUserLoggedIn())
        assertNull(prefs.profile)
        val login = start<LoginActivity>(profile)
        assertSnackbar(login, R.string.email_changed)
        // The old password still works with the new email.
        logIn(login, newEmail, "Haslo1234")
        waitFor { login.isFinishing }
        assertEquals(newEmail, prefs.profile!!.email)

        // an update answered after the user has left reaches no screen
        val screen = Robolectric.buildActivity(ProfileActivity::class.java).setup()
        val again = screen.get()
        waitFor { again.findViewById<View>(R.id.city)?.isShown == true }
        again.findViewById<View>(R.id.toolbarEdit).performClick()
        waitFor { again.findViewById<View>(R.id.cityEditText)?.isShown == true }
        again.text(R.id.cityEditText).setText("Sopot")
        // The progress bar shows while the update is pending.
        val progress = again.findViewById<View>(R.id.progressBar)
        // Clicking save and destroying the screen happen in the same block synchronized on the
        // server object, so the screen is gone before the block releases it.
        synchronized(TestBackend.start()) {
            again.findViewById<View>(R.id.toolbarEdit).performClick()
            assertEquals(View.VISIBLE, progress.visibility)
            screen.pause().stop().destroy()
        }
        // This passes only when the one-second wait times out. The destroyed screen's progress bar
        // stays visible, showing that no answer reached it.
        assertFalse(runCatching { waitFor(1_000) { progress.visibility != View.VISIBLE } }.isSuccess)
    }

    @Test
    fun sessionRefreshesAnExpiredTokenAndEndsWhenTheRefreshFails() {
        TestBackend.start()
        registerAndLogIn()
        // The refresh token is kept to show below that refreshing replaces only the access token.
        val refreshToken = prefs.refreshToken
        prefs.accessToken = "expired"
        // With no stored profile, the waits below need the profile to be stored again through the
        // expired token.
        prefs.profile = null
        val profile = openProfile()
        waitFor { prefs.profile != null && profile.findViewById<View>(R.id.email)?.isShown == true }
        assertNotEquals("expired", prefs.accessToken)
        assertEquals(refreshToken, prefs.refreshToken)

        prefs.accessToken = "expired"
        // With both tokens invalid, the refresh fails, which ends the session and starts login.
        prefs.refreshToken = "revoked"
        val again = openProfile()
        waitFor { shadowOf(again).peekNextStartedActivity() != null }
        assertFalse(prefs.isUserLoggedIn())
        assertNull(prefs.profile)
        val login = start<LoginActivity>(again)
        // The login started by the ended session shows session_expired.
        assertSnackbar(login, R.string.session_expired)
    }
}

/**
 * The preferences are read through the App's applicationComponent on every access, so each test
 * reaches its own application's instance.
 */
internal val prefs: AppPreferences
    get() = (RuntimeEnvironment.getApplication() as App).applicationComponent.preferences()

/** Registers a fresh account through the app's PublicApiService and logs in on the login screen. */
internal fun registerAndLogIn(): String {
    val email = "konto.${UUID.randomUUID()}@example.pl"
    val app = RuntimeEnvironment.getApplication() as App
    app.applicationComponent.publicApiService()
        .register(RegisterRequestBody(email, "Haslo1234", true, false)).blockingGet()
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    // The tokens and the profile are stored by the app's own login code, not by the test.
    logIn(login, email, "Haslo1234")
    waitFor { login.isFinishing }
    return email
}

/** Opens the profile from the Others screen. */
internal fun openProfile(): ProfileActivity {
    // Others shows userProfile only when logged in, so a session must already exist.
    val others = Robolectric.buildActivity(OthersActivity::class.java).setup().get()
    others.findViewById<View>(R.id.userProfile).performClick()
    return start(others)
}

internal fun logIn(login: LoginActivity, email: String, password: String) {
    login.text(R.id.loginEmail).setText(email)
    login.text(R.id.loginPassword).setText(password)
    login.findViewById<View>(R.id.loginButton).performClick()
}

/** Builds the activity that the other one started last. */
internal inline fun <reified T : Activity> start(from: Activity): T {
    // Each call consumes the next recorded start. The non-null Intent type makes a missing start
    // fail here.
    val intent: Intent = shadowOf(from).nextStartedActivity
    assertEquals(T::class.java.name, intent.component!!.className)
    // visible() attaches the window, so snackbar and focus checks work on the returned screen.
    return Robolectric.buildActivity(T::class.java, intent).setup().visible().get()
}

/**
 * Waits for the activity's snackbar to show the text. The snackbar manager is shared, so the clock
 * runs on until an earlier snackbar has left and this one times out too.
 */
internal fun assertSnackbar(activity: Activity, text: Int) {
    val expected = activity.getString(text)
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + 10_000
    // Each pass advances the main looper's clock by 100 ms, letting an earlier snackbar time out,
    // and sleeps 20 ms of real time for background answers. This continues for up to 10 seconds of
    // real time.
    while (snackbar(activity) != expected && System.currentTimeMillis() < end) {
        looper.idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
    assertEquals(expected, snackbar(activity))
    // Advancing 5 seconds afterwards lets this snackbar leave, so the next check does not read it.
    looper.idleFor(Duration.ofSeconds(5))
}

internal fun snackbar(activity: Activity): String? =
    activity.window.decorView.findViewById<TextView>(R.id.snackbar_text)?.text?.toString()

internal fun Activity.text(id: Int): EditText = findViewById(id)

/**
 * Yields null when the layout shows no error.
 */
internal fun Activity.error(id: Int) = findViewById<TextInputLayout>(id).error?.toString()
