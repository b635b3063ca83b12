/*
 * Shows one order history entry and lets the buyer keep the gift or open the gift editing screen.
 * The fragment observes the activity-scoped OrderHistoryViewModel's detail LiveData from
 * onCreateView, and each onResume asks that view model to load the entry whose id came in the
 * "orderHistoryId" argument. Each non-null emission is bound into the layout. Keeping a gift asks
 * for confirmation, then sends a claim-by-buyer request; on success the cards are reloaded and a
 * dialog offers the wallet or a step back.
 */
package com.zalvomex.moola.ui.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.zalvomex.moola.R
import com.zalvomex.moola.databinding.FragmentOrderDetailsBinding
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.AutoLockActivity
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moola.viewmodels.CardsViewModel
import com.zalvomex.moola.viewmodels.OrderHistoryViewModel
import com.zalvomex.moolaapi.database.OrderHistoryItem
import com.zalvomex.moolaapi.model.ClaimGiftOperation
import com.zalvomex.moolaapi.model.ClaimGiftRequest
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.callApi

import kotlinx.android.synthetic.main.fragment_order_details.*

import okhttp3.ResponseBody

import timber.log.Timber

class OrderDetailsFragment : Fragment(), Observer<OrderHistoryItem?> {
    /**
     * Scoped to the hosting activity, so the loaded entry is shared with other fragments of that
     * activity; the cast fails unless the host is an AutoLockActivity.
     */
    val orderHistoryViewModel by lazy {
        val autoLockActivity = requireActivity() as AutoLockActivity
        ViewModelProvider(autoLockActivity).get(OrderHistoryViewModel::class.java)
    }
    /**
     * Same activity scope, so cards reloaded after a claim are visible to any other fragment of
     * that activity that uses CardsViewModel.
     */
    private val cardsViewModel by lazy {
        val autoLockActivity = activity as AutoLockActivity
        ViewModelProvider(autoLockActivity).get(CardsViewModel::class.java)
    }
    lateinit var binding: FragmentOrderDetailsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_order_details, container, false);
        val view = binding.root

        // Observation is tied to viewLifecycleOwner, so it stops when this view is destroyed and
        // restarts with a new view.
        setupObserverAndGetOrderHistoryItem()

        return view
    }

    /**
     * Null emissions are ignored, so the previously bound entry stays on screen.
     */
    override fun onChanged(t: OrderHistoryItem?) {
        t?.let {
            binding.aOrderHistoryItem = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The synthetic button lookups need the inflated view, so listeners are attached here
        // rather than in onCreateView.
        setupOnClickListener()
    }

    override fun onResume() {
        super.onResume()
        // Loading on every resume refreshes the entry, for example after returning from the edit
        // screen.
        loadItem()
    }

    private fun loadItem() {
        arguments?.let { bundle ->
            val orderHistoryId = bundle.getLong("orderHistoryId")
            orderHistoryViewModel.loadOrderHistoryItemFromOrderHistoryId(orderHistoryId)
        }

    }

    private fun setupObserverAndGetOrderHistoryItem() {
        orderHistoryViewModel.orderHistoryItemForDetail.observe(viewLifecycleOwner, this)
    }

    private fun setupOnClickListener() {
        btn_keep_gift.setOnClickListener {
            val dialog = DialogUtils.showTwoButtonDialogWithText(
                requireContext(),
                getString(R.string.keep_gfit_title),
                getString(R.string.keep_gift_subtext)
            )

            dialog.findViewById<Button>(R.id.btn_yes).run {
                text = "Keep"
                setOnClickListener {
                    dialog.dismiss()
                    // The id comes from the currently bound entry; if nothing has been bound yet,
                    // tapping does nothing.
                    binding.aOrderHistoryItem?.id?.let {
                        claimByBuyer(it)
                    }
                }
            }

            dialog.findViewById<Button>(R.id.btn_no).isAllCaps = false

            dialog.show()
        }

        btn_edit_gift.setOnClickListener {
            binding.aOrderHistoryItem?.id?.let {
                // The order id is passed as the edit screen's navigation argument.
                val action = OrderDetailsFragmentDirections
                    .actionOrderDetailsFragmentToEditGiftFragment(it)
                findNavController().navigate(action)
            }
        }
    }

    internal fun claimByBuyer(orderId: Long) {
        // The progress, service-unavailable and unauthenticated dialogs are all built up front
        // when this call starts, and the network state is sampled once at that moment.
        callApi(
            onSuccess = { response: ResponseBody? ->
                Timber.d("claimByBuyer $response")
                cardsViewModel.loadCards(requireContext())
                val dialog = DialogUtils.showTwoButtonDialogWithText(
                    requireContext(),
                    getString(R.string.card_is_yours_title),
                    getString(R.string.card_is_yours_subtext)
                )

                dialog.findViewById<Button>(R.id.btn_yes).run {
                    text = getString(R.string.go_to_wallet)
                    setOnClickListener {
                        dialog.dismiss()
                        val navController = findNavController()
                        // The flag is set before popping back to landingFragment, which itself
                        // stays on the stack because inclusive is false.
                        ActiveSession.showWallet = true
                        navController.popBackStack(R.id.landingFragment, false)
                    }
                }
                dialog.findViewById<Button>(R.id.btn_no).run {
                    text = getString(R.string.back)
                    isAllCaps = false
                    setOnClickListener {
                        dialog.dismiss()
                        // Pops only this details screen.
                        findNavController().popBackStack()
                    }
                }

                dialog.show()

            },
            onException = { it ->
                it.printStackTrace()
                Timber.d("claimByBuyer ${Unit}")
            },
            onError = { code, response ->
                Timber.d("claimByBuyer $response")
            },
            onFinish = {},
            apiMethod = { claimGiftAsync(
                accessToken = Prefs.accessToken,
                request = ClaimGiftRequest(
                    orderId = orderId,
                    operation = ClaimGiftOperation.ClaimByBuyer.name
                )
            )},
            showProgressBar = true,
            isInternetConnected = AppUtils.isNetworkConnected(requireContext()),
            dialogProgressCircle = DialogUtils.showProgressCircleDialog(requireContext()),
            dialogServiceUnavailable = DialogUtils.showServiceUnavailableDialog(requireContext()),
            dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(
                requireContext(),
                requireContext().applicationContext
            ))
    }
}
