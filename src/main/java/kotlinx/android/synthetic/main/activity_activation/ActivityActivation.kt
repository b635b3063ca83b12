/*
 * Gives an Activity typed access to the views of its activation layout by id. Each getter calls
 * findViewById on every access, with no caching, so each read searches the view tree.
 */
package kotlinx.android.synthetic.main.activity_activation

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zalvomex.moola.R

// The views of layout activity_activation, as the removed Kotlin Android Extensions gave them
val Activity.activation_header: TextView get() = findViewById(R.id.activation_header)
val Activity.btn_resent_email: Button get() = findViewById(R.id.btn_resent_email)
val Activity.email_display_message: TextView get() = findViewById(R.id.email_display_message)
val Activity.bottom_sub_text: View get() = findViewById(R.id.bottom_sub_text)
val Activity.count_down_timer: TextView get() = findViewById(R.id.count_down_timer)
