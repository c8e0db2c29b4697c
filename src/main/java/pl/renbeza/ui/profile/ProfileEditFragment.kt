/*
 * Shows an editable form for the user's profile and shipping details, fills it from the profile
 * stored in AppPreferences each time the fragment resumes, and turns it back into a Profile when
 * confirmEdit is called. onViewCreated injects dependencies and attaches focus listeners that
 * check single fields as the user leaves them. onResume clears the main fields, puts one country
 * adapter on both spinners, refills the form and then notifies the registered ready listener.
 * confirmEdit reruns the field checks, writing error text into the wrapper layouts, and returns
 * null if any of them fails. isFragmentVisible gates the focus-loss checks between resume and
 * stop.
 */
package pl.renbeza.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import com.google.android.material.textfield.TextInputEditText
import javax.inject.Inject
import pl.renbeza.R
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.auth.response.Profile
import pl.renbeza.data.auth.response.Shipment
import pl.renbeza.lib.base.BaseActivity
import pl.renbeza.lib.base.BaseFragment
import pl.renbeza.lib.di.component.DaggerFragmentComponent
import pl.renbeza.lib.ext.isValidEmail
import pl.renbeza.lib.ext.isValidPhoneNumber
import pl.renbeza.lib.ext.string
import pl.renbeza.lib.ui.RenbezaTextInputLayout
import pl.renbeza.lib.util.hideSoftKeyboard

class ProfileEditFragment : BaseFragment() {
    /**
     * Set true in onViewCreated and onResume and false in onStop; the focus listeners act only
     * while it is true, so a field losing focus after onStop sets no error and leaves the keyboard
     * alone.
     */
    private var isFragmentVisible = false
    /**
     * Called at the end of every onResume once the form is filled; while null, nothing is
     * notified.
     */
    private var onProfileFragmentReadyListener: OnProfileFragmentReadyListener? = null

    /**
     * Filled by injectDependencies during onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException; onResume runs later and can rely on it.
     */
    @Inject lateinit var prefs: AppPreferences


    /**
     * attachToRoot is false because the fragment framework adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_profile_edit, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must precede onResume, which reads prefs.profile to fill the form.
        injectDependencies()
        this.isFragmentVisible = true
        // The listeners are attached once per view and read isFragmentVisible only when focus
        // changes.
        setFormValidation()
    }


    override fun onResume() {
        super.onResume()
        this.isFragmentVisible = true

        // Empties the text fields first, so a field whose profile value is null ends up
        // blank instead of keeping old text.
        clearFormErrors()
        // A fresh adapter is built on every resume, and the same instance serves both spinners, so
        // a position found by getPosition is valid for either spinner.
        val adapter = ArrayAdapter.createFromResource(requireContext(), R.array.countries, R.layout.spinner_item)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        requireView().findViewById<Spinner>(R.id.countrySpinner).adapter = adapter
        requireView().findViewById<Spinner>(R.id.shipmentCountrySpinner).adapter = adapter
        // Must run after both adapters are set, because setSelection positions index into that
        // adapter.
        fillFormWithProfileData(adapter)

        // Runs after filling, so a listener that reads the form or calls confirmEdit sees the
        // profile values.
        this.onProfileFragmentReadyListener?.onProfileFragmentReady()
    }


    override fun onStop() {
        super.onStop()

        // Cleared in onStop rather than onPause, so focus checks still run while the fragment is
        // only paused.
        this.isFragmentVisible = false
    }


    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    fun setOnProfileFragmentReadyListener(listener: OnProfileFragmentReadyListener) {
        this.onProfileFragmentReadyListener = listener
    }


    /**
     * Does nothing when prefs.profile is null; the main fields then stay cleared, while the
     * shipment fields and checkboxes keep whatever they showed before.
     */
    private fun fillFormWithProfileData(adapter: ArrayAdapter<CharSequence>) {
        this.prefs.profile?.let { profile ->
            requireView().findViewById<TextInputEditText>(R.id.firstNameEditText).setText(profile.firstName)
            requireView().findViewById<TextInputEditText>(R.id.lastNameEditText).setText(profile.lastName)

            // getPosition returns -1 when the stored country equals no entry of the countries
            // array, and the spinner then keeps the selection it got when the adapter was set.
            val countryPosition = adapter.getPosition(profile.country)
            if (countryPosition >= 0) {
                requireView().findViewById<Spinner>(R.id.countrySpinner).setSelection(countryPosition)
            }

            requireView().findViewById<TextInputEditText>(R.id.postcodeEditText).setText(profile.postcode)
            requireView().findViewById<TextInputEditText>(R.id.cityEditText).setText(profile.city)
            requireView().findViewById<TextInputEditText>(R.id.addressEditText).setText(profile.address)
            requireView().findViewById<TextInputEditText>(R.id.phoneEditText).setText(profile.phone)
            requireView().findViewById<TextInputEditText>(R.id.emailEditText).setText(profile.email)

            requireView().findViewById<TextInputEditText>(R.id.shipmentFirstNameEditText).setText(profile.shipment.firstName)
            requireView().findViewById<TextInputEditText>(R.id.shipmentLastNameEditText).setText(profile.shipment.lastName)

            val shipmentCountryPosition = adapter.getPosition(profile.shipment.country)
            if (shipmentCountryPosition >= 0) {
                requireView().findViewById<Spinner>(R.id.shipmentCountrySpinner).setSelection(shipmentCountryPosition)
            }

            requireView().findViewById<TextInputEditText>(R.id.shipmentPostcodeEditText).setText(profile.shipment.postcode)
            requireView().findViewById<TextInputEditText>(R.id.shipmentCityEditText).setText(profile.shipment.city)
            requireView().findViewById<TextInputEditText>(R.id.shipmentAddressEditText).setText(profile.shipment.address)
            requireView().findViewById<TextInputEditText>(R.id.shipmentPhoneEditText).setText(profile.shipment.phone)
            requireView().findViewById<TextInputEditText>(R.id.commentsEditText).setText(profile.shipment.comments)

            // checkbox1 shows marketingAgreement3 and checkbox2 shows marketingAgreement4;
            // confirmEdit reads them back as the email and SMS agreements.
            requireView().findViewById<CheckBox>(R.id.checkbox1).isChecked = profile.marketingAgreement3
            requireView().findViewById<CheckBox>(R.id.checkbox2).isChecked = profile.marketingAgreement4
        }
    }


    /**
     * Returns null when any check fails, leaving the error messages on screen; requireView throws
     * IllegalStateException if this is called while the fragment has no view.
     */
    fun confirmEdit(): Profile? {
        // Every validator runs before the result is decided, so all invalid fields show their
        // errors at once instead of stopping at the first.
        validateFirstNameAndSetErrors()
        validateLastNameAndSetErrors()
        validatePostcodeAndSetErrors()
        validateCityAndSetErrors()
        validateAddressAndSetErrors()
        validatePhoneAndSetErrors()
        validateEmailAndSetErrors()
        validateShipmentPhoneAndSetErrors()

        // These main values are trimmed both for checking and for the returned Profile, while the
        // shipment values read below are kept untrimmed.
        val firstName = requireView().findViewById<TextInputEditText>(R.id.firstNameEditText).text.toString().trim()
        val lastName = requireView().findViewById<TextInputEditText>(R.id.lastNameEditText).text.toString().trim()
        val country = requireView().findViewById<Spinner>(R.id.countrySpinner).selectedItem.toString()
        val postcode = requireView().findViewById<TextInputEditText>(R.id.postcodeEditText).text.toString().trim()
        val city = requireView().findViewById<TextInputEditText>(R.id.cityEditText).text.toString().trim()
        val address = requireView().findViewById<TextInputEditText>(R.id.addressEditText).text.toString().trim()
        val phone = requireView().findViewById<TextInputEditText>(R.id.phoneEditText).text.toString().trim()
        val email = requireView().findViewById<TextInputEditText>(R.id.emailEditText).text.toString().trim()
        val shipmentPhone = requireView().findViewById<TextInputEditText>(R.id.shipmentPhoneEditText).text.toString().trim()
        // Runs after validatePhoneAndSetErrors, so its phone_not_exists message overwrites an
        // invalid_phone message on the same wrapper. For example, with checkbox2 checked and an
        // invalid phone, the wrapper ends up showing phone_not_exists.
        val hasValidatedSmsAgreement = validateSMSAgreement(phone)

        // The validators return nothing, so the same rules are checked again here as booleans:
        // five fields must be non-blank, both phones may be blank but otherwise must be valid, the
        // email must be valid, and the SMS agreement must hold.
        return if (firstName.isBlank() ||
            lastName.isBlank() ||
            postcode.isBlank() ||
            city.isBlank() ||
            address.isBlank() ||
            (phone.isNotBlank() && !phone.isValidPhoneNumber()) ||
            !email.isValidEmail() ||
            (shipmentPhone.isNotBlank() && !shipmentPhone.isValidPhoneNumber()) ||
            !hasValidatedSmsAgreement) {
            null
        } else {
            // The agreement checkboxes are read only when every check has passed.
            val emailAgreement = requireView().findViewById<CheckBox>(R.id.checkbox1).isChecked
            val smsAgreement = requireView().findViewById<CheckBox>(R.id.checkbox2).isChecked

            val shipmentFirstName = requireView().findViewById<TextInputEditText>(R.id.shipmentFirstNameEditText).text.toString()
            val shipmentLastName = requireView().findViewById<TextInputEditText>(R.id.shipmentLastNameEditText).text.toString()
            val shipmentCountry = requireView().findViewById<Spinner>(R.id.shipmentCountrySpinner).selectedItem.toString()
            val shipmentPostcode = requireView().findViewById<TextInputEditText>(R.id.shipmentPostcodeEditText).text.toString()
            val shipmentCity = requireView().findViewById<TextInputEditText>(R.id.shipmentCityEditText).text.toString()
            val shipmentAddress = requireView().findViewById<TextInputEditText>(R.id.shipmentAddressEditText).text.toString()
            val shipmentPhoneText = requireView().findViewById<TextInputEditText>(R.id.shipmentPhoneEditText).text.toString()
            val comments = requireView().findViewById<TextInputEditText>(R.id.commentsEditText).text.toString()

            // Arguments are positional, so their order must match the Shipment constructor; the
            // same holds for Profile below, where the two agreements follow the email.
            val shipment = Shipment(shipmentFirstName, shipmentLastName, shipmentCountry, shipmentPostcode,
                shipmentCity, shipmentAddress, shipmentPhoneText, comments)

            Profile(firstName, lastName, country, postcode, city, address, phone, email, emailAgreement, smsAgreement, shipment)
        }
    }


    /**
     * Requires the host activity to be a BaseActivity; any other activity makes the cast throw
     * ClassCastException.
     */
    private fun injectDependencies() {
        DaggerFragmentComponent.builder()
            .activityComponent((activity as BaseActivity).activityComponent)
            .build()
            .inject(this)
    }


    /**
     * Only the first five fields are checked on focus loss; phone and email only hide the keyboard
     * here, and their errors, like the shipment phone's, appear only through confirmEdit.
     */
    private fun setFormValidation() {
        requireView().findViewById<TextInputEditText>(R.id.firstNameEditText).setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus && isFragmentVisible) {
                // also runs after validation, so the keyboard is hidden once the error text has
                // been set.
                validateFirstNameAndSetErrors().also { hideSoftKeyboard(activity, view) }
            }
        }

        requireView().findViewById<TextInputEditText>(R.id.lastNameEditText).setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus && isFragmentVisible) {
                validateLastNameAndSetErrors().also { hideSoftKeyboard(activity, view) }
            }
        }

        requireView().findViewById<TextInputEditText>(R.id.postcodeEditText).setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus && isFragmentVisible) {
                validatePostcodeAndSetErrors().also { hideSoftKeyboard(activity, view) }
            }
        }

        requireView().findViewById<TextInputEditText>(R.id.cityEditText).setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus && isFragmentVisible) {
                validateCityAndSetErrors().also { hideSoftKeyboard(activity, view) }
            }
        }

        requireView().findViewById<TextInputEditText>(R.id.addressEditText).setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus && isFragmentVisible) {
                validateAddressAndSetErrors().also { hideSoftKeyboard(activity, view) }
            }
        }

        requireView().findViewById<TextInputEditText>(R.id.phoneEditText).setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus && isFragmentVisible) {
                hideSoftKeyboard(activity, view)
            }
        }

        requireView().findViewById<TextInputEditText>(R.id.emailEditText).setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus && isFragmentVisible) {
                hideSoftKeyboard(activity, view)
            }
        }
    }


    /**
     * Resets only the seven main wrappers and fields; the shipment phone error, the shipment
     * fields and the checkboxes are not touched.
     */
    private fun clearFormErrors() {
        requireView().findViewById<RenbezaTextInputLayout>(R.id.firstNameWrapper).error = null
        requireView().findViewById<RenbezaTextInputLayout>(R.id.lastNameWrapper).error = null
        requireView().findViewById<RenbezaTextInputLayout>(R.id.postcodeWrapper).error = null
        requireView().findViewById<RenbezaTextInputLayout>(R.id.cityWrapper).error = null
        requireView().findViewById<RenbezaTextInputLayout>(R.id.addressWrapper).error = null
        requireView().findViewById<RenbezaTextInputLayout>(R.id.phoneWrapper).error = null
        requireView().findViewById<RenbezaTextInputLayout>(R.id.emailWrapper).error = null

        requireView().findViewById<TextInputEditText>(R.id.firstNameEditText).setText(null)
        requireView().findViewById<TextInputEditText>(R.id.lastNameEditText).setText(null)
        requireView().findViewById<TextInputEditText>(R.id.postcodeEditText).setText(null)
        requireView().findViewById<TextInputEditText>(R.id.cityEditText).setText(null)
        requireView().findViewById<TextInputEditText>(R.id.addressEditText).setText(null)
        requireView().findViewById<TextInputEditText>(R.id.phoneEditText).setText(null)
        requireView().findViewById<TextInputEditText>(R.id.emailEditText).setText(null)

    }


    /**
     * Returns false only when checkbox2 is checked and the phone fails isValidPhoneNumber; with
     * the box unchecked it returns true and writes no error, leaving any existing phone error as
     * it is.
     */
    private fun validateSMSAgreement(phone: String): Boolean {
        val smsCheckBox = requireView().findViewById<CheckBox>(R.id.checkbox2)

        return if (smsCheckBox.isChecked && !phone.isValidPhoneNumber()) {
            requireView().findViewById<RenbezaTextInputLayout>(R.id.phoneWrapper).error =
                string(R.string.phone_not_exists)
            false
        } else true
    }


    /**
     * A blank value sets the required message, and any other value sets null, which removes a
     * message left from an earlier check.
     */
    private fun validateFirstNameAndSetErrors() {
        val firstName = requireView().findViewById<TextInputEditText>(R.id.firstNameEditText).text.toString().trim()
        requireView().findViewById<RenbezaTextInputLayout>(R.id.firstNameWrapper).error =
            if (firstName.isBlank()) string(R.string.field_required) else null
    }


    private fun validateLastNameAndSetErrors() {
        val lastName = requireView().findViewById<TextInputEditText>(R.id.lastNameEditText).text.toString().trim()
        requireView().findViewById<RenbezaTextInputLayout>(R.id.lastNameWrapper).error =
            if (lastName.isBlank()) string(R.string.field_required) else null
    }

    private fun validatePostcodeAndSetErrors() {
        val postcode = requireView().findViewById<TextInputEditText>(R.id.postcodeEditText).text.toString().trim()

        requireView().findViewById<RenbezaTextInputLayout>(R.id.postcodeWrapper).error =
            if (postcode.isBlank()) string(R.string.field_required) else null
    }

    private fun validateCityAndSetErrors() {
        val city = requireView().findViewById<TextInputEditText>(R.id.cityEditText).text.toString().trim()

        requireView().findViewById<RenbezaTextInputLayout>(R.id.cityWrapper).error =
            if (city.isBlank()) string(R.string.field_required) else null
    }

    private fun validateAddressAndSetErrors() {
        val address = requireView().findViewById<TextInputEditText>(R.id.addressEditText).text.toString().trim()

        requireView().findViewById<RenbezaTextInputLayout>(R.id.addressWrapper).error =
            if (address.isBlank()) string(R.string.field_required) else null
    }


    /**
     * A blank phone is allowed and clears the error; only a non-blank value that fails
     * isValidPhoneNumber is flagged.
     */
    private fun validatePhoneAndSetErrors() {
        val phone = requireView().findViewById<TextInputEditText>(R.id.phoneEditText).text.toString().trim()

        requireView().findViewById<RenbezaTextInputLayout>(R.id.phoneWrapper).error =
            if (phone.isNotBlank() && !phone.isValidPhoneNumber()) {
                string(R.string.invalid_phone)
            } else null
    }


    private fun validateEmailAndSetErrors() {
        val email = requireView().findViewById<TextInputEditText>(R.id.emailEditText).text.toString().trim()

        // The blank case is tested first, so an empty email shows field_required rather than
        // invalid_email.
        requireView().findViewById<RenbezaTextInputLayout>(R.id.emailWrapper).error = when {
            email.isBlank() -> string(R.string.field_required)
            !email.isValidEmail() -> string(R.string.invalid_email)
            else -> null
        }
    }

    /**
     * Uses the same rule as the main phone but on its own wrapper, which clearFormErrors never
     * resets, so an old error stays until this runs again.
     */
    private fun validateShipmentPhoneAndSetErrors() {
        val phone = requireView().findViewById<TextInputEditText>(R.id.shipmentPhoneEditText).text.toString().trim()

        requireView().findViewById<RenbezaTextInputLayout>(R.id.shipmentPhoneWrapper).error =
            if (phone.isNotBlank() && !phone.isValidPhoneNumber()) {
                string(R.string.invalid_phone)
            } else null
    }
}
