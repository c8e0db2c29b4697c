/*
 * Shows the EAN of a newly generated card, read from the arguments under EXTRA_GENERATED_CARD, and
 * closes the hosting activity when the next button is tapped.
 */
package pl.renbeza.ui.addCard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.fragment_card_generated.*

import pl.renbeza.R
import pl.renbeza.data.card.response.CardData
import pl.renbeza.lib.base.BaseFragment

class CardGeneratedFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_card_generated, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the arguments or the key are missing, this is null and the header keeps its layout
        // text instead of failing.
        val generatedCard = arguments?.getParcelable<CardData>(EXTRA_GENERATED_CARD)

        generatedCard?.let {
            cardNumberHeader.text = getString(R.string.generated_ean, generatedCard.cardEan)
        }

        nextButton.setOnClickListener {
            // Finishes the whole activity rather than leaving only this fragment; it does nothing
            // when the fragment is detached and activity is null.
            activity?.finish()
        }
    }
}
