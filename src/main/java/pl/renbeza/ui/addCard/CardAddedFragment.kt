package pl.renbeza.ui.addCard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.fragment_card_added.*

import pl.renbeza.R
import pl.renbeza.lib.base.BaseFragment

/**
 * Shown once a physical card has been added. The presenter passes no card data, so the screen
 * only confirms the result.
 */
class CardAddedFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_card_added, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        nextButton.setOnClickListener {
            // This finishes the whole host activity, not just this fragment.
            activity?.finish()
        }
    }
}
