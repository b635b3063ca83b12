package com.zalvomex.moola.ui.fragments.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

//this isn't really a viewholder -> it just needs to be displayed on screen, it's barely a listitem so it doesn't even have separate bindings.
class LandingPageTopIndicatorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Nothing to bind, because the layout is static.
     */
    fun bind() {}
}
