/*
 * Queues organization records per user in ObjectBox and hands them off for sending. Each put
 * stamps the row with Prefs.userId and a time-based id, and reads filter by the current
 * Prefs.userId, so other users' rows stay hidden. A sender reads the rows once, maps them to
 * OrganizationDataPost, then passes that same list to emptyOrganizationDataBox so rows added in
 * the meantime are kept.
 */
package com.zalvomex.moolaapi.database

import com.zalvomex.moolaapi.model.Prefs
import io.objectbox.Box
import io.objectbox.kotlin.query

class OrganizationDataBox {
    companion object {
        private fun getOrganizationDataBox(): Box<OrganizationData> {
            return ObjectBox.boxStore.boxFor(OrganizationData::class.java)
        }

        /**
         * Last id handed out, kept only in memory for this process.
         */
        private var lastId = 0L

        @Synchronized
        private fun nextId(): Long {
            val now = System.currentTimeMillis()
            // For example, two calls in the same millisecond 1000 give 1000 then 1001, and a later
            // call at 1005 gives 1005.
            lastId = if (now > lastId) now else lastId + 1
            return lastId
        }

        fun isOrganizationDataBoxEmpty():Boolean{
            // Counts only the current user's rows, so this is true even when other users' rows
            // remain.
            return getOrganizationDataFromObjectBox().isEmpty()
        }

        fun emptyOrganizationDataBox(rows: List<OrganizationData> = getOrganizationDataFromObjectBox()) {
            val organizationDataBox = getOrganizationDataBox()
            // Removes only the given rows, by default the current user's, leaving other users' data
            // in the box.
            organizationDataBox.remove(rows)
        }

        fun putOrganizationDataIntoObjectBox(
            type: String?,
            merchantId: Long?,
            categoryEnum: String?
        ) {
            val organizationDataBox = getOrganizationDataBox()
            // The id is based on the current time, bumped past the previous id so each put is unique.
            val organizationData = OrganizationData(
                nextId(),
                type,
                Prefs.userId,
                merchantId,
                categoryEnum
            )
            organizationDataBox.put(organizationData)
        }

        fun getOrganizationDataFromObjectBoxForSending(rows: List<OrganizationData> = getOrganizationDataFromObjectBox()): List<OrganizationDataPost>? {
            return rows.map {
                OrganizationDataPost(
                    it.type,
                    it.userId,
                    it.merchantId,
                    it.categoryEnum
                )
            }
        }

        fun getOrganizationDataFromObjectBox(): List<OrganizationData> {
            val organizationDataBox = getOrganizationDataBox()
            return organizationDataBox.query {
                equal(OrganizationData_.userId, Prefs.userId)
            }.find()
        }

    }
}
