package kotlinx.android.synthetic.main.fragment_marketplace.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalvomex.moola.R

// The views of layout fragment_marketplace under a View, as the removed Kotlin Android Extensions
// gave them (null when the view does not hold them)
val View.rc_landing_deals: RecyclerView? get() = findViewById(R.id.rc_landing_deals)
