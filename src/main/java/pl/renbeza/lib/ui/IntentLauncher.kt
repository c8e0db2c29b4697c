/*
 * Static helpers that build and start implicit intents for dialing a number, sending an email
 * through a chooser, and opening a URL.
 */
package pl.renbeza.lib.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import pl.renbeza.R
import pl.renbeza.lib.ext.string

class IntentLauncher {
    companion object {
        fun openDialer(context: Context, phoneNumber: String) {

            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
            context.startActivity(intent)
        }

        fun sendEmail(context: Context, email: String) {

            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "plain/text"
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))

            context.startActivity(Intent.createChooser(intent, context.string(R.string.email_chooser_hint)))
        }

        fun openBrowser(context: Context, url: String) {

            // URLs without a scheme get "http://" prepended
            val uri = when {
                url.startsWith("http://") || url.startsWith("https://") -> Uri.parse(url)
                else -> Uri.parse("http://$url")
            }

            val intent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(intent)
        }
    }
}
