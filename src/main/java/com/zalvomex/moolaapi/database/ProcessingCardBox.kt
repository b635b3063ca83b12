/*
 * Turns order history into processing-card rows in an ObjectBox store and reads them back.
 * putOrderHistoryItemsInProcessingCardBox can filter the orders, maps each one to a ProcessingCard
 * typed Processing, and writes them through putProcessingCardInProcessingCardBox without clearing
 * older rows. Callers therefore use removeAllProcessingCard or removeCardViaOrderID to drop stale
 * cards. The home-screen reader then narrows the rows by type, status and gift flag, while the
 * order-API reader returns every stored row.
 */
package com.zalvomex.moolaapi.database

import com.zalvomex.moolaapi.model.HomeItemDisplayType
import com.zalvomex.moolaapi.model.InvoicePaymentStatusTypeEnum
import com.zalvomex.moolaapi.model.OrderStatus
import com.zalvomex.moolaapi.net.getImgUrl

class ProcessingCardBox {
    companion object {
        /**
         * The box is fetched from ObjectBox.boxStore on every call rather than cached, so
         * ObjectBox must be set up before any member here runs.
         */
        private fun getProcessingCardBox() = ObjectBox.boxStore.boxFor(ProcessingCard::class.java)

        fun removeAllProcessingCard() {
            getProcessingCardBox().removeAll()
        }

        fun putProcessingCardInProcessingCardBox(processingCards: List<ProcessingCard>) {
            getProcessingCardBox().put(processingCards)
        }

        /**
         * needFilter: keeps only unresolved bitcoin orders and non-bitcoin orders not in a final status
         */
        fun putOrderHistoryItemsInProcessingCardBox(
            orderHistoryItems: List<OrderHistoryItem>,
            needFilter: Boolean
        ) {
            // With needFilter false the list is stored unchanged. With true, the result holds
            // every kept bitcoin order first, then every kept non-bitcoin order, rather than the
            // input order.
            val filteredList = if (needFilter) {
                val validBitCoinOrderList = orderHistoryItems.filter { orderItem ->
                    if (!orderItem.isBTCOrder)
                        return@filter false

                    val invoiceItem = orderItem.invoice
                    // Because && short-circuits, dateExpired is read only for Pending invoices,
                    // and a Pending invoice with no expiry drops the order outright. Example: a
                    // Pending invoice expiring an hour from now is kept, and one that expired a
                    // minute ago is not.
                    val pendingAndValid =
                        invoiceItem?.displayPaymentStatusType == InvoicePaymentStatusTypeEnum.Pending && (invoiceItem.dateExpired
                            ?: return@filter false) > System.currentTimeMillis()

                    // These statuses keep the order whatever its expiry. A null invoice gives a
                    // null status, which is not in this list, so that order is dropped.
                    val paidButUnresolved =
                        invoiceItem?.displayPaymentStatusType in listOf(
                            InvoicePaymentStatusTypeEnum.PaidAwaitingConfirmations,
                            InvoicePaymentStatusTypeEnum.PaymentConfirmed,
                            InvoicePaymentStatusTypeEnum.PendingPartialPayment,
                            InvoicePaymentStatusTypeEnum.LatePayment
                        )

                    pendingAndValid || paidButUnresolved
                }

                // This set also holds Delivered, so delivered non-bitcoin orders are dropped too.
                val finalStatuses = setOf(
                    OrderStatus.Delivered.name,
                    OrderStatus.FailedToFinalize.name,
                    OrderStatus.FailedToReserve.name,
                    OrderStatus.OnHoldRejected.name,
                    OrderStatus.OnHoldAuthorizationVoided.name,
                    OrderStatus.OnHoldFailedToVoidAuthorization.name,
                    OrderStatus.FailedToAuthorize.name,
                    OrderStatus.FailedToFill.name,
                    OrderStatus.AuthorizationVoided.name,
                    OrderStatus.FailedToVoidAuthorization.name,
                    OrderStatus.FailedToSettle.name,
                    OrderStatus.FailedDelivery.name
                )

                // A null or unlisted status is not in finalStatuses, so that order is kept.
                val filteredNonBtcOrders = orderHistoryItems.filter { order ->
                    when {
                        order.isBTCOrder -> false
                        order.status in finalStatuses -> false
                        else -> true
                    }
                }
                validBitCoinOrderList + filteredNonBtcOrders
            } else
                orderHistoryItems

            // Name, image and merchant id all come from the first item's deal, and a null items
            // list, deal or merchant leaves those fields null. Every card is typed Processing,
            // which the home-screen reader requires.
            val listOfCards = filteredList.map { orderItem ->
                ProcessingCard(
                    id = orderItem.id,
                    orderNo = orderItem.orderNo,
                    name = orderItem.items?.first()?.deal?.merchant?.name,
                    imgUrl = orderItem.items?.first()?.deal?.dealImg?.getImgUrl(),
                    type = HomeItemDisplayType.Processing.name,
                    merchantId = orderItem.items?.first()?.deal?.merchant?.id,
                    status = orderItem.status,
                    isVerificationRequired = orderItem.isVerificationRequired,
                    paymentMethod = orderItem.paymentMethod,
                    paymentType = orderItem.paymentMethodType,
                    invoice = orderItem.invoice
                )
            }
            putProcessingCardInProcessingCardBox(listOfCards)
        }

        /**
         * Each id runs its own query, and an id with no stored card removes nothing.
         */
        fun removeCardViaOrderID(orderIds: List<Long>) {
            for (id in orderIds) {
                getProcessingCardBox().remove(
                    getProcessingCardBox().query().equal(ProcessingCard_.id, id).build().find()
                )
            }
        }

        /**
         * A null id returns null without querying. Otherwise the result is the first match, or
         * null if there is none.
         */
        fun getCardViaOrderID(orderId: Long?): ProcessingCard? {
            orderId ?: return null
            return getProcessingCardBox().query().equal(ProcessingCard_.id, orderId).build()
                .findFirst()
        }

        /**
         * All three conditions must hold, so a Delivered card stored with needFilter false is
         * still hidden here.
         */
        fun getProcessingCardsFromProcessingCardBox(): List<ProcessingCard> {
            return getProcessingCardBox().query()
                .equal(ProcessingCard_.type, HomeItemDisplayType.Processing.name)
                .and()
                .notEqual(ProcessingCard_.status, OrderStatus.Delivered.name)
                .and()
                // This will make sure gift cards don't show up in processing cards
                .equal(ProcessingCard_.isGift, false)
                .build().find()
        }

        /**
         * The result is unfiltered and includes the Delivered and gift cards that the home-screen
         * reader hides.
         */
        fun getProcessingCardsFromProcessingCardBoxForOrderApi(): List<ProcessingCard>  {
            return getProcessingCardBox().all
        }
    }
}
