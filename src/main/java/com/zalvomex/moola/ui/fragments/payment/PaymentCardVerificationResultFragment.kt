/*
 * Shows the result screen after a card payment is verified, filling the deal image, merchant name
 * and, for gift orders, the recipient headings from an order history record looked up by the
 * "orderHistoryId" argument. The same record decides whether a share menu item is shown; that item
 * sends the deal text and share URL through a system chooser. Each exit path reloads cards through
 * the activity-scoped CardsViewModel and pops back to the landing fragment, often after setting an
 * ActiveSession flag. The host activity must be an AutoLockActivity, because both view models are
 * fetched by casting it.
 */
package com.zalvomex.moola.ui.fragments.payment

import android.content.Intent
import android.content.Intent.ACTION_SEND
import android.content.Intent.EXTRA_SUBJECT
import android.content.Intent.EXTRA_TEXT
import android.content.Intent.createChooser
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.AutoLockActivity
import com.zalvomex.moola.ui.common.EventType
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.getDecryptString
import com.zalvomex.moola.ui.common.imageUrlConcat
import com.zalvomex.moola.viewmodels.CardsViewModel
import com.zalvomex.moola.viewmodels.OrderHistoryViewModel
import com.zalvomex.moolaapi.database.OrderHistoryBox

class PaymentCardVerificationResultFragment : Fragment() {
    /**
     * Lazy, so the activity is only needed on first use; scoping to the activity gives this
     * fragment the same instance as other users of that activity's ViewModelProvider. The cast
     * throws if the host is not an AutoLockActivity.
     */
    private val orderHistoryViewModel: OrderHistoryViewModel by lazy {
        val activity = requireActivity() as AutoLockActivity
        ViewModelProvider(activity).get(OrderHistoryViewModel::class.java)
    }
    private val cardsViewModel: CardsViewModel by lazy {
        val activity = requireActivity() as AutoLockActivity
        ViewModelProvider(activity).get(CardsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu below is never called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_payment_card_verification_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupImageAndNameFromArguments()

        setupOnClickListeners()

        // Runs on every view creation, including when the view is rebuilt after coming back from
        // the back stack.
        orderHistoryViewModel.loadProcessingOrderToProcessingCardBox(requireContext())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Reads the same record as setupImageAndNameFromArguments and uses only the first item's
        // deal; if the arguments, the record or the deal is missing, no menu is inflated.
        arguments?.let { arg ->
            OrderHistoryBox.getOrderHistoryItemFromID(arg.getLong("orderHistoryId"))?.let { orderHistoryItem ->
                orderHistoryItem.items?.get(0)?.deal?.let { deal ->
                    // The share action is only offered when the deal has a share URL
                    if (!deal.shareURL.isNullOrEmpty()) {
                        inflater.inflate(R.menu.order_result_menu, menu)

                        menu.let {
                            // The click is wired on the item's action view, not through
                            // onOptionsItemSelected, so it only fires through that view.
                            for(i in 0 until menu.size()){
                                if(it.getItem(i).itemId == R.id.share_deal_url){
                                    it.getItem(i).actionView.setOnClickListener {
                                        share(deal.shareURL, deal.merchant?.name, deal.getDealTextAsPlainString())
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    fun share(url: String?, name: String?, dealText: String?) {
        val intent = Intent()
        intent.action = ACTION_SEND
        intent.type = "text/plain"
        // For example, merchant name "Cafe" gives the share_url_title text for "Cafe", then the
        // deal text and the URL, each on its own line.
        val extraText = "${getString(R.string.share_url_title,name)} \n$dealText \n$url"
        intent.putExtra(EXTRA_TEXT, extraText)
        // The subject takes its name from the "companyName" argument, while the body uses the
        // deal's merchant name.
        intent.putExtra(EXTRA_SUBJECT, getString(R.string.share_url_title,arguments?.getString("companyName")))
        startActivity(createChooser(intent, getString(R.string.share_moola)))
    }

    private fun setupImageAndNameFromArguments() {
        arguments?.let {
            OrderHistoryBox.getOrderHistoryItemFromID(it.getLong("orderHistoryId"))?.let {orderHistoryListItem ->
                val dealImage = requireView().findViewById<ImageView>(R.id.iv_deal_img)
                dealImage.imageUrlConcat(orderHistoryListItem.items?.get(0)?.deal?.dealImg)

                val companyNameTextView = requireView().findViewById<TextView>(R.id.tv_company_name)
                val dealName = orderHistoryListItem.items?.get(0)?.deal?.merchant?.name
                companyNameTextView.text = dealName

                // A null isGift is treated like false and takes the wallet branch.
                if (orderHistoryListItem.isGift == true) {
                    val recipientName = orderHistoryListItem.items?.get(0)?.recipient?.name
                    // The recipient email is stored encrypted and decrypted here only for display.
                    val recipientEmail = orderHistoryListItem.items?.get(0)?.recipient?.email?.getDecryptString()
                    requireView().findViewById<TextView>(R.id.tv_order_result_heading_2).text = getString(R.string.your_gift_order_is_processing)
                    requireView().findViewById<TextView>(R.id.tv_order_result_heading_3).text = getString(R.string.gift_heading_2, recipientName, recipientEmail)
                    requireView().findViewById<TextView>(R.id.tv_order_result_heading_4).text = getString(R.string.gift_heading_3)

                    val subheadingOne = requireView().findViewById<TextView>(R.id.tv_order_result_subheading_1)
                    subheadingOne.visibility = View.VISIBLE
                    subheadingOne.text = getString(R.string.gift_recipient_message, recipientName)

                    val goToWalletButton = requireView().findViewById<Button>(R.id.btn_go_to_wallet)
                    goToWalletButton.text = getString(R.string.go_to_my_orders)
                    goToWalletButton.setOnClickListener {
                        val navController = findNavController()
                        GoogleAnalytics.log(EventType.miniauthorderconfirmation_myorders)
                        cardsViewModel.loadCards(requireContext())

                        // Passing false keeps the landing fragment on the stack and removes
                        // everything above it.
                        navController.popBackStack(R.id.landingFragment, false)
                        // Open the order history once the back stack pop has been handled
                        Handler().postDelayed({ navController.navigate(R.id.orderHistoryFragment) }, 0L)
                    }
                } else {
                    requireView().findViewById<Button>(R.id.btn_go_to_wallet).setOnClickListener {
                        val navController = findNavController()
                        GoogleAnalytics.log(EventType.miniauthorderconfirmation_mywallet)
                        cardsViewModel.loadCards(requireContext())

                        // Set before the pop, so the flag is already in place when the landing
                        // fragment is shown again.
                        ActiveSession.showWallet = true
                        navController.popBackStack(R.id.landingFragment, false)
                    }
                }
            }
        }
    }

    private fun setupOnClickListeners() {
        requireView().findViewById<Button>(R.id.btn_go_to_marketplace).setOnClickListener {
            GoogleAnalytics.log(EventType.miniauthorderconfirmation_marketplace)
            val navController = findNavController()
            // Like showWallet in the non-gift branch, this flag is set before popping back to
            // landing.
            ActiveSession.goMarketplace = true
            navController.popBackStack(R.id.landingFragment, false)
        }
    }

    /**
     * This is not a framework override, so the host must call it. It first tries to return to an
     * order history entry on the back stack. When none is there, popBackStack returns false, and
     * it falls back to landing with goMarketplace set. It always returns false.
     */
    fun onBackPressed(): Boolean {
        cardsViewModel.loadCards(requireContext())
        val navController = findNavController()
        val popBackStack = navController.popBackStack(R.id.orderHistoryFragment, false)
        if (!popBackStack) {
            ActiveSession.goMarketplace = true
            navController.popBackStack(R.id.landingFragment, false)
        }
        return false
    }
}
