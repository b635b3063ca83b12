/*
 * Turns a raw order status string into how an order card is drawn: a color resource, display text,
 * view visibilities and yes/no category checks. Every method looks the status up in
 * OrderStatusMappingBox and uses the mapping object's type string, an OrderStatusType name, as the
 * key into the private tables below. A missing mapping, a null type or a type absent from a table
 * falls back to gray or View.GONE. No state is kept beyond these fixed maps, so each call does a
 * fresh lookup.
 */
package com.zalvomex.moolaapi.common

import android.view.View
import com.zalvomex.moolaapi.R
import com.zalvomex.moolaapi.database.OrderStatusMappingBox
import com.zalvomex.moolaapi.model.OrderStatusType

class OrderStatusMappingUtils {

    companion object {

        /**
         * Keys are enum names as strings because the mapping object's type is a string, not an
         * OrderStatusType value.
         */
        private val typeToColor = mapOf(
                OrderStatusType.InProgress.name to R.color.moolaOrderProcessing,
                OrderStatusType.OnHold.name to R.color.moolaOrderProcessing,
                OrderStatusType.Success.name to R.color.moolaOrderGreen,
                OrderStatusType.Fail.name to R.color.moolaOrderFailed
            )

        /**
         * This table and the pending table are opposites: InProgress shows the bar and OnHold
         * shows pending. Success and Fail are absent, so both views fall back to GONE.
         */
        private val typeToVisibilityForProgressBar = mapOf(
                OrderStatusType.InProgress.name to View.VISIBLE,
                OrderStatusType.OnHold.name to View.GONE
            )

        private val typeToVisibilityForPending = mapOf(
                OrderStatusType.InProgress.name to View.GONE,
                OrderStatusType.OnHold.name to View.VISIBLE
            )

        /**
         * Visible for InProgress and OnHold, while Fail is GONE here but VISIBLE in the
         * unable-to-process table, so for these three types exactly one of the two views shows.
         * Success is absent, so both are GONE.
         */
        private val typeToVisibilityForProgressCircle = mapOf(
                OrderStatusType.InProgress.name to View.VISIBLE,
                OrderStatusType.OnHold.name to View.VISIBLE,
                OrderStatusType.Fail.name to View.GONE
            )

        private val typeToVisibilityForUnableToProcess = mapOf(
                OrderStatusType.InProgress.name to View.GONE,
                OrderStatusType.OnHold.name to View.GONE,
                OrderStatusType.Fail.name to View.VISIBLE
            )

        fun getColorOfStatus(orderStatus: String): Int {
            val orderStatusMappingObject = OrderStatusMappingBox.getOrderStatusMappingObject(orderStatus)
            // Example: a status mapped to type "Success" gives moolaOrderGreen; an unknown status,
            // or a type not in the table, gives moolaOrderGray.
            return orderStatusMappingObject?.type?.let { typeToColor[it] } ?: R.color.moolaOrderGray
        }

        /**
         * Null when the status has no mapping, so callers must supply their own fallback text.
         */
        fun getDisplayTextOfStatus(orderStatus: String): String? =
            OrderStatusMappingBox.getOrderStatusMappingObject(orderStatus)?.displayText

        fun getShouldShowStatus(orderStatus: String?): Boolean {
            // Null or empty input returns before any lookup; a mapping whose showOrderHistory is
            // null also counts as false.
            if (orderStatus == null || orderStatus.isEmpty()) {
                return false
            }
            return OrderStatusMappingBox.getOrderStatusMappingObject(orderStatus)?.showOrderHistory ?: false
        }

        fun getVisibilityOfProgressCircleForProcessingCards(orderStatus: String): Int {
            val orderStatusMappingObject = OrderStatusMappingBox.getOrderStatusMappingObject(orderStatus)

            // Unlike the is* checks below, this takes a non-null status and passes it straight to
            // the lookup.
            return orderStatusMappingObject?.type?.let { typeToVisibilityForProgressCircle[it] } ?: View.GONE
        }

        fun getVisibilityOfUnableToProcessForProcessingCards(orderStatus: String): Int {
            val orderStatusMappingObject = OrderStatusMappingBox.getOrderStatusMappingObject(orderStatus)

            return orderStatusMappingObject?.type?.let { typeToVisibilityForUnableToProcess[it] } ?: View.GONE
        }

        fun getVisibilityOfProgressBar(orderStatus: String): Int {
            val orderStatusMappingObject = OrderStatusMappingBox.getOrderStatusMappingObject(orderStatus)

            return orderStatusMappingObject?.type?.let { typeToVisibilityForProgressBar[it] } ?: View.GONE
        }

        fun getVisibilityOfPending(orderStatus: String): Int {
            val orderStatusMappingObject = OrderStatusMappingBox.getOrderStatusMappingObject(orderStatus)

            return orderStatusMappingObject?.type?.let { typeToVisibilityForPending[it] } ?: View.GONE
        }

        /**
         * The four is* checks compare one type string against different enum names, so for a given
         * mapping at most one returns true. A missing mapping gives a null type, which never
         * matches, so all four return false.
         */
        fun isProcessingCard(orderStatus: String?): Boolean {
            if (orderStatus == null || orderStatus.isEmpty()) {
                return false
            }
            val orderStatusMappingObject = OrderStatusMappingBox.getOrderStatusMappingObject(orderStatus)

            return orderStatusMappingObject?.type == OrderStatusType.InProgress.name
        }

        fun isFailedCard(orderStatus: String?): Boolean {
            if (orderStatus == null || orderStatus.isEmpty()) {
                return false
            }
            val orderStatusMappingObject = OrderStatusMappingBox.getOrderStatusMappingObject(orderStatus)

            return orderStatusMappingObject?.type == OrderStatusType.Fail.name
        }

        fun isOnHoldCard(orderStatus: String?): Boolean {
            if (orderStatus == null || orderStatus.isEmpty()) {
                return false
            }
            val orderStatusMappingObject = OrderStatusMappingBox.getOrderStatusMappingObject(orderStatus)
            return orderStatusMappingObject?.type == OrderStatusType.OnHold.name
        }

        fun isSuccessCard(orderStatus: String?): Boolean {
            if (orderStatus == null || orderStatus.isEmpty()) {
                return false
            }
            return OrderStatusMappingBox.getOrderStatusMappingObject(orderStatus)?.type == OrderStatusType.Success.name
        }
    }
}
