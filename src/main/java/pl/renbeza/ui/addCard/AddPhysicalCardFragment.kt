/*
 * Shows a form for registering an existing physical card by its EAN and a phone number or email.
 * Each field is checked when it loses focus, both are checked when the add button is tapped, and
 * valid trimmed values go to the listener the host sets. isFragmentVisible gates the focus checks,
 * so fields emptied by clearForm in onStop are not re-validated. The listener must be set before
 * the button is tapped, because it is lateinit.
 */
package pl.renbeza.ui.addCard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.fragment_add_loyalty_card.*

import pl.renbeza.R
import pl.renbeza.lib.base.BaseFragment
import pl.renbeza.lib.ext.isValidEan
import pl.renbeza.lib.ext.isValidEmail
import pl.renbeza.lib.ext.isValidPhoneNumber
import pl.renbeza.lib.ext.string

class AddPhysicalCardFragment : BaseFragment() {

    /**
     * Must be set through setOnAddPhysicalCardClickListener before the add button is tapped, or
     * the lateinit read throws.
     */
    private lateinit var onAddPhysicalCardClickListener: OnAddPhysicalCardClickListener

    /**
     * True from onViewCreated or onStart until onStop; focus-loss validation runs only while it is
     * true.
     */
    private var isFragmentVisible = false

    fun setOnAddPhysicalCardClickListener(listener: OnAddPhysicalCardClickListener) {
        this.onAddPhysicalCardClickListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_loyalty_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFragmentVisible = true
        setFormValidation()
    }

    private fun setFormValidation() {
        // Validates on focus loss, not on each keystroke.
        cardNumber.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus && isFragmentVisible) {
                validateCardNumberAndSetErrors()
            }
        }
        cardPhoneEmail.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus && isFragmentVisible) {
                validateCardPhoneEmailAndSetErrors()
            }
        }
        // Both validations run first so that both fields show their errors at once. The trimmed
        // text is then checked again directly rather than read back from the wrapper errors.
        addCardButton.setOnClickListener {
            validateCardNumberAndSetErrors()
            validateCardPhoneEmailAndSetErrors()

            val cardNumberText = cardNumber.text.toString().trim()
            val cardPhoneEmailText = cardPhoneEmail.text.toString().trim()

            // For example, a card number typed with surrounding spaces is trimmed before both the
            // check and the call, so the listener never gets the spaces. If either check fails,
            // nothing is sent and the errors set above stay visible.
            if (cardNumberText.isValidEan() && (cardPhoneEmailText.isValidPhoneNumber() || cardPhoneEmailText.isValidEmail())) {
                onAddPhysicalCardClickListener.onAddPhysicalCardClicked(cardNumberText, cardPhoneEmailText)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        isFragmentVisible = true
    }

    override fun onStop() {
        super.onStop()
        // Cleared before clearForm, so focus loss after stopping does not mark the emptied fields
        // as required.
        isFragmentVisible = false
        clearForm()
    }

    /**
     * Resets both texts and errors, so the form is blank when the fragment is shown again.
     */
    private fun clearForm() {
        cardNumberWrapper.error = null
        cardPhoneEmailWrapper.error = null
        cardNumber.setText("")
        cardPhoneEmail.setText("")
    }

    private fun validateCardNumberAndSetErrors() {
        val cardNumberText = cardNumber.text.toString().trim()
        // Blank is tested first, so an empty field reports field_required rather than invalid_ean;
        // valid input clears the error.
        cardNumberWrapper.error = when {
            cardNumberText.isBlank() -> string(R.string.field_required)
            !cardNumberText.isValidEan() -> string(R.string.invalid_ean)
            else -> null
        }
    }

    private fun validateCardPhoneEmailAndSetErrors() {
        val cardPhoneEmailText = cardPhoneEmail.text.toString().trim()
        cardPhoneEmailWrapper.error = when {
            cardPhoneEmailText.isBlank() -> string(R.string.field_required)
            // Fails only when the text is neither a valid phone number nor a valid email.
            !cardPhoneEmailText.isValidPhoneNumber() && !cardPhoneEmailText.isValidEmail() -> string(R.string.invalid_email_or_phone_number)
            else -> null
        }
    }

    /**
     * Implemented by the host, which receives the trimmed card number and the phone-or-email text.
     */
    interface OnAddPhysicalCardClickListener {
        fun onAddPhysicalCardClicked(cardNumber: String, phoneNumberEmail: String)
    }
}
