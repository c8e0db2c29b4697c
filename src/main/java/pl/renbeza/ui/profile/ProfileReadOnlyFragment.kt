/*
 * Shows the profile stored in preferences as read-only text fields and two checkboxes. It rereads
 * the profile on every resume, so a profile saved elsewhere shows up when the screen returns.
 * Dependencies are injected in onViewCreated, which runs before onResume, so prefs is set before
 * it is read. After the fields are filled, an optional listener is told that the fragment is
 * ready. If no profile is stored, the views keep whatever the layout gave them.
 */
package pl.renbeza.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import javax.inject.Inject

import pl.renbeza.R
import pl.renbeza.app.AppPreferences
import pl.renbeza.lib.base.BaseActivity
import pl.renbeza.lib.base.BaseFragment
import pl.renbeza.lib.di.component.DaggerFragmentComponent

class ProfileReadOnlyFragment : BaseFragment() {
    private var onProfileFragmentReadyListener: OnProfileFragmentReadyListener? = null
    @Inject lateinit var prefs: AppPreferences

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile_read_only, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before onResume reads prefs, otherwise the lateinit property is still unset and
        // throws.
        injectDependencies()
    }

    override fun onResume() {
        super.onResume()
        fillViewWithProfileData()
        // Fires on every resume after the fields are filled, not only the first time, and does
        // nothing when no listener was set.
        onProfileFragmentReadyListener?.onProfileFragmentReady()
    }

    fun setOnProfileFragmentReadyListener(listener: OnProfileFragmentReadyListener) {
        onProfileFragmentReadyListener = listener
    }

    private fun fillViewWithProfileData() {
        val profile = prefs.profile
        profile?.let {
            // The view exists here because this runs from onResume, after onCreateView returned
            // the inflated layout.
            view!!.findViewById<TextView>(R.id.firstName).text = it.firstName
            view!!.findViewById<TextView>(R.id.lastName).text = it.lastName
            view!!.findViewById<TextView>(R.id.country).text = it.country
            view!!.findViewById<TextView>(R.id.postcode).text = it.postcode
            view!!.findViewById<TextView>(R.id.city).text = it.city
            view!!.findViewById<TextView>(R.id.address).text = it.address
            view!!.findViewById<TextView>(R.id.phone).text = it.phone
            view!!.findViewById<TextView>(R.id.email).text = it.email
            // The shipment fields are read from a nested object, separate from the account address
            // above.
            view!!.findViewById<TextView>(R.id.shipmentFirstName).text = it.shipment.firstName
            view!!.findViewById<TextView>(R.id.shipmentLastName).text = it.shipment.lastName
            view!!.findViewById<TextView>(R.id.shipmentCountry).text = it.shipment.country
            view!!.findViewById<TextView>(R.id.shipmentPostcode).text = it.shipment.postcode
            view!!.findViewById<TextView>(R.id.shipmentCity).text = it.shipment.city
            view!!.findViewById<TextView>(R.id.shipmentAddress).text = it.shipment.address
            view!!.findViewById<TextView>(R.id.shipmentPhone).text = it.shipment.phone
            view!!.findViewById<TextView>(R.id.comments).text = it.shipment.comments
            view!!.findViewById<CheckBox>(R.id.checkbox1).isChecked = it.marketingAgreement3
            view!!.findViewById<CheckBox>(R.id.checkbox2).isChecked = it.marketingAgreement4
        }

    }

    private fun injectDependencies() {
        // Builds the fragment component on top of the hosting activity's component, so the cast
        // fails if the host is not a BaseActivity.
        DaggerFragmentComponent.builder()
                .activityComponent((activity as BaseActivity).activityComponent)
                .build().inject(this)
    }
}
