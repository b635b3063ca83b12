/*
 * Landing-page row that puts the given fine-print string into its text view on each bind.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvomex.moola.R

class LandingPageFinePrintViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(text: String) {
        itemView.findViewById<TextView>(R.id.tv_trademark_fine_print).text = text
    }
}
