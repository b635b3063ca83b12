package com.zalvomex.moolaapi.model

/**
 * Represents a credit card
 */
data class CreditCard (

    /**
     * The card number
     */
    var cardNumber: String? = null,

    /**
     * Its verification number
     */
    var cardCvn: String? = null,

    /**
     * Its holder name
     */
    var cardHolderName: String? = null,

    /**
     * Its type
     */
    var creditCardType: String? = null,

    /**
     * Its expiration year
     */
    var cardExpYear: Int? = null,

    /**
     * Its expiration month
     */
    var cardExpMonth: Int? = null,

    /**
     * The card's address
     */
    var address: Address? = null
) {
    /**
     * Resets the credit card
     */
    fun reset() {
        // Sets every field back to its constructor default of null, so no number, CVN or address
        // stays in this object. A field added later must also be cleared here, or it will survive
        // a reset.
        cardNumber = null
        cardCvn = null
        cardHolderName = null
        creditCardType = null
        cardExpMonth = null
        cardExpYear = null
        address = null
    }

}
