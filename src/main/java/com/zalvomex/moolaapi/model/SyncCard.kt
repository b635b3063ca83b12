/*
 * Wraps a list of database Command objects together as one value.
 */
package com.zalvomex.moolaapi.model

import com.zalvomex.moolaapi.database.Command

data class SyncCard (
        var commands : List<Command>
        )
