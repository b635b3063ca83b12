package com.zalvomex.moolaapi.model

import com.google.gson.reflect.TypeToken

// Gson type token for reading the last used payment method.
internal class PrefsLastUsedPaymentMethodType: TypeToken<MoolaPaymentMethod?>()
