/*
 * Gathers the program's shared constants in one companion object, so they are read as Const.NAME
 * without an instance. Most are string identifiers, numeric codes, date patterns and regex
 * patterns. The rest are enums whose constant names double as strings, lists of section titles and
 * card number prefixes, and maps keyed by CreditCardType names. Because const val values are
 * inlined into callers at compile time, changing one needs every caller recompiled. The plain val
 * lists and maps are built once, when the companion is first used.
 */
package com.zalvomex.moolaapi.common

import com.zalvomex.moolaapi.R
import com.zalvomex.moolaapi.model.CreditCardType
import java.util.Calendar

class Const {
    companion object {
        const val BIGDEALS = "Biggest Deals"
        const val FAVOURITE = "Favourites"
        const val POPULAR = "Most Popular"
        const val FEATURED = "Featured"
        const val FEATURE = "Feature"
        const val NEARBY = "Deals Near You"

        const val HEADER = 0
        const val ITEM = 1

        /**
         * Read-only list in a fixed written order; its first entry has the same text as FEATURE.
         */
        val hardCodeListOfDeals = listOf("Feature", "Popular Brands", "Best Deals", "Restaurants",
            "Retail", "Services", "Entertainment", "Department Stores", "Groceries", "Pharmacy", "Hardware")

        const val Email = "Email"
        const val Facebook = "Facebook"
        const val Google = "Google"
        const val Anonymous = "Anonymous"
        const val HELP_URL = "http://www.help.example"

        const val STAGE = "stage"
        const val DEV = "dev"
        const val PROD = "prod"
        const val GOOGLE_WEB_CLIENT_ID = "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com"

        /**
         * Each *_VERSION string is the part between the vendor prefix and "+json" in the matching
         * *_MODULE content type further down, for example card.v2 in CARD_MODULE. A version bump
         * has to change both constants to keep them in step.
         */
        const val USER_VERSION = "user.v1"
        const val GIFT_VERSION = "gift.v1"
        const val CARD_VERSION = "card.v2"
        const val SETTINGS_VERSION = "settings.v1"
        const val DEALS_VERSION = "deal.v1"
        const val INVALID_ORDER = "InvalidOrder"
        const val FAILED_TO_RESERVE_INVENTORY = "FailedToReserveInventory"
        const val FAILED_TO_CHARGE_USER = "FailedToChargeUser"
        const val FAILED_TO_FINIALIZE_ORDER = "FailedToFinalizeOrder"
        const val MIN_EMAIL_CONNECTION = 1

        const val PASSWORD_NOT_MATCH = "PasswordNotMatchError"
        const val ORDER_NOT_FOUND_BY_ID = "OrderNotFoundById"
        const val GIFT_CLAIM_NOT_FOUND_ERROR = "GiftClaimNotFoundError"
        const val AUTHENTICATION_ERROR = "AuthenticationError"

        /**
         * 415 is the HTTP status for an unsupported media type, which fits the content-type error
         * name on the next line and the versioned *_MODULE media types below.
         */
        const val NEED_UPDATE_ERROR_CODE = 415
        const val NEED_UPDATE_ERROR = "ApiContentTypeNotSupportedError"

        const val INACTIVE_DEAL = "InactiveDeal"
        const val INVALID_DEAL = "InvalidDeal"

        const val USER_NOT_ACTIVATED = "UserStatusNotActiveError"
        const val EMAIL_ALREADY_EXISTS = "EmailAlreadyExistsError"
        const val GOOGLE_EMAIL_ALREADY_EXISTS = "GoogleAlreadyLinkedToEmailError"
        const val FACEBOOK_EMAIL_ALREADY_EXISTS = "FacebookAlreadyLinkedToEmailError"
        const val GOOGLE_ALREADY_IN_USE = "GoogleAlreadyInUseError"
        const val FACEBOOK_ALREADY_IN_USE = "FacebookAlreadyInUseError"
        const val REQUEST_CODE_CONFIRMATION_EMAIL = 21
        const val USER_NOT_FOUND = "UserNotFoundByEmailError"
        const val INVENTORY_ITEM_OUT_OF_STOCK = "InventoryItemOutOfStock"
        const val USER_PURCHASE_LIMIT_REACHED = "UserPurchaseLimitReached"

        const val GOOGLE_SIGN_IN_ACTIVITY_CODE = 2018
        const val MIN_CARD_NUMBER = 1

        enum class Method {
            GOOGLE,
            FACEBOOK,
            EMAIL,
            ANONYMOUS
        }

        // Token Status
        const val ACTIVATION_TOKEN_NOT_MATCH = "ActivationTokenNotMatchError"
        const val ACTIVATION_TOKEN_IS_EXPIRED = "ActivationTokenIsExpiredError"
        const val ACTIVATION_TOKEN_NOT_EXIST = "ActivationTokenNotExistsError"
        const val ACTIVATION_USER_NOT_PENDING = "UserNotPendingActivationError"
        const val ACTIVATION_ADDRESS_NOT_FOUND = "EmailAddressNotFoundError"

        // Order Errors
        const val FAILED_TO_GENERATE_INVOICE_ERROR = "FailedToGenerateInvoice"

        // Purchase Error
        const val DEAL_PURCHASE_LIMIT_REACHED = "DealPurchaseLimitReached"

        // claim online
        const val CLAIM_CODE_REQUIRE_ERROR = "ClaimCodeRequiredError"

        // FORLANDINGPAGE => HEADER
        // FORSEARCHPAGE => ITEM
        const val FORLANDINGPAGE = 0
        const val FORSEARCHPAGE = 1
        /**
         * These five values run from 0 to 4 with no gaps; the first two share their numbers with
         * HEADER and ITEM.
         */
        const val FOROTHERCATEGORIES = 2
        const val FORLANDINGPAGESEEALL = 3
        const val FORNORESULTFOUND = 4

        /**
         * Mutable list shared by every reader, so an add or remove by any caller changes the order
         * all later readers see. It starts as Featured, Most Popular, Biggest Deals.
         */
        val ORDERSTRINGARRAY = mutableListOf(FEATURED, POPULAR, BIGDEALS)
        const val SHOULDOPENWALLET = "shouldOpenWallet"
        const val WALLET_SHEET_EXPANDED_FLOAT = 1f
        const val WALLET_SHEET_COLLAPSED_FLOAT = 0f
        /**
         * The title pair is the reverse of the sheet pair: when the sheet value is 1, the title
         * value is 0, and the other way round.
         */
        const val WALLET_SHEET_EXPANDED_FLOAT_FOR_TITLE = 0f
        const val WALLET_SHEET_COLLAPSED_FLOAT_FOR_TITLE = 1f
        const val ALPHA_NOT_VISIBLE = 0f
        const val ALPHA_VISIBLE = 1f
        const val AUTO_LINK_RESPONSE_CODE = 208
        const val AUTOLINKED = "isAutolink"

        // Date format
        const val EXPIRY_DATE_SERVER_FORMAT = "yyyy/MM/dd"
        /**
         * In Java date pattern letters, the server form is a four-digit year and a two-digit month
         * and day split by slashes. MMMM in the display form spells out the month name in the
         * formatter's locale.
         */
        const val EXPIRY_DATE_DISPLAY_FORMAT = "MMMM dd, yyyy"

        // countries
        const val US = "US"
        const val CA = "CA"

        // zip code regular expression
        const val US_ZIP_REGEX = "\\d{5}([ \\-]\\d{4})?"
        /**
         * The US pattern above takes five digits with an optional space or hyphen plus four more
         * digits, so 12345-6789 matches but 123456789 does not. This one takes a letter, a digit
         * and a letter, an optional single space, then a digit, a letter and a digit, for example
         * A1B 2C3. Its letter sets are uppercase only and leave out D, F, I, O, Q and U, and the
         * first position also leaves out W and Z.
         */
        const val CA_ZIP_REGEX =
            "[ABCEGHJKLMNPRSTVXY]\\d[ABCEGHJ-NPRSTV-Z][ ]?\\d[ABCEGHJ-NPRSTV-Z]\\d"

        // number of credit card digits
        const val LENGTH_COMMON_CARD: Int = 16

        // wallet error codes
        const val INVALID_PROMO_CODE_ERROR = "PromoCodeInvalidError"
        const val UNABLE_APPLY_PROMO_CODE_ERROR = "UnableToApplyPromoCodeError"
        const val MONTHLY_PURCHASE_LIMIT_EXCEEDED_ERROR = "MonthlyPurchaseLimitExceededError"
        const val WEEKLY_PURCHASE_LIMIT_EXCEEDED_ERROR = "WeeklyPurchaseLimitExceededError"
        const val OPEN_ORDERS_LIMIT_REACHED_ERROR = "OpenOrdersLimitReachedError"
        const val MAX_USAGE_LIMIT_REACHED_ERROR = "MaxUsageQuantityLimitReachedError"

        /**
         * Several key strings here equal the constant names of QueryKeys and QueryValues below:
         * QUERY_TOKEN is QueryKeys.token.name and QUERY_OPEN_MERCHANT is
         * QueryValues.merchantPage.name. Renaming an enum constant therefore changes the string it
         * yields.
         */
        const val QUERY_TOKEN = "token"
        const val QUERY_RESET = "reset"
        const val QUERY_CODE = "code"
        const val QUERY_ACTION = "action"
        const val QUERY_CLAIM = "claim"
        const val QUERY_MERCHANT_ID = "merchantId"
        const val QUERY_OPEN_MERCHANT = "merchantPage"
        const val QUERY_ACTIVATION = "activate"
        const val QUERY_OTHER_APP_URI = "otherAppUri"
        const val QUERY_CATEGORY_SEARCH = "categorySearch"
        const val QUERY_CATEGORY_ENUM_VALUE = "enumValue"
        /**
         * Holds the same text as QUERY_CATEGORY_ENUM_VALUE, so both name one and the same query
         * parameter.
         */
        const val QUERY_CATEGORY_TEXT= "enumValue"

        const val SEE_TERMS_AND_CONDITIONS = "Terms & Conditions"
        const val SEE_REDEMPTION_INSTRUCTIONS = "Redemption Instructions"

        // sort by
        enum class WalletSortOptions {
            /**
             * The lower-case constant names are the exact strings name() returns, and ordinal
             * follows this order, so reordering changes each constant's ordinal.
             */
            recentlyViewed,
            balanceHighest,
            dateNewest,
            alphabetical
        }

        /**
         * Barcode format names kept as plain strings; AZTEC's constant name differs in case from
         * its value "Aztec".
         */
        const val EAN13 = "EAN13"
        const val PDF417 = "PDF417"
        const val QRCode = "QRCode"
        const val Code128 = "Code128"

        const val BARCODE_UNKNOWN = "UNKNOWN"
        const val EAN8 = "EAN8"
        const val UPCA = "UPCA"
        const val UPCE = "UPCE"
        const val ITF14 = "ITF14"
        const val Code93 = "Code93"
        const val Code39 = "Code39"
        const val Interleaved2of5 = "Interleaved2of5"
        const val CODABAR = "CODABAR"
        const val DataMatrix = "DataMatrix"
        const val AZTEC = "Aztec"


        const val MIN_CONNECTION_TO_DISCONNECT = 1

        // Connection Status
        enum class ConnectionStatus {
            /**
             * Enum.valueOf on a string that matches none of these names throws
             * IllegalArgumentException instead of returning null.
             */
            Active, PendingActivation
        }

        // Server Errors
        enum class ServerError {
            /**
             * The names follow the same spelling as the error identifier strings above, so valueOf
             * needs an exact, case-sensitive match.
             */
            ApiInternalServerError, ApiValidationErrors, IdempotentKeyInvalidError,
            ApiUnauthenticatedError
        }

        // Common
        const val PREDEFINED_PHOTO_TYPE = "Moola"
        const val CUSTOM_PHOTO_TYPE = "User"


        // Date / Time
        const val ONE_MIN_IN_SECONDS = 60
        const val ONE_HOUR_IN_SECONDS = 3600
        /**
         * Two days is 2 × 24 × 3600 = 172800 seconds. It is kept as Long, so multiplying it by
         * MILLISECOND_CONVERTER is done in Long arithmetic.
         */
        const val TWO_DAYS_IN_SECONDS = 172800L
        const val MILLISECOND_CONVERTER = 1000

        const val ZERO = 0
        const val ONE = 1
        const val ZEROFLOAT = 0f
        const val ONEFLOAT = 1f

        const val FIXED_RANGE = 2
        /**
         * Recomputed on each read from the device's current hour, 0 to 23 from HOUR_OF_DAY. The
         * when takes the first range that matches, so shared bounds go to the earlier branch: 12
         * gives Good Morning!, 18 Good Afternoon! and 22 Good Evening!, and only 23 reaches Good
         * Night!. The else branch keeps the empty string.
         */
        private val greetingText: String
            get() {
                var greetingText = ""
                greetingText = when (Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
                    in 0..12 -> {
                        "Good Morning!"
                    }
                    in 12..18 -> {
                        "Good Afternoon!"
                    }
                    in 18..22 -> {
                        "Good Evening!"
                    }
                    in 22..24 -> {
                        "Good Night!"
                    }
                    else -> greetingText
                }

                return greetingText
            }

        // online only
        const val ONLINE_ONLY = "N/A"

        //Purchase Limitation
        const val MIN_QUANTITY = 10

        // Card network icons
        val ICON_RESOURCE_MAP: Map<String, Int> = mapOf(
            CreditCardType.AMEX.name to R.drawable.ic_amex_32,
            CreditCardType.DISCOVER.name to R.drawable.ic_discover_32,
            CreditCardType.MC.name to R.drawable.ic_mastercard_32,
            CreditCardType.VISA.name to R.drawable.ic_visa_32,
            CreditCardType.UNKNOWN.name to R.drawable.ic_unknown_moola
        )

        // Card network display names
        val STRING_RESOURCE_MAP: Map<String, String> = mapOf(
            CreditCardType.AMEX.name to "AMEX",
            CreditCardType.DISCOVER.name to "Discover",
            CreditCardType.MC.name to "MasterCard",
            CreditCardType.VISA.name to "Visa",
            CreditCardType.UNKNOWN.name to CreditCardType.UNKNOWN.name
        )

        /**
         * Only four networks are listed; UNKNOWN has no entry, so looking it up returns null.
         */
        val GOOGLE_CARD_NETWORK_MAP: Map<String, String> = mapOf(
            CreditCardType.AMEX.name to "AMEX",
            CreditCardType.DISCOVER.name to "DISCOVER",
            CreditCardType.MC.name to "MASTERCARD",
            CreditCardType.VISA.name to "VISA"
        )

        /**
         * Group 1 captures the run of letters, digits, underscores and hyphens after "session=" up
         * to a semicolon, so "session=ab-12;" yields ab-12. Without the closing semicolon nothing
         * matches.
         */
        const val SESSION_ID_REGEX = "session=([\\w\\d-]+);"

        // deeplinking
        enum class QueryKeys {
            activate,
            reset,
            action,
            token,
            merchantId,
            enumValue,
            otherAppUri
        }

        enum class QueryValues {
            claim,
            merchantPage,
            categorySearch
        }

        enum class NotificationKeys {
            deeplink,
            other_app
        }

        enum class OrderResultArguments {
            imgFileName,
            companyName,
            shareUrl,
            dealText,
            dealId,
            isGift,
            merchantId,
            recipientName,
            recipientEmail
        }

        const val OTHER_DEALS_CATEGORY = 4

        // credit card types
        val PREFIXES_AMERICAN_EXPRESS = listOf("34", "37")
        val PREFIXES_DISCOVER = listOf("60", "64", "65")
        val PREFIXES_JCB = listOf("35")
        val PREFIXES_DINERS_CLUB = listOf("300", "301", "302", "303", "304", "305", "309", "36", "38", "39")
        val PREFIXES_VISA = listOf("4")
        /**
         * Together these cover every four-digit start from 2221 to 2720: 2221 to 2229, then 223 to
         * 229, 23 to 26, 270 and 271, and finally 2720. 50 to 55 and 67 are also covered.
         */
        val PREFIXES_MASTERCARD = listOf("2221", "2222", "2223", "2224", "2225", "2226", "2227", "2228", "2229", "223",
            "224", "225", "226", "227", "228", "229", "23", "24", "25", "26", "270", "271",
            "2720", "50", "51", "52", "53", "54", "55", "67")
        val PREFIXES_UNIONPAY = listOf("62")

        /**
         * Digit counts for networks that differ from LENGTH_COMMON_CARD (16): 15 for American
         * Express, 14 for Diners Club and 19 for Visa.
         */
        const val LENGTH_AMERICAN_EXPRESS = 15
        const val LENGTH_DINERS_CLUB = 14
        const val LENGTH_VISA = 19

        const val JOB_ID_SYNC_CARDS_SERVICE = 1
        const val JOB_ID_SYNC_ORGANIZATION_DATA_SERVICE = 2

        // emails
        const val LINKED_TO_GOOGLE_ERROR = "EmailAlreadyLinkedToGoogleError"
        const val LINKED_TO_FACEBOOK_ERROR = "EmailAlreadyLinkedToFacebookError"
        const val LINKED_TO_OTHER_CONNECTION = "EmailLinkedToOtherConnection"
        const val FAILED_MINI_AUTH_REQUEST_ERROR = "FailedMiniAuthRequestError"
        const val INVALID_VERIFICATION_REQUEST_ERROR = "InvalidVerificationRequestError"
        const val INVALID_ORDER_ITEM = "InvalidOrderItem"
        const val VERIFICATION_IN_PROGRESS_ERROR = "VerificationInProgressError"
        const val OAUTH_NOT_WORKING = "InvalidOrExpiredOAuthTokenError"

        const val DEALS_QUANTITY_NOT_ENOUGH = "DealsQuantityNotEnough"

        // connection errors
        const val ERROR_CONNECTION_UNAVAILABLE = "ConnectionUnavailable"
        const val ERROR_SERVICE_UNAVAILABLE = "ServiceUnavailable"

        const val FINE_PRINT = 3

        const val DEVICE_TYPE = "android"

        const val FLURRY_API_KEY = "YOUR_FLURRY_API_KEY"
        const val FLURRY_DEBUG_API_KEY = "YOUR_FLURRY_DEBUG_API_KEY"

        //Order History
        const val ORDER_HISTORY_PAGE_SIZE = 20

        // API content types
        const val CARD_MODULE = "application/vnd.moola.card.v2+json"
        const val DEALS_MODULE = "application/vnd.moola.deal.v1+json"
        const val GIFT_MODULE = "application/vnd.moola.gift.v1+json"
        const val MERCHANT_MODULE = "application/vnd.moola.merchant.v2+json"
        const val ORDER_MODULE = "application/vnd.moola.orders.v1+json"
        const val IMAGE_MODULE = "application/vnd.moola.image.v1+json"
        const val PROMO_CODE_MODULE = "application/vnd.moola.promoCode.v1+json"
        const val SETTINGS_MODULE = "application/vnd.moola.settings.v1+json"
        const val USER_MODULE = "application/vnd.moola.user.v1+json"

        const val MERCHANT_VERSION = "merchant.v2"
        const val ORDER_VERSION = "orders.v1"
        const val IMAGE_VERSION = "image.v1"
        const val PROMO_CODE_VERSION = "promoCode.v1"
    }
}
