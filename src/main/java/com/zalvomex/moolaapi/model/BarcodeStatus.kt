/*
 * Enumerates three states a barcode can be in.
 */
package com.zalvomex.moolaapi.model

enum class BarcodeStatus {
    Unverified,
    Verified,
    StorageOnly
}
