/*
 * Runs a three-field form (email, password, password confirmation) that links an email login to
 * the current account. Text watchers on each field re-check the input on every keystroke, recolour
 * the field's underline, enable the next field in the chain and enable the submit button only when
 * isEverythingValid passes. Error bubbles are shown by the handle*ErrorUI methods and hidden 3
 * seconds later by Runnables that play a shrink-and-slide animation. Submitting calls the API
 * through callApi and, on success, opens ActivationActivity. When that activity returns RESULT_OK,
 * this screen is popped off the navigation stack.
 */
package com.zalvomex.moola.ui.fragments.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.ActivationActivity
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.AuthUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moola.viewmodels.ProfileViewModel
import com.zalvomex.moolaapi.common.Const
import com.zalvomex.moolaapi.common.getDecryptString
import com.zalvomex.moolaapi.database.ProfileBox
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.ApiErrorResponse
import com.zalvomex.moolaapi.net.AuthRequest
import com.zalvomex.moolaapi.net.callApi

import timber.log.Timber

class EmailConnectionFragment : Fragment() {
    /**
     * Upper bound used only to pick which error text the password layout shows: lengths up to and
     * including 20 get the general rules message, and longer ones get the length message.
     */
    val MAX_LEN_OF_PASSWORD = 20
    private val profileViewModel by lazy {
        ViewModelProvider(this).get(ProfileViewModel::class.java)
    }
    /**
     * Resolved lazily on first access, which happens in onViewCreated, so it binds to the observer
     * of the view that exists at that moment; onDestroyView removes the listener through the live
     * view's observer instead.
     */
    private val observer: ViewTreeObserver? by lazy { view?.viewTreeObserver }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_email_connection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listens for every layout pass so the logo and message can be hidden while the soft
        // keyboard takes up the screen.
        observer?.addOnGlobalLayoutListener(globalLayoutListener)

        // Text listeners must be attached before this method prefills the email, so that the
        // prefill runs the same validation as typing.
        setupEditTextsForEmailAndPasswords()

        loadOnClickListener()
    }

    /**
     * Builds the AuthRequest from the fields when submit is tapped; the button is only enabled by
     * the watchers once isEverythingValid returns true.
     */
    private fun loadOnClickListener() {

        requireView().findViewById<Button>(R.id.submit_email_button).setOnClickListener {
            // The email is trimmed before sending, while the password is sent exactly as typed,
            // including any surrounding spaces.
            val email = requireView().findViewById<TextInputEditText>(R.id.email_box).run {
                text?.trim().toString()
            }.orEmpty()
            val emailPassword = requireView().findViewById<TextInputEditText>(R.id.password).run {
                text.toString()
            }.orEmpty()
            connectTo(
                AuthRequest(
                    email = email,
                    password = emailPassword,
                    method = "Email"
                )
            )
        }
    }

    /**
     * Single gate for the submit button, called from all three text watchers; it reads the current
     * text of every field rather than the text passed to a watcher. For example, a valid email
     * with password "Abc12345" and confirmation "Abc1234" returns false because the two strings
     * differ.
     */
    internal fun isEverythingValid(): Boolean {
        val isemail = AuthUtils.isEmailValid(
            requireView().findViewById<TextInputEditText>(R.id.email_box).run {
                text.toString()
            }.orEmpty()
        )

        val isPassword = AuthUtils.isPasswordValid(
            requireView().findViewById<TextInputEditText>(R.id.password).run {
                text.toString()
            }.orEmpty()
        )

        val passwordMatching =
            requireView().findViewById<TextInputEditText>(R.id.password).run { text.toString() }
                .orEmpty() ==
                    requireView().findViewById<TextInputEditText>(R.id.password2).run {
                        text?.toString()
                    }.orEmpty()

        if (isemail && isPassword && passwordMatching) {
            return true
        }
        return false
    }

    private fun setupEditTextsForEmailAndPasswords() {
        // Email field: each change validates the address, updates the error bubble, tint and check
        // icon, and gates the password fields and submit button.
        requireView().findViewById<TextInputEditText>(R.id.email_box).run {
            val that = this
            this.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    val isEmailValid = AuthUtils.isEmailValid(s.toString())

                    // Passing the inverted result shows the bubble for an invalid address and
                    // hides it, cancelling any pending hide timer, for a valid one.
                    handleEmailErrorUI(!isEmailValid)

                    // The purple check is only added here; removing it on invalid input is left to
                    // handleEmailErrorUI, which resets the end drawable to errorDrawable or null.
                    if (isEmailValid) {
                        val textInputBox = that
                        textInputBox.setCompoundDrawablesWithIntrinsicBounds(
                            textInputBox.context.getDrawable(R.drawable.ic_login),
                            null,
                            textInputBox.context.getDrawable(R.drawable.ic_purplecheckmark),
                            null
                        )
                    }

                    that.background.setColorFilter(
                        that.context.getColor(if (isEmailValid) R.color.moolaPurple else R.color.moolaRed),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    // The first password field is usable only while the email is valid.
                    requireView().findViewById<TextInputEditText>(R.id.password).isEnabled =
                        isEmailValid
                    // AND-ing with its current state means a valid email can only keep the
                    // confirmation field enabled, never enable it on its own; only the password
                    // watcher turns it on, once the password itself is valid.
                    requireView().findViewById<TextInputEditText>(R.id.password2).isEnabled =
                        isEmailValid.and(requireView().findViewById<TextInputEditText>(R.id.password2).isEnabled)

                    requireView().findViewById<Button>(R.id.submit_email_button).isEnabled =
                        isEverythingValid()
                }

            })

            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    // Pressing Done, or Enter on a hardware keyboard (IME_NULL), moves focus on to
                    // the password field when the email is valid; returning true consumes the
                    // action so the default handling does not also run.
                    handleEmail(requireView().findViewById<TextInputEditText>(R.id.email_box).text.toString())
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
            this.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View, hasFocus: Boolean) {
                    val imm =
                        that.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (hasFocus) {
                        // Posting defers the keyboard request until the focus change has been
                        // applied to the view; gaining focus also hides any email error bubble.
                        that.post {
                            imm.showSoftInput(v, 0)
                            clearErrMsg()
                        }
                    }
                }
            }
        }

        // Prefills the email from the stored buyer profile after decrypting it. Because setText
        // fires the watcher attached above, a stored valid address immediately enables the
        // password field.
        val vProfile = ProfileBox.getBuyerInfo()
        vProfile?.let {
            vProfile.email.let {
                vProfile.email?.getDecryptString()?.run {
                    requireView().findViewById<TextInputEditText>(R.id.email_box).setText(
                        this
                    )
                }
            }
        }

        requireView().findViewById<TextInputEditText>(R.id.password)
            .apply {
                val that = this
                this.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {}
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Validates that.text, the field's current content, which is the same text
                        // as s.
                        val isPasswordValid = AuthUtils.isPasswordValid(that.text.toString())
                        // count is the number of characters just inserted, so the checklist bubble
                        // is refreshed on typing or pasting but not when characters are only
                        // deleted.
                        if (count != 0) {
                            handlePasswordErrorUI(
                                !isPasswordValid,
                                requireView().findViewById<TextInputEditText>(R.id.password).run {
                                    text.toString()
                                }
                            )
                        }

                        // The layout's inline error is updated on every change, including
                        // deletions. For example, a 21-character password that fails validation
                        // shows password_length, while a 10-character one shows password_rules.
                        requireView().findViewById<TextInputLayout>(R.id.password_box).error =
                            if (isPasswordValid) null else {
                                requireView().findViewById<TextInputLayout>(R.id.password_box)
                                    .setErrorTextAppearance(R.style.InputError_Purple)
                                if (s.toString().length <= MAX_LEN_OF_PASSWORD) getString(R.string.password_rules) else getString(
                                    R.string.password_length
                                )
                            }

                        that.background.setColorFilter(
                            requireContext().getColor(
                                if (isPasswordValid) R.color.moolaGreen else R.color.moolaRed
                            ),
                            PorterDuff.Mode.SRC_ATOP
                        )

                        // The confirmation field is enabled exactly when the password is valid,
                        // whatever its previous state.
                        requireView().findViewById<TextInputEditText>(R.id.password2).isEnabled =
                            isPasswordValid

                        requireView().findViewById<Button>(R.id.submit_email_button).isEnabled =
                            isEverythingValid()
                    }

                })
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                        // Done with a valid password moves focus to the confirmation field;
                        // otherwise it shows the checklist bubble.
                        handlePassword()
                        return@setOnEditorActionListener true
                    }
                    return@setOnEditorActionListener false
                }
                this.onFocusChangeListener = object : View.OnFocusChangeListener {
                    override fun onFocusChange(v: View, hasFocus: Boolean) {

                        // Runs on every focus change, whether gained or lost, and tints with
                        // framework holo colours. These differ from the app colours the text
                        // watcher uses, so the tint changes after focus moves.
                        that.post {
                            val passwordvalid =
                                AuthUtils.isPasswordValid(requireView().findViewById<TextInputEditText>(R.id.password)?.text.toString())

                            that.background.setColorFilter(
                                v.context.getColor(
                                    if (passwordvalid) android.R.color.holo_green_dark else android.R.color.holo_red_light
                                ),
                                PorterDuff.Mode.SRC_ATOP
                            )
                        }

                        val imm =
                            that.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        if (hasFocus) {
                            that.post {
                                imm.showSoftInput(v, 0)
                            }
                        }
                    }
                }
            }

        requireView().findViewById<TextInputEditText>(R.id.password2).run {
            val that = this
            this.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // Confirmation field: a match counts only if the email is also valid, so the
                // confirmation turns red while the email is invalid even if both passwords are
                // equal.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                    val enforcePasswordMatch =
                        requireView().findViewById<TextInputEditText>(R.id.email_box).run { text.toString() }
                            .let { emailBox ->
                                if (AuthUtils.isEmailValid(emailBox)) {
                                    s.toString() ==
                                            requireView().findViewById<TextInputEditText>(R.id.password).run {
                                                text.toString()
                                            }
                                } else {
                                    false
                                }
                            }

                    // As in the password watcher, the bubble only reacts to insertions; the inline
                    // error and tint below are updated on every change.
                    if (count != 0) handlePassword2ErrorUi(!enforcePasswordMatch)

                    requireView().findViewById<TextInputLayout>(R.id.password2_box).error =
                        if (enforcePasswordMatch) null else getString(R.string.error_please_match_passwords)
                    that.background.setColorFilter(
                        requireContext().getColor(
                            if (enforcePasswordMatch) R.color.moolaGreen else R.color.moolaRed
                        ),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    requireView().findViewById<Button>(R.id.submit_email_button).isEnabled =
                        isEverythingValid()
                }

            })
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    handlePassword2()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }

            this.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View, hasFocus: Boolean) {
                    val imm =
                        that.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (hasFocus) {
                        that.post {
                            imm.showSoftInput(v, 0)
                        }
                    }

                    // Re-evaluates the match after any focus change using the current text of the
                    // confirmation field. Any exception thrown by the check is caught and
                    // discarded, so a focus change never propagates an error from here.
                    that.post {
                        try {
                            val enforcePasswordMatch =
                                requireView().findViewById<TextInputEditText>(R.id.email_box).run { text.toString() }
                                    .let { emailBox ->
                                        if (AuthUtils.isEmailValid(emailBox)) {
                                            requireView().findViewById<TextInputEditText>(R.id.password2).run {
                                                text.toString()
                                            } ==
                                                    requireView().findViewById<TextInputEditText>(R.id.password).run {
                                                        text.toString()
                                                    }
                                        } else {
                                            false
                                        }
                                    }

                            that.background.setColorFilter(
                                requireContext().getColor(
                                    if (enforcePasswordMatch) android.R.color.holo_green_dark else android.R.color.holo_red_light
                                ),
                                PorterDuff.Mode.SRC_ATOP
                            )
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts on the Done key in the email field. The 100 ms delay lets the current editor action
     * finish before focus moves and the keyboard is shown on the password field.
     */
    private fun handleEmail(email: String) {
        if (AuthUtils.isEmailValid(email)) {
            requireView().findViewById<TextInputEditText>(R.id.password).postDelayed(
                {
                    requireView().findViewById<TextInputEditText>(R.id.password).requestFocus()
                    val imm =
                        requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(
                        requireView().findViewById<TextInputEditText>(R.id.password),
                        0
                    )
                },
                100
            )
        } else {
            handleEmailErrorUI(true)
        }
    }

    /**
     * Mirrors handleEmail for the password field: a valid password moves to the confirmation field
     * after 100 ms, and an invalid one refreshes the checklist bubble with the current text.
     */
    private fun handlePassword() {
        if (AuthUtils.isPasswordValid(
                requireView().findViewById<TextInputEditText>(R.id.password).run {
                    text.toString()
                }.orEmpty()
            )
        ) {
            requireView().findViewById<TextInputEditText>(R.id.password2).postDelayed(
                {
                    requireView().findViewById<TextInputEditText>(R.id.password2).requestFocus()
                    val imm =
                        requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(
                        requireView().findViewById<TextInputEditText>(R.id.password2),
                        0
                    )
                },
                100
            )
        } else {
            var password = requireView().findViewById<TextInputEditText>(R.id.password).run {
                this.text.toString()
            }
            handlePasswordErrorUI(true, password)
        }
    }

    private fun handlePassword2() {
        val password2 =
            requireView().findViewById<TextInputEditText>(R.id.password2).run { text.toString() }
        if (AuthUtils.isPasswordValid(
                password2
            ) && password2 ==
            requireView().findViewById<TextInputEditText>(R.id.password).run { text.toString() }
        ) {
        }
    }

    /**
     * Driven by globalLayoutListener: the logo, mission and message views are hidden together
     * while the keyboard is judged to be open and shown together otherwise.
     */
    private fun showLogoAndMsg(showLogoAndMessage: Boolean) {
        requireView().findViewById<ImageView>(R.id.icon).visibility =
            if (showLogoAndMessage) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.mission).visibility =
            if (showLogoAndMessage) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.message).visibility =
            if (showLogoAndMessage) View.VISIBLE else View.GONE
    }

    /**
     * Hides the email bubble and resets the email field's tint and icon; it is called when the
     * email field gains focus.
     */
    internal fun clearErrMsg() {
        handleEmailErrorUI(false)
    }

    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener can still fire after the view is gone, so it returns early when there
            // is no view.
            if (view == null) {
                return
            }
            val r = Rect()
            view?.getWindowVisibleDisplayFrame(r)
            // The visible frame's bottom edge moves up when the keyboard opens. For example, a
            // root height of 2000 with r.bottom at 1200 gives 800, which is above the 300
            // threshold, so the logo is hidden; with r.bottom at 1950 the difference is 50 and the
            // logo is shown.
            val heightDiff = view?.rootView?.height?.minus(r.bottom)
            if (heightDiff!! > view?.rootView?.height?.times(0.15)!!) { // more than 15% of the screen covered is taken to be the keyboard
                showLogoAndMsg(false)
            } else {
                showLogoAndMsg(true)
            }
        }
    }

    /**
     * Posted 3 s after an email error is shown. It animates the bubble away, keeps the field
     * tinted red and clears the end icon, so the error colour stays after the bubble has gone.
     */
    private val emailErrorRunnable = Runnable {
        requireView().findViewById<RelativeLayout>(R.id.email_error_bubble_layout)?.startAnimation(
            bottomAway(requireView().findViewById<RelativeLayout>(R.id.email_error_bubble_layout))
        )
        requireView().findViewById<TextInputEditText>(R.id.email_box).run {
            this.background.setColorFilter(
                requireContext().getColor(R.color.moolaRed),
                PorterDuff.Mode.SRC_ATOP
            )
        }
        requireView().findViewById<TextInputEditText>(R.id.email_box)
            .setCompoundDrawablesWithIntrinsicBounds(
                requireContext().getDrawable(R.drawable.ic_login),
                null,
                null,
                null
            )
    }

    /**
     * Sends the link request through callApi. The trailing lambda performs the network call with
     * the stored access token, and the four callbacks handle the outcomes.
     */
    private fun connectTo(
        request: AuthRequest
    ) {
        // On success the email is saved to Prefs and the profile reloaded before
        // ActivationActivity is started; its result comes back in onActivityResult under
        // REQUEST_CODE_CONFIRMATION_EMAIL.
        val success: (Boolean?) -> Unit = {
            Prefs.email = request.email

            profileViewModel.loadProfile(requireContext())
            startActivityForResult(
                Intent(
                    requireContext(),
                    ActivationActivity::class.java
                ), Const.REQUEST_CODE_CONFIRMATION_EMAIL
            )
        }
        // Every error response is logged, but only an email-already-in-use error opens a dialog,
        // which uses the server's message as its text.
        val error: (Int, ApiErrorResponse?) -> Unit = { _, apiErrorResponse ->
            Timber.e("err %s", apiErrorResponse?.reason?.message)

            apiErrorResponse?.run {
                if (this.isEmailAlreadyExistsError()) {
                    DialogUtils.showAlertWithText(
                        requireContext(),
                        getString(R.string.connect_email_in_use_title),
                        this.reason?.message.toString()
                    ).show()
                }
            }
        }
        val failure: (Exception) -> Unit = {
            Timber.e("err %s", it.printStackTrace())
        }
        val complete: () -> Unit = {}

        // The dialog objects and the network state are taken from the current context when
        // connectTo runs and passed in for callApi to use.
        callApi(
            success,
            error,
            failure,
            complete,
            showProgressBar = true,
            isInternetConnected = AppUtils.isNetworkConnected(requireContext()),
            dialogProgressCircle = DialogUtils.showProgressCircleDialog(requireContext()),
            dialogServiceUnavailable = DialogUtils.showServiceUnavailableDialog(
                requireContext()
            ),
            dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(
                requireContext(),
                requireContext().applicationContext
            ),
            dialogConnectivity = DialogUtils.showConnectivityDialog(requireContext())
        ) {
            addConnectionAsync(accessToken = Prefs.accessToken, request = request)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            Const.REQUEST_CODE_CONFIRMATION_EMAIL -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A confirmed email closes this screen. Any other result code leaves the form
                    // in place so the user can try again.
                    findNavController().popBackStack()
                }
            }
        }
    }

    /**
     * Shows or hides the email error. The pending hide Runnable is removed first, so repeated
     * errors restart the 3 s timer instead of stacking several timers.
     */
    internal fun handleEmailErrorUI(shouldShowError: Boolean) {
        val emailErrorMsg = requireView().findViewById<TextView>(R.id.email_error_msg)
        var color = requireContext().getColor(R.color.moolaShadow)
        var errorDrawable: Drawable? = null
        requireView().findViewById<RelativeLayout>(R.id.email_error_bubble_layout)
            ?.removeCallbacks(emailErrorRunnable)

        val visibility = if (shouldShowError) {
            color = requireContext().getColor(R.color.moolaRed)
            errorDrawable = requireContext().getDrawable(R.drawable.ic_edit_text_error)
            requireView().findViewById<RelativeLayout>(R.id.email_error_bubble_layout)
                ?.postDelayed(
                    emailErrorRunnable, 3000
                )
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        // The same format message is set in both cases; when hidden, the bubble is INVISIBLE and
        // keeps its layout space.
        emailErrorMsg.text = getString(R.string.email_format_error_msg)

        requireView().findViewById<RelativeLayout>(R.id.email_error_bubble_layout)?.apply {
            this.visibility = visibility
        }
        requireView().findViewById<TextInputEditText>(R.id.email_box).run {
            this.background.setColorFilter(
                color,
                PorterDuff.Mode.SRC_ATOP
            )

            // The start icon is always restored. The end icon becomes the error drawable when
            // shown, or null when hidden, which also removes the purple check added by the email
            // watcher.
            requireView().findViewById<TextInputEditText>(R.id.email_box)
                .setCompoundDrawablesWithIntrinsicBounds(
                    requireContext().getDrawable(R.drawable.ic_login),
                    null,
                    errorDrawable,
                    null
                )
        }
    }

    /**
     * Hides the password checklist bubble 3 s after handlePasswordErrorUI shows it.
     */
    private val runErrorBubble = Runnable {
        requireView().findViewById<RelativeLayout>(com.zalvomex.moola.R.id.password_error_bubble_layout)
            .startAnimation(
                bottomAway(requireView().findViewById<RelativeLayout>(com.zalvomex.moola.R.id.password_error_bubble_layout))
            )
    }

    private val passwordErrorRunnable = Runnable {
        requireView().findViewById<RelativeLayout>(R.id.password_error_bubble_layout_red)
            .startAnimation(
                bottomAwayPassword(
                    requireView().findViewById<RelativeLayout>(R.id.password_error_bubble_layout_red)
                )
            )
    }

    private val password2ErrorRunnable = Runnable {
        requireView().findViewById<RelativeLayout>(R.id.password2_error_bubble_layout)
            .startAnimation(
                bottomAwayPassword2(
                    requireView().findViewById<RelativeLayout>(R.id.password2_error_bubble_layout)
                )
            )
    }

    /**
     * Shrinks toward the top-left corner, the default pivot of this ScaleAnimation constructor,
     * while sliding 500 px right and 100 px down over 106 ms. At the end the confirmation bubble
     * and its red X are set to GONE, so they stay hidden once the animation's transform is
     * released.
     */
    private fun bottomAwayPassword2(targetView: View): AnimationSet {
        val animationSet = AnimationSet(true)
        animationSet.duration = 106
        animationSet.repeatCount = 0
        val scaleAnimation = ScaleAnimation(
            1.0f, 0.0f,
            1.0f, 0.0f
        )
        animationSet.addAnimation(scaleAnimation)
        val translateAnimation = TranslateAnimation(0f, 500f, 0f, 100f)
        animationSet.addAnimation(translateAnimation)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                targetView.visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.password2_red_x).visibility = View.GONE
            }
        })
        return animationSet
    }

    /**
     * Same shrink-and-slide as bottomAwayPassword2, but at the end it hides the target and the
     * password field's red X.
     */
    private fun bottomAwayPassword(targetView: View): AnimationSet {
        val animationSet = AnimationSet(true)
        animationSet.duration = 106
        animationSet.repeatCount = 0
        val scaleAnimation = ScaleAnimation(
            1.0f, 0.0f,
            1.0f, 0.0f
        )
        animationSet.addAnimation(scaleAnimation)
        val translateAnimation = TranslateAnimation(0f, 500f, 0f, 100f)
        animationSet.addAnimation(translateAnimation)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                targetView.visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.password_red_x).visibility = View.GONE
            }
        })
        return animationSet
    }

    /**
     * Used for both the email and password checklist bubbles. At the end it hides the target and
     * the password red X view.
     */
    private fun bottomAway(targetView: View): AnimationSet {
        val animationSet = AnimationSet(true)
        animationSet.duration = 106
        animationSet.repeatCount = 0
        val scaleAnimation = ScaleAnimation(
            1.0f, 0.0f,
            1.0f, 0.0f
        )
        animationSet.addAnimation(scaleAnimation)
        val translateAnimation = TranslateAnimation(0f, 500f, 0f, 100f)
        animationSet.addAnimation(translateAnimation)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                targetView.visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.password_red_x).visibility = View.GONE
            }
        })
        return animationSet
    }

    /**
     * Shows the password checklist. Each row gets a green check or red cross from its own rule:
     * more than eight characters, mixed case, and a digit (shown in the image with id
     * specialCheckImg). For example, "abcdefghi" has a green length row and red case and digit
     * rows.
     */
    internal fun handlePasswordErrorUI(
        shouldShowErrorText: Boolean,
        passwordToCheck: String
    ) {
        var color = requireContext().getColor(R.color.moolaShadow)
        // Cancels any pending hide so that repeated calls restart the 3 s timer.
        requireView().findViewById<RelativeLayout>(R.id.password_error_bubble_layout)
            .removeCallbacks(runErrorBubble)

        val visibility = if (shouldShowErrorText) {
            color = requireContext().getColor(R.color.moolaRed)
            val lengthCheckErr = if (AuthUtils.isLengthMoreThanEight(passwordToCheck))
                requireContext().getDrawable(R.drawable.ic_greencheck)
            else requireContext().getDrawable(R.drawable.ic_red_cross)
            val upperAndLowerErr = if (AuthUtils.hasUpperAndLower(passwordToCheck))
                requireContext().getDrawable(R.drawable.ic_greencheck)
            else requireContext().getDrawable(R.drawable.ic_red_cross)
            val numberErr = if (AuthUtils.hasNumber(passwordToCheck))
                requireContext().getDrawable(R.drawable.ic_greencheck)
            else requireContext().getDrawable(R.drawable.ic_red_cross)

            requireView().findViewById<ImageView>(R.id.passwordLengthImg)
                .setImageDrawable(lengthCheckErr)
            requireView().findViewById<ImageView>(R.id.caseSensitiveCheckImg)
                .setImageDrawable(upperAndLowerErr)
            requireView().findViewById<ImageView>(R.id.specialCheckImg)
                .setImageDrawable(numberErr)
            requireView().findViewById<RelativeLayout>(R.id.password_error_bubble_layout)
                .postDelayed(
                    runErrorBubble, 3000
                )
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        // The red X is GONE rather than INVISIBLE when there is no error, so it frees its layout
        // space.
        requireView().findViewById<ImageView>(R.id.password_red_x).visibility =
            if (!shouldShowErrorText) View.GONE else View.VISIBLE

        requireView().findViewById<RelativeLayout>(R.id.password_error_bubble_layout)?.visibility =
            visibility
        requireView().findViewById<TextInputEditText>(R.id.password).run {
            this.background.setColorFilter(
                color,
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    /**
     * Shows a fixed incorrect-password message in a separate red bubble, which
     * passwordErrorRunnable hides after 3 s; the red X here uses INVISIBLE when there is no error.
     */
    private fun handlePasswordErrorUIRED(shouldShowErrorText: Boolean) {
        val passwordErrorMsg =
            requireView().findViewById<TextView>(R.id.password_error_msg_white)
        var color = requireContext().getColor(R.color.moolaShadow)
        requireView().findViewById<RelativeLayout>(R.id.password_error_bubble_layout_red)
            .removeCallbacks(passwordErrorRunnable)

        if (shouldShowErrorText) {
            color = requireContext().getColor(R.color.moolaRed)
            requireView().findViewById<RelativeLayout>(R.id.password_error_bubble_layout_red)
                .visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.password_error_bubble_layout_red)
                .postDelayed(
                    passwordErrorRunnable, 3000
                )
        }

        passwordErrorMsg.text = getString(R.string.password_incorrect)

        requireView().findViewById<ImageView>(R.id.password_red_x).visibility =
            if (!shouldShowErrorText) View.INVISIBLE else View.VISIBLE

        requireView().findViewById<TextInputEditText>(R.id.password).run {
            this.background.setColorFilter(
                color,
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    /**
     * Applies the same visibility to both the mismatch bubble and its red X, then tints the
     * confirmation field red or with the shadow colour.
     */
    internal fun handlePassword2ErrorUi(shouldShowErrorText: Boolean) {
        var color = requireContext().getColor(R.color.moolaShadow)
        requireView().findViewById<RelativeLayout>(R.id.password2_error_bubble_layout)
            .removeCallbacks(password2ErrorRunnable)
        val visibility = if (shouldShowErrorText) {
            color = requireContext().getColor(R.color.moolaRed)
            requireView().findViewById<RelativeLayout>(R.id.password2_error_bubble_layout)
                .postDelayed(
                    password2ErrorRunnable, 3000
                )
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        requireView().findViewById<RelativeLayout>(R.id.password2_error_bubble_layout)?.visibility =
            visibility
        requireView().findViewById<ImageView>(R.id.password2_red_x)?.visibility = visibility
        requireView().findViewById<TextInputEditText>(R.id.password2).run {
            this.background.setColorFilter(
                color,
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    /**
     * Removes the pending 3 s hide Runnables for the email, password checklist and confirmation
     * bubbles, so none of them runs while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<RelativeLayout>(R.id.email_error_bubble_layout)
            ?.removeCallbacks(emailErrorRunnable)
        requireView().findViewById<RelativeLayout>(R.id.password_error_bubble_layout)
            ?.removeCallbacks(runErrorBubble)
        requireView().findViewById<RelativeLayout>(R.id.password2_error_bubble_layout)
            ?.removeCallbacks(password2ErrorRunnable)
    }

    override fun onDestroyView() {
        // Removed before super.onDestroyView while the view and its observer still exist, so the
        // listener does not outlive the view it measures.
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDestroyView()
    }

}
