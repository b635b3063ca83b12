/*
 * Finds the buyer info form's views under any View, such as a root just inflated, with
 * findViewById on each access. It does not depend on the fragment holding a view.
 */
package kotlinx.android.synthetic.main.fragment_buyer_info.view

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.zalvomex.moola.R

// The views of layout fragment_buyer_info under a View, as the removed Kotlin Android Extensions
// gave them
val View.et_first_name: EditText get() = findViewById(R.id.et_first_name)
val View.et_last_name: EditText get() = findViewById(R.id.et_last_name)
val View.et_receipt_email: EditText get() = findViewById(R.id.et_receipt_email)
val View.et_buyer_number: EditText get() = findViewById(R.id.et_buyer_number)
val View.comfirm_email_layout: LinearLayout get() = findViewById(R.id.comfirm_email_layout)
