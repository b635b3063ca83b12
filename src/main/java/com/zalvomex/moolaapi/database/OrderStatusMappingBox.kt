/*
 * Keeps the order status mapping table in ObjectBox, replaced wholesale on each put and read by
 * status string.
 */
package com.zalvomex.moolaapi.database

import io.objectbox.Box
import io.objectbox.kotlin.query

class OrderStatusMappingBox {
    companion object {
        private fun getOrderStatusMappingBox(): Box<OrderStatusMapping> {
            return ObjectBox.boxStore.boxFor(OrderStatusMapping::class.java)
        }

        fun putOrderStatusMappingIntoObjectBox(orderStatusMappingList: List<OrderStatusMapping>?) {
            val orderStatusBox = getOrderStatusMappingBox()
            // Clearing first drops mappings missing from the new list, so the box mirrors only the
            // latest list.
            orderStatusBox.removeAll()
            orderStatusBox.put(orderStatusMappingList)
        }

        fun getOrderStatusMappingObject(orderStatus:String):OrderStatusMapping?{
            val orderStatusBox = getOrderStatusMappingBox()
            return  orderStatusBox.query{
                equal(OrderStatusMapping_.status,orderStatus)
            }.findFirst()
        }

    }
}
