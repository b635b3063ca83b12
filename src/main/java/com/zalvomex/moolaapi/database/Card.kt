/*
 * Defines a stored card record with barcode data, dates, balance, front and back image details and
 * a merchant, which is saved as a JSON string through the nested Gson converter. Several defaults
 * are read when an instance is built: cardId, dateCreated and dateUpdated take the current time in
 * milliseconds, and userId takes the value held in Prefs at that moment.
 */
package com.zalvomex.moolaapi.database

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvomex.moolaapi.model.MerchantFromCard
import com.zalvomex.moolaapi.model.Prefs
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.converter.PropertyConverter

/**
 * barcodeNo has no default value, so it is the only argument a caller must pass to the
 * constructor.
 */
@Entity
data class Card(
    @Id(assignable = true)
    var id: Long? = 0L,

    var cardId: Long? = System.currentTimeMillis(),

    var userId: Long? = Prefs.userId,

    var barcodeNo: String,
    var displayCardNo: String? = null,
    var barcodeType: String? = null,
    var pinCode: String? = null,
    var dateCreated: Long? = System.currentTimeMillis(),
    var dateUpdated: Long? = System.currentTimeMillis(),
    var dateExpired: String? = null,
    var dealId: Long? = null,
    var orderId: Long? = null,
    var notes: String? = null,
    var balanceInCents: Int? = null,
    var name: String? = null,

//    front image
    var frontImgId: Long? = null,
    var frontImgFilename: String? = null,
    var frontImgPath: String? = null,
//    back image
    var backImgId: Long? = null,
    var backImgFilename: String? = null,
    var backImgPath: String? = null,


    @Convert(converter = MerchantConverter::class, dbType = String::class)
    var merchant: MerchantFromCard? = null,

    var frontImgSource: String? = null,

    var showNew: Boolean? = false,

    var type: String? = null,

    var handshakeSeen: Boolean? = false,
    var handshakeOpened: Boolean? = false

) {
    // A front image supplied by the user is marked with the source "User"
    fun isCustomFrontImg() = frontImgSource == "User"

    /**
     * The Convert annotation on the merchant property names this converter, and ObjectBox uses it
     * for every read and write of that column.
     */
    class MerchantConverter : PropertyConverter<MerchantFromCard, String> {

        override fun convertToEntityProperty(databaseValue: String?): MerchantFromCard? {
            // The TypeToken gives Gson the full MerchantFromCard type, and a null stored string
            // gives a null merchant.
            return Gson().fromJson(
                databaseValue,
                object : TypeToken<MerchantFromCard>() {}.type
            )
        }

        /**
         * This writes the merchant with the same Gson type as the read path, so the JSON it stores
         * can be read back.
         */
        override fun convertToDatabaseValue(entityProperty: MerchantFromCard?): String {
            return Gson().toJson(entityProperty, object : TypeToken<MerchantFromCard>() {}.type)
        }
    }
}
