/*
 * Runs the settings screen: buttons that move to other screens, a share action, a help link and a
 * savings total. onViewCreated attaches every click handler once, and onResume refreshes the
 * savings text, toggles the register button and asks the profile view model to load the profile.
 * The view model's callback refreshes the savings text again once loading finishes. Each click
 * first logs an analytics event.
 */
package com.zalvomex.moola.ui.fragments.landing

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.InformationActivity
import com.zalvomex.moola.ui.common.EventType
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.getInDollarsString
import com.zalvomex.moola.ui.common.utils.TimeUtils
import com.zalvomex.moola.viewmodels.ProfileViewModel
import com.zalvomex.moolaapi.database.ProfileBox
import com.zalvomex.moolaapi.model.Prefs

class SettingsFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_settings, container, false)

    /**
     * Lazy so the view model is only created once first used in onResume; the profile-loaded
     * callback then refreshes the savings text with the loaded data, if the view still exists.
     */
    private val profileViewModel: ProfileViewModel by lazy {
        // ViewModelProvider scopes the model to this fragment, and setting profileLoaded here
        // points the callback at this fragment instance.
        ViewModelProvider(this).get(ProfileViewModel::class.java).apply {
            // The callback can arrive after the view is destroyed, where requireView inside
            // updateTotalSavingAmount would throw, so it is skipped then.
            profileLoaded = { if (view != null) updateTotalSavingAmount() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadOnClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // Shows the stored values at once, before loadProfile can bring newer ones through the
        // callback.
        updateTotalSavingAmount()
        profileViewModel.loadProfile(this.requireContext())
        updateRegisterButton()
    }

    // Only anonymous users are offered the register button
    private fun updateRegisterButton() {
        // Exact string match, so any other login type, including null, hides the button.
        if (Prefs.loginType == "Anonymous") {
            requireView().findViewById<ImageView>(R.id.iv_register_account).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_register_account).visibility = View.GONE
        }
    }

    private fun loadOnClickListeners() {
        // Unlike the lookups below, this one has no safe call; those others just leave a missing
        // view without a listener.
        val registerAccountBtn = requireView().findViewById<ImageView>(R.id.iv_register_account)

        registerAccountBtn.setOnClickListener {
            GoogleAnalytics.log(EventType.register_cta)
            findNavController().apply {
                // Navigation happens only while the landing destination is current, so a second
                // tap after leaving it does nothing instead of navigating twice.
                if (currentDestination?.id == R.id.landingFragment)
                    navigate(R.id.action_landing_fragment_to_account_fragment)
            }
        }

        val ordersBtn = requireView().findViewById<LinearLayout>(R.id.btn_orders)

        ordersBtn?.setOnClickListener {
            GoogleAnalytics.log(EventType.my_orders)
            findNavController().apply {
                if (currentDestination?.id == R.id.landingFragment) {
                    // The shared page index is reset before navigating, so order history starts
                    // from page 0.
                    ActiveSession.aCurrentOrderHistoryPage = 0
                    navigate(R.id.action_landing_fragment_to_nav_order_history_fragment)
                }
            }
        }

        val accountBtn = requireView().findViewById<LinearLayout>(R.id.btn_account)

        accountBtn?.setOnClickListener {
            GoogleAnalytics.log(EventType.my_account)
            findNavController().apply {
                if (currentDestination?.id == R.id.landingFragment)
                    navigate(R.id.action_landing_fragment_to_account_fragment)
            }
        }

        val securityBtn = requireView().findViewById<LinearLayout>(R.id.btn_security)

        securityBtn?.setOnClickListener {
            GoogleAnalytics.log(EventType.security_and_settings)
            findNavController().apply {
                if (currentDestination?.id == R.id.landingFragment)
                    navigate(R.id.action_landing_fragment_to_security_settings_fragment)
            }
        }

        val referButton = requireView().findViewById<LinearLayout>(R.id.btn_refer)

        referButton?.setOnClickListener {
            GoogleAnalytics.log(EventType.refer_a_friend)
            // A plain-text ACTION_SEND carrying the share link as its text and the title as its
            // subject.
            val shareMoolaIntent = Intent()
            shareMoolaIntent.action = Intent.ACTION_SEND
            shareMoolaIntent.type = "text/plain"
            shareMoolaIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shared_moola_link))
            shareMoolaIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.try_moola_title_label))
            // The chooser lets the user pick the app to share with, using the given chooser title.
            startActivity(Intent.createChooser(shareMoolaIntent, getString(R.string.share_moola)))
        }

        val helpCenterButton = requireView().findViewById<LinearLayout>(R.id.btn_help_center)

        helpCenterButton?.setOnClickListener {
            GoogleAnalytics.log(EventType.helpcentre)
            // Passes the screen title and FAQ address to InformationActivity as string extras
            // under the keys title and link.
            val intent = Intent(requireContext(), InformationActivity::class.java)
            intent.putExtra("title", getString(R.string.faq_screen_title))
            intent.putExtra("link", "https://www.savings-app.example/faq/")
            startActivity(intent)
        }
    }

    /**
     * Needs a view, so it must only run between onViewCreated and onDestroyView.
     */
    fun updateTotalSavingAmount() {
        // The safe call skips the update if the layout lacks this view; the date comes from the
        // profile store.
        requireView().findViewById<TextView>(R.id.tv_total_saving_since)?.run {
            this.text = getString(R.string.since_date_created, TimeUtils.convertToDateCreatedDisplay(ProfileBox.getProfileCreatedDate()))
        }

        requireView().findViewById<TextView>(R.id.tv_total_saving_amount)?.run {
            // The total is stored in cents and formatted by getInDollarsString.
            this.text = Prefs.totalAmountSavedCents.getInDollarsString
        }
    }
}
