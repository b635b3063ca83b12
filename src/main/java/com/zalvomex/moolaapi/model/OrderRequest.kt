/*
 * Carries what is needed to place an order: the buyer, payment details, risk tokens and items,
 * plus optional gift, device and promo data.
 */
package com.zalvomex.moolaapi.model

data class OrderRequest(var buyer: Buyer,
                        var paymentMethodType: String,
                        var riskifiedCartToken: String,
                        var riskifiedDeviceId: String,
                        var paymentMethodToken: String?,
                        var isGift: Boolean? = null,
                        var giftInfo: GiftInfo? = null,
                        var items: List<OrderItem>,
                        var deviceInfo: DeviceInfo? = null,
                        var promoCode: String? = null)
