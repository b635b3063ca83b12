/*
 * Gives typed access to the order details layout's two gift buttons; through requireView, each
 * throws IllegalStateException when the fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_order_details

import android.view.View
import androidx.fragment.app.Fragment
import com.zalvomex.moola.R

// The views of layout fragment_order_details, as the removed Kotlin Android Extensions gave them
val Fragment.btn_keep_gift: View get() = requireView().findViewById(R.id.btn_keep_gift)
val Fragment.btn_edit_gift: View get() = requireView().findViewById(R.id.btn_edit_gift)
