/*
 * Shows the payment invoice and order summary for the order whose id is held in
 * ActiveSession.orderId. onViewCreated copies any orderId and isInvoice arguments into
 * ActiveSession and wires views and observers. loadInvoice then posts a delayed fetch to both the
 * order-history and invoice view models, and their callbacks fill the binding and the views. When
 * the status is Expired, a dialog lets the user place a fresh order through OrderViewModel; its
 * newOrderPlaced callback swaps in the new order id and loads again. A Completed status pops back
 * to the landing screen, while state shared with other screens travels through ActiveSession and
 * Prefs flags.
 */
package com.zalvomex.moola.ui.fragments.payment

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.contains
import androidx.navigation.fragment.findNavController

import com.zalvomex.moola.R
import com.zalvomex.moola.databinding.FragmentInvoiceBinding
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.MainActivity
import com.zalvomex.moola.ui.common.AutoLockActivity
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.getInDollarsString
import com.zalvomex.moola.ui.common.imageUrlConcat
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moola.viewmodels.CardsViewModel
import com.zalvomex.moola.viewmodels.InvoiceViewModel
import com.zalvomex.moola.viewmodels.OrderHistoryViewModel
import com.zalvomex.moola.viewmodels.OrderViewModel
import com.zalvomex.moolaapi.database.ProcessingCard
import com.zalvomex.moolaapi.database.ProcessingCardBox
import com.zalvomex.moolaapi.model.HomeItemDisplayType
import com.zalvomex.moolaapi.model.Invoice
import com.zalvomex.moolaapi.model.InvoiceStatusEnum
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.getImgUrl

import timber.log.Timber

class InvoiceFragment : Fragment() {

    /**
     * Built on first use, so it needs an attached context at that point; it is handed to
     * callApiToPlaceOrder to be shown while a replacement order is placed.
     */
    private val circleProgress: Dialog by lazy {
        DialogUtils.showProgressCircleDialog(requireContext())
    }

    /**
     * The callbacks are attached once, when this property is first read, and run after every
     * invoice load that follows.
     */
    private val invoiceViewModel: InvoiceViewModel by lazy {
        ViewModelProvider(this).get(InvoiceViewModel::class.java).apply {
            // A load is posted with a delay and can finish after onDestroyView, so the callback
            // returns early when there is no view, because every step below touches views or the
            // binding.
            loadInvoice = loadInvoice@{ orderData ->
                if (view == null) return@loadInvoice
                binding.aInvoice = orderData
                orderData?.let { startCountDown(it) }
                // In invoice mode each load also refreshes the shared card list and clears
                // Prefs.registerPrompt, which onViewCreated sets to true.
                if (ActiveSession.isInvoice) {
                    cardsViewModel.loadCards(requireContext())
                    Prefs.registerPrompt = false
                }

                // A null invoice shows the dollar string for 0 cents instead of failing.
                requireView().findViewById<TextView>(R.id.tv_info_btc_amount_usd).text = (orderData?.totalAmountInCents ?: 0L).getInDollarsString

                setupInvoicePaymentDetailTable(orderData)

                // Each load that still reports Expired opens the expiry dialog.
                if (orderData?.status == InvoiceStatusEnum.Expired) {
                    showInvoiceExpiredDialog()
                }

                // A completed invoice returns to the landing screen.
                // The pop is posted so it runs after this callback finishes instead of during it.
                if (InvoiceStatusEnum.Completed == orderData?.status) {
                    // goMarketplace is set before the pop, as the marketplace and new-deal buttons
                    // also do.
                    ActiveSession.goMarketplace = true
                    Handler().postDelayed({ findNavController().popBackStack(R.id.landingFragment, false) }, 0L)
                    requireContext().run {
                        Toast.makeText(this, R.string.success, Toast.LENGTH_LONG).show()
                    }
                }
            }
            // When the view model signals expiry, the invoice is fetched again, so the dialog and
            // payment table follow the status that the new fetch returns.
            invoiceExpire = {
                loadInvoice()
            }
        }
    }

    private val orderHistoryViewModel: OrderHistoryViewModel by lazy {
        ViewModelProvider(this).get(OrderHistoryViewModel::class.java).apply {
            // Fills the order summary from the order-history result and, once per new order,
            // records it as a processing card.
            loadOrderHistoryItem = loadOrderHistoryItem@{
                if (view == null) return@loadOrderHistoryItem
                binding.aOrderHistroy = it

                // needAddProcessing is cleared right after the insert, so later reloads from the
                // refresh button or from expiry do not store the same order again.
                if (needAddProcessing) {
                    // Only the first order item supplies the deal, merchant and image that are
                    // stored with the card.
                    ProcessingCardBox.putProcessingCardInProcessingCardBox(listOf(
                            ProcessingCard(
                                    it?.id,
                                    it?.orderNo,
                                    it?.items?.get(0)?.deal?.merchant?.name,
                                    it?.items?.get(0)?.deal?.dealImg?.getImgUrl(),
                                    HomeItemDisplayType.Processing.name,
                                    it?.items?.get(0)?.deal?.merchant?.id,
                                    it?.status,
                                    isGift = it?.isGift,
                                    isVerificationRequired = it?.isVerificationRequired,
                                    paymentMethod = it?.paymentMethod,
                                    paymentType = it?.paymentMethodType,
                                    invoice = it?.invoice
                            )
                    ))
                    needAddProcessing = false
                }

                it?.items?.get(0)?.let { orderItem ->
                    requireView().findViewById<ImageView>(R.id.iv_deal_img)?.imageUrlConcat(orderItem.deal?.dealImg)
                    requireView().findViewById<TextView>(R.id.tv_company_name)?.text = orderItem.deal?.merchant?.name
                    requireView().findViewById<TextView>(R.id.tv_deal_text)?.text = orderItem.deal?.getBTCDealTextAsPlainString()
                    requireView().findViewById<TextView>(R.id.tv_quantity_display)?.text = "Qty: ${orderItem.quantity}"


                    /// PROMO / SAVING Text details
                    val totalPromo = Math.abs(
                            (it.totalPurchaseAmountInCents
                                    ?: 0L) - orderItem.quantity * (orderItem.faceValueInCents ?: 0L)
                    )

                    // The promo is the gap between what was paid and quantity times face value: 2
                    // items of 2500 cents paid at 4500 give |4500 - 5000| = 500 cents. Fixed deals
                    // label it as a bonus and percentage deals as savings. Any other deal type, or
                    // a zero gap, hides the field.
                    if (totalPromo > 0) {
                        if (orderItem.deal?.isFixed() == true) {
                            requireView().findViewById<TextView>(R.id.tv_promo_field)?.apply {
                                visibility = View.VISIBLE
                                text = Html.fromHtml("${getString(R.string.bonus_dollar_amount)} <strong>$${totalPromo.getInDollarsString}</strong> ", Html.FROM_HTML_MODE_COMPACT)
                            }
                        } else if (orderItem.deal?.isPCT() == true) {
                            requireView().findViewById<TextView>(R.id.tv_promo_field)?.apply {
                                visibility = View.VISIBLE
                                text = Html.fromHtml("${getString(R.string.savings_dollar_amount)} <strong>$${totalPromo.getInDollarsString}</strong> ", Html.FROM_HTML_MODE_COMPACT)
                            }
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_promo_field)?.visibility = View.GONE
                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_promo_field)?.visibility = View.GONE
                    }
                }

                /// TOTAL AMOUNT Display
                requireView().findViewById<TextView>(R.id.tv_total_amount)?.text = String.format("$%.02f", (it?.totalPurchaseAmountInCents
                        ?: 0L) / 100F)


                requireView().findViewById<TextView>(R.id.tv_order_id)?.text = "Order ID: ${it?.orderNo}"

            }
        }
    }

    private val orderViewModel: OrderViewModel by lazy {
        ViewModelProvider(this).get(OrderViewModel::class.java).apply {
            // The new order's id replaces the session id, so the loadInvoice call fetches the new
            // invoice, and needAddProcessing makes the next order-history result store it as a
            // processing card. A null order stores 0.
            newOrderPlaced = {
                needAddProcessing = true
                ActiveSession.orderId = it?.id ?: 0L
                loadInvoice()
                orderHistoryViewModel.updateOrderData(requireContext())
            }
            // Shows the error dialog for the server's reason and logs the failed checkout to
            // analytics with the token, deal, quantity, code and message.
            placeNewOrderError = { code, body, paymentMethodToken, quantity ->
                handleOrderErrorShowDialog(requireContext(), body?.reason)
                GoogleAnalytics.logCheckOutError(paymentMethodToken, ActiveSession.aDeal, quantity, code, body?.reason?.message)
            }
            showApiErrorDialog = { it.show() }
            navStayCurrentPage = {
                findNavController().popBackStack(R.id.landingFragment, false)
            }
            // In invoice mode the pop removes checkout itself as well. Otherwise it stops at the
            // landing screen and leaves it in place.
            navToPreviousPage = {
                if (ActiveSession.isInvoice) {
                    findNavController().popBackStack(R.id.checkoutFragment, true)
                } else {
                    findNavController().popBackStack(R.id.landingFragment, false)
                }
            }
            navToMarketPlacePage = {
                findNavController().run {
                    ActiveSession.goMarketplace = true
                    popBackStack(R.id.landingFragment, false)
                }
            }
            // The navigate call is posted so that it runs after the pop back to landing has been
            // handled, and the order history then opens on top of landing.
            navToMyOrdersPage = {
                findNavController().apply {
                    popBackStack(R.id.landingFragment, false)
                    Handler().postDelayed({
                        navigate(R.id.orderHistoryFragment)
                    }, 0L)
                }
            }


        }
    }

    private val cardsViewModel: CardsViewModel by lazy {
        // Scoped to the activity, so the card list is shared with other screens of the same
        // activity. The cast requires the host to be an AutoLockActivity.
        ViewModelProvider(requireActivity() as AutoLockActivity).get(CardsViewModel::class.java)
    }

    /**
     * Set in onCreateView; the view-model callbacks read it, so they must not run before the view
     * exists.
     */
    private lateinit var binding: FragmentInvoiceBinding
    /**
     * True while a newly opened or newly placed invoice order still has to be added to
     * ProcessingCardBox.
     */
    private var needAddProcessing: Boolean = false
    /**
     * Holds the delayed loads posted by loadInvoice, so that onDestroyView can drop any that have
     * not run yet.
     */
    private val loadHandler = Handler()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_invoice, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-zero orderId argument replaces the session's order, and isInvoice defaults to
        // true. The bundle is then cleared, so when the view is recreated the current
        // ActiveSession values are kept rather than overwritten again.
        arguments?.run {
            if (getLong("orderId") != 0L) {
                ActiveSession.orderId = getLong("orderId")
                ActiveSession.isInvoice = getBoolean("isInvoice", true)
            }
            clear()
        }
        if (ActiveSession.isInvoice) needAddProcessing = true


        // These setup steps look views up through requireView, so they have to run here and not in
        // onCreateView.
        setupFromArguments()
        setupOnClickListeners()
        setupObservers()


        loadInvoice()

        // In invoice mode the order history is requested right away as well as in the delayed
        // load, and the register prompt is flagged for the invoice callback to clear.
        if (isInvoice()) {
            orderHistoryViewModel.updateOrderData(requireContext())
            Prefs.registerPrompt = true
        }
    }


    /**
     * The countdown and pending loads are cancelled when the view is destroyed; onViewCreated
     * starts them again.
     */
    override fun onDestroyView() {
        loadHandler.removeCallbacksAndMessages(null)
        invoiceViewModel.cancelCountDown()
        super.onDestroyView()
    }

    override fun onDetach() {
        Timber.d("onDetach")
        // Cancels the countdown again when the fragment leaves its activity, even if onDestroyView
        // already did so.
        invoiceViewModel.cancelCountDown()
        super.onDetach()
    }

    private fun setupFromArguments() {
        (requireActivity() as MainActivity).setDisplayHomeAsUpEnabled(!ActiveSession.isInvoice)

        if (ActiveSession.isInvoice) {
            requireView().findViewById<LinearLayout>(R.id.ll_section_btc_action_buttons)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_section_btc_action_buttons)?.visibility = View.GONE
        }
    }


    private fun setupOnClickListeners() {

        // The expanded state is read from the title row's visibility. The title and table are
        // toggled together, and the arrow rotates to 90 degrees when open.
        requireView().findViewById<ImageView>(R.id.btn_invoice_payment_detail_expand).setOnClickListener {

            if (requireView().findViewById<LinearLayout>(R.id.ll_invoice_payment_detail_table_title).visibility == View.VISIBLE) {
                requireView().findViewById<LinearLayout>(R.id.ll_invoice_payment_detail_table_title).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_invoice_payment_detail_table_container).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.btn_invoice_payment_detail_expand).rotation = 0f
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_invoice_payment_detail_table_title).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_invoice_payment_detail_table_container).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.btn_invoice_payment_detail_expand).rotation = 90f
            }

        }

        requireView().findViewById<ImageView>(R.id.btn_invoice_payment_detail_refresh).setOnClickListener {
            loadInvoice()
        }

        // Reloads cards and raises showWallet before popping back to landing.
        requireView().findViewById<Button>(R.id.btn_go_to_wallet_from_invoice_page).setOnClickListener {
            findNavController().apply {
                cardsViewModel.loadCards(requireContext())
                ActiveSession.showWallet = true
                popBackStack(R.id.landingFragment, false)
            }
        }


        requireView().findViewById<Button>(R.id.btn_go_to_marketplace_from_invoice_page).setOnClickListener {
            findNavController().run {
                ActiveSession.goMarketplace = true
                popBackStack(R.id.landingFragment, false)
            }
        }

        // Copies the loaded order number to the clipboard under an empty label, then gives short
        // vibration and toast feedback; the two buttons below do the same for the due amount and
        // the payment address.
        requireView().findViewById<ImageView>(R.id.btn_order_id_copy).setOnClickListener {
            (requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(
                    "",
                    binding.aOrderHistroy?.orderNo
            ))
            AppUtils.vibrateFor(requireContext(), 100)
            Toast.makeText(requireContext(), requireContext().getString(R.string.copied_order_id), Toast.LENGTH_SHORT).show()
        }

        requireView().findViewById<ImageView>(R.id.btn_invoice_send_amount).setOnClickListener {
            (requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(
                    "",
                    binding.aInvoice?.cryptoInfo?.due
            ))
            AppUtils.vibrateFor(requireContext(), 100)
            Toast.makeText(requireContext(), requireContext().getString(R.string.copied_amount), Toast.LENGTH_SHORT).show()
        }

        requireView().findViewById<ImageView>(R.id.btn_invoice_address).setOnClickListener {
            (requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(
                    "",
                    binding.aInvoice?.cryptoInfo?.address
            ))
            AppUtils.vibrateFor(requireContext(), 100)
            Toast.makeText(requireContext(), requireContext().getString(R.string.copied_address), Toast.LENGTH_SHORT).show()
        }


        // Opens the contact page in a web view, using informationWebviewFragment2 when the current
        // graph contains it and informationWebviewFragment otherwise.
        requireView().findViewById<ImageView>(R.id.iv_contact_us).setOnClickListener {
            val bundle = bundleOf("link" to getString(R.string.contact_us_link),
                    "title" to getString(R.string.activation_contact_us_btn))
            if (findNavController().graph.contains(R.id.informationWebviewFragment2)) {
                findNavController().navigate(R.id.informationWebviewFragment2, bundle)
            } else {
                findNavController().navigate(R.id.informationWebviewFragment, bundle)
            }
        }


    }

    private fun setupInvoicePaymentDetailTable(invoice: Invoice?) {
        // With no payments recorded, ll_invoice_payment_detail is shown and no rows are built.
        // Otherwise it is hidden and the view model builds one view per payment, which arrive
        // through transactionDetailViews.
        if (invoice?.cryptoInfo?.payments.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_invoice_payment_detail).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_invoice_payment_detail).visibility = View.GONE
            invoiceViewModel.generateTransactionDetailViews(invoice, layoutInflater, requireContext())
        }
    }

    private fun setupObservers() {

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are attached again by the next onViewCreated.
        invoiceViewModel.countDownProcess.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ProgressBar>(R.id.pb_invoice)?.progress = it
        })

        invoiceViewModel.countDownText.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.tv_invoice_count_down)?.text = it
        })

        // A view can have only one parent, so the list is added only when none of its views is
        // already attached. The container is emptied first so that rows are not duplicated. If any
        // view already has a parent, the whole list is skipped.
        invoiceViewModel.transactionDetailViews.observe(viewLifecycleOwner, Observer { viewList ->
            viewList.find { it.parent != null }.let {
                if (it == null) {
                    requireView().findViewById<LinearLayout>(R.id.ll_invoice_payment_detail_table_container).removeAllViews()
                    viewList.forEach {
                        requireView().findViewById<LinearLayout>(R.id.ll_invoice_payment_detail_table_container).addView(it)
                    }
                }
            }
        })

    }

    private fun loadInvoice() {
        // Load the order history and the invoice for the active order after a short delay
        loadHandler.postDelayed({
            orderHistoryViewModel.loadOrderHistoryFromOrderId(ActiveSession.orderId.toString(), requireContext(), true)
            invoiceViewModel.loadInvoiceFromOrderId(ActiveSession.orderId.toString(), requireContext())
        }, 100)
    }

    fun isInvoice() = ActiveSession.isInvoice

    /**
     * Pops back to checkout and removes it too, then returns false in every case.
     */
    fun onBackPressed(): Boolean {
        findNavController().popBackStack(R.id.checkoutFragment, true)
        return false
    }

    // Invoice Expire Methods
    private fun showInvoiceExpiredDialog() {
        // Builds the expiry dialog, passing whether the loaded order is a gift.
        val dialog = DialogUtils.showInvoiceExpiredDialog(requireContext(), binding.aOrderHistroy?.isGift == true)


        dialog.findViewById<Button>(R.id.btn_new_order).setOnClickListener {
            dialog.dismiss()
            // Builds the new order request from the loaded order history, so that data must be
            // present when the button is tapped.
            orderViewModel.callApiToPlaceOrder(circleProgress, orderViewModel.prepareOrderRequest(requireContext(), binding.aOrderHistroy!!), requireContext())
        }
        dialog.findViewById<Button>(R.id.btn_new_deal).setOnClickListener {
            findNavController().run {
                ActiveSession.goMarketplace = true
                popBackStack(R.id.landingFragment, false)
                dialog.dismiss()
            }
        }
        // Made non-cancelable, so the user must choose between placing a new order and browsing
        // deals.
        dialog.setCancelable(false)
        dialog.show()
    }

}
