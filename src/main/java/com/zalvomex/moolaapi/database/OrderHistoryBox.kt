/*
 * Stores order history rows in ObjectBox and answers questions about them. Each method fetches the
 * box from the shared store, so ObjectBox.init must have run first. The display list is filtered
 * in memory through the status mapping, while the rate prompt and user traits use property
 * queries.
 */
package com.zalvomex.moolaapi.database

import com.zalvomex.moolaapi.common.OrderStatusMappingUtils
import com.zalvomex.moolaapi.model.OrderStatus
import com.zalvomex.moolaapi.model.PaymentMethodEnum
import io.objectbox.Box
import io.objectbox.kotlin.query

class OrderHistoryBox {
    companion object{
        private fun getOrderHistoryBox(): Box<OrderHistoryItem> {
            return ObjectBox.boxStore.boxFor(OrderHistoryItem::class.java)
        }

        fun removeAllOrderHistoryFromBox() {
            val orderHistoryBox = getOrderHistoryBox()
            orderHistoryBox.removeAll()
        }

        fun putOrderHistoryInOrderHistoryBox(orderHistoryItems: List<OrderHistoryItem>) {
            val orderHistoryBox = getOrderHistoryBox()
            orderHistoryBox.put(orderHistoryItems)
        }

        fun isEmpty():Boolean{
            val orderHistoryBox = getOrderHistoryBox()
            return orderHistoryBox.isEmpty
        }

        fun getOrderHistoryTotalCount():Int{
            val orderHistoryBox = getOrderHistoryBox()
            return orderHistoryBox.count().toInt()
        }

        fun getOrderHistoryFromOrderHistoryBox():List<OrderHistoryItem>{
            val orderHistoryBox = getOrderHistoryBox()
            // Loads every row, then keeps only those with a non-null status that the status
            // mapping marks as shown, so rows with a null status are dropped.
            val mutableList = orderHistoryBox.all.filter {
                it.status?.let { status -> OrderStatusMappingUtils.getShouldShowStatus(status) } ?: false
            }
            // Newest first by creation date.
            return mutableList.sortedByDescending {
                it.dateCreated
            }

        }

        fun getOrderHistoryItemFromID(orderHistoryId:Long):OrderHistoryItem?{
            val orderHistoryBox = getOrderHistoryBox()
              // The id is the box key, so at most one row matches, and the result is null when
              // none does.
              return orderHistoryBox.query {
                equal(OrderHistoryItem_.id, orderHistoryId)
            }.findUnique()
        }
        fun checkOrderHistoryShouldShowRate():Boolean{
            val orderHistoryBox = getOrderHistoryBox()
            val listOfDelivered = orderHistoryBox.query {
                equal(OrderHistoryItem_.status, OrderStatus.Delivered.name)
            }.find()
            // For example, two delivered orders give false no matter what the recent-update check
            // finds.
            val deliveredOverThree = listOfDelivered.size >= 3

            // orders updated within the last 12 hours
            val listOfOtherThanDelivered =   orderHistoryBox.query{
                greater(OrderHistoryItem_.dateUpdated, System.currentTimeMillis() - 43200000)
            }.find()
            // all is true on an empty list, so having no recent updates passes this check, while a
            // single recent order with any other status blocks the prompt.
            val otherThanDelivered = listOfOtherThanDelivered.all{
                it.status == OrderStatus.Delivered.name
            }
            return deliveredOverThree && otherThanDelivered
        }

        fun checkIsBitcoinUser():Boolean{
            val orderHistoryBox = getOrderHistoryBox()
            return orderHistoryBox.query {
                // True when any stored order was paid with the BTC method name, and findFirst
                // stops at the first match.
                equal(OrderHistoryItem_.paymentMethodType, PaymentMethodEnum.BTC.name)
            }.findFirst() != null
        }
        fun checkIsGiftSender():Boolean{
            val orderHistoryBox = getOrderHistoryBox()
            return orderHistoryBox.query {
                // Any order carrying gift info marks the user as a gift sender.
                notNull(OrderHistoryItem_.giftInfo)
            }.findFirst() != null
        }

    }
}
