/*
 * Collects the fine print of a group of deals into one HTML-style string. The fine-print container
 * is shown when any deal has fine print and hidden otherwise. Tapping the item passes the string
 * to onGoToFinePrintPage.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.zalvomex.moola.R
import com.zalvomex.moolaapi.database.Deal

class FinePrintViewHolder(view: View) : RecyclerView.ViewHolder(view) {

   var onGoToFinePrintPage: OnFinePrintSelected = {
       /**
        * Always have to initialise high order functions
        * with some body, as parameters are mutable
        */
   }

    fun bind(deals: List<Deal>) {

        if(deals.any { !it.finePrint.isNullOrEmpty()}) {
            val stringBuilder = StringBuilder()
            val dealsFiltered = deals.filter { !it.finePrint.isNullOrEmpty() }

            // Identical texts are shown once: fine prints "A" and "A" give "A<br><br>". If they
            // differ, as with "A" and "B", each is listed under its own deal text as a heading.
            // Deals with null or empty fine print are left out in both cases.
            if(dealsFiltered.all { deal -> deal.finePrint == dealsFiltered.first().finePrint }) {
                dealsFiltered.first().finePrint?.let { stringBuilder.append(it).append("<br><br>") }
            } else {
                dealsFiltered.forEach { deal ->
                    stringBuilder.append(deal.getDealTextAsHTML() + ":<br> " + deal.finePrint + "<br>")
                        .append("<br><br>")
                }
            }

            this.itemView.findViewById<LinearLayout>(R.id.fine_print_container).visibility = View.VISIBLE
            this.itemView.setOnClickListener {
                onGoToFinePrintPage(stringBuilder.toString())
            }
        } else {
            this.itemView.findViewById<LinearLayout>(R.id.fine_print_container).visibility = View.GONE
        }
    }

}
