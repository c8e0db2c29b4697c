/*
 * Defines five distinct integer request codes, 1 to 5, in one shared place.
 */
package pl.renbeza.lib.ui

class RequestCodes {

    companion object {
        const val ADD_CARD_REQUEST_CODE = 1
        const val LOGIN_REQUEST_CODE = 2
        const val ORDER_REQUEST_CODE = 3
        const val RESET_PASSWORD_REQUEST_CODE = 4
        const val REGISTER_REQUEST_CODE = 5
    }
}
