/*
 * Holds the support email address as a compile-time constant.
 */
package pl.renbeza.lib.ui

class RenbezaUrls {

    companion object {

        const val BOK_EMAIL = "office@company.example"
    }
}
