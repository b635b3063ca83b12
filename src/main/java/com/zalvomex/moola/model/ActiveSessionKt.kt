@file:JvmName("ActiveSessionKt")

package com.zalvomex.moola.model

import com.google.zxing.BarcodeFormat

/**
 * Unknown codes, including -1 from String.toBarcodeFormat, fall back to QR_CODE instead of
 * failing; e.g. 3 gives QR_CODE. Each code is a single bit, so combined flags such as 33 also fall
 * back.
 */
fun Int.toBarcodeFormat(): BarcodeFormat =
    mapOf(
        /** Aztec 2D barcode format.  */
        4096 to BarcodeFormat.AZTEC,
        /** CODE_128 1D format.  */
        1 to BarcodeFormat.CODE_128,
        /** CODE_39 1D format.  */
        2 to BarcodeFormat.CODE_39,
        /** CODE_93 1D format.  */
        4 to BarcodeFormat.CODE_93,
        /** EAN-13 1D format.  */
        32 to BarcodeFormat.EAN_13,
        /** EAN-8 1D format.  */
        64 to BarcodeFormat.EAN_8,
        /** PDF417 format.  */
        2048 to BarcodeFormat.PDF_417,
        /** CODABAR 1D format.  */
        8 to BarcodeFormat.CODABAR,
        /** DATA_MATRIX 2D barcode format.  */
        16 to BarcodeFormat.DATA_MATRIX,
        /** QR_CODE 2D barcode format.  */
        256 to BarcodeFormat.QR_CODE,
        /** UPC-A 1D format.  */
        512 to BarcodeFormat.UPC_A,
        /** UPC-E 1D format.  */
        1024 to BarcodeFormat.UPC_E,
        /** ITF 1D format.  */
        128 to BarcodeFormat.ITF
    )[this] ?: BarcodeFormat.QR_CODE

/**
 * Returns null for codes not listed; 128 always names "Interleaved2of5", never "ITF14".
 */
fun Int.toBarcodeFormatName(): String? =
    mapOf(
        /** Aztec 2D barcode format.  */
        4096 to "Aztec",
        /** CODE_128 1D format.  */
        1 to "Code128",
        /** CODE_39 1D format.  */
        2 to "Code39",
        /** CODE_93 1D format.  */
        4 to "Code93",
        /** EAN-13 1D format.  */
        32 to "EAN13",
        /** EAN-8 1D format.  */
        64 to "EAN8",
        /** PDF417 format.  */
        2048 to "PDF417",
        /** CODABAR 1D format.  */
        8 to "CODABAR",
        /** DATA_MATRIX 2D barcode format.  */
        16 to "DataMatrix",
        /** QR_CODE 2D barcode format.  */
        256 to "QRCode",
        /** UPC-A 1D format.  */
        512 to "UPCA",
        /** UPC-E 1D format.  */
        1024 to "UPCE",
        /** ITF 1D format.  */
        128 to "Interleaved2of5"
    )[this]

/**
 * Inverse of toBarcodeFormatName, case-sensitive, returning -1 for unknown names. Both
 * "Interleaved2of5" and "ITF14" map to 128, so converting back to a name yields "Interleaved2of5"
 * and the ITF14 label is not preserved.
 */
fun String.toBarcodeFormat(): Int =
    mapOf(
        /** Aztec 2D barcode format.  */
        "Aztec" to 4096,
        /** CODE_128 1D format.  */
        "Code128" to 1,
        /** CODE_39 1D format.  */
        "Code39" to 2,
        /** CODE_93 1D format.  */
        "Code93" to 4,
        /** EAN-13 1D format.  */
        "EAN13" to 32,
        /** EAN-8 1D format.  */
        "EAN8" to 64,
        /** PDF417 format.  */
        "PDF417" to 2048,
        /** CODABAR 1D format.  */
        "CODABAR" to 8,
        /** DATA_MATRIX 2D barcode format.  */
        "DataMatrix" to 16,
        /** QR_CODE 2D barcode format.  */
        "QRCode" to 256,
        /** UPC-A 1D format.  */
        "UPCA" to 512,
        /** UPC-E 1D format.  */
        "UPCE" to 1024,
        /** ITF 1D format.  */
        "Interleaved2of5" to 128,
        "ITF14" to 128
    )[this] ?: -1
