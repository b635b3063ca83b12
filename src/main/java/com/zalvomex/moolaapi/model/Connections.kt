/*
 * Holds a connection's id, type, email or phone, and status, and checks whether that status marks
 * it as pending activation.
 */
package com.zalvomex.moolaapi.model

import com.zalvomex.moolaapi.common.Const

data class Connections constructor(

    var id: Int ? = null,

    var type: String ? = null,

    var emailOrPhone: String ?= null,

    var status: String ?= null
){
    public fun isPendingActivation() : Boolean {
        // The string match is exact, so a null status or any difference in case returns false.
        return status == Const.Companion.ConnectionStatus.PendingActivation.name
    }
}
