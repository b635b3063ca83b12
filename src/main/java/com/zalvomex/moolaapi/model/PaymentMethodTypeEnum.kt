/*
 * Payment method kinds stored in PaymentMethod.paymentMethodType.
 */
package com.zalvomex.moolaapi.model

enum class PaymentMethodTypeEnum {
    CreditCard,
    GooglePay,
    ApplePay,
    BTC
}
