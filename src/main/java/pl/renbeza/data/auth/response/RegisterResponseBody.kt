/*
 * Holds an integer user id, a login and a nullable cardEan.
 */
package pl.renbeza.data.auth.response

data class RegisterResponseBody(
    val userId: Int,
    val login: String,
    val cardEan: String?
)
