package pl.renbeza.lib.ext

import android.widget.EditText
import pl.renbeza.lib.ui.RenbezaTextInputLayout

// On focus loss with invalid text the error shows message, otherwise defaultMessage.
fun EditText.validate(validator: (String) -> Boolean, message: String, defaultMessage: String, parentView: RenbezaTextInputLayout) {
    // This replaces any focus listener already set on the field.
    this.setOnFocusChangeListener { _, hasFocus ->
        val text = this.text.toString()
        // While the field has focus it counts as valid, so defaultMessage is shown.
        val result = hasFocus || validator(text)
        parentView.setError(if (result) defaultMessage else message)
    }
}
