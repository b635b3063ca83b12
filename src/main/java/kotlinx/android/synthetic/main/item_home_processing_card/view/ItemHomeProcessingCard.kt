/*
 * Gives typed access, under a list item's View, to the processing card's progress bar, countdown,
 * status labels, btn_unable_deliver and card image. Each getter runs findViewById on every access,
 * so each read during binding is a fresh search.
 */
package kotlinx.android.synthetic.main.item_home_processing_card.view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.zalvomex.moola.R

// The views of layout item_home_processing_card under a View, as the removed Kotlin Android
// Extensions gave them
val View.pb_invoice: ProgressBar get() = findViewById(R.id.pb_invoice)
val View.tv_invoice_count_down: TextView get() = findViewById(R.id.tv_invoice_count_down)
val View.btc_status_label: TextView get() = findViewById(R.id.btc_status_label)
val View.processing_label: TextView get() = findViewById(R.id.processing_label)
val View.btn_unable_deliver: TextView get() = findViewById(R.id.btn_unable_deliver)
val View.card_pic: ImageView get() = findViewById(R.id.card_pic)
