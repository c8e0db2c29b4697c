package pl.renbeza.lib.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/**
 * The app's input wrapper; its error text is set by the field validators and the error handlers.
 */
class RenbezaTextInputLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : TextInputLayout(context, attrs)
