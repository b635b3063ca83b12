/*
 * Runs profile and connection requests for the profile screens and reports their outcomes through
 * LiveData fields and replaceable callback properties. Each method builds success, error and
 * exception handlers plus progress and error dialogs from the given Context, then hands them to
 * callApi or callWithResponseApi with a lambda that issues the request. Profile data flows from
 * loadProfile into ProfileBox, after which the current profileLoaded callback runs.
 * loadConnectionsToVariable and changeEmail both reassign profileLoaded, so whichever ran last
 * decides what happens when a profile arrives.
 */
package com.zalvomex.moola.viewmodels

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.zalvomex.moola.ui.common.EventType
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moolaapi.common.Const
import com.zalvomex.moolaapi.database.ProfileBox
import com.zalvomex.moolaapi.model.Connections
import com.zalvomex.moolaapi.model.MyProfilePage
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.model.SyncFavouritedMerchants
import com.zalvomex.moolaapi.model.SyncFavouritedMerchantsResponses
import com.zalvomex.moolaapi.model.SyncUserInterestedCategories
import com.zalvomex.moolaapi.net.ApiErrorResponse
import com.zalvomex.moolaapi.net.AuthRequest
import com.zalvomex.moolaapi.net.Reason
import com.zalvomex.moolaapi.net.callApi
import com.zalvomex.moolaapi.net.callWithResponseApi

import timber.log.Timber

/**
 * Screens observe the LiveData fields and assign the function properties to receive results; every
 * callback defaults to doing nothing.
 */
class ProfileViewModel(val app: Application) : AndroidViewModel(app) {

    /**
     * Declared but never posted to by any method in this class.
     */
    var myProfilePage: MutableLiveData<MyProfilePage> = MutableLiveData()

    /**
     * Receives the server's reason whenever loadProfile's request fails with an error response;
     * the posted value can be null.
     */
    var reason: MutableLiveData<Reason> = MutableLiveData()

    /**
     * Holds only the connections whose type is "Email", as posted by loadConnectionsToVariable.
     */
    var emailConnections: MutableLiveData<List<Connections>> = MutableLiveData()

    /**
     * Read at the moment loadProfile's success handler runs, so the latest assignment wins.
     */
    var profileLoaded: () -> Unit = {}

    /**
     * Invoked from loadProfile's onApiFinished handler.
     */
    var profileFinished: () -> Unit = {}

    var deleteConnectionsSuccessful: () -> Unit = {}

    var sendEmailSuccessful: (email: String?) -> Unit = {}

    var changeEmailSuccessful: () -> Unit = {}

    var changeEmailFailed: () -> Unit = {}

    var emailAlreadyExists: (message: String?) -> Unit = {}

    var updateDisconnectView: (canDisconnect: Boolean) -> Unit = {}

    fun callApiToSendEmail(context: Context, email: String?) {
        // The analytics event is logged before the request is made, so it records attempts rather
        // than successes.
        GoogleAnalytics.log(EventType.resend_activation_email)
        // Success hands the caller's original email back to the screen; error and exception
        // outcomes are only logged and give the screen no callback.
        callWithResponseApi(
            { sendEmailSuccessful(email) },
            { code: Int, errorResponse: ApiErrorResponse? ->
                Timber.e("Error to retrieving cards => $errorResponse")
            },
            { exception: Exception ->
                Timber.e("FAILED to retrieving cards => ${exception.message}")
            },
            { },
            showProgressBar = true,
            isInternetConnected = AppUtils.isNetworkConnected(context),
            dialogProgressCircle = DialogUtils.showProgressCircleDialog(context),
            dialogServiceUnavailable = DialogUtils.showServiceUnavailableDialog(context),
            dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(context, context.applicationContext),
            dialogConnectivity = DialogUtils.showConnectivityDialog(context),
            apiMethod = {
                resentActivationEmailAsync(
                    request = AuthRequest(email = email)
                )
            }
        )
    }

    /**
     * Only a successful deletion reaches the screen; errors, exceptions and the fourth callback
     * are empty lambdas.
     */
    fun deleteConnections(context: Context, id: Int) {
        callApi(
            { deleteConnectionsSuccessful() },
            { _: Int, _: ApiErrorResponse? -> },
            { },
            { },
            showProgressBar = true,
            isInternetConnected = AppUtils.isNetworkConnected(context),
            dialogProgressCircle = DialogUtils.showProgressCircleDialog(context),
            dialogServiceUnavailable = DialogUtils.showServiceUnavailableDialog(context),
            dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(context, context.applicationContext),
            dialogConnectivity = DialogUtils.showConnectivityDialog(context)
        ) {
            deleteConnectionAsync(
                accessToken = Prefs.accessToken,
                id = id
            )
        }
    }

    fun loadConnectionsToVariable(context: Context) {
        // The profile is requested before profileLoaded is reassigned below; the new handler is
        // the one used for any success processed after this assignment.
        loadProfile(context, true)
        profileLoaded = {
            ProfileBox.getMyConnections()?.let {
                // If ProfileBox returns null, the LiveData keeps its previous value.
                emailConnections.postValue(it.filter { it.type == "Email" })
            }

            // Disconnecting is allowed only while more than one connection remains besides pending email activations
            ProfileBox.getMyConnections()?.let {
                // For example, four connections with one pending email activation give a count of
                // 3, and the disconnect view is enabled only if 3 exceeds
                // Const.MIN_CONNECTION_TO_DISCONNECT.
                val allConnectionsSize = it.size
                val pendingActivationEmailSize = it.count { it.type == "Email" && it.isPendingActivation() }
                val count = allConnectionsSize - pendingActivationEmailSize
                updateDisconnectView.invoke(count > Const.MIN_CONNECTION_TO_DISCONNECT)
            }

        }
    }

    /**
     * Adds a connection using the request and, on success, refreshes the profile before reporting
     * success.
     */
    fun changeEmail(context: Context, request: AuthRequest) {
        // The profile is reloaded with progress shown, and profileLoaded is replaced so
        // changeEmailSuccessful fires only after the refreshed profile has been stored; this
        // replaces any handler set by loadConnectionsToVariable.
        val success: (Boolean?) -> Unit = {
            loadProfile(context, true)
            profileLoaded = {
                changeEmailSuccessful()
            }
        }

        // A null error response counts as a generic failure, as does any error other than the
        // email-already-exists case.
        val error: (Int, ApiErrorResponse?) -> Unit = { _, errorResponse ->
            if (errorResponse != null && errorResponse.isEmailAlreadyExistsError()) {
                // The message may be null when the response carries no reason.
                emailAlreadyExists.invoke(errorResponse.reason?.message)
            } else changeEmailFailed()
        }

        // Exceptions are treated the same as a generic API error from the screen's point of view.
        val exception: (Exception) -> Unit = {
            changeEmailFailed()
            it.printStackTrace()
            Timber.e("err %s", Unit)
        }
        val onProfileValidation: () -> Unit = {

        }

        callApi(
            success,
            error,
            exception,
            onProfileValidation,
            showProgressBar = true,
            isInternetConnected = AppUtils.isNetworkConnected(context),
            dialogProgressCircle = DialogUtils.showProgressCircleDialog(context),
            dialogServiceUnavailable = DialogUtils.showServiceUnavailableDialog(context),
            dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(context, context.applicationContext),
            dialogConnectivity = DialogUtils.showConnectivityDialog(context)
        ) {
            addConnectionAsync(
                accessToken = Prefs.accessToken,
                request = request
            )
        }
    }

    /**
     * showProgress must not be null: the !! below throws if null is passed explicitly, although
     * the default is false.
     */
    fun loadProfile(
        context: Context,
        showProgress: Boolean? = false
    ) {
        // A null profile is logged but neither stored nor reported, so profileLoaded does not run
        // in that case.
        val success: (MyProfilePage?) -> Unit = {
            Timber.d(it.toString())
            it?.let { profile ->
                ProfileBox.putMyProfileIntoObjectBox(profile)
                profileLoaded()
            }
        }
        // Any error response, including one whose reason is null, is posted to reason.
        val error: (Int, ApiErrorResponse?) -> Unit = { _, errorResponse ->
            Timber.e("Error to retrieving cards => $errorResponse")
            reason.postValue(errorResponse?.reason)
        }
        val exception: (Exception) -> Unit = {
            Timber.e("FAILED to retrieving cards => ${it.message}")
        }

        val onProfileValidation: () -> Unit = {

        }

        // Passed to callApi as the onApiFinished handler.
        val onApiFinished: () -> Unit = {
            profileFinished()
        }
        // Unlike the other calls, no connectivity dialog is supplied here.
        callApi(
            success,
            error,
            exception,
            onProfileValidation,
            onApiFinished,
            showProgress!!,
            AppUtils.isNetworkConnected(context),
            dialogProgressCircle = DialogUtils.showProgressCircleDialog(context),
            dialogServiceUnavailable = DialogUtils.showServiceUnavailableDialog(context),
            dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(context, context.applicationContext)
        ) {
            fetchProfileAsync(
                accessToken = Prefs.accessToken
            )
        }

    }

    /**
     * Pushes the locally stored favourited merchants to the server; all outcome handlers are empty
     * and no progress bar is shown.
     */
    fun updateFavourites(context: Context) {
        callApi<SyncFavouritedMerchantsResponses>(
            onSuccess = {

            },
            onError = { _, _ ->

            },
            onException = {
            },
            onTimeout = {

            },
            showProgressBar = false,
            isInternetConnected = AppUtils.isNetworkConnected(context),
            dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(context, context.applicationContext),
            apiMethod = {
                syncFavouritedMerchantsAsync(
                    accessToken = Prefs.accessToken,
                    syncFavouritedMerchants = SyncFavouritedMerchants(
                        favouritedMerchants = ProfileBox.getFavouritedMerchants()
                    )
                )
            }
        )
    }

    /**
     * Sends the given interests and, on success, stores the interests the server returns rather
     * than the list that was sent.
     */
    fun updateInterestings(context: Context, interests: List<String>) {
        callApi<SyncUserInterestedCategories>(
            onSuccess = { categories ->
                ProfileBox.updateUserInterestedCategories(categories?.userSelectedInterests)
            },
            onError = { _, _ ->

            },
            onException = {
            },
            onTimeout = {

            },
            showProgressBar = false,
            isInternetConnected = AppUtils.isNetworkConnected(context),
            dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(context, context.applicationContext),
            apiMethod = {
                syncInterestedCategoriesAsync(
                    accessToken = Prefs.accessToken,
                    syncUserInterestedCategories = SyncUserInterestedCategories(
                        userSelectedInterests = interests.toMutableList()
                    )
                )
            }
        )
    }

}
