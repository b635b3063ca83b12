/*
 * Declares the consumer REST endpoints as a Retrofit interface and builds a working instance of
 * it. Each method maps to one HTTP verb and path and sends a versioned vendor media type in the
 * Content-Type header. Where the server needs a session, it also sends the token in the
 * X-Auth-Token header. Each returns a Deferred Response that the caller awaits and then checks for
 * success and body. The companion object picks the host from Prefs.isPROD, asks WebEngine for a
 * Retrofit on that host and its OkHttp client, and creates the proxy. It also holds process-wide
 * profile fields and a logout callback, which stays a no-op until init is called.
 */
package com.zalvomex.moolaapi.net

import android.content.Context
import android.graphics.Bitmap

import com.zalvomex.moolaapi.database.Deal
import com.zalvomex.moolaapi.database.OrderHistoryItem
import com.zalvomex.moolaapi.model.CardsPage
import com.zalvomex.moolaapi.model.ChangeGiftRequest
import com.zalvomex.moolaapi.model.CheckBalance
import com.zalvomex.moolaapi.model.ClaimGiftRequest
import com.zalvomex.moolaapi.model.ClaimGiftResponse
import com.zalvomex.moolaapi.model.CreditCard
import com.zalvomex.moolaapi.model.CuratedDealsRequest
import com.zalvomex.moolaapi.model.CuratedDealsResponse
import com.zalvomex.moolaapi.model.DealsApiResponse
import com.zalvomex.moolaapi.model.DealsCount
import com.zalvomex.moolaapi.model.DeviceInfoRequest
import com.zalvomex.moolaapi.model.HandShakeCard
import com.zalvomex.moolaapi.model.Invoice
import com.zalvomex.moolaapi.model.ListOfOrganizationEvents
import com.zalvomex.moolaapi.model.ListOfSyncCardResponses
import com.zalvomex.moolaapi.model.MoolaPaymentMethod
import com.zalvomex.moolaapi.model.MyProfilePage
import com.zalvomex.moolaapi.model.NewSearchResultPage
import com.zalvomex.moolaapi.model.OrderHistoryResponse
import com.zalvomex.moolaapi.model.OrderRequest
import com.zalvomex.moolaapi.model.OrderSummaryResponse
import com.zalvomex.moolaapi.model.PaymentCardVerificationRequest
import com.zalvomex.moolaapi.model.PaymentMethod
import com.zalvomex.moolaapi.model.PaymentMethodsResponse
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.model.PromoCodeRequest
import com.zalvomex.moolaapi.model.PromoCodeResponse
import com.zalvomex.moolaapi.model.ScarcityRules
import com.zalvomex.moolaapi.model.SyncCard
import com.zalvomex.moolaapi.model.SyncFavouritedMerchants
import com.zalvomex.moolaapi.model.SyncFavouritedMerchantsResponses
import com.zalvomex.moolaapi.model.SyncUserInterestedCategories

import kotlinx.coroutines.Deferred

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit turns each method into a request from its annotations. Default arguments are filled in
 * by the Kotlin caller before the proxy sees the call, so callers may omit the Content-Type value.
 * Retrofit leaves out any header whose value is null, so passing a null accessToken sends the
 * request with no session header.
 */
interface Api {
    /**
     * Authentication endpoints
     */
    @POST( "consumer-api/users")
    fun registerAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.user.v1+json",
        @Body request: AuthRequest
    ): Deferred<Response<AuthResponse>>

    /**
     * Same path root, media type and AuthRequest body as registration; only the activate sub-path
     * differs, so the server tells the steps apart by URL alone.
     */
    @POST( "consumer-api/users/activate")
    fun activateAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.user.v1+json",
        @Body request: AuthRequest
    ): Deferred<Response<AuthResponse>>

    /**
     * Reuses the AuthRequest and AuthResponse shapes of registration, so callers fill only the
     * fields this step needs.
     */
    @POST( "consumer-api/users/resend-activation-email")
    fun resentActivationEmailAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.user.v1+json",
        @Body request: AuthRequest
    ): Deferred<Response<AuthResponse>>


    /**
     * Login posts to the sessions collection; logoutAsync below ends the session with a DELETE on
     * the same path.
     */
    @POST( "consumer-api/sessions")
    fun loginAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.user.v1+json",
        @Body request: AuthRequest
    ): Deferred<Response<AuthResponse>>

    /**
     * Response<Void> carries no body, so callers can judge the result only from the status code
     * and headers.
     */
    @DELETE( "consumer-api/sessions")
    fun logoutAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.user.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?
    ): Deferred<Response<Void>>

    /**
     * The body decodes to a Boolean, so a null body on a non-success response must be handled
     * before the value is read.
     */
    @POST( "consumer-api/users/forgot-password")
    fun resetPasswordAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.user.v1+json",
        @Body request: AuthRequest
    ): Deferred<Response<Boolean>>

    /**
     * Sends no body; the account to delete is chosen only by the token header, so a null token
     * leaves the server nothing to identify it by.
     */
    @DELETE("consumer-api/users")
    fun deleteAccountAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.user.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?
        ): Deferred<Response<Boolean>>



    /**
     *  HomeCards endpoints
     */

    @GET("consumer-api/my-cards")
    fun fetchHomeCardsAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.card.v2+json",
        @Header(ACCESS_TOKEN) accessToken: String?
    ): Deferred<Response<CardsPage>>



    /**
     *  CuratedDeals endpoints
     */

    @POST("consumer-api/curateddeals")
    fun getCuratedDealsAsync(
        @Header(CONTENT_TYPE) contextType: String = "application/vnd.moola.deal.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Body request: CuratedDealsRequest
    ): Deferred<Response<CuratedDealsResponse>>


    /**
     *  Profile endpoints
     */

    @GET("consumer-api/my-profile")
    fun fetchProfileAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.user.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?
    ): Deferred<Response<MyProfilePage>>

    /**
     * Reads the same payment-methods collection that addNewCCAsync posts to and
     * deletePaymentMethodsAsync removes from.
     */
    @GET("consumer-api/my-profile/payment-methods")
    fun fetchPaymentMethodsAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.user.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?
    ): Deferred<Response<PaymentMethodsResponse>>

    /**
     * PUT replaces the favourites set with the list in the body rather than adding to it. The
     * reply type differs from the request type.
     */
    @PUT("consumer-api/my-profile/favourites")
    fun syncFavouritedMerchantsAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.user.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Body syncFavouritedMerchants: SyncFavouritedMerchants
    ): Deferred<Response<SyncFavouritedMerchantsResponses>>



    /**
     * The reply uses the same type as the request, so a caller can store the returned interests in
     * place of what it sent.
     */
    @PUT("consumer-api/my-profile/interests")
    fun syncInterestedCategoriesAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.user.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Body syncUserInterestedCategories: SyncUserInterestedCategories
    ): Deferred<Response<SyncUserInterestedCategories>>


    /**
     * The new card comes back as a MoolaPaymentMethod, whose id is the Long later passed to
     * deletePaymentMethodsAsync.
     */
    @POST("consumer-api/my-profile/payment-methods")
    fun addNewCCAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.user.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Body addCC: CreditCard
    ): Deferred<Response<MoolaPaymentMethod>>


    /**
     * The reply is kept as a raw ResponseBody, so nothing is parsed. A caller that reads it must
     * close it to free the connection.
     */
    @DELETE("consumer-api/my-profile/payment-methods/{id}")
    fun deletePaymentMethodsAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.user.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Path("id") id: Long
    ): Deferred<Response<ResponseBody>>

    /**
     * Adds a connection using the same AuthRequest type as the login endpoints; success is a
     * Boolean body.
     */
    @POST("consumer-api/my-profile/connections")
    fun addConnectionAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.user.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Body request: AuthRequest
    ): Deferred<Response<Boolean>>

    /**
     * The connection id is an Int here, while payment-method and order ids in this interface are
     * Long.
     */
    @DELETE("consumer-api/my-profile/connections/{id}")
    fun deleteConnectionAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.user.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Path("id") id: Int
    ): Deferred<Response<Boolean>>

    /**
     * PUT replaces the stored event list with the given ListOfOrganizationEvents; the reply is
     * left unparsed.
     */
    @PUT("consumer-api/my-profile/events")
    fun syncOrganizationDataAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.user.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Body request: ListOfOrganizationEvents
    ): Deferred<Response<ResponseBody>>

    /**
     * PATCH changes only the profile fields carried by DeviceInfoRequest; other profile data stays
     * as it was.
     */
    @PATCH("consumer-api/my-profile")
    fun patchProfileAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.user.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Body request: DeviceInfoRequest
    ): Deferred<Response<ResponseBody>>




    /**
     * Order endpoints
     */

    @POST("consumer-api/orders/{id}/payment-methods/verifications")
    fun startPaymentMethodVerificationAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.orders.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Path("id") id: Long,
        @Body request: PaymentCardVerificationRequest
    ): Deferred<Response<PaymentMethod>>

    /**
     * Uses the same path and body type as startPaymentMethodVerificationAsync. POST starts the
     * check and this PUT completes it for the same order id, so the start call must come first.
     */
    @PUT("consumer-api/orders/{id}/payment-methods/verifications")
    fun verifyPaymentMethodVerificationAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.orders.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Path("id") id: Long,
        @Body request: PaymentCardVerificationRequest
    ): Deferred<Response<PaymentMethod>>


    /**
     * Retrofit repeats a List query once per element, so dealIds [3, 7] give dealId=3&dealId=7.
     * With encoded = true the values are sent as given, without further URL-encoding.
     */
    @GET( "consumer-api/orders/scarcity-rules")
    fun getScarcityRulesAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.orders.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Query(value = "dealId", encoded = true) dealIds: List<Long>,
        @Query(value = "deviceId", encoded = true) deviceId: String
    ): Deferred<Response<ScarcityRules>>

    /**
     * Shares the pageable path with getOrdersByPageAsync but filters by repeated targetId values
     * instead of paging. An empty list adds no targetId parameter.
     */
    @GET("consumer-api/orders/pageable")
    fun getOrdersByIdAsync(
        @Header(CONTENT_TYPE) contextType: String = "application/vnd.moola.orders.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Query(value = "targetId", encoded = true) targetIds: List<Long>
    ): Deferred<Response<OrderHistoryResponse>>



    /**
     * Retrofit rejects a null path value with an exception while building the request, so the null
     * default cannot be left in place on a real call.
     */
    @GET( "consumer-api/orders/{id}/invoice")
    fun getInvoiceByIdAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.orders.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Path("id") id: String? = null
    ): Deferred<Response<Invoice>>

    /**
     * Returns a single OrderHistoryItem, the same type placeOrderAsync returns. A null id fails
     * the same way as in getInvoiceByIdAsync.
     */
    @GET("consumer-api/orders/{id}")
    fun getOrderHistoryByIdAsync(
        @Header(CONTENT_TYPE) contextType: String = "application/vnd.moola.orders.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Path("id") id: String? = null
    ): Deferred<Response<OrderHistoryItem>>

    /**
     * Sends no query parameters; the order set is chosen by the processing path and the token.
     */
    @GET("consumer-api/orders/processing")
    fun getProcessingOrderHistoryAsync(
        @Header(CONTENT_TYPE) contextType: String = "application/vnd.moola.orders.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?
    ): Deferred<Response<OrderHistoryResponse>>


    /**
     * Without an explicit size the query carries size=20. Passing null drops the size parameter,
     * because Retrofit leaves out null query values.
     */
    @GET("consumer-api/orders/pageable")
    fun getOrdersByPageAsync(
        @Header(CONTENT_TYPE) contextType: String = "application/vnd.moola.orders.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Query("page") page: Int,
        @Query("size") size: Int? = 20
    ): Deferred<Response<OrderHistoryResponse>>



    /**
     * The created order comes back as an OrderHistoryItem, the same shape the history endpoints
     * return.
     */
    @POST( "consumer-api/orders")
    fun placeOrderAsync(
        @Header(CONTENT_TYPE) contextType: String = "application/vnd.moola.orders.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Body request: OrderRequest
    ): Deferred<Response<OrderHistoryItem>>


    /**
     * Needs only the token; the summary covers whatever orders the session owns.
     */
    @GET("consumer-api/orders/summary")
    fun getOrderSummaryAsync(
        @Header(CONTENT_TYPE) contextType: String = "application/vnd.moola.orders.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?
    ): Deferred<Response<OrderSummaryResponse>>


    /**
     * Merchant endpoints
     */
    @GET("consumer-api/merchants")
    fun fetchAllMerchantsForSearchAsync(
        @Header("Content-Type") contentType: String = "application/vnd.moola.merchant.v2+json",
        @Query(value = "timestamp", encoded = true) timestamp: Long? = 0
    ): Deferred<Response<NewSearchResultPage>>

    /**
     * Same path as fetchAllMerchantsForSearchAsync, but with a token and onlyCustom=true by
     * default. The token is the first parameter here, so calls that pass arguments by position
     * must follow that order.
     */
    @GET("consumer-api/merchants")
    fun fetchAllCustomMerchantsAsync(
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Header("Content-Type") contentType: String = "application/vnd.moola.merchant.v2+json",
        @Query(value = "onlyCustom", encoded = false) onlyCustom: Boolean? = true
    ): Deferred<Response<NewSearchResultPage>>


    /**
     * Sends no token header, so the count can be fetched before login; country is required.
     */
    @GET("consumer-api/deals/count")
    fun getCountOfDealsAsync(
        @Header(CONTENT_TYPE) contextType: String = "application/vnd.moola.deal.v1+json",
        @Query(value = "country", encoded = true) country: String
    ): Deferred<Response<DealsCount>>


    /**
     * The reply decodes straight into the Deal type from the database package.
     */
    @GET( "consumer-api/deals/{id}")
    fun getDealsFromDealIdAsync(
        @Header(CONTENT_TYPE) contextType: String = "application/vnd.moola.deal.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Path("id") id: Long,
        @Query(value = "country", encoded = true) country: String
    ): Deferred<Response<Deal>>



    /**
     * The merchant id goes into the path and country into the query, for example
     * deals/merchants/42?country=CA.
     */
    @GET("consumer-api/deals/merchants/{id}")
    fun getDealsFromMerchantIdAsync(
        @Header(CONTENT_TYPE) contextType: String = "application/vnd.moola.deal.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Path("id") id: Long,
        @Query(value = "country", encoded = true) country: String
    ): Deferred<Response<DealsApiResponse>>


    /**
     * A null keyword or sortBy is left out of the query, so the default call sends only country.
     */
    @GET("consumer-api/deals")
    fun getDealsForSearchAndLandingAsync(
        @Header(CONTENT_TYPE) contextType: String = "application/vnd.moola.deal.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Query(value = "keyword", encoded = true) keyword: String? = null,
        @Query(value = "sortBy", encoded = true) sortBy: String? = null,
        @Query(value = "country", encoded = true) country: String
    ): Deferred<Response<DealsApiResponse>>


    /**
     * The promo code has its own vendor media type, separate from the order and deal types.
     */
    @POST("consumer-api/promo-codes")
    fun applyPromoCodeAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.promoCode.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Body request: PromoCodeRequest
    ): Deferred<Response<PromoCodeResponse>>


    /**
     * Uses POST with no body; the card is named only by the path id.
     */
    @POST("consumer-api/my-cards/{id}/check-balance")
    fun syncCheckGiveXBalanceAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.card.v2+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Path("id") id: Long
    ): Deferred<Response<CheckBalance>>


    /**
     * PUT sends the SyncCard to the my-cards collection, and the reply is a
     * ListOfSyncCardResponses.
     */
    @PUT("consumer-api/my-cards")
    fun syncMyCardsAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.card.v2+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Body syncCard: SyncCard
    ): Deferred<Response<ListOfSyncCardResponses>>



    /**
     * Response<Void> means success is read from the status code alone.
     */
    @PUT("consumer-api/my-cards/handshake")
    fun syncUpdateHandShakeCardsAsync(
        @Header(CONTENT_TYPE) contentType: String = "application/vnd.moola.card.v2+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Body handShakeCard: HandShakeCard
    ): Deferred<Response<Void>>


    /**
     * A null token is left out of the query, so the request then goes out with no token parameter.
     */
    @GET("consumer-api/gifts")
    fun getGiftInformationAsync(
        @Header(CONTENT_TYPE) contextType: String = "application/vnd.moola.gift.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Query(value = "token", encoded = true) token: String? = null
    ): Deferred<Response<ClaimGiftResponse>>



    /**
     * PATCH on the gifts collection with a ClaimGiftRequest; the reply is left unparsed.
     */
    @PATCH("consumer-api/gifts")
    fun claimGiftAsync(
        @Header(CONTENT_TYPE) contextType: String = "application/vnd.moola.gift.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Body request: ClaimGiftRequest
    ): Deferred<Response<ResponseBody>>

    /**
     * Uses the orders media type, not the gift one, since the path sits under an order id.
     */
    @POST("consumer-api/orders/{id}/gifts")
    fun updateClaimGiftInformationAsync(
        @Header(CONTENT_TYPE) contextType: String = "application/vnd.moola.orders.v1+json",
        @Header(ACCESS_TOKEN) accessToken: String?,
        @Path("id") id: Long,
        @Body request: ChangeGiftRequest
    ): Deferred<Response<ResponseBody>>



    /***
     * settings endpoints
     *
     */

    @GET( "consumer-api/settings")
    fun getSettingsAsync(
        @Header(CONTENT_TYPE) contextType: String = "application/vnd.moola.settings.v1+json",
        @Query(value = "deviceType", encoded = true) deviceType: String,
        @Query(value = "country", encoded = true) country: String
    ): Deferred<Response<SettingsResponse>>


    /**
     *  get Version of JSON
     */
    @GET( "versions/android.json")
    fun getVersionJsonAsync(): Deferred<Response<versionJSON>>


    /**
     * Shared by all callers for the life of the process; nothing here is tied to an instance.
     */
    companion object {
        // Header name used by every endpoint that needs a session.
        const val ACCESS_TOKEN = "X-Auth-Token"
        const val CONTENT_TYPE = "Content-Type"
        const val OWNER_KEY = "X-Owner-Key"
        const val SET_COOKIE = "Set-Cookie"
        const val IMAGE_BASE = "http://qa.giftcards.example/images"
        const val STAGING_IMAGE_BASE = "https://api-staging.giftcards.example/assets/images"
        const val PROD_IMAGE_BASE = "https://api.giftcards.example/assets/images"
        const val INFO_BASE = "http://qa.giftcards.example/documents/merchants"
        const val STAGING_INFO_BASE = "https://api-staging.giftcards.example/documents/merchants"
        const val PROD_INFO_BASE = "https://api.giftcards.example/documents/merchants"
        private const val LOCAL_HOST = "http://localhost:8080/"
        private const val BASE_URL = "http://api.qa.giftcards.example/"
        private const val STAGING_BASE_URL = "https://api-staging.giftcards.example/"
        private const val PROD_BASE_URL = "https://api.giftcards.example/"

        // Mutable process-wide value; it holds this placeholder until some caller assigns a name.
        var profileName = "No Name"
        // Null until assigned.
        var avatar: Bitmap? = null


        // Starts as a no-op, so logout does nothing until init supplies a handler.
        var onLogout: (Context) -> Unit =  {

        }

        // Replaces any earlier handler; calling init again with no argument resets it to a no-op.
        fun init(onLogout: (Context) -> Unit = { }) {
            this.onLogout = onLogout
        }


        // "stage" and "dev" pick their own hosts; anything else, including no value, uses production
        private fun apiInst() = with(WebEngine.getRetrofit(when (Prefs.isPROD) {
            "stage" -> {
                // Used when Prefs.isPROD is "stage".
                STAGING_BASE_URL
            }
            "dev" -> {
                // Used when Prefs.isPROD is "dev".
                BASE_URL
            }
            else -> {
                // Catches every other value, so a mistyped setting silently uses this host.
                PROD_BASE_URL
            }
        }, WebEngine.okHttpClient)) {
            // Builds the proxy from the interface's annotations. Retrofit's create returns a new
            // proxy on every call.
            create(Api::class.java)
        }

        // Reads Prefs.isPROD on every call, so a changed setting takes effect with the next
        // instance. Instances fetched earlier keep their old host.
        fun getInstance(): Api {
            return apiInst()
        }

        // Passes the context to whatever handler init last stored.
        fun logout(context: Context) = onLogout(context)
    }

}
