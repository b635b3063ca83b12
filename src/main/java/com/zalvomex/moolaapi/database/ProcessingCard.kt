package com.zalvomex.moolaapi.database

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvomex.moolaapi.model.HomeItemDisplayType
import com.zalvomex.moolaapi.model.Invoice
import com.zalvomex.moolaapi.model.PaymentMethod
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.converter.PropertyConverter

/**
 * The database class used for storage of [ProcessingCard] data by ObjectBox
 *
 * @property id The local id of the [ProcessingCard] . This is declared as a [Long?] and is automatically
 * assigned the  current max Id in the [ProcessingCardBox] by ObjectBox, plus one
 * @property orderNo The order number of the [ProcessingCard] . This is declared as a [String?]
 * @property name The name of the [ProcessingCard] . This is declared as a [String?]
 * @property imgUrl The logo image URL of the [ProcessingCard] . This is declared as a [String?]
 * @property type The type of the [ProcessingCard] . This is declared as a [String?]
 * @property merchantId The merchant Id of the [ProcessingCard] . This is declared as a [Long?]
 * @property status The status of the [ProcessingCard] . This is declared as a [String?]
 * @property checkOrder The order checking status of the [ProcessingCard] . This is declared as a [Boolean?]
 * to determine whether the order status is checked or not.
 * @property isGift The gift order status of the [ProcessingCard] . This is declared as a [Boolean?],
 * this refers to whether the order is a gift for someone else or not.
 * @property isVerificationRequired The verification status of whether or not message verification is required.
 * This is declared as a [Boolean?]
 * @property paymentMethod The payment method of the [ProcessingCard]
 */
@Entity
data class ProcessingCard(
    @Id(assignable = true) var id: Long? = 0L,
    var orderNo: String? = null,
    var name: String? = null,
    var imgUrl: String? = null,
    var type: String? = HomeItemDisplayType.Processing.name,
    var merchantId: Long? = null,
    var status: String? = null,
    var checkOrder: Boolean? = true,
    var isGift: Boolean? = false,
    var isVerificationRequired: Boolean? = false,
    @Convert(
        converter = PaymentMethodConverter::class,
        dbType = String::class
    ) var paymentMethod: PaymentMethod? = null,
    var paymentType: String? = null,
    @Convert(
        converter = InvoiceConverter::class,
        dbType = String::class
    ) var invoice: Invoice? = null
) {
    /**
     * Stores the nullable PaymentMethod as JSON text in a String column; the nullable TypeToken
     * still resolves to PaymentMethod because Java types carry no nullability.
     */
    class PaymentMethodConverter : PropertyConverter<PaymentMethod, String> {
        /**
         * A null payment method is written by Gson as the text "null", not as a database null.
         */
        override fun convertToDatabaseValue(entityProperty: PaymentMethod?): String {
            val type = object : TypeToken<PaymentMethod?>() {}.type
            return Gson().toJson(entityProperty, type)
        }

        /**
         * Both the text "null" and a null column come back as a null PaymentMethod, so an empty
         * property survives a save and load.
         */
        override fun convertToEntityProperty(databaseValue: String?): PaymentMethod? {
            val type = object : TypeToken<PaymentMethod?>() {}.type
            return Gson().fromJson(databaseValue, type)
        }
    }

    /**
     * Same JSON scheme as PaymentMethodConverter, applied to the invoice; renaming Invoice fields
     * makes already stored invoices read back with those fields missing.
     */
    class InvoiceConverter : PropertyConverter<Invoice, String> {

        /**
         * A null invoice is stored as the text "null".
         */
        override fun convertToDatabaseValue(entityProperty: Invoice?): String {
            val type = object : TypeToken<Invoice?>() {}.type
            return Gson().toJson(entityProperty, type)
        }

        /**
         * Reads the JSON back as an Invoice; a null or "null" value gives a null invoice.
         */
        override fun convertToEntityProperty(databaseValue: String?): Invoice? {
            val type = object : TypeToken<Invoice?>() {}.type
            return Gson().fromJson(databaseValue, type)
        }
    }
}
