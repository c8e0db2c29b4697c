/*
 * Shows a full-screen, untitled dialog that loads the image at imageSource with Glide, using a
 * placeholder while loading and on failure. imageSource must be set before the dialog is created,
 * because it is read only in onCreateDialog.
 */
package pl.renbeza.lib.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import pl.renbeza.R

class NewsImageDialog : DialogFragment() {

    var imageSource: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Keeps this fragment instance, and so imageSource, across configuration changes.
        retainInstance = true

        val dialogView = LayoutInflater
                .from(requireContext())
                .inflate(R.layout.news_image_dialog, null)

        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogView)
        dialog.show()

        // The transparent background lets only the inflated layout show across the full-screen
        // window.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        val image: ImageView = dialogView.findViewById(R.id.image)
        // fitCenter scales the image to fit inside the view without cropping.
        Glide.with(image)
                .load(imageSource)
                .apply(RequestOptions()
                        .error(R.drawable.placeholder)
                        .placeholder(R.drawable.placeholder)
                        .fitCenter()
                )
                .into(image)

        return dialog
    }

}
