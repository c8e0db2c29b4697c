/*
 * Request body with a person's name, postal address, phone and two marketing consent flags, used
 * to generate a card.
 */
package pl.renbeza.data.card.request

class GenerateCardRequestBody(

    val firstName: String,


    val lastName: String,


    val country: String,


    val postcode: String,


    val city: String,


    val address: String,


    val phone: String,


    val marketingAgreement2: Boolean,


    val marketingAgreement4: Boolean

)
