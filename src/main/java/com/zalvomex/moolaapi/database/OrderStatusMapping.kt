/*
 * Entity mapping an order status to display text and whether history shows it, with ids assigned
 * by callers.
 */
package com.zalvomex.moolaapi.database

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class OrderStatusMapping(
    @Id(assignable = true)var id:Long? = 0L,
    var status:String? = null,
    var type: String? = null,
    var displayText: String? = null,
    var showOrderHistory:Boolean? = false
)
