package pl.renbeza.ui.news.page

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
import java.text.SimpleDateFormat
import java.util.TimeZone
import pl.renbeza.R
import pl.renbeza.data.news.response.NewsHeader
import pl.renbeza.ui.news.details.NewsDetailsActivity

/**
 * Shared key. NewsDetailsActivity reads it back as an int.
 */
const val EXTRA_NEWS_ID = "extraNewsId"

/**
 * newsPageList can be replaced. The list redraws only after a notify call.
 */
class NewsAdapter(var newsPageList: List<NewsHeader>) : RecyclerView.Adapter<NewsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_news_page, parent, false)
        val vh = ViewHolder(itemView)

        // The listener is set once per holder and looks up the item when clicked. A recycled
        // holder therefore opens the item it currently shows; while its position is unknown, the tap
        // is dropped.
        itemView.setOnClickListener {
            if (vh.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val newsHeader = newsPageList[vh.adapterPosition]
            val context = itemView.context
            context.startActivity(Intent(context, NewsDetailsActivity::class.java).putExtra(EXTRA_NEWS_ID,newsHeader.newsId))
        }

        return vh
    }

    override fun getItemCount(): Int = newsPageList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val newsHeader = newsPageList[position]

        // A null image shows the placeholder directly. A failed load also falls back to it.
        newsHeader.image?.let {
            Glide.with(holder.image)
                .load(it)
                .apply(RequestOptions()
                    .error(R.drawable.placeholder)
                    .placeholder(R.drawable.placeholder))
                .into(holder.image)
        } ?: run {
            // Cancelling a pending load and setting the placeholder here replaces any picture left
            // from an earlier binding of this recycled holder.
            Glide.with(holder.image).clear(holder.image)
            holder.image.setImageDrawable(ContextCompat.getDrawable(holder.image.context , R.drawable.placeholder))
        }

        holder.type.text = newsHeader.categoryName
        // Uses the same parse and display formats as the details screen, so list and detail dates
        // read alike; the literal Z is read as UTC.
        val publicationDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(newsHeader.publicationDate)
        holder.publicationDate.text = SimpleDateFormat("dd.MM.yyyy' GODZ. 'HH:mm").format(publicationDate)
        holder.title.text = newsHeader.title
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.newsHeaderImage)
        val type: TextView = view.findViewById(R.id.newsHeaderCategory)
        val publicationDate: TextView = view.findViewById(R.id.newsHeaderPublicationDate)
        val title: TextView = view.findViewById(R.id.newsHeaderTitle)
    }
}
