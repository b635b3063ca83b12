/*
 * Shows deals between a header row and, unless the current category name is "Deals Near You", a
 * footer listing all categories. The header is at position 0, deals at 1 to size and the footer at
 * size+1. As an observer of a deal list, each non-null update replaces listOfDeals, reports the
 * new size through onDataFiltered and redraws everything. Taps in the deal and footer rows go to
 * the adapter-level lambdas, which the owner sets.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.zalvomex.moola.R
import com.zalvomex.moola.databinding.ItemDealsForSearchBinding
import com.zalvomex.moolaapi.database.Categories
import com.zalvomex.moolaapi.database.Deal
import com.zalvomex.moolaapi.database.DealsBox

class DealsAdapter(val categories: Categories?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() , Observer<List<Deal>?> {

    var searchPageCurrentNull = false
    /**
     * The starting list comes from DealsBox before any update; a null category marks
     * searchPageCurrentNull and still asks DealsBox for that null category.
     */
    var listOfDeals = if(categories?.enumValue == "Deals Near You"){
         DealsBox.getDealsByNearByList()
    }
    else {
        if(categories == null){
            searchPageCurrentNull = true
        }
        DealsBox.getDealsByCategory(categories)

    }



    var currentCategoriesName : String? = null


    var onDataFiltered = {  _ : Int-> run {} }
    /**
     * A null update is ignored and keeps the current list and rows.
     */
    override fun onChanged(t: List<Deal>?) {
       if (t != null) {
           filterResults(t)
           onDataFiltered.invoke(listOfDeals.size)
           this.notifyDataSetChanged()
       }
    }

    private fun filterResults(observeListedOfDeals: List<Deal>){
        // The branch follows the constructor's categories, not currentCategoriesName. Example:
        // deals A1, B1, A2 from merchants A and B give [A1, B1], since groupBy keeps first-seen
        // order. Deals without a merchant share the null group.
        val filteredList = when (categories?.enumValue) {
            "Deals Near You" -> {
                DealsBox.getDealsByNearByList()
            }
            else -> {
                // Keep only the first deal of each merchant, marked with the merchant's active deal count
                observeListedOfDeals.groupBy { it.merchant?.id }
                    .flatMap { entry ->
                        entry.value.subList(0,1).forEach {
                            // This changes the observed Deal objects themselves, and sets null
                            // when the deal has no merchant.
                            it.numOfDealsInAStack = it.merchant?.countOfActiveDeals
                        }

                        entry.value.subList(0, 1)

                    }
            }
        }
        listOfDeals = filteredList
    }


    // 4: "no result" header, 2: other categories footer, 1: a deal
    override fun getItemViewType(position: Int): Int {
        // With 3 deals, position 0 is the header, 1 to 3 are deals and 4 is the footer. Under
        // "Deals Near You" the count stops at size+1, so position size+1 never occurs.
        return when(position){
            0 -> 4
            listOfDeals.size+1 -> 2
            else -> 1
        }

    }


    var onOtherCategoriesClickedAdapter : (String) -> Unit = {}
    var onMerchantClickedAdapter : (Long) -> Unit = {}
    var onFavouriteClickedAdapter : (Long) -> Unit = {}




    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder{

        val layoutInflater = LayoutInflater.from(parent.context)

        return when(viewType){
            2 -> {
                val view =  layoutInflater.inflate(R.layout.item_categories_for_search, parent, false)
                OtherCategoriesViewHolder(view,this).apply {
                    onOtherCategoriesClickedVH = {
                        onOtherCategoriesClickedAdapter.invoke(it)
                    }
                }

            }

            4 -> {
                val view =  layoutInflater.inflate(R.layout.item_no_result_found_for_search, parent, false)
                // The name is read when the holder is created, so a later name change affects this
                // header only when it is rebound or recreated.
                val mainPage =  currentCategoriesName == "Deals Near You"

                NoResultFoundViewHolder(view,this,mainPage)
            }

            else ->{

                val binding = ItemDealsForSearchBinding.inflate(layoutInflater)
                DealsForSearchViewHolder(binding).apply {
                    onMerchantClickedVH = {
                        onMerchantClickedAdapter.invoke(it)
                    }
                    onFavouriteClickedVH = {
                        onFavouriteClickedAdapter.invoke(it)
                    }
                }

            }
        }
    }

    override fun getItemCount(): Int {

        // One extra row for the header, plus one more for the footer outside "Deals Near You".
        return if(currentCategoriesName == "Deals Near You") listOfDeals.size + 1 else listOfDeals.size + 2
    }

    private var lastPosition: Int = -1
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(position){
                // Casts rely on getItemViewType giving the same position-to-type mapping. Deal
                // rows shift by one because of the header.
                0 -> (holder as NoResultFoundViewHolder).bind()
                listOfDeals.size + 1 -> (holder as OtherCategoriesViewHolder).bind(DealsBox.getAllCategories())
                else -> (holder as DealsForSearchViewHolder).bind(listOfDeals[position-1], currentCategoriesName == "Deals Near You" )
        }
    }


    fun updateCurrentCategoriesName(text: String?) {
        // Example with 3 deals: switching to "Deals Near You" drops the count from 5 to 4, so
        // position 4 is removed.
        val oldCount = itemCount
        currentCategoriesName = text
        // Switching to or from "Deals Near You" removes or adds the footer. Otherwise the last
        // item, the footer or the last deal, is redrawn, not the header.
        when {
            itemCount > oldCount -> notifyItemInserted(oldCount)
            itemCount < oldCount -> notifyItemRemoved(itemCount)
            else -> notifyItemChanged(itemCount - 1)
        }

    }


}
