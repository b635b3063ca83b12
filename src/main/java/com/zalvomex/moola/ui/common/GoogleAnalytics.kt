package com.zalvomex.moola.ui.common

/**
 * These strings are the event parameter keys the analytics backends receive. Changing a value
 * changes the recorded parameter name. MERCHANT_ID, NAME and the DISCOUNT keys are also used by
 * FacebookAnalytics.
 */
const val WHAT = "what"
const val MERCHANT_ID = "merchant_id"
const val NAME = "name"
const val DISCOUNT_BONUS_TYPE = "discount_bonus_type"
const val DISCOUNT_BONUS_VALUE = "discount_bonus_value"
const val STATUS = "status"
const val USER_ID = "user_id"
const val KEYWORD_NAME = "keyword_name"
const val SELECTED_RESULT = "selected_result"
const val TARGET_LABEL_NAME = "TargetLabel_Name"
const val MERCHANT_NAME = "merchant_name"
const val SEARCH_MARKETPLACE_KEYWORD = "Search Marketplace Keyword"
const val SEARCH_MARKETPLACE_MERCHANT = "Search Marketplace Merchant"
const val SEARCH_MARKETPLACE_CATEGORY = "Search Marketplace Category"
const val SEARCH_WALLET_MERCHANT = "Search Wallet Merchant"
const val TIMESTAMP = "timestamp"
const val TYPE = "type"
const val CATEGORY_NAME = "category_name"
const val PAYMENT_METHOD = "payment_method"
const val CURRENT_SEARCH_KEYWORD = "CurrentSearch_Keyword"
