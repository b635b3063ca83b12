/*
 * Shows the account settings screen with the stored account's user id and name, and with its
 * email, Facebook and Google connections. It also offers buttons to add or remove connections, log
 * out, or delete the account. Each resume first draws the screen from locally stored ProfileBox
 * and Prefs data through loadProfile, then asks ProfileViewModel for a server refresh whose
 * profileLoaded callback runs loadProfile again. Adding Google or Facebook launches that
 * provider's sign-in, whose result returns through onActivityResult, and connectTo posts the
 * resulting token. Removing a connection goes through a confirmation dialog to
 * deleteConnectionApi. The has*Connection flags written by loadProfile decide at click time what
 * the register buttons do.
 */
package com.zalvomex.moola.ui.fragments.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.MainActivity
import com.zalvomex.moola.ui.common.AutoLockActivity
import com.zalvomex.moola.ui.common.getDecryptString
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.viewmodels.ProfileViewModel
import com.zalvomex.moolaapi.common.Const
import com.zalvomex.moolaapi.database.ProfileBox
import com.zalvomex.moolaapi.model.ApiSession
import com.zalvomex.moolaapi.model.Connections
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.model.Profile
import com.zalvomex.moolaapi.net.AuthRequest
import com.zalvomex.moolaapi.net.callApi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class AccountFragment : Fragment() {
    /**
     * Set by loadProfile when a matching connection is found and cleared by resetViews; the
     * register-button listeners read these at tap time.
     */
    private var hasEmailConnection = false
    internal var hasFacebookConnection = false
    private var hasGoogleConnection = false
    /**
     * Only read in this class: when false, loadProfile writes the decrypted email into the name
     * field instead of the profile name.
     */
    var hasProfile = true
    /**
     * Rebuilt on every tap of the Google register button, just before its sign-in intent is
     * launched.
     */
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * Created only when the Facebook register button is tapped, so onActivityResult checks
     * isInitialized before forwarding, because reading an unset lateinit property throws.
     */
    internal lateinit var fbCallbackManager: CallbackManager

    /**
     * Scoped to this fragment; its single profileLoaded callback is replaced by whichever of
     * connectTo or loadProfileFromServer assigned it last.
     */
    private val profileViewModel: ProfileViewModel by lazy {
        ViewModelProvider(this).get(ProfileViewModel::class.java)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are attached once per view; they read the connection flags when tapped, not
        // when attached.
        loadOnClickListener()

    }



    override fun onResume() {
        super.onResume()

        // Cached data is rendered first so the screen fills at once; the server refresh below
        // redraws it when it completes.
        loadLogout()
        loadProfile()
        loadProfileFromServer()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Stamps AutoLockActivity.lastLoggedMills with the current time on every returning
        // activity result, before the request code is examined.
        AutoLockActivity.lastLoggedMills = System.currentTimeMillis()

        when {
            // Only the Google sign-in is told apart by request code; every other result is handed
            // to the Facebook CallbackManager, which dispatches to the FacebookCallback registered
            // in loadOnClickListener.
            requestCode == Const.GOOGLE_SIGN_IN_ACTIVITY_CODE -> {
                Timber.d("GOOGLE_SIGN_IN_ACTIVITY_CODE")
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleGoogleSignInResult(task)
            }

            else -> {
                Timber.d("onActivityResult $requestCode, $resultCode, ${data?.extras}")
                if (this::fbCallbackManager.isInitialized) {
                    fbCallbackManager.onActivityResult(requestCode, resultCode, data)
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }


    /**
     * The listener detaches itself from the button before logging out, so a second tap while
     * logout is running does nothing.
     */
    private val logoutOnClickListener: View.OnClickListener = View.OnClickListener {
        requireView().findViewById<LinearLayout>(R.id.btn_log_out)?.setOnClickListener(null)
        (context as MainActivity).logout()
    }

    /**
     * Sends the provider token to the server as a new connection for the current session. On
     * success it stores the provider name as Prefs.loginType, reloads the profile and redraws both
     * the connection rows and the log-out button. On an "already in use" error it signs out of
     * that provider locally and names the provider in a dialog; any other error is only logged.
     */
    private fun connectTo(request: AuthRequest) {

        callApi(
            onSuccess = {
                Prefs.loginType = request.method
                profileViewModel.loadProfile(requireContext(), true)
                profileViewModel.profileLoaded = {
                    loadProfile()
                    loadLogout()
                }
            },
            onError = { code, err ->
                Timber.e("err %s", err?.reason?.errorCode)

                var accountText: String? = null

                if (err?.isGoogleAlreadyInUseError() == true) {
                    // If both checks match, both providers are signed out and the dialog names
                    // Facebook, because the second assignment overwrites the first.
                    logoutGoogle()
                    accountText = "Google"
                }

                if (err?.isFacebookAlreadyInUserError() == true) {
                    logoutFacebook()

                    accountText = "Facebook"
                }

                if (accountText != null) {
                    // The dialog appears only for the two known conflicts; accountText stays null
                    // for every other error code.
                    DialogUtils.showAlertWithText(
                        requireContext(),
                        getString(R.string.something_already_registered_title, accountText),
                        getString(R.string.something_already_registered_subtext, accountText)
                    ).show()
                }
            },
            onException = {
                it.printStackTrace()
                Timber.e("err %s", Unit)
            },
            onTimeout = {
            },
            showProgressBar = true,
            isInternetConnected = AppUtils.isNetworkConnected(requireContext()),
            dialogProgressCircle = DialogUtils.showProgressCircleDialog(requireContext()),
            dialogServiceUnavailable = DialogUtils.showServiceUnavailableDialog(requireContext()),
            dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(requireContext(), requireContext().applicationContext),
            dialogConnectivity = DialogUtils.showConnectivityDialog(requireContext())
        ) {
            // The add-connection request uses the stored access token. The dialogs and the network
            // state passed above are built before callApi runs.
            addConnectionAsync(accessToken = Prefs.accessToken, request = request)
        }

    }

    private fun addGoogleConnection(idToken: String?) {
        // The idToken can be null when the account carries none; it is passed through unchanged.
        connectTo(AuthRequest(method = "Google", idToken = idToken))
    }


    private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult with ApiException::class throws that exception when sign-in fails or is
            // cancelled, and the catch block below only logs the status.
            val account = completedTask.getResult(ApiException::class.java)
            addGoogleConnection(account?.idToken)
        } catch (e: ApiException) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Timber.d("signInResult:failed: " + GoogleSignInStatusCodes.getStatusCodeString(e.statusCode))
        }

    }


    private fun logoutGoogle() {
        // Builds a client with the same id-token and email options as the register button and
        // signs out on the IO dispatcher; the returned Task is not observed.
        CoroutineScope(Dispatchers.IO).launch {

            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(
                "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com"
            ).requestEmail().build()

            val signOutClient = GoogleSignIn.getClient(requireActivity(), gso)

            signOutClient.signOut()
        }
    }

    internal fun addFacebookConnection(accessToken: String) {
        // The token comes from the LoginResult delivered to the FacebookCallback registered on the
        // register button.
        connectTo(AuthRequest(method = "Facebook", accessToken = accessToken))
    }


    private fun logoutFacebook() {
        // Clears the Facebook SDK's current login on the device; the server-side connection is
        // untouched.
        LoginManager.getInstance().logOut()
    }

    /**
     * Redraws the screen from ProfileBox. connectionCounter starts at the number of connections
     * and drops by one when an email is still pending activation. Example: a confirmed Email, a
     * pending Email and Facebook give size 3, minus 1, so 2. Because 2 > 1, Facebook shows its
     * disconnect button. With Facebook alone the count is 1, so the button is hidden and the arrow
     * is shown instead.
     */
    internal fun loadProfile() {
        // Clears the email row and all three flags first, so nothing from an earlier render, such
        // as a removed email, survives.
        resetViews()

        // With no connections the unregistered block is shown and personal information is hidden,
        // though a stored profile below shows it again.
        if (ProfileBox.getMyConnections().isNullOrEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.unregister_account_layout)?.visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.personal_information_layout)?.visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.unregister_account_layout)?.visibility = View.GONE
        }
        setupUserIdDisplayTextView()


        ProfileBox.getMyProfile()?.let {
            setupNameDisplayTextView(it)
        } ?: run {
            requireView().findViewById<RelativeLayout>(R.id.personal_information_layout)?.visibility = View.GONE
        }

        // When connections are null this whole block is skipped, and the Facebook and Google rows
        // keep their previous text, since resetViews does not touch them.
        ProfileBox.getMyConnections()?.let {

            // Unconfirmed emails don't count as usable connections
            var connectionCounter = it.size

            val userEmails = it.filter { connection -> connection.type == "Email" }


            // Several email connections are treated as an email change in progress; the counter
            // drops only once, however many are pending.
            if (userEmails.size > 1) {

                if (userEmails.any { connection -> connection.isPendingActivation() }) {
                    requireView().findViewById<LinearLayout>(R.id.tv_unconfirmed_email)?.visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ic_unconfirmed_email)?.setImageResource(R.drawable.ic_pending_change)
                    requireView().findViewById<TextView>(R.id.tv_unconfirmed_email_label)?.apply {
                        setTextColor(this.context.getColor(R.color.moolaPending))
                        text = getString(R.string.email_change_pending_label)
                    }
                    connectionCounter--
                }

                // Shows the first confirmed email. If every email is pending, the row keeps the
                // tap-to-register text and hasEmailConnection stays false.
                userEmails.firstOrNull { userEmail -> !userEmail.isPendingActivation() }?.let { conn ->

                    conn.emailOrPhone?.getDecryptString()?.let { email ->
                        hasEmailConnection = true
                        requireView().findViewById<TextView>(R.id.tv_email_display)?.text = email
                        if (!hasProfile) {
                            requireView().findViewById<TextView>(R.id.name)?.text = email
                        }
                    }
                }

            } else if (userEmails.size == 1) {
                // A single email is displayed and flags the connection even while pending; being
                // pending only lowers the counter and reveals the unconfirmed notice.
                val conn = userEmails[0]

                conn.emailOrPhone?.getDecryptString()?.let { email ->
                    hasEmailConnection = true
                    requireView().findViewById<TextView>(R.id.tv_email_display)?.text = email
                    if (!hasProfile) {
                        requireView().findViewById<TextView>(R.id.name)?.text = email
                    }
                }

                if (conn.isPendingActivation()) {
                    requireView().findViewById<LinearLayout>(R.id.tv_unconfirmed_email)?.visibility = View.VISIBLE
                    connectionCounter--
                }
            }

            // Only the first Facebook connection is used if several exist.
            it.firstOrNull { connection -> connection.type == "Facebook" }?.let { conn ->

                hasFacebookConnection = true
                // Falls back to the generic connected label when no email is stored or decryption
                // yields null.
                requireView().findViewById<TextView>(R.id.tv_facebook_connection)?.text = conn.emailOrPhone?.getDecryptString()
                    ?: getString(R.string.account_connected_label)

                // Disconnecting is only offered while another connection remains
                requireView().findViewById<LinearLayout>(R.id.btn_disconnect_facebook)?.visibility = when {
                    // Disconnecting is offered only if at least one other usable connection would
                    // remain, so the account can't be left without a way to log in.
                    connectionCounter > 1 -> View.VISIBLE
                    else -> View.GONE
                }

                requireView().findViewById<LinearLayout>(R.id.btn_disconnect_facebook)?.setOnClickListener {
                    showDisconnectDialogfor(conn)
                }

                // The arrow is the inverse of the disconnect button, so exactly one of the two is
                // visible.
                requireView().findViewById<ImageView>(R.id.facebook_arrow_right)?.visibility = when {
                    connectionCounter > 1 -> View.GONE
                    else -> View.VISIBLE
                }
            } ?: run {
                // With no Facebook connection the row invites a connect tap, and the register
                // listener starts Facebook login because the flag stays false.
                requireView().findViewById<TextView>(R.id.tv_facebook_connection)?.text = getString(R.string.tap_to_connect_label)
                requireView().findViewById<LinearLayout>(R.id.btn_disconnect_facebook)?.visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.facebook_arrow_right)?.visibility = View.VISIBLE

            }

            // Mirrors the Facebook handling, using the same connectionCounter threshold.
            it.firstOrNull { connection -> connection.type == "Google" }?.let { conn ->

                hasGoogleConnection = true
                requireView().findViewById<TextView>(R.id.tv_google_display_connection)?.text = conn.emailOrPhone?.getDecryptString()
                    ?: getString(R.string.account_connected_label)

                requireView().findViewById<LinearLayout>(R.id.btn_disconnect_google)?.visibility = when {
                    connectionCounter > 1 -> View.VISIBLE
                    else -> View.GONE
                }

                requireView().findViewById<LinearLayout>(R.id.btn_disconnect_google)?.setOnClickListener {
                    showDisconnectDialogfor(conn)
                }

                requireView().findViewById<ImageView>(R.id.google_arrow_right)?.visibility = when {
                    connectionCounter > 1 -> View.GONE
                    else -> View.VISIBLE
                }
            } ?: run {
                requireView().findViewById<TextView>(R.id.tv_google_display_connection)?.text = getString(R.string.tap_to_connect_label)
                requireView().findViewById<LinearLayout>(R.id.btn_disconnect_google)?.visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.google_arrow_right)?.visibility = View.VISIBLE

            }

        }
    }


    private fun setupUserIdDisplayTextView() {
        requireView().findViewById<TextView>(R.id.tv_user_id)?.text = Prefs.userId.toString()
    }

    private fun setupNameDisplayTextView(profile: Profile) {
        requireView().findViewById<RelativeLayout>(R.id.personal_information_layout)?.visibility = View.VISIBLE
        // Missing name parts become empty strings, so the formatted name still fills both slots.
        val firstName = profile.firstName ?: ""
        val lastName = profile.lastName ?: ""
        requireView().findViewById<TextView>(R.id.name)?.text = getString(R.string.name_of_user, firstName, lastName)
    }

    private fun resetViews() {
        // Only the email row and the flags are reset here; the Facebook and Google rows are always
        // rewritten later in loadProfile when connections exist.
        requireView().findViewById<TextView>(R.id.tv_email_display)?.text = getString(R.string.tap_to_register_label)
        requireView().findViewById<LinearLayout>(R.id.tv_unconfirmed_email)?.visibility = View.GONE
        hasEmailConnection = false
        hasFacebookConnection = false
        hasGoogleConnection = false
    }

    /**
     * The positive button's listener is set inside setOnShowListener because getButton returns
     * null until the dialog is shown. Replacing that listener also stops the automatic dismiss, so
     * dismiss is called explicitly before the delete request.
     */
    internal fun showDisconnectDialogfor(conn: Connections) {
        DialogUtils.showAlertWithTextTwoButton(
            requireContext(),
            getString(R.string.disconnect_title),
            getString(R.string.disconnect_subtext)
        ).create().apply {
            setOnShowListener {
                getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                    dismiss()
                    deleteConnectionApi(conn)
                }
            }
            show()
        }
    }

    /**
     * Removes the connection on the server. On success it signs out of the provider locally,
     * treating every non-Google type as Facebook, and then refreshes from the server. Errors get
     * no handling beyond the dialogs handed to callApi.
     */
    internal fun deleteConnectionApi(connection: Connections) {

        callApi(
            onSuccess = {
                if (connection.type == "Google") {
                    logoutGoogle()
                    hasGoogleConnection = false
                } else {
                    logoutFacebook()
                    hasFacebookConnection = false
                }
                loadProfileFromServer()
            },
            onError = { code, err -> },
            onException = {
            },
            onTimeout = {
            },
            showProgressBar = true,
            isInternetConnected = AppUtils.isNetworkConnected(requireContext()),
            dialogProgressCircle = DialogUtils.showProgressCircleDialog(requireContext()),
            dialogServiceUnavailable = DialogUtils.showServiceUnavailableDialog(requireContext()),
            dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(requireContext(), requireContext().applicationContext),
            dialogConnectivity = DialogUtils.showConnectivityDialog(requireContext())
        ) {
            // Requires a non-null connection id; the !! throws inside the request lambda
            // otherwise.
            deleteConnectionAsync(accessToken = Prefs.accessToken, id = connection.id!!)
        }
    }


    private fun loadProfileFromServer() {
        // Unlike connectTo, the refresh callback redraws only the profile, not the log-out button.
        profileViewModel.loadProfile(requireContext())

        profileViewModel.profileLoaded = {
            loadProfile()
        }
    }


    private fun loadOnClickListener() {
        requireView().findViewById<TextView>(R.id.unregister_account_sublabel_link)?.setOnClickListener {
            activity?.let {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://www.help.example/faq/#account-management")
                it.startActivity(intent)
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.btn_register_email)?.setOnClickListener {

            // Without an email connection the tap starts the email connection flow; with one it
            // opens the email address screen.
            if (!hasEmailConnection) {
                findNavController().navigate(R.id.action_settings_fragment_to_emailConnectionFragment)
            } else {
                findNavController().navigate(R.id.action_accountFragment_to_emailAddressFragment)
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.btn_register_google)?.setOnClickListener {

            // Tapping while Google is connected does nothing; removal goes through the separate
            // disconnect button.
            if (!hasGoogleConnection) {
                val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(
                    "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com"
                ).requestServerAuthCode(
                    "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com"
                ).requestEmail().build()

                mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)

                // The result comes back through onActivityResult under
                // GOOGLE_SIGN_IN_ACTIVITY_CODE.
                startActivityForResult(mGoogleSignInClient.signInIntent, Const.GOOGLE_SIGN_IN_ACTIVITY_CODE)
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.btn_register_facebook)?.setOnClickListener {

            if (!hasFacebookConnection) {
                // A new CallbackManager is created on each tap, and onActivityResult forwards to
                // the most recent one.
                fbCallbackManager = CallbackManager.Factory.create()
                LoginManager.getInstance().apply {

                    registerCallback(fbCallbackManager, object : FacebookCallback<LoginResult> {
                        override fun onSuccess(result: LoginResult) {
                            Timber.d("onFBSuccess")
                            // Only a non-null token goes on to create the connection; cancel and
                            // error are just logged.
                            result?.accessToken?.token?.let {
                                addFacebookConnection(it)
                            }

                        }

                        override fun onCancel() {
                            Timber.d("OnFacebookCancel")
                        }

                        override fun onError(e: FacebookException) {
                            Timber.e("onFacebookException ${e?.message}")
                        }
                    })
                    // Only the email read permission is requested; the login result returns
                    // through onActivityResult to fbCallbackManager.
                    logInWithReadPermissions(requireActivity(), listOf("email"))
                }
            }
        }

        requireView().findViewById<LinearLayout>(R.id.btn_log_out)?.setOnClickListener(logoutOnClickListener)


        requireView().findViewById<TextView>(R.id.btn_delete_account)?.setOnClickListener {
            // Deletion is attempted only while ApiSession reports a connection; otherwise an
            // explanatory dialog is shown.
            if (ApiSession.connected()) {
                AlertDialog.Builder(requireContext()).run {
                    setTitle("Delete Account?")
                    setMessage("Are you sure? This will permanently delete your account")
                    setNegativeButton(android.R.string.cancel, null)
                    // On success it logs the event, logs out without navigating, clears the access
                    // token and passcode, then shows a confirmation. Both failure paths show the
                    // same not-deleted dialog.
                    setPositiveButton(android.R.string.ok) { _, _ ->
                        callApi(
                            onSuccess = {
                                GoogleAnalytics.logDeleteAccount()
                                (activity as MainActivity).logoutWithoutNavigation()
                                Prefs.accessToken = null
                                Prefs.deletePasscode()

                                DialogUtils.showAlertWithText(
                                    requireContext(),
                                    getString(R.string.delete_acount_title),
                                    getString(R.string.delete_account_subtext)
                                ).create().apply {
                                    // The full logout with navigation waits until the confirmation
                                    // is dismissed, so the message stays on screen until then.
                                    setOnDismissListener {
                                        (activity as MainActivity).logout()
                                    }

                                    show()
                                }
                            },
                            onError = { code, err ->
                                showAccountNotDeletedDialog()
                            },
                            onException = {
                                showAccountNotDeletedDialog()
                            },
                            onTimeout = {
                            },
                            showProgressBar = true,
                            isInternetConnected = AppUtils.isNetworkConnected(requireContext()),
                            dialogProgressCircle = DialogUtils.showProgressCircleDialog(requireContext()),
                            dialogServiceUnavailable = DialogUtils.showServiceUnavailableDialog(requireContext()),
                            dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(requireContext(), requireContext().applicationContext),
                            dialogConnectivity = DialogUtils.showConnectivityDialog(requireContext())
                        ) {
                            // Uses Prefs.accessToken as it stands when the request runs.
                            deleteAccountAsync(accessToken = Prefs.accessToken)
                        }
                    }
                    show()
                }
            } else {
                DialogUtils.showAlertWithText(
                    requireContext(),
                    getString(R.string.delete_account_network_title),
                    getString(R.string.delete_account_network_subtext)
                ).show()
            }
        }
    }

    internal fun showAccountNotDeletedDialog() {
        DialogUtils.showAlertWithText(requireContext(), "Account not deleted", "There was a problem deleting your account.").show()
    }

    internal fun loadLogout() {
        // Anonymous logins have no log-out button; every other login type shows it.
        if (Prefs.loginType == "Anonymous") {
            requireView().findViewById<LinearLayout>(R.id.btn_log_out)?.visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.btn_log_out)?.visibility = View.VISIBLE
        }
    }

}
