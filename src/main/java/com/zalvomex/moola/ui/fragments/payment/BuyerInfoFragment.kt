/*
 * Collects the buyer's name, receipt email, an optional confirmation email and a phone number,
 * checks them, and stores a Buyer in ActiveSession before navigating back. onCreateView fills the
 * fields from any existing ActiveSession.aBuyer and decides when the confirm-email block appears.
 * onViewCreated attaches the phone formatter and the done button. A tap runs buyerInfoAllSet,
 * which checks fields top to bottom and returns the first bad view to bounce. checkBuyerNumber
 * also writes the parsed country code into phoneCountryCode, which setBuyerInformation then reads.
 * With the BTC payment argument, blank names, email and phone are accepted.
 */
package com.zalvomex.moola.ui.fragments.payment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.EventType
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.AuthUtils
import com.zalvomex.moola.ui.common.utils.CheckoutUtils
import com.zalvomex.moolaapi.model.Buyer
import com.zalvomex.moolaapi.model.PaymentMethodEnum
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_buyer_info.*
import kotlinx.android.synthetic.main.fragment_buyer_info.view.*
import timber.log.Timber

class BuyerInfoFragment : Fragment() {

    /**
     * Written only by checkBuyerNumber when the number is valid. If it is still null when the
     * Buyer is built, "1" is used instead.
     */
    private var phoneCountryCode: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_buyer_info, container, false).also {
            populateBuyingInformationInViews(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUpTextWatcherForPhoneNumber()

        btn_buyer_info_done?.setOnClickListener {
            setBuyerInformation()
        }
    }

    private fun setupUpTextWatcherForPhoneNumber() {
        et_buyer_number.addTextChangedListener(object : TextWatcher {
            // Holds the last formatted text. Because the replace below fires this watcher again,
            // comparing against it stops that second call from looping.
            var current = ""
            override fun afterTextChanged(s: Editable?) {
                if (s != null && (s.isNotEmpty() && s.toString() != current)) {
                    val longPhoneNo = CheckoutUtils.removeAllExceptNumber(s.toString())
                    // Beyond 10 digits the previously formatted text is put back
                    if (longPhoneNo.length <= 10) {
                        current = CheckoutUtils.formatedPhoneNumber(longPhoneNo)
                    }
                    // With 11 digits typed, current keeps the earlier 10-digit formatting, so the
                    // extra digit is dropped. The re-entrant call then sees s equal to current and
                    // does nothing.
                    s.replace(0, s.length, current, 0, current.length)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    private fun setBuyerInformation() {
        // A non-null view means validation failed. Only that field bounces, and the session and
        // navigation are left untouched.
        val errorView = buyerInfoAllSet()
        errorView?.let { v ->
            AppUtils.doBounceAnimation(v)
        } ?: run {
            val buyerFirstName = (et_first_name.text ?: "").toString()
            val buyerLastName = (et_last_name.text ?: "").toString()
            val buyerEmail = (et_receipt_email.text ?: "").toString()
            // Only digits are stored, so formatting characters added by the watcher never reach
            // the Buyer.
            val buyerPhone =
                CheckoutUtils.removeAllExceptNumber((et_buyer_number.text ?: "").toString())
            ActiveSession.aBuyer = Buyer(
                buyerFirstName,
                buyerLastName,
                buyerEmail,
                buyerPhone,
                phoneCountryCode ?: "1"
            )
            AppUtils.showKeyboard(requireContext(), et_receipt_email, false)
            findNavController().navigateUp()
        }

        // Logged on every tap, whether or not validation passed.
        GoogleAnalytics.logCheckOutEvent(EventType.add_buyer_info, ActiveSession.aDeal?.id)
    }

    // Returns the first field that is not filled in correctly, or null when all are set
    private fun buyerInfoAllSet(): View? {
        // Compares the fragment argument against the enum's name string, so a missing argument
        // counts as not BTC.
        val isBTC = arguments?.getString("paymentMethodEnum") == PaymentMethodEnum.BTC.name

        if (et_first_name.text.trim().isEmpty() && !isBTC) {
            return et_first_name
        }

        if (et_last_name.text.trim().isEmpty() && !isBTC) {
            return et_last_name
        }

        // The check order matches the form order, so the topmost invalid field is the one
        // reported.
        if (checkReceiptEmail(isBTC)) {
            return et_receipt_email
        }

        if (checkConfirmEmail(isBTC)) {
            return et_confirm_email
        }

        // For BTC the phone is never checked, so phoneCountryCode stays as it was and may fall
        // back to "1".
        if (!isBTC && checkBuyerNumber()) {
            return et_buyer_number
        }

        return null
    }

    /**
     * Returns true when the field is wrong. That is either blank for a non-BTC payment, or
     * non-blank but rejected by AuthUtils.isEmailValid.
     */
    private fun checkReceiptEmail(isBTC: Boolean): Boolean {
        if (et_receipt_email.text.trim().isEmpty() && !isBTC) return true
        if (et_receipt_email.text.trim().isNotEmpty()) {
            return !AuthUtils.isEmailValid(et_receipt_email.text.toString())
        }
        return false
    }

    private fun checkConfirmEmail(isBTC: Boolean): Boolean {
        // Only enforced while the confirm block is visible. It shows when no email was saved, or
        // after a prefilled email is first edited.
        if (comfirm_email_layout.visibility == View.VISIBLE) {
            if (et_confirm_email.text.isNullOrEmpty() && !isBTC) return true
            val receipt = et_receipt_email.text.toString().trim()
            return !AuthUtils.isMatch(receipt, et_confirm_email.text.toString().trim())
        }
        return false
    }

    private fun checkBuyerNumber(): Boolean {
        var phoneNo = et_buyer_number.text.toString()
        phoneNo = CheckoutUtils.removeAllExceptNumber(phoneNo)
        val phoneUtil = PhoneNumberUtil.getInstance()
        // The region comes from the SIM country. It switches to the network country when
        // libphonenumber does not support the SIM code.
        var code = AppUtils.getSimCountryIso(requireContext()).toUpperCase(Locale.getDefault())
        val simCode = AppUtils.getNetworkCountryIso(requireContext()).toUpperCase(Locale.getDefault())
        if (!phoneUtil.supportedRegions.contains(code)) {
            code = simCode
        }
        // The number is parsed only when it is non-empty and possible for that region. Otherwise
        // it stays null, and null counts as invalid.
        val number: Phonenumber.PhoneNumber? = if (phoneNo.isNotEmpty() && phoneUtil.isPossibleNumber(phoneNo, code))
            phoneUtil.parse(phoneNo, code)
        else
            null

        val isNotValid = (number == null || !phoneUtil.isValidNumber(number))

        if (!isNotValid) {
            // For example, a US number gives countryCode 1, stored as "1".
            phoneCountryCode = number?.countryCode.toString()
        }
        Timber.d("checkBuyerNumber ${isNotValid.not()} $code ${ActiveSession.aBuyer?.phoneCountryCode}")
        return isNotValid
    }

    private fun populateBuyingInformationInViews(view: View) {
        ActiveSession.aBuyer?.let { buyer ->
            buyer.firstName?.let { firstName ->
                view.et_first_name.setText(firstName)
            }
            buyer.lastName?.let { lastName ->
                view.et_last_name.setText(lastName)
            }
            // With no saved email, confirmation is required straight away. Otherwise
            // emailTextWatcher reveals the block on the first edit.
            if (buyer.email.isNullOrEmpty()) {
                view.comfirm_email_layout.visibility = View.VISIBLE

                val emailField = view.findViewById<EditText>(R.id.et_receipt_email)
                emailField.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if(hasFocus) {
                        // Scrolls only when the email field is still empty on focus. The 200 ms
                        // delay lets the view settle first.
                        if (et_receipt_email.text.isEmpty()) {
                            // Scroll so the last child of the form comes into view
                            scrollview_buyerinfo.postDelayed({
                                val lastChild = scrollview_buyerinfo.getChildAt(scrollview_buyerinfo.childCount - 1)
                                val bottom: Int = lastChild.bottom
                                // This is the gap between the form's last child bottom (plus the
                                // field's bottom padding) and the email field's scrollY plus its
                                // height.
                                var diff  = bottom  + emailField.paddingBottom - (emailField.scrollY + emailField.height)
                                scrollview_buyerinfo.smoothScrollBy(0, diff)
                            },200)

                        }
                    }
                }
            } else {
                view.et_receipt_email.setText(buyer.email)
                // The listener is added after setText, so prefilling does not reveal the confirm
                // block.
                view.et_receipt_email.addTextChangedListener(emailTextWatcher)
            }

            buyer.phoneNumber?.let { number ->
                view.et_buyer_number.setText(CheckoutUtils.formatedPhoneNumber(number))
            }
        }
    }


    /**
     * Lazy gives a single instance, so removeTextChangedListener(this) below removes the same
     * object that was added.
     */
    private val emailTextWatcher: TextWatcher by lazy {
        object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs once: it shows the confirm block the first time the prefilled email
                // changes, then unregisters itself.
                if (comfirm_email_layout.visibility == View.GONE) {
                    comfirm_email_layout.visibility = View.VISIBLE
                    // Posted so the scroll runs after the visibility change has been handled,
                    // which lets the bottom scroll reach the newly shown block.
                    scrollview_buyerinfo.post { scrollview_buyerinfo.fullScroll(ScrollView.FOCUS_DOWN) }
                    et_receipt_email.removeTextChangedListener(this)
                }
            }

        }
    }
}
