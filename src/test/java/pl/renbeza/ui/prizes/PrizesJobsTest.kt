/*
 * Drives the prize features against the test backend: list paging, range filter and cart badge,
 * page order under a slowed server, prize details for a guest and then a member, cart editing and
 * the points check, and a full order. Top-level helpers log in members through the API and
 * preferences, and set card points by reflecting into the backend's state fields. Further helpers
 * open the prizes tab through news, fetch prizes, read snackbars after idling the main looper, and
 * move the range slider with synthetic touches. Because the helpers are internal and top-level,
 * they share the application component and preferences with any other test in the package.
 */
package pl.renbeza.ui.prizes

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.textfield.TextInputLayout
import io.apptik.widget.MultiSlider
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import pl.renbeza.R
import pl.renbeza.TestBackend
import pl.renbeza.app.App
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.auth.request.RegisterRequestBody
import pl.renbeza.data.auth.response.Shipment
import pl.renbeza.data.card.request.GenerateCardRequestBody
import pl.renbeza.data.cart.CartProduct
import pl.renbeza.data.prizes.response.PrizeDetails
import pl.renbeza.ui.cart.CartActivity
import pl.renbeza.ui.news.page.NewsActivity
import pl.renbeza.ui.notLoggedIn.NotLoggedInActivity
import pl.renbeza.ui.order.OrderActivity
import pl.renbeza.ui.prizes.details.PrizeDetailsActivity
import pl.renbeza.ui.prizes.list.PrizesActivity
import pl.renbeza.ui.prizes.list.PrizesAdapter
import pl.renbeza.visibleTexts
import pl.renbeza.waitFor
import java.time.Duration
import java.util.UUID
import java.util.stream.Stream

/**
 * Prizes, cart and order, each job run from the prizes tab against the backend
 * replacement. The seed's 14 prizes cost 50..1500 points; prize 3 (120 pkt) is available, prize 8
 * is not.
 */
@RunWith(RobolectricTestRunner::class)
class PrizesJobsTest {

    @Test
    fun prizesListPagesHeaderRangeAndBadge() {
        // 1250 points gives the member a card, so the list header shows a balance.
        logInNewMember(points = 1250)
        prefs.cartManager.addProductToCart(CartProduct(prize(1), 3))
        // Two products with amounts 3 and 1: the badge shows 2, the number of products rather than
        // the sum of amounts.
        prefs.cartManager.addProductToCart(CartProduct(prize(2), 1))
        val activity = openPrizesTab()
        val list = activity.findViewById<RecyclerView>(R.id.prizesRecyclerView)

        // a page of 10, then the short last page of 4, each prize once; the open upper end lists
        // 1200 and 1500 too
        waitFor { list.adapter!!.itemCount == 15 && "1250 pkt" in visibleTexts(list) }
        assertEquals(listOf("Witaj, Ola!", "Stan Twojego konta", "1250 pkt"), visibleTexts(list).take(3))
        assertEquals((1..14).toList(), (list.adapter as PrizesAdapter).prizesList.map { it.productId.toInt() })
        assertEquals("2", activity.findViewById<TextView>(R.id.alertCount).text.toString())
        assertTrue(activity.findViewById<View>(R.id.cart).isShown)

        // rows announced as inserted must be the rows that arrived, short last page included
        val announced = mutableListOf<Pair<Int, Int>>()
        // On each insertion, records the end of the inserted range next to the adapter's count.
        // Equal pairs show that rows were appended at the end and that the announced count matches
        // what arrived.
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(start: Int, count: Int) {
                announced += start + count to list.adapter!!.itemCount
            }
        })
        // Moving the lower thumb from 0 to 100 on the 0 to 1000 scale leaves 12 prizes plus the
        // header.
        assertEquals("Zakres: 100 – 1000+ pkt", chooseRange(activity, 0 to 100))
        waitFor { list.adapter!!.itemCount == 13 }
        assertTrue(announced.isNotEmpty() && announced.all { it.first == it.second })
        assertEquals((3..14).toList(), (list.adapter as PrizesAdapter).prizesList.map { it.productId.toInt() }.sorted())

        // pull to refresh reloads the chosen range from its first page
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(activity.findViewById(R.id.swipeRefreshLayout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // A refresh first clears the list down to the header before the first page comes back.
        assertEquals(1, list.adapter!!.itemCount)
        waitFor { list.adapter!!.itemCount == 13 }

        // Moving the upper thumb from 1000 to 500 leaves 7 prizes, ids 3 to 9, plus the header,
        // making 8 rows.
        assertEquals("Zakres: 100 – 500 pkt", chooseRange(activity, 1000 to 500))
        waitFor { list.adapter!!.itemCount == 8 }
        assertEquals((3..9).toList(), (list.adapter as PrizesAdapter).prizesList.map { it.productId.toInt() })
    }

    @Test
    fun prizesPagesComeInTheServersOrder() {
        // 20 prizes more after the seed's make four pages; each page is answered half a second late,
        // with the server free to answer any other page asked for meanwhile
        val server = TestBackend.start()
        // Reads the backend's private "state" field and its "prizes" list by reflection.
        val state = field(server, "state").get(server)
        val seed = field(state, "prizes").get(state) as List<*>
        // Twenty new prize objects of the seed's own class are made with its no-argument
        // constructor. They get ids 101 to 120 and prices 2101 to 2120, above every seed price, so
        // they sort after the seed.
        val extra = (101..120).map { id ->
            seed[0]!!.javaClass.getDeclaredConstructor().apply { isAccessible = true }.newInstance().also {
                field(it, "productId").setLong(it, id.toLong())
                field(it, "pricePkt").setInt(it, 2000 + id)
                field(it, "name").set(it, "Nagroda $id")
            }
        }
        var holding = false
        var askedWhileHeld = 0
        // The list is replaced by one whose `stream()` stalls, on the assumption that the backend
        // streams it once for each page request.
        field(state, "prizes").set(state, object : ArrayList<Any?>(seed + extra) {
            // runs under the server's lock, which wait() lets go
            override fun stream(): Stream<Any?> {
                // Another page request arriving while one is stalled counts as asked too early.
                if (holding) askedWhileHeld++
                holding = true
                (server as Object).wait(500)
                holding = false
                return super.stream()
            }
        })
        try {
            val list = openPrizesTab().findViewById<RecyclerView>(R.id.prizesRecyclerView)
            // Each poll scrolls to the last row, so the list asks for its next page. 35 rows are
            // 34 prizes plus the header, which arrive as pages of 10, 10, 10 and 4.
            waitFor { list.scrollToPosition(list.adapter!!.itemCount - 1); list.adapter!!.itemCount == 35 }
            // The ids must arrive in the server's order, with no page doubled or skipped.
            assertEquals((1..14) + (101..120), (list.adapter as PrizesAdapter).prizesList.map { it.productId.toInt() })
            // no page was asked for before the one before it had come
            assertEquals(0, synchronized(server) { askedWhileHeld })
        } finally {
            // Restores the seed list, so later tests see only the 14 prizes.
            field(state, "prizes").set(state, seed)
        }
    }

    @Test
    fun prizeDetailsForGuestThenLoggedIn() {
        val prizes = openPrizesTab()
        val list = prizes.findViewById<RecyclerView>(R.id.prizesRecyclerView)
        waitFor { list.adapter!!.itemCount == 15 && "Nie jesteś zalogowany" in visibleTexts(list) }
        // The +1 skips the header row. If prize 3 is at index 2 in the list, its row is at
        // position 3.
        val position = (list.adapter as PrizesAdapter).prizesList.indexOfFirst { it.productId == 3L } + 1
        list.scrollToPosition(position)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        // a tap while the list reloads, before the row's position is known again, is dropped
        val tapped = row(list, position)
        list.adapter!!.notifyDataSetChanged()
        tapped.performClick()
        assertNotEquals(PrizeDetailsActivity::class.java.name, shadowOf(prizes).peekNextStartedActivity()?.component?.className)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        row(list, position).performClick()
        val opened = shadowOf(prizes).nextStartedActivityForResult
        assertEquals(3, opened.requestCode)
        // The controller is kept so the test can drive this screen's lifecycle around the result
        // below.
        val controller = Robolectric.buildActivity(PrizeDetailsActivity::class.java, opened.intent).setup()
        val details = controller.get()
        val expected = prize(3)
        waitFor { details.findViewById<View>(R.id.scrollView).isShown }
        val texts = visibleTexts(details.window.decorView)
        assertTrue(texts.containsAll(listOf(expected.name, "EAN: ${expected.ean}", "120 pkt", "Nie jesteś zalogowany")))
        // The description is loaded into the WebView through `loadDataWithBaseURL`, whose data the
        // shadow records.
        assertTrue(shadowOf(details.findViewById<android.webkit.WebView>(R.id.prizeContent)).lastLoadDataWithBaseURL.data
                .contains(expected.description))
        assertFalse(details.findViewById<View>(R.id.cart).isShown)
        details.findViewById<View>(R.id.showEan).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // a guest's add opens the not-logged-in screen, which comes back logged in
        details.findViewById<View>(R.id.addToCartButton).performClick()
        val notLoggedIn = shadowOf(details).nextStartedActivityForResult
        assertEquals(NotLoggedInActivity::class.java.name, notLoggedIn.intent.component!!.className)
        val guestScreen = Robolectric.buildActivity(NotLoggedInActivity::class.java, notLoggedIn.intent).setup().get()
        guestScreen.findViewById<View>(R.id.loginButton).performClick()
        val login = shadowOf(guestScreen).nextStartedActivityForResult
        // The member is logged in through the API and preferences instead of the login screen. The
        // login request is then answered with `RESULT_OK`.
        logInNewMember(points = 500)
        shadowOf(guestScreen).receiveResult(login.intent, Activity.RESULT_OK, null)
        assertTrue(guestScreen.isFinishing)
        // The result is delivered between stop and restart, as when a screen returns to the
        // foreground. On resuming, the details screen must show the new member's 500 points.
        controller.pause().stop()
        shadowOf(details).receiveResult(notLoggedIn.intent, shadowOf(guestScreen).resultCode, null)
        controller.restart().resume()
        waitFor { details.findViewById<TextView>(R.id.currentPointsNumber).text.toString() == "500 pkt" }
        assertTrue(details.findViewById<View>(R.id.cart).isShown)

        details.findViewById<View>(R.id.addToCartButton).performClick()
        assertEquals("Dodano do koszyka", snackbar(details))
        assertEquals("1", details.findViewById<TextView>(R.id.alertCount).text.toString())
        // As the asserted totals show, each unit adds 1 zł next to its points: here 120 pkt and 1
        // zł.
        assertEquals("120 pkt + 1 zł", details.findViewById<TextView>(R.id.cartTotal).text.toString())
        details.findViewById<View>(R.id.addToCartButton).performClick()
        assertEquals("Ten produkt jest już w koszyku", snackbar(details))

        // Prize 8 is opened directly with its id as the extra, because it is the seed's
        // unavailable prize.
        val unavailable = Robolectric.buildActivity(PrizeDetailsActivity::class.java,
                Intent().putExtra(PrizesAdapter.EXTRA_PRIZE_ID, 8L)).setup().get()
        waitFor { unavailable.findViewById<View>(R.id.scrollView).isShown }
        unavailable.findViewById<View>(R.id.addToCartButton).performClick()
        assertEquals("Ten produkt jest niedostępny", snackbar(unavailable))
        // Neither the repeated add nor the unavailable prize entered the cart.
        assertEquals(listOf(3L), prefs.cartContent.map { it.prizeDetails.productId })
    }

    @Test
    fun cartRefreshEditAndPointsCheck() {
        logInNewMember(points = 300)
        // stored before the prize's current name and price, which the cart fetches on opening
        prefs.cartManager.addProductToCart(CartProduct(prize(3).copy(name = "stara nazwa", pricePkt = 1), 1))
        prefs.cartManager.addProductToCart(CartProduct(prize(5), 1))
        val prizes = openPrizesTab()
        // Waits until opening the prizes tab has stored the card data, which the cart's points
        // check uses.
        waitFor { prefs.cardData != null }
        prizes.findViewById<View>(R.id.cart).performClick()
        val cart = Robolectric.buildActivity(CartActivity::class.java, shadowOf(prizes).nextStartedActivity).setup().get()
        val list = cart.findViewById<RecyclerView>(R.id.cartRecyclerView)
        // 320 is prize 3's 120 plus 200 for prize 5. The two units give 2 zł.
        waitFor { "320 pkt + 2 zł" in visibleTexts(cart.window.decorView) }
        val texts = visibleTexts(cart.window.decorView)
        assertTrue(texts.containsAll(listOf(prize(3).name, "1 × 120 pkt", "300 pkt")))
        assertFalse("stara nazwa" in texts)

        // 320 points exceed the 300 held, so ordering is refused and no screen opens.
        cart.findViewById<View>(R.id.orderButton).performClick()
        assertEquals("Masz za mało punktów na to zamówienie", snackbar(cart))
        assertNull(shadowOf(cart).nextStartedActivity)

        // Back in edit mode drops the edits
        cart.findViewById<View>(R.id.toolbarEdit).performClick()
        waitFor { row(list, 0).findViewById<View>(R.id.plusAmount).isShown }
        row(list, 0).findViewById<View>(R.id.plusAmount).performClick()
        row(list, 1).findViewById<View>(R.id.deleteProduct).performClick()
        // Back in edit mode leaves edit mode and restores the cart instead of finishing the
        // screen.
        cart.onBackPressed()
        assertFalse(cart.isFinishing)
        waitFor { list.adapter!!.itemCount == 2 && "1 × 120 pkt" in visibleTexts(list) }

        // amounts stay at least 1; leaving edit mode keeps the edits
        cart.findViewById<View>(R.id.toolbarEdit).performClick()
        waitFor { row(list, 0).findViewById<View>(R.id.minusAmount).isShown }
        // The amount is 1 already, so minus keeps it at 1.
        row(list, 0).findViewById<View>(R.id.minusAmount).performClick()
        assertEquals("1", row(list, 0).findViewById<TextView>(R.id.amount).text.toString())
        row(list, 0).findViewById<View>(R.id.plusAmount).performClick()
        row(list, 1).findViewById<View>(R.id.deleteProduct).performClick()
        cart.findViewById<View>(R.id.toolbarEdit).performClick()
        // Two units of prize 3 give 240 pkt and 2 zł, within the 300 points, so the order screen
        // opens.
        waitFor { "240 pkt + 2 zł" in visibleTexts(cart.window.decorView) }
        assertEquals(listOf(2), prefs.cartContent.map { it.amount })
        cart.findViewById<View>(R.id.orderButton).performClick()
        assertEquals(OrderActivity::class.java.name, shadowOf(cart).nextStartedActivity.component!!.className)

        cart.findViewById<View>(R.id.toolbarEdit).performClick()
        waitFor { row(list, 0).findViewById<View>(R.id.deleteProduct).isShown }
        row(list, 0).findViewById<View>(R.id.deleteProduct).performClick()
        cart.findViewById<View>(R.id.toolbarEdit).performClick()
        assertTrue(cart.findViewById<View>(R.id.cartEmptyText).isShown)
        assertFalse(cart.findViewById<View>(R.id.orderButton).isEnabled)
        // A new cart screen reads the now-empty cart from preferences, and the edit button is
        // hidden.
        val reopened = Robolectric.buildActivity(CartActivity::class.java).setup().get()
        waitFor { reopened.findViewById<View>(R.id.cartEmptyText).isShown }
        assertFalse(reopened.findViewById<View>(R.id.toolbarEdit).isShown)
    }

    @Test
    fun orderFromCartToConfirmation() {
        logInNewMember(points = 1000, shipment = Shipment("Ola", "Nowicka", "Polska", "30-001", "Kraków",
                "ul. Długa 5", "600100200", null))
        prefs.cartManager.addProductToCart(CartProduct(prize(3), 2))
        prefs.cartManager.addProductToCart(CartProduct(prize(1), 1))
        val prizes = openPrizesTab()
        val prizesList = prizes.findViewById<RecyclerView>(R.id.prizesRecyclerView)
        waitFor { "1000 pkt" in visibleTexts(prizesList) }
        prizes.findViewById<View>(R.id.cart).performClick()
        val toCart = shadowOf(prizes).nextStartedActivityForResult
        val cart = Robolectric.buildActivity(CartActivity::class.java, toCart.intent).setup().get()
        waitFor { cart.findViewById<RecyclerView>(R.id.cartRecyclerView).adapter!!.itemCount == 2 }
        cart.findViewById<View>(R.id.orderButton).performClick()
        val toOrder = shadowOf(cart).nextStartedActivityForResult
        val order = Robolectric.buildActivity(OrderActivity::class.java, toOrder.intent).setup().get()
        val root = order.window.decorView

        // 2 × 120 + 50 = 290 points, and three units give 3 zł.
        waitFor { "290 pkt + 3 zł" in visibleTexts(root) }
        assertTrue("1000 pkt" in visibleTexts(root))
        // The second entries of the shipment and payment spinners match the texts checked on the
        // summary below.
        order.findViewById<Spinner>(R.id.shipmentSpinner).setSelection(1)
        order.findViewById<Spinner>(R.id.paymentSpinner).setSelection(1)
        order.findViewById<View>(R.id.orderButton).performClick()

        // the address form comes prefilled from the profile, and checks its fields
        waitFor { order.findViewById<TextView>(R.id.firstNameEditText)?.text?.toString() == "Ola" }
        assertEquals("ul. Długa 5", order.findViewById<TextView>(R.id.addressEditText).text.toString())
        // A city of only a space counts as empty. A phone with a letter in it is rejected.
        order.findViewById<TextView>(R.id.cityEditText).text = " "
        order.findViewById<TextView>(R.id.phoneEditText).text = "600 1x"
        order.findViewById<View>(R.id.confirm).performClick()
        assertEquals("To pole jest wymagane", order.findViewById<TextInputLayout>(R.id.cityWrapper).error)
        assertEquals("Nieprawidłowy numer telefonu", order.findViewById<TextInputLayout>(R.id.phoneWrapper).error)
        order.findViewById<TextView>(R.id.cityEditText).text = "Kraków"
        // An empty phone passes, so the number is optional.
        order.findViewById<TextView>(R.id.phoneEditText).text = ""
        order.findViewById<View>(R.id.confirm).performClick()

        waitFor { order.findViewById<View>(R.id.deliveryForm)?.isShown == true }
        assertTrue(visibleTexts(root).containsAll(listOf("Ola Nowicka", "ul. Długa 5", "30-001 Kraków", "Polska",
                "Paczkomat", "Płatność przy odbiorze", "2 × 120 pkt", "290 pkt + 3 zł")))
        // an order the server refuses can be sent again
        val ean = component.secureApiService().getCardData().blockingGet().cardEan!!
        // The card's points are lowered on the server to 100, below the 290 needed, so the order
        // is refused. They are then set back to 1000 for the retry.
        setCardPoints(ean, 100)
        order.findViewById<View>(R.id.orderButton).performClick()
        waitFor { order.findViewById<View>(R.id.snackbar_text) != null }
        assertEquals("Coś poszło nie tak. Spróbuj ponownie.", snackbar(order))
        setCardPoints(ean, 1000)
        order.findViewById<View>(R.id.orderButton).performClick()

        waitFor { order.findViewById<View>(R.id.pointsAfterOrder)?.isShown == true }
        assertEquals("1000 pkt", order.findViewById<TextView>(R.id.pointsBeforeOrder).text.toString())
        // 1000 − 290 = 710, matching the server's balance checked below.
        assertEquals("710 pkt", order.findViewById<TextView>(R.id.pointsAfterOrder).text.toString())
        assertTrue(prefs.cartContent.isEmpty())
        assertEquals(710, component.secureApiService().getCardData().blockingGet().points)

        // closing passes the placed order back through the cart, and the prizes list reloads
        order.findViewById<View>(R.id.close).performClick()
        // The order screen's `RESULT_OK` is handed to the cart, which finishes. Its result then
        // reaches the prizes tab, which reloads.
        assertEquals(Activity.RESULT_OK, shadowOf(order).resultCode)
        shadowOf(cart).receiveResult(toOrder.intent, Activity.RESULT_OK, null)
        assertTrue(cart.isFinishing)
        shadowOf(prizes).receiveResult(toCart.intent, shadowOf(cart).resultCode, null)
        waitFor { prizesList.adapter!!.itemCount == 15 && "710 pkt" in visibleTexts(prizesList) }
        // The badge circle hides once the order has emptied the cart.
        assertFalse(prizes.findViewById<View>(R.id.alertCircle).isShown)
    }
}

/**
 * Registers a member with a unique email, logs the app in as them (tokens and profile in its
 * prefs) and, unless [points] is null, gives them a virtual card holding [points], set in the backend
 * replacement's state.
 */
internal fun logInNewMember(points: Int?, shipment: Shipment? = null) {
    // Makes sure the backend is running before its APIs are called.
    TestBackend.start()
    val email = "nagrody.${UUID.randomUUID()}@example.pl"
    component.publicApiService().register(RegisterRequestBody(email, "Haslo1234", true, false)).blockingGet()
    val tokens = component.publicApiService().login(email, "Haslo1234").blockingGet()
    // Storing both tokens counts as logged in for the app's preferences.
    prefs.accessToken = tokens.accessToken
    prefs.refreshToken = tokens.refreshToken
    if (points != null) {
        val card = component.secureApiService().generateCard(GenerateCardRequestBody("Ola", "Nowicka", "Polska",
                "00-001", "Warszawa", "ul. Polna 1", "600100200", true, false)).blockingGet()
        setCardPoints(card.cardEan!!, points)
    }
    val profile = component.secureApiService().getProfile().blockingGet()
    // With a shipment, the profile is updated on the server first, and the server's answer is what
    // gets stored.
    prefs.profile = if (shipment == null) profile
            else component.secureApiService().updateProfile(profile.copy(shipment = shipment)).blockingGet()
}

/** Sets the points of the card with this EAN in the backend replacement's state. */
internal fun setCardPoints(ean: String, points: Int) {
    // Reflects into the backend's "state" and its "cards" list. `first` throws if no card has this
    // EAN.
    val server = TestBackend.start()
    val state = field(server, "state").get(server)
    val cards = field(state, "cards").get(state) as List<*>
    cards.first { field(it!!, "ean").get(it) == ean }!!.let { field(it, "points").setInt(it, points) }
}

/**
 * `getDeclaredField` finds only fields declared on the object's exact class, not those it
 * inherits.
 */
private fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }

internal val component get() = (RuntimeEnvironment.getApplication() as App).applicationComponent
internal val prefs: AppPreferences get() = component.preferences()

/**
 * The prizes screen is opened from the intent the news tab bar started, as a user would reach it.
 */
internal fun openPrizesTab(): PrizesActivity {
    TestBackend.start()
    val news = Robolectric.buildActivity(NewsActivity::class.java).setup().get()
    news.findViewById<View>(R.id.tabButtonPrizes).performClick()
    return Robolectric.buildActivity(PrizesActivity::class.java, shadowOf(news).nextStartedActivity).setup().get()
}

/**
 * The prize is fetched from the backend as the app sees it, so assertions follow the seed data.
 */
internal fun prize(id: Long): PrizeDetails {
    TestBackend.start()
    return component.publicApiService().getPrizeDetails(id).blockingGet()
}

/**
 * `!!` throws if the row at that position has not been laid out yet.
 */
internal fun row(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

/**
 * Idles the main looper for a second, so a posted snackbar is shown before its text is read.
 */
internal fun snackbar(activity: Activity): String {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    return activity.findViewById<TextView>(R.id.snackbar_text).text.toString()
}

/**
 * Opens the search dialog, moves the slider's thumb from the first value to the second with
 * the finger and confirms; gives the range the dialog showed.
 */
internal fun chooseRange(activity: PrizesActivity, move: Pair<Int, Int>): String {
    activity.findViewById<View>(R.id.search).performClick()
    val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    val slider = dialog.findViewById<MultiSlider>(R.id.rangeSlider)
    // The slider has no width until laid out, and the touch coordinates depend on it.
    waitFor { slider.width > 0 }
    // A 10 dp inset, in pixels, is kept at each end of the track.
    val radius = 10 * slider.resources.displayMetrics.density
    val start = slider.paddingLeft + radius
    val width = slider.width - slider.paddingRight - radius - start
    listOf(MotionEvent.ACTION_DOWN to move.first, MotionEvent.ACTION_MOVE to move.second,
            MotionEvent.ACTION_UP to move.second).forEach {
        // A value is mapped onto the track as `start + width × value / 1000`. With a 500 px track,
        // the value 100 lands 50 px past `start`. All events use time 0 and the slider's vertical
        // middle.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, it.first, start + width * it.second / 1000f, slider.height / 2f, 0))
    }
    val range = dialog.findViewById<TextView>(R.id.chosenPointsRange).text.toString()
    // The range is read before confirming, because confirming closes the dialog.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    return range
}
