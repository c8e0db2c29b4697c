/*
 * Collects a card applicant's name, address and phone, checks them, and passes valid input to a
 * listener that the host registers. Dependencies are injected in onViewCreated, which then wires
 * the focus-loss validators and the regulations link; onResume clears the fields, loads the
 * country list into the spinner and refills the form from the stored profile. The
 * isFragmentVisible flag is set true in onViewCreated and onResume and false in onStop, and it
 * gates the focus-loss validators. On a button press every field validator runs to show errors,
 * then the raw values are rechecked and the listener is called only if every check passes.
 */
package pl.renbeza.ui.addCard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_generate_card_form.*

import pl.renbeza.R
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.others.repository.ContentDataRepository
import pl.renbeza.lib.base.BaseActivity
import pl.renbeza.lib.base.BaseFragment
import pl.renbeza.lib.di.component.DaggerFragmentComponent
import pl.renbeza.lib.ext.isValidPhoneNumber
import pl.renbeza.lib.ext.string
import pl.renbeza.lib.util.hideSoftKeyboard
import pl.renbeza.lib.util.makeSpannableString
import pl.renbeza.ui.others.details.RegulationsActivity

class GenerateCardFormFragment : BaseFragment() {

    /**
     * Character offsets into marketingAgreement2Text's text that bound the clickable span, so they
     * have to be updated whenever that text changes.
     */
    companion object {
        private const val regulationsHyperlinkStartIndex = 36
        private const val regulationsHyperlinkEndIndex = 134
    }

    /**
     * Receives the trimmed form values. marketingAgreement2 is filled from checkbox1 and
     * marketingAgreement4 from checkbox2.
     */
    interface OnGenerateCardClickListener {
        fun onGenerateCardClicked(
                firstName: String,
                lastName: String,
                country: String,
                postcode: String,
                city: String,
                address: String,
                phone: String,
                marketingAgreement2: Boolean,
                marketingAgreement4: Boolean
        )
    }

    @Inject
    lateinit var prefs: AppPreferences
    /**
     * Focus listeners validate only while this is true. It is false from onStop until the next
     * onResume, so focus changes while the fragment is stopped set no errors.
     */
    private var isFragmentVisible = false
    /**
     * Stays null until the host calls the setter; a valid submission then reaches nobody.
     */
    private var onGenerateCardClickListener: OnGenerateCardClickListener? = null

    fun setOnGenerateCardClickListener(listener: OnGenerateCardClickListener) {
        this.onGenerateCardClickListener = listener
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_generate_card_form, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before onResume reads prefs in fillFormWithProfileData. Fragment callbacks run
        // onViewCreated first, so prefs is initialized by then.
        injectDependencies()
        isFragmentVisible = true
        setFormValidation()
        setRegulationsHyperlinks()
    }

    private fun setRegulationsHyperlinks() {
        // Part of the agreement text links to the card regulations
        marketingAgreement2Text.text = makeSpannableString(marketingAgreement2Text,
                regulationsHyperlinkStartIndex,
                regulationsHyperlinkEndIndex
        ) {
            // Clicking the span opens RegulationsActivity, and CONTENT_PATH_EXTRA tells it to load
            // the card regulations content.
            startActivity(
                    Intent(requireContext(), RegulationsActivity::class.java)
                            .putExtra(
                                    RegulationsActivity.CONTENT_PATH_EXTRA,
                                    ContentDataRepository.ContentPath.CART_REGULATIONS.code
                            )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        isFragmentVisible = true
        // Removes stale text and error messages left from an earlier visit before the profile
        // values are written back. With no stored profile the fields stay empty.
        clearForm()

        ArrayAdapter.createFromResource(requireContext(), R.array.countries, R.layout.spinner_item)
                .also { adapter ->
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    spinner.adapter = adapter
                    // Called after the adapter is attached because the country selection is found
                    // by its position in this adapter.
                    fillFormWithProfileData(adapter)
                }


    }

    private fun injectDependencies() {
        // Requires the host activity to be a BaseActivity; any other host makes the cast throw.
        DaggerFragmentComponent.builder()
                .activityComponent((activity as BaseActivity).activityComponent)
                .build()
                .inject(this)
    }

    /**
     * Does nothing when no profile is stored. checkbox1 is never restored; only checkbox2 is
     * restored, from marketingAgreement4.
     */
    private fun fillFormWithProfileData(adapter: ArrayAdapter<CharSequence>) {
        prefs.profile?.let {
            firstNameEditText.setText(it.firstName)
            lastNameEditText.setText(it.lastName)
            val position = adapter.getPosition(it.country)
            // getPosition returns -1 for a country that is not in R.array.countries, and then the
            // spinner keeps its current selection.
            if (position >= 0) spinner.setSelection(position)
            postcodeEditText.setText(it.postcode)
            cityEditText.setText(it.city)
            addressEditText.setText(it.address)
            phoneEditText.setText(it.phone)
            checkbox2.isChecked = it.marketingAgreement4
        }
    }

    /**
     * Each text field is validated when it loses focus, and the soft keyboard is hidden then. The
     * phone field only hides the keyboard, so its error appears on the button press.
     */
    private fun setFormValidation() {

        firstNameEditText.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus && isFragmentVisible) {
                validateFirstNameAndSetErrors()
                hideSoftKeyboard(activity, v)
            }
        }
        lastNameEditText.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus && isFragmentVisible) {
                validateLastNameAndSetErrors()
                hideSoftKeyboard(activity, v)
            }
        }
        postcodeEditText.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus && isFragmentVisible) {
                validatePostcodeAndSetErrors()
                hideSoftKeyboard(activity, v)
            }
        }
        cityEditText.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus && isFragmentVisible) {
                validateCityAndSetErrors()
                hideSoftKeyboard(activity, v)
            }
        }
        addressEditText.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus && isFragmentVisible) {
                validateAddressAndSetErrors()
                hideSoftKeyboard(activity, v)
            }
        }
        phoneEditText.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus && isFragmentVisible) {

                hideSoftKeyboard(activity, v)
            }
        }


        // All validators run first so that every error message appears after a single press. The
        // decision below rechecks the values itself.
        generateCardButton.setOnClickListener {
            validateFirstNameAndSetErrors()
            validateLastNameAndSetErrors()
            validatePostcodeAndSetErrors()
            validateCityAndSetErrors()
            validateAddressAndSetErrors()
            validatePhoneAndSetErrors()
            validateRegisterAgreement()

            val firstName = firstNameEditText.text.toString().trim()
            val lastName = lastNameEditText.text.toString().trim()
            val country = spinner.selectedItem.toString()
            val postcode = postcodeEditText.text.toString().trim()
            val city = cityEditText.text.toString().trim()
            val address = addressEditText.text.toString().trim()
            val phone = phoneEditText.text.toString().trim()
            // Runs after validatePhoneAndSetErrors, so its phone_not_exists message replaces any
            // invalid_phone message for the same field.
            val valid =validateSMSAgreement(phone)
            // Required fields must be non-blank. The phone is optional, but it must pass
            // isValidPhoneNumber if entered: a blank phone passes this test, while a non-blank
            // phone that fails isValidPhoneNumber stops the submission.
            if (firstName.isBlank() || lastName.isBlank()
                    || postcode.isBlank() || city.isBlank() || address.isBlank()
                    || (phone.isNotBlank() && !phone.isValidPhoneNumber())
            ) {
                return@setOnClickListener
            } else if (!checkbox1.isChecked ||!valid) {

                // Reached when the fields pass but checkbox1 is unchecked or the SMS check failed.
                // The messages were already shown by validateRegisterAgreement and
                // validateSMSAgreement.
                return@setOnClickListener
            }
            // checkbox1.isChecked is always true at this point, because an unchecked box returned
            // above.
            onGenerateCardClickListener?.onGenerateCardClicked(
                    firstName, lastName, country,
                    postcode, city, address, phone, checkbox1.isChecked, checkbox2.isChecked
            )
        }
    }

    override fun onStop() {
        super.onStop()
        isFragmentVisible = false
    }

    /**
     * Resets only the text fields and their errors. The spinner, the checkboxes and
     * agreementRequired keep their state.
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
    }

    private fun validateRegisterAgreement() {
        // Shows the required-agreement notice while checkbox1 is unchecked and hides it once
        // checked.
        agreementRequired.visibility = if (checkbox1.isChecked) View.GONE else View.VISIBLE
    }
    /**
     * With checkbox2 unchecked this returns true and leaves the phone error alone. With checkbox2
     * checked, a phone that fails isValidPhoneNumber sets an error and returns false.
     */
    private fun validateSMSAgreement(phone: String):Boolean {

        if (checkbox2.isChecked&&!phone.isValidPhoneNumber()){
            phoneWrapper.error = string(R.string.phone_not_exists)
            return false
        }else return true
    }

    /**
     * Each field validator below follows this pattern: the trimmed text is checked, blank sets
     * field_required, and anything else clears the error, so a fixed field loses its old message.
     */
    private fun validateFirstNameAndSetErrors() {
        val firstName = firstNameEditText.text.toString().trim()

        if (firstName.isBlank()) {
            firstNameWrapper.error = string(R.string.field_required)
        } else {
            firstNameWrapper.error = null
        }

    }

    private fun validateLastNameAndSetErrors() {
        val lastName = lastNameEditText.text.toString().trim()

        if (lastName.isBlank()) {
            lastNameWrapper.error = string(R.string.field_required)
        } else {
            lastNameWrapper.error = null
        }
    }

    private fun validatePostcodeAndSetErrors() {
        val postcode = postcodeEditText.text.toString().trim()

        if (postcode.isBlank()) {
            postcodeWrapper.error = string(R.string.field_required)
        } else {
            postcodeWrapper.error = null
        }
    }

    private fun validateCityAndSetErrors() {
        val city = cityEditText.text.toString().trim()

        if (city.isBlank()) {
            cityWrapper.error = string(R.string.field_required)
        } else {
            cityWrapper.error = null
        }
    }

    private fun validateAddressAndSetErrors() {
        val address = addressEditText.text.toString().trim()

        if (address.isBlank()) {
            addressWrapper.error = string(R.string.field_required)
        } else {
            addressWrapper.error = null
        }
    }

    private fun validatePhoneAndSetErrors() {
        val phone = phoneEditText.text.toString().trim()
        when {
            // A blank phone is allowed, so it clears the error just as a valid number does. Only a
            // non-blank invalid number gets invalid_phone.
            phone.isBlank() -> phoneWrapper.error = null
            phone.isValidPhoneNumber() -> phoneWrapper.error = null
            else -> phoneWrapper.error = string(R.string.invalid_phone)
        }
    }
}
