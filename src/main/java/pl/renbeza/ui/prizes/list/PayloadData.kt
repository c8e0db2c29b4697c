package pl.renbeza.ui.prizes.list

import pl.renbeza.data.card.response.CardData

/**
 * Carries card data that may be null as a single value.
 */
data class PayloadData(val cardData: CardData?)
