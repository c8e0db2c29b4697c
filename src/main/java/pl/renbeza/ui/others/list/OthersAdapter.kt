/*
 * Binds content list items to simple text rows and opens the details screen for the tapped item.
 * The list is a public var that the activity replaces; after each replacement the owner must call
 * a notify method.
 */
package pl.renbeza.ui.others.list

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import pl.renbeza.R
import pl.renbeza.data.others.response.ContentListItem
import pl.renbeza.ui.others.details.RegulationsActivity

class OthersAdapter(var contentListItems: List<ContentListItem>): RecyclerView.Adapter<OthersAdapter.ViewHolder>() {
    override fun getItemCount(): Int = contentListItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_content, parent, false)
        val holder = ViewHolder(view)
        // The listener is set once per holder and reads the position at click time, so a recycled
        // row opens the item it currently shows.
        view.setOnClickListener {
            val contentModel: ContentListItem = contentListItems[holder.adapterPosition]
            // The code is lowercased before use as the content path, in the same form the activity
            // uses for filtering.
            view.context.startActivity(Intent(view.context, RegulationsActivity::class.java).putExtra(RegulationsActivity.CONTENT_PATH_EXTRA, contentModel.code.toLowerCase()))
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val contentModel: ContentListItem = contentListItems[position]
        holder.contentText.text = contentModel.name
    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val contentText: TextView = view.findViewById(R.id.contentText)
    }
}
