/*
 * Holds nullable gift details; status is a plain string checked against ClaimInfoStatus names.
 */
package com.zalvomex.moolaapi.model

data class GiftInfo(

    var recipient: Recipient? = null,

    //  from
    var buyerNickname: String? = null,

    var message: String? = null,

    var dateDelivery: Long? = null,

    var status: String? = null,

    var dateSent: Long? = null,

    // open for seven days
    var claimOpenedForSevenDays: Boolean? = null,

    var claimByBuyer: Boolean? = null,

    var claimResent: Boolean? = null,

    var dateClaimed: Long? = null,

    var dateScheduled: Long? = null
) {

    /**
     * Exact, case-sensitive match with the Claimed constant's name; a null status gives false.
     */
    fun isClaimed(): Boolean = this.status == ClaimInfoStatus.Claimed.name
}
