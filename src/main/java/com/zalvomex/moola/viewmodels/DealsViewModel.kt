/*
 * Loads marketplace deals from the network through callApi, stores the results in DealsBox,
 * MerchantBox and Prefs, and reports them to screens through MutableLiveData fields and
 * replaceable callback properties. Each network method builds its success, error, exception and
 * timeout handlers as local lambdas, passes them to callApi, and supplies the request in a
 * trailing lambda. When no region is saved in Prefs, the country is taken from the network country
 * code in upper case. The marketplace search list is built only from what DealsBox already holds,
 * so it stays empty until a landing load has stored deals. The last search keyword and type are
 * kept between calls so a later search can repeat them.
 */
package com.zalvomex.moola.viewmodels

import android.app.Application
import android.content.Context
import android.provider.Settings
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moolaapi.database.Categories
import com.zalvomex.moolaapi.database.Deal
import com.zalvomex.moolaapi.database.DealsBox
import com.zalvomex.moolaapi.database.Merchant
import com.zalvomex.moolaapi.database.MerchantBox
import com.zalvomex.moolaapi.database.ObjectBox
import com.zalvomex.moolaapi.database.SortOptions
import com.zalvomex.moolaapi.model.CuratedDealsRequest
import com.zalvomex.moolaapi.model.CuratedDealsResponse
import com.zalvomex.moolaapi.model.DealsApiResponse
import com.zalvomex.moolaapi.model.DealsCount
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.model.ScarcityRule
import com.zalvomex.moolaapi.model.ScarcityRules
import com.zalvomex.moolaapi.net.ApiErrorResponse
import com.zalvomex.moolaapi.net.callApi
import timber.log.Timber
import java.util.Locale

class DealsViewModel(val app: Application) : AndroidViewModel(app) {

    /**
     * Category list for the landing carousel; null is posted on every failure path of the landing
     * load so observers can show an empty state.
     */
    var caroselSectionTitles = MutableLiveData<List<Categories>>()
    var dataForMarketplaceSearch = MutableLiveData<List<MarketplaceSearchItem>>()
    /**
     * Deals for the current keyword or category search, or the cached nearby deals for the "Deals
     * Near You" category.
     */
    var dataForCategoryKeywordDisplay = MutableLiveData<List<Deal>?>()
    var merchantDeals = MutableLiveData<List<Deal>?>()
    /**
     * Range, no-bonus and custom merchant deals, with range deals first.
     */
    var variableAmountMerchantDeals = MutableLiveData<List<Deal>?>()
    var customRangeMerchantDeals = MutableLiveData<List<Deal>?>()
    var merchantObject = MutableLiveData<Merchant?>()
    /**
     * Set on every keyword search and used as the default keyword and type of the next one, so a
     * call with only a context and a sortBy repeats the last search.
     */
    var searchedKeyword: String? = null
    var searchedType: String? = null
    /**
     * Callback properties default to no-ops; a screen replaces them to receive results, and
     * nothing is delivered until it does.
     */
    var onDataReceivedFromSearchKeyword = { keyword: String? -> }
    var hasDeals: (hasDeals: Boolean) -> Unit = { }
    var loadFinished = {}
    var nearByDeals: (hasDeals: Boolean) -> Unit = { }
    /**
     * Receives the deal, the maximum quantity (-1 when unknown) and its message; every failure
     * path passes a null deal.
     */
    var dealForCheckout: (deal: Deal?, quantityAvailable: Int, maxQuantityAvailableMessage: String) -> Unit =
            { deal, quantityAvailable, maxQuantityAvailableMessage -> }
    var onSortOptionsReceived = { sortOptions: List<SortOptions>? -> }
    var showSearchBox = { search: Boolean -> }


    /**
     * Items are added as categories, then merchants, then keywords, and each group is sorted only
     * within itself. postValue lets this run off the main thread.
     */
    fun loadDataForMarketplaceSearchFragment() {
        val listOfEntitiesToBeShownInSearch: MutableList<MarketplaceSearchItem> = arrayListOf()
        listOfEntitiesToBeShownInSearch.addAll(getCategoriesAsMarketplaceSearchItem())
        listOfEntitiesToBeShownInSearch.addAll(getDealsAsMarketplaceSearchItem())
        listOfEntitiesToBeShownInSearch.addAll(getKeywordsAsMarketplaceSearchItem())
        dataForMarketplaceSearch.postValue(listOfEntitiesToBeShownInSearch)
    }

    /**
     * The names are sorted again ignoring case; an entry whose text is null sorts first.
     */
    fun getCategoriesAsMarketplaceSearchItem(): List<MarketplaceSearchItem> {
        return DealsBox.getCategoriesInAlphabeticalOrder().map {
            MarketplaceSearchItem(
                    MarketplaceSearchItemType.Category.name,
                    it.text,
                    it.enumValue
            )
        }.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER, { it.name ?: "" }))
    }

    /**
     * The keyword string becomes the item name; the case-insensitive sort requires every name to
     * be non-null.
     */
    fun getKeywordsAsMarketplaceSearchItem(): List<MarketplaceSearchItem> {
        return DealsBox.getKeywordsInAlphabeticalOrder().map {
            MarketplaceSearchItem(
                    MarketplaceSearchItemType.Keyword.name,
                    it
            )
        }.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER, { it.name!! }))
    }

    fun getDealsAsMarketplaceSearchItem(): List<MarketplaceSearchItem> {
        val list: List<Deal> = DealsBox.getAllDealsInDealsBox()
        // Deals with no merchant share the null key, so they yield a single item with a null id
        // and name, which sorts first.
        val mapOfSimilarDealsUsingMerchantID: Map<Long?, List<Deal>> = list.groupBy {
            it.merchant?.id
        }
        val marketplaceDealSearchItems: MutableCollection<MarketplaceSearchItem> =
                arrayListOf()
        // one search item per merchant, built from its first deal
        mapOfSimilarDealsUsingMerchantID.forEach {
            // groupBy never produces an empty group, so subList(0, 1) always holds exactly one
            // deal. Three deals from merchant 7 therefore give one item carrying the first deal's
            // text, categories and keywords.
            it.value.subList(0, 1).forEach { deal ->
                marketplaceDealSearchItems.add(
                        MarketplaceSearchItem(
                                MarketplaceSearchItemType.Merchant.name,
                                deal.merchant?.name,
                                null,
                                null,
                                deal.getDealText(),
                                deal.merchant?.id,
                                deal.categories,
                                deal.keywords
                        )
                )
            }
        }
        // Merchant items are sorted by name ignoring case; an item without a name sorts first.
        return marketplaceDealSearchItems.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER, { it.name ?: "" }))
    }

    /**
     * Fetches all marketplace data, replaces the cached deals, categories, keywords and campaigns,
     * and decides whether the carousel titles must be posted again. didLoad tells it whether the
     * screen already shows loaded data.
     */
    fun loadDealsForSearchAndLandingToObjectBox(
            context: Context,
            showProgress: Boolean = false,
            didLoad: Boolean,
            showErrorDialog: Boolean = true
    ) {
            // hasDeals is reported before any storage, and it is false when the response or its
            // deal list is null or empty.
            val onSuccess: (DealsApiResponse?) -> Unit = { dealsResponse ->
                hasDeals(dealsResponse?.deals?.isNotEmpty() == true)
                var containsMarketplaceAll = false
                if (dealsResponse != null) {
                    // With didLoad false the Boolean returned by putDealsInDealsBox is ignored,
                    // because titles are always posted in that case.
                    if (!didLoad) {
                        DealsBox.putDealsInDealsBox(dealsResponse.deals)
                    } else {
                        containsMarketplaceAll = DealsBox.putDealsInDealsBox(dealsResponse.deals)
                    }
                    // Receives the deals as well as the categories, so the category data is stored
                    // together with the deals that use them.
                    DealsBox.putCategoriesInCategoriesBox(
                            dealsResponse.categories,
                            dealsResponse.deals
                    )
                    DealsBox.putKeywordsInKeywordsBoxInAlphabeticalOrder(dealsResponse.keywords)
                    DealsBox.putCampaignsInCampaignsBox(dealsResponse.campaigns)
                    // Fine print is written only when the response carries a value that differs
                    // from the stored one; a null in the response keeps the old text.
                    if (dealsResponse.trademarkFinePrint != null && Prefs.trademarkFinePrint != dealsResponse.trademarkFinePrint) {
                        Prefs.trademarkFinePrint = dealsResponse.trademarkFinePrint
                    }

                    if (dealsResponse.marketplaceFinePrint != null && Prefs.marketplaceFinePrint != dealsResponse.marketplaceFinePrint) {
                        Prefs.marketplaceFinePrint = dealsResponse.marketplaceFinePrint
                    }
                    // Thresholds are overwritten only when present in the response.
                    dealsResponse.quantityThreshold?.let {
                        Prefs.quantityThreshold = it
                    }

                    dealsResponse.timeThreshold?.let {
                        Prefs.timeThreshold = it
                    }
                    Timber.d("didLoad ${didLoad}")
                    Timber.d("containsAll $containsMarketplaceAll")

                    // A changed total count forces a repost. With 40 stored and 42 received, 42 is
                    // saved and containsMarketplaceAll becomes false, so the titles are posted
                    // even when didLoad is true.
                    if (Prefs.marketplaceTotalCount != dealsResponse.totalCount) {
                        Prefs.marketplaceTotalCount = dealsResponse.totalCount
                        containsMarketplaceAll = false
                    }
                    // Titles are skipped only when didLoad is true, putDealsInDealsBox returned
                    // true and the total count did not change.
                    if (!didLoad) {
                        caroselSectionTitles.postValue(DealsBox.getAllCategories())
                    } else if (didLoad && !containsMarketplaceAll) {
                        caroselSectionTitles.postValue(DealsBox.getAllCategories())
                    }

                }

            }

            // An exception clears the cached deal, category and keyword entries and posts null
            // titles, with no dialog.
            val onException: (Exception) -> Unit = { exception ->
                exception.printStackTrace()
                Timber.d(Unit.toString())
                hasDeals(false)
                ObjectBox.removeAllEntriesForDealCategoryKeyword()
                caroselSectionTitles.postValue(null)
            }

            // An API error does the same clearing, and also shows the service-unavailable dialog
            // unless showErrorDialog is false.
            val onApiError: (Int, ApiErrorResponse?) -> Unit = { apiCode: Int, apiError: ApiErrorResponse? ->
                Timber.d("onError")
                hasDeals(false)
                ObjectBox.removeAllEntriesForDealCategoryKeyword()
                if (showErrorDialog)
                    DialogUtils.showServiceUnavailableMarketplaceDialog(context).show()
                caroselSectionTitles.postValue(null)
            }

            // Used as the timeout handler. The cache is cleared only for a silent load, and the
            // dialog appears only when the device reports a network connection.
            val onFailure: () -> Unit = {
                caroselSectionTitles.postValue(null)
                if (!showProgress)
                    ObjectBox.removeAllEntriesForDealCategoryKeyword()
                if (AppUtils.isNetworkConnected(context)) {
                    if (showErrorDialog)
                        DialogUtils.showServiceUnavailableMarketplaceDialog(context).show()
                }
            }

            // loadFinished is passed as onFinish to callApi, separately from the outcome handlers.
            val onFinished: () -> Unit = {
                loadFinished()
            }
            callApi(
                    onSuccess = onSuccess,
                    onError = onApiError,
                    onException = onException,
                    onTimeout = onFailure,
                    onFinish = onFinished,
                    showProgressBar = showProgress,
                    riskifiedLog = true,
                    isInternetConnected = AppUtils.isNetworkConnected(context),
                    dialogProgressCircle = DialogUtils.showProgressCircleDialog(context),
                    dialogServiceUnavailable = DialogUtils.showServiceUnavailableMarketplaceDialog(context),
                    dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(
                            context,
                            context.applicationContext
                    )
            ) {
                // Region resolution is repeated in every request lambda of this class; a region
                // saved in Prefs always wins over the network country.
                with(this) {
                    var country = Prefs.userSelectCountryRegion
                    if (country == null) {
                        country = AppUtils.getNetworkCountryIso(context)!!.toUpperCase(Locale.getDefault())
                    }
                    getDealsForSearchAndLandingAsync(
                            accessToken = Prefs.accessToken,
                            country = country
                    )
                }
            }
    }


    /**
     * Each parameter defaults to the previous search, and sortBy defaults to an empty string,
     * which counts as an unsorted search.
     */
    fun loadDealsFromKeywordSearch(
            context: Context,
            keyword: String? = searchedKeyword,
            sortBy: String? = "",
            type: String? = searchedType
    ) {
        searchedKeyword = keyword
        searchedType = type
        // This one category is answered from the local nearby-deals cache with no network call.
        // Sort options are cleared and the search box is hidden, and the method returns early.
        if (keyword == "Deals Near You" && type == MarketplaceSearchItemType.Category.name) {
            dataForCategoryKeywordDisplay.postValue(DealsBox.getDealsByNearByList())
            if (searchedType == MarketplaceSearchItemType.Category.name)
                onDataReceivedFromSearchKeyword(searchedKeyword)
            else
                onDataReceivedFromSearchKeyword(null)
            onSortOptionsReceived(null)
            showSearchBox(false)
            return
        }
        // Only a category search reports its keyword; other types report null so the screen does
        // not treat the text as a category title.
        val onSuccess: (DealsApiResponse?) -> Unit = { dealsResponse ->
            dataForCategoryKeywordDisplay.postValue(dealsResponse?.deals)
            if (searchedType == MarketplaceSearchItemType.Category.name)
                onDataReceivedFromSearchKeyword(searchedKeyword)
            else
                onDataReceivedFromSearchKeyword(null)
            if (sortBy.isNullOrEmpty() && dealsResponse?.sortOptions != null) {
                val data: List<SortOptions>? = dealsResponse.sortOptions
                onSortOptionsReceived(data)
            }
            showSearchBox(true)
        }

        // Exceptions, API errors and timeouts are ignored here, so neither the LiveData nor the
        // callbacks change on failure.
        val onException: (Exception) -> Unit = { exception ->

        }

        val onApiError: (Int, ApiErrorResponse?) -> Unit = { apiCode: Int, apiError: ApiErrorResponse? ->

        }

        val onFailure: () -> Unit = {

        }
        // A connectivity dialog is supplied to callApi here, unlike the landing load.
        callApi(
                onSuccess = onSuccess,
                onError = onApiError,
                onException = onException,
                onTimeout = onFailure,
                showProgressBar = true,
                riskifiedLog = true,
                isInternetConnected = AppUtils.isNetworkConnected(context),
                dialogProgressCircle = DialogUtils.showProgressCircleDialog(context),
                dialogServiceUnavailable = DialogUtils.showServiceUnavailableMarketplaceDialog(context),
                dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(
                        context,
                        context.applicationContext
                ),
                dialogConnectivity = DialogUtils.showConnectivityDialog(context)
        ) {
            with(this) {
                var country = Prefs.userSelectCountryRegion
                if (country == null) {
                    country = AppUtils.getNetworkCountryIso(context)!!.toUpperCase(Locale.getDefault())
                }
                getDealsForSearchAndLandingAsync(
                        accessToken = Prefs.accessToken,
                        keyword = keyword,
                        sortBy = sortBy,
                        country = country
                )
            }
        }
    }


    /**
     * The order of didLoad and showProgress differs from loadDealsForSearchAndLandingToObjectBox,
     * so positional calls must follow this signature.
     */
    fun loadCaroselSectionTitles(
            context: Context,
            didLoad: Boolean,
            showProgress: Boolean,
            showErrorDialog: Boolean = true
    ) {
        loadDealsForSearchAndLandingToObjectBox(context, showProgress, didLoad, showErrorDialog)
    }

    /**
     * Reposts the categories already in DealsBox without a network call.
     */
    fun loadCaroselSectionTitlesFromLocal() {
        caroselSectionTitles.postValue(DealsBox.getAllCategories())
    }

    /**
     * Asks only for the deal count. hasDeals is true when the response is null or the count is
     * non-zero, so only an explicit zero reports no deals.
     */
    fun getCountOfDeals(context: Context) {
        val onSuccess: (DealsCount?) -> Unit = {
            hasDeals(it == null || it.totalCount != 0)
        }

        val onException: (Exception) -> Unit = { exception ->

        }

        val onApiError: (Int, ApiErrorResponse?) -> Unit = { apiCode: Int, apiError: ApiErrorResponse? ->
            if (apiError != null) {
                // On an internal server error it falls back to a full landing load, with didLoad
                // and showProgress false and error dialogs left on.
                if (apiError.isApiInternalServerError())
                    loadCaroselSectionTitles(context, false, false)
            }

        }

        val onFailure: () -> Unit = {

        }

        callApi(
                onSuccess = onSuccess,
                onError = onApiError,
                onException = onException,
                onTimeout = onFailure,
                showProgressBar = true,
                isInternetConnected = AppUtils.isNetworkConnected(context),
                dialogProgressCircle = DialogUtils.showProgressCircleDialog(context),
                dialogServiceUnavailable = null,
                dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(
                        context,
                        context.applicationContext
                )
        ) {
            with(this) {
                var country = Prefs.userSelectCountryRegion
                if (country == null) {
                    country = AppUtils.getNetworkCountryIso(context)!!.toUpperCase(Locale.getDefault())
                }
                getCountOfDealsAsync(
                        country = country
                )
            }
        }
    }


    fun loadMerchantFromMerchantIdToMerchantDealsFragment(context: Context, merchantId: Long) {
        //before making api call post the data for merchantObject from the deal having the same merchant id as received in the argument
        val merchantObjectReceived: Merchant? = MerchantBox.getMerchantFromID(merchantId)
        // The cached merchant is posted before the request so the header can show at once; a
        // merchant missing from MerchantBox posts nothing.
        merchantObjectReceived?.let {
            merchantObject.postValue(it)
        }
        val onSuccess: (DealsApiResponse?) -> Unit = { dealsResponse ->
            val dealItems = dealsResponse?.deals

            dealItems?.let { dealsResponseList ->
                var pctAndFixedDeal: MutableList<Deal> =
                        dealsResponseList.filter { it.isPCT() || it.isFixed() }.toMutableList()
                // No-bonus and custom deals form the variable-amount list; only the first of them
                // is appended to the main list as a single entry.
                val dealWithRange = dealsResponseList.filter { it.isNoBonusDeal()||it.isCustomMerchantdeal() }
                dealWithRange?.firstOrNull()?.let {
                    pctAndFixedDeal.add(dealWithRange.firstOrNull()!!)
                }

                // Both sorts are stable, so range deals come first and each group keeps face
                // values in descending order. Values 50 (range), 100 (fixed amount) and 25 (range)
                // become 50, 25, 100.
                variableAmountMerchantDeals.postValue(dealWithRange.sortedByDescending {
                    it.faceVal
                }.sortedBy { !it.isRange() })

                // merchantDeals is posted only when the response has a deal list; a null list
                // leaves both lists unchanged.
                merchantDeals.postValue(pctAndFixedDeal)
            }

        }

        val onException: (Exception) -> Unit = { exception ->

        }

        val onApiError: (Int, ApiErrorResponse?) -> Unit = { apiCode: Int, apiError: ApiErrorResponse? ->

        }

        val onFailure: () -> Unit = {

        }
        callApi(
                onSuccess = onSuccess,
                onError = onApiError,
                onException = onException,
                onTimeout = onFailure,
                showProgressBar = true,
                riskifiedLog = true,
                isInternetConnected = AppUtils.isNetworkConnected(context),
                dialogProgressCircle = DialogUtils.showProgressCircleDialog(context),
                dialogServiceUnavailable = DialogUtils.showServiceUnavailableMarketplaceDialog(context),
                dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(
                        context,
                        context.applicationContext
                ),
                dialogConnectivity = DialogUtils.showConnectivityDialog(context)
        ) {
            with(this) {
                var country = Prefs.userSelectCountryRegion
                if (country == null) {
                    country = AppUtils.getNetworkCountryIso(context)!!.toUpperCase(Locale.getDefault())
                }
                getDealsFromMerchantIdAsync(
                        accessToken = Prefs.accessToken,
                        id = merchantId,
                        country = country
                )
            }
        }
    }

    /**
     * Only the first scarcity rule is used. dealId selects the rules requested, while deal is
     * passed back unchanged.
     */
    fun loadRestriction(context: Context, dealId: Long, deal: Deal?) {
        val onSuccess: (ScarcityRules?) -> Unit = {
            var rule: ScarcityRule? = null
            try {
                // get(0) on an empty list throws, which is caught and leaves rule null, so
                // quantity becomes -1 and the message becomes empty.
                rule = it?.rules?.get(0)
            } catch (e: Exception) {

            }
            val quantity = if (rule?.maxQuantityAvailable != null) {
                rule.maxQuantityAvailable!!
            } else -1
            val maxQuantityMessage = if (rule?.maxQuantityAvailableMessage != null) {
                rule.maxQuantityAvailableMessage
            } else "" ?: ""
            dealForCheckout(deal, quantity, maxQuantityMessage!!)
        }

        // Exceptions, API errors and timeouts all report a null deal with -1 and an empty message.
        val onException: (Exception) -> Unit = { exception ->
            dealForCheckout(null, -1, "")
        }

        val onApiError: (Int, ApiErrorResponse?) -> Unit = { apiCode: Int, apiError: ApiErrorResponse? ->
            dealForCheckout(null, -1, "")
        }

        val onFailure: () -> Unit = {
            dealForCheckout(null, -1, "")
        }
        callApi(
                onSuccess = onSuccess,
                onError = onApiError,
                onException = onException,
                onTimeout = onFailure,
                showProgressBar = true,
                isInternetConnected = AppUtils.isNetworkConnected(context),
                dialogProgressCircle = DialogUtils.showProgressCircleDialog(context),
                dialogServiceUnavailable = DialogUtils.showServiceUnavailableDialog(context),
                dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(
                        context,
                        context.applicationContext
                ),
                dialogConnectivity = DialogUtils.showConnectivityDialog(context)
        ) {
            // No country is sent for this request; the device's Android ID string is sent as the
            // device id, or an empty string when none is returned.
            with(this) {
                getScarcityRulesAsync(
                        accessToken = Prefs.accessToken,
                        dealIds = listOf(dealId),
                        deviceId = Settings.System.getString(
                                context.contentResolver,
                                Settings.Secure.ANDROID_ID
                        ) ?: ""
                )
            }
        }
    }

    fun loadNearByMerchant(context: Context) {
        // The coordinates are recorded as used before the request runs, so they are saved even
        // when the call fails.
        Prefs.lastApiCalledLatitude = Prefs.userLatitude
        Prefs.lastApiCalledLongitude = Prefs.userLongitude
        // A missing merchant list stores nothing, and nearByDeals is true only for a non-empty
        // list.
        val onSuccess: (CuratedDealsResponse?) -> Unit = {
            if (it != null) {
                if (it?.merchantStoresInfoViewList != null)
                    DealsBox.putMerchantInfoInMerchantInfoBox(it?.merchantStoresInfoViewList!!)
            }
            nearByDeals(it?.merchantStoresInfoViewList?.isNotEmpty() == true)
        }
        // Every failure path reports false with no clearing of stored merchant data.
        val onException: (Exception) -> Unit = { exception ->
            nearByDeals(false)
        }

        val onApiError: (Int, ApiErrorResponse?) -> Unit = { apiCode: Int, apiError: ApiErrorResponse? ->
            nearByDeals(false)
        }

        val onFailure: () -> Unit = {
            nearByDeals(false)
        }
        callApi(
                onSuccess = onSuccess,
                onError = onApiError,
                onException = onException,
                onTimeout = onFailure,
                showProgressBar = false,
                isInternetConnected = AppUtils.isNetworkConnected(context),
                dialogProgressCircle = DialogUtils.showProgressCircleDialog(context),
                dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(
                        context,
                        context.applicationContext
                )
        ) {
            with(this) {
                getCuratedDealsAsync(
                        request = CuratedDealsRequest(
                                latitude = Prefs.userLatitude.toDouble(),
                                longitude = Prefs.userLongitude.toDouble()
                        ), accessToken = Prefs.accessToken
                )
            }
        }
    }
}
