/*
 * Shows the user's saved cards in a two-column grid, with an empty-wallet view, a sort spinner, a
 * long-press pin/unpin menu and navigation from card actions to other destinations. Card data
 * flows from the shared CardsViewModel.cards LiveData into CardsAdapter. Adapter callbacks write
 * to CardBox or ProcessingCardBox, then ask the view model to reload from the local store, which
 * pushes the new list back to the adapter. Each resume resets ActiveSession, reloads cards, checks
 * orders once and starts a 30-second repeating order check through a Handler that onPause cancels.
 */
package com.zalvomex.moola.ui.fragments.landing

import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.play.core.review.ReviewManagerFactory
import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.AutoLockActivity
import com.zalvomex.moola.ui.common.EventType
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.fragments.adapters.CardsAdapter
import com.zalvomex.moola.viewmodels.CardsViewModel
import com.zalvomex.moola.viewmodels.OrderHistoryViewModel
import com.zalvomex.moolaapi.common.Const.Companion.WalletSortOptions
import com.zalvomex.moolaapi.database.CardBox
import com.zalvomex.moolaapi.database.ProcessingCardBox
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.model.InvoicePaymentStatusTypeEnum
import timber.log.Timber

class WalletFragment : Fragment() {

    /**
     * Set from outside the fragment and read only by the shop-now button; while it is null, that
     * button does nothing.
     */
    var parentFragment: LandingFragment? = null
    /**
     * Scoped to the host activity, so the state is shared with other fragments of that activity;
     * the cast throws if the host is not an AutoLockActivity.
     */
    private val cardsViewModel: CardsViewModel by lazy {
        ViewModelProvider(activity as AutoLockActivity).get(CardsViewModel::class.java)
    }

    private val orderHistoryViewModel: OrderHistoryViewModel by lazy {
        ViewModelProvider(activity as AutoLockActivity).get(OrderHistoryViewModel::class.java).apply {
            // Installed on the shared view model the first time this property is read; it calls
            // requireContext, so it throws if the view model invokes it while this fragment is
            // detached.
            updateOrderHistoryNeeded = {
                cardsViewModel.loadCards(requireContext())
                this.updateOrderData(requireContext())
            }
        }
    }

    /**
     * Built once per fragment instance, so its callbacks capture this fragment and survive view
     * recreation.
     */
    private val cardAdaptor: CardsAdapter by lazy {
        CardsAdapter().apply {
            onCheckCardListIfEmpty = {
                if (cardsViewModel.cards.value?.isEmpty() == true && this.filteredItems.isEmpty()) {
                    // The three views are always switched together so the empty layout and the
                    // list are never visible at the same time.
                    requireView().findViewById<RecyclerView>(R.id.card_list)?.visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.empty_wallet_layout)?.visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_wallet_sort_container)?.visibility = View.GONE
                }else{
                    requireView().findViewById<RecyclerView>(R.id.card_list)?.visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.empty_wallet_layout)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_wallet_sort_container)?.visibility = View.VISIBLE
                }
            }
            onAddNewCard = {
                navigateToSearchCardFragmentAndClearActiveSession()
            }
            // Navigation runs only while the landing screen is current, so a callback arriving
            // after another navigation does not call an action that the new destination lacks.
            onGoToMyOrder = {
                val orderHistoryDirection = LandingFragmentDirections.actionLandingFragmentToNavOrderHistoryFragment()
                val navController = findNavController()
                val currentDestination = navController.currentDestination
                if (currentDestination?.id == R.id.landingFragment) {
                    navController.navigate(orderHistoryDirection)
                }
            }
            // The merchant id is passed through with null as the second argument.
            onGoToMerchantDealsPage = { customId ->
                val merchantDealsDirection = LandingFragmentDirections.actionLandingFragmentToMerchantDealsFragment(customId, null)
                val navController = findNavController()
                val currentDestination = navController.currentDestination
                if (currentDestination?.id == R.id.landingFragment) {
                    navController.navigate(merchantDealsDirection)
                }
            }
            // Opens the in-app web view with the contact link and the activation button label as
            // its two arguments.
            onGoToInformationFragment = {
                val activationInformation = LandingFragmentDirections.actionLandingFragmentToInformationWebviewFragment2(getString(R.string.contact_us_link), getString(R.string.activation_contact_us_btn))
                val navController = findNavController()
                val currentDestination = navController.currentDestination
                if (currentDestination?.id == R.id.landingFragment) {
                    navController.navigate(activationInformation)
                }
            }
            // Removes the processing card for this order, then reloads so the grid drops it.
            onDeleteProcessingCardAndRefresh = { orderId ->
                ProcessingCardBox.removeCardViaOrderID(listOf(orderId))
                cardsViewModel.loadCardsFromObjectBox()
            }
            onGoToBTCOrderDetail = { orderID ->
                // Drop finished or expired processing cards before opening the invoice
                val processingCard = ProcessingCardBox.getCardViaOrderID(orderID)
                if (processingCard != null) {
                    // A null invoice or null status falls to the empty branch and keeps the card;
                    // the invoice screen opens after this block in every case.
                    when (processingCard.invoice?.displayPaymentStatusType) {
                        InvoicePaymentStatusTypeEnum.Pending -> {
                            // A pending invoice without an expiry date counts as expired
                            if ((processingCard.invoice?.dateExpired?.compareTo(System.currentTimeMillis()) ?: 0) <= 0) {
                                ProcessingCardBox.removeCardViaOrderID(listOf(orderID))
                            }
                        }
                        InvoicePaymentStatusTypeEnum.ExpiredNotPaid,
                        InvoicePaymentStatusTypeEnum.PaymentFailed,
                        InvoicePaymentStatusTypeEnum.Cancelled,
                        InvoicePaymentStatusTypeEnum.Delivered,
                        InvoicePaymentStatusTypeEnum.Unfulfilled -> {
                            ProcessingCardBox.removeCardViaOrderID(listOf(orderID))
                        }
                        else -> { }
                    }
                }
                val invoiceSummary = LandingFragmentDirections.actionLandingFragmentToInvoiceFragment(orderID, false)
                val navController = findNavController()
                val currentDestination = navController.currentDestination
                if (currentDestination?.id == R.id.landingFragment) {
                    navController.navigate(invoiceSummary)
                }
            }
            // Logs the analytics event before navigating to verification for this order.
            onGoToPaymentCardVerificationPage = { orderID ->
                GoogleAnalytics.log(EventType.mywallet_orderpendingminiauth)
                val paymentCardVerification = LandingFragmentDirections.actionLandingFragmentToPaymentCardVerificationFragment(orderID)
                findNavController().navigate(paymentCardVerification)
            }
            // Vibrates, then anchors a popup to the pressed card view.
            onLongClicked = { customMerchantId: String, view: View ->

                AppUtils.vibrateFor(requireContext(), 100)

                val popup = PopupMenu(requireContext(), view, Gravity.TOP, 0, R.style.Widget_AppCompat_ListPopupWindow)

                if (CardBox.getCardDatePinned(customMerchantId) != null) {
                    popup.menuInflater.inflate(R.menu.wallet_card_unpin_menu, popup.menu)
                } else {
                    popup.menuInflater.inflate(R.menu.wallet_card_pin_menu, popup.menu)
                }
                popup.setOnMenuItemClickListener { menuItem ->

                    when (menuItem.itemId) {
                        // Each menu action writes the pin state first and reloads afterwards, so
                        // the reloaded order reflects the change.
                        R.id.pin -> {
                            CardBox.updateCardDatePinned(customMerchantId, true)
                            cardsViewModel.loadCardsFromObjectBox()
                            GoogleAnalytics.log(EventType.wallet_pintotop)
                        }
                        R.id.unpin -> {
                            CardBox.updateCardDatePinned(customMerchantId, false)
                            cardsViewModel.loadCardsFromObjectBox()
                        }
                        R.id.cancel -> {
                            popup.dismiss()
                        }
                    }
                    // Returning true for every item marks the click as handled, including the
                    // cancel item.
                    true
                }
                popup.show()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_wallet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each setup step calls requireView, so they must run here or later, once the view exists.
        setupRecyclerView()
        loadOnClickListener()
        setupSortSpinner()
    }

    override fun onResume() {
        super.onResume()
        GoogleAnalytics.log(EventType.opens_smart_wallet)
        // The review prompt runs only while the flag is set; triggerInAppReview clears it.
        if (Prefs.showRateApp) triggerInAppReview()
        ActiveSession.reset()
        cardsViewModel.loadCardsFromObjectBox()

        // One immediate check, then runOrderChecker schedules the next one 30 seconds later.
        orderHistoryViewModel.checkOrder(requireContext())
        runOrderChecker()
    }

    override fun onPause() {
        super.onPause()
        // Drops the pending check so the polling loop stops while the fragment is not resumed.
        handler.removeCallbacks(runnable)
    }

    /**
     * Created when the fragment is constructed and bound to that thread's looper, which is where
     * the runnable runs.
     */
    private var handler: Handler = Handler()
    private val runnable: Runnable by lazy {
        // Re-posts itself through runOrderChecker after every run, so checks repeat every 30
        // seconds until onPause removes it; exceptions from checkOrder, including requireContext
        // failing while detached, are swallowed so the loop continues.
        Runnable {
            try {
                orderHistoryViewModel.checkOrder(requireContext())
            } catch (ignored: Exception) {
            }
            runOrderChecker()
        }
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.card_list).apply {
            layoutManager = GridLayoutManager(this.context, 2)
            adapter = cardAdaptor
            // The adapter is the observer, and it is tied to the view lifecycle, so observation
            // stops when the view is destroyed and restarts with a new view.
            cardsViewModel.cards.observe(viewLifecycleOwner, cardAdaptor)
        }
    }

    private fun loadOnClickListener() {
        // Consumes every touch on the empty layout so it does not reach the views beneath it.
        requireView().findViewById<RelativeLayout>(R.id.empty_wallet_layout).setOnTouchListener { _, _ -> true }

        requireView().findViewById<Button>(R.id.btn_shop_now).setOnClickListener {
            parentFragment?.setBotNavSelectedItemId(R.id.bot_nav_landing_home)
        }

        requireView().findViewById<TextView>(R.id.tv_add_card).setOnClickListener {
            navigateToSearchCardFragmentAndClearActiveSession()
        }
    }

    private fun setupSortSpinner() {

        requireView().findViewById<Spinner>(R.id.spinner_sort_by).apply {
            // Pushes the dropdown 32 dp below the spinner, converted with the app's screen
            // density.
            dropDownVerticalOffset = AppUtils.dp(AppUtils.getAppDensity(requireContext()), 32)
        }

        ArrayAdapter(
            requireContext(),
            R.layout.item_wallet_sort_option,
            requireContext().resources.getStringArray(R.array.WALLET_SORT)
        ).also { adapter ->

            // Apply the adapter to the spinner
            adapter.setDropDownViewResource(R.layout.item_wallet_sort_option_dropdown)
            requireView().findViewById<Spinner>(R.id.spinner_sort_by).adapter = adapter
            requireView().findViewById<Spinner>(R.id.spinner_sort_by).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                    // The position is compared directly with the stored value, so the spinner
                    // order must match the WalletSortOptions ordinals. The guard also skips the
                    // callback fired by the initial setSelection, which avoids a duplicate
                    // analytics event and reload. For example, choosing position 2 when 0 is
                    // stored logs the date-newest event, stores dateNewest's ordinal and reloads
                    // the cards.
                    if (position != Prefs.walletSortOptions) {
                        Prefs.walletSortOptions = when (position) {
                            0 -> {
                                GoogleAnalytics.log(EventType.wallet_sortBy_recentviewed)
                                WalletSortOptions.recentlyViewed.ordinal
                            }
                            1 -> {
                                GoogleAnalytics.log(EventType.wallet_sortBy_balhigh)
                                WalletSortOptions.balanceHighest.ordinal
                            }
                            2 -> {
                                GoogleAnalytics.log(EventType.wallet_sortBy_dateNew)
                                WalletSortOptions.dateNewest.ordinal
                            }
                            3 -> {
                                GoogleAnalytics.log(EventType.wallet_sortBy_alphabetical)
                                WalletSortOptions.alphabetical.ordinal
                            }
                            else -> Prefs.walletSortOptions
                        }
                        // The reload reads the newly stored sort option, so it must come after the
                        // assignment.
                        cardsViewModel.loadCardsFromObjectBox()
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {}
            }

            // Set initial value from Prefs
            requireView().findViewById<Spinner>(R.id.spinner_sort_by).setSelection(Prefs.walletSortOptions)
        }
    }

    private fun navigateToSearchCardFragmentAndClearActiveSession() {
        // Clears the active session before the search screen opens, and the navigation is still
        // guarded by the landing destination check.
        ActiveSession.reset()
        val searchCardDirection = LandingFragmentDirections.actionLandingFragmentToSearchCardFragment()
        val navController = findNavController()
        val currentDestination = navController.currentDestination
        if (currentDestination?.id == R.id.landingFragment) {
            navController.navigate(searchCardDirection)
        }
    }

    private fun triggerInAppReview() {
        Timber.d("Trigger In App Review Process")
        // The flag and timestamp are updated before the request, so the prompt is not retried on
        // the next resume even if the request fails.
        Prefs.lastRateAppRequestCheck = System.currentTimeMillis()
        Prefs.showRateApp = false

        (ReviewManagerFactory.create(requireContext())).apply {
            // Both calls are asynchronous. Only a successful request result is passed to
            // launchReviewFlow, and its completion listener fires when the flow ends, which does
            // not tell whether the user left a review.
            val request = requestReviewFlow()
            request
                .addOnCompleteListener { request ->
                    when (request.isSuccessful) {
                        true -> {
                            launchReviewFlow(
                                requireActivity(),
                                (request.result!!)
                            ).addOnCompleteListener {
                                GoogleAnalytics.log(EventType.rate_app_popup_request)
                                Timber.d("In App Review Request Triggered")
                            }
                        }
                        else -> Timber.d("In App Review Request Rejected by Google Core")
                    }
                }
        }
    }

    private fun runOrderChecker() {
        Timber.d("runOrderChecker")
        // Removing before posting keeps at most one pending check, even when both onResume and the
        // runnable call this.
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, 30000)
    }
}
