/*
 * Runs checkout for the deal held in ActiveSession and shares buyer, recipient, payment method and
 * promo attempts with the screens it opens through ActiveSession. onViewCreated loads the deal's
 * quantity restriction, the first saved payment method and Google Pay readiness, then wires the
 * clicks. onResume rereads the session, and any change of quantity or promo code goes through
 * updatePrices. Orders go to OrderViewModel via placeOrder. The Google Pay path first opens the
 * payment sheet and only calls placeOrder from onActivityResult, using the returned token.
 */
package com.zalvomex.moola.ui.fragments.payment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.zalvomex.moola.R
import com.zalvomex.moola.databinding.FragmentCheckoutBinding
import com.zalvomex.moola.googlepay.Constants
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.utils.CheckoutUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moola.viewmodels.DealsViewModel
import com.zalvomex.moola.viewmodels.OrderViewModel
import com.zalvomex.moola.viewmodels.PaymentsViewModel
import com.zalvomex.moola.viewmodels.PromoCodeViewModel
import com.zalvomex.moolaapi.model.MoolaPaymentMethod
import com.zalvomex.moolaapi.model.PaymentMethodEnum
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.model.PromoCodeDiscountType

import org.json.JSONArray
import org.json.JSONObject

import java.util.UUID

import timber.log.Timber

/**
 * Checkout of the deal in ActiveSession.aDeal: quantity (capped by the deal's scarcity rule), promo
 * code, buyer information, gift recipient, payment method (Bitcoin, a saved or new credit card, or
 * Google Pay) and placing the order. A Bitcoin order opens its invoice, any other the order result.
 */
class CheckoutFragment : Fragment() {

    /**
     * Assigned in onCreateView, so every member that uses it, including the lazy
     * hideQuantityError, must run after the view exists.
     */
    lateinit var binding: FragmentCheckoutBinding

    /**
     * The dialog is built on first access from requireContext(), so the first use must come while
     * the fragment is attached.
     */
    val circleProgress: Dialog by lazy { DialogUtils.showProgressCircleDialog(requireContext()) }

    /**
     * The view models are created on first access, which happens in onViewCreated, so the
     * initializers receive a fragment that is already attached.
     */
    private val dealsViewModel: DealsViewModel by lazy(DealsViewModelProvider(this))
    private val orderViewModel: OrderViewModel by lazy(OrderViewModelProvider(this))
    private val paymentsViewModel: PaymentsViewModel by lazy(CheckoutPaymentsViewModelInit(this))
    private val promoCodeViewModel: PromoCodeViewModel by lazy(CheckoutPromoCodeViewModelInit(this))

    /**
     * Built on the first readiness check, because Wallet needs the hosting activity.
     */
    private val paymentsClient: PaymentsClient by lazy {
        Wallet.getPaymentsClient(
            requireActivity(),
            Wallet.WalletOptions.Builder().setEnvironment(Constants.PAYMENTS_ENVIRONMENT).build()
        )
    }
    /**
     * Stays false until isReadyToPay completes; card selection receives the value at tap time, so
     * a tap before the check finishes passes false.
     */
    private var isPayWithGoogleAvailable = false

    // Set from the deal's scarcity rule (DealForCheckoutHandler).
    var maxQuantityAvailable: Int = 100
    /**
     * Shown under the quantity when the cap is reached, and shown permanently while the cap is 0.
     */
    var maxQuantityAvailableMessage: String = ""
    /**
     * Starts at 1; the minus button never takes it below 1, and setQuantityText pulls it down to a
     * positive cap.
     */
    var quantityOfItem: Int = 1

    // The promo code in use and its terms (CheckoutPromoCodeViewModelInit).
    var promoCodeErrorCode: String = ""
    /**
     * An empty string means no code is applied; prices, the promo views, the order request and the
     * Google Pay total all depend on this.
     */
    var promoCodeApplied: String = ""
    var promoCodeAppliedType: PromoCodeDiscountType? = null
    /**
     * These terms are passed unchanged to the deal's price methods and return to zero in
     * clearAppliedPromoCode.
     */
    var promoCodeAppliedTypeValue: Long = 0
    var promoCodeMinCents: Long = 0
    var promoCodeMaxCents: Long = 0
    var promoCodeTermsAndConditions: String = ""

    /**
     * A single instance, so removeCallbacks in setQuantityText can cancel a hide that is still
     * pending.
     */
    private val hideQuantityError: HideLayoutRunnable by lazy { HideLayoutRunnable(binding.quantityChangeErrorLayout) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the FAQ item does not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentCheckoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val deal = ActiveSession.aDeal
        // Without a deal nothing can be shown or priced, so the screen leaves before binding
        // anything.
        if (deal == null) {
            findNavController().navigateUp()
            return
        }
        binding.aDeal = deal
        // A null fine print becomes empty text instead of failing.
        binding.tvFinePrintText.text = Html.fromHtml(deal.finePrint ?: "", Html.FROM_HTML_MODE_COMPACT)

        // Fills the buyer from the profile only when the session has none, so details entered
        // earlier are kept.
        if (ActiveSession.aBuyer == null) CheckoutUtils.setupBuyerInfoFromProfile()
        // A new id for every view creation; removing the four hyphens leaves 32 hex characters.
        CheckoutUtils.runKount(requireContext(), UUID.randomUUID().toString().replace("-", ""))

        // Scarcity rule first: it sets the quantity cap and shows the quantity.
        deal.id?.let { dealsViewModel.loadRestriction(requireContext(), it, deal) }
        // Runs with whatever cap is set at this moment, which is 100 if nothing has changed it
        // yet.
        setQuantityText(false)

        // The loaded method is taken only if the session still has none, so a method the user
        // picked while loading keeps priority.
        paymentsViewModel.tokenFromTokenId.observe(viewLifecycleOwner, Observer { method ->
            if (ActiveSession.aMoolaPaymentMethod == null) {
                ActiveSession.aMoolaPaymentMethod = method
                binding.aPaymentMethod = method
            }
        })
        if (ActiveSession.aMoolaPaymentMethod == null) {
            circleProgress.show()
            // The deal id falls back to -1 when the deal has none; dismissCircleProgress is the
            // public way to close the spinner.
            paymentsViewModel.loadFirstOneFromPaymentMethodAPIForCheckout(requireContext(), deal.id ?: -1L)
        }
        checkGooglePayReady()

        setupQuantityButtons()
        setupPromoCode()
        setupPaymentMethods()

        binding.fullBuyerInfoLayout.setOnClickListener {
            findNavController().navigate(
                CheckoutFragmentDirections.actionCheckoutFragmentToBuyerInfoFragment(ActiveSession.aMoolaPaymentMethod?.paymentMethodType)
            )
        }
        binding.recipientInformationLayout.setOnClickListener {
            findNavController().navigate(CheckoutFragmentDirections.actionCheckoutFragmentToRecipientFragment())
        }
        binding.btnTermsAndConditions.setOnClickListener {
            findNavController().navigate(
                CheckoutFragmentDirections.actionCheckoutFragmentToInformationWebviewFragment(
                    TERMS_URL, getString(R.string.terms_and_conditions)
                )
            )
        }
        binding.btnRedemptionInstructions.setOnClickListener {
            binding.tvFinePrintText.visibility =
                if (binding.tvFinePrintText.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.btnContinueWithSelectedPaymentMethods.setOnClickListener {
            // Nothing happens if no method is chosen or the chosen method has no type.
            val method = ActiveSession.aMoolaPaymentMethod ?: return@setOnClickListener
            placeOrder(method.paymentMethodType ?: return@setOnClickListener, method.paymentReference)
        }
        // This bypasses the selected method; the order is placed only after Google Pay returns a
        // token.
        binding.btnPayWithGooglePay.setOnClickListener { requestGooglePayment() }
    }

    override fun onResume() {
        super.onResume()
        // Buyer, recipient and card chosen on the screens this one opens.
        binding.aBuyer = ActiveSession.aBuyer
        binding.aPaymentMethod = ActiveSession.aMoolaPaymentMethod
        val recipient = ActiveSession.aRecipient
        // The recipient block shows only for a gift with at least one recipient field filled in.
        if (ActiveSession.isGift && recipient != null && !recipient.allFieldsAreNull()) {
            binding.recipientInformation.visibility = View.VISIBLE
            binding.tvGiftRecipient.text = recipient.name
            binding.tvGiftEmail.text = recipient.email
        } else {
            binding.recipientInformation.visibility = View.GONE
        }
        updatePrices()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.checkout_menu, menu)
        // If the menu has no FAQ item, nothing is wired.
        menu.findItem(R.id.launch_faq)?.let { item ->
            val open = View.OnClickListener {
                findNavController().navigate(
                    CheckoutFragmentDirections.actionCheckoutFragmentToInformationWebviewFragment(
                        FAQ_URL, getString(R.string.faq_screen_title)
                    )
                )
            }
            // An action view consumes its own clicks, so it needs its own listener; the menu
            // listener covers the case without one. Passing null is fine because open ignores its
            // view, and true marks the click as handled.
            item.actionView?.setOnClickListener(open)
            item.setOnMenuItemClickListener { open.onClick(null); true }
        }
    }

    private fun setupQuantityButtons() {
        binding.ivMinusQuantity.setOnClickListener {
            if (quantityOfItem > 1) {
                quantityOfItem--
                setQuantityText(false)
            }
        }
        binding.ivPlusQuantity.setOnClickListener {
            // At the cap, a plus tap leaves the quantity unchanged and shows the cap message
            // instead.
            if (quantityOfItem < maxQuantityAvailable) {
                quantityOfItem++
                setQuantityText(false)
            } else {
                setQuantityText(true)
            }
        }
    }

    /**
     * Shows the quantity (kept inside 1..maxQuantityAvailable) and the prices for it; with
     * showError the cap's message shows for a few seconds.
     */
    fun setQuantityText(showError: Boolean) {
        // With a cap of 3 and quantity 5, 3 lies in 1 until 5, so quantity becomes 3. With a cap
        // of 0, the range is empty and quantity stays as it is.
        if (maxQuantityAvailable in 1 until quantityOfItem) quantityOfItem = maxQuantityAvailable
        binding.tvQuantityDisplay.text = quantityOfItem.toString()
        binding.ivMinusQuantity.isEnabled = quantityOfItem > 1
        binding.ivPlusQuantity.isEnabled = quantityOfItem < maxQuantityAvailable
        // A detached view has no handler, so a new Handler on the current thread is used instead.
        val handler = binding.quantityChangeErrorLayout.handler ?: Handler()
        // Cancelling first means a repeated error restarts the full delay instead of hiding early.
        handler.removeCallbacks(hideQuantityError)
        if (showError || maxQuantityAvailable == 0) {
            binding.tvQuantityChangeErrorMsg.text = maxQuantityAvailableMessage
            binding.quantityChangeErrorLayout.visibility = View.VISIBLE
            // A cap of 0 gets no timer, so its message stays visible.
            if (maxQuantityAvailable > 0) handler.postDelayed(hideQuantityError, QUANTITY_ERROR_MS)
        } else {
            binding.quantityChangeErrorLayout.visibility = View.GONE
        }
        // A code applied for another quantity has to be applied again.
        updatePrices()
    }

    private fun updatePrices() {
        val deal = ActiveSession.aDeal ?: return
        // The price methods apply promo terms only while a code is applied.
        val considerPromo = promoCodeApplied.isNotEmpty()
        // Shows a dollar sign, the one-item value, " x ", then the quantity.
        binding.tvOriginalAndQuantity.text = "$${getValueOfOne(deal)} x $quantityOfItem"
        binding.tvValueField.text = "$${deal.getValueInTwoDecimalPlaces(quantityOfItem)}"
        val promo = deal.getPromoDiscountInTwoDecimalPlaces(
            quantityOfItem, promoCodeMinCents, promoCodeMaxCents, promoCodeAppliedType, promoCodeAppliedTypeValue, considerPromo
        )
        // The same discount text fills both the price row and the promo row.
        binding.tvPromoField.text = "-$$promo"
        binding.tvPromoDiscountValue.text = "-$$promo"
        // The total uses the same quantity and promo terms as the discount, so the rows agree.
        binding.tvTotalField.text = "$" + deal.getPriceInTwoDecimalPlaces(
            quantityOfItem, promoCodeMinCents, promoCodeMaxCents, promoCodeAppliedType, promoCodeAppliedTypeValue, considerPromo
        )
    }

    private fun getValueOfOne(deal: com.zalvomex.moolaapi.database.Deal) = deal.getValueInTwoDecimalPlaces(1)

    private fun setupPromoCode() {
        binding.llAddPromoCode.setOnClickListener {
            // Toggles the code entry field.
            binding.rlPromoCodeEditApply.visibility =
                if (binding.rlPromoCodeEditApply.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.etPromoCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                showPromoCodeError(false)
                // Every edit clears an old error and runs the lockout check again.
                promoCodeViewModel.checkPromoCodeLockedDown()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.btnPromoCodeApply.setOnClickListener {
            val deal = ActiveSession.aDeal ?: return@setOnClickListener
            val code = binding.etPromoCode.text.toString().trim()
            // A blank code is not counted as an attempt.
            if (code.isEmpty()) return@setOnClickListener
            // At most five attempts are remembered; five within a minute lock the field for an hour.
            ActiveSession.promoCodeApplyQueue.add(System.currentTimeMillis())
            // Trimming after adding keeps at most five timestamps; poll removes from the head.
            while (ActiveSession.promoCodeApplyQueue.size > 5) ActiveSession.promoCodeApplyQueue.poll()
            promoCodeViewModel.checkPromoCodeLockedDown()
            // A start time above zero means the field is locked, and it is read after the check
            // has seen this attempt.
            if (Prefs.promoCodeLockedDownStartTime > 0) return@setOnClickListener
            promoCodeViewModel.applyPromoCode(
                requireContext(), deal.id ?: -1L, quantityOfItem, code, deal.getTotalPrice(quantityOfItem).toLong()
            )
        }
        binding.ivPromoCodeRemove.setOnClickListener { clearAppliedPromoCode() }
        // Sets the initial lock state and shows either the applied code or the entry field.
        promoCodeViewModel.checkPromoCodeLockedDown()
        showHidePromoCodeAddView()
    }

    /** Shows the applied code with its discount, or the field to add one. */
    fun showHidePromoCodeAddView() {
        if (promoCodeApplied.isNotEmpty()) {
            binding.llLayoutDisplayPromoCode.visibility = View.VISIBLE
            binding.llLayoutAddPromoCode.visibility = View.GONE
            binding.tvPromoCodeTitle.text = promoCodeApplied
            binding.tvPromoField.visibility = View.VISIBLE
        } else {
            binding.llLayoutDisplayPromoCode.visibility = View.GONE
            binding.llLayoutAddPromoCode.visibility = View.VISIBLE
            binding.tvPromoField.visibility = View.GONE
        }
        updatePrices()
    }

    fun showPromoCodeError(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.ivInvalidPromoCode.visibility = visibility
        binding.tvInvalidPromoCode.visibility = visibility
        if (show) {
            // The code's own terms are preferred over the generic invalid-code text.
            binding.tvInvalidPromoCode.text =
                if (promoCodeTermsAndConditions.isNotEmpty()) promoCodeTermsAndConditions else getString(R.string.invalid_promo_code)
        }
    }

    fun clearAppliedPromoCode() {
        promoCodeApplied = ""
        promoCodeAppliedType = null
        promoCodeAppliedTypeValue = 0
        promoCodeMinCents = 0
        promoCodeMaxCents = 0
        promoCodeTermsAndConditions = ""
        // Clearing the text also fires the TextWatcher, which hides the error and checks the lock
        // again.
        binding.etPromoCode.setText("")
        showHidePromoCodeAddView()
    }

    fun dismissCircleProgress() {
        // Dismisses only when showing, so calling it repeatedly is harmless.
        if (circleProgress.isShowing) circleProgress.dismiss()
    }

    private fun setupPaymentMethods() {
        binding.paymentMethodBitcoinLayout.setOnClickListener {
            // Bitcoin and Google Pay choices carry only a type, with no payment reference.
            selectPaymentMethod(MoolaPaymentMethod(paymentMethodType = PaymentMethodEnum.BTC.name))
        }
        binding.paymentMethodGooglePayLayout.setOnClickListener {
            selectPaymentMethod(MoolaPaymentMethod(paymentMethodType = PaymentMethodEnum.GooglePay.name))
        }
        // Cards are picked (or added) on their own screen, which stores the choice in the session.
        binding.paymentMethodCreditCardLayout.setOnClickListener {
            findNavController().navigate(
                CheckoutFragmentDirections.actionCheckoutFragmentToSelectPaymentMethodFragment(isPayWithGoogleAvailable)
            )
        }
    }

    private fun selectPaymentMethod(method: MoolaPaymentMethod) {
        // Stored in the session so that onResume and the other screens see the same choice.
        ActiveSession.aMoolaPaymentMethod = method
        binding.aPaymentMethod = method
    }

    /**
     * Places the order with the chosen method. Bitcoin orders may leave the buyer empty; every
     * other method needs a name and an email first.
     */
    private fun placeOrder(paymentMethodType: String, pmId: String?) {
        val buyer = ActiveSession.aBuyer
        val buyerComplete = buyer != null && !buyer.firstName.isNullOrEmpty() && !buyer.email.isNullOrEmpty()
        // Example: a Google Pay order with an empty email opens buyer info and places nothing; the
        // user must tap again afterwards.
        if (paymentMethodType != PaymentMethodEnum.BTC.name && !buyerComplete) {
            findNavController().navigate(CheckoutFragmentDirections.actionCheckoutFragmentToBuyerInfoFragment(paymentMethodType))
            return
        }
        // The buyer can only be null here on the Bitcoin path.
        if (buyer == null) CheckoutUtils.setupBuyerInfoFromProfile()
        val request = orderViewModel.prepareOrderRequest(
            requireContext(), quantityOfItem, pmId, paymentMethodType, promoCodeApplied.ifEmpty { null }
        )
        orderViewModel.callApiToPlaceOrder(circleProgress, request, requireContext())
    }

    private fun baseGooglePayRequest(): JSONObject {
        // The readiness check needs only auth methods and networks; requestGooglePayment adds the
        // tokenization details.
        val cardMethod = JSONObject()
            .put("type", "CARD")
            .put(
                "parameters", JSONObject()
                    .put("allowedAuthMethods", JSONArray(Constants.SUPPORTED_METHODS))
                    .put("allowedCardNetworks", JSONArray(Constants.SUPPORTED_NETWORKS))
            )
        return JSONObject()
            .put("apiVersion", 2)
            .put("apiVersionMinor", 0)
            .put("allowedPaymentMethods", JSONArray().put(cardMethod))
    }

    private fun checkGooglePayReady() {
        val request = IsReadyToPayRequest.fromJson(baseGooglePayRequest().toString())
        // Any exception while reading the result counts as Google Pay being unavailable.
        paymentsClient.isReadyToPay(request).addOnCompleteListener { task ->
            isPayWithGoogleAvailable = try {
                task.isSuccessful && task.result == true
            } catch (e: Exception) {
                false
            }
            Timber.d("isPayWithGoogleAvailable $isPayWithGoogleAvailable")
            if (!isPayWithGoogleAvailable) {
                binding.paymentMethodGooglePayLayout.visibility = View.GONE
                // A Google Pay choice is dropped together with the option, so Continue cannot
                // place an order for that method.
                if (ActiveSession.aMoolaPaymentMethod?.paymentMethodType == PaymentMethodEnum.GooglePay.name) {
                    ActiveSession.aMoolaPaymentMethod = null
                    binding.aPaymentMethod = null
                }
            }
            GooglePayCheckReadyAction()
        }
    }

    private fun requestGooglePayment() {
        val deal = ActiveSession.aDeal ?: return
        // Uses the same arguments as the displayed total, so the sheet charges the amount shown on
        // screen.
        val total = deal.getPriceInTwoDecimalPlaces(
            quantityOfItem, promoCodeMinCents, promoCodeMaxCents, promoCodeAppliedType, promoCodeAppliedTypeValue,
            promoCodeApplied.isNotEmpty()
        )
        val cardMethod = baseGooglePayRequest().getJSONArray("allowedPaymentMethods").getJSONObject(0)
            .put(
                "tokenizationSpecification", JSONObject()
                    .put("type", "PAYMENT_GATEWAY")
                    .put("parameters", JSONObject(Constants.getPaymentGatewayTokenizationParameters(requireContext())))
            )
        // A second fresh base request, so the card method above is its only allowed method and the
        // readiness request stays untouched.
        val json = baseGooglePayRequest()
            .put("allowedPaymentMethods", JSONArray().put(cardMethod))
            .put(
                "transactionInfo", JSONObject()
                    .put("totalPrice", total)
                    .put("totalPriceStatus", "FINAL")
                    .put("currencyCode", Constants.CURRENCY_CODE)
            )
            .put("merchantInfo", JSONObject().put("merchantName", deal.merchant?.name ?: ""))
        // The sheet's result returns through onActivityResult with LOAD_PAYMENT_DATA_REQUEST_CODE.
        AutoResolveHelper.resolveTask(
            paymentsClient.loadPaymentData(PaymentDataRequest.fromJson(json.toString())),
            requireActivity(),
            LOAD_PAYMENT_DATA_REQUEST_CODE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are left to the caller.
        if (requestCode != LOAD_PAYMENT_DATA_REQUEST_CODE) return
        when (resultCode) {
            Activity.RESULT_OK -> {
                val paymentData = data?.let { PaymentData.getFromIntent(it) } ?: return
                // getJSONObject and getString throw JSONException if the response lacks
                // paymentMethodData.tokenizationData.token.
                val token = JSONObject(paymentData.toJson())
                    .getJSONObject("paymentMethodData")
                    .getJSONObject("tokenizationData")
                    .getString("token")
                // The token serves as the payment reference and passes the same buyer check as any
                // other order.
                placeOrder(PaymentMethodEnum.GooglePay.name, token)
            }
            else -> Timber.d("Google Pay ended with result $resultCode")
        }
    }

    /**
     * Called by MainActivity on back: leaves checkout and forgets the payment and recipient chosen
     * for this purchase.
     */
    fun onBackPressed(): Boolean {
        dismissCircleProgress()
        ActiveSession.resetRecipientInformation()
        findNavController().navigateUp()
        // Returning true tells the caller the back press is handled.
        return true
    }

    companion object {
        /**
         * The code that links requestGooglePayment to onActivityResult.
         */
        private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 991
        /**
         * How long a non-zero cap's message stays visible after it appears.
         */
        private const val QUANTITY_ERROR_MS = 3000L
        private const val TERMS_URL = "https://www.app-vendor.example/terms-of-service/"
        private const val FAQ_URL = "https://www.help.example/faq/"
    }
}
