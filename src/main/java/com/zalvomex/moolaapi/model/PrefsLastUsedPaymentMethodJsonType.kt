package com.zalvomex.moolaapi.model

import com.google.gson.reflect.TypeToken

// Gson type token for serializing the last used payment method to JSON.
internal class PrefsLastUsedPaymentMethodJsonType: TypeToken<MoolaPaymentMethod?>()
