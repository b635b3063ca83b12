package com.zalvomex.moola.googlepay

import android.content.Context
import com.google.android.gms.wallet.WalletConstants
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.common.utils.CheckoutUtils
import com.zalvomex.moolaapi.common.Const
import com.zalvomex.moolaapi.model.Prefs
import timber.log.Timber

/**
 * Non-const vals are evaluated once, on first access to this object, so SUPPORTED_NETWORKS stays
 * fixed for the life of the process.
 */
object Constants {

    // A client key for a secure transfer of the payment data, used for direct tokenization
    const val DIRECT_TOKENIZATION_PUBLIC_KEY = "REPLACE_ME"

    // The basic currency code of Google Pay transaction
    const val CURRENCY_CODE = "CAD"

    // Supported constants by the Google Pay API:
    // SUPPORTED_NETWORKS
    // Supported by the Payment Gateway:
    // SUPPORTED_METHODS
    val SUPPORTED_NETWORKS = getSupportedCreditCardsAsGoogleList()
    val SUPPORTED_METHODS = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")

    const val PAYMENT_GATEWAY_TOKENIZATION_NAME = "moneris"

    // Parameters to direct tokenizing payment data
    val DIRECT_TOKENIZATION_PARAMETERS = mapOf(
        "protocolVersion" to "ECv1",
        "publicKey" to DIRECT_TOKENIZATION_PUBLIC_KEY
    )


    // Set the location the user would like to pick a shipping address from.
    // Note: Must be ISO 3166-1 Alpha-2 country code
    val SHIPPING_SUPPORTED_COUNTRIES = listOf("US", "GB")

    // Set the Google Pay API environment.
    //
    // WalletConstants.ENVIRONMENT_TEST allows you to test Google Pay integrations in
    // your app. Transactions aren't processed, and the Google Pay UI shows slight
    // differences compared to a production environment.
    //
    // WalletConstants.ENVIRONMENT_PRODUCTION allows you to process real transactions
    // using cards from your user's Google accounts.
    const val PAYMENTS_ENVIRONMENT = WalletConstants.ENVIRONMENT_TEST

    /**
     * Return a list of all the supported credit cards
     */
    fun getSupportedCreditCardsAsGoogleList(): List<String> {
        // Card types with no entry in GOOGLE_CARD_NETWORK_MAP are dropped; a null result from
        // CheckoutUtils yields an empty list.
        val list = CheckoutUtils.getAvailablePaymentMethodsAndCreditCardTypes()?.mapNotNull {
            Const.GOOGLE_CARD_NETWORK_MAP[it]
        } ?: return listOf()

        Timber.d("getSupportedCreditCardsAsGoogleList $list")

        return list
    }

    fun getPaymentGatewayTokenizationParameters(context: Context): Map<String, String> {
        // The merchant id is chosen by the string Prefs.isPROD() returns; any value other than
        // "stage" or "dev" takes the else branch.
        val key = when (Prefs.isPROD) {
            "stage", "dev" -> context.getString(R.string.moneris_gateway_prod)
            else -> context.getString(R.string.moneris_gateway_dev)
        }

       return  mapOf(
            "gateway" to PAYMENT_GATEWAY_TOKENIZATION_NAME,
            "gatewayMerchantId" to key
        )



    }
}
