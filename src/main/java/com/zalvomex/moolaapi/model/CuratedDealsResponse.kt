package com.zalvomex.moolaapi.model

import com.zalvomex.moolaapi.database.MerchantInfoView

/**
 * Represents a curated deals response
 */
class CuratedDealsResponse (

        var merchantStoresInfoViewList: List<MerchantInfoView>? = null
) {
}
