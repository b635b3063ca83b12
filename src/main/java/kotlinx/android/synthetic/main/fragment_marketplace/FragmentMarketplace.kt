/*
 * Gives a Fragment typed access to the marketplace layout: the deals list, the refresh container,
 * and the region, no-connection and server-error panels. rc_landing_deals goes through requireView
 * and throws when the fragment has no view. The others use view?. and return null instead, so
 * callers can skip them with ?.
 */
package kotlinx.android.synthetic.main.fragment_marketplace

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalvomex.moola.R

// The views of layout fragment_marketplace, as the removed Kotlin Android Extensions gave them;
// the ones the code reaches with ?. are null while the fragment has no view
val Fragment.rc_landing_deals: RecyclerView get() = requireView().findViewById(R.id.rc_landing_deals)
val Fragment.swipe_container: SwipeRefreshLayout? get() = view?.findViewById(R.id.swipe_container)
val Fragment.no_deals_in_region_layout: LinearLayout? get() = view?.findViewById(R.id.no_deals_in_region_layout)
val Fragment.tv_update_your_region: TextView? get() = view?.findViewById(R.id.tv_update_your_region)
val Fragment.no_connection_layout: LinearLayout? get() = view?.findViewById(R.id.no_connection_layout)
val Fragment.server_error_layout: LinearLayout? get() = view?.findViewById(R.id.server_error_layout)
