/*
 * Holds the Firebase database root reference; init must run first, since reading reference earlier
 * throws for an uninitialised lateinit property.
 */
package com.zalvomex.moola.ui.common

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

object RealtimeDatabase {

    private lateinit var database: FirebaseDatabase
    lateinit var reference: DatabaseReference

    fun init() {
        database = FirebaseDatabase.getInstance()
        reference = database.reference
    }
}
