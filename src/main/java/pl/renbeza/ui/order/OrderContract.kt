/*
 * Declares the two-way calls of the order screen: the presenter loads the profile and creates
 * orders, and reports every result back through the matching success or error method of the view.
 */
package pl.renbeza.ui.order

import pl.renbeza.data.auth.response.Profile
import pl.renbeza.data.order.request.OrderInfoRequestBody
import pl.renbeza.lib.mvp.MVPPresenter
import pl.renbeza.lib.mvp.MVPView

interface OrderContract {

    interface View : MVPView<OrderPresenter> {

        fun showProgressBar(visible: Boolean)

        fun onProfileDataAvailable(profile: Profile)

        fun onProfileDataError(e: Throwable)

        fun onCreateOrderSuccess()

        fun onCreateOrderError(e: Throwable)

    }

    interface Presenter : MVPPresenter<OrderContract.View> {

        fun getProfileData()

        fun createOrder(orderInfo: OrderInfoRequestBody?)

    }

}
