/*
 * Payment method choices; entry order differs from PaymentMethodTypeEnum, which also has ApplePay,
 * so ordinals and names don't map one-to-one.
 */
package com.zalvomex.moolaapi.model

enum class PaymentMethodEnum {
    GooglePay,
    CreditCard,
    BTC
}
