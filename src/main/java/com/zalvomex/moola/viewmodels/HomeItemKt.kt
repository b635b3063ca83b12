/*
 * Binding adapter for counts: above one it shows text like "x3" with equal 3dp padding, otherwise
 * empty unpadded text.
 */
@file:JvmName("HomeItemKt")

package com.zalvomex.moola.viewmodels

import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.zalvomex.moola.ui.common.utils.AppUtils

@BindingAdapter("bind:number")
fun TextView.setNumber(num: Int) {
    val padding= this.let { if (num>1) AppUtils.dp(AppUtils.getAppDensity(it.context), 3) else 0 }
    setPadding(padding,padding,padding,padding)
    text = if (num>1) "x$num" else ""
}
