/*
 * Sorts order progress into four coarse categories: in progress, on hold, failed or succeeded.
 */
package com.zalvomex.moolaapi.model

enum class OrderStatusType {
  InProgress,
  OnHold,
  Fail,
  Success
}
