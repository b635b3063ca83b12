/*
 * Finds the QR code image and its logo image under a View on each access, using the btcpay
 * module's R ids.
 */
package kotlinx.android.synthetic.main.frame_qr_code_image.view

import android.view.View
import android.widget.ImageView
import com.zalvomex.btcpay.R

// The views of layout frame_qr_code_image, as the removed Kotlin Android Extensions gave them
val View.iv_qr_code: ImageView get() = findViewById(R.id.iv_qr_code)
val View.iv_qr_code_logo: ImageView get() = findViewById(R.id.iv_qr_code_logo)
