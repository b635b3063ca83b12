package com.zalvomex.moola.ui.fragments.adapters

import com.zalvomex.moolaapi.database.Campaigns
import com.zalvomex.moolaapi.database.Deal

/**
 * A deal tapped in a list: the id of its merchant, then the deal itself.
 */
typealias OnDealsSelected = (Long, Deal) -> Unit

/**
 * A campaign banner tapped in the featured carousel.
 */
typealias OnCampaignSelected = (Campaigns) -> Unit

/**
 * The fine print row tapped; carries the fine print as an HTML string.
 */
typealias OnFinePrintSelected = (String) -> Unit
