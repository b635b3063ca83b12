/*
 * A frame that inflates its own layout and shows a QR code built by BTCUtils from an address and
 * an amount, with an optional coin logo. The binding adapter in QRCodeBindingAdaptors.kt calls
 * setImage and catches the exceptions it throws.
 */
package com.zalvomex.btcpay.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.zalvomex.btcpay.R
import com.zalvomex.btcpay.util.BTCUtils
import kotlinx.android.synthetic.main.frame_qr_code_image.view.*

class QRCodeImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    init {
        // With attachToRoot true the layout's views become children of this frame, so the
        // synthetic iv_qr_code and iv_qr_code_logo lookups work only after this runs.
        LayoutInflater.from(context).inflate(R.layout.frame_qr_code_image, this, true)
    }

    /**
     * BTCPay
     */
    fun setImage(address: String?, due: String?) {

        if (address != null) {

            // A null due is encoded as "0.0". If the encoder returns no bitmap, the same exception
            // as for a null address is thrown.
            BTCUtils.encodeQRCodeAsBitmap(
                BTCUtils.formatQRCodeSourceString(
                    address,
                    due ?: "0.0"
                )
            )?.let { iv_qr_code.setImageBitmap(it) }
                ?: throw IllegalArgumentException("Invoice Address Empty")
        } else throw IllegalArgumentException("Invoice Address Empty")

    }

    fun showBitCoinLogo(show: Boolean) {
        // GONE rather than INVISIBLE, so a hidden logo takes up no layout space.
        iv_qr_code_logo.visibility = if (show) View.VISIBLE else View.GONE
    }

    // A null drawable puts back the default coin logo rather than clearing the image.
    fun setBitCoinLogo(drawable: Drawable?) {
        //if we have a new drawbale provided then set it as the coin logo
        drawable?.let {
            iv_qr_code_logo.setImageDrawable(drawable)
        } ?: iv_qr_code_logo.setImageDrawable(context.getDrawable(R.drawable.ic_btc_qr))

    }
}
