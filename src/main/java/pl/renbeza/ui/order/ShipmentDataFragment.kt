/*
 * Shows a shipment-address form and hands a filled OrderInfoRequestBody to a registered listener
 * when the user confirms valid input. onViewCreated injects the preferences and wires the focus
 * and click listeners once; each onResume then clears the form, installs the country spinner
 * adapter and refills every field. Values come from orderInfo first and from the profile's saved
 * shipment data second. A successful confirm replaces orderInfo, so the next resume shows the last
 * confirmed data. isFragmentVisible, toggled by the lifecycle methods, decides whether focus loss
 * triggers validation.
 */
package pl.renbeza.ui.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_shipment_data.*
import kotlinx.android.synthetic.main.fragment_shipment_data.view.*

import pl.renbeza.R
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.order.request.OrderInfoRequestBody
import pl.renbeza.lib.base.BaseActivity
import pl.renbeza.lib.base.BaseFragment
import pl.renbeza.lib.di.component.DaggerFragmentComponent
import pl.renbeza.lib.ext.isValidPhoneNumber
import pl.renbeza.lib.ext.string
import pl.renbeza.lib.util.hideSoftKeyboard

class ShipmentDataFragment : BaseFragment() {

    @Inject
    lateinit var prefs: AppPreferences

    /**
     * Set true in onViewCreated and onResume and false in onStop. The focus listeners act only
     * while it is true, so focus lost while the fragment is stopped shows no errors and leaves the
     * keyboard alone.
     */
    private var isFragmentVisible = false
    private var onFormConfirmClickListener: OnFormConfirmClickListener? = null
    /**
     * Takes priority over profile data in fillFormWithData. It is set from outside through
     * setOrderInfo and replaced after each confirm that reaches a listener.
     */
    private var orderInfo: OrderInfoRequestBody? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_shipment_data, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before onResume, because fillFormWithData reads prefs and would fail on an
        // uninitialised lateinit.
        injectDependencies()
        isFragmentVisible = true
        setFormValidation()
    }

    override fun onResume() {
        super.onResume()
        isFragmentVisible = true

        // Removes error messages left from an earlier visit. The text is cleared too, and
        // fillFormWithData then overwrites it.
        clearForm()

        // A new adapter is built from R.array.countries on every resume, so any selection the user
        // made is reset before refilling.
        ArrayAdapter.createFromResource(
                requireContext(),
                R.array.countries,
                R.layout.spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            requireView().spinner.adapter = adapter
            // Runs after the adapter is attached, so the index from adapter.getPosition matches
            // the spinner's items.
            fillFormWithData(adapter)
        }
    }

    override fun onStop() {
        super.onStop()

        isFragmentVisible = false
    }

    fun setOnFormConfirmClickListener(listener: OnFormConfirmClickListener) {
        onFormConfirmClickListener = listener
    }

    fun setOrderInfo(info: OrderInfoRequestBody?) {
        orderInfo = info
    }

    private fun injectDependencies() {
        DaggerFragmentComponent.builder()
                .activityComponent((activity as BaseActivity).activityComponent)
                .build()
                .inject(this)
    }

    // Prefers values of the current order, falling back to the shipment data saved in the profile
    private fun fillFormWithData(adapter: ArrayAdapter<CharSequence>) {
        requireView().firstNameEditText.setText(
                orderInfo?.firstName ?: prefs.profile?.shipment?.firstName
        )
        requireView().lastNameEditText.setText(
                orderInfo?.lastName ?: prefs.profile?.shipment?.lastName
        )
        // getPosition returns -1 when the country is null or not in the array. The spinner then
        // keeps its default first item; for example, a saved country missing from
        // R.array.countries leaves the first entry selected.
        adapter.getPosition(
                orderInfo?.country ?: prefs.profile?.shipment?.country
        ).let { if (it >= 0) requireView().spinner.setSelection(it) }
        requireView().postcodeEditText.setText(
                orderInfo?.postcode ?: prefs.profile?.shipment?.postcode
        )
        requireView().cityEditText.setText(
                orderInfo?.city ?: prefs.profile?.shipment?.city
        )
        requireView().addressEditText.setText(
                orderInfo?.address ?: prefs.profile?.shipment?.address
        )
        requireView().phoneEditText.setText(
                orderInfo?.phone ?: prefs.profile?.shipment?.phone
        )
        requireView().commentEditText.setText(
                orderInfo?.comments ?: prefs.profile?.shipment?.comments
        )
    }

    private fun setFormValidation() {
        requireView().firstNameEditText.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus && isFragmentVisible) {
                validateFirstNameAndSetErrors()
                hideSoftKeyboard(activity, v)
            }
        }
        requireView().lastNameEditText.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus && isFragmentVisible) {
                validateLastNameAndSetErrors()
                hideSoftKeyboard(activity, v)
            }
        }
        requireView().postcodeEditText.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus && isFragmentVisible) {
                validatePostcodeAndSetErrors()
                hideSoftKeyboard(activity, v)
            }
        }
        requireView().cityEditText.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus && isFragmentVisible) {
                validateCityAndSetErrors()
                hideSoftKeyboard(activity, v)
            }
        }
        requireView().addressEditText.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus && isFragmentVisible) {
                validateAddressAndSetErrors()
                hideSoftKeyboard(activity, v)
            }
        }
        // Unlike the other fields, the phone field is not validated on focus loss; its error can
        // only appear after confirm.
        requireView().phoneEditText.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus && isFragmentVisible) {
                hideSoftKeyboard(activity, v)
            }
        }
        // All six validators run before the check below, so every faulty field shows its error at
        // once rather than only the first.
        requireView().confirm.setOnClickListener {
            validateFirstNameAndSetErrors()
            validateLastNameAndSetErrors()
            validatePostcodeAndSetErrors()
            validateCityAndSetErrors()
            validateAddressAndSetErrors()
            validatePhoneAndSetErrors()

            val firstName = requireView().firstNameEditText.text.toString().trim()
            val lastName = requireView().lastNameEditText.text.toString().trim()
            val country = requireView().spinner.selectedItem.toString()
            val postcode = requireView().postcodeEditText.text.toString().trim()
            val city = requireView().cityEditText.text.toString().trim()
            val address = requireView().addressEditText.text.toString().trim()
            val phone = requireView().phoneEditText.text.toString().trim()
            val comments = requireView().commentEditText.text.toString().trim()

            // Repeats the validators' rules on the same trimmed values: five required fields must
            // be non-blank, and the phone must be blank or valid. The comment field is never
            // checked. If any rule fails, nothing is sent and only the errors remain.
            if (
                    firstName.isNotBlank() &&
                    lastName.isNotBlank() &&
                    postcode.isNotBlank() &&
                    city.isNotBlank() &&
                    address.isNotBlank() &&
                    (phone.isBlank() || phone.isValidPhoneNumber())
            ) {
                // Because of the safe call, the argument is not built when no listener is set. In
                // that case orderInfo is not updated either.
                onFormConfirmClickListener?.onFormConfirmClicked(
                        OrderInfoRequestBody(
                                firstName,
                                lastName,
                                country,
                                city,
                                address,
                                postcode,
                                phone,
                                comments,
                                null
                        ).also {
                            // Stored so that a later onResume refills the form from this confirmed
                            // data instead of the profile.
                            orderInfo = it
                        }
                )
            }
        }
    }

    /**
     * Reads the synthetic view properties directly, so it needs the fragment's view to exist. That
     * holds when onResume calls it.
     */
    private fun clearForm() {
        firstNameWrapper.error = null
        lastNameWrapper.error = null
        postcodeWrapper.error = null
        cityWrapper.error = null
        addressWrapper.error = null
        phoneWrapper.error = null

        firstNameEditText.text = null
        lastNameEditText.text = null
        postcodeEditText.text = null
        cityEditText.text = null
        addressEditText.text = null
        phoneEditText.text = null
        commentEditText.text = null
    }

    /**
     * Each required-field validator follows this pattern: trim the text, set field_required on the
     * wrapper if blank, otherwise clear the error. For example, "  " trims to empty, so the error
     * is set, while " Anna " passes.
     */
    private fun validateFirstNameAndSetErrors() {
        val firstName = requireView().firstNameEditText.text.toString().trim()
        firstNameWrapper.error =
                if (firstName.isBlank()) {
                    string(R.string.field_required)
                } else {
                    null
                }
    }

    /**
     * Same rule as the first name, applied to the last-name field and wrapper.
     */
    private fun validateLastNameAndSetErrors() {
        val lastName = requireView().lastNameEditText.text.toString().trim()
        lastNameWrapper.error =
                if (lastName.isBlank()) {
                    string(R.string.field_required)
                } else {
                    null
                }
    }

    /**
     * Same required-field rule for the postcode. Only blankness is checked here; the format is
     * not.
     */
    private fun validatePostcodeAndSetErrors() {
        val postcode = requireView().postcodeEditText.text.toString().trim()
        postcodeWrapper.error =
                if (postcode.isBlank()) {
                    string(R.string.field_required)
                } else {
                    null
                }
    }

    /**
     * Same required-field rule for the city.
     */
    private fun validateCityAndSetErrors() {
        val city = requireView().cityEditText.text.toString().trim()
        cityWrapper.error =
                if (city.isBlank()) {
                    string(R.string.field_required)
                } else {
                    null
                }
    }

    /**
     * Same required-field rule for the address.
     */
    private fun validateAddressAndSetErrors() {
        val address = requireView().addressEditText.text.toString().trim()
        addressWrapper.error =
                if (address.isBlank()) {
                    string(R.string.field_required)
                } else {
                    null
                }
    }

    // The phone number is optional; only a non-blank, malformed number is flagged
    private fun validatePhoneAndSetErrors() {
        // Trimmed before checking, so surrounding spaces do not make a number invalid, and spaces
        // alone count as blank and are accepted.
        val phone = requireView().phoneEditText.text.toString().trim()
        phoneWrapper.error =
                if (phone.isNotBlank() && !phone.isValidPhoneNumber()) {
                    string(R.string.invalid_phone)
                } else {
                    null
                }
    }

    /**
     * Implemented by the host and registered through setOnFormConfirmClickListener. It is called
     * only with a body that passed every check in the confirm handler.
     */
    interface OnFormConfirmClickListener {

        fun onFormConfirmClicked(orderInfo: OrderInfoRequestBody)
    }
}
