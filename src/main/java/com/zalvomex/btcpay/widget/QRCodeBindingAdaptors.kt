/*
 * Data-binding adapter that draws an address and due amount into a QRCodeImageView, printing any
 * failure's stack trace instead of throwing it.
 */
package com.zalvomex.btcpay.widget

import androidx.databinding.BindingAdapter

@BindingAdapter("bind:btcPayAddressQrCodeAddress", "bind:btcPayAddressQrCodeDue")
fun QRCodeImageView.setBTCPayAddressQrCode(address: String?, due: String?) {
    try {
        setImage(address, due)

    } catch (e: Exception) {
        e.printStackTrace();
    }
}
