/*
 * Lists the states an order can be in; most stages pair a success value with a Failed or FailedTo
 * counterpart.
 */
package com.zalvomex.moolaapi.model

enum class OrderStatus {
  Open,
  Finalized,
  FailedToFinalize,
  Reserved,
  FailedToReserve,
  Authorized,
  FailedToAuthorize,
  Fulfilling,
  FailedToFill,
  Fulfilled,
  AuthorizationVoided,
  FailedToVoidAuthorization,
  Settled,
  FailedToSettle,
  Delivered,
  FailedDelivery,
  /**
   * The OnHold values form their own group, with rejection and authorization-voiding outcomes.
   */
  OnHold,
  OnHoldRejected,
  OnHoldAuthorizationVoided,
  OnHoldFailedToVoidAuthorization
}
