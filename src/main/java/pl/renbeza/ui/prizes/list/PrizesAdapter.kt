/*
 * Fills a RecyclerView with one header row for the user's greeting and points, followed by one row
 * per prize in prizesList. The header row is drawn only by the payload overload of
 * onBindViewHolder, when a PayloadData payload is given. Prize rows are drawn by the plain
 * overload, which the payload overload calls for any position above 0. Tapping a prize row starts
 * PrizeDetailsActivity for a result through activityContext, passing the prize's productId.
 */
package pl.renbeza.ui.prizes.list

import android.app.Activity
import android.content.Intent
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
import pl.renbeza.data.prizes.response.PrizesHeader
import pl.renbeza.lib.ext.string
import pl.renbeza.lib.ui.RequestCodes
import pl.renbeza.ui.prizes.details.PrizeDetailsActivity

class PrizesAdapter(
    var prizesList: List<PrizesHeader>,
    private val prefs: AppPreferences,
    private val activityContext: Activity
) : RecyclerView.Adapter<PrizesAdapter.ViewHolder>() {

    companion object {
        /**
         * Intent extra key that carries the tapped prize's productId to PrizeDetailsActivity.
         */
        const val EXTRA_PRIZE_ID = "extraPrizeId"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // View type 0 is only used for position 0 (see getItemViewType), and the header row gets
        // no click listener.
        if (viewType == 0) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_prizes_available_points, parent, false)
            return ViewHolder(view)
        }
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_prizes, parent, false)
        val vh = ViewHolder(view)
        // The position is read at click time rather than bind time, so the opened prize follows
        // later moves or rebinds of this holder; while it is unknown, the tap is dropped.
        view.setOnClickListener {
            if (vh.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            // Position 0 is the points header, prizes start at 1
            val p = prizesList[vh.adapterPosition - 1]
            // The result comes back to activityContext's onActivityResult under ORDER_REQUEST_CODE.
            activityContext.startActivityForResult(
                Intent(view.context, PrizeDetailsActivity::class.java)
                    .putExtra(EXTRA_PRIZE_ID, p.productId),
                RequestCodes.ORDER_REQUEST_CODE
            )
        }
        return vh
    }

    /**
     * One extra row for the header, so 3 prizes give 4 rows, and positions 1 to 3 map to list
     * indices 0 to 2.
     */
    override fun getItemCount() = prizesList.size + 1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The index is shifted by one for the header, so this overload must only run for positions
        // above 0.
        val rewardHeader = prizesList[position - 1]
        // A missing image URL, or a failed load, shows the placeholder drawable. A request left from
        // the prize this holder showed before is cancelled first, so it can't land on this row.
        Glide.with(holder.image!!).clear(holder.image!!)
        rewardHeader.image?.let { image ->
            Glide
                .with(holder.image!!)
                .load(image)
                .apply(
                    RequestOptions()
                        .error(R.drawable.placeholder)
                        .placeholder(R.drawable.placeholder)
                )
                .into(holder.image!!)
                ?: holder.image!!.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.image!!.context,
                        R.drawable.placeholder
                    )
                )
        } ?: holder.image!!.setImageDrawable(
            ContextCompat.getDrawable(
                holder.image!!.context,
                R.drawable.placeholder
            )
        )

        // The price is formatted with the prizePrice string resource, filled with pricePkt.
        holder.name!!.text = rewardHeader.name
        holder.price!!.text = holder.price!!.context.getString(
            R.string.prizePrice,
            rewardHeader.pricePkt
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: List<Any>) {
        // The header is only rebound when a payload is present; with no payloads, position 0 keeps
        // what it last showed.
        if (position == 0 && payloads.isNotEmpty()) {
            // Only the first payload is read. A payload that is not PayloadData, or has no
            // cardData, takes the not-logged-in branch below.
            val cardData = (payloads[0] as? PayloadData)?.cardData
            cardData?.let { card ->
                holder.greetings!!.apply {
                    // A non-blank first name adds ", " and the name after the greeting. A missing
                    // profile, a missing name or a blank name adds nothing.
                    text = context.getString(R.string.greetings, prefs.profile?.firstName?.let { name ->
                        if (name.isNotBlank()) {
                            ", $name"
                        } else {
                            ""
                        }
                    }.orEmpty())
                    visibility = View.VISIBLE
                }

                // The balance text is replaced only when the card has no EAN; otherwise it keeps
                // the text from the layout.
                if (card.cardEan == null) {
                    holder.balanceText!!.text = holder.balanceText!!.context.string(R.string.card_not_assigned)
                }

                holder.balanceText!!.visibility = View.VISIBLE

                holder.points!!.apply {
                    text = context.getString(
                        R.string.points,
                        card.points
                    )
                    visibility = View.VISIBLE
                }
            } ?: run {
                // With no card data, the greeting says not logged in and the points show 0, while
                // balanceText is left as it was.
                holder.greetings!!.apply {
                    text = holder.greetings!!.context.string(R.string.not_logged_in)
                    visibility = View.VISIBLE
                }

                holder.points!!.apply {
                    text = context.getString(
                        R.string.points,
                        0
                    )
                    visibility = View.VISIBLE
                }
            }
        } else if (position > 0) {
            // Prize rows ignore payloads and are fully rebound.
            onBindViewHolder(holder, position)
        }
    }

    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    /**
     * Both layouts share this holder. findViewById returns null for ids missing from the inflated
     * layout, so the header fields are null on prize rows and the reverse, which is why callers
     * use !!.
     */
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val greetings = v.findViewById<TextView>(R.id.greetingsText)
        val balanceText = v.findViewById<TextView>(R.id.balanceText)
        val points = v.findViewById<TextView>(R.id.pointsHeader)
        val image = v.findViewById<ImageView>(R.id.prizeImg)
        val name = v.findViewById<TextView>(R.id.prizeName)
        val price = v.findViewById<TextView>(R.id.prizePrice)
    }
}
