/*
 * Holds one list entry's data and derives its state by comparing the status, type and paymentType
 * strings against enum constant names, while needsVerification combines the verification flag with
 * the payment method's statuses.
 */
package com.zalvomex.moola.viewmodels

import com.zalvomex.moolaapi.model.Invoice
import com.zalvomex.moolaapi.model.MerchantFromCard
import com.zalvomex.moolaapi.model.MiniAuthStatusEnum
import com.zalvomex.moolaapi.model.OrderStatus
import com.zalvomex.moolaapi.model.PaymentMethod
import com.zalvomex.moolaapi.model.PaymentMethodEnum
import com.zalvomex.moolaapi.model.PhoneVerificationStatusEnum

/**
 * Only name and imgUrl have no default, so every construction must pass them; the var fields can
 * change after construction, which alters needsVerification's result and data-class equality.
 */
data class HomeItem(
    val id: Long? = -1L,
    val orderNo: String? = null,
    val merchantFromCard: MerchantFromCard? = null,
    val name: String?,
    val imgPath: String? = null,
    val imgUrl: String?,
    val number: Int = 1,
    val balance: Int = -1,
    val showBalance: Boolean = false,
    val timeCreated: Long? = 0,
    val encrypted: Boolean = false,
    val type: String? = null,
    val showNew: Boolean? = false,
    val merchantId: Long? = null,
    val status: String? = null,
    var isVerificationRequired: Boolean? = false,
    var paymentMethod: PaymentMethod? = null,
    var paymentType: String? = null,
    var invoice: Invoice? = null,
    val timeAccessed: Long? = 0,
    val timePinned: Long? = null
) {
    /**
     * type must hold the exact constant name "Processing" to match, and a null type gives false.
     */
    val isProcessing get() = type == HomeItemDisplayType.Processing.name

    /**
     * A null status makes this and every other status check false.
     */
    val isFailedToCharge get() = status == OrderStatus.FailedToAuthorize.name
            || status == OrderStatus.FailedToSettle.name

    val isFailedToFill get() = status == OrderStatus.FailedToFill.name
            || status == OrderStatus.FailedToFinalize.name
            || status == OrderStatus.AuthorizationVoided.name

    val isOnHold get() = (status == OrderStatus.OnHold.name)

    val isCancelled get() =
        status == OrderStatus.OnHoldAuthorizationVoided.name
                || status == OrderStatus.OnHoldFailedToVoidAuthorization.name
                || status == OrderStatus.OnHoldRejected.name

    val isFailedToDelivery get() = status == OrderStatus.FailedDelivery.name

    val isBTCOrder get() = paymentType == PaymentMethodEnum.BTC.name

    /**
     * True only when the flag is exactly true and neither status is FailedVerification or Expired;
     * a null paymentMethod makes each comparison null != constant, so a flagged item then needs
     * verification.
     */
    fun needsVerification(): Boolean {
        if (isVerificationRequired == true) {
            if (
                paymentMethod?.miniAuthStatus != MiniAuthStatusEnum.FailedVerification &&
                paymentMethod?.phoneVerificationStatus != PhoneVerificationStatusEnum.FailedVerification &&
                paymentMethod?.miniAuthStatus != MiniAuthStatusEnum.Expired &&
                paymentMethod?.phoneVerificationStatus != PhoneVerificationStatusEnum.Expired
            ) {
                return true
            }
        }
        return false
    }
}
