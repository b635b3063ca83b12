/*
 * Lets a user ask for a password reset by email: one text box is checked on every keystroke to
 * tint it green or red and enable the submit button, and a valid address is sent through callApi
 * from either the button or the keyboard's done action. onCreate wires the listeners and prefills
 * the box from the "Email" intent extra. onResume, after a 200 ms delay, focuses the box, shows
 * the keyboard and applies the starting tint. resetPassword reports the result in a one-button
 * dialog and closes the screen only on success.
 */
package com.zalvomex.moola.ui

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.zalvomex.moola.R
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.AuthUtils
import com.zalvomex.moola.ui.dialogs.OneButtonDialog
import com.zalvomex.moolaapi.net.Api
import com.zalvomex.moolaapi.net.AuthRequest
import com.zalvomex.moolaapi.net.callApi

class ResetPasswordActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)

        findViewById<ImageView>(R.id.back_button).setOnClickListener {
            finish()
            // Called right after finish so that this screen leaves with no enter animation and a
            // slide to the right.
            overridePendingTransition(0, R.anim.slide_out_right);
        }

        // Checks the address again on submit and, if it is invalid, shows the error on the box
        // rather than calling the server.
        findViewById<Button>(R.id.submit_email_button).setOnClickListener {
            val typedEmail = findViewById<AutoCompleteTextView>(R.id.email_box).text.toString()
            if (AuthUtils.isEmailValid(typedEmail)) {
                resetPassword(typedEmail)
            } else {
                findViewById<AutoCompleteTextView>(R.id.email_box).error =
                    getString(R.string.error_invalid_email)
            }
        }

        val emailBox = findViewById<AutoCompleteTextView>(R.id.email_box)

        emailBox.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Also fires for the prefill at the end of onCreate, because the watcher is attached
            // before that append, so a prefilled valid address enables the button at once.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val validEmail = AuthUtils.isEmailValid(s.toString())
                val colorId = if (validEmail) R.color.moolaGreen else R.color.moolaRed
                val color = getColor(colorId)
                emailBox.background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                findViewById<Button>(R.id.submit_email_button).isEnabled = validEmail
            }
        })

        // IME_NULL is the action id sent for the Enter key, so both it and the done action submit.
        // Returning true consumes the event, and false leaves other actions to default handling.
        emailBox.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_NULL
            ) {
                val typedEmail = findViewById<AutoCompleteTextView>(R.id.email_box).text.toString()
                if (AuthUtils.isEmailValid(typedEmail)) {
                    resetPassword(typedEmail)
                } else {
                    findViewById<AutoCompleteTextView>(R.id.email_box).error =
                        getString(R.string.error_invalid_email)
                }
                true
            } else false
        }

        emailBox.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            val imm = emailBox.context.applicationContext
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (hasFocus) {
                // Posted so that the keyboard and the cleanup run after the focus change has
                // finished. Gaining focus also hides any earlier error and brings back the
                // greeting.
                emailBox.post(object : Runnable {
                    override fun run() {
                        imm.showSoftInput(v, 0)
                        clearErrMsg()
                    }
                })
            } else {
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }

        // With no "Email" extra this appends an empty string and the box stays unchanged.
        emailBox.text?.append(intent?.extras?.getString("Email") ?: "")
    }

    override fun onResume() {
        super.onResume()

        val emailBox = findViewById<AutoCompleteTextView>(R.id.email_box)

        // Repeats the watcher's tint because an empty or untouched box never fires onTextChanged,
        // so without this it would keep its untinted background. For example, an empty box turns
        // red here.
        emailBox.postDelayed(object : Runnable {
            override fun run() {
                emailBox.requestFocus()
                val inputMethodManager =
                    applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(
                    findViewById<AutoCompleteTextView>(R.id.email_box),
                    0
                )

                val colorId =
                    if (AuthUtils.isEmailValid(emailBox.text.toString())) R.color.moolaGreen else R.color.moolaRed
                val color = getColor(colorId)
                emailBox.background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            }
        }, 200)
    }

    /**
     * Resets the box's error and swaps the error text for the greeting, and is called whenever the
     * box gains focus.
     */
    fun clearErrMsg() {
        findViewById<AutoCompleteTextView>(R.id.email_box).error = null
        findViewById<TextView>(R.id.error_msg).visibility = View.GONE
        findViewById<TextView>(R.id.greeting).visibility = View.VISIBLE
    }

    private fun resetPassword(email: String) {
        this@ResetPasswordActivity.window.setDimAmount(
            0.3f
        );
        // Positional arguments: the two empty lambdas fill callApi's third and fourth parameters.
        // apiMethod sends an AuthRequest that carries only the email.
        callApi(
            onSuccess = { _ ->
                val dialog =
                    OneButtonDialog(
                        this@ResetPasswordActivity
                    )
                dialog.findViewById<TextView>(R.id.txt_small).apply {
                    text = context.getString(R.string.reset_password_subtext)
                    visibility = View.VISIBLE
                }

                dialog.findViewById<Button>(R.id.btn_ok).setOnClickListener {
                    dialog.dismiss()
                    // Success closes the screen only after the user confirms the dialog, using the
                    // same exit animation as the back button.
                    finish()
                    overridePendingTransition(0, R.anim.slide_out_right);
                }
                dialog.show()
            },
            onError = { errorCode, errorBody ->
                val dialog =
                    OneButtonDialog(
                        this@ResetPasswordActivity
                    )
                dialog.findViewById<TextView>(R.id.txt_main).apply {
                    // Every error shows the no-account message, whatever errorCode and errorBody
                    // hold. The screen stays open, so the user can correct the address and try
                    // again.
                    text = getString(R.string.no_account)
                }

                dialog.findViewById<Button>(R.id.btn_ok).setOnClickListener {
                    dialog.dismiss()
                }
                dialog.show()
            },
            { },
            { },
            isInternetConnected = AppUtils.isNetworkConnected(this@ResetPasswordActivity),
            apiMethod = {
                resetPasswordAsync(
                    request = AuthRequest(
                        email = email
                    )
                )
            }
        )
    }
}
