/*
 * Defines the cart screen's view and presenter. The presenter loads, refreshes and checks the
 * cart, and it answers through paired View callbacks for success or error, enough points or not,
 * and a filled or empty cart.
 */
package pl.renbeza.ui.cart

import pl.renbeza.data.cart.CartProduct
import pl.renbeza.lib.mvp.MVPPresenter
import pl.renbeza.lib.mvp.MVPView

interface CartContract {

  interface View : MVPView<CartPresenter> {
    fun onPointsAvailable()
    fun onPointsNotAvailable()
    fun onUpdateCartSuccess()
    fun onUpdateCartError()
    fun showCartContentOnView(cartContent: MutableList<CartProduct>)
    fun showEmptyCartContentOnView()
  }

  interface Presenter : MVPPresenter<View> {
    fun getUpdatedCartByProductAvailability()
    fun onOrderClicked()
    fun getCartContent()
  }
}
