/*
 * Fills a flex box with one tappable label for each category other than the current one and
 * reports the tapped category's text through a callback. Each bind clears and rebuilds the labels,
 * so the box reflects only the latest list.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.zalvomex.moola.R
import com.zalvomex.moolaapi.database.Categories

class OtherCategoriesViewHolder(
    private val view: View,
    private val adapter: DealsAdapter
) : RecyclerView.ViewHolder(view) {

    var onOtherCategoriesClickedVH: (String) -> Unit = { }

    fun bind(
        categories: List<Categories>
    ) {

        val otherCategories =
            categories.filter { it.enumValue != adapter.currentCategoriesName && !it.isFeatured && it.enumValue != "Deals Near You" && !(it.enumValue != "Deals Near You" && it.dealIds?.isNullOrEmpty() == true) }

        val inflater = LayoutInflater.from(view.context)
        view.findViewById<FlexboxLayout>(R.id.fl_categories).run {

            //Clear the Flex Boxes
            removeAllViews()

            otherCategories.forEach { category ->
                addView(
                    (inflater.inflate(
                        R.layout.item_other_categorues,
                        this,
                        false
                    ) as TextView).apply {
                        text = category.text

                        setOnClickListener {
                            // A category with null text reports an empty string.
                            onOtherCategoriesClickedVH(category.text ?: "")
                        }
                    }
                )
            }
        }
    }
}
