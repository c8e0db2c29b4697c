/*
 * Lists cart products read-only, one row per CartProduct, with image, name and point and price
 * lines. onCreateViewHolder inflates a row, and ViewHolder looks up its views once, so
 * onBindViewHolder only writes data into cached fields. cartContent can be reassigned by a caller,
 * who must then notify the adapter, because assignment alone triggers no redraw.
 */
package pl.renbeza.ui.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import pl.renbeza.R
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.cart.CartProduct

class SummaryAdapter(
    var cartContent: List<CartProduct>,
    val prefs: AppPreferences
) : RecyclerView.Adapter<SummaryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_summary_product,
            parent,
            false
        )
    )

    override fun getItemCount() = cartContent.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = cartContent[position]

        // With an image, Glide shows the placeholder while loading and on failure. When the image
        // is null, the placeholder is set directly, so a recycled row does not keep the previous
        // product's picture.
        product.prizeDetails.image?.let {
            Glide.with(holder.image)
                .load(it)
                .apply(
                    RequestOptions()
                        .error(R.drawable.placeholder)
                        .placeholder(R.drawable.placeholder)
                )
                .into(holder.image)
        } ?: holder.image.setImageDrawable(
            ContextCompat.getDrawable(
                holder.image.context,
                R.drawable.placeholder
            )
        )

        with(holder) {
            name.text = product.prizeDetails.name
            // For amount 3 and pricePkt 10, the resource receives 3 and 10, and the total line
            // comes from getCartProductTotalPoints. The price lines follow the same pattern using
            // getCartProductTotalPrice.
            multiplyPoints.text = multiplyPoints.context.getString(
                R.string.product_multiply_points,
                product.amount,
                product.prizeDetails.pricePkt
            )
            totalPoints.text = totalPoints.context.getString(
                R.string.product_total_points,
                product.getCartProductTotalPoints()
            )
            multiplyPrice.text = multiplyPrice.context.getString(
                R.string.product_multiply_price,
                product.amount
            )
            totalPrice.text = totalPrice.context.getString(
                R.string.product_total_price,
                product.getCartProductTotalPrice()
            )
        }
    }

    /**
     * Each id must exist in item_summary_product, or findViewById returns null and the non-null
     * property fails when the holder is created.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.productImg)
        val name: TextView = view.findViewById(R.id.productName)
        val multiplyPoints: TextView = view.findViewById(R.id.multiplyPoints)
        val totalPoints: TextView = view.findViewById(R.id.totalPoints)
        val multiplyPrice: TextView = view.findViewById(R.id.multiplyPrice)
        val totalPrice: TextView = view.findViewById(R.id.totalPrice)
    }
}
