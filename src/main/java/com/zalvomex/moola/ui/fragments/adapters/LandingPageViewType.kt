/*
 * Enumerates eight landing page row kinds, from top indicator to view-all-deals.
 */
package com.zalvomex.moola.ui.fragments.adapters

enum class LandingPageViewType {
    TOP_INDICATOR,
    CONFIG,
    FEATURE,
    NEARBY_PERMISSION,
    NONFEATURE,
    FINEPRINT,
    KEYWORDS,
    VIEWALLDEALS
}
