/*
 * Shows cart products in a RecyclerView, one row per CartProduct, as either a read-only summary or
 * an editable row with delete and amount controls, depending on itemType. The rows come from
 * cartContent. Binding copies each product's image, name, amount and totals into a recycled
 * ViewHolder. The click handlers then change that list or the products in it. Removing a row
 * updates the list, notifies the RecyclerView and passes the list to onCartContentChangeListener
 * when one is set. updateCartContent writes the current list back to prefs.
 */
package pl.renbeza.ui.cart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import pl.renbeza.R
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.cart.CartProduct

/**
 * itemType is a var, so a new value applies to rows as they are bound next.
 */
class CartAdapter(
  var itemType: ItemType,
  val prefs: AppPreferences
) : RecyclerView.Adapter<CartAdapter.ViewHolder>() {

  enum class ItemType {
    READ_ONLY,
    EDITABLE
  }

  /**
   * The setter stores a new list holding the same CartProduct objects. Adding to or removing from
   * the caller's list leaves the rows unchanged, but amount edits made here change products the
   * caller still holds.
   */
  var cartContent: MutableList<CartProduct> = mutableListOf()
    set(value) {
      field = value.toMutableList()
    }

  interface OnCartContentChangeListener {
    fun onCartContentChanged(editedCartContent: MutableList<CartProduct>)
  }

  /**
   * Stays null unless assigned; removeProduct skips the callback while it is null.
   */
  private var onCartContentChangeListener: OnCartContentChangeListener? = null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val v =
      LayoutInflater.from(parent.context).inflate(R.layout.item_cart_product, parent, false)
    return ViewHolder(v)
  }

  override fun getItemCount(): Int {
    return cartContent.size
  }

  class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val deleteProductWrapper: LinearLayout = v.findViewById(R.id.deleteProductWrapper)
    val deleteProduct: ImageView = v.findViewById(R.id.deleteProduct)
    val image: ImageView = v.findViewById(R.id.productImg)
    val name: TextView = v.findViewById(R.id.productName)
    val multiplyPoints: TextView = v.findViewById(R.id.multiplyPoints)
    val changeAmountWrapper: LinearLayout = v.findViewById(R.id.changeAmountWrapper)
    val minusAmount: TextView = v.findViewById(R.id.minusAmount)
    val plusAmount: TextView = v.findViewById(R.id.plusAmount)
    val amount: TextView = v.findViewById(R.id.amount)
    val totalPoints: TextView = v.findViewById(R.id.totalPoints)
    val multiplyPrice: TextView = v.findViewById(R.id.multiplyPrice)
    val totalPrice: TextView = v.findViewById(R.id.totalPrice)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val cartProductItem = cartContent[position]

    // With a URL, Glide shows the placeholder while loading and also when the load fails.
    cartProductItem.prizeDetails.image?.let { prizeImgUrl ->
      Glide.with(holder.image)
        .load(prizeImgUrl)
        .apply(RequestOptions().error(R.drawable.placeholder).placeholder(R.drawable.placeholder))
        .into(holder.image)
    } ?: run {
      /*
     * The product has no image URL: a request left from the row this holder showed before is
     * cancelled, then the placeholder is set.
     */
      Glide.with(holder.image).clear(holder.image)
      holder.image.setImageDrawable(
        ContextCompat.getDrawable(
          holder.image.context,
          R.drawable.placeholder
        )
      )
    }
    holder.name.text = cartProductItem.prizeDetails.name
    // The row shows the amount next to pricePkt, for example 3 and 50, and the total comes
    // separately from getCartProductTotalPoints.
    holder.multiplyPoints.text = holder.multiplyPoints.context.getString(
      R.string.product_multiply_points,
      cartProductItem.amount,
      cartProductItem.prizeDetails.pricePkt
    )
    holder.totalPoints.text = holder.totalPoints.context.getString(
      R.string.product_total_points,
      cartProductItem.getCartProductTotalPoints()
    )

    holder.multiplyPrice.text = holder.multiplyPrice.context.getString(
      R.string.product_multiply_price,
      cartProductItem.amount
    )
    holder.totalPrice.text = holder.totalPrice.context.getString(
      R.string.product_total_price,
      cartProductItem.getCartProductTotalPrice()
    )

    holder.amount.text = cartProductItem.amount.toString()

    // Each branch sets all four views, because a recycled holder keeps the visibilities of the row
    // it showed before.
    when (itemType) {
      ItemType.READ_ONLY -> {
        holder.deleteProductWrapper.visibility = View.GONE
        holder.multiplyPoints.visibility = View.VISIBLE
        holder.multiplyPrice.visibility = View.VISIBLE
        holder.changeAmountWrapper.visibility = View.GONE
      }
      ItemType.EDITABLE -> {
        holder.deleteProductWrapper.visibility = View.VISIBLE
        holder.multiplyPoints.visibility = View.GONE
        holder.multiplyPrice.visibility = View.GONE
        holder.changeAmountWrapper.visibility = View.VISIBLE
      }
    }

    holder.deleteProduct.setOnClickListener { removeProduct(position) }
    holder.minusAmount.setOnClickListener {
      // The amount never drops below 1: a tap at 4 gives 3, and a tap at 1 leaves 1. Only the
      // amount text is redrawn here; the totals show the new amount when the row is bound again.
      if (cartProductItem.amount > 1) cartProductItem.amount--
      holder.amount.text = cartProductItem.amount.toString()
    }
    holder.plusAmount.setOnClickListener {
      // No upper limit is applied to the amount in this adapter.
      cartProductItem.amount++
      holder.amount.text = cartProductItem.amount.toString()
    }
  }

  private fun removeProduct(position: Int) {
    // The list is shortened first, so the notifications and the listener all see the new size.
    cartContent.removeAt(position)
    notifyItemRemoved(position)
    // Rows from the removed position onward are rebound, so their click handlers get their new
    // positions.
    notifyItemRangeChanged(position, cartContent.size)
    // The listener receives the adapter's own list, so changes it makes to that list change the
    // rows.
    onCartContentChangeListener?.onCartContentChanged(cartContent)
  }

  fun updateCartContent() {
    // Writes the adapter's current list, including any edited amounts, to prefs.cartContent.
    prefs.cartContent = cartContent
  }

}
