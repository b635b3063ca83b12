/*
 * Shows the user's orders in a paged list, swapping to an empty-state layout when the loaded count
 * is zero or less, and sends list taps to detail, invoice, merchant, card verification or contact
 * screens. Both view models come from the hosting AutoLockActivity, so they outlive this fragment,
 * and callbacks set on OrderHistoryViewModel report load results back to it. Paging state lives in
 * ActiveSession, and the scroll listener compares OrderHistoryBox's stored count with
 * ActiveSession.aOrderHistoryTotalCount. isLoadingNextPage is set before each page request and
 * cleared by the count callback, so the scroll listener asks for no further page meanwhile. While
 * resumed, a Handler re-posts an order check every 30 seconds, and onPause cancels it.
 */
package com.zalvomex.moola.ui.fragments.settings

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.fragment.findNavController
import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.AutoLockActivity
import com.zalvomex.moola.ui.common.EventType
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.viewmodels.CardsViewModel
import com.zalvomex.moola.viewmodels.OrderHistoryViewModel
import com.zalvomex.moolaapi.database.OrderHistoryBox
import java.util.concurrent.atomic.AtomicBoolean
import androidx.lifecycle.ViewModelProvider
import timber.log.Timber

class OrderHistoryFragment : Fragment() {

    /**
     * The view model is scoped to the activity, so it is shared with the activity's other
     * fragments; the cast throws if the host is not an AutoLockActivity.
     */
    private val cardsViewModel: CardsViewModel by lazy {
        ViewModelProvider(activity as AutoLockActivity).get(CardsViewModel::class.java)
    }

    /**
     * Both callbacks are attached the first time this property is read, which happens in
     * setupRecyclerViewForOrderHistory during onViewCreated.
     */
    private val orderHistoryViewModel: OrderHistoryViewModel by lazy {
        val vm = ViewModelProvider(activity as AutoLockActivity).get(OrderHistoryViewModel::class.java)

        // Called with the loaded order count (also after this view is gone, as the view model
        // outlives it): a positive count shows the list and hides the empty-state layout, zero or
        // less does the reverse. Clearing isLoadingNextPage here lets
        // the scroll listener request the next page.
        vm.loadOrderHistoryData = {
            if (it > 0) {
                view?.findViewById<RecyclerView>(R.id.rc_order_history)?.visibility =
                    View.VISIBLE
                view?.findViewById<RelativeLayout>(R.id.empty_order_history_layout)?.visibility =
                    View.GONE
            } else {
                view?.findViewById<RecyclerView>(R.id.rc_order_history)?.visibility =
                    View.GONE
                view?.findViewById<RelativeLayout>(R.id.empty_order_history_layout)?.visibility =
                    View.VISIBLE
            }
            isLoadingNextPage.set(false)
        }

        // Given order ids, it reloads cards, refreshes order data, then reloads only those orders
        // into OrderHistoryBox; requireContext throws once the fragment is detached, and the catch
        // takes that.
        vm.updateOrderHistoryNeeded = {
            try {
                cardsViewModel.loadCards(requireContext())
                vm.updateOrderData(requireContext())
                vm.loadOrderHistoryToOrderHistoryBoxByIds(requireContext(), listOfOrderId = it)
            } catch (ex: Exception) {

            }
        }
        vm
    }

    /**
     * The adapter is also the observer of orderHistoryData, and each callback navigates with
     * generated directions.
     */
    private val orderHistoryAdapter: OrderHistoryAdapter by lazy {
        val adapter = OrderHistoryAdapter()

        // A null order value is ignored and no navigation happens.
        adapter.onGoToOrderDetail = {
            it?.let {
                val directions =
                    OrderHistoryFragmentDirections.actionOrderHistoryFragmentToOrderDetailsFragment(
                        it
                    )
                findNavController().navigate(directions)
            }
        }
        adapter.onGoToMerchantDealsPage = {
            val directions =
                OrderHistoryFragmentDirections.actionOrderHistoryFragmentToMerchantDealsFragment(
                    it,
                    null
                )
            findNavController().navigate(directions)
        }

        adapter.onGoToInformationFragment = {
            navigateToInformationFragmentForContact()
        }
        // Navigating only from orderHistoryFragment keeps a second tap, made after navigation has
        // already left this screen, from firing an action the new destination does not have.
        adapter.onGoToBTCOrderDetail = {
            it?.let {
                    val directions = OrderHistoryFragmentDirections.actionOrderHistoryFragmentToInvoiceFragment(it, false)
                    val navController = findNavController()
                    if (navController.currentDestination?.id == R.id.orderHistoryFragment) {
                        navController.navigate(directions)
                    }
            }
        }
        // The analytics event is logged before navigating.
        adapter.onGoToPaymentCardVerification = {
            it?.let {
                    GoogleAnalytics.log(EventType.myorders_orderpendingminiauth)
                    val directions = OrderHistoryFragmentDirections.actionOrderHistoryFragmentToPaymentCardVerificationFragment(it)
                    findNavController().navigate(directions)
                }
        }

        adapter
    }

    /**
     * True from a page request until loadOrderHistoryData reports a count.
     */
    internal var isLoadingNextPage = AtomicBoolean(false)
    /**
     * Posts runnable on the looper of the thread that created the fragment.
     */
    private var handler = Handler()

    // Checks the orders and schedules the next check.
    private val runnable by lazy {
        Runnable {
            try {
                orderHistoryViewModel.checkOrder(requireContext())
            } catch (ex: Exception) {

            }
            // Rescheduled whether or not the check threw, so checks repeat every 30 s until
            // onPause removes the callback.
            runOrderChecker()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerViewForOrderHistory()
        setUpOnClickListener()

        // A page above 0 means pages were already requested earlier in the session, so no load
        // starts here and the list fills from the current orderHistoryData value.
        if (ActiveSession.aCurrentOrderHistoryPage == 0)
            loadOrderHistoryByPage(ActiveSession.aCurrentOrderHistoryPage)
    }

    override fun onResume() {
        super.onResume()
        // The first check runs 30 s after resuming, not at once.
        runOrderChecker()
    }

    override fun onPause() {
        // Removing the pending runnable stops checks while the fragment is paused.
        handler.removeCallbacks(runnable)
        super.onPause()
    }

    private fun setupRecyclerViewForOrderHistory() {
        val rcOrderList = requireView().findViewById<RecyclerView>(R.id.rc_order_history)
        rcOrderList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rcOrderList.adapter = orderHistoryAdapter

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed.
        orderHistoryViewModel.orderHistoryData.observe(viewLifecycleOwner, orderHistoryAdapter)

        rcOrderList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (rcOrderList.layoutManager !is LinearLayoutManager)
                    return

                val layoutManager = (rcOrderList.layoutManager as LinearLayoutManager)
                val lastVisibleItemPos = layoutManager.findLastVisibleItemPosition()

                // Load the next page when close to the end and more orders remain.
                if (rcOrderList.adapter!!.itemCount - lastVisibleItemPos < 10
                    && OrderHistoryBox.getOrderHistoryTotalCount() < ActiveSession.aOrderHistoryTotalCount && !isLoadingNextPage.get()
                ) {
                    // Example: with 40 items and last visible position 31, 40 − 31 = 9 is below
                    // 10, so page aCurrentOrderHistoryPage + 1 is requested if the box holds fewer
                    // than the total and no load is pending.
                    loadOrderHistoryByPage(ActiveSession.aCurrentOrderHistoryPage + 1)
                }
            }
        })
    }

    private fun setUpOnClickListener() {
        requireView().findViewById<Button>(R.id.btn_shop_now).setOnClickListener {
            // The flag is set before popping back to landingFragment, which stays on the stack
            // because inclusive is false.
            ActiveSession.goMarketplace = true
            findNavController().popBackStack(R.id.landingFragment, false)
        }
    }

    internal fun loadOrderHistoryByPage(page: Int) {
        // The page is stored first so the next scroll request asks for page + 1, and the flag is
        // set before the request so a scroll during it cannot request again.
        ActiveSession.aCurrentOrderHistoryPage = page
        isLoadingNextPage.set(true)
        orderHistoryViewModel.loadOrderHistoryToOrderHistoryBoxByPage(requireContext(), page)
    }

    internal fun navigateToInformationFragmentForContact() {
        // The contact link and button label come from string resources.
        val directions = OrderHistoryFragmentDirections.actionOrderHistoryFragmentToInformationWebviewFragment3(
            getString(R.string.contact_us_link),
            getString(R.string.activation_contact_us_btn)
        )
        findNavController().navigate(directions)
    }

    internal fun runOrderChecker() {
        Timber.d("runOrderChecker")
        // Removing before posting leaves at most one pending runnable, so repeated onResume calls
        // and the runnable's own rescheduling do not stack.
        handler.removeCallbacks(runnable)
        // 30000 ms is 30 seconds.
        handler.postDelayed(runnable, 30000)
    }
}
