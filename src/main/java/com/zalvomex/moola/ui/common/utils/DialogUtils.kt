/*
 * Builds the app's dialogs and hands them back without showing them, so callers must call show().
 * The alert variants return an AlertDialog.Builder, which callers must create() or show()
 * themselves. Each factory constructs a platform Dialog, an app dialog subclass, or a builder. It
 * then finds views by id in the dialog's layout and fills in text, visibility, images and click
 * listeners. Shared state is touched in a few places: the session-expired dialog logs out when
 * shown and when dismissed, and the invoice dialog reads ActiveSession when it is built.
 */
package com.zalvomex.moola.ui.common.utils

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView

import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.MainActivity
import com.zalvomex.moola.ui.common.setImageUrl
import com.zalvomex.moola.ui.dialogs.ClaimGiftDialog
import com.zalvomex.moola.ui.dialogs.ClaimGiftWithCodeDialog
import com.zalvomex.moola.ui.dialogs.CrossButtonDialog
import com.zalvomex.moola.ui.dialogs.DeleteCardConfirmationDialog
import com.zalvomex.moola.ui.dialogs.InvoiceExpiredDialog
import com.zalvomex.moola.ui.dialogs.OneButtonDialog
import com.zalvomex.moola.ui.dialogs.TwoButtonDialog
import com.zalvomex.moola.ui.dialogs.VerifyCardByPhoneDialog
import com.zalvomex.moolaapi.net.Api
import com.zalvomex.moolaapi.net.getImgUrl

/**
 * Has no instance state; every factory lives in the companion object and can be called as
 * DialogUtils.method(...).
 */
class DialogUtils {

    companion object {

        /**
         * Despite the name, it only builds the spinner dialog; the caller shows it and must
         * dismiss it, because the user cannot cancel it.
         */
        fun showProgressCircleDialog(context: Context): Dialog {
            val circleDialog = Dialog(context)
            circleDialog.setContentView(R.layout.progress_circle)
            val window = circleDialog.window
            window?.let {
                val params: WindowManager.LayoutParams = it.attributes
                params.width = WindowManager.LayoutParams.WRAP_CONTENT
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                params.gravity = Gravity.CENTER
                // A transparent window background leaves only the layout's own spinner visible,
                // and clearing FLAG_DIM_BEHIND keeps the screen behind it undimmed.
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            // Back presses and outside taps cannot close it, so a caller that never calls
            // dismiss() leaves the spinner up.
            circleDialog.setCancelable(false)
            circleDialog.setCanceledOnTouchOutside(false)

            return circleDialog
        }

        /**
         * Sized and centred like the progress dialog but keeps the default background and dim; it
         * is also non-cancelable, so it must be closed with dismiss() from code.
         */
        fun getCVCDialog(context: Context): Dialog {
            val cvcDialog = Dialog(context)
            cvcDialog.setContentView(R.layout.dialog_get_cvc)
            val window = cvcDialog.window
            window?.let {
                val params: WindowManager.LayoutParams = it.attributes
                params.width = WindowManager.LayoutParams.WRAP_CONTENT
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                params.gravity = Gravity.CENTER
            }
            cvcDialog.setCancelable(false)
            cvcDialog.setCanceledOnTouchOutside(false)

            return cvcDialog
        }

        /**
         * The title is always assigned, so a null title leaves the text empty. The subtext view is
         * made visible only when subtext is non-null. An empty string "" still makes it visible
         * with no text, while null keeps the layout's default visibility.
         */
        fun showOneButtonDialogWithText(context: Context, title: String?, subtext: String?): Dialog {
            val dialog = OneButtonDialog(context)
            val mainText = dialog.findViewById<TextView>(R.id.txt_main)
            mainText.text = title

            val subText = dialog.findViewById<TextView>(R.id.txt_small)
            subtext?.let {
                subText.text = it
                subText.visibility = View.VISIBLE
            }

            return dialog
        }

        /**
         * Same steps as the one-button variant, but this layout's secondary text view has the id
         * txt_sub rather than txt_small.
         */
        fun showTwoButtonDialogWithText(context: Context, title: String?, subtext: String?): Dialog {
            val dialog = TwoButtonDialog(context)
            val mainText = dialog.findViewById<TextView>(R.id.txt_main)
            mainText.text = title

            val subText = dialog.findViewById<TextView>(R.id.txt_sub)
            subtext?.let {
                subText.text = it
                subText.visibility = View.VISIBLE
            }

            return dialog
        }

        fun showCrossButtonDialogWithText(context: Context, title: String?, subtext: String?): Dialog {
            val dialog = CrossButtonDialog(context)
            val mainText = dialog.findViewById<TextView>(R.id.txt_main)
            mainText.text = title

            val subText = dialog.findViewById<TextView>(R.id.txt_small)
            subtext?.let {
                subText.text = it
                subText.visibility = View.VISIBLE
            }

            return dialog
        }

        /**
         * The OK button has a null listener, so clicking it only closes the dialog, which
         * AlertDialog does by default for its buttons.
         */
        fun showAlertWithText(context: Context, titleText: String, subtext: String?): AlertDialog.Builder {
            val newAlertDialog = AlertDialog.Builder(context)
            newAlertDialog.setTitle(titleText)
            newAlertDialog.setMessage(subtext)
            newAlertDialog.setPositiveButton(android.R.string.ok, null)

            return newAlertDialog
        }

        /**
         * Adds a negative button to the plain alert; both buttons only close the dialog unless the
         * caller replaces their listeners on the builder.
         */
        fun showAlertWithTextTwoButton(context: Context, titleText: String, subtext: String): AlertDialog.Builder {
            val newAlertDialog = AlertDialog.Builder(context)
            newAlertDialog.setTitle(titleText)
            newAlertDialog.setMessage(subtext)
            newAlertDialog.setPositiveButton(android.R.string.ok, null)
            newAlertDialog.setNegativeButton(R.string.not_now_label_passcode, null)

            return newAlertDialog
        }

        /**
         * Same as the two-button alert but with no title.
         */
        fun showAlertWithSubTextTwoButton(context: Context, subtext: String): AlertDialog.Builder {
            val newAlertDialog = AlertDialog.Builder(context)
            newAlertDialog.setMessage(subtext)
            newAlertDialog.setPositiveButton(android.R.string.ok, null)
            newAlertDialog.setNegativeButton(R.string.not_now_label_passcode, null)

            return newAlertDialog
        }

        /**
         * Unlike the alert helpers, it returns an already created dialog from the framework
         * builder. titleId must not be null: the !! throws NullPointerException if a caller passes
         * null explicitly.
         */
        fun showNeedUpdateDialog(
            context: Context,
            titleId: Int? = R.string.please_update_label,
            messageId: Int? = null,
            isHaveNotNowBtn: Boolean? = true
        ): Dialog {
            val alertDialog = android.app.AlertDialog.Builder(context)
            alertDialog.setTitle(context.getString(titleId!!))

            messageId?.let {
                alertDialog.setMessage(context.getString(it))
            }

            // Clicking "Update" opens the store listing through ACTION_VIEW, and the button click
            // also closes the dialog.
            alertDialog.setPositiveButton(
                "Update",
                DialogInterface.OnClickListener { dialog, which ->
                    val googlePlayLink = "https://play.google.com/store/apps/details?id=com.zalvomex.moola&hl=en"
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayLink))
                    context.startActivity(intent)
                })

            // The negative button is added only when isHaveNotNowBtn is true; both null and false
            // leave a dialog whose only button is Update.
            isHaveNotNowBtn?.let {
                if (it == true) {
                    alertDialog.setNegativeButton(context.getString(R.string.last_synced_dismiss_button_label), null)
                }
            }

            val dialog = alertDialog.create()
            // Outside taps cannot close it, but setCancelable is never called, so the back button
            // still cancels it.
            dialog.setCanceledOnTouchOutside(false)
            return dialog
        }

        /**
         * Two listeners drive the logout sequence. When the dialog is shown, a MainActivity host
         * logs out locally without navigating. When it is dismissed by OK, back or code,
         * Api.logout runs. A Dialog holds one show listener and one dismiss listener, so a caller
         * that sets its own replaces these steps.
         */
        fun showApiUnauthenticatedDialog(
            activityContext: Context,
            appContext: Context
        ): Dialog {

            val dialog = showAlertWithText(
                activityContext,
                activityContext.getString(R.string.session_expired_title),
                activityContext.getString(R.string.session_expired_subtext)
            ).create()

            dialog.setOnShowListener {
                if (activityContext is MainActivity) {
                    activityContext.logoutWithoutNavigation()
                }
            }
            dialog.setOnDismissListener {
                Api.logout(activityContext)
            }

            return dialog
        }

        /**
         * Reuses the delete-card confirmation dialog's layout for a connectivity notice. It
         * flattens the card and sets the title to 22sp. It turns the layout's view_card_details
         * button into an OK button that dismisses the dialog.
         */
        fun showConnectivityDialog(context: Context): Dialog {
            val connectivityDialog = DeleteCardConfirmationDialog(context)
            connectivityDialog.findViewById<CardView>(R.id.card_added_cardview).cardElevation = 0f
            connectivityDialog.findViewById<TextView>(R.id.txt_main).let {
                it.textSize = 22f
                it.text = context.getString(R.string.ohboy)
            }
            connectivityDialog.findViewById<TextView>(R.id.txt_sub).let {
                it.text = context.getString(R.string.no_internet_connection_label)
                it.visibility = View.VISIBLE
            }
            connectivityDialog.findViewById<ImageView>(R.id.front_pic)
                .setImageResource(R.drawable.ic_no_wifi)

            connectivityDialog.findViewById<Button>(R.id.view_card_details).let {
                it.text = context.getString(android.R.string.ok)
                it.setOnClickListener {
                    connectivityDialog.dismiss()
                }
            }
            return connectivityDialog
        }

        /**
         * Same steps as the connectivity dialog; only the title, subtext and icon differ.
         */
        fun showServiceUnavailableDialog(context: Context): Dialog {
            val serviceUnavailableDialog = DeleteCardConfirmationDialog(context)
            serviceUnavailableDialog.findViewById<CardView>(R.id.card_added_cardview).cardElevation = 0f
            serviceUnavailableDialog.findViewById<TextView>(R.id.txt_main).let {
                it.textSize = 22f
                it.text = context.getString(R.string.whoops)
            }
            serviceUnavailableDialog.findViewById<TextView>(R.id.txt_sub).let {
                it.text = context.getString(R.string.service_unavailable)
                it.visibility = View.VISIBLE
            }
            serviceUnavailableDialog.findViewById<ImageView>(R.id.front_pic)
                .setImageResource(R.drawable.ic_service_unavailable)

            serviceUnavailableDialog.findViewById<Button>(R.id.view_card_details).let {
                it.text = context.getString(android.R.string.ok)
                it.setOnClickListener {
                    serviceUnavailableDialog.dismiss()
                }
            }
            return serviceUnavailableDialog
        }

        /**
         * Same steps again, with the marketplace-specific title and subtext and the
         * service-unavailable icon.
         */
        fun showServiceUnavailableMarketplaceDialog(context: Context): Dialog {
            val serviceUnavailableDialog = DeleteCardConfirmationDialog(context)
            serviceUnavailableDialog.findViewById<CardView>(R.id.card_added_cardview).cardElevation = 0f
            serviceUnavailableDialog.findViewById<TextView>(R.id.txt_main).let {
                it.textSize = 22f
                it.text = context.getString(R.string.temporarily_unavailable)
            }
            serviceUnavailableDialog.findViewById<TextView>(R.id.txt_sub).let {
                it.text = context.getString(R.string.the_marketplace_is_temporarily_unavailable)
                it.visibility = View.VISIBLE
            }
            serviceUnavailableDialog.findViewById<ImageView>(R.id.front_pic)
                .setImageResource(R.drawable.ic_service_unavailable)

            serviceUnavailableDialog.findViewById<Button>(R.id.view_card_details).let {
                it.text = context.getString(android.R.string.ok)
                it.setOnClickListener {
                    serviceUnavailableDialog.dismiss()
                }
            }
            return serviceUnavailableDialog
        }

        /**
         * Fills the gift dialog: the title is formatted with both name and merchantName, and
         * imgUrl is passed through getImgUrl only when it is non-null, so a null imgUrl reaches
         * setImageUrl as null.
         */
        fun showClaimGiftDialog(
            context: Context,
            name: String?,
            merchantName: String?,
            imgUrl: String?,
            personalMessage: String?
        ): Dialog {
            val claimGiftDialog = ClaimGiftDialog(context)

            claimGiftDialog.findViewById<TextView>(R.id.txt_main).let {
                it.text = context.getString(R.string.gift_dialog_title, name, merchantName)
            }

            claimGiftDialog.findViewById<ImageView>(R.id.front_pic).setImageUrl(imgUrl?.getImgUrl())

            val giftFrom = claimGiftDialog.findViewById<TextView>(R.id.txt_from)
            // The "from" line is hidden based on personalMessage, not on name, so a gift without a
            // message shows no sender line. Its text is still set either way.
            if (personalMessage.isNullOrEmpty()) {
                giftFrom.visibility = View.GONE
            }
            giftFrom.text = context.getString(R.string.gift_dialog_name, name)

            val txtPersonalMessage = claimGiftDialog.findViewById<TextView>(R.id.txt_personal_msg)
            if (personalMessage.isNullOrEmpty()) {
                txtPersonalMessage.visibility = View.GONE
            }

            // The text is assigned even when the view is hidden. With a null message it would read
            // "null" in quotes, but the view is GONE in that case.
            txtPersonalMessage.text = "\"$personalMessage\""

            return claimGiftDialog
        }

        /**
         * Reuses the delete-card confirmation layout for the claim-success message. No button
         * listener is set here, so whatever the dialog class itself wires up is what closes it.
         */
        fun showSuccessfullClaimDialog(context: Context, imgUrl: String?): Dialog {
            val congratsClaimDialog = DeleteCardConfirmationDialog(context)

            congratsClaimDialog.findViewById<TextView>(R.id.txt_main).let {
                it.text = context.getString(R.string.gift_claimed_title)
            }

            congratsClaimDialog.findViewById<TextView>(R.id.txt_sub).let {
                it.text = context.getString(R.string.gift_claimed_subtext)
                it.visibility = View.VISIBLE
            }

            congratsClaimDialog.findViewById<ImageView>(R.id.front_pic).setImageUrl(imgUrl?.getImgUrl())

            return congratsClaimDialog
        }

        fun showClaimGiftWithCodeDialog(context: Context, claimCodeCount: Int): Dialog {
            val getClaimCodeDialog = ClaimGiftWithCodeDialog(context)

            val errorText = getClaimCodeDialog.findViewById<TextView>(R.id.tv_claim_code_error)
            // The error line is hidden for counts below 1. For example, 0 or -1 hides it, while 2
            // shows the claim_count_remaining text formatted with 2. The text is set either way.
            errorText.visibility = if (claimCodeCount < 1) View.GONE else View.VISIBLE
            errorText.apply {
                text = context.getString(R.string.claim_count_remaining, claimCodeCount)
            }

            getClaimCodeDialog.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                getClaimCodeDialog.dismiss()
            }

            // show and hide keyboard
            getClaimCodeDialog.setOnShowListener {
                // Focus is requested first, and the keyboard call is posted to the field's message
                // queue. It therefore runs after the dialog window has been shown and laid out,
                // not during the show callback.
                getClaimCodeDialog.findViewById<EditText>(R.id.et_get_claim_code).apply {
                    requestFocus()
                    post {
                        AppUtils.showKeyboard(context, this, true)
                    }
                }
            }
            // Any dismissal, including the close icon, hides the keyboard again. A caller setting
            // its own dismiss or show listener replaces these keyboard steps.
            getClaimCodeDialog.setOnDismissListener {
                getClaimCodeDialog.findViewById<EditText>(R.id.et_get_claim_code).let {
                    AppUtils.showKeyboard(context, it, false)
                }
            }

            return getClaimCodeDialog
        }

        fun showInvoiceExpiredDialog(context: Context, isGift: Boolean): Dialog {
            val invoiceExpiredDialog = InvoiceExpiredDialog(context)

            invoiceExpiredDialog.findViewById<TextView>(R.id.txt_sub).let {
                // ActiveSession.btcCountdownMinutes is read once here, so a later change to it
                // does not update an already built dialog.
                it.text = context.getString(R.string.invoice_expired_hint, ActiveSession.btcCountdownMinutes)
            }

            invoiceExpiredDialog.findViewById<Button>(R.id.btn_new_order).let {
                // Only the button label depends on isGift; no click listener is set here, so the
                // action comes from the dialog class or the caller.
                it.text = if (isGift) {
                    context.getString(R.string.create_new_gift)
                } else {
                    context.getString(R.string.create_new_order)
                }
            }
            return invoiceExpiredDialog
        }

        fun showVerifyCardByPhoneDialog(context: Context, phoneNumber: String): Dialog {
            val dialog = VerifyCardByPhoneDialog(context)
            // The phone number is inserted into the string resource first. The result is then
            // parsed as HTML, so any markup in that resource, such as bold, is rendered in the
            // view.
            dialog.findViewById<TextView>(R.id.tv_sub).text =
                Html.fromHtml(
                    context.getString(
                        R.string.reach_out_to_you_at,
                        phoneNumber
                    ),
                    Html.FROM_HTML_MODE_COMPACT
                )
            return dialog
        }
    }
}
