/*
 * Shows the result screen after an order is placed, filling it from the fragment arguments: deal
 * image, merchant name, gift recipient and merchant id. Buttons pop back to the landing screen and
 * either set an ActiveSession flag or open order history. The favourite control reads and writes
 * merchant favourite state through ProfileBox. Adding a favourite runs a chain of animations
 * (scale up, scale down with fade, then two random bursts), and the favourite is stored only when
 * the scale-down ends. Both view models belong to the host activity, so other fragments in it see
 * the same instances.
 */
package com.zalvomex.moola.ui.fragments.payment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.AutoLockActivity
import com.zalvomex.moola.ui.common.EventType
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.setImageUrl
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.viewmodels.CardsViewModel
import com.zalvomex.moola.viewmodels.OrderHistoryViewModel
import com.zalvomex.moolaapi.common.Const
import com.zalvomex.moolaapi.common.getDecryptString
import com.zalvomex.moolaapi.database.ProfileBox
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.getImgUrl

import kotlin.random.Random

import timber.log.Timber

class OrderResultFragment : Fragment() {

    /**
     * Scoped to the host activity, so the cast throws ClassCastException unless the host is an
     * AutoLockActivity; lazy, so the lookup waits until first use, when the fragment is attached.
     */
    private val orderHistoryViewModel by lazy {
        ViewModelProvider(requireActivity() as AutoLockActivity).get(OrderHistoryViewModel::class.java)
    }

    /**
     * Shared with the host activity the same way; both exit buttons ask it to reload cards just
     * before they pop back.
     */
    private val cardsViewModel by lazy {
        ViewModelProvider(requireActivity() as AutoLockActivity).get(CardsViewModel::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        // Without setHasOptionsMenu the fragment never gets onCreateOptionsMenu, so the share item
        // could not appear.
        super.onCreate(savedInstanceState)

        // Enable using menu in this fragment
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_order_result, container, false)
    }

    /**
     * Order matters: argument views and listeners come first, then updateFavStatus sets the icon
     * and texts from the stored state, and the shake hint runs only for merchants not yet
     * favourited. These steps run again each time the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        setupImageAndNameFromArguments()
        setupOnClickListeners()
        updateFavStatus()
        notifyUserFavFeature()
        orderHistoryViewModel.updateOrderData(requireContext())
        Prefs.registerPrompt = true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu ${arguments?.getString("shareUrl")}")
        // The menu is inflated only when a "shareUrl" argument is present; with no URL the screen
        // has no share item at all.
        arguments?.let { args ->
            Timber.d(args.getString("shareUrl").toString())
            args.getString("shareUrl")?.let { url ->
                inflater.inflate(R.menu.order_result_menu, menu)
                // Scans every item for the share entry and wires its action view directly, because
                // clicks on a custom action view do not reach onOptionsItemSelected.
                for (index in 0 until menu.size()) {
                    menu.getItem(index).let { menuItem ->
                        if (menuItem.itemId == R.id.share_deal_url)
                            menuItem.actionView.setOnClickListener { share(url) }
                    }
                }
            }
        }
    }

    /**
     * Builds a plain-text message of three lines (title with company name, deal text, URL) with
     * the title as subject. The chooser makes the user pick a target app. A missing "dealId"
     * argument is logged as "0", since Bundle.getLong defaults to 0.
     */
    fun share(url: String) {
        GoogleAnalytics.logShare(arguments?.getLong("dealId").toString())
        GoogleAnalytics.log(EventType.orderconfirmation_share)
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            val shareText =
                "${getString(R.string.share_url_title, arguments?.getString("companyName"))} \n" +
                        "${arguments?.getString("dealText")} \n$url"
            putExtra(
                Intent.EXTRA_TEXT,
                shareText
            )
            putExtra(
                Intent.EXTRA_SUBJECT,
                getString(R.string.share_url_title, arguments?.getString("companyName"))
            )
        }
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_moola)))
    }

    /**
     * Does nothing when the fragment has no arguments. The isGift flag picks between the gift
     * texts with an order-history button and the default wallet button.
     */
    private fun setupImageAndNameFromArguments() {
        arguments?.let { args ->
            /* Load the deal image from the passed file name */
            args.getString("imgFileName")?.let { imageFileName ->
                requireView().findViewById<ImageView>(R.id.iv_deal_img).setImageUrl(getImgUrl(imageFileName))
            }
            /* Get passed name of the merchant for current page */
            args.getString("companyName")?.let { companyName ->
                requireView().findViewById<TextView>(R.id.tv_company_name).text = companyName
            }
            if (args.getBoolean(Const.Companion.OrderResultArguments.isGift.name)) {
                Timber.d("GiftOrdered ${args.getString(Const.Companion.OrderResultArguments.recipientName.name)} ${args.getString(Const.Companion.OrderResultArguments.recipientEmail.name)?.getDecryptString()}")
                val recipientName = args.getString(Const.Companion.OrderResultArguments.recipientName.name)
                // The recipient email arrives encrypted in the arguments and is passed through
                // getDecryptString before it is shown.
                val recipientEmail = args.getString(Const.Companion.OrderResultArguments.recipientEmail.name)?.getDecryptString()
                requireView().findViewById<TextView>(R.id.tv_order_result_heading_1).text = getString(R.string.gift_ordered_title)
                requireView().findViewById<TextView>(R.id.tv_order_result_heading_2).text = getString(R.string.gift_heading_2, recipientName, recipientEmail)
                requireView().findViewById<TextView>(R.id.tv_order_result_heading_3).text = getString(R.string.gift_heading_3)
                requireView().findViewById<Button>(R.id.btn_go_to_wallet_from_order_result_page).let {
                    it.text = getString(R.string.go_to_my_orders_camel)
                    it.setOnClickListener {
                        val navController = findNavController()
                        GoogleAnalytics.log(EventType.orderconfirmation_myorders)
                        cardsViewModel.loadCards(requireContext())
                        // Pops to the landing screen and keeps it, then posts the navigation with
                        // zero delay. It therefore runs on a later pass of the main thread's
                        // queue, after the pop, so back from order history returns to landing.
                        navController.popBackStack(R.id.landingFragment, false)
                        Handler().postDelayed({ navController.navigate(R.id.orderHistoryFragment) }, 0)
                    }
                }
            } else
                requireView().findViewById<Button>(R.id.btn_go_to_wallet_from_order_result_page).setOnClickListener {
                    val navController = findNavController()
                    GoogleAnalytics.log(EventType.orderconfirmation_mywallet)
                    cardsViewModel.loadCards(requireContext())
                    ActiveSession.showWallet = true
                    navController.popBackStack(R.id.landingFragment, false)
                }
            // These two containers are set only here, once per view. INVISIBLE keeps the faved
            // frame's space in the layout, while GONE removes the prompt's space. Later toggles
            // change only the icon and texts through updateFavStatus.
            if (ProfileBox.isMerchantFavourited(args.getLong(Const.Companion.OrderResultArguments.merchantId.name))) {
                requireView().findViewById<FrameLayout>(R.id.fl_faved_merchant).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_fav_merchant).visibility = View.GONE
            } else {
                requireView().findViewById<FrameLayout>(R.id.fl_faved_merchant).visibility = View.INVISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_fav_merchant).visibility = View.VISIBLE
            }
        }
    }

    /**
     * The marketplace button sets goMarketplace and then pops to landing, the same pattern the
     * wallet button uses with showWallet.
     */
    private fun setupOnClickListeners() {

        /* Go Back To Marketplace */
        requireView().findViewById<Button>(R.id.btn_go_to_marketplace_from_order_result_page).setOnClickListener {
            GoogleAnalytics.log(EventType.orderconfirmation_marketplace)
            val navController = findNavController()
            ActiveSession.goMarketplace = true
            navController.popBackStack(R.id.landingFragment, false)
        }

        /* Toggle the merchant as favourite */
        requireView().findViewById<RelativeLayout>(R.id.rl_fav_merchant).setOnClickListener {
            // updateFavouritedMerchants is called for both removal and addition, so it acts as a
            // toggle. Removal takes effect at once. Addition waits for the animations, so until
            // the scale-down ends (about 350 ms) isMerchantFavourited still reports false.
            arguments?.let { args ->
                val merchantId = args.getLong(Const.Companion.OrderResultArguments.merchantId.name)
                if (ProfileBox.isMerchantFavourited(merchantId)) {
                    ProfileBox.updateFavouritedMerchants(merchantId)
                    updateFavStatus()
                } else {
                    startFavAnimation(merchantId)
                    GoogleAnalytics.log(EventType.add_to_fav_order_received)
                }
            }
        }
    }

    private fun notifyUserFavFeature() {
        // Only merchants not yet favourited get the shake hint.
        arguments?.let { args ->
            if (!ProfileBox.isMerchantFavourited(args.getLong(Const.Companion.OrderResultArguments.merchantId.name))) {
                // The shake is delayed 500 ms so it plays after the screen appears; a screen left
                // within that time has no view and is skipped.
                Handler().postDelayed({
                    view?.let { v ->
                        v.findViewById<ImageView>(R.id.iv_fav_merchant).startAnimation(AnimationUtils.loadAnimation(v.context, R.anim.fav_feature_shake))
                    }
                }, 500)
            }
        }
    }

    /**
     * Reads the state fresh from ProfileBox on every call. It runs once at view creation, after a
     * removal and after an addition is stored.
     */
    private fun updateFavStatus() {
        arguments?.let { args ->
            if (ProfileBox.isMerchantFavourited(args.getLong(Const.Companion.OrderResultArguments.merchantId.name))) {
                requireView().findViewById<ImageView>(R.id.iv_fav_merchant).setImageResource(R.drawable.ic_fav_order_result)
                requireView().findViewById<TextView>(R.id.tv_fav_title).text = getText(R.string.added_to_favourites)
                requireView().findViewById<TextView>(R.id.tv_fav_subtitle)
                    .text = getString(R.string.quickly_find_merchants_in_marketplace)
            } else {
                requireView().findViewById<ImageView>(R.id.iv_fav_merchant).setImageResource(R.drawable.ic_unfav_order_result)
                requireView().findViewById<TextView>(R.id.tv_fav_title).text = getText(R.string.add_to_favourites)
                requireView().findViewById<TextView>(R.id.tv_fav_subtitle).text = getString(R.string.to_find_deals_quickly)
            }
        }
    }

    private fun startFavAnimation(merchantId: Long) {
        // The filled icon is set before the animation starts, although the favourite is not saved
        // until the scale-down ends.
        requireView().findViewById<ImageView>(R.id.iv_fav_merchant).setImageResource(R.drawable.ic_fav_order_result)
        with(requireView().findViewById<ImageView>(R.id.iv_fav_merchant)) {
            startAnimation(startScaleUpAnimation(this, merchantId))
        }
    }

    /**
     * Scales from 1 to 1.5 around the view's centre over 250 ms. The pivot uses the view's size at
     * call time, which is already laid out because this runs from a click. When it ends it starts
     * the scale-down on the same icon.
     */
    private fun startScaleUpAnimation(view: View, merchantId: Long) = AnimationSet(true).apply {
        // Duration and repeatCount set on the set apply to its children; true makes them share the
        // set's interpolator.
        duration = 250L
        repeatCount = 0
        val scaleAnimation =
            ScaleAnimation(
                1F,
                1.5F,
                1F,
                1.5F,
                (view.width / 2f),
                (view.height / 2f)
            )
        addAnimation(scaleAnimation)
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {}

            override fun onAnimationEnd(p0: Animation?) {
                requireView().findViewById<ImageView>(R.id.iv_fav_merchant).startAnimation(startScaleDownAnimation(view, merchantId))
            }

            override fun onAnimationStart(p0: Animation?) {}

        })
    }

    /**
     * Scales from 1.75 to 1 while fading from 0.75 to 0.3 over 100 ms. Its end triggers the
     * vibration, the two bursts and the saved state.
     */
    private fun startScaleDownAnimation(view: View, merchantId: Long) = AnimationSet(true).apply {
        duration = 100L
        repeatCount = 0
        val scaleAnimation =
            ScaleAnimation(
                1.75F,
                1F,
                1.75F,
                1F,
                (view.width / 2f),
                (view.height / 2f)
            )
        addAnimation(scaleAnimation)
        val alphaAnimation = AlphaAnimation(
            0.75F,
            0.3F
        )
        addAnimation(alphaAnimation)

        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {}

            override fun onAnimationEnd(p0: Animation?) {
                // Vibrates for 100 ms as the bursts start.
                AppUtils.vibrateFor(requireContext(), 100L)
                // The mid icon gets bigSwap true and the small icon false, so their offsets use
                // swapped axes and move in different directions.
                with(requireView().findViewById<ImageView>(R.id.iv_fav_mid)) {
                    startAnimation(startRandomShootingAnimation(this, true))
                }
                with(requireView().findViewById<ImageView>(R.id.iv_fav_small)) {
                    startAnimation(startRandomShootingAnimation(this, false))
                }
                // The favourite is only stored here, after 250 + 100 ms of animation, and
                // updateFavStatus then shows the texts for the new state.
                ProfileBox.updateFavouritedMerchants(merchantId)
                updateFavStatus()
            }

            override fun onAnimationStart(p0: Animation?) {}
        })
    }

    /**
     * Picks a random offset for a burst over 1.5 s. Random.nextInt(from, until) needs until
     * greater than from, so minTranslation must be above 0 and maxTranslation above
     * minTranslation, or it throws IllegalArgumentException.
     */
    private fun startRandomShootingAnimation(view: View, bigSwap: Boolean) = AnimationSet(true).apply {
        duration = 1500L
        repeatCount = 0
        val maxTranslation = AppUtils.getFloat(requireContext(), 24F).toInt()
        val minTranslation = AppUtils.getFloat(requireContext(), 12F).toInt()
        // Cases 0 to 3 put the large step, in [min, max), on the first component and the small
        // step, in [0, min), on the second, with each sign mix. Cases 4 to 7 swap them. If min
        // were 30 and max 60, case 3 could give (-41, -7). The else branch is never taken, since
        // nextInt(8) returns only 0 to 7.
        val localRandomTranslation = when (Random.nextInt(8)) {
            0 -> Pair(Random.nextInt(minTranslation, maxTranslation), Random.nextInt(0, minTranslation))
            1 -> Pair(-Random.nextInt(minTranslation, maxTranslation), Random.nextInt(0, minTranslation))
            2 -> Pair(Random.nextInt(minTranslation, maxTranslation), -Random.nextInt(0, minTranslation))
            3 -> Pair(-Random.nextInt(minTranslation, maxTranslation), -Random.nextInt(0, minTranslation))
            4 -> Pair(Random.nextInt(0, minTranslation), Random.nextInt(minTranslation, maxTranslation))
            5 -> Pair(-Random.nextInt(0, minTranslation), Random.nextInt(minTranslation, maxTranslation))
            6 -> Pair(Random.nextInt(0, minTranslation), -Random.nextInt(minTranslation, maxTranslation))
            7 -> Pair(-Random.nextInt(0, minTranslation), -Random.nextInt(minTranslation, maxTranslation))
            else -> Pair(Random.nextInt(minTranslation, maxTranslation), Random.nextInt(minTranslation, maxTranslation))
        }
        // Starts at double size and shrinks to 1.5 around the centre while it moves.
        val scaleAnimation =
            ScaleAnimation(
                2F,
                1.5F,
                2F,
                1.5F,
                (view.width / 2f),
                (view.height / 2f)
            )
        addAnimation(scaleAnimation)
        // bigSwap picks which component is the x offset. With (-41, -7), bigSwap true moves by x
        // -41 and y -7, and false moves by x -7 and y -41.
        val translateAnimation = TranslateAnimation(
            0f,
            (if (bigSwap) localRandomTranslation.first else localRandomTranslation.second).toFloat(),
            0f,
            (if (bigSwap) localRandomTranslation.second else localRandomTranslation.first).toFloat()
        )
        addAnimation(translateAnimation)
        val alphaAnimation = AlphaAnimation(
            1F,
            0.5F
        )
        addAnimation(alphaAnimation)
        // The burst icon is shown only while the animation runs and removed from the layout when
        // it ends.
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                view.visibility = View.GONE
            }

            override fun onAnimationStart(p0: Animation?) {
                view.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Pops everything up to and including the checkout screen, so back skips both this result
     * screen and checkout; always returns false after popping.
     */
    fun onBackPressed(): Boolean {
        /* Pop back stack up to and including the checkout screen */
        val navController = findNavController()
        navController.popBackStack(R.id.checkoutFragment, true)
        return false
    }
}
