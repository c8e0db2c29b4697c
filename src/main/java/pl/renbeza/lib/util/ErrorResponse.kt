/*
 * Gson target for API error bodies; every field may be absent.
 */
package pl.renbeza.lib.util

class ErrorResponse {
    var message: String? = null
    var status: Int? = null
    var developerMessage: String? = null
    var errorCode: Int? = null
    var errorType: String? = null
}
