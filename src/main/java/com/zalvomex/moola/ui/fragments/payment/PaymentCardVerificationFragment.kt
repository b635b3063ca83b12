/*
 * Runs the two-step card verification screen for one order. The landing step starts a small-charge
 * verification or a phone request. The amount step has the buyer type the charged amount to
 * confirm the card. onViewCreated loads the order by the id in the navigation arguments, picks the
 * first step from the card's verification status, and wires the input and links. User actions call
 * the fragment-scoped view model, which answers through the lambdas installed in
 * cardVerificationViewModel's initializer. Those lambdas refresh the activity-scoped order view
 * model, move currentStep, and navigate or show dialogs, while currentStep also drives analytics
 * and the FAQ and back handlers.
 */
package com.zalvomex.moola.ui.fragments.payment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.zalvomex.moola.R
import com.zalvomex.moola.databinding.FragmentPaymentCardVerificationBinding
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.AutoLockActivity
import com.zalvomex.moola.ui.common.EventType
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.getDecryptString
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moola.ui.dialogs.PaymentCardVerificationFailedDialog
import com.zalvomex.moola.viewmodels.OrderHistoryViewModel
import com.zalvomex.moola.viewmodels.PaymentCardVerificationViewModel
import com.zalvomex.moolaapi.database.OrderHistoryBox
import com.zalvomex.moolaapi.database.OrderHistoryItem
import com.zalvomex.moolaapi.model.MiniAuthStatusEnum
import com.zalvomex.moolaapi.model.PaymentCardVerificationTypeEnum

import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern

/**
 * Must be hosted by an AutoLockActivity, because orderHistoryViewModel casts requireActivity() to
 * that type.
 */
class PaymentCardVerificationFragment : Fragment() {

    /**
     * Each value selects the section shown through binding.aStep; None is held only until
     * onViewCreated sets a real step.
     */
    enum class PaymentCardVerificationStepEnum {
        None, Landing, Amount
    }

    /**
     * Assigned in onViewCreated only when the id resolves to an order; setupOnClickListeners and
     * phoneVerificationStarted read it, so both need that lookup to have succeeded.
     */
    lateinit var orderHistoryItem: OrderHistoryItem
    /**
     * Assigned in onCreateView; its aOrderHistroy variable holds the order that most callbacks
     * read and mutate.
     */
    lateinit var binding: FragmentPaymentCardVerificationBinding
    /**
     * updateView, goToFAQ and logBackPressed treat every value other than Landing as the amount
     * step when logging.
     */
    var currentStep: PaymentCardVerificationStepEnum = PaymentCardVerificationStepEnum.None
    /**
     * Set in startPhoneVerification and cleared by both phoneVerificationStarted and
     * verificationStartedFailed, so a new phone request is possible only after one of them runs.
     */
    var isRequestingPhoneVerification = AtomicBoolean(false)

    /**
     * Scoped to this fragment, while the lambdas set in apply capture this instance; results of
     * startVerification and verifyCard arrive through them.
     */
    private val cardVerificationViewModel: PaymentCardVerificationViewModel by lazy {
        ViewModelProvider(this).get(PaymentCardVerificationViewModel::class.java).apply {
            // On a successful start, reloads the processing order, stores any returned payment
            // method on the bound order, then switches to the amount step.
            verificationStarted = {method ->
                orderHistoryViewModel.loadProcessingOrderToProcessingCardBox(requireContext())
                method?.let {
                    // The same object is assigned back after mutation so the generated binding
                    // rebinds its views to the new payment method.
                    val order = binding.aOrderHistroy!!
                    order.paymentMethod = method
                    binding.aOrderHistroy = order
                }
                currentStep = PaymentCardVerificationStepEnum.Amount
                updateView()
            }
            // The flag is reset first so a failed phone request can be sent again. The
            // declined-request code gets a non-cancelable dialog whose single button returns to
            // the landing fragment. Any other error shows its message as a long toast, or nothing
            // when the message is null.
            verificationStartedFailed = { error ->
                isRequestingPhoneVerification.set(false)
                when (error?.reason?.errorCode) {
                    "FailedMiniAuthRequestError" ->
                        DialogUtils.showOneButtonDialogWithText(
                            requireContext(),
                            getString(R.string.payment_card_error),
                            getString(R.string.credit_card_declined_detail)
                        )
                            .apply {
                                // The button label is replaced with the marketplace text in upper
                                // case, overriding the dialog's default.
                                findViewById<Button>(R.id.btn_ok).text =
                                    getString(R.string.go_to_marketplace_btn_text).toUpperCase()
                                findViewById<Button>(R.id.btn_ok)
                                    .setOnClickListener {
                                        dismiss()
                                        // inclusive is false, so landingFragment stays on the
                                        // stack as the visible screen.
                                        findNavController().popBackStack(R.id.landingFragment, false)
                                    }
                                setCancelable(false)
                                show()
                            }
                    else -> error?.reason?.message?.let {
                        Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
                    }
                }

            }
            // Navigates to the result screen with the order id; the bound order and its id must
            // both be non-null here, or !! throws.
            cardVerified = { method ->
                GoogleAnalytics.log(EventType.miniauth_amount_confirm_success)
                val req: PaymentCardVerificationFragmentDirections.ActionPaymentCardVerificationFragmentToPaymentCardVerificationResultFragment =
                        PaymentCardVerificationFragmentDirections.actionPaymentCardVerificationFragmentToPaymentCardVerificationResultFragment(binding.aOrderHistroy!!.id!!)
                findNavController().navigate(req)
            }
            // On a wrong amount, reloads the order and decides from the remaining attempts whether
            // to allow another try.
            cardVerificationFailed = { error ->
                GoogleAnalytics.log(EventType.miniauth_amount_confirm_fail)
                orderHistoryViewModel.loadProcessingOrderToProcessingCardBox(requireContext())
                val method = binding.aOrderHistroy?.paymentMethod
                if (method != null) {
                    // Example: with max 3 and 1 attempted, 2 remain, so the field is cleared,
                    // framed in red and the phone vibrates for 100 ms, and the count becomes 2. On
                    // the next failure 3 - 2 = 1, which is not above 1, so the too-many-failed
                    // dialog shows instead.
                    if ((method.miniAuthMaxAttemptsAllowed - method.miniAuthAttempted) > 1) {
                        requireView().findViewById<EditText>(R.id.et_payment_card_verification_amount).setText("")
                        requireView().findViewById<EditText>(R.id.et_payment_card_verification_amount).background =
                                requireContext().getDrawable(R.drawable.rounded_red_frame_8)
                        AppUtils.vibrateFor(requireContext(), 100)
                        // Incremented locally so the check above counts this attempt on the next
                        // failure.
                        method.miniAuthAttempted++
                        val order = binding.aOrderHistroy
                        // Reassigning the same instance makes the binding refresh the views bound
                        // to the order.
                        binding.aOrderHistroy = order
                    } else {
                        showTooManyFailedDialog()
                    }
                }

            }
            // Shows a non-cancelable dialog with the decrypted buyer phone number. When the buyer
            // or the phone number is null, no dialog appears.
            phoneVerificationStarted = {
                isRequestingPhoneVerification.set(false)
                orderHistoryViewModel.loadProcessingOrderToProcessingCardBox(requireContext())
                orderHistoryItem.buyer?.phoneNumber?.let { phone ->
                    DialogUtils.showVerifyCardByPhoneDialog(
                        requireContext(),
                        getDecryptString(phone)
                    ).apply {
                        findViewById<Button>(2131362000).setOnClickListener {
                            GoogleAnalytics.log(EventType.miniauth_phonerequestedpopup_myorders)
                            dismiss()
                            goToOrders()
                        }
                        // Builds the help text, a space, then a clickable contact-us span, the
                        // same pattern the hint texts use.
                        val tv = this.findViewById<TextView>(R.id.tv_need_help)
                        val s = SpannableStringBuilder()
                            .append(tv.context.getString(R.string.need_help))
                            .append(" ")
                        // foreStart and foreLen are the start and end offsets of the link. For
                        // example, a 10-character prefix plus the space gives 11, and a
                        // 10-character link then ends at 21.
                        val foreStart = s.length
                        s.append(tv.context.getString(R.string.activation_contact_us_btn))
                        val foreLen = s.length
                        s.setSpan(
                            object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    GoogleAnalytics.log(EventType.miniauth_phonerequestedpopup_contactus)
                                    dismiss()
                                    goToContactUs()
                                }
                            }, foreStart, foreLen,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        tv.text = s
                        // LinkMovementMethod routes taps to the ClickableSpan, and the transparent
                        // highlight removes the pressed-state colour.
                        tv.movementMethod = LinkMovementMethod.getInstance()
                        tv.highlightColor = Color.TRANSPARENT
                        setCancelable(false)
                        show()
                        isRequestingPhoneVerification.set(false)
                    }
                }
            }
        }
    }

    /**
     * Scoped to the activity so other screens share the order data; under any other activity type
     * the cast throws ClassCastException.
     */
    val orderHistoryViewModel: OrderHistoryViewModel by lazy {
        ViewModelProvider(requireActivity() as AutoLockActivity).get(
            OrderHistoryViewModel::class.java
        )
    }

    /**
     * Installed in onViewCreated as the amount field's only filter; returning null keeps the edit
     * as typed.
     */
    private val arrayOfInputFilter = arrayOf<InputFilter>(object : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Accepts the edit if the result is at most one digit with up to two decimals
            val newVal = source?.subSequence(start, end).toString()
            // Rebuilds the text as it would read after the edit: the part before dstart, the new
            // text, then the part after dend.
            val input =
                dest?.subSequence(0, dstart).toString() + newVal + dest?.subSequence(
                    dend,
                    dest.length
                ).toString()
            // Example: with "0.53" in the field, typing "3" gives "0.533", which fails, so "" is
            // returned and the field stays "0.53". "12" also fails, since one digit at most may
            // precede the dot, while ".5" and an empty field pass.
            if (Pattern.compile("[0-9]{0,1}+((\\.[0-9]{0,2})?)||(\\.)?").matcher(input).matches())
                return null
            // Otherwise rejects it: a deletion keeps the removed text, an insertion is dropped
            return if (TextUtils.isEmpty(source)) dest?.subSequence(
                dstart,
                dend
            ) else ""
        }

    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is not invoked.
        setHasOptionsMenu(true)
        // Rebinds the retained view model's callbacks to this instance right away.
        cardVerificationViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before onViewCreated, which reads and writes it.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_payment_card_verification,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getLong returns 0 when the key is absent. If no order matches the id, nothing is bound
        // and currentStep stays None.
        arguments?.getLong("orderHistoryId")?.let {
            OrderHistoryBox.getOrderHistoryItemFromID(it)?.let { order ->
                orderHistoryItem = order
                binding.aOrderHistroy = orderHistoryItem
                // InProgress means the charge was already requested, so the screen opens on the
                // amount step; every other status opens on the landing step.
                order.paymentMethod?.let { method ->
                    currentStep =
                        if (method.miniAuthStatus == MiniAuthStatusEnum.InProgress) PaymentCardVerificationStepEnum.Amount else PaymentCardVerificationStepEnum.Landing
                    updateView()
                    // FailedVerification also opens the blocking dialog on top of the landing
                    // step.
                    if (method.miniAuthStatus == MiniAuthStatusEnum.FailedVerification) {
                        showTooManyFailedDialog()
                    }
                }
            }
        }
        requireView().findViewById<EditText>(R.id.et_payment_card_verification_amount).filters =
            arrayOfInputFilter
        requireView().findViewById<EditText>(R.id.et_payment_card_verification_amount)
            .addTextChangedListener(object : TextWatcher{
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // Both flags follow whether the field has text, so the button neither looks nor
                // acts active when the field is empty.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    requireView().findViewById<Button>(R.id.btn_verify_payment_card).isClickable = !(s == null || s.isEmpty())
                    requireView().findViewById<Button>(R.id.btn_verify_payment_card).isEnabled = !(s == null || s.isEmpty())
                }
            })
        // Set once here because no text change fires until the user types.
        requireView().findViewById<Button>(R.id.btn_verify_payment_card).isClickable = false
        requireView().findViewById<Button>(R.id.btn_verify_payment_card).isEnabled = false

        // Must run after the order is loaded, because the card hint reads orderHistoryItem.
        setupOnClickListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.checkout_menu, menu)
        (0 until menu.size()).forEach { i ->
            val item: MenuItem = menu.getItem(i)
            if (item.itemId == R.id.launch_faq) {
                // The item uses an action view, so taps reach this listener rather than
                // onOptionsItemSelected.
                item.actionView.setOnClickListener {
                    goToFAQ()
                }
            }
        }
    }

    /**
     * Called on load and when verification starts. Logs the entry event for the step, hides the
     * keyboard, then sets binding.aStep so the layout shows the matching section.
     */
    fun updateView() {
        if (currentStep == PaymentCardVerificationStepEnum.Landing)
            GoogleAnalytics.log(EventType.miniauth_landing_entry)
        else
            GoogleAnalytics.log(EventType.miniauth_amount_entry)
        val imm: InputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.et_payment_card_verification_amount).windowToken, 0)

        binding.aStep = currentStep
        
    }

    private fun setupOnClickListeners() {
        // These listeners are binding variables that the layout attaches to its buttons.
        binding.onContinueVerificationClicked = View.OnClickListener {
            GoogleAnalytics.log(EventType.miniauth_landing_continue)
            startVerification()
        }
        binding.onVerifyCardClicked = View.OnClickListener {
            val imm: InputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.et_payment_card_verification_amount).windowToken, 0)

            verifyCard()
        }
        binding.onPhoneVerifyCardClicked = View.OnClickListener {
            if (currentStep == PaymentCardVerificationStepEnum.Landing)
                GoogleAnalytics.log(EventType.miniauth_landing_requestphone)
            else
                GoogleAnalytics.log(EventType.miniauth_amount_requestphone)
            startPhoneVerification()
        }

        // Each hint is a message, a space, then a "learn more" span that opens a FAQ section in
        // the in-app web view. The card hint inserts the last four digits, or "" when there is no
        // payment method.
        requireView().findViewById<TextView>(R.id.tv_payment_card_verification_hint).apply {
            val s = SpannableStringBuilder()
                .append(
                    this.context.getString(
                        R.string.payment_card_verification_hint,
                        orderHistoryItem.paymentMethod?.cardLastFourDigits ?: ""
                    )
                )
                .append(" ")
            // Start and end offsets of the link text, worked out as in the phone dialog.
            val foreStart = s.length
            s.append(this.context.getString(R.string.learn_more))
            val foreLen = s.length
            s.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        GoogleAnalytics.log(EventType.miniauth_landing_learnmore)
                        learnMore("https://www.shop.example/faq/#CardVerification")
                    }
                }, foreStart, foreLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            this.text = s
            this.movementMethod = LinkMovementMethod.getInstance()
            this.highlightColor = Color.TRANSPARENT
        }
        // Same construction as above, with its own analytics event and FAQ section.
        requireView().findViewById<TextView>(R.id.tv_international_card_different_hint).apply {
            val s = SpannableStringBuilder()
                .append(
                    this.context.getString(
                        R.string.international_card_may_report_differently
                    )
                )
                .append(" ")
            val foreStart = s.length
            s.append(this.context.getString(R.string.learn_more))
            val foreLen = s.length
            s.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        GoogleAnalytics.log(EventType.miniauth_amount_learnmoreinternational)
                        learnMore("https://www.shop.example/faq/#CanadianBank")
                    }
                }, foreStart, foreLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            this.text = s
            this.movementMethod = LinkMovementMethod.getInstance()
            this.highlightColor = Color.TRANSPARENT
        }
        // Same construction again, for the hint about a charge not yet visible.
        requireView().findViewById<TextView>(R.id.tv_dont_see_transaction_hint).apply {
            val s = SpannableStringBuilder()
                .append(
                    this.context.getString(
                        R.string.dont_see_transactions_yet
                    )
                )
                .append(" ")
            val foreStart = s.length
            s.append(this.context.getString(R.string.learn_more))
            val foreLen = s.length
            s.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        GoogleAnalytics.log(EventType.miniauth_amount_learnmore)
                        learnMore("https://www.shop.example/faq/#VerificationCharge")
                    }
                }, foreStart, foreLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            this.text = s
            this.movementMethod = LinkMovementMethod.getInstance()
            this.highlightColor = Color.TRANSPARENT
        }
    }

    /**
     * The result arrives through verificationStarted or verificationStartedFailed; nothing is sent
     * when the bound order or its id is null.
     */
    private fun startVerification() {
        binding.aOrderHistroy?.id?.let {
            cardVerificationViewModel.startVerification(
                requireContext(),
                it,
                PaymentCardVerificationTypeEnum.MiniAuthorization
            )
        }
    }

    /**
     * Empty input is turned into a NumberFormatException so it shares the toast path with text the
     * filter allows but toFloat cannot parse, such as a lone ".".
     */
    private fun verifyCard() {
        val amountString = requireView().findViewById<EditText>(R.id.et_payment_card_verification_amount).text.toString()
        try {
            if (amountString.isEmpty()) throw NumberFormatException()
            // For example, "0.53" becomes 53, which is sent with the order id.
            val amountInCent = amountInCents(amountString)
            binding.aOrderHistroy?.id?.let {
                cardVerificationViewModel.verifyCard(
                    requireContext(), it, amountInCent
                )
            }
        } catch (e: NumberFormatException) {
            Toast.makeText(requireContext(), "Invalid Input", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Same view-model call as startVerification but with the PhoneVerification type. The reply
     * comes through phoneVerificationStarted or verificationStartedFailed.
     */
    private fun startPhoneVerification() {
        binding.aOrderHistroy?.id?.let {
            // This flag blocks repeat phone requests while one is pending. It is cleared when the
            // request succeeds or fails.
            if (!isRequestingPhoneVerification.get()) {
                isRequestingPhoneVerification.set(true)
                cardVerificationViewModel.startVerification(
                    requireContext(),
                    it,
                    PaymentCardVerificationTypeEnum.PhoneVerification
                )
            }
        }

    }

    /**
     * Opens the URL in the in-app web view titled with the learn_more string; goToContactUs and
     * goToFAQ use the same action with their own URL and title.
     */
    private fun learnMore(url: String) {
        val req =
            PaymentCardVerificationFragmentDirections.actionPaymentCardVerificationFragmentToInformationWebviewFragment4(
                url,
                getString(R.string.learn_more)
            )
        findNavController().navigate(req)
    }

    /**
     * Returns to the orders screen if it is already on the back stack. Otherwise it sets
     * ActiveSession.showWallet, pops to the landing fragment, and navigates to orders 400 ms later
     * on the current thread's Handler.
     */
    fun goToOrders() {
        // Captured before popping, so the delayed navigate uses the controller directly rather
        // than calling findNavController on this fragment after it has been popped.
        val controller = findNavController()
        val didGoToOrder =
            controller.popBackStack(R.id.orderHistoryFragment, false)
        if (!didGoToOrder) {
            ActiveSession.showWallet = true
            controller.popBackStack(R.id.landingFragment, false)
            Handler().postDelayed({
                controller.navigate(R.id.orderHistoryFragment)
            }, 400)
        }
    }

    fun goToContactUs() {
        val req =
            PaymentCardVerificationFragmentDirections.actionPaymentCardVerificationFragmentToInformationWebviewFragment4(
                getString(R.string.contact_us_link),
                getString(R.string.activation_contact_us_btn)
            )
        findNavController().navigate(req)
    }

    /**
     * Logs the FAQ event for the current step, then opens the card-verification FAQ section.
     */
    private fun goToFAQ() {
        if (currentStep == PaymentCardVerificationStepEnum.Landing)
            GoogleAnalytics.log(EventType.miniauth_landing_faq)
        else
            GoogleAnalytics.log(EventType.miniauth_amount_faq)
        val req =
            PaymentCardVerificationFragmentDirections.actionPaymentCardVerificationFragmentToInformationWebviewFragment4(
                "https://www.shop.example/faq/#CardVerification",
                getString(R.string.faq_screen_title)
            )
        findNavController().navigate(req)
    }

    /**
     * Only logs the exit event for the current step; it does not navigate or change state.
     */
    fun logBackPressed() {
        if (currentStep == PaymentCardVerificationStepEnum.Landing)
            GoogleAnalytics.log(EventType.miniauth_landing_exit)
        else
            GoogleAnalytics.log(EventType.miniauth_amount_exit)
    }

    /**
     * internal makes amountInCents callable from outside this class within the module.
     */
    companion object {
        /** The entered dollars in cents, rounded: "0.53" gives 53 although Float has no exact 0.53. */
        internal fun amountInCents(amount: String) = Math.round(amount.toFloat() * 100)
    }

    /**
     * Non-cancelable, so it closes only through its orders button, which logs, dismisses and calls
     * goToOrders, or through the contact-us link built below.
     */
    fun showTooManyFailedDialog() {
        val dialog = PaymentCardVerificationFailedDialog(requireContext())

        // Logs the failed-attempt event, dismisses the dialog, then leaves through goToOrders.
        dialog.findViewById<Button>(2131362000).setOnClickListener {
            GoogleAnalytics.log(EventType.miniauth_failedattemptpopup_myorders)
            dialog.dismiss()
            goToOrders()
        }
        val tv = dialog.findViewById<TextView>(R.id.tv_need_help)
        val s = SpannableStringBuilder()
            .append(tv.context.getString(R.string.need_help))
            .append(" ")
        // Offsets of the contact-us link, worked out as in the phone dialog.
        val foreStart = s.length
        s.append(tv.context.getString(R.string.activation_contact_us_btn))
        val foreLen = s.length
        s.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    GoogleAnalytics.log(EventType.miniauth_failedattemptpopup_contactus)
                    dialog.dismiss()
                    goToContactUs()
                }
            }, foreStart, foreLen,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv.text = s
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.highlightColor = Color.TRANSPARENT
        dialog.setCancelable(false)
        dialog.show()

    }
}
