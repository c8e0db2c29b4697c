/*
 * Shows a screen with two buttons whose taps go to a listener set from outside: the add button
 * calls onAddCardButtonClicked straight away, while the create button first opens a yes/no dialog
 * and calls onCreateCardButtonClicked only from that dialog's callback. Dependencies are injected
 * from the hosting activity's component once the view exists, so the host must be a BaseActivity.
 */
package pl.renbeza.ui.addCard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import javax.inject.Inject

import pl.renbeza.R
import pl.renbeza.app.AppPreferences
import pl.renbeza.lib.base.BaseActivity
import pl.renbeza.lib.base.BaseFragment
import pl.renbeza.lib.di.component.DaggerFragmentComponent
import pl.renbeza.lib.util.showSimpleDialog

class LoyaltyCardFragment : BaseFragment() {

    /**
     * Assigned only through setOnAddCreateCardButtonClickListener; a button tap before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onAddCreateCardButtonClickListener: OnAddCreateCardButtonClickListener

    @Inject
    lateinit var prefs: AppPreferences

    interface OnAddCreateCardButtonClickListener {
        fun onAddCardButtonClicked()
        fun onCreateCardButtonClicked()
    }

    private fun injectDependencies() {
        DaggerFragmentComponent
            .builder()
            .activityComponent((activity as BaseActivity).activityComponent)
            .build()
            .inject(this)
    }

    fun setOnAddCreateCardButtonClickListener(listener: OnAddCreateCardButtonClickListener) {
        onAddCreateCardButtonClickListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_loyalty_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, after super, because the cast to BaseActivity needs the
        // fragment already attached.
        injectDependencies()

        requireView().findViewById<Button>(R.id.addCardButton).setOnClickListener {
            onAddCreateCardButtonClickListener.onAddCardButtonClicked()
        }

        requireView().findViewById<Button>(R.id.createCardButton).setOnClickListener {
            // A tap while the fragment has no activity does nothing, since the dialog needs one.
            activity?.let { activity ->
                showSimpleDialog(activity, R.string.add_card_dialog, R.string.dialog_yes, R.string.dialog_no, {
                    onAddCreateCardButtonClickListener.onCreateCardButtonClicked()
                })
            }
        }
    }

}
