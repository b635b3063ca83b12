/*
 * Wraps the given view in a RecyclerView holder and adds no behavior.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class PlusViewHolder(view: View) : RecyclerView.ViewHolder(view) {
}
