/*
 * Models a gift-card deal whose face value is either fixed or a min–max range, and whose bonus is
 * a fixed card bonus, a percentage off or none. Each predicate compares the stored type strings
 * against enum names, and the pricing, promo and text methods branch on those predicates. Price
 * results are Floats and face-value results are Longs, in the same units as faceVal, and both pass
 * through getGetInDollarsString for display. The time helpers measure expiredAt against the system
 * clock. The nested converters store list and merchant fields as Gson JSON strings.
 */
package com.zalvomex.moolaapi.database

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvomex.moolaapi.R
import com.zalvomex.moolaapi.common.getGetInDollarsNoDecimal
import com.zalvomex.moolaapi.common.getGetInDollarsString
import com.zalvomex.moolaapi.model.BonusValueType
import com.zalvomex.moolaapi.model.FaceValueType
import com.zalvomex.moolaapi.model.MerchantForDeals
import com.zalvomex.moolaapi.model.PromoCodeDiscountType

import io.objectbox.converter.PropertyConverter

class Deal(
        var objectBoxId: Long? = 0,
        /* GENERAL FIELDS */
        var id: Long? = -1,
        var merchant: MerchantForDeals? = null,
        var dealImg: String? = null,
        var featureImg: String? = null,
        var groupBy: List<String>? = null,

        /* FACE VALUE FIELDS */
        // Range or Fixed
        var faceValType: String? = null,
        // faceValType = Range
        var faceValMin: Long? = -1,
        var faceValMax: Long? = -1,
        // faceValType = Fixed
        var faceVal: Long? = -1,

        /* BONUS VALUE FIELDS */
        // Fixed, PCT, or None
        var bonusValType: String? = null,
        var bonusVal: Long? = -1,

        var quantity: Int? = -1,
        var categories: List<Categories>? = null,
        var keywords: List<String>? = null,
        var shareURL: String? = null,
        var expiredAt: Long? = -1,
        var savedAmountInCents: Long? = null,
        var finePrint: String? = null,
        var quantityLimited: Boolean,
        var maxPerAccountLimited: Boolean? = null,
        var maxPerAccount: Int? = null,
        var numOfDealsInAStack: Int? = -1
){

    /**
     * Compares against the NoBonus enum name, so a null bonusValType is false here, even though
     * isNoBonusDeal can still be true for it.
     */
    fun isNoBonusType() : Boolean{
        return BonusValueType.NoBonus.name == bonusValType
    }

    /**
     * True for a fixed face value whose bonus is neither FixedCard nor PercentageOff, which
     * includes a null or NoBonus bonusValType.
     */
    fun isNoBonusDeal() : Boolean{
        return isAmount() && !isFixed() && !isPCT()
    }

    /**
     * Same bonus test as isNoBonusDeal, but for range face values.
     */
    fun isCustomMerchantdeal() : Boolean{
        return isRange() && !isFixed() && !isPCT()
    }

    fun isRange() : Boolean{
        return FaceValueType.Range.name == faceValType
    }

    fun isAmount() : Boolean{
        return FaceValueType.Fixed.name == faceValType
    }

    fun isFixed() : Boolean{
        return BonusValueType.FixedCard.name == bonusValType
    }

    fun isPCT() : Boolean{
        return BonusValueType.PercentageOff.name == bonusValType
    }

    /**
     * Returns "0.0" when faceVal is null. Otherwise it subtracts the promo discount from
     * getTotalPrice. For example, a price of 9000 with a 1500 percentage promo gives 9000 - 1350 =
     * 7650 before formatting.
     */
    fun getPriceInTwoDecimalPlaces(quantity: Int, promoMin: Long = 0, promoMax: Long = 0,
                                   promoType: PromoCodeDiscountType? = null,
                                   promoTypeValue: Long = 0,
                                   considerPromo: Boolean = false): String{
        faceVal?.let{ fv ->
            val priceInCents = getTotalPrice(quantity)
            val promoDiscount = getPromoDiscount(priceInCents, promoMin, promoMax, promoType, promoTypeValue, considerPromo)
            return "${getGetInDollarsString(priceInCents - promoDiscount)}"
        }
        return "0.0"
    }

    /**
     * Returns 0 unless considerPromo is set, promoType is non-null and price falls inside
     * promoMin..promoMax inclusive. DollarValueOff takes promoTypeValue as a flat amount.
     * PercentageOff treats promoTypeValue as hundredths of a percent, so 1500 means 15%.
     */
    private fun getPromoDiscount(price: Float,
                                 promoMin: Long = 0,
                                 promoMax: Long = 0,
                                 promoType: PromoCodeDiscountType? = null,
                                 promoTypeValue: Long = 0,
                                 considerPromo: Boolean = false) : Float{
        var discount = 0.0f
        if(considerPromo) {
            if (price >= promoMin && price <= promoMax && promoType != null) {
                when (promoType) {
                    PromoCodeDiscountType.DollarValueOff ->
                        discount = promoTypeValue.toFloat()
                    PromoCodeDiscountType.PercentageOff ->
                        discount = (price * (promoTypeValue.toFloat() / 10000))
                }
            }
        }
        return discount
    }

    /**
     * The price charged, not the value received. A FixedCard bonus is ignored here and the price
     * is faceVal times quantity. For PercentageOff, bonusVal is a whole percent: faceVal 5000,
     * quantity 2 and bonusVal 10 give 10000 × 90 / 100 = 9000. If bonusVal is null for either
     * bonus type, the let is skipped and 0 is returned.
     */
    fun getTotalPrice(quantity: Int) : Float{
        faceVal?.let{ fv ->
            if (isFixed()){
                bonusVal?.let { bv ->
                    return (fv * quantity).toFloat()
                }
            }
            else if (isPCT()){
                bonusVal?.let { bv ->
                    return (fv * quantity * (100f - bv) / 100f)
                }
            }
            else{
                return (fv * quantity).toFloat()
            }
        }
        return 0f
    }

    /**
     * The value received, as opposed to getTotalPrice. A FixedCard bonus is added per unit:
     * faceVal 5000, bonusVal 500 and quantity 2 give 11000. A percentage bonus changes the price
     * only, so the value stays faceVal times quantity. A null bonusVal for either bonus type falls
     * through to 0.
     */
    private fun getTotalFaceVal(quantity: Int) : Long{
        faceVal?.let{ fv ->
            if (isFixed()){
                bonusVal?.let { bv ->
                    return quantity * (fv + bv)
                }
            }
            else if (isPCT()){
                bonusVal?.let { bv ->
                    return (quantity * fv)
                }
            }
            else{
                return (fv * quantity)
            }
        }
        return 0
    }

    /**
     * Reports just the discount that getPriceInTwoDecimalPlaces subtracts, using the same promo
     * rules applied to getTotalPrice.
     */
    fun getPromoDiscountInTwoDecimalPlaces(quantity: Int, promoMin: Long = 0, promoMax: Long = 0,
                                           promoType: PromoCodeDiscountType? = null,
                                           promoTypeValue: Long = 0,
                                           considerPromo: Boolean = false) : String{
        val price = getTotalPrice(quantity)
        val promoDiscount = getPromoDiscount(price, promoMin, promoMax, promoType, promoTypeValue, considerPromo)
        return getGetInDollarsString(promoDiscount)
    }

    /**
     * The faceVal null check duplicates the one in getTotalFaceVal, so this returns "0.0" either
     * way.
     */
    fun getValueInTwoDecimalPlaces(quantity: Int) : String{
        faceVal?.let{ fv ->
            val faceValInCents = getTotalFaceVal(quantity)
            return "${getGetInDollarsString(faceValInCents)}"
        }
        return "0.0"
    }

    /**
     * timeThreshold is in seconds and expiredAt is epoch milliseconds. expiredAt must be non-null
     * or the !! throws. The default of -1 reads as long expired, so the result is true.
     */
    fun isUnderTimeThreshold(timeThreshold: Long) : Boolean{
        return ((expiredAt!! - System.currentTimeMillis()) < (timeThreshold * 1000))
    }

    /**
     * Strictly more than 3,600,000 ms must remain, so exactly one hour left returns false.
     */
    fun isMoreThanOneHour() : Boolean{
        return ((expiredAt!! - System.currentTimeMillis()) > (3600 * 1000))
    }

    /**
     * Integer division truncates toward zero: 5,400,000 ms left gives 1 hour, and a past expiry
     * gives zero or a negative value.
     */
    fun getTimeLeftInHours() : Int{
        return (((expiredAt!! - System.currentTimeMillis()) / 1000) / 3600).toInt()
    }

    /**
     * Truncates like getTimeLeftInHours, so 5,400,000 ms left gives 90.
     */
    fun getTimeLeftInMinutes() : Int{
        return (((expiredAt!! - System.currentTimeMillis()) / 1000) / 60).toInt()
    }

    /**
     * Builds the face-value part first, then the bonus part. A null faceValMin, faceValMax or
     * faceVal makes its let yield null, which interpolates as the text "null". The percentage
     * branch prints bonusVal as stored, so 10 reads "Get 10% Off".
     */
    fun getDealTextAsPlainString(): String {
        val dollarAmount: String
        var dealText = ""
        if(isRange()){
            // For a range deal of 1000 to 5000, this renders the two converted amounts joined with
            // " - ", each after its own dollar sign.
            dollarAmount = "$${faceValMin?.let { getGetInDollarsNoDecimal(it) }} - $${faceValMax?.let { getGetInDollarsNoDecimal(it) }}"
        }
        else if(isAmount()){
            dollarAmount = "$${faceVal?.let { getGetInDollarsNoDecimal(it) }}"
        }
        else{
            dollarAmount = ""
        }
        if(isFixed()){
            dealText = "Buy $dollarAmount Get $${bonusVal?.let{getGetInDollarsNoDecimal(it)}} Bonus"
        }
        else if(isPCT()){
            dealText = "Buy $dollarAmount Get $bonusVal% Off"
        }
        else{
            // A deal with neither face-value type gets an empty amount here, leaving just " Gift
            // Card".
            dealText = "$dollarAmount Gift Card"
        }
        return dealText
    }

    /**
     * Same branching as getDealTextAsPlainString, but joins the amount and the bonus with "+"
     * instead of "Get".
     */
    fun getBTCDealTextAsPlainString(): String {
        val dollarAmount: String
        var dealText = ""
        if(isRange()){
            dollarAmount = "$${faceValMin?.let { getGetInDollarsNoDecimal(it) }} - $${faceValMax?.let { getGetInDollarsNoDecimal(it) }}"
        }
        else if(isAmount()){
            dollarAmount = "$${faceVal?.let { getGetInDollarsNoDecimal(it) }}"
        }
        else{
            dollarAmount = ""
        }
        if(isFixed()){
            dealText = "Buy $dollarAmount + $${bonusVal?.let{getGetInDollarsNoDecimal(it)}} Bonus"
        }
        else if(isPCT()){
            dealText = "Buy $dollarAmount + $bonusVal% Off"
        }
        else{
            dealText = "$dollarAmount Gift Card"
        }
        return dealText
    }

    /**
     * Same wording as getBTCDealTextAsPlainString, with the bonus amount wrapped in underline and
     * bold tags for HTML rendering.
     */
    fun getDealTextAsHTML(): String{
        var dollarAmount : String
        var dealText = ""
        if(isRange()){
            dollarAmount = "$${faceValMin?.let { getGetInDollarsNoDecimal(it) }} - $${faceValMax?.let { getGetInDollarsNoDecimal(it) }}"
        }
        else if(isAmount()){
            dollarAmount = "$${faceVal?.let { getGetInDollarsNoDecimal(it) }}"
        }
        else{
            dollarAmount = ""
        }
        if(isFixed()){
            dealText = "Buy $dollarAmount + <u><strong>$${bonusVal?.let{getGetInDollarsNoDecimal(it)}}</strong></u> Bonus"
        }
        else if(isPCT()){
            dealText = "Buy $dollarAmount + <u><strong>$bonusVal%</strong></u> Off"
        }
        else{
            dealText = "$dollarAmount Gift Card"
        }
        return dealText
    }

    /**
     * Bonus fragment only. It returns null when the bonus is neither FixedCard nor PercentageOff,
     * so callers must handle a missing bonus.
     */
    fun getDealText(): String?{
        var dealText: String? = null
        if(isFixed()){
            dealText = "<u><strong>$${bonusVal?.let{getGetInDollarsNoDecimal(it)}}</strong></u> Bonus"
        }
        else if(isPCT()){
            dealText = "<u><strong>$bonusVal%</strong></u> Off"
        }
        return dealText
    }

    /**
     * Formats each amount through the dollar_amount string resource, so the currency layout comes
     * from resources. It returns an empty string when faceValType is neither Range nor Fixed.
     */
    fun getFaceValueText(context: Context): String{
        var faceValText = ""
        if(isRange()){
            faceValText = "${context.getString(R.string.dollar_amount, faceValMin?.let { getGetInDollarsNoDecimal(it) })} - " +
                    context.getString(R.string.dollar_amount, faceValMax?.let { getGetInDollarsNoDecimal(it) })
        }
        else if(isAmount()){
            faceValText = context.getString(R.string.dollar_amount, faceVal?.let { getGetInDollarsNoDecimal(it) })
        }
        return faceValText
    }

    companion object {
        /**
         * Each call builds a new Gson. The anonymous TypeToken subclass keeps the List<String>
         * element type, which erasure would otherwise drop during deserialization.
         */
        class StringArrayConverter : PropertyConverter<List<String>, String> {
            override fun convertToEntityProperty(databaseValue: String?): List<String>? {
                return Gson().fromJson(databaseValue, object : TypeToken<List<String>>() {}.type)
            }

            override fun convertToDatabaseValue(entityProperty: List<String>?): String {
                return Gson().toJson(entityProperty, object : TypeToken<List<String>>() {}.type)
            }
        }

        /**
         * Same JSON round trip as StringArrayConverter, with the TypeToken fixing the element type
         * to Categories.
         */
        class CategoryArrayConverter : PropertyConverter<List<Categories>, String> {
            override fun convertToEntityProperty(databaseValue: String?): List<Categories>? {
                return Gson().fromJson(databaseValue, object : TypeToken<List<Categories>>() {}.type)
            }

            override fun convertToDatabaseValue(entityProperty: List<Categories>?): String {
                return Gson().toJson(entityProperty, object : TypeToken<List<Categories>>() {}.type)
            }
        }

        /**
         * Stores the whole merchant object as one JSON column rather than as a relation, so
         * merchant changes are saved only when the deal itself is written.
         */
        class MerchantForDealsConverter : PropertyConverter<MerchantForDeals, String> {
            override fun convertToEntityProperty(databaseValue: String?): MerchantForDeals? {
                return Gson().fromJson(databaseValue, object : TypeToken<MerchantForDeals>() {}.type)
            }

            override fun convertToDatabaseValue(entityProperty: MerchantForDeals?): String {
                return Gson().toJson(entityProperty, object : TypeToken<MerchantForDeals>() {}.type)
            }
        }
    }
}
