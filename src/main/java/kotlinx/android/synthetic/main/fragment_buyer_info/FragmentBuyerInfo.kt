/*
 * Gives a Fragment typed access to the buyer info form's views by id, found again on every access.
 * The non-null getters go through requireView, which throws IllegalStateException when the
 * fragment has no view. They can therefore be used only between the fragment's view being created
 * and destroyed.
 */
package kotlinx.android.synthetic.main.fragment_buyer_info

import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.zalvomex.moola.R

// The views of layout fragment_buyer_info, as the removed Kotlin Android Extensions gave them;
// the one the code reaches with ?. is null while the fragment has no view
val Fragment.et_first_name: EditText get() = requireView().findViewById(R.id.et_first_name)
val Fragment.et_last_name: EditText get() = requireView().findViewById(R.id.et_last_name)
val Fragment.et_receipt_email: EditText get() = requireView().findViewById(R.id.et_receipt_email)
val Fragment.et_confirm_email: EditText get() = requireView().findViewById(R.id.et_confirm_email)
val Fragment.et_buyer_number: EditText get() = requireView().findViewById(R.id.et_buyer_number)
val Fragment.comfirm_email_layout: LinearLayout get() = requireView().findViewById(R.id.comfirm_email_layout)
val Fragment.scrollview_buyerinfo: ScrollView get() = requireView().findViewById(R.id.scrollview_buyerinfo)
val Fragment.btn_buyer_info_done: Button? get() = view?.findViewById(R.id.btn_buyer_info_done)
