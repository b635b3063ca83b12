/*
 * ObjectBox entity for one stored order history record. Scalar fields are columns, while buyer,
 * payment method, gift info, line items and invoice are each kept as a JSON string by the nested
 * Gson converters and rebuilt when read. The status-related properties are computed on every
 * access from the raw status string, either by comparing it with OrderStatus constant names or by
 * delegating to OrderStatusMappingUtils, so nothing derived is stored.
 */
package com.zalvomex.moolaapi.database

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvomex.moolaapi.common.OrderStatusMappingUtils
import com.zalvomex.moolaapi.model.Buyer
import com.zalvomex.moolaapi.model.GiftInfo
import com.zalvomex.moolaapi.model.Invoice
import com.zalvomex.moolaapi.model.MiniAuthStatusEnum
import com.zalvomex.moolaapi.model.OrderHistoryDeal
import com.zalvomex.moolaapi.model.OrderStatus
import com.zalvomex.moolaapi.model.PaymentMethod
import com.zalvomex.moolaapi.model.PaymentMethodEnum
import com.zalvomex.moolaapi.model.PhoneVerificationStatusEnum
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.converter.PropertyConverter

/**
 * Converted properties are persisted as Gson JSON, which maps by field name, so renaming fields in
 * Buyer, PaymentMethod, GiftInfo, OrderHistoryDeal or Invoice changes how rows already stored are
 * read back.
 */
@Entity
data class OrderHistoryItem constructor(
    @Id var id: Long? = 0,
    var orderNo: String? = null,
    @Convert(
        converter = BuyerConverter::class, dbType = String::class
    )
    var buyer: Buyer? = null,
    var status: String? = null,
    var isVerificationRequired: Boolean? = false,
    @Convert(converter = PaymentMethodConverter::class, dbType = String::class)
    var paymentMethod: PaymentMethod? = null,
    var paymentMethodType: String? = null,
    var totalPurchaseAmountInCents: Long? = null,

    var isGift: Boolean? = false,
    @Convert(
        converter = GiftInfoConverter::class, dbType = String::class
    )
    var giftInfo: GiftInfo? = null,

    @Convert(converter = OrderHistoryDealConverter::class, dbType = String::class)
    var items: List<OrderHistoryDeal>? = null,

    @Convert(converter = InvoiceConverter::class, dbType = String::class)
    var invoice: Invoice? = null,
    var dateCreated: Long? = -1,
    var dateUpdated: Long? = -1
) {
    val isCompleted: Boolean
        get() = OrderStatusMappingUtils.isSuccessCard(status)
    val isFailed: Boolean
        get() = OrderStatusMappingUtils.isFailedCard(status)
    /**
     * The match is exact and case-sensitive against the enum constant name: a status of
     * "FailedToSettle" gives true, while a null status or any other spelling gives false.
     */
    val isPaymentFailed: Boolean
        get() = status == OrderStatus.FailedToAuthorize.name || status == OrderStatus.FailedToSettle.name
    /**
     * True only for these five constant names; a status not listed here, including null, gives
     * false.
     */
    val isOrderFailed: Boolean
        get() = status == OrderStatus.FailedToFinalize.name
                || status == OrderStatus.FailedToReserve.name
                || status == OrderStatus.FailedToFill.name
                || status == OrderStatus.AuthorizationVoided.name
                || status == OrderStatus.FailedDelivery.name
    val isOnHold: Boolean
        get() = OrderStatusMappingUtils.isOnHoldCard(status)
    /**
     * Only these three OnHold names count as cancelled, and the test is independent of isOnHold,
     * whose rule lives in OrderStatusMappingUtils.
     */
    val isCancelled: Boolean
        get() = status == OrderStatus.OnHoldAuthorizationVoided.name || status == OrderStatus.OnHoldFailedToVoidAuthorization.name || status == OrderStatus.OnHoldRejected.name
    /**
     * A null paymentMethodType is not equal to the BTC name, so it gives false.
     */
    val isBTCOrder: Boolean
        get() = paymentMethodType == PaymentMethodEnum.BTC.name

    /**
     * Wraps the nullable flag so that a null value reads as false.
     */
    fun needVerification(): Boolean = isVerificationRequired == true

    // Any final verification outcome (verified, failed or expired) counts here
    fun isVerified(): Boolean {
        // Either the mini-auth status or the phone verification status is enough to count. When
        // paymentMethod is null, every safe call yields null, no comparison matches, and the
        // result is false.
        return (paymentMethod?.miniAuthStatus == MiniAuthStatusEnum.Verified
                || paymentMethod?.phoneVerificationStatus == PhoneVerificationStatusEnum.Verified
                || paymentMethod?.miniAuthStatus == MiniAuthStatusEnum.FailedVerification
                || paymentMethod?.phoneVerificationStatus == PhoneVerificationStatusEnum.FailedVerification
                || paymentMethod?.miniAuthStatus == MiniAuthStatusEnum.Expired
                || paymentMethod?.phoneVerificationStatus == PhoneVerificationStatusEnum.Expired)
    }


    companion object {
        /**
         * Each converter call builds a fresh Gson. Writing a null property stores the text "null",
         * and reading "null" or a null column gives null back, so an absent value survives the
         * round trip.
         */
        class PaymentMethodConverter : PropertyConverter<PaymentMethod?, String?> {
            override fun convertToDatabaseValue(entityProperty: PaymentMethod?): String {
                return Gson().toJson(entityProperty, object : TypeToken<PaymentMethod?>() {}.type)
            }

            override fun convertToEntityProperty(databaseValue: String?): PaymentMethod? {
                // The non-null TypeToken here and the nullable one used for writing resolve to the
                // same Java class, so both directions use one shape.
                return Gson().fromJson(databaseValue, object : TypeToken<PaymentMethod>() {}.type)
            }
        }

        class InvoiceConverter : PropertyConverter<Invoice?, String?> {
            override fun convertToDatabaseValue(entityProperty: Invoice?): String {
                return Gson().toJson(entityProperty, object : TypeToken<Invoice?>() {}.type)
            }

            override fun convertToEntityProperty(databaseValue: String?): Invoice? {
                return Gson().fromJson(databaseValue, object : TypeToken<Invoice>() {}.type)
            }
        }

        class GiftInfoConverter : PropertyConverter<GiftInfo?, String?> {
            override fun convertToDatabaseValue(entityProperty: GiftInfo?): String {
                return Gson().toJson(entityProperty, object : TypeToken<GiftInfo?>() {}.type)
            }

            override fun convertToEntityProperty(databaseValue: String?): GiftInfo? {
                return Gson().fromJson(databaseValue, object : TypeToken<GiftInfo>() {}.type)
            }
        }

        /**
         * The generic TypeToken keeps the element type, so Gson builds OrderHistoryDeal objects on
         * read instead of plain maps; an empty list is stored as "[]" and read back empty.
         */
        class OrderHistoryDealConverter : PropertyConverter<List<OrderHistoryDeal>?, String?> {
            override fun convertToDatabaseValue(entityProperty: List<OrderHistoryDeal>?): String {
                return Gson().toJson(entityProperty, object : TypeToken<List<OrderHistoryDeal>?>() {}.type)
            }

            override fun convertToEntityProperty(databaseValue: String?): List<OrderHistoryDeal>? {
                return Gson().fromJson(databaseValue, object : TypeToken<List<OrderHistoryDeal>?>() {}.type)
            }
        }

        /**
         * Uses the same pattern as the other converters: one Gson per call, null stored as the
         * text "null", and the Buyer class type used for reading.
         */
        class BuyerConverter : PropertyConverter<Buyer?, String?> {
            override fun convertToDatabaseValue(entityProperty: Buyer?): String {
                return Gson().toJson(entityProperty, object : TypeToken<Buyer?>() {}.type)
            }

            override fun convertToEntityProperty(databaseValue: String?): Buyer? {
                return Gson().fromJson(databaseValue, object : TypeToken<Buyer>() {}.type)
            }
        }
    }
}
