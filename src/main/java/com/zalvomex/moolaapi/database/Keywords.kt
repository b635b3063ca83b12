/*
 * Stores a single keyword string as an ObjectBox entity with an assignable id.
 */
package com.zalvomex.moolaapi.database

import androidx.annotation.Keep
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
@Keep
class Keywords(
    @Id(assignable = true) var id: Long? = 0,
    val keyword: String? = null
)
