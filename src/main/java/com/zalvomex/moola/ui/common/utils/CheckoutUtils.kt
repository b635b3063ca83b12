/*
 * Checkout helpers for the purchase screens. They put the buyer and the chosen deal into
 * ActiveSession, read card-number input to guess the brand, length and digit grouping, format
 * phone and price text, and start device data collection for a session. Buyer data moves from
 * ProfileBox into ActiveSession.aBuyer, and getSenderNicknameFromBuyerObject later reads it, so
 * setupBuyerInfoFromProfile has to run first. Every card helper strips spaces and hyphens, then
 * checks the Const prefix lists in one fixed order: American Express, Visa, Mastercard, Discover.
 * The custom value dialog checks the typed amount before it calls navigateToPurchaseFlow.
 */
package com.zalvomex.moola.ui.common.utils

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.kount.api.DataCollector
import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.decryptString
import com.zalvomex.moola.ui.common.getInCents
import com.zalvomex.moola.ui.common.getInDollarsNoDecimal
import com.zalvomex.moola.ui.common.getInDollarsString
import com.zalvomex.moola.ui.dialogs.BuyCustomValueDealDialog
import com.zalvomex.moolaapi.common.Const
import com.zalvomex.moolaapi.database.Deal
import com.zalvomex.moolaapi.database.ProfileBox
import com.zalvomex.moolaapi.model.Buyer
import com.zalvomex.moolaapi.model.CreditCardType
import com.zalvomex.moolaapi.model.PaymentMethodEnum
import com.zalvomex.moolaapi.model.Prefs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Holds no instance state. Every helper is in the companion object, so callers use
 * CheckoutUtils.name() directly.
 */
class CheckoutUtils {

    companion object {

        /**
         * Each call replaces ActiveSession.aBuyer with a new Buyer. If neither source has data,
         * that Buyer is empty.
         */
        fun setupBuyerInfoFromProfile(){
            val aBuyer = Buyer()

            // 1. Try to use buyerInfo if available
            val aBuyerInfo = ProfileBox.getBuyerInfo()
            // Stored buyer info takes priority. When it exists, profile names and connections are
            // not read at all.
            if (aBuyerInfo != null) {
                aBuyer.email = aBuyerInfo.email?.decryptString
                aBuyer.firstName = aBuyerInfo.firstName
                aBuyer.lastName = aBuyerInfo.lastName
                aBuyer.phoneNumber = aBuyerInfo.phoneNumber?.decryptString
                aBuyer.phoneCountryCode = aBuyerInfo.phoneCountryCode
            }else{

                // With no profile, the buyer's first and last names stay unset.
                ProfileBox.getMyProfile()?.let {profile ->
                    aBuyer.firstName = profile.firstName
                    aBuyer.lastName = profile.lastName
                }

                // first verified email, Google or Facebook connection
                val verifiedEmail = ProfileBox.getMyConnections()?.firstOrNull { connection->
                    (connection.type == "Email" && !connection.isPendingActivation()) ||
                        connection.type == "Google" ||
                        connection.type == "Facebook"
                }
                // A Google or Facebook connection qualifies even while pending. Only Email
                // connections must have finished activation.
                verifiedEmail?.let{
                    val email = it.emailOrPhone?.decryptString
                    // An email is kept only if it decrypts to a value and passes
                    // AuthUtils.isEmailValid. Otherwise aBuyer.email stays null.
                    if(email != null && AuthUtils.isEmailValid(email)){
                        aBuyer.email = email
                    }
                }
            }

            ActiveSession.aBuyer = aBuyer
        }

        /**
         * Builds "First Last" from the current buyer. A missing last name leaves "First " with a
         * trailing space. A missing buyer gives "".
         */
        fun getSenderNicknameFromBuyerObject(): String{
            val sbString = StringBuilder()

            ActiveSession.aBuyer?.let{ buyer ->
                if(!buyer.firstName.isNullOrEmpty()){
                    sbString.append(buyer.firstName + " ")
                }
                if(!buyer.lastName.isNullOrEmpty()){
                    sbString.append(buyer.lastName.toString())
                }
            }

            return sbString.toString()
        }

        /**
         * Computes face value times (100 - bonus) divided by 100 as a float, then formats it with
         * getInDollarsString. For example, 10000 and 20 give 8000f before formatting.
         */
        fun getPercentageTotal(totalFaceVal: Long, totalBonusVal: Long): String{
            val  bonusPercent = 100f
            return ((totalFaceVal * (bonusPercent - totalBonusVal))/bonusPercent).getInDollarsString
        }

        /**
         * The deal and category are stored in ActiveSession before navigating. The destination
         * reads them from there, so this order must stay.
         */
        fun navigateToPurchaseFlow(aDeal: Deal, fragment: Fragment, directions: Int, categoryName: String?){
            ActiveSession.aDeal = aDeal
            ActiveSession.aCheckoutCategoryName = categoryName
            fragment.findNavController().navigate(directions)
        }

        /**
         * Returns the dialog without showing it. Buy now only navigates when the typed whole
         * number, converted with getInCents, falls inside the deal's inclusive min..max range.
         */
        fun getCustomValueDialog(context: Context, fragment: Fragment, directions: Int, aDeal: Deal, categoryName: String?): Dialog{
            val aDialog =
                BuyCustomValueDealDialog(context)

            aDialog.findViewById<TextView>(R.id.txt_amount).setText(
                Html.fromHtml(
                context.getString(
                    R.string.custom_value_dialog_range_text,
                    aDeal.faceValMin?.getInDollarsNoDecimal,
                    aDeal.faceValMax?.getInDollarsNoDecimal),
                Html.FROM_HTML_MODE_COMPACT)
            )

            aDialog.findViewById<Button>(R.id.btn_buy_now).setOnClickListener{
                val rawValue = aDialog.findViewById<EditText>(R.id.et_face_value).text.toString()

                // TextUtils.isDigitsOnly returns true for an empty string, so the isNotEmpty check
                // is needed to reject blank input.
                if(rawValue.isNotEmpty() && TextUtils.isDigitsOnly(rawValue)){
                    val cleanedValue = rawValue.toLong().getInCents

                    // without both limits the click is ignored
                    aDeal.faceValMin?.let { faceValMin ->
                        aDeal.faceValMax?.let { faceValMax ->
                            if(cleanedValue in faceValMin..faceValMax){
                                // This changes the shared Deal object's faceVal before it is
                                // stored in ActiveSession.
                                aDeal.faceVal = cleanedValue

                                navigateToPurchaseFlow(aDeal, fragment, directions, categoryName)

                                aDialog.dismiss()
                            }else{
                                // Input outside the range only shakes the range text. The dialog
                                // stays open so the user can try again.
                                AppUtils.doBounceAnimation(aDialog.findViewById<TextView>(R.id.txt_amount))
                            }
                        }
                    }
                }else{
                    AppUtils.doBounceAnimation(aDialog.findViewById<TextView>(R.id.txt_amount))
                }
            }
            return aDialog
        }

        /**
         * A null number never matches, and an empty prefix list returns false. An empty prefix
         * string would match any non-null number.
         */
        fun hasAnyPrefix(number: String?, prefixes: List<String>): Boolean {
            for (prefix in prefixes) {
                if (number?.startsWith(prefix) == true) {
                    return true
                }
            }
            return false
        }

        /**
         * Whitespace of any kind, not just ordinary spaces, is removed along with hyphens.
         */
        fun removeSpacesAndHyphens(cardNumberWithSpaces: String): String {
            // handle usual space and hyphen
            val regex = """\s|-""".toRegex()
            return regex.replace(cardNumberWithSpaces,"")
        }

        fun removeAllExceptNumber(toConvert: String): String {
            // keep digits only
            val regex = """[^\d]""".toRegex()
            return regex.replace(toConvert,"")
        }

        /**
         * Adds "(" before index 0, ") " before index 3 and "-" before index 6. "5555555555"
         * becomes "(555) 555-5555", and "55" becomes "(55". Non-digits are copied unchanged and
         * extra characters are not trimmed.
         */
        fun formatedPhoneNumber(userInput: String): String{
            val sBuilder = StringBuilder()

            val length = userInput.length

            //  eg: (555) 555-5555
            for (idx in 0 until length) {
                when (idx) {
                    0-> sBuilder.append("(")
                    3-> sBuilder.append(") ")
                    6-> sBuilder.append("-")
                }
                sBuilder.append(userInput[idx])
            }

            return sBuilder.toString()
        }

        /**
         * Only American Express gets its own length. Visa, Mastercard, Discover and unknown
         * prefixes all return LENGTH_COMMON_CARD.
         */
        fun getPossibleCardLength(cardNumber: String): Int{
            val digits = removeSpacesAndHyphens(cardNumber)

            return if (hasAnyPrefix(digits, Const.PREFIXES_AMERICAN_EXPRESS)){
                Const.LENGTH_AMERICAN_EXPRESS
            }
            else if (hasAnyPrefix(digits, Const.PREFIXES_VISA)){
                Const.LENGTH_COMMON_CARD
            }
            else if (hasAnyPrefix(digits, Const.PREFIXES_MASTERCARD)){
                Const.LENGTH_COMMON_CARD
            }
            else if (hasAnyPrefix(digits, Const.PREFIXES_DISCOVER)){
                Const.LENGTH_COMMON_CARD
            }else{
                Const.LENGTH_COMMON_CARD
            }
        }

        /**
         * Gives the size of the digit group the cursor is in. The check uses the raw input length,
         * spaces included, not the stripped digits.
         */
        fun getPossibleCardSpaceLength(cardNumber: String): Int{
            val digits = removeSpacesAndHyphens(cardNumber)

            return if(hasAnyPrefix(digits, Const.PREFIXES_AMERICAN_EXPRESS)){
                // 0 1 2 3 4 5 6 7 8 9 10 11 12 13 14
                if(cardNumber.length in 0..5){
                    4
                }else if(cardNumber.length in 6..11){
                    6
                }else{
                    5
                }
            }
            else if(hasAnyPrefix(digits, Const.PREFIXES_VISA)){
                // 0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15
                4
            }
            else if(hasAnyPrefix(digits, Const.PREFIXES_MASTERCARD)){
                // 0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15
                4
            }
            else if(hasAnyPrefix(digits, Const.PREFIXES_DISCOVER)){
                // 0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15
                4
            }else{
                4
            }
        }

        /**
         * Returns a CreditCardType name string, not the enum. The other helpers use that string as
         * a map key.
         */
        fun getPossibleCardType(cardNumber: String): String{
            val digits = removeSpacesAndHyphens(cardNumber)

            return if (hasAnyPrefix(digits, Const.PREFIXES_AMERICAN_EXPRESS)){
                CreditCardType.AMEX.name
            }
            else if (hasAnyPrefix(digits, Const.PREFIXES_VISA)){
                CreditCardType.VISA.name
            }
            else if (hasAnyPrefix(digits, Const.PREFIXES_MASTERCARD)){
                CreditCardType.MC.name
            }
            else if (hasAnyPrefix(digits, Const.PREFIXES_DISCOVER)){
                CreditCardType.DISCOVER.name
            }else{
                CreditCardType.UNKNOWN.name
            }
        }

        /**
         * An unknown type falls back to the literal name "UNKNOWN" rather than a display label.
         */
        fun getPossibleCardBrandsFromCardType(cardType: String): String {
            return Const.STRING_RESOURCE_MAP[cardType] ?: CreditCardType.UNKNOWN.name
        }

        /**
         * Expects a name as returned by getPossibleCardType. Only an exact "AMEX" match gives 4.
         */
        fun getCVCLength(brand: String): Int {
            return if (brand == CreditCardType.AMEX.name) {
                4
            } else {
                3
            }
        }

        /**
         * Combines type detection with an icon lookup. Types missing from ICON_RESOURCE_MAP fall
         * back to the generic unknown icon.
         */
        fun getPossibleImageResource(cardNumber: String): Int {
            return Const.ICON_RESOURCE_MAP[getPossibleCardType(cardNumber)] ?: R.drawable.ic_unknown_moola
        }

        fun getAvailablePaymentMethodsAndCreditCardTypes() : List<String>?{
            Timber.d("supportedCreditCard requested " + ActiveSession.supportedPaymentMethodsAndCreditCard)
            return ActiveSession.supportedPaymentMethodsAndCreditCard
        }

        /**
         * Lists display labels for the supported card brands, skipping the CreditCard and
         * GooglePay method entries. Names without a label in STRING_RESOURCE_MAP are left out.
         */
        fun getAvailableCreditCardText(addNewLine: Boolean? = false): String{

            val sb = StringBuilder()
            val supportedCreditCards = getAvailablePaymentMethodsAndCreditCardTypes()

            val filteredCreditCards = supportedCreditCards?.filter { supportedCreditCardName ->
                supportedCreditCardName != PaymentMethodEnum.CreditCard.name && supportedCreditCardName != PaymentMethodEnum.GooglePay.name
            }
            filteredCreditCards?.forEach { cTypeString ->
                Timber.d("supportedCreditCard " + cTypeString)
                if(Const.STRING_RESOURCE_MAP.containsKey(cTypeString)){
                    sb.append(Const.STRING_RESOURCE_MAP[cTypeString] + ", ")

                    // The newline goes only after the entry at index 0 of the filtered list. If
                    // that entry has no label, no newline is added.
                    if(filteredCreditCards.indexOf(cTypeString) == 0 && addNewLine == true){
                        sb.append("\n")
                    }
                }
            }

            return try {
                // Removes the one character at lastIndex-1, the comma of the final ", " separator.
                // When the builder is empty, the start index is -2 and delete throws, so the catch
                // returns the text unchanged.
                sb.delete(sb.lastIndex-1, sb.lastIndex).toString()

            }catch (anyExeception: Exception){
                sb.toString()
            }
        }

        /**
         * Configures the shared DataCollector instance and then collects for the given session id.
         * The setters run before collectForSession so the collection uses these settings.
         */
        fun runKount(context: Context, uniqueSessionId: String){

            val collector: DataCollector = DataCollector.getInstance()

            collector.setDebug(true);

            collector.setContext(context);

            collector.setMerchantID(com.zalvomex.moola.ui.common.constants.Const.kountMerchantId)

            collector.setLocationCollectorConfig(DataCollector.LocationConfig.COLLECT);

            // Uses environment 2 when Prefs.isProd is true, and 1 otherwise.
            collector.setEnvironment(if(Prefs.isProd){2}else{1})

            // Run as coroutine
            CoroutineScope(Dispatchers.IO).launch {
                collector.collectForSession(uniqueSessionId, object : DataCollector.CompletionHandler {
                    override fun completed(sessionID: String?) {
                        Timber.d("DataCollector completed $sessionID")
                    }

                    override fun failed(sessionID: String?, error: DataCollector.Error?) {
                        Timber.d("DataCollector failed $sessionID $error")
                    }
                })
            }
        }
    }
}
