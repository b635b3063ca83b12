/*
 * Builds the landing page's tappable keyword chips from a comma-separated remote-config string and
 * hides the section when that string is empty. Each chip reports its keyword through a callback
 * set by the caller.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.common.ConfigKey
import com.zalvomex.moola.ui.common.RemoteConfig

class LandingPageKeywordsViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    var onKeywordClicked: (String) -> Unit = {}

    fun bind() {
        //2) Bind keyword viewholder to landing page
        val keywords = RemoteConfig.getStringValue(ConfigKey.marketplace_keywords)

        if (keywords.isNotEmpty()) {
            val llParent = view.findViewById<LinearLayout>(R.id.ll_keywords)
            llParent.visibility = View.VISIBLE

            //keywords we see in keywords_view_holder are all sorted in alphabetical order
            val keywordList = keywords.split(",").map { it.trim().toLowerCase() }.sortedWith(Comparator { t1, t2 -> t1.compareTo(t2, true) })
            // The keywords were split on commas, trimmed, lowercased and sorted without regard to
            // case, so " Pizza,apple" becomes apple, then pizza.
            val inflater = LayoutInflater.from(view.context)
            val flexboxLayout = view.findViewById<FlexboxLayout>(R.id.fl_keywords)
            // Clearing the old chips first stops repeated binds of a recycled holder from stacking
            // duplicate chips.
            flexboxLayout.removeAllViews()

            for (keyword in keywordList) {
                // Chips are inflated without being attached so they can be set up before addView;
                // the item layout's root must be a TextView for the cast to work.
                val child = inflater.inflate(R.layout.item_keywords_landing, flexboxLayout, false) as TextView
                child.text = "#"+keyword
                child.setOnClickListener {
                    // The callback gets the bare lowercase keyword, without the "#" shown on the
                    // chip.
                    onKeywordClicked(keyword)
                }
                flexboxLayout.addView(child)
            }
        } else {
            //hide view
            val llParent = view.findViewById<LinearLayout>(R.id.ll_keywords)
            llParent.visibility = View.GONE
        }
    }
}
