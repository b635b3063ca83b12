/*
 * Runs the sign-in and sign-up screen. It checks the email and password fields as the user types,
 * shows animated error bubbles, and sends email, Google, Facebook or anonymous credentials to the
 * server. Each login path builds an AuthRequest and passes it to login, which starts performLogin
 * on a main-thread coroutine. handleUserSuccessfulLogin stores the user id, login type and auth
 * headers in Prefs, and loadMerchantAndCardsAfterLogin starts the follow-up loads that
 * updateFinishedCount counts until MainActivity opens. Registration instead calls the register API
 * and moves to ActivationActivity, with the hasAccount flag deciding which mode the fields and
 * submit button follow.
 */
package com.zalvomex.moola.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.common.AutoLockActivity
import com.zalvomex.moola.ui.common.EventType
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.AuthUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moola.ui.dialogs.OneButtonDialog
import com.zalvomex.moola.viewmodels.CardsViewModel
import com.zalvomex.moola.viewmodels.DealsViewModel
import com.zalvomex.moola.viewmodels.OrderHistoryViewModel
import com.zalvomex.moola.viewmodels.ProfileViewModel
import com.zalvomex.moola.viewmodels.SearchViewModel
import com.zalvomex.moolaapi.common.Const
import com.zalvomex.moolaapi.common.RiskifiedUtils
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.ApiErrorResponse
import com.zalvomex.moolaapi.net.AuthRequest
import com.zalvomex.moolaapi.net.AuthResponse
import com.zalvomex.moolaapi.net.Reason
import com.zalvomex.moolaapi.net.callApi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.Response

import timber.log.Timber

class AuthActivity : AutoLockActivity() {
    /**
     * Created on first access and then reused. register's API call and the post-login loading
     * share this one progress dialog, and updateFinishedCount dismisses it once its target count
     * is reached.
     */
    internal val circleProgress: Dialog by lazy {
        DialogUtils.showProgressCircleDialog(this)
    }

    val cardsViewModelForLogin: CardsViewModel by lazy(CardsViewModelProvider(this))
    private val searchViewModel: SearchViewModel by lazy(SearchViewModelInitializer(this))
    private val dealsViewModel: DealsViewModel by lazy(DealsViewModelProvider(this))
    private val profileViewModel: ProfileViewModel by lazy(ProfileViewModelProvider(this))
    /**
     * Obtained through ViewModelProvider with this activity as its owner. In this class only
     * loadOrderHistory uses it.
     */
    private val orderHistoryViewModel: OrderHistoryViewModel by lazy {
        ViewModelProvider(this).get(OrderHistoryViewModel::class.java)
    }

    // Authentication data
    private val MAX_LEN_OF_PASSWORD: Int = 20
    /**
     * true means sign-in mode and false means sign-up. It starts in sign-in and is flipped by the
     * toggle_auth_mode click. It decides whether a second, matching password is required before
     * submit is enabled, and whether the checklist bubble may appear.
     */
    internal var hasAccount: Boolean = true
    /**
     * Lazy so that the logo view is looked up only after setContentView. The first access comes
     * from addGlobalLayoutListener, called in onCreate.
     */
    private val observer by lazy { findViewById<LinearLayout>(R.id.moola_logo).viewTreeObserver }
    /**
     * Detects the soft keyboard on each layout pass by comparing the visible window frame with the
     * root view height. The logo and message area are hidden while the keyboard takes up space.
     */
    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val r = Rect()
            findViewById<LinearLayout>(R.id.moola_logo).getWindowVisibleDisplayFrame(r)
            val screenHeight = findViewById<LinearLayout>(R.id.moola_logo).rootView.height

            // r.bottom is the position above soft keypad or device button.
            // if keypad is shown, the r.bottom is smaller than that before.
            val keypadHeight = screenHeight - r.bottom

            // A gap larger than 15% of the screen counts as a keyboard; smaller gaps, such as a
            // navigation bar, do not. Example: with a height of 2000 and r.bottom of 1200 the gap
            // is 800, above the 300 threshold, so the logo hides. With r.bottom of 1900 the gap is
            // 100 and the logo shows.
            if (keypadHeight > screenHeight * 0.15) {
                showLogoAndMsg(false)
            } else {
                // keyboard is closed
                showLogoAndMsg(true)
            }
        }
    }

    /**
     * Counts the updateFinishedCount calls since this activity was created. It is compared with 3
     * or 4 there, depending on the login type.
     */
    private var finishedApiCount = 0

    /**
     * Set when the login response carries Const.AUTO_LINK_RESPONSE_CODE. navigateToMainActivity
     * forwards it to MainActivity as the isAutolink extra.
     */
    private var isAutolink = false

    /**
     * Assigned with freshly built options each time the Google button is pressed, so it is
     * initialised only after that button has been tapped.
     */
    private lateinit var mGoogleSignInClient: GoogleSignInClient

    /**
     * lateinit: it must be assigned before onActivityResult receives a non-Google request code.
     * That branch forwards to it, and reading an unassigned lateinit property throws.
     */
    lateinit var fbCallbackManager: CallbackManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before any findViewById below, because every helper that
        // follows looks its views up by id.
        setContentView(R.layout.activity_auth)

        setupEditTextsForEmailAndPasswords()

        loadOnClickListeners()

        addGlobalLayoutListener()

        // Prefs.isPROD holds an environment name as a string. Only dev and stage make the label
        // visible with a short tag; prod, or any other value, hides it with empty text.
        findViewById<TextView>(R.id.serverIdentifier).run {
            visibility = when (Prefs.isPROD) {
                "prod" -> View.GONE
                "dev", "stage" -> View.VISIBLE
                else -> View.GONE
            }
            text = when (Prefs.isPROD) {
                "prod" -> ""
                "dev" -> "DEV"
                "stage" -> "STAGE"
                else -> ""
            }
        }

        // Runs after the listeners are in place because the isAnonymousLogin extra can start a
        // login immediately. The terms text is set after that.
        handleIntents()
        setupTextForTOSAndPP()
    }

    override fun onResume() {
        super.onResume()
        // Re-applies the layout for the current mode each time the screen returns, for example
        // from ActivationActivity or ResetPasswordActivity.
        updateByActivationStatus()
        // The password fields are wiped on every resume. password2 is disabled after its clear, so
        // it ends up disabled whatever the text watchers set while the fields changed.
        findViewById<TextInputEditText>(R.id.password).text?.clear()
        findViewById<TextInputEditText>(R.id.password2)
            .apply {
                text?.clear()
                isEnabled = false
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Stamps the inherited lastLoggedMills with the current time before any result is handled.
        lastLoggedMills = System.currentTimeMillis()
        // Google sign-in results are recognised by their request code. Every other result goes to
        // the Facebook callback manager and then to the superclass.
        if (requestCode == Const.GOOGLE_SIGN_IN_ACTIVITY_CODE) {
            Timber.d("data intent ${if (data == null) "null" else "not null"}")
            val result: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignInResult(result)
        } else {
            Timber.d("onActivityResult $requestCode, $resultCode, ${data?.extras}")
            fbCallbackManager.onActivityResult(requestCode, resultCode, data)
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun setupTextForTOSAndPP() {
        // Builds HTML from the localized connector word followed by the underlined, colored terms
        // label, and renders it into the TextView. The privacy text below follows the same pattern
        // with a different connector.
        findViewById<TextView>(R.id.btn_terms_of_service).text =
            Html.fromHtml(
                "${getString(R.string.and)} <font color='#750dea'><u>${getString(
                    R.string.settings_terms_of_service_label
                )}</u></font>",
                Html.FROM_HTML_MODE_COMPACT
            )
        findViewById<TextView>(R.id.btn_privacy_policy).text = Html.fromHtml(
            "${getString(R.string.the)} <font color='#750dea'><u>${getString(
                R.string.settings_privacy_policy_label
            )}</u></font>",
            Html.FROM_HTML_MODE_COMPACT
        )
    }

    private fun handleIntents() {

        // isSignIn skips the splash content and shows the authentication views straight away.
        if (intent.getBooleanExtra("isSignIn", false)) {
            findViewById<RelativeLayout>(R.id.authenticationViews).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.splashContent).visibility = View.GONE
        }

        // Starts an anonymous login directly from the intent, with no button press.
        if (intent.getBooleanExtra("isAnonymousLogin", false)) {
            loginAnonymously()
        }

        if (intent.getBooleanExtra("isGift", false)) {

            // A stored login type other than Anonymous means an account is already signed in, so
            // the gift dialog uses the login-specific subtext. A null or Anonymous type gets the
            // general subtext.
            if (Prefs.loginType != null && Prefs.loginType != "Anonymous") { //already logged in
                DialogUtils.showOneButtonDialogWithText(
                    this,
                    getString(R.string.you_got_gift_header),
                    getString(R.string.you_got_gift_subtext_login)
                ).show()
            } else {
                DialogUtils.showOneButtonDialogWithText(
                    this,
                    getString(R.string.you_got_gift_header),
                    getString(R.string.you_got_gift_subtext)
                ).show()
            }
        }
    }

    private fun setupEditTextsForEmailAndPasswords() {
        findViewById<TextInputEditText>(R.id.email_box)
            .apply {
                // EmailTextWatcher and EmailFocusListener receive both the field and this
                // activity, so they can call its internal methods.
                addTextChangedListener(EmailTextWatcher(this, this@AuthActivity))
                // A Done or unspecified IME action validates the trimmed email. Returning true
                // consumes the action; any other action returns false and falls through to default
                // handling.
                setOnEditorActionListener { v, actionId, _ ->
                    when (actionId) {
                        EditorInfo.IME_ACTION_DONE,
                        EditorInfo.IME_ACTION_UNSPECIFIED -> {
                            handleEmail(String.format("%s", findViewById<TextInputEditText>(R.id.email_box).text).trim())
                            true
                        }
                        else -> false
                    }
                }
                onFocusChangeListener = EmailFocusListener(this, this@AuthActivity)
            }

        findViewById<TextInputEditText>(R.id.password)
            .apply {
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {}

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence,
                                               start: Int,
                                               before: Int,
                                               count: Int) {
                        // Every text change in either password field re-runs the full validation,
                        // because the match check depends on both fields.
                        checkPasswordForSignUp()
                    }
                })

                setOnEditorActionListener(SubmitEditorActionListener(this, this@AuthActivity))
                onFocusChangeListener = PasswordFocusListener(this, this@AuthActivity)
            }

        findViewById<TextInputEditText>(R.id.password2)
            .apply {
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {}

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence,
                                               start: Int,
                                               before: Int,
                                               count: Int) {
                        checkPasswordForSignUp()
                    }
                })

                // Pressing Done in the confirmation field submits the registration through
                // handlePassword2, without a button click.
                setOnEditorActionListener { textView, actionId, _ ->
                    when (actionId) {
                        EditorInfo.IME_ACTION_DONE,
                        EditorInfo.IME_ACTION_UNSPECIFIED -> {
                            handlePassword2()
                            true
                        }
                        else -> false
                    }
                }
                onFocusChangeListener = ErrorClearingFocusListener(this, this@AuthActivity)
            }

    }

    /**
     * Recomputes all password UI from the current field contents. This covers the first field's
     * error and tint, whether password2 is enabled, the match error and tint, and whether the
     * submit button is enabled.
     */
    private fun checkPasswordForSignUp() {
        val isPasswordValid = AuthUtils.isPasswordValid(findViewById<TextInputEditText>(R.id.password).text.toString())
        // The rule checklist bubble is shown only in sign-up mode and only after something has
        // been typed, so an empty field shows no bubble.
        if (!findViewById<TextInputEditText>(R.id.password).text.isNullOrEmpty() && !hasAccount) {
            handlePasswordErrorUI(!isPasswordValid, findViewById<TextInputEditText>(R.id.password).text.toString())
        }
        // The purple error style is applied just before the message is chosen. Example: in sign-up
        // mode, a 25-character password that fails validation is over MAX_LEN_OF_PASSWORD, which
        // is 20, so it shows password_length.
        findViewById<TextInputLayout>(R.id.password_box).error =
            if (hasAccount || isPasswordValid) {
                null
            } else {
                findViewById<TextInputLayout>(R.id.password_box).setErrorTextAppearance(R.style.InputError_Purple)
                // No error when signing in or when the password is valid; otherwise 'rules' up to the length limit, 'length' above it.
                if ((findViewById<TextInputEditText>(R.id.password).text?.length
                        ?: 0) <= MAX_LEN_OF_PASSWORD) getString(R.string.password_rules) else getString(R.string.password_length)
            }
        // The tint follows validity in both modes, so even in sign-in mode a password that fails
        // AuthUtils.isPasswordValid turns red.
        findViewById<TextInputEditText>(R.id.password).background.setColorFilter(getColor(if (isPasswordValid) R.color.moolaGreen else R.color.moolaRed),
                                                                                 PorterDuff.Mode.SRC_ATOP)
        // The confirmation field stays locked until the first password passes, so a match cannot
        // be typed against an invalid password.
        findViewById<TextInputEditText>(R.id.password2).isEnabled = isPasswordValid
        // Two empty fields compare equal, so the match error is cleared while both fields are
        // blank.
        val isMatchingPassword = (findViewById<TextInputEditText>(R.id.password2).text.toString()
            == findViewById<TextInputEditText>(R.id.password).text.toString())
        // The mismatch bubble appears only after something has been typed in password2.
        if (!findViewById<TextInputEditText>(R.id.password2).text.isNullOrEmpty()) {
            handlePassword2ErrorUi(!isMatchingPassword)
        }
        findViewById<TextInputLayout>(R.id.password2_box).error =
            if (isMatchingPassword) null else getString(R.string.error_please_match_passwords)
        findViewById<TextInputEditText>(R.id.password2).background.setColorFilter(getColor(if (isMatchingPassword) R.color.moolaGreen else R.color.moolaRed),
                                                                                  PorterDuff.Mode.SRC_ATOP)
        // Sign-in needs a valid trimmed email and a valid password. Sign-up also requires the two
        // passwords to match.
        if (hasAccount) {
            findViewById<Button>(R.id.submit_email_button).isEnabled =
                AuthUtils.isEmailValid(findViewById<TextInputEditText>(R.id.email_box).text.toString().trim()) &&
                isPasswordValid
        } else {
            findViewById<Button>(R.id.submit_email_button).isEnabled =
                AuthUtils.isEmailValid(findViewById<TextInputEditText>(R.id.email_box).text.toString().trim()) &&
                isPasswordValid &&
                isMatchingPassword
        }
    }

    /**
     * Wires the click handlers for the screen's links and buttons. It is called once from
     * onCreate, after the text fields are set up.
     */
    private fun loadOnClickListeners() {
        findViewById<TextView>(R.id.btn_terms_of_service).setOnClickListener {
            // InformationActivity receives the page title and address under the title and link
            // extras.
            Intent(this, InformationActivity::class.java).apply {
                putExtra("title", getString(R.string.settings_terms_of_service_label))
                putExtra("link", "https://www.giftapp.example/terms-of-service/")
            }.also {
                startActivity(it)
            }
        }

        findViewById<TextView>(R.id.btn_privacy_policy).setOnClickListener {
            Intent(this, InformationActivity::class.java).apply {
                putExtra("title", getString(R.string.privacy_policy_label))
                putExtra("link", "https://www.giftapp.example/privacy-policy/")
            }.also {
                startActivity(it)
            }
        }

        // Flips between sign-in and sign-up, logs an analytics event for the new page, and
        // rebuilds the layout for the new mode.
        findViewById<LinearLayout>(R.id.toggle_auth_mode).setOnClickListener {
            hasAccount = !hasAccount

            if (hasAccount) {
                GoogleAnalytics.log(EventType.switchto_signin_page)
            } else {
                GoogleAnalytics.log(EventType.switchto_signup_page)
            }
            updateByActivationStatus()
        }

        findViewById<Button>(R.id.btn_go_to_signin).setOnClickListener {
            findViewById<RelativeLayout>(R.id.authenticationViews).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.splashContent).visibility = View.GONE
        }

        findViewById<Button>(R.id.btn_go_to_signup).setOnClickListener {
            // Reuses the toggle's click to flip hasAccount. From the default sign-in state this
            // lands in sign-up, but it flips whichever mode is current.
            findViewById<LinearLayout>(R.id.toggle_auth_mode).performClick()
            findViewById<RelativeLayout>(R.id.authenticationViews).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.splashContent).visibility = View.GONE
        }

        findViewById<TextView>(R.id.forgot_password).setOnClickListener {
            GoogleAnalytics.log(EventType.signin_forgot_password)
            // Hands the trimmed email to ResetPasswordActivity under the Email extra, then slides
            // the new screen in from the right.
            startActivity(Intent(applicationContext,
                                 ResetPasswordActivity::class.java).apply {
                putExtra("Email", findViewById<TextInputEditText>(R.id.email_box).text.toString().trim())
            })
            overridePendingTransition(R.anim.slide_in_right, 0)
        }

        // Both branches read the same fields and differ only in the target: login for sign-in, the
        // register API for sign-up. The email is trimmed, but the password is sent exactly as
        // typed.
        findViewById<Button>(R.id.submit_email_button).setOnClickListener {
            if (hasAccount) {
                val email = findViewById<TextInputEditText>(R.id.email_box).text.toString().trim()
                val password = findViewById<TextInputEditText>(R.id.password).text.toString()
                loginByEmail(email, password)
            } else {
                val email = findViewById<TextInputEditText>(R.id.email_box).text.toString().trim()
                val password = findViewById<TextInputEditText>(R.id.password).text.toString()
                register(email, password)
            }
        }

        findViewById<Button>(R.id.google_sign_in).setOnClickListener {
            // The options request an ID token, a server auth code and the email. The result comes
            // back through onActivityResult under Const.GOOGLE_SIGN_IN_ACTIVITY_CODE.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestServerAuthCode("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build()

            mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
            startActivityForResult(mGoogleSignInClient.signInIntent, Const.GOOGLE_SIGN_IN_ACTIVITY_CODE)

        }

        findViewById<Button>(R.id.facebook_sign_in).setOnClickListener(FacebookLoginClickListener(this))

        findViewById<Button>(R.id.btn_anon_signin).apply {
            // The anonymous option is offered only when no login type is stored or the current one
            // is Anonymous. INVISIBLE keeps the button's space in the layout.
            visibility = if (Prefs.loginType == null || Prefs.loginType == "Anonymous") View.VISIBLE
            else View.INVISIBLE

            setOnClickListener(anonymousClickListener)
        }
    }

    /**
     * Detaches itself from the button before logging in, so further taps do nothing and the button
     * cannot start a second anonymous login.
     */
    internal val anonymousClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            findViewById<Button>(R.id.btn_anon_signin).setOnClickListener(null)

            loginAnonymously()
        }
    }

    /**
     * Shows or hides the logo and the message and error area together. The global layout listener
     * calls it on each layout pass.
     */
    private fun showLogoAndMsg(showLogo: Boolean) {
        findViewById<FrameLayout>(R.id.msgAndError).visibility =
            if (showLogo) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.moola_logo).visibility =
            if (showLogo) View.VISIBLE else View.GONE
    }

    /* Called when the google sign in task has retrieved the credentials. */
    private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        // getResult throws ApiException when sign-in did not succeed. That case is only logged
        // with its status code name, and no login is attempted.
        try {
            val account = completedTask.getResult(ApiException::class.java)
            // The account may be null, in which case the token, id and email are all sent as null.
            loginByGoogle(account?.idToken, account?.id, account?.email)
        } catch (e: ApiException) {
            Timber.d("signInResult:failed: ${GoogleSignInStatusCodes.getStatusCodeString(e.statusCode)}")
        }
    }

    /* Sets the UI based on what authentication function (signin or signup) user selected. */
    private fun updateByActivationStatus() {
        // is set to sign in
        if (hasAccount) {
            // Sign-in mode hides the confirmation row and shows forgot_password, which is enabled
            // only for a valid trimmed email.
            findViewById<RelativeLayout>(R.id.password2_layout).visibility = View.GONE
            findViewById<TextView>(R.id.forgot_password)
                .apply {
                    visibility = View.VISIBLE
                    isEnabled = AuthUtils.isEmailValid(this@AuthActivity.findViewById<TextInputEditText>(R.id.email_box).text.toString().trim())
                }

            findViewById<Button>(R.id.submit_email_button).apply {
                isEnabled = AuthUtils.isEmailValid(this@AuthActivity.findViewById<TextInputEditText>(R.id.email_box).text.toString().trim()) &&
                    AuthUtils.isPasswordValid(this@AuthActivity.findViewById<TextInputEditText>(R.id.password).text.toString())
            }

            // prefix_text and auth_text carry the sign-up wording while in sign-in mode, and the
            // sign-in wording in sign-up mode.
            findViewById<TextView>(R.id.prefix_text)
                .apply {
                    text = getString(R.string.sign_up_prefix)
                }

            findViewById<Button>(R.id.submit_email_button).text = getString(R.string.sign_in)

            findViewById<TextView>(R.id.auth_text).run {
                text = getString(R.string.sign_up)
            }
        } else {
            // Sign-up mode clears the confirmation and disables submit. checkPasswordForSignUp
            // re-enables submit on a later password edit.
            findViewById<TextInputEditText>(R.id.password2).text?.clear()
            findViewById<RelativeLayout>(R.id.password2_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.forgot_password).visibility = View.GONE
            findViewById<TextView>(R.id.prefix_text)
                .apply {
                    text = getString(R.string.sign_in_prefix)
                }

            findViewById<Button>(R.id.submit_email_button).apply {
                text = getString(R.string.sign_up)
                isEnabled = false
            }

            findViewById<TextView>(R.id.auth_text).run {
                text = getString(R.string.sign_in)
            }
        }
        // Both modes end by hiding the email error bubble and the general error message.
        clearErrMsg()
    }

    /**
     * If field is correct, request user to enter password and eventually authenticate.
     * Else, display error popup and prompt user to re-enter new email.
     */
    private fun handleEmail(email: String) {
        // Check if email is valid
        if (AuthUtils.isEmailValid(email)) {
            // Focus and the keyboard move to the password field through a 100 ms post on that
            // view, not immediately.
            findViewById<TextInputEditText>(R.id.password).postDelayed(
                {
                    findViewById<TextInputEditText>(R.id.password).requestFocus()
                    val inputMethodManager = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as
                        InputMethodManager
                    inputMethodManager.showSoftInput(findViewById<TextInputEditText>(R.id.password),
                                                     0)
                },
                100)
        } else {
            // An invalid email only shows the error bubble; nothing moves the focus.
            handleEmailErrorUI(true)
        }
    }

    /**
     * Internal so that listeners outside this class can call it. A valid first password moves on
     * to password2 after 100 ms through PasswordFocusRunnable; an invalid one shows the checklist
     * bubble.
     */
    internal fun handlePassword() {
        if (AuthUtils.isPasswordValid(findViewById<TextInputEditText>(R.id.password).text.toString())) {
            findViewById<TextInputEditText>(R.id.password2).postDelayed(PasswordFocusRunnable(findViewById<TextInputEditText>(R.id.password2),
                                                                                           this),
                                                                        100)
        } else {
            handlePasswordErrorUI(true, findViewById<TextInputEditText>(R.id.password).text.toString())
        }
    }

    /**
     * Final step in the sign up process.
     */
    private fun handlePassword2() {
        // Get email and password values
        val password2 = findViewById<TextInputEditText>(R.id.password2).text.toString()
        // Registration starts only when the confirmation passes the password rules and equals the
        // first field exactly. Otherwise nothing happens here, and the error display is left to
        // checkPasswordForSignUp.
        if (AuthUtils.isPasswordValid(password2)) {
            if (password2 == findViewById<TextInputEditText>(R.id.password).text.toString()) {
                val email =
                    findViewById<TextInputEditText>(R.id.email_box).text.toString()
                // Only the email is trimmed; the password goes to register unchanged.
                register(email.trim(), password2)
            }
        }
    }

    /**
     * Logs user in to desired account.
     */
    internal fun loginByEmail(email: String, passWd: String) {
        // Check if password is valid
        if (!AuthUtils.isPasswordValid(passWd)) {
            // An invalid password puts the standard error on the field and returns before any
            // request is built.
            findViewById<TextInputEditText>(R.id.password).error = getString(R.string.error_invalid_password)
            return
        }

        // An invalid email stops here without showing any error.
        if (AuthUtils.isEmailValid(email)) {
            login(AuthRequest(method = "Email", email = email, password = passWd))
        }
    }

    private fun addGlobalLayoutListener() {
        // Reads the lazy observer, which forces the logo lookup at this point.
        observer.addOnGlobalLayoutListener(globalLayoutListener)
    }

    internal fun loginByFacebook(accessToken: String?) {
        GoogleAnalytics.log(EventType.signin_facebook)
        // Only the token and the method are sent, and a null token is passed as it is.
        login(AuthRequest(accessToken = accessToken,
                          method = "Facebook"))
    }

    private fun loginAnonymously() {
        // The request carries only the method, with no credentials.
        login(AuthRequest(method = "Anonymous"))
    }

    private fun loginByGoogle(idToken: String?, id: String?, email: String?) {
        GoogleAnalytics.log(EventType.signin_google)
        login(AuthRequest(method = "Google",
                          idToken = idToken,
                          googleUserId = id,
                          email = email))
    }

    /**
     * Logs the user in to the app.
     *
     * @param userData: contains all the user's information that must be sent to server
     */
    private fun login(userData: AuthRequest) {
        // Trims the email on the request object itself, so the Prefs.email stored in
        // handleUserSuccessfulLogin also gets the trimmed value.
        userData.email?.let { userData.email = it.trim() }

        Timber.d("SkySignUp login ${System.currentTimeMillis()}")
        // Runs performLogin in a new coroutine scope on the main dispatcher. login returns at
        // once, without waiting for the result.
        CoroutineScope(Dispatchers.Main).launch {
            this@AuthActivity.performLogin(userData)
        }
    }

    /**
     * Stores the session from a successful response: the user id, login type, onboarding skip
     * flag, the email for email logins, the auto-link flag and the two auth headers. It then calls
     * RiskifiedUtils.updateToken.
     */
    internal fun handleUserSuccessfulLogin(response: Response<AuthResponse>,
                                           userData: AuthRequest) {
        Prefs.apply {
            // Falls back to -1 when the body or its id is missing.
            userId = response.body()?.id ?: -1L
            loginType = userData.method
            skipOnBoard = true
            // Only email logins overwrite Prefs.email; Google, Facebook and anonymous logins keep
            // the previous value.
            if (userData.method == "Email") {
                email = userData.email
            }
        }

        // A response with the auto-link code is still handled as a success here. It only marks
        // isAutolink for MainActivity.
        if (response.code() == Const.AUTO_LINK_RESPONSE_CODE) {
            isAutolink = true
            Timber.d("login status_code: ${response.code()}, Set-Cookie: ; userId: ${Prefs.userId};")
        }

        response.headers().run {
            Timber.d("login status_code: ${response.code()}, Set-Cookie: ; userId: ${Prefs.userId};")
            // A header lookup returns null when the header is absent, and that null then replaces
            // any previous token or key in Prefs.
            Prefs.accessToken = this["X-Auth-Token"]
            Prefs.ownerKey = this["X-Owner-Key"]
        }

        // Called only after the new tokens have been written to Prefs.
        RiskifiedUtils.updateToken()
    }

    internal fun loadOrderHistory() {
        orderHistoryViewModel.updateOrderData(this)
    }

    /**
     * Shows the progress dialog and starts four loads, or three for an anonymous session because
     * cards are skipped. These counts match the targets in updateFinishedCount.
     */
    internal fun loadMerchantAndCardsAfterLogin() {
        circleProgress.show()

        searchViewModel.loadMerchants(this, false)
        if (Prefs.loginType != "Anonymous") cardsViewModelForLogin.loadCards(this, true)
        dealsViewModel.loadCaroselSectionTitles(this, false, false, false)
        profileViewModel.loadProfile(this)
    }

    /**
     * Synchronized on the activity, so concurrent callers cannot lose an increment of
     * finishedApiCount.
     */
    @Synchronized
    fun updateFinishedCount() {
        finishedApiCount += 1
        // The equality check means navigation fires once, on the call that reaches the target;
        // later calls overshoot it and do nothing. Example: after an anonymous login, the third
        // call dismisses the dialog and opens MainActivity.
        if (finishedApiCount == if (Prefs.loginType == "Anonymous") 3 else 4) {
            circleProgress.dismiss()
            navigateToMainActivity()
        }
    }

    // Leads to the app's main page.
    private fun navigateToMainActivity() {
        val intent = Intent(applicationContext, MainActivity::class.java)
        // The extra is added only when it is true, so otherwise MainActivity receives no
        // isAutolink extra at all.
        if (isAutolink) intent.putExtra("isAutolink", isAutolink)
        startActivity(intent)
        // Finishing removes the auth screen from the back stack, so Back from MainActivity does
        // not return here.
        finish()
    }

    /**
     * Calls the register API to add user to server.
     */
    private fun register(email: String, passWd: String) {
        // Re-validates the password, so an invalid one skips the request without any message.
        if (AuthUtils.isPasswordValid(passWd)) {
            // On success it logs the signup, saves the email to Prefs and opens ActivationActivity
            // on top. This activity is not finished.
            val success: (AuthResponse?) -> Unit = {
                GoogleAnalytics.log(EventType.signup_email)
                Prefs.email = email
                startActivity(Intent(this, ActivationActivity::class.java))
            }
            // A server failure passes its reason and the email to handleResponseError, which maps
            // the error code to a dialog. The numeric status is ignored.
            val failed: (Int, ApiErrorResponse?) -> Unit = { _, errors ->
                Timber.e("errors ${errors?.reason?.message}")
                handleResponseError(errors?.reason, email)
            }
            val error: (Exception) -> Unit = {
                Timber.e(it)
            }
            val onTimeout = RegisterNoOpCallback

            val isNetworkConnected = AppUtils.isNetworkConnected(this)
            val progressDialog = circleProgress
            // Every dialog is built before the call and handed to callApi, together with the
            // connectivity flag, the progress dialog and the request function.
            val serverDownDialog = DialogUtils.showServiceUnavailableDialog(this@AuthActivity)
            val unAuthenticatedDialog = DialogUtils.showApiUnauthenticatedDialog(
                this@AuthActivity,
                applicationContext)
            val noConnectionDialog = DialogUtils.showConnectivityDialog(this@AuthActivity)
            val registerRequest = RegisterRequestFunction(email, passWd)
            callApi(success,
                    failed,
                    error,
                    onTimeout,
                    {},
                    true,
                    isNetworkConnected,
                    false,
                    progressDialog,
                    serverDownDialog,
                    unAuthenticatedDialog,
                    noConnectionDialog,
                    registerRequest)
        }
    }

    /**
     * Handles errors that may have occurred while authentication.
     */
    internal fun handleResponseError(reason: Reason?, email: String? = null) {
        // Every error path first signs out of both Facebook and Google on a background coroutine,
        // before a dialog is chosen.
        logoutGoogle()

        // A null reason, or any code not listed below, falls through to the service-unavailable
        // dialog.
        when (reason?.errorCode) {
            "AuthenticationError",
            "UserNotFoundByEmailError",
            "PasswordNotMatchError" -> {
                showWrongEmailPwdDialog()
            }
            "FacebookAlreadyLinkedToEmailError" -> {
                showOneButtonAckDialog(getString(R.string.facebook_email_already_exists_header),
                                       getString(R.string.facebook_email_already_exists_subtext))
            }
            "EmailLinkedToOtherConnection" -> {
                // The literal provider names are passed as the header. showOneButtonAckDialog
                // replaces Facebook and Google with a formatted already-registered message, while
                // Email is shown as given.
                showOneButtonAckDialog("Email", "Email")
            }
            "EmailAlreadyLinkedToFacebookError" -> {
                showOneButtonAckDialog("Facebook", "Facebook")
            }
            "EmailAlreadyLinkedToGoogleError" -> {
                showOneButtonAckDialog("Google", "Google")
            }
            "GoogleAlreadyLinkedToEmailError" -> {
                showOneButtonAckDialog(getString(R.string.google_email_already_exists_header),
                                       getString(R.string.google_email_already_exists_subtext))
            }
            "EmailAlreadyExistsError" -> {
                DialogUtils.showAlertWithText(
                    this,
                    getString(R.string.connect_email_in_use_title),
                    reason.message.toString()
                ).show()
            }
            "ApiContentTypeNotSupportedError" -> {
                showOneButtonAckDialog(getString(R.string.please_update_label))
            }
            "InvalidOrExpiredOAuthTokenError" -> {
                showOneButtonOAuthDialog(reason.message)
            }
            "UserStatusNotActiveError" -> {
                // Offers to resend activation. The yes button is relabelled, and its click goes to
                // ActivationRedirectClickListener with the dialog, this activity and the email,
                // which is null when the caller passed none.
                val dialog =
                    DialogUtils.showTwoButtonDialogWithText(this,
                                                            getString(R.string.email_already_exists_header),
                                                            getString(R.string.email_already_exists_subtext))
                val btn = dialog.findViewById<Button>(R.id.btn_yes)
                btn.text = getString(R.string.btn_resend_label)
                btn.setOnClickListener(ActivationRedirectClickListener(dialog, this, email))
                dialog.show()
            }
            else -> DialogUtils.showServiceUnavailableDialog(this@AuthActivity).show()
        }
    }

    /**
     * Clears error messages.
     */
    internal fun clearErrMsg() {
        handleEmailErrorUI(false)
        // Hides error_msg with GONE, whereas handleEmailErrorUI hides the email bubble with
        // INVISIBLE.
        findViewById<TextView>(R.id.error_msg).visibility = View.GONE
    }

    private fun showWrongEmailPwdDialog() {
        val dialog =
            DialogUtils.showOneButtonDialogWithText(this,
                                                    getString(R.string.sorry_something_is_not_right),
                                                    getString(R.string.sorry_something_is_not_right_sub))
        // Replaces the plain subtext with an HTML-rendered version of the same string, in a fixed
        // color at 16 sp. Taps on it go to WrongCredentialsContactListener.
        dialog.findViewById<TextView>(R.id.txt_small).apply {
            text = Html.fromHtml(getString(R.string.sorry_something_is_not_right_sub), Html.FROM_HTML_MODE_COMPACT)
            textSize = 16.0f
            setTextColor(Color.parseColor("#ADADAD"))
            setOnClickListener(WrongCredentialsContactListener(dialog, this@AuthActivity))
        }
        dialog.show()
    }

    private fun logoutGoogle() {
        // LoginManager.logOut clears the Facebook session. The Google client is rebuilt with ID
        // token and email options before signOut is requested on it.
        CoroutineScope(Dispatchers.IO).launch {
            LoginManager.getInstance().logOut()
            GoogleSignIn.getClient(this@AuthActivity,
                                   GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                       .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                                       .requestEmail()
                                       .build()).signOut()
        }
    }

    private fun showOneButtonAckDialog(headerText: String? = null, alreadyLinkedSubText: String? = null) {
        // The dim amount is set on the activity's window, not on the dialog.
        window.setDimAmount(.3f)
        val dialog = OneButtonDialog(this)
        dialog.findViewById<TextView>(R.id.txt_main).apply {
            if (!headerText.isNullOrEmpty()) {
                visibility = View.VISIBLE
                // For Facebook or Google the header becomes the already_registered_using string.
                // Any other non-empty header is shown as given, and an empty one leaves the view
                // as laid out.
                text = if (headerText in listOf("Facebook", "Google")) getString(R.string.already_registered_using) else headerText
            }
        }
        dialog.findViewById<TextView>(R.id.txt_small).apply {
            if (!alreadyLinkedSubText.isNullOrEmpty()) {
                visibility = View.VISIBLE
                // A provider name produces a bold HTML line that highlights the name and also
                // passes it into click_on_button_to_login2. Any other header uses the subtext as
                // given.
                text = if (headerText in listOf("Facebook", "Google")) {
                    Html.fromHtml("<b>" +
                                      "${getString(R.string.click_on_button_to_login1)} <font color='#750DEA'>${headerText}</font>. ${getString(
                                          R.string.click_on_button_to_login2, headerText
                                      )}" +
                                      "</b>", Html.FROM_HTML_MODE_LEGACY)
                } else {
                    alreadyLinkedSubText
                }
            }
        }
        dialog.show()
    }

    private fun showOneButtonOAuthDialog(alreadyLinkedSubText: String? = null) {
        window.setDimAmount(.3f)
        val dialog = OneButtonDialog(this)
        dialog.findViewById<TextView>(R.id.txt_main).apply {
            visibility = View.VISIBLE
            text = "Sorry. Login failed."
        }
        dialog.findViewById<TextView>(R.id.txt_small).apply {
            if (!alreadyLinkedSubText.isNullOrEmpty()) {
                visibility = View.VISIBLE
                // The message is picked by searching the server text for a provider name. If
                // neither name appears, the subtext is empty but still visible.
                text = when {
                    alreadyLinkedSubText.contains("Facebook") -> {
                        "Facebook login didn't work. Try another method."
                    }
                    alreadyLinkedSubText.contains("Google") -> {
                        "Google login didn't work. Try another method."
                    }
                    else -> ""
                }
            }
        }
        dialog.show()
    }

    /**
     * Shows the email error UI if [error] is true, otherwise hides it.
     * The error bubble is animated away after a delay.
     */
    internal fun handleEmailErrorUI(error: Boolean) {
        val color = when (error) {
            true -> getColor(R.color.moolaRed)
            false -> getColor(R.color.moolaShadow)
        }

        val rightDrawable = when (error) {
            true -> getDrawable(R.drawable.ic_edit_text_error)
            false -> null
        }

        val visibility = if (error) View.VISIBLE else View.INVISIBLE

        // Cancels any pending hide before rescheduling, so repeated errors restart the 3 second
        // timer. Example: errors at 0 s and 2 s make the bubble animate away at 5 s, not at 3 s.
        findViewById<RelativeLayout>(R.id.email_error_bubble_layout).removeCallbacks(emailErrorRunnable)
        if (error) findViewById<RelativeLayout>(R.id.email_error_bubble_layout).postDelayed(emailErrorRunnable, 3000)

        findViewById<TextView>(R.id.email_error_msg).text = getString(R.string.email_format_error_msg)
        findViewById<RelativeLayout>(R.id.email_error_bubble_layout).visibility = visibility
        // The email field keeps its left login icon in both cases; the right error icon appears
        // only on error.
        findViewById<TextInputEditText>(R.id.email_box).background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        findViewById<TextInputEditText>(R.id.email_box).setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_login),
                                                                                                null,
                                                                                                rightDrawable,
                                                                                                null)

    }

    /**
     * After the delay the bubble animates out, but the field tint stays red and only the right
     * error icon is removed, so the field still marks the email as invalid.
     */
    private val emailErrorRunnable = object : Runnable {
        override fun run() {
            findViewById<RelativeLayout>(R.id.email_error_bubble_layout)
                .startAnimation(bottomAway(findViewById<RelativeLayout>(R.id.email_error_bubble_layout)))
            findViewById<TextInputEditText>(R.id.email_box).background.setColorFilter(getColor(R.color.moolaRed),
                                                                                      PorterDuff.Mode.SRC_ATOP)
            findViewById<TextInputEditText>(R.id.email_box).setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_login),
                                                                                                    null,
                                                                                                    null,
                                                                                                    null)
        }
    }

    /**
     * Same animation as bottomAway, but when it ends it hides password2_red_x instead of
     * password_red_x.
     */
    private fun bottomAwayPassword2(targetView: View): AnimationSet {
        val animSet = AnimationSet(true).apply {
            duration = 106
            repeatCount = 0
        }
        animSet.addAnimation(ScaleAnimation(1f, 0f, 1f, 0f))
        animSet.addAnimation(TranslateAnimation(0f, 500f, 0f, 100f))

        animSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                targetView.visibility = View.GONE
                findViewById<ImageView>(R.id.password2_red_x).visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {}
        })

        return animSet
    }

    /**
     * Shrinks the view to zero around its top-left corner while sliding it 500 px right and 100 px
     * down, over 106 ms. When it ends it sets the target GONE and hides password_red_x.
     */
    private fun bottomAway(targetView: View): AnimationSet {
        val animSet = AnimationSet(true).apply {
            duration = 106
            repeatCount = 0
        }
        animSet.addAnimation(ScaleAnimation(1f, 0f, 1f, 0f))
        animSet.addAnimation(TranslateAnimation(0f, 500f, 0f, 100f))

        animSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                targetView.visibility = View.GONE
                findViewById<ImageView>(R.id.password_red_x).visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {}
        })

        return animSet
    }

    // for errors in the 1st password section
    /* Shows the password error UI with the rule checks if error is true, otherwise hides it. */

    private fun handlePasswordErrorUI(error: Boolean, passwordToCheck: String) {
        val color = when (error) {
            true -> getColor(R.color.moolaRed)
            false -> getColor(R.color.moolaShadow)
        }

        val visibility = if (error) View.VISIBLE else View.INVISIBLE

        // The pending hide is cancelled first and re-posted only on error, so showing the
        // non-error state stops a queued animation.
        findViewById<RelativeLayout>(R.id.password_error_bubble_layout).removeCallbacks(runErrorBubble)
        if (error) {
            // The three checklist icons are refreshed only on error. They show a green check or a
            // red cross from AuthUtils.isLengthMoreThanEight, hasUpperAndLower and hasNumber in
            // turn, with specialCheckImg following hasNumber.
            findViewById<ImageView>(R.id.passwordLengthImg)
                .setImageDrawable(if (AuthUtils.isLengthMoreThanEight(passwordToCheck)) getDrawable(R.drawable.ic_greencheck) else getDrawable(
                    R.drawable.ic_red_cross))
            findViewById<ImageView>(R.id.caseSensitiveCheckImg)
                .setImageDrawable(if (AuthUtils.hasUpperAndLower(passwordToCheck)) getDrawable(R.drawable.ic_greencheck) else getDrawable(
                    R.drawable.ic_red_cross))
            findViewById<ImageView>(R.id.specialCheckImg)
                .setImageDrawable(if (AuthUtils.hasNumber(passwordToCheck)) getDrawable(R.drawable.ic_greencheck) else getDrawable(
                    R.drawable.ic_red_cross))

            findViewById<RelativeLayout>(R.id.password_error_bubble_layout).postDelayed(runErrorBubble, 3000)
        }

        // The red X is hidden with GONE, while the bubble is hidden with INVISIBLE and keeps its
        // space.
        findViewById<ImageView>(R.id.password_red_x).visibility = if (error) View.VISIBLE else View.GONE
        findViewById<RelativeLayout>(R.id.password_error_bubble_layout).visibility = visibility
        findViewById<TextInputEditText>(R.id.password).background.setColorFilter(color,
                                                                                 PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Only starts the exit animation; bottomAway's end listener then hides the bubble and the
     * password red X.
     */
    private val runErrorBubble = object : Runnable {
        override fun run() {
            findViewById<RelativeLayout>(R.id.password_error_bubble_layout)
                .startAnimation(bottomAway(findViewById<RelativeLayout>(R.id.password_error_bubble_layout)))
        }
    }

    // for errors in the 2nd password section
    private fun handlePassword2ErrorUi(error: Boolean) {
        val color = when (error) {
            true -> getColor(R.color.moolaRed)
            false -> getColor(R.color.moolaShadow)
        }

        val visibility = if (error) View.VISIBLE else View.INVISIBLE

        findViewById<RelativeLayout>(R.id.password2_error_bubble_layout).removeCallbacks(password2ErrorRunnable)
        if (error) {
            findViewById<RelativeLayout>(R.id.password2_error_bubble_layout).postDelayed(password2ErrorRunnable, 3000)
        }
        findViewById<RelativeLayout>(R.id.password2_error_bubble_layout).visibility = visibility
        // Unlike the first field, this red X uses INVISIBLE when cleared, the same as the bubble.
        findViewById<ImageView>(R.id.password2_red_x).visibility = visibility
        findViewById<TextInputEditText>(R.id.password2).background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Uses bottomAwayPassword2 so that the matching password2_red_x is hidden when the animation
     * ends.
     */
    private val password2ErrorRunnable = object : Runnable {
        override fun run() {
            findViewById<RelativeLayout>(R.id.password2_error_bubble_layout)
                .startAnimation(bottomAwayPassword2(findViewById<RelativeLayout>(R.id.password2_error_bubble_layout)))
        }
    }
}
