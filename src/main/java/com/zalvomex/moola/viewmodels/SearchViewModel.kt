/*
 * Keeps the merchant search list in a local merchant store, refreshes it from the search API and
 * publishes it through LiveData. loadMerchants first wipes the store if its saved response version
 * is outdated. It then posts any cached published merchants at once, and calls the API unless
 * updates are off and the cache has entries. A full response for an empty cache is sorted and
 * stored, while a response for a filled cache is merged in. Custom merchants are fetched
 * separately whenever an access token exists.
 */
package com.zalvomex.moola.viewmodels

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moolaapi.database.Merchant
import com.zalvomex.moolaapi.database.MerchantBox
import com.zalvomex.moolaapi.model.NewSearchResultPage
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.callApi
import com.zalvomex.moolaapi.net.getImgUrl
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class SearchViewModel (val app: Application) : AndroidViewModel(app) {

    var notFound: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Always posted with the store's published merchants after a change, and postValue lets the IO
     * coroutine below publish safely.
     */
    var newMerchantCards: MutableLiveData<List<Merchant>> = MutableLiveData()

    /**
     * On success, completed runs inside the IO coroutine after the store is updated, not on the
     * main thread; failed runs from three of the four API outcome handlers.
     */
    var fetchMerchantCompleted: () -> Unit = {}
    var fetchMerchantFailed: () -> Unit = {}
    /**
     * Only a non-empty list is stored, mapped with custom set so each merchant gets Prefs.userId;
     * failures are only logged and no callback fires.
     */
    fun loadCustomMerchants(context: Context){
        callApi({ page ->
            page?.let {
                if (it.merchants.isNullOrEmpty().not()) {
                    Timber.d("cachedSearchResponse merchants isNotEmpty")
                    MerchantBox.putCustomMerchantsIntoObjectBox(mapToMerchant(it.merchants!!, true))
                }
            }
        }, { _, response ->
            Timber.d("fetchAllMerchantsForSearch response not successful ${response?.reason?.message}")
        }, {
            Timber.e(it)
        }, {

        }, isInternetConnected = AppUtils.isNetworkConnected(context)) {
            fetchAllCustomMerchantsAsync(accessToken = Prefs.accessToken)
        }
    }

    fun loadMerchants(context: Context, shouldUpdate: Boolean = true) {
        Timber.d("SkySignUp searchMerchantCacheVersioning ${System.currentTimeMillis()}")
        // Must run before isEmpty is read, because a version change empties the store and so
        // forces a full fetch.
        searchMerchantCacheVersioning()
        // Check for new merchant response and update if necessary
        val isEmpty = MerchantBox.isMerchantBoxEmpty()

        //fetch custom merchants
        if(Prefs.accessToken != null){
            loadCustomMerchants(context)
        }

        // Cached data is shown before the network call so the list is not blank while waiting.
        if(!isEmpty){
            newMerchantCards.postValue(MerchantBox.getPublishedMerchantsFromObjectBox())
        }


        // For example, shouldUpdate false with a filled store makes no request and reports
        // completion straight away.
        if ( shouldUpdate || isEmpty) {
            callApi({ page ->
                CoroutineScope(Dispatchers.IO).launch {
                    // isEmpty was captured before the request, so the choice reflects the store as
                    // it was when the call began.
                    if (!isEmpty) {
                        updateCacheAndLoadDataToList(page)
                    } else {
                        storeToCacheAndLoadDataToList(page)
                    }
                    fetchMerchantCompleted()
                }

            }, { _, _ ->
                fetchMerchantFailed()
            }, {
                Timber.e(it)
                fetchMerchantFailed()
            }, {
                fetchMerchantFailed()
            }, isInternetConnected = AppUtils.isNetworkConnected(context)) {
                // An empty cache asks for everything from time 0; otherwise only
                // changes since the stored timestamp are requested.
                fetchAllMerchantsForSearchAsync(timestamp = if(isEmpty) 0L else Prefs.searchApiTimestamp)
            }
        }else{
            fetchMerchantCompleted()
        }
    }

    //invalidate invalid ObjectBox if any
    private fun searchMerchantCacheVersioning() {
        // Any stored version other than the current one, including none, clears all merchants and
        // saves the current version.
        if (Prefs.searchMerchantResponseVersion == null ||
            "merchant.v2" != Prefs.searchMerchantResponseVersion) {
            MerchantBox.removeAllMerchantsFromObjectBox()
            Prefs.searchMerchantResponseVersion = "merchant.v2"
            Timber.d("searchMerchantCacheVersioning")
        }
    }


    /**
     * Saves lastUpdated as the timestamp for the next delta request, then sorts and stores the
     * merchants. For example, 3M, Zeta and apple become 3M, apple, Zeta after the case-insensitive
     * sort, then apple, Zeta, 3M once digit-led names move down.
     */
    internal fun storeToCacheAndLoadDataToList(responseBody: NewSearchResultPage?) {
        responseBody?.lastUpdated?.let {
            Prefs.searchApiTimestamp = it
        }
        responseBody?.merchants?.let {
            val merchants = mapToMerchant(it)
            // Lists of zero or one merchant need no name sort.
            if (merchants.size > 1) {
                merchants.sortBy { merchant -> merchant.companyName?.toLowerCase(Locale.getDefault()) }
            }

            //Move numeric merchant names to bottom of the list
            merchants.sortWith(compareBy {
                // The sort is stable, so this keeps the name order and only moves names whose
                // first character is a digit after the rest. Null or empty names stay with the
                // rest.
                merchant -> merchant.companyName?.takeIf { name -> name.isNotEmpty() }?.let { name -> TextUtils.isDigitsOnly(name.substring(0,1)) } == true })

            MerchantBox.putMerchantsIntoObjectBox(merchants)
            newMerchantCards.postValue(MerchantBox.getPublishedMerchantsFromObjectBox())
        }
    }


    /**
     * The timestamp is saved even when the merchant list is empty, and in that case nothing is
     * stored or posted.
     */
    internal fun updateCacheAndLoadDataToList(responseBody: NewSearchResultPage?) {
        responseBody?.lastUpdated?.let {
            Prefs.searchApiTimestamp = it
        }
        responseBody?.merchants?.let {
            Timber.d("cachedSearchRespons merchants not null")
            if (it.isNullOrEmpty().not()) {
                Timber.d("cachedSearchResponse merchants isNotEmpty")
                MerchantBox.putMerchantsIntoObjectBox(mapToMerchant(it))
                newMerchantCards.postValue(MerchantBox.getPublishedMerchantsFromObjectBox())
            }
        }
    }


    /**
     * Copies each merchant field by field, attaching the user id only for custom merchants and
     * turning a logo file name into an image URL with getImgUrl.
     */
    private fun mapToMerchant(merchants: List<Merchant>, custom: Boolean? = false): MutableList<Merchant> {
        return merchants.map {
            return@map Merchant(
                    it.id,
                    it.customMerchantId,
                    if(custom == true) Prefs.userId else null,
                    it.companyName,
                    it.status,
                    it.programType,
                    it.companyWebsite,
                    it.logoImageId,
                    it.logoFilename?.let { imgName -> imgName.getImgUrl() },
                    it.balanceCheck,
                    it.cardDesigns,
                    it.keywords,
                    it.categories,
                    it.barcodeType,
                    dateCreated = it.dateCreated,
                    dateUpdated = it.dateUpdated,
                    type = it.type,
                    defaultBarcodeType = it.defaultBarcodeType,
                    locationSearchTerm = it.locationSearchTerm,
                    barcodeStatus = it.barcodeStatus,
                    onlineOnly = it.onlineOnly,
                    hasMarketPlace = it.hasMarketPlace,
                    bitcoinNotAllowed = it.bitcoinNotAllowed,
                    moolaShareUrl = it.moolaShareUrl)
        } as MutableList<Merchant>
    }

}
