/*
 * Enumerates four card view types, in declaration order, for adapters to choose layouts by.
 */
package com.zalvomex.moola.ui.fragments.adapters

enum class CardAdapterViewType {
    ADDCARDVIEW,
    HORIZONTALVIEW,
    VERTICALVIEW,
    PROCESSINGVIEW
}
