/*
 * Request body that pairs a card EAN with user info to add a card.
 */
package pl.renbeza.data.card.request

class AddCardRequestBody(
        val cardEan: String,
        val userInfo: String
)
