/*
 * Entity for one queued organization record owned by a user, where the caller assigns the id and
 * userId defaults to -1.
 */
package com.zalvomex.moolaapi.database

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class OrganizationData(
    @Id(assignable = true) var id: Long? = 0L,
    var type: String? = null,
    var userId: Long? = -1L,
    var merchantId: Long? = null,
    var categoryEnum: String? = null
)
