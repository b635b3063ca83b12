/*
 * Holds device-type and country settings, such as payment options and order status mappings, in
 * mutable nullable fields.
 */
package com.zalvomex.moolaapi.net

import com.zalvomex.moolaapi.database.OrderStatusMapping

class SettingsResponse(var deviceType:String? = null, var country:String? = null,
                       var gifting:Boolean? = null,
                       var supportedPaymentMethods:List<String>? = null,
                       var supportedCreditCardTypes:List<String>? = null,
                       var orderStatusList:List<OrderStatusMapping>? = null,
                       var btcCountdownMinutes:Int? = 30
)
