/*
 * Observes a list of search items and shows one of two views: one entry per merchant, or all items
 * filtered and ranked by a query. onChanged stores the full list and rebuilds the shown list
 * through filterTheDealsByMerchant. The Filter reads the full list, and publishResults swaps in
 * the new shown list. Item count, binding and fast-scroll section titles all read the shown list,
 * and item taps travel from each holder to onMarketplaceSearchItemClickedFromAdapter.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.futuremind.recyclerviewfastscroll.SectionTitleProvider
import com.zalvomex.moola.databinding.ItemMarketplaceFoundBinding
import com.zalvomex.moola.viewmodels.MarketplaceSearchItem

import java.util.Locale

import timber.log.Timber

class MarketplaceSearchAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Observer<List<MarketplaceSearchItem>?>, SectionTitleProvider,
    Filterable {

    /**
     * Full unfiltered list, the source for every filter pass; only onChanged replaces it.
     */
    var marketplaceSearchList = listOf<MarketplaceSearchItem>()
    /**
     * List actually displayed; a new data set resets it to the merchant-only view, dropping any
     * active query.
     */
    var marketplaceShowList = listOf<MarketplaceSearchItem>()
    var onMarketplaceSearchItemClickedFromAdapter: (MarketplaceSearchItem) -> Unit = { _ -> }

    var onDataReady: () -> Unit = {}
    var noSearchResults: () -> Unit = {}
    var onNoData: () -> Unit = {}

    /**
     * A null list is ignored, so both stored lists keep their previous contents.
     */
    override fun onChanged(searchList: List<MarketplaceSearchItem>?) {
        Timber.d("MarketplaceSearchAdapter $searchList")
        searchList?.let {
            marketplaceSearchList = it
            marketplaceShowList = filterTheDealsByMerchant(it)
            // Emptiness is judged on the full list, so a list without merchants still calls
            // onDataReady while showing nothing.
            if (it.isNotEmpty()) onDataReady() else onNoData()
            notifyDataSetChanged()
        }
    }

    override fun getSectionTitle(position: Int): String {
        // Fast-scroll label is the first character of the name, or empty when the name is null.
        return marketplaceShowList[position].name?.substring(0, 1) ?: ""
    }

    override fun getFilter(): Filter {
        return object : Filter() {

            /**
             * Android runs this on a worker thread, so it only reads the lists and never assigns
             * them.
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                // A null or empty query restores the merchant-only default view.
                if (charSequence != null && charSequence.isNotEmpty()) {
                    val filterPattern = charSequence.toString().toLowerCase(Locale.getDefault())
                    val marketplaceList = mutableListOf<MarketplaceSearchItem>()
                    // Names starting with the query rank first, then merchants, then keywords,
                    // then categories, then case-insensitive name order. For query "co", a keyword
                    // "Coffee" ranks above a merchant "Hot cocoa", because only "Coffee" starts
                    // with the query.
                    marketplaceList.addAll(
                        marketplaceSearchList
                            .filter { stringContains(filterPattern, it.name) }
                            .sortedWith(Comparator { item1, item2 ->
                                if (stringStartWith(filterPattern, item1.name) &&
                                    !stringStartWith(
                                        filterPattern,
                                        item2.name
                                    )
                                )
                                    -1
                                else if (!stringStartWith(filterPattern, item1.name) &&
                                    stringStartWith(
                                        filterPattern,
                                        item2.name
                                    )
                                )
                                    1
                                else if (item1.isMerchant() && !item2.isMerchant())
                                    -1
                                else if (item1.isKeyword() && item2.isMerchant())
                                    1
                                else if (item1.isKeyword() && item2.isCategory())
                                    -1
                                else if (item1.isCategory() && !item2.isCategory())
                                    1
                                else
                                    (item1.name ?: "").compareTo(item2.name ?: "", true)
                            }))
                    // Sorting builds a new list, so the full list keeps its order.
                    filterResults.values = marketplaceList
                } else
                    filterResults.values = filterTheDealsByMerchant(marketplaceSearchList)
                return filterResults
            }

            /**
             * A null name never matches, and case is ignored.
             */
            private fun stringStartWith(pattern: String, value: String?): Boolean {
                return value != null && value.startsWith(pattern, true)
            }

            private fun stringContains(pattern: String, value: String?): Boolean {
                return value != null && value.contains(pattern, true)
            }

            /**
             * Runs on the UI thread, so assigning the shown list and notifying the adapter are
             * both done here.
             */
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                filterResults?.let {
                    marketplaceShowList = it.values as List<MarketplaceSearchItem>
                    if (marketplaceShowList.isEmpty())
                        noSearchResults()
                    else
                        onDataReady()
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemMarketplaceFoundBinding.inflate(LayoutInflater.from(parent.context))
        return MarketplaceVerticalViewHolder(binding).apply {
            // The holder calls the adapter's callback property at click time, so a callback
            // reassigned later still takes effect.
            onMarketplaceSearchItemClickedFromVH = { item: MarketplaceSearchItem ->
                onMarketplaceSearchItemClickedFromAdapter(item)
            }
        }
    }

    override fun getItemCount() = marketplaceShowList.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        // This cast holds because onCreateViewHolder only ever creates
        // MarketplaceVerticalViewHolder.
        val holder = viewHolder as MarketplaceVerticalViewHolder
        holder.bind(marketplaceShowList[pos])
    }

    /**
     * Keeps only merchant items and returns one copy per merchantId, in order of first appearance.
     * For example, [merchant A id 1, merchant B id 1, keyword C] gives a copy of A only.
     */
    fun filterTheDealsByMerchant(fullSearchList: List<MarketplaceSearchItem>): List<MarketplaceSearchItem> {
        return fullSearchList
            .filter { it.isMerchant() }
            .groupBy { it.merchantId }
            .flatMap {
                // Groups are never empty, so this takes exactly the first item; fields not passed
                // here take the constructor's defaults.
                it.value.subList(0, 1).map { item ->
                    MarketplaceSearchItem(
                        item.type,
                        item.name,
                        dealText = item.dealText,
                        merchantId = item.merchantId,
                        categories = item.categories,
                        keywords = item.keywords
                    )
                }
            }
    }
}
