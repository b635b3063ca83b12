/*
 * Shows contacts that a text query can narrow. Each observed list replaces both fullList and
 * filteredItems, so any active filter is reset. The Filter always searches fullList and publishes
 * into filteredItems, which alone drives item count and binding. Row clicks pass no contact,
 * because the view holder records the recipient before onContactClicked fires.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.zalvomex.moola.databinding.ItemContactForGiftBinding
import java.util.Locale

class ContactsForGiftAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Observer<List<DisplayContact>?>, Filterable {

    var onContactClicked: () -> Unit = {}
    /**
     * Changed only by onChanged, so each new query starts from every contact rather than from the
     * previous result.
     */
    var fullList: List<DisplayContact> = listOf()
    var filteredItems: List<DisplayContact> = listOf()

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()
                // A null or empty query publishes the whole list.
                if (constraint != null && constraint.isNotEmpty()) {
                    val resultList = mutableListOf<DisplayContact>()
                    // Compare names case-insensitively, ignoring anything but letters and digits
                    val filterText = constraint.toString().lowercase(Locale.getDefault())
                        .replace("[^A-Za-z0-9]".toRegex(), "")
                    // For example, the query "Jo-Ann" becomes "joann" and matches "JoAnn Smith",
                    // which becomes "joannsmith"; contacts with a null name never match.
                    for (item in fullList) {
                        if (item.name?.lowercase(Locale.getDefault())
                                ?.replace("[^A-Za-z0-9]".toRegex(), "")
                                ?.contains(filterText) == true
                        ) {
                            resultList.add(item)
                        }
                    }
                    results.values = resultList
                } else {
                    results.values = fullList
                }
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                if (results != null) {
                    filteredItems = results.values as List<DisplayContact>
                    notifyDataSetChanged()
                }

            }
        }
    }

    /**
     * Null emissions are ignored, so the current rows stay in place.
     */
    override fun onChanged(t: List<DisplayContact>?) {
        if (t != null) {
            fullList = t
            filteredItems = t
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = filteredItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding = ItemContactForGiftBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )

        // Forwards through the adapter's property when the row is clicked, so a handler assigned
        // later still takes effect.
        return ContactsForGiftViewHolder(binding).apply {
            onContactClicked = {
                this@ContactsForGiftAdapter.onContactClicked()
            }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ContactsForGiftViewHolder).bind(filteredItems[position])
    }

}
