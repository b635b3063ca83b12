/*
 * Loads a merchant and its cards from the local CardBox and MerchantBox stores into LiveData,
 * copies one chosen card into the shared ActiveSession, refreshes a card balance from the server
 * and works out a location search term. loadCardsDetails is the main loader: it posts the card,
 * name, logo, barcode and search values and sets both the private merchantId and
 * ActiveSession.merchantId. loadActiveSession reads logo and name back from the LiveData, so it
 * relies on loadCardsDetails having run and its posts having been delivered. Results that are not
 * LiveData leave through the replaceable callback properties.
 */
package com.zalvomex.moola.viewmodels

import android.app.Application
import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.decryptString
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moola.ui.common.utils.EncryptUtils
import com.zalvomex.moolaapi.database.Card
import com.zalvomex.moolaapi.database.CardBox
import com.zalvomex.moolaapi.database.MerchantBox
import com.zalvomex.moolaapi.model.BalanceCheck
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.ApiErrorResponse
import com.zalvomex.moolaapi.net.callApi

import timber.log.Timber

class MerchantViewModel(app: Application) : CardViewModel(app) {
    /**
     * These are filled with postValue, so observers see a new value only after the main thread
     * handles the post, and reading value straight after posting can still return the old one.
     */
    var logo = MutableLiveData<String>()
    var locationSearchTerm = MutableLiveData<String>()
    var balanceCheck = MutableLiveData<BalanceCheck>()
    var barcodeStatus = MutableLiveData<String>()
    var hasMarketplace = MutableLiveData<Boolean>()
    /**
     * Holds -1 until loadCardsDetails replaces it, possibly with null.
     */
    private var merchantId: Long? = -1L

    // Callbacks that callers can replace; they do nothing by default
    var checkBalanceOnError = { _: Int, _: ApiErrorResponse? -> }
    var checkBalanceOnException = { e: Exception -> }
    var checkBalanceOnTimeout = { }
    var locationSearchNameGot = { searchTerm: String? -> }

    /**
     * Inside run, unqualified names resolve to ActiveSession first because its receiver is the
     * innermost, which is why the view model's logo and name need this@MerchantViewModel. Barcode,
     * display number and PIN are decrypted before they are stored in the session.
     */
    fun loadActiveSession(card: Card) {
        ActiveSession.run {
            if (card.merchant != null) {
                logoUrl = this@MerchantViewModel.logo.value
                // loadCardsDetails posts the cards before the name, so the card's own merchant
                // name stands in until the posted name has arrived.
                cardName = this@MerchantViewModel.name.value ?: card.merchant?.companyName ?: cardName
                merchantId = card.merchant?.id
                customMerchantId = card.merchant?.customMerchantId
            } else {
                card.name?.let { cardName = it }
                logoUrl = null
                merchantId = null
                customMerchantId = null
            }
            cardId = card.cardId
            barcode = card.barcodeNo.decryptString
            displayCard = card.displayCardNo?.decryptString
            barcodeFormat = card.barcodeType
            pincode = card.pinCode?.decryptString
            notes = card.notes
            balanceInCents = card.balanceInCents
            dateExpired = card.dateExpired
            dateCreated = card.dateCreated
            type = card.frontImgSource
            dealId = card.dealId

            if (card.frontImgPath != null) {
                frontImgId = card.frontImgId
                frontImgPath = card.frontImgPath
                frontBmp =
                        // Only images from the "User" source are stored encrypted
                        if (type == "User") {
                            EncryptUtils.getBmpFromEncryptedFile(frontImgPath!!)
                        } else {
                            EncryptUtils.getBmpFromFile(frontImgPath!!)
                        }
            } else {
                frontImgId = null
                frontImgPath = null
                frontBmp = null
            }

            // apply returns the non-null path, so the elvis branch runs only when backImgPath is
            // null; the back image is read with getBmpFromEncryptedFile whatever the type is.
            card.backImgPath?.apply {
                backImgId = card.backImgId
                backImgPath = card.backImgPath
                backBmp = EncryptUtils.getBmpFromEncryptedFile(backImgPath!!)
            } ?: apply {
                backBmp = null
                backImgId = null
                backImgPath = null
            }
        }
    }

    override fun loadCardsDetails(context: Context, customMerchantId: String) {
        val merchant = MerchantBox.getMerchantFromCustomId(customMerchantId)
        val cardList = CardBox.getCardFromCustomMerchantId(customMerchantId)
        Timber.d("cardsFromCustomMerchantId: $customMerchantId, $cardList")
        cards.postValue(cardList)

        barcodeStatus.postValue(merchant?.barcodeStatus)
        balanceCheck.postValue(merchant?.balanceCheck)
        // With no merchant row, the id is null when the card list is empty;
        // the fallback stores a card id, not a merchant id.
        merchantId = merchant?.id ?: cardList.firstOrNull()?.id
        // Falls back to "Code128" when no merchant row matches.
        this.barcodeType = merchant?.defaultBarcodeType ?: "Code128"
        // Queries the cards a second time rather than reusing cardList; the name is null if
        // no card matches.
        val companyName = merchant?.companyName ?: CardBox.getCardFromCustomMerchantId(customMerchantId).firstOrNull()?.name
        name.postValue(companyName)
        logo.postValue(merchant?.logoFilename)
        hasMarketplace.postValue(merchant?.hasMarketPlace)
        // Online-only merchants get the literal "N/A"; otherwise the merchant's search term, then
        // the company name, which may itself be null.
        locationSearchTerm.postValue(
                if (merchant?.onlineOnly == true) {
                    "N/A"
                }
                else {
                    merchant?.locationSearchTerm ?: companyName
                }
        )
        // The private field and the session receive the same value, including any fallback.
        ActiveSession.merchantId = merchantId
    }

    override fun checkGiveXBalance(context: Context, cardId: Long) {
        // The dialog arguments are evaluated here, when the request is built, not when an error
        // occurs. The error, exception and timeout lambdas read the callback properties at the
        // moment they fire, so a handler assigned after this call but before the response is still
        // used.
        callApi(
                onSuccess = { cardRemoteJson ->
                        cardRemoteJson?.also {
                            // The balance is saved under the cardId argument, while the reload
                            // finds the merchant through the card id in the response; if that card
                            // has no merchant or custom id, nothing is posted.
                            CardBox.updateCardBalance(cardId, it.balanceInCents)
                            // Reloads cards by the merchant's custom merchant id.
                            CardBox.getCardFromId(it.cardId)?.merchant?.customMerchantId?.also { mId -> cards.postValue(CardBox.getCardFromCustomMerchantId(mId)) }
                        }
                },
                onError = { errorCode, errorResponse -> checkBalanceOnError(errorCode, errorResponse) },
                onException = { e -> checkBalanceOnException(e) },
                onTimeout = { checkBalanceOnTimeout() },
                showProgressBar = false,
                isInternetConnected = AppUtils.isNetworkConnected(context),
                riskifiedLog = false,
                dialogServiceUnavailable = DialogUtils.showServiceUnavailableMarketplaceDialog(context),
                dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(context, context.applicationContext),
                apiMethod = { syncCheckGiveXBalanceAsync(accessToken = Prefs.accessToken, id = cardId) }
        )
    }

    fun clearLiveData() {
        // Only barcodeStatus is reset; the other LiveData keep their values.
        barcodeStatus.postValue(null)
    }

    /**
     * Unlike loadCardsDetails, an online-only merchant gives null here instead of "N/A", as does
     * an unknown id; the result goes straight to locationSearchNameGot on the calling thread.
     */
    fun loadMerchantLocation(merchantId: String) {
        val merchant = MerchantBox.getMerchantFromCustomId(merchantId)
        var searchTerm: String? = null
        val companyName = merchant?.companyName
        // Online-only merchants get no search term
        if (merchant?.onlineOnly != true) {
            searchTerm = merchant?.locationSearchTerm ?: companyName
        }
        locationSearchNameGot(searchTerm)
    }
}
