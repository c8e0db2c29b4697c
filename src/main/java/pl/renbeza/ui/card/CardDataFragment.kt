/*
 * Shows the user's loyalty card from AppPreferences. When a card EAN is stored, it loads the
 * barcode image with Glide and fills in the greeting, discount and points. Otherwise it shows a
 * logo, a not-assigned message and a button that opens AddCardActivity for a result. Coming back
 * with ADD_CARD_REQUEST_CODE runs showCardDataOnView again, so the screen shows any card saved in
 * the meantime.
 */
package pl.renbeza.ui.card

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_card_data.*

import pl.renbeza.R
import pl.renbeza.app.AppPreferences
import pl.renbeza.lib.base.BaseActivity
import pl.renbeza.lib.base.BaseFragment
import pl.renbeza.lib.di.component.DaggerFragmentComponent
import pl.renbeza.lib.ui.RequestCodes
import pl.renbeza.ui.addCard.AddCardActivity

class CardDataFragment : BaseFragment() {

    @Inject
    lateinit var prefs: AppPreferences

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_card_data, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before showCardDataOnView, because prefs is lateinit and reading it
        // earlier throws UninitializedPropertyAccessException.
        injectDependencies()
        notAssignedButton.setOnClickListener { showAddCardActivity() }
        showCardDataOnView()
    }

    private fun injectDependencies() {
        // The component is built from the host's activityComponent, so the cast needs the host to
        // be a BaseActivity or it throws ClassCastException.
        DaggerFragmentComponent.builder()
            .activityComponent((activity as BaseActivity).activityComponent)
            .build()
            .inject(this)
    }

    private fun showCardData() {
        val cardImgUrl = prefs.cardData?.cardEanImage
        Glide.with(barcodeImg).load(cardImgUrl).into(barcodeImg)
        cardImageWrapper.visibility = View.VISIBLE
        showUserInfo()
        cardView.visibility = View.VISIBLE
        logo.visibility = View.GONE
        notAssignedText.visibility = View.GONE
        notAssignedButton.visibility = View.GONE
    }

    private fun showUserInfo() {
        prefs.cardData?.let {
            // The name suffix is ", Anna" for the first name "Anna", and an empty string when the
            // profile or name is null or blank.
            greetings.text = greetings.context.getString(
                R.string.greetings,
                prefs.profile?.firstName?.let { it.takeIf { it.isNotBlank() }?.let { ", $it" } ?: "" } ?: ""
            )
            // Drop a trailing zero decimal, e.g. "5.0" becomes "5"
            var discount = String.format("%.1f", it.discount)
            // A discount of 5.0 formats as "5.0", which ends in "0", so the last two characters
            // are cut and "5" is shown. A discount of 7.5 stays "7.5". The decimal separator
            // follows the default locale, but two characters are dropped either way.
            discountText.text = getString(R.string.discount, discount.takeIf { !it.endsWith("0") } ?: discount.substring(0, discount.length-2))
            greetings.visibility = View.VISIBLE
            yourBalanceText.visibility = View.VISIBLE
            points.text = points.context.getString(R.string.points, it.points)
            points.visibility = View.VISIBLE
        }
    }

    private fun showCardDataNotAvailable() {
        cardImageWrapper.visibility = View.GONE
        cardView.visibility = View.GONE
        logo.visibility = View.VISIBLE
        notAssignedText.visibility = View.VISIBLE
        notAssignedButton.visibility = View.VISIBLE
    }

    fun showCardDataOnView() {
        // The choice depends on cardEan alone, so cardData with a null cardEan is shown as no
        // card.
        prefs.cardData?.cardEan?.let {
            showCardData()
        } ?: run {
                showCardDataNotAvailable()
                // Offer adding a card once to a logged-in user without one
                prefs.addCardShown.takeIf { !it }?.let {
                    prefs.isUserLoggedIn().takeIf { it }?.let {
                        showAddCardActivity()
                        // The flag is set after the launch, so the automatic prompt does not open
                        // again when this method reruns on return.
                        prefs.addCardShown = true
                    }
                }
        }
    }

    /**
     * Other request codes are ignored, and resultCode is not checked, so a cancelled add also
     * refreshes the view.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            RequestCodes.ADD_CARD_REQUEST_CODE -> showCardDataOnView()
        }
    }

    private fun showAddCardActivity() {
        // ADD_CARD_REQUEST_CODE must match the branch in onActivityResult.
        startActivityForResult(Intent(activity, AddCardActivity::class.java), RequestCodes.ADD_CARD_REQUEST_CODE)
    }
}
