/*
 * Drives the card screens end to end under Robolectric against the test backend: logging in,
 * expired sessions, sign-up without a card, generating a virtual card, adding a physical card and
 * deleting a card. Each screen is opened through `open`, which records its controller in `screens`
 * so that `closeScreens` can destroy them after each test. Results flow back by hand: the started
 * intent is taken from the shadow of the opening activity, the child screen runs, and
 * `receiveResult` hands its result code to the opener. Assertions read visible texts, the state in
 * preferences, the backend through the app's secure API and the decoded barcode image.
 */
package pl.renbeza.card

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import pl.renbeza.R
import pl.renbeza.TestBackend
import pl.renbeza.app.App
import pl.renbeza.data.auth.request.RegisterRequestBody
import pl.renbeza.data.auth.response.Profile
import pl.renbeza.data.auth.response.Shipment
import pl.renbeza.data.card.request.GenerateCardRequestBody
import pl.renbeza.lib.ext.isValidEan
import pl.renbeza.lib.util.ApiException
import pl.renbeza.ui.SplashActivity
import pl.renbeza.ui.addCard.AddCardActivity
import pl.renbeza.ui.card.CardActivity
import pl.renbeza.ui.deleteCard.DeleteCardActivity
import pl.renbeza.ui.login.LoginActivity
import pl.renbeza.ui.news.page.NewsActivity
import pl.renbeza.ui.others.details.RegulationsActivity
import pl.renbeza.ui.others.list.OthersActivity
import pl.renbeza.ui.register.RegisterActivity
import pl.renbeza.visibleTexts
import pl.renbeza.waitFor
import java.util.UUID

/**
 * The card jobs, each run from the app's tab bar against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoyaltyCardTest {

    /**
     * Read again on every access, so it always gives the component of the current test's
     * application.
     */
    private val component get() = (RuntimeEnvironment.getApplication() as App).applicationComponent
    private val prefs get() = component.preferences()

    /**
     * Filled by `open` before each activity is set up. It lets `closeScreens` tear down every
     * screen a test opened, including those of helpers.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun startBackend() {
        TestBackend.start()
    }

    /** AddCardActivity keeps its fragments for the process: they must leave with their screen. */
    @After
    fun closeScreens() {
        // Screens are destroyed newest first, so a child screen goes before the screen that opened
        // it.
        screens.asReversed().forEach { it.pause().stop().destroy() }
        screens.clear()
    }

    @Test
    fun cardTabLoggedOutThenLoggedInWithCard() {
        val card = cardTab()
        assertEquals(View.GONE, card.findViewById<Toolbar>(R.id.toolbar).visibility)
        val login = card.findViewById<Button>(R.id.loginButton)
        assertTrue(login.isShown && card.findViewById<Button>(R.id.registerButton).isShown)

        // the login screen answers the card tab, which then loads the card
        login.performClick()
        // `nextStartedActivity` consumes the intent. A second read would give the next one, or
        // null.
        val started = shadowOf(card).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
        val loggedIn = logIn("anna.kowalska@example.pl", started)
        // Hands the login screen's own result code to the card tab, as the system would when login
        // finishes.
        shadowOf(card).receiveResult(started, shadowOf(loggedIn).resultCode, null)

        // the seed's 1250 points, less what other tests may have ordered with them
        val points = component.secureApiService().getCardData().blockingGet().points
        // The card loads asynchronously, so the test polls until the points text appears rather
        // than asserting at once.
        waitFor { texts(card).contains("$points pkt") }
        assertTrue(texts(card).containsAll(listOf("Twoja karta", "Witaj, Anna!", "Rabat: 5%")))
        // The barcode image is decoded back to its number, so this checks what is drawn, not only
        // a stored value.
        assertEquals("20000011", barcode(card.findViewById(R.id.barcodeImg)))
        // Loading the card must not open any further screen.
        assertNull(shadowOf(card).nextStartedActivity)
    }

    @Test
    fun cardTabAfterExpiredSessionAndNewLogin() {
        logIn("anna.kowalska@example.pl")
        // Both token kinds are invalidated, so a refresh cannot rescue the session. `start()` is
        // called again only to reach the backend object these calls act on.
        TestBackend.start().expireAccessTokens()
        TestBackend.start().revokeRefreshTokens()
        // The splash screen leads to news, and news leads to the card tab. Each step opens the
        // intent the previous screen started.
        val splash = open(SplashActivity::class.java)
        val news = open(NewsActivity::class.java, shadowOf(splash).nextStartedActivity)
        news.findViewById<View>(R.id.tabButtonCard).performClick()
        val card = open(CardActivity::class.java, shadowOf(news).nextStartedActivity)

        // the refused session opens login with "session expired"; logging in again shows the card
        waitFor { shadowOf(card).peekNextStartedActivity() != null }
        val started = shadowOf(card).nextStartedActivity
        // The login intent must carry the session-expired flag that the card tab set.
        assertTrue(started.getBooleanExtra("extraSessionExpired", false))
        val loggedIn = logIn("anna.kowalska@example.pl", started)
        shadowOf(card).receiveResult(started, shadowOf(loggedIn).resultCode, null)
        val points = component.secureApiService().getCardData().blockingGet().points
        waitFor { texts(card).contains("$points pkt") }
    }

    @Test
    fun cardTabWithoutCardAfterSignUpOpensAddCardOnce() {
        val card = cardTab()
        card.findViewById<Button>(R.id.registerButton).performClick()
        val started = shadowOf(card).nextStartedActivity
        assertEquals(RegisterActivity::class.java.name, started.component!!.className)
        // the user signs up and logs in; the sign-up screen answers the card tab
        logIn(newAccount())
        shadowOf(card).receiveResult(started, Activity.RESULT_OK, null)

        // A logged-in user without a card gets the not-assigned text, and the card tab starts the
        // add-card screen by itself.
        waitFor { texts(card).contains(card.getString(R.string.card_not_assigned)) }
        val addCard = shadowOf(card).nextStartedActivity
        assertEquals(AddCardActivity::class.java.name, addCard.component!!.className)
        // backing out of it leaves the "no card" state, and it does not open again
        shadowOf(card).receiveResult(addCard, Activity.RESULT_CANCELED, null)
        assertTrue(texts(card).contains(card.getString(R.string.card_not_assigned)))
        assertNull(shadowOf(card).nextStartedActivity)
        card.findViewById<Button>(R.id.notAssignedButton).performClick()
        assertEquals(AddCardActivity::class.java.name, shadowOf(card).nextStartedActivity.component!!.className)
    }

    @Test
    fun generateVirtualCard() {
        logIn(newAccount())
        // The profile is changed on the server before the card tab opens, so the generation form
        // must prefill from these values. The email is kept from the stored profile, which the
        // login screen has saved.
        component.secureApiService().updateProfile(Profile("Ola", "Nowa", "Czechy", "30-001", "Kraków", "ul. Krótka 1",
            "601000200", prefs.profile!!.email, false, false, Shipment(null, null, null, null, null, null, null, null))).blockingGet()
        val (card, addCard) = cardTabOpeningAddCard()

        addCard.findViewById<Button>(R.id.createCardButton).performClick()
        // Confirms the dialog that `createCardButton` opens before the form appears.
        clickDialogButton(AlertDialog.BUTTON_POSITIVE)
        // Safe calls are used because the form fragment's views may not be attached yet, in which
        // case `findViewById` returns null.
        waitFor { addCard.findViewById<View>(R.id.generateCardButton)?.isShown == true }
        assertEquals(listOf("Ola", "Nowa", "30-001", "Kraków", "ul. Krótka 1", "601000200"),
            listOf(R.id.firstNameEditText, R.id.lastNameEditText, R.id.postcodeEditText, R.id.cityEditText,
                R.id.addressEditText, R.id.phoneEditText).map { addCard.findViewById<EditText>(it).text.toString() })
        assertEquals("Czechy", addCard.findViewById<android.widget.Spinner>(R.id.spinner).selectedItem)

        // the regulations link opens the card regulations
        val agreement = addCard.findViewById<TextView>(R.id.marketingAgreement2Text)
        (agreement.text as android.text.Spanned).getSpans(0, agreement.text.length, android.text.style.ClickableSpan::class.java)
            .single().onClick(agreement)
        val regulations = shadowOf(addCard).nextStartedActivity
        assertEquals(RegulationsActivity::class.java.name, regulations.component!!.className)
        assertEquals("regulamin_karty", regulations.getStringExtra("contentPathExtra"))

        // a blank name and the unticked regulations stop it
        addCard.findViewById<EditText>(R.id.firstNameEditText).setText(" ")
        addCard.findViewById<Button>(R.id.generateCardButton).performClick()
        assertEquals(addCard.getString(R.string.field_required), addCard.findViewById<TextInputLayout>(R.id.firstNameWrapper).error)
        assertTrue(addCard.findViewById<View>(R.id.agreementRequired).isShown)
        addCard.findViewById<EditText>(R.id.firstNameEditText).setText("Ola")
        addCard.findViewById<CheckBox>(R.id.checkbox1).isChecked = true
        addCard.findViewById<Button>(R.id.generateCardButton).performClick()

        waitFor { addCard.findViewById<View>(R.id.cardNumberHeader)?.isShown == true }
        // The EAN the server gave is read from preferences, where the add-card flow stored it.
        val ean = prefs.cardData!!.cardEan!!
        assertTrue(texts(addCard).contains("Numer Twojej karty: $ean"))
        addCard.findViewById<Button>(R.id.nextButton).performClick()
        assertTrue(addCard.isFinishing)

        // The card tab is answered with the intent it used to start add-card, so the tab reloads
        // and shows the new card.
        shadowOf(card.value).receiveResult(card.intent, Activity.RESULT_OK, null)
        // A freshly generated card starts with 0 points.
        assertTrue(texts(card.value).contains("0 pkt"))
        assertEquals(ean, barcode(card.value.findViewById(R.id.barcodeImg)))
    }

    @Test
    fun addPhysicalCard() {
        logIn(newAccount())
        val (card, addCard) = cardTabOpeningAddCard()
        addCard.findViewById<Button>(R.id.addCardButton).performClick()
        // Runs the pending fragment switch now, so the physical-card form's views can be found on
        // the next lines.
        addCard.supportFragmentManager.executePendingTransactions()
        val number = addCard.findViewById<EditText>(R.id.cardNumber)
        val phoneEmail = addCard.findViewById<EditText>(R.id.cardPhoneEmail)
        val add = addCard.findViewById<Button>(R.id.addCardButton)

        // the form's own rules
        number.setText("2000002")
        phoneEmail.setText("karta.wolna@")
        add.performClick()
        assertEquals(addCard.getString(R.string.invalid_ean), addCard.findViewById<TextInputLayout>(R.id.cardNumberWrapper).error)
        assertEquals(addCard.getString(R.string.invalid_email_or_phone_number),
            addCard.findViewById<TextInputLayout>(R.id.cardPhoneEmailWrapper).error)

        // the server's answers: no such card with this phone, a card of another account
        for ((ean, info, text) in listOf(Triple("20000028", "509999999", R.string.invalid_ean_user_info),
                Triple("20000011", "anna.kowalska@example.pl", R.string.ean_already_assigned))) {
            number.setText(ean)
            phoneEmail.setText(info)
            add.performClick()
            waitFor { texts(addCard).contains(addCard.getString(text)) }
        }

        // This number and phone match, so the card is assigned to the new account.
        number.setText("20000028")
        phoneEmail.setText("501234567")
        add.performClick()
        // The card is removed in `finally` even if an assertion fails.
        try {
            waitFor { texts(addCard).contains(addCard.getString(R.string.card_added_title)) }
            addCard.findViewById<Button>(R.id.nextButton).performClick()
            assertTrue(addCard.isFinishing)
            shadowOf(card.value).receiveResult(card.intent, Activity.RESULT_OK, null)
            // The physical card is asserted to carry a 3% discount, unlike the 5% of the first
            // test's card.
            assertTrue(texts(card.value).contains("Rabat: 3%"))
            assertEquals("20000028", barcode(card.value.findViewById(R.id.barcodeImg)))
        } finally {
            // the seed's free card stays free for other tests
            component.secureApiService().deleteCard().ignoreElement().onErrorComplete().blockingAwait()
        }
    }

    @Test
    fun deleteCardFromOthers() {
        logIn(newAccount())
        // The card is generated through the API, so the others screen shows a card entry without
        // going through add-card.
        component.secureApiService().generateCard(GenerateCardRequestBody("Ola", "Nowa", "Polska", "00-001",
            "Warszawa", "ul. Prosta 2", "601000300", true, false)).blockingGet()
        val others = open(OthersActivity::class.java, tab(R.id.tabButtonOthers))
        val cardEntry = others.findViewById<View>(R.id.cardData)
        assertTrue(cardEntry.isShown)
        cardEntry.performClick()
        val delete = open(DeleteCardActivity::class.java, shadowOf(others).nextStartedActivity)
        waitFor { texts(delete).contains("0 pkt") }

        delete.findViewById<Button>(R.id.deleteCardButton).performClick()
        // Deletion finishes the screen. The card data must then be gone from both preferences and
        // the server.
        waitFor { delete.isFinishing }
        assertNull(prefs.cardData)
        assertNull(component.secureApiService().getCardData().blockingGet().cardEan)

        // a card answered after the user has left reaches no screen
        val left = Robolectric.buildActivity(DeleteCardActivity::class.java)
        // The backend's monitor is held while the screen is set up and destroyed. The backend
        // answers under that same lock, as the prizes test relies on, so its reply can only arrive
        // after the screen is gone.
        val progress = synchronized(TestBackend.start()) {
            left.setup().get().findViewById<View>(R.id.progressBar).also { left.pause().stop().destroy() }
        }
        assertEquals(View.VISIBLE, progress.visibility)
        // `waitFor` throws if the condition is still false after 1000 ms. Success would mean the
        // late answer reached the destroyed screen and hid its progress bar.
        assertFalse(runCatching { waitFor(1_000) { progress.visibility != View.VISIBLE } }.isSuccess)
    }

    // ---- the rules these rest on ----

    @Test
    fun existingCardAsksBeforeGeneratingAnother() {
        logIn(newAccount())
        component.secureApiService().generateCard(GenerateCardRequestBody("Ola", "Nowa", "Polska", "00-001",
            "Warszawa", "ul. Prosta 2", "601000300", true, false)).blockingGet()
        // The account already holds a card, so asking to create one makes the server answer 302.
        val addCard = open(AddCardActivity::class.java)
        addCard.findViewById<Button>(R.id.createCardButton).performClick()
        clickDialogButton(AlertDialog.BUTTON_POSITIVE)

        // the server's 302 asks whether to go on; going on opens the form
        waitFor { dialogMessage() == addCard.getString(R.string.card_exists_dialog) }
        clickDialogButton(AlertDialog.BUTTON_POSITIVE)
        waitFor { addCard.findViewById<View>(R.id.generateCardButton)?.isShown == true }
    }

    @Test
    fun addCardErrorCodes() {
        // Both error handlers are taken as functions of the activity and a throwable, and each
        // gets the same checks.
        for (report in listOf(AddCardActivity::onCheckIfCardExistsError, AddCardActivity::onAddPhysicalCardError)) {
            val addCard = open(AddCardActivity::class.java)
            // 400 and 401 end the session and open login with "session expired"
            for (code in listOf(400, 401)) {
                // The tokens are set on each round, so the handler has a session to end each time.
                prefs.accessToken = "a"
                prefs.refreshToken = "r"
                // The 400 or 401 is wrapped as the cause of a `RuntimeException`, so the handler
                // must find it behind the wrapper.
                report(addCard, RuntimeException(ApiException(code, "error")))
                val login = shadowOf(addCard).nextStartedActivity
                assertEquals(LoginActivity::class.java.name, login.component!!.className)
                assertTrue(login.getBooleanExtra("extraSessionExpired", false))
                assertFalse(prefs.isUserLoggedIn())
            }
            // any other code gets the default text
            report(addCard, ApiException(500, "error"))
            waitFor { texts(addCard).contains(addCard.getString(R.string.default_error)) }
            assertNull(shadowOf(addCard).nextStartedActivity)
            // Each round's add-card screen is destroyed before the next opens, because its
            // fragments outlive it otherwise.
            closeScreens()
        }
    }

    @Test
    fun cardNumberIsEightDigits() {
        // Eight digits pass. Seven, nine, a letter, eight spaces and the empty string are all
        // rejected. The number is passed as the failure message.
        assertTrue("20000028".isValidEan())
        for (number in listOf("2000002", "200000280", "2000002a", "        ", "")) {
            assertFalse(number, number.isValidEan())
        }
    }

    // ---- helpers ----

    private class Started<T>(val value: T, val intent: Intent)

    /** The card tab, reached from the news screen's tab bar. */
    private fun cardTab(): CardActivity =
        open(CardActivity::class.java, tab(R.id.tabButtonCard))

    /**
     * Opens a news screen, taps the given tab button and returns the intent that news started,
     * without opening it.
     */
    private fun tab(button: Int): Intent {
        val news = open(NewsActivity::class.java)
        news.findViewById<View>(button).performClick()
        return shadowOf(news).nextStartedActivity
    }

    /** A logged-in user without a card: the card tab opens the add-card screen by itself. */
    private fun cardTabOpeningAddCard(): Pair<Started<CardActivity>, AddCardActivity> {
        // Waits for the not-assigned state, because the card tab only then starts add-card.
        val card = cardTab()
        waitFor { texts(card).contains(card.getString(R.string.card_not_assigned)) }
        val started = shadowOf(card).nextStartedActivity
        val addCard = open(AddCardActivity::class.java, started)
        return Started(card, started) to addCard
    }

    private fun newAccount(): String {
        // Eight random characters of a UUID keep the email unique for each call, so accounts never
        // collide between tests.
        val email = "karta.${UUID.randomUUID().toString().take(8)}@example.pl"
        // Registers the account through the app's public API, without any screen.
        component.publicApiService().register(RegisterRequestBody(email, PASSWORD, true, false)).blockingGet()
        return email
    }

    /** Logs in on the login screen, as the user does; it finishes with its result. */
    private fun logIn(email: String, intent: Intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)): LoginActivity {
        val login = open(LoginActivity::class.java, intent)
        login.findViewById<EditText>(R.id.loginEmail).setText(email)
        login.findViewById<EditText>(R.id.loginPassword).setText(PASSWORD)
        login.findViewById<Button>(R.id.loginButton).performClick()
        // The login screen finishing signals that the backend accepted the credentials.
        waitFor { login.isFinishing }
        return login
    }

    /**
     * The controller is recorded before `setup()` runs create, start and resume, so even a screen
     * that fails during setup is destroyed afterwards. `visible()` attaches the window, so
     * `isShown` can be true.
     */
    private fun <T : Activity> open(screen: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(screen, intent).also { screens += it }.setup().visible().get()

    private fun texts(activity: Activity) = visibleTexts(activity.window.decorView)

    /**
     * Null when no dialog has been shown yet, or when it has no message view.
     */
    private fun dialogMessage() =
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Waits for the dialog to show, then casts it to the AndroidX `AlertDialog`. A different
     * dialog type would throw `ClassCastException`.
     */
    private fun clickDialogButton(which: Int) {
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
    }

    /** The number drawn by the loaded barcode image. */
    private fun barcode(image: ImageView): String {
        waitFor { image.drawable is BitmapDrawable }
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    companion object {
        /**
         * Shared by `newAccount` and `logIn`, so accounts made here can be logged into.
         */
        const val PASSWORD = "Haslo1234"
    }
}
