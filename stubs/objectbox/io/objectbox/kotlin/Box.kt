// Stand-in for ObjectBox's Kotlin extension io.objectbox.kotlin.query, used by CardBox,
// OrderHistoryBox, OrderStatusMappingBox and OrganizationDataBox. The real library cannot be used
// here: its native library is not served for Linux on Arm.
package io.objectbox.kotlin

import io.objectbox.Box
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder

/** Builds a query with the conditions that [block] adds to a new QueryBuilder. */
inline fun <T> Box<T>.query(block: QueryBuilder<T>.() -> Unit): Query<T> {
    val builder = query()
    block(builder)
    return builder.build()
}
