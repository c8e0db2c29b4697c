/*
 * Checks the prize rules in three ways: by calling the cart manager directly and reading its state
 * back from prefs, by building the cart and prizes screens with Robolectric against the test
 * backend, and by driving the endless scroll listener by hand with a faked item count. The screen
 * tests poll with waitFor until the shown state matches before they assert or click.
 */
package pl.renbeza.ui.prizes

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.dorsatec.touch.lib.ui.EndlessScrollListener
import pl.renbeza.R
import pl.renbeza.TestBackend
import pl.renbeza.data.card.response.CardData
import pl.renbeza.data.cart.CartProduct
import pl.renbeza.data.prizes.response.PrizeDetails
import pl.renbeza.lib.ui.CartManager.ProductAddStatus.ADDED
import pl.renbeza.lib.ui.CartManager.ProductAddStatus.ALREADY_EXISTS
import pl.renbeza.lib.ui.CartManager.ProductAddStatus.NOT_AVAILABLE
import pl.renbeza.ui.cart.CartActivity
import pl.renbeza.ui.order.OrderActivity
import pl.renbeza.ui.prizes.list.PrizesAdapter
import pl.renbeza.visibleTexts
import pl.renbeza.waitFor

/**
 * The rules the prizes, cart and order jobs rest on: CartManager's outcomes and totals, the
 * points check before ordering, the open upper end of the price range, the header without a card,
 * the page numbers the endless list asks for.
 */
@RunWith(RobolectricTestRunner::class)
class PrizesRulesTest {

    /**
     * The id feeds both the name and the digit string, so two calls with the same arguments build
     * matching prizes; the list comparisons in updateCartContentRefreshesOnlyTheCartsPrizes rely
     * on this.
     */
    private fun details(id: Long, price: Int, available: Boolean = true) =
            PrizeDetails(id, price, null, "Nagroda $id", "<p>Opis</p>", "59000000000$id", "", available)

    @Test
    fun addProductToCartOutcomesAndTotals() {
        val cart = prefs.cartManager
        assertEquals(ADDED, cart.addProductToCart(CartProduct(details(1, 50), 2)))
        // a prize is one entry: adding it again, with another amount, changes nothing
        assertEquals(ALREADY_EXISTS, cart.addProductToCart(CartProduct(details(1, 50), 5)))
        // unavailability comes first, also for a prize already in the cart
        assertEquals(NOT_AVAILABLE, cart.addProductToCart(CartProduct(details(8, 400, false), 1)))
        assertEquals(NOT_AVAILABLE, cart.addProductToCart(CartProduct(details(1, 50, false), 1)))
        assertEquals(ADDED, cart.addProductToCart(CartProduct(details(2, 80), 1)))
        // Entries keep the order they were added in, and prize 1 keeps its first amount of 2, not
        // the 5 of the repeated add; the unavailable prize 8 never enters the cart.
        assertEquals(listOf(1L to 2, 2L to 1), prefs.cartContent.map { it.prizeDetails.productId to it.amount })
        // The points total weighs each price by its amount: 50 * 2 + 80 * 1 = 180.
        assertEquals(180, cart.getCartTotalPoints())
        // Amounts are summed rather than entries counted: 2 + 1 = 3.
        assertEquals(3, cart.getCartTotalProductAmount())
    }

    @Test
    fun updateCartContentRefreshesOnlyTheCartsPrizes() {
        prefs.cartManager.addProductToCart(CartProduct(details(1, 50), 2))
        prefs.cartManager.addProductToCart(CartProduct(details(2, 80), 1))
        // Only prizes already in the cart are refreshed: prize 2 takes the new price 90 and
        // unavailability, prize 7 is not added, and prize 1, absent from the list, stays as it
        // was.
        prefs.cartManager.updateCartContent(listOf(details(2, 90, false), details(7, 300)))
        assertEquals(listOf(details(1, 50), details(2, 90, false)), prefs.cartContent.map { it.prizeDetails })
        // A refresh keeps the stored amounts.
        assertEquals(listOf(2, 1), prefs.cartContent.map { it.amount })
        // An unavailable prize still counts toward the total: 50 * 2 + 90 * 1 = 190.
        assertEquals(190, prefs.cartManager.getCartTotalPoints())
        prefs.cartManager.clearCart()
        assertEquals(0, prefs.cartContent.size)
    }

    @Test
    fun orderNeedsPointsCoveringTheCartTotal() {
        // The cart screen loads its data from the test backend, so the backend is started before
        // the screen is built.
        TestBackend.start()
        prefs.cartManager.addProductToCart(CartProduct(prize(3), 2))
        // points equal to the total are enough; no card data never is
        listOf(CardData("20000011", null, 240, 5.0) to true, null to false).forEach { (card, enough) ->
            prefs.cardData = card
            // A new cart screen is built in each pass, so it reads the card data just set.
            val cart = Robolectric.buildActivity(CartActivity::class.java).setup().get()
            // The click waits until the total label is shown, so the points check runs against the
            // loaded cart.
            waitFor { "240 pkt + 2 zł" in visibleTexts(cart.window.decorView) }
            cart.findViewById<View>(R.id.orderButton).performClick()
            // With enough points the order screen is started; otherwise nothing is started and a
            // snackbar gives the reason.
            assertEquals(if (enough) OrderActivity::class.java.name else null,
                    shadowOf(cart).nextStartedActivity?.component?.className)
            if (!enough) assertEquals("Masz za mało punktów na to zamówienie", snackbar(cart))
        }
    }

    @Test
    fun upperBoundOf1000IsOpen() {
        val prizes = openPrizesTab()
        val list = prizes.findViewById<RecyclerView>(R.id.prizesRecyclerView)
        val prices = { (list.adapter as PrizesAdapter).prizesList.map { it.pricePkt } }
        // All 15 prizes are listed before any range is chosen.
        waitFor { list.adapter!!.itemCount == 15 }
        // chooseRange returns the range label, which the later asserts compare.
        chooseRange(prizes, 0 to 900)
        // With the upper end at 1000, the range has no cap: 1200 and 1500 stay next to 950.
        waitFor { prices() == listOf(950, 1200, 1500) }
        // One point below 1000, the upper end becomes a real cap: only 950 is left.
        assertEquals("Zakres: 900 – 999 pkt", chooseRange(prizes, 1000 to 999))
        waitFor { prices() == listOf(950) }
        // Moving back to 1000 restores the "1000+" label and the prizes above it.
        assertEquals("Zakres: 900 – 1000+ pkt", chooseRange(prizes, 999 to 1000))
        waitFor { prices() == listOf(950, 1200, 1500) }
    }

    @Test
    fun headerOfMemberWithoutCard() {
        // A member without points has no loyalty card.
        logInNewMember(points = null)
        val list = openPrizesTab().findViewById<RecyclerView>(R.id.prizesRecyclerView)
        waitFor { "0 pkt" in visibleTexts(list) }
        // The first three header texts are the greeting, the no-card line and a zero balance
        // standing in for the missing points.
        assertEquals(listOf("Witaj!", "Nie masz jeszcze karty lojalnościowej", "0 pkt"), visibleTexts(list).take(3))
    }

    @Test
    fun pagingCountsFromTheStartPageIndex() {
        var items = 0
        val asked = mutableListOf<Int>()
        // 1 is the start page index the test name refers to.
        val listener = object : EndlessScrollListener(1, 5) {
            override fun getItemCount() = items
            // The last item always counts as visible, so each scroll reaches the end of the list.
            override fun getLastVisibleItem() = items - 1
        }
        // The callback records each requested page and reports success.
        listener.callback = { page, _ -> asked += page; true }
        listener.enable()
        // the first page (1) arrives, then the second: pages 2 and 3 are asked for
        items = 10
        listener.onScroll()
        items = 20
        listener.onScroll()
        // Each scroll asks once, for the page after the pages already loaded.
        assertEquals(listOf(2, 3), asked)
    }
}
