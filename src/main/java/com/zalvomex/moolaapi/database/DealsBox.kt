/*
 * Keeps a local ObjectBox cache of deals, categories, campaigns, keywords and merchant location
 * records, reached only through the companion object. Every put method empties its box before
 * writing, so a box holds only the last list given to it. putCategoriesInCategoriesBox resolves
 * each category's deal ids against a deal list before storing, and getDealsByCategory later reads
 * those attached deals back. The nearby and distance lookups join merchant info records to stored
 * deals by merchant id and measure distance from the user coordinates saved in Prefs.
 */
package com.zalvomex.moolaapi.database

import android.location.Location
import com.zalvomex.moolaapi.common.Const
import com.zalvomex.moolaapi.model.FavouritedMerchants
import com.zalvomex.moolaapi.model.Prefs

class DealsBox {

    companion object {
        /**
         * The getter calls boxFor on every access, so no box reference is held in the object.
         */
        private val dealsBox
            get() = ObjectBox.boxStore.boxFor(Deal::class.java)

        /**
         * Merchant info is not cleared here; it has its own public removeAllMerchantInfo.
         */
        fun removeDealsCategoriesKeywords() {
            DealsBox.removeAllDealsInDealBox()
            DealsBox.removeAllCategories()
            DealsBox.removeAllKeywords()
            DealsBox.removeAllCampaigns()
        }

        fun removeAllDealsInDealBox() {
            dealsBox.removeAll()
        }

        fun getAllDealsInDealsBox(): List<Deal> {
            return dealsBox.all
        }

        // Returns true only if every given deal is already stored; the box is replaced either way.
        fun putDealsInDealsBox(deals: List<Deal>?): Boolean {
            var isDataIdentical = false
            deals?.let { deals_ ->
                for (d in deals_) {
                    // d.id!! throws for a deal without an id, before the box is cleared or
                    // written. An empty or null list leaves the flag false.
                    val query = dealsBox.query().equal(Deal_.id, d.id!!).build()
                    val givenData = query.find()
                    isDataIdentical = givenData.isNotEmpty()
                    if (!isDataIdentical) break
                }
            }
            // The old contents are removed before the new list is written, so deals missing from
            // the new list do not survive.
            dealsBox.removeAll()
            dealsBox.put(deals)
            return isDataIdentical
        }

        fun getFeaturedDeals(): List<Deal> {
            // contains is a substring match, so any groupBy value holding "Featured" anywhere
            // matches.
            val featuredQuery = dealsBox.query().contains(Deal_.groupBy, "Featured").build()
            return featuredQuery.find()
        }

        fun getDealsGroupBy(groupBy: String): List<Deal> {
            // Filters on the categories property, not groupBy, with a substring match: "Food" also
            // matches a deal whose categories hold "Fast Food".
            val categoryQuery = dealsBox.query().contains(Deal_.categories, groupBy).build()
            return categoryQuery.find()
        }

        fun getDealsByCategories(categories: Categories?): List<Deal> {
            categories?.let {
                if (!categories.dealIds.isNullOrEmpty()) {
                    val deals = categories.dealIds?.map { it.toLong() }
                    // Results come back in box order, not dealIds order, and ids with no stored
                    // deal are skipped.
                    val findDealsQuery = dealsBox.query().`in`(Deal_.id, deals!!.toLongArray()).build()
                    return findDealsQuery.find()
                }
            }
            // A null category, or one with null or empty dealIds, gives an empty list.
            return arrayListOf()
        }

        private val categoriesBox
            get() = ObjectBox.boxStore.boxFor(Categories::class.java)

        private fun removeAllCategories() {
            categoriesBox.removeAll()
        }

        fun putCategoriesInCategoriesBox(categories: List<Categories>?, deals: List<Deal>?) {
            categories?.forEach { category ->
                category.dealIds?.let { dealIds ->
                    if (dealIds.isNotEmpty()) {
                        // A fresh ArrayList is assigned so the cast in the add below holds.
                        // Categories with null or empty ids keep whatever deals they had. Ids with
                        // no matching deal are dropped, and attached deals follow dealIds order.
                        category.deals = arrayListOf()
                        dealIds.forEach { dealId ->
                            val deal = deals?.find { deal ->
                                deal.id != null && deal.id == dealId.toLong()
                            }
                            deal?.let {
                                (category.deals as ArrayList<Deal>).add(deal)
                            }
                        }
                    }
                }
            }

            categories?.toMutableList()?.let { categoryList ->
                if (categoryList.isNotEmpty()) {
                    // "Deals Near You" goes right after the featured category, or first if there is none
                    val indexOfFeaturedDeal = categoryList.indexOfFirst { catItem -> catItem.isFeatured }
                    val dealsNearYou = Categories(null, "Deals Near You", "Deals Near You", arrayListOf())
                    // With the featured category at index 2, the new entry goes to index 3 and
                    // later categories shift down by one. It is only added to a non-empty list, so
                    // an empty input is stored without it.
                    categoryList.add(indexOfFeaturedDeal + 1, dealsNearYou)
                }

                categoriesBox.removeAll()
                categoriesBox.put(categoryList)

            } ?: kotlin.run {
                // Reached only when categories is null; the box is emptied and put is given null.
                categoriesBox.removeAll()
                categoriesBox.put(categories)
            }
        }

        /**
         * The featured, most popular and biggest texts come first. Then the other categories
         * follow, sorted case-insensitively by enumValue while their text is what gets added.
         */
        fun getCategoriesAlphabeticalOrderInString(): List<String> {
            val listOfCategories = arrayListOf<String>()
            addFeaturedPopularOrBiggestDealsToTheBeginingOfList(listOfCategories)
            // Categories whose enumValue or text is in Const.ORDERSTRINGARRAY are filtered out
            // here because the helper has already handled them.
            categoriesBox
                .all
                .filterNot { Const.ORDERSTRINGARRAY.contains(it.enumValue) || Const.ORDERSTRINGARRAY.contains(it.text) }
                .sortedWith(compareBy (String.CASE_INSENSITIVE_ORDER) { it.enumValue }).forEach { item ->
                    item.text?.let { listOfCategories.add(it) }
                }
            return listOfCategories
        }

        fun getAllCategories(): List<Categories> {
            return categoriesBox.all
        }

        fun getDealsByCategory(categories: Categories?): List<Deal> {
            categories?.let { cat ->
                if (!cat.dealIds.isNullOrEmpty()) {
                    try {
                        // Reloads the stored category by id, using 0 when the id is null, and
                        // returns the deals attached to that stored copy. This depends on
                        // putCategoriesInCategoriesBox having attached them.
                        val categoriesQuery = categoriesBox.query().equal(Categories_.id, cat.id ?: 0).build()
                        val categoriesFound = categoriesQuery.find()
                        return categoriesFound[0].deals?.toList() ?: arrayListOf()

                    } catch (e: Exception) {
                        // Any exception gives an empty list, including the index error when no
                        // stored category matches.
                        return arrayListOf()
                    }
                }
            }
            return arrayListOf()
        }

        fun getDealsByFavouritedList(): List<Deal> {
            val favouritedMerchants = ProfileBox.getFavouritedMerchants()
            if (!favouritedMerchants.isNullOrEmpty()) {
                val favouritedMerchantListSortedBasedOnDateFavourited = arrayListOf<FavouritedMerchants>()
                // Newest favourite first by dateCreated.
                favouritedMerchantListSortedBasedOnDateFavourited.addAll(favouritedMerchants.sortedByDescending { it.dateCreated })
                val deals = arrayListOf<Deal>()
                val allDealsInBox = getAllDealsInDealsBox()
                // Only the first stored deal for each merchant is taken, and merchants with no
                // deal are skipped. Unlike getDealsByNearByList, nothing stops the same deal from
                // being added twice.
                favouritedMerchantListSortedBasedOnDateFavourited.forEach { merchants ->
                    allDealsInBox
                        .find { merchants.merchantId == it.merchant?.id }
                        ?.let { dealsFound ->
                            deals.add(dealsFound)
                        }
                }
                return deals
            }
            return arrayListOf()
        }

        fun getDealsByNearByList(): List<Deal> {
            val merchantsInfoList = merchantInfoBox.all
            if (!merchantsInfoList.isNullOrEmpty()) {
                val allDealsInBox = getAllDealsInDealsBox()
                val merchantsInfoListSortedBasedOnDateMerchantInfo = arrayListOf<MerchantInfoView>()
                // Nearest merchants first; equal distances are ordered by merchant name
                merchantsInfoListSortedBasedOnDateMerchantInfo.addAll(merchantsInfoList.sortedWith(Comparator { p0, p1 ->
                    val distance1 = FloatArray(1)
                    // Both distances start at 0f. If a record's coordinates or the user's location
                    // are missing, distanceBetween is not called and that merchant sorts as if it
                    // were at the user's position.
                    val distance2 = FloatArray(1)
                    p0?.lat?.let { p0Lat ->
                        p0?.lng?.let { p0Lng ->
                            Prefs.userLatitude?.let { userLat ->
                                Prefs.userLongitude?.let { userLong ->
                                    Location.distanceBetween(
                                        p0Lat,
                                        p0Lng,
                                        userLat.toDouble(),
                                        userLong.toDouble(),
                                        distance1
                                    )
                                }
                            }
                        }
                    }

                    p1?.lat?.let { p1Lat ->
                        p1?.lng?.let { p1Lng ->
                            Prefs.userLatitude?.let { userLat ->
                                Prefs.userLongitude?.let { userLong ->
                                    Location.distanceBetween(
                                        p1Lat,
                                        p1Lng,
                                        userLat.toDouble(),
                                        userLong.toDouble(),
                                        distance2
                                    )
                                }
                            }
                        }
                    }
                    when {
                        distance1[0] < distance2[0] -> {
                            -1
                        }
                        distance1[0] > distance2[0] -> {
                            1
                        }
                        else -> {
                            // A name is taken from the first stored deal with the matching
                            // merchant id, or "" when none is found, and compared ignoring case.
                            // Without a saved user location every distance is 0, so the whole list
                            // ends up alphabetical.
                            val deal1Name = allDealsInBox.find { it.merchant?.id == p0?.merchantId } ?.merchant?.name ?: ""
                            val deal2Name = allDealsInBox.find { it.merchant?.id == p1?.merchantId } ?.merchant?.name ?: ""
                            deal1Name.compareTo(deal2Name, true)
                        }
                    }
                }))

                val deals = arrayListOf<Deal>()
                // The contains check skips a deal already added when several merchant info records
                // point to the same merchant.
                merchantsInfoListSortedBasedOnDateMerchantInfo.forEach { merchants ->
                    allDealsInBox
                        .find { merchants.merchantId == it.merchant?.id }
                        ?.let { dealsFound ->
                            if (!deals.contains(dealsFound)) {
                                deals.add(dealsFound)
                            }
                        }
                }
                return deals
            }
            return arrayListOf()
        }

        /**
         * Returns "" when there are no merchant info records, or when none matches the deal's
         * merchant.
         */
        fun getDealDistance(deal: Deal): String {
            val merchantsInfoList = merchantInfoBox.all
            if (!merchantsInfoList.isNullOrEmpty()) {
                merchantsInfoList.find { it.merchantId == deal.merchant?.id }?.let { merchantInfoView ->
                    val distance1 = FloatArray(1)
                    merchantInfoView.lat?.let { p0Lat ->
                        merchantInfoView.lng?.let { p0Lng ->
                            Prefs.userLatitude?.let { userLat ->
                                Prefs.userLongitude?.let { userLong ->
                                    Location.distanceBetween(
                                        p0Lat,
                                        p0Lng,
                                        userLat.toDouble(),
                                        userLong.toDouble(),
                                        distance1
                                    )
                                }
                            }
                        }
                    }
                    // Metres are divided by 1000 and shown to two decimals, so 1534.7 m gives
                    // "1.53 KM". Missing coordinates give "0.00 KM". String.format uses the
                    // default locale, so the separator may be a comma.
                    return String.format("%.02f KM", distance1[0]/1000)
                }
                return ""
            }
            return ""
        }

        /**
         * Adds texts in the fixed order Featured, Most Popular, Biggest Deals, matching on
         * enumValue and using only the first match. A value that is absent, or one with null text,
         * is skipped.
         */
        private fun addFeaturedPopularOrBiggestDealsToTheBeginingOfList(listOfCategories: ArrayList<String>) {
            val allCategories = categoriesBox.all
            val popularFeatureBiggest = allCategories.filter {
                Const.ORDERSTRINGARRAY.contains(it.enumValue)
                        ||  Const.ORDERSTRINGARRAY.contains(it.text)
            }

            popularFeatureBiggest.find { it.enumValue == "Featured" }?.let {
                it.text?.let { featuredText -> listOfCategories.add(featuredText) }
            }

            popularFeatureBiggest.find { it.enumValue == "Most Popular" }?.let {
                it.text?.let { popularText -> listOfCategories.add(popularText) }
            }

            popularFeatureBiggest.find { it.enumValue == "Biggest Deals" }?.let {
                it.text?.let { biggestText -> listOfCategories.add(biggestText) }
            }

        }

        /**
         * Unlike the String version, this keeps every category and puts no special ones first.
         */
        fun getCategoriesInAlphabeticalOrder(): List<Categories> {
            return categoriesBox
                .all
                .sortedWith(compareBy (String.CASE_INSENSITIVE_ORDER) { it.enumValue })
        }

        private val campaignsBox
            get() = ObjectBox.boxStore.boxFor(Campaigns::class.java)

        private fun removeAllCampaigns() {
            campaignsBox.removeAll()
        }

        /**
         * The campaigns list is replaced wholesale.
         */
        fun putCampaignsInCampaignsBox(campaigns: List<Campaigns>?) {
            campaignsBox.removeAll()
            campaignsBox.put(campaigns)
        }

        fun getAllCampaigns(): List<Campaigns> {
            return campaignsBox.all
        }

        private val keywordsBox
            get() = ObjectBox.boxStore.boxFor(Keywords::class.java)

        private fun removeAllKeywords() {
            keywordsBox.removeAll()
        }

        fun putKeywordsInKeywordsBoxInAlphabeticalOrder(keywords: List<String>?) {
            keywordsBox.removeAll()
            // Keywords are sorted case-insensitively before storing, and each string is wrapped in
            // a Keywords entity.
            keywordsBox.put(keywords?.sortedWith(String.CASE_INSENSITIVE_ORDER)?.map {
                Keywords(keyword = it)
            })
        }

        fun getKeywordsInAlphabeticalOrder(): List<String> {
            val listOfKeywords = arrayListOf<String>()
            keywordsBox.all.forEach {
                it.keyword?.let { keyword ->
                    listOfKeywords.add(keyword)
                }
            }
            // Sorting again on read makes the order independent of how the box returns its rows.
            // Null keywords are skipped.
            return listOfKeywords.sortedWith(String.CASE_INSENSITIVE_ORDER)
        }

        private val merchantInfoBox
            get() = ObjectBox.boxStore.boxFor(MerchantInfoView::class.java)

        fun removeAllMerchantInfo() {
            merchantInfoBox.removeAll()
        }

        /**
         * The records stored here are what getDealsByNearByList and getDealDistance read.
         */
        fun putMerchantInfoInMerchantInfoBox(merchantInfoList: List<MerchantInfoView>?) {
            merchantInfoBox.removeAll()
            merchantInfoBox.put(merchantInfoList)
        }

    }
}
