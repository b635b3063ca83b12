/*
 * Puts the app behind the device's own lock-screen credential check and handles moving users off
 * an older app passcode. On the first resume after creation it decides whether to show a one-time
 * notice: if a stored passcode exists and no notice was given, an insecure device gets the
 * passcode deleted and the screen closed, while a secure device gets a notice followed by the
 * system prompt. The prompt's result comes back through onActivityResult: success records the
 * unlock time and closes, failure shows a lockout card with retry and contact links. A device with
 * no lock screen gets a dialog offering security settings or dropping the passcode.
 */
package com.zalvomex.moola.ui

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.AutoLockActivity
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moola.ui.dialogs.OneButtonDialog
import com.zalvomex.moolaapi.model.Prefs

class EnterPasscodeActivity : AppCompatActivity() {

    /**
     * False from onCreate until the first onResume finishes, so the prompt logic in onResume runs
     * once per creation and not on every return to the screen.
     */
    private var isCreated = false

    /**
     * Request code that ties the credential prompt to its result in onActivityResult.
     */
    val INTENT_AUTHENTICATE = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_passcode)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        loadListeners()
        isCreated = false
    }

    override fun onResume() {
        super.onResume()
        // Runs only on the first resume after creation; later resumes, such as after the prompt
        // returns, fall straight through to setting the flag again.
        if(!isCreated)
            // Once the notice has been given, or when no app passcode is stored, the code goes
            // straight to the system prompt.
            if (!Prefs.passcodeUpdateAnnounced) {
                if (!Prefs.passcode.isNullOrEmpty()) {
                    val isDeviceSecure = (getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isDeviceSecure
                    if (!isDeviceSecure) {
                        //disable passcode
                        OneButtonDialog(this).apply {
                            findViewById<TextView>(R.id.txt_main).apply {
                                visibility = View.VISIBLE
                                text = getString(R.string.passcode_disabled)
                            }
                            findViewById<TextView>(R.id.txt_small).apply {
                                visibility = View.VISIBLE
                                text = getString(R.string.passcode_disabled_subtitle)
                            }
                            // OK only dismisses; the steps live in the dismiss listener so they
                            // run however the dialog closes.
                            findViewById<Button>(R.id.btn_ok).setOnClickListener {
                                this.dismiss()
                            }
                            setOnDismissListener {
                                Prefs.passcodeUpdateAnnounced = true
                                // With no device lock to fall back on, the stored passcode is
                                // removed and the screen closes without any authentication.
                                Prefs.deletePasscode()
                                ActiveSession.bringToSettingPage = true
                                finish()
                            }
                            show()
                        }
                    } else {
                        //deprecated passcode - switch to the device passcode
                        OneButtonDialog(this).apply {
                            findViewById<TextView>(R.id.txt_main).apply {
                                visibility = View.VISIBLE
                                text = getString(R.string.passcode_deprecated)
                            }
                            findViewById<TextView>(R.id.txt_small).apply {
                                visibility = View.VISIBLE
                                text = getString(R.string.passcode_deprecated_subtitle)
                            }
                            findViewById<Button>(R.id.btn_ok).setOnClickListener {
                                this.dismiss()
                            }
                            setOnDismissListener {
                                Prefs.passcodeUpdateAnnounced = true
                                // The flag is set before the prompt, so this notice is not shown
                                // again on later launches.
                                triggerSystemPasscodeInput()
                            }
                            show()
                        }

                    }
                } else {
                    triggerSystemPasscodeInput()
                }
            } else {
                triggerSystemPasscodeInput()
            }
        isCreated = true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // finishAffinity also closes the activities beneath this one, so backing out of the lock
        // screen leaves the app instead of revealing its content.
        finishAffinity()
    }

    private fun showTriesCount() {
        findViewById<TextView>(R.id.tv_passcode_lock_out_sub).apply {
            // The user id is put into the string resource, then the result is parsed as HTML in
            // compact mode so its markup shows as styled text.
            text = Html.fromHtml(
                getString(
                    R.string.locked_out_of_app_detail,
                    Prefs.userId.toString()
                ), Html.FROM_HTML_MODE_COMPACT
            )
        }
        findViewById<CardView>(R.id.passcode_lock_out_layout).apply {
            visibility = View.VISIBLE
        }
    }

    private fun loadListeners() {
        // Tapping the lockout text opens the contact page.
        findViewById<TextView>(R.id.tv_passcode_lock_out_sub).setOnClickListener {
            goToContactUs()
        }
        // Retry hides the lockout card and relaunches the prompt, which checks again whether the
        // device is secure.
        findViewById<TextView>(R.id.tv_retry_enter_passcode).setOnClickListener {
            findViewById<CardView>(R.id.passcode_lock_out_layout).apply {
                visibility = View.GONE
            }
            triggerSystemPasscodeInput()
        }

    }

    private fun goToContactUs() {
        startActivity(
            Intent(this, InformationActivity::class.java)
                .also {
                    // These keys match the extras InformationActivity reads for its toolbar title
                    // and page URL.
                    it.putExtra("title", getString(R.string.activation_contact_us_btn))
                    it.putExtra("link", getString(R.string.contact_us_link))
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode==INTENT_AUTHENTICATE){
            if(resultCode== Activity.RESULT_OK){
                // The success time goes to AutoLockActivity's shared field before finish(), then a
                // 100 ms vibration confirms the unlock.
                AutoLockActivity.lastLoggedMills = System.currentTimeMillis()
                AppUtils.vibrateFor(this,100)
                finish()
            }
            else{
                // Any result other than RESULT_OK, including the user cancelling, shows the
                // lockout card.
                showTriesCount()
            }
        }
    }

    private fun triggerSystemPasscodeInput(){
        val manager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        // Checked again here because the lock screen may have been removed since onResume.
        if (manager.isDeviceSecure) {
            val confirmCredential = manager.createConfirmDeviceCredentialIntent(
                "Enter device passcode for Moola",
                "Log in to your account")
            startActivityForResult(confirmCredential, INTENT_AUTHENTICATE)
        } else {
            //alert user to ask them to enable a device passcode
            DialogUtils.showAlertWithTextTwoButton(
                this,
                getString(R.string.set_up_device_passcode_title),
                getString(R.string.set_up_device_passcode_subtitle))
                .create().apply {
                // Buttons are set up in the show listener because the dialog creates them only
                // when shown; replacing their click listeners stops automatic dismissal, so each
                // one calls dismiss() itself.
                setOnShowListener {
                    getButton(AlertDialog.BUTTON_POSITIVE).apply {
                        text=getString(R.string.go_to_setting)
                        setOnClickListener {
                            dismiss()
                            startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
                        }
                    }
                    getButton(AlertDialog.BUTTON_NEGATIVE).apply {
                        text=getString(android.R.string.cancel)
                        setOnClickListener {
                            dismiss()
                            // Cancel removes the stored passcode and closes the screen without
                            // authenticating.
                            Prefs.deletePasscode()
                            finish()
                        }
                    }
                }
            }.show()
        }


    }

    companion object{
        fun startWithPIN(context:Context){
            context.startActivity(
                Intent(context,EnterPasscodeActivity::class.java).apply {
                    // REORDER_TO_FRONT brings an instance already in the task to the top instead
                    // of stacking a second copy.
                    addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                }
            )
        }
    }
}
