/*
 * Keeps the app's session tokens, settings and UI flags in the default SharedPreferences and
 * exposes each one as a typed property of a single object. Every getter goes through the generic
 * get operator at the bottom, which picks a typed reader from the reified type. Every setter goes
 * through the set operator, which picks a putter from the value's runtime type and commits at
 * once. init must run before any property is touched, because all of them read the shared
 * defaultPrefs field. purgePrefs, deletePasscode and purgeEmailPassword reset groups of keys by
 * assigning through those same setters.
 */
package com.zalvomex.moolaapi.model

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvomex.moolaapi.common.Const

object Prefs {

    /**
     * These strings are the names stored on disk. Changing one leaves values saved under the old
     * name unread, and the property falls back to its default.
     */
    private const val ACCESS_TOKEN = "access_token"
    private const val OWNER_KEY = "owner_key"
    private const val API_VERSION = "api_version"
    private const val LOGIN_TYPE = "login_type"
    private const val SYNC_TIME = "sync_time"
    private const val USER_ID = "user_id"
    private const val REGISTER_PROMPT = "register_prompt"
    private const val REGISTER_PROMPT_DONT_ASK = "register_prompt_dont_ask"
    private const val TWO_CARD_PROMPT = "two_card_prompt"
    private const val PASSCODE_PIN = "passcode_pin"
    private const val PASSCODE_SET = "passcode_set"
    private const val PASSCODE_UPDATE_ANNOUNCED = "passcode_update_announced"
    private const val PASSCODE_ATTEMPTS = "passcode_attempts"
    private const val PASSCODE_TYPE = "passcode_type"
    private const val BIOMETRICS_ENABLED = "biometrics_enabled"
    private const val MARKETPLACE_TOTAL_DEALS = "marketplace_total_deals"
    private const val SHOW_WALLET_FOR_DEFAULT = "show_wallet"
    private const val DEFERRED_PASSCODE_TIME = "deferred_timer"
    private const val SKIP_ON_BOARD = "skip_on_board"
    private const val PREVIOUSLY_USED_PAYMENT_METHOD = "previously_used_payment_method"
    private const val SEARCH_TIMESTAMP = "search_timestamp"
    private const val EMAIL_FOR_REGISTER = "email_for_register"
    private const val PASSWORD_FOR_REGISTER = "password_for_register"
    private const val SEARCH_API_VERSION = "search_api_version"
    private const val LAST_RATE_APP_REQUEST_CHECK = "last_rate_app_request_check"
    private const val SHOW_RATE_APP = "show_rate_app"
    private const val QUANTITY_THRESHOLD = "quantity_threshold"
    private const val TIME_THRESHOLD = "time_threshold"
    private const val RISKIFIED_TOKEN = "riskified_token"
    private const val LAST_USED_TOKEN = "last_token"
    private const val TRADEMARK_FINE_PRINT = "trademark_fine_print"
    private const val MARKETPLACE_FINE_PRINT = "marketplace_fine_print"
    private const val CARD_CACHE_API_VERSION = "card_cache_api_version"
    private const val TOTAL_AMOUNT_SAVED_CENTS = "total_amount_saved_cents"
    private const val FAVOURITE_FEATURE_NOTIFIED = "favourite_feature_notified"
    private const val REMOTE_CONFIG_MESSAGE_USER_CLOSED = "remote_config_message_user_closed"
    private const val REALTIME_DATABASE_EMERGENCY_MESSAGE_USER_CLOSED = "realtime_database_emergency_message_user_closed"
    private const val PROMO_CODE_APPLY_LOCKED_DOWN_START_TIME = "promo_code_apply_locked_down_start_time"
    private const val USER_SELECT_COUNTRY_REGION = "user_select_country_region"
    private const val WALLET_SORT_OPTION = "wallet_sort_option"
    private const val USER_LATITUDE = "user_latitude"
    private const val USER_LONGITUDE = "user_longitude"
    private const val USER_INTERESTING_ASKED = "user_interesting_asked"
    private const val LAST_API_CALLED_LATITUDE = "last_api_called_latitude"
    private const val LAST_API_CALLED_LONGITUDE = "last_api_called_longitude"
    private const val DEBUG_GA_TRACKING_NOTIFICATION_MODE = "debug_ga_tracking_notification_mode"
    private const val SEARCH_API_RESPONSE = "search_api_response"

  @Volatile
  private lateinit var defaultPrefs: SharedPreferences

  /**
   * Every property shares this one default preferences file for the context; a second call just
   * replaces the reference.
   */
  fun init(context: Context) {
    defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)
  }

  var accessToken
    get() = defaultPrefs.get<String>(ACCESS_TOKEN)
    set(value) {
      defaultPrefs.set(ACCESS_TOKEN, value)
    }

  var ownerKey
    get() = defaultPrefs.get<String>(OWNER_KEY)
    set(value) {
      defaultPrefs.set(OWNER_KEY, value)
    }
  /**
   * Normally holds a String such as "prod" or "dev". If the key holds a Boolean instead, getString
   * throws ClassCastException, and the catch maps true to "prod" and false to "dev". An absent key
   * yields null.
   */
  var isPROD
    get() = try {
      defaultPrefs.get<String>(API_VERSION)
    } catch (e: Exception) {
      // Falls back to reading the value as a boolean flag
      if (defaultPrefs.get<Boolean>(API_VERSION, false) == true) "prod" else "dev"
    }
    set(value) {
      defaultPrefs.set(API_VERSION, value)
    }

  var loginType
    get() = defaultPrefs.get<String>(LOGIN_TYPE)
    set(value) {
      defaultPrefs.set(LOGIN_TYPE, value)
    }

  var syncTime
    get() = defaultPrefs.get<Long>(SYNC_TIME)
    set(value) {
      defaultPrefs.set(SYNC_TIME, value)
    }

  /**
   * The get helper already returns -1 for a missing Long, so an unset userId reads as -1.
   */
  var userId
    get() = defaultPrefs.get<Long>(USER_ID) ?: -1L
    set(value) {
      defaultPrefs.set(USER_ID, value)
    }

  var registerPrompt
    get() = defaultPrefs.get<Boolean>(REGISTER_PROMPT) ?: false
    set(value) {
      defaultPrefs.set(REGISTER_PROMPT, value)
    }

  var registerPromptDontAsk
    get() = defaultPrefs.get<Boolean>(REGISTER_PROMPT_DONT_ASK) ?: false
    set(value) {
      defaultPrefs.set(REGISTER_PROMPT_DONT_ASK, value)
    }

  var passcode
    get() = defaultPrefs.get<String>(PASSCODE_PIN)
    set(value) {
      defaultPrefs.set(PASSCODE_PIN, value)
    }

  /**
   * Reading has a side effect: when passcode is non-empty, the getter first writes true to
   * PASSCODE_SET. Any stored PIN therefore makes this return true. Example: with passcode "1234"
   * and the flag false, the read persists true and returns true.
   */
  var passcodeSet: Boolean
    get() {
      // A stored passcode marks the flag as set
      if (passcode != null && passcode?.length!! > 0) passcodeSet = true
      return defaultPrefs.get<Boolean>(PASSCODE_SET) ?: false
    }
    set(value) {
      defaultPrefs.set(PASSCODE_SET, value)
    }

  var passcodeUpdateAnnounced
    get() = defaultPrefs.get<Boolean>(PASSCODE_UPDATE_ANNOUNCED) ?: false
    set(value) {
      defaultPrefs.set(PASSCODE_UPDATE_ANNOUNCED, value)
    }

  /**
   * Declared nullable, but the getter never returns null. Assigning null goes through the String?
   * branch of set, which removes the key, and the key then reads back as 0.
   */
  var marketplaceTotalCount: Int?
    get() = defaultPrefs.get<Int>(MARKETPLACE_TOTAL_DEALS, 0) ?: 0
    set(value) {
      defaultPrefs.set(MARKETPLACE_TOTAL_DEALS, value)
    }

  var searchApiTimestamp
    get() = defaultPrefs.get<Long>(SEARCH_TIMESTAMP, 0L) ?: 0L
    set(value) {
      defaultPrefs.set(SEARCH_TIMESTAMP, value)
    }

  var cardCacheVersion
    get() = defaultPrefs.get<String>(CARD_CACHE_API_VERSION)
    set(value) {
      defaultPrefs.set(CARD_CACHE_API_VERSION, value)
    }

  var searchMerchantResponseVersion
    get() = defaultPrefs.get<String>(SEARCH_API_VERSION)
    set(value) {
      defaultPrefs.set(SEARCH_API_VERSION, value)
    }

  var email
    get() = defaultPrefs.get<String>(EMAIL_FOR_REGISTER)
    set(value) {
      defaultPrefs.set(EMAIL_FOR_REGISTER, value)
    }

  var skipOnBoard
    get() = defaultPrefs.get<Boolean>(SKIP_ON_BOARD) ?: false
    set(value) {
      defaultPrefs.set(SKIP_ON_BOARD, value)
    }

  /**
   * Reads as 10 when the key is absent.
   */
  var quantityThreshold
    get() = defaultPrefs.get<Int>(QUANTITY_THRESHOLD, 10) ?: 10
    set(value) {
      defaultPrefs.set(QUANTITY_THRESHOLD, value)
    }

  /**
   * Falls back to Const.TWO_DAYS_IN_SECONDS when the key is absent.
   */
  var timeThreshold
    get() = defaultPrefs.get<Long>(TIME_THRESHOLD, Const.TWO_DAYS_IN_SECONDS) ?: Const.TWO_DAYS_IN_SECONDS
    set(value) {
      defaultPrefs.set(TIME_THRESHOLD, value)
    }

  var trademarkFinePrint
    get() = defaultPrefs.get<String>(TRADEMARK_FINE_PRINT)
    set(value) {
      defaultPrefs.set(TRADEMARK_FINE_PRINT, value)
    }

  var marketplaceFinePrint
    get() = defaultPrefs.get<String>(MARKETPLACE_FINE_PRINT)
    set(value) {
      defaultPrefs.set(MARKETPLACE_FINE_PRINT, value)
    }
  var lastUsedCardtoken
    get() = defaultPrefs.get<String>(LAST_USED_TOKEN)
    set(value) {
      defaultPrefs.set(LAST_USED_TOKEN, value)
    }

  /**
   * Stored as Gson JSON text. A missing key hands fromJson a null string, which yields null.
   * Setting null writes the JSON literal null, which also reads back as null.
   */
  var lastUsedPaymentMethod: MoolaPaymentMethod?
    get() = Gson().fromJson<MoolaPaymentMethod>(
      defaultPrefs.get<String>(
        PREVIOUSLY_USED_PAYMENT_METHOD
      ), object : TypeToken<MoolaPaymentMethod?>() {}.type
    )
    set(value) {
      val lastUsedpaymentInJsonString =
        Gson().toJson(value, object : TypeToken<MoolaPaymentMethod?>() {}.type)
      defaultPrefs.set(PREVIOUSLY_USED_PAYMENT_METHOD, lastUsedpaymentInJsonString)
    }

  var lastRateAppRequestCheck
    get() = defaultPrefs.get<Long>(LAST_RATE_APP_REQUEST_CHECK) ?: -1L
    set(value) {
      defaultPrefs.set(LAST_RATE_APP_REQUEST_CHECK, value)
    }

  var showRateApp
    get() = defaultPrefs.get<Boolean>(SHOW_RATE_APP) ?: false
    set(value) {
      defaultPrefs.set(SHOW_RATE_APP, value)
    }
  /**
   * Unlike accessToken, this reads as an empty string rather than null when unset.
   */
  var riskifiedToken
    get() = defaultPrefs.get<String>(RISKIFIED_TOKEN) ?: ""
    set(value) {
      defaultPrefs.set(RISKIFIED_TOKEN, value)
    }

  var totalAmountSavedCents
    get() = defaultPrefs.get<Long>(TOTAL_AMOUNT_SAVED_CENTS, 0L) ?: 0L
    set(value) {
      defaultPrefs.set(TOTAL_AMOUNT_SAVED_CENTS, value)
    }
  var favouriteFeatureNotified
    get() = defaultPrefs.get<Boolean>(FAVOURITE_FEATURE_NOTIFIED) ?: false
    set(value) {
      defaultPrefs.set(FAVOURITE_FEATURE_NOTIFIED, value)
    }

  var remoteConfigMessageUserClosed
    get() = defaultPrefs.get<String>(REMOTE_CONFIG_MESSAGE_USER_CLOSED) ?: ""
    set(value) {
      defaultPrefs.set(REMOTE_CONFIG_MESSAGE_USER_CLOSED, value)
    }

  /**
   * Reads as -1 while unset. purgePrefs writes -1 back instead of removing the key, so both states
   * read the same.
   */
  var realtimeDatabaseEmergencyMessageUserClosed
    get() = defaultPrefs.get<Long>(REALTIME_DATABASE_EMERGENCY_MESSAGE_USER_CLOSED) ?: -1L
    set(value) {
      defaultPrefs.set(REALTIME_DATABASE_EMERGENCY_MESSAGE_USER_CLOSED, value)
    }
  /**
   * Uses the same -1 convention as the emergency message value above, and is reset the same way by
   * purgePrefs.
   */
  var promoCodeLockedDownStartTime
    get() = defaultPrefs.get<Long>(PROMO_CODE_APPLY_LOCKED_DOWN_START_TIME) ?: -1L
    set(value) {
      defaultPrefs.set(PROMO_CODE_APPLY_LOCKED_DOWN_START_TIME, value)
    }

  var userSelectCountryRegion
    get() = defaultPrefs.get<String>(USER_SELECT_COUNTRY_REGION)
    set(value) {
      defaultPrefs.set(USER_SELECT_COUNTRY_REGION, value)
    }
  /**
   * When absent, this reads as the recentlyViewed ordinal. purgePrefs writes the dateNewest
   * ordinal instead, so a purged store and a fresh store read differently.
   */
  var walletSortOptions
    get() = defaultPrefs.get<Int>(WALLET_SORT_OPTION, Const.Companion.WalletSortOptions.recentlyViewed.ordinal) ?: Const.Companion.WalletSortOptions.recentlyViewed.ordinal
    set(value) {
      defaultPrefs.set(WALLET_SORT_OPTION, value)
    }
  /**
   * Read with getFloat directly with default 0f, so an unset location reads as 0, 0. The setter
   * stores a Float through the set operator.
   */
  var userLatitude
    get() = defaultPrefs.getFloat(USER_LATITUDE, 0f)
    set(value) {
      defaultPrefs.set(USER_LATITUDE, value)
    }
  var userLongitude
    get() = defaultPrefs.getFloat(USER_LONGITUDE, 0f)
    set(value) {
      defaultPrefs.set(USER_LONGITUDE, value)
    }
  var userInterestingAsked
    get() = defaultPrefs.get<Boolean>(USER_INTERESTING_ASKED) ?: false
    set(value) {
      defaultPrefs.set(USER_INTERESTING_ASKED, value)
    }
  var lastApiCalledLatitude
    get() = defaultPrefs.getFloat(LAST_API_CALLED_LATITUDE, 0f)
    set(value) {
      defaultPrefs.set(LAST_API_CALLED_LATITUDE, value)
    }
  var lastApiCalledLongitude
    get() = defaultPrefs.getFloat(LAST_API_CALLED_LONGITUDE, 0f)
    set(value) {
      defaultPrefs.set(LAST_API_CALLED_LONGITUDE, value)
    }
  var debugGATrackingMode
    get() = defaultPrefs.get<Boolean>(DEBUG_GA_TRACKING_NOTIFICATION_MODE) ?: false
    set(value) {
      defaultPrefs.set(DEBUG_GA_TRACKING_NOTIFICATION_MODE, value)
    }
  /**
   * True when API_VERSION holds "prod" or nothing at all; any other string, "dev" included, means
   * false. Each evaluation reads isPROD twice.
   */
  @get:Synchronized
  @get:JvmName("getIsProd")
  val isProd: Boolean
    get() = isPROD == "prod" || isPROD == null

  /**
   * Each assignment commits on its own through set, so this makes eleven separate synchronous
   * writes. The passcode, email, userId and API version keys are left untouched.
   */
  @Synchronized
  fun purgePrefs() {
    accessToken = null
    ownerKey = ""
    lastUsedCardtoken = null
    registerPrompt = false
    registerPromptDontAsk = false
    // The literal 0 becomes a Long because the property is Long, so set takes the putLong branch.
    totalAmountSavedCents = 0
    realtimeDatabaseEmergencyMessageUserClosed = -1
    promoCodeLockedDownStartTime = -1
    userSelectCountryRegion = null
    walletSortOptions = Const.Companion.WalletSortOptions.dateNewest.ordinal
    userInterestingAsked = false
  }

  @Synchronized
  fun deletePasscode() {
    // passcode must be cleared first. The passcodeSet getter rewrites the flag to true whenever a
    // passcode is still stored.
    passcode = null
    passcodeSet = false
  }

  @Synchronized
  fun purgeEmailPassword() {
    // Setting null removes EMAIL_FOR_REGISTER through the String? branch of set.
    email = null
  }

  /**
   * Inside, edit() resolves to the SharedPreferences member rather than this extension, because
   * members win over extensions. commit() writes to disk before returning, and its success result
   * is ignored. apply() only queues the write.
   */
  @Synchronized
  fun SharedPreferences.edit(
    commit: Boolean = true,
    action: SharedPreferences.Editor.() -> Unit
  ) {
    val editor = edit()
    action(editor)
    if (commit) {
      editor.commit()
    } else {
      editor.apply()
    }
  }

  /**
   * The value's runtime type chooses the putter. null matches the String? branch, and putString
   * with null removes the key, so setting any property to null deletes it. Types other than these
   * five, for example a Double, throw UnsupportedOperationException.
   */
  @Synchronized
  operator fun SharedPreferences.set(key: String, value: Any?) {
    when (value) {
      is String? -> edit { putString(key, value) }
      is Int -> edit { putInt(key, value) }
      is Boolean -> edit { putBoolean(key, value) }
      is Float -> edit { putFloat(key, value) }
      is Long -> edit { putLong(key, value) }
      else -> throw UnsupportedOperationException("Not yet implemented")
    }
  }

  /**
   * The reified T picks the typed reader. Without a default, a missing key reads as null for
   * String, -1 for Int, Long and Float, and false for Boolean. If the stored type differs, the
   * SharedPreferences reader throws ClassCastException, which isPROD relies on.
   */
  @Synchronized
  inline operator fun <reified T:Any> SharedPreferences.get(
    key: String,
    defaultValue: T? = null
  ): T? {
    // T::class is the Kotlin class, so get<Int> matches Int::class and get<Long> matches
    // Long::class. Any other T reaches the else branch and throws.
    return when (T::class) {
      String::class -> getString(key, defaultValue as? String)
      Int::class -> getInt(key, defaultValue as? Int ?: -1)
      Boolean::class -> getBoolean(key, defaultValue as? Boolean ?: false)
      Float::class -> getFloat(key, defaultValue as? Float ?: -1f)
      Long::class -> getLong(key, defaultValue as? Long ?: -1)
      else -> throw UnsupportedOperationException("Not yet implemented")
    } as T?
  }


}
