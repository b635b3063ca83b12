/*
 * Settings screen that shows the selected country region, a passcode switch backed by Prefs, the
 * app version, and links to the privacy and terms pages. Click listeners and the version label are
 * set up once in onViewCreated. The region label and the switches are refreshed in every onResume,
 * so changes made in SelectRegionFragment or in system security settings show up on return.
 * Turning the passcode on requires a secure device lock screen. Otherwise a dialog offers to open
 * system settings or to turn the switch back off.
 */
package com.zalvomex.moola.ui.fragments.settings

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.InformationActivity
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moolaapi.model.Prefs
import java.util.Locale

class SettingsSecurityFragment : Fragment() {

    /**
     * Turning the switch on goes through the device-security check, and turning it off deletes the
     * stored passcode at once.
     */
    val passcodeSwitchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
            showUseDevicePasscodeDialog()
        } else {
            Prefs.deletePasscode()
        }
    }

    /**
     * Writes the switch state straight into Prefs.debugGATrackingMode.
     */
    val debugGATrackingSwitchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        Prefs.debugGATrackingMode = isChecked
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_security_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadOnClickListeners()
        loadVersion()
    }

    override fun onResume() {
        super.onResume()
        setupCountryRegionTextView()
        loadSwitches()
        loadGATrackingSwitch()
    }

    private fun setupCountryRegionTextView() {
        val countryIso = Prefs.userSelectCountryRegion ?: AppUtils.getNetworkCountryIso(requireContext())
        val locale = Locale("", countryIso)
        // The same rule as SelectRegionFragment applies: a resolved country of CA shows "Canada",
        // and anything else shows the outside-Canada text.
        requireView().findViewById<TextView>(R.id.tv_country_region).text =  if (locale.country == Locale.CANADA.country) getString(R.string.canada) else getString(R.string.out_of_canada)
    }


    private fun loadSwitches() {
        requireView().findViewById<Switch>(R.id.passcode_switch).apply {
            // The listener is detached while isChecked is set in code. Otherwise syncing the
            // switch would fire passcodeSwitchListener and show the dialog again or delete the
            // passcode.
            setOnCheckedChangeListener(null)
            isChecked = Prefs.passcodeSet
            setOnCheckedChangeListener(passcodeSwitchListener)
        }
    }

    private fun showUseDevicePasscodeDialog() {
        val keyguardManager =
            requireContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // If the device has no secure lock screen, Prefs.passcodeSet stays unchanged and the
        // switch stays checked until the user picks a button in the dialog.
        if (!keyguardManager.isDeviceSecure) {
            showGoToSettingsDialog()
        } else {
            Prefs.passcodeSet = true
        }

    }

    /**
     * The buttons are customized in the show listener because AlertDialog creates them only when
     * it is shown. Setting a click listener on a button replaces its default dismissal, which is
     * why each handler calls dismiss() itself.
     */
    private fun showGoToSettingsDialog() {
        val dialog = DialogUtils.showAlertWithTextTwoButton(
            requireContext(),
            getString(R.string.set_up_device_passcode_title),
            getString(R.string.set_up_device_passcode_subtitle)).create()

        dialog.apply {
            setOnShowListener {
                getButton(AlertDialog.BUTTON_POSITIVE).apply {
                    text = this@SettingsSecurityFragment.getString(R.string.go_to_setting)
                    setOnClickListener {
                        dismiss()
                        // The switch is left checked here. When the user returns, onResume runs
                        // loadSwitches, which resets it to Prefs.passcodeSet.
                        startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
                    }
                }

                getButton(AlertDialog.BUTTON_NEGATIVE).apply {
                    text = this@SettingsSecurityFragment.getString(R.string.not_now)
                    setOnClickListener {
                        dismiss()
                        // Reverts the switch without firing passcodeSwitchListener, so
                        // Prefs.deletePasscode is not called.
                        requireView().findViewById<Switch>(R.id.passcode_switch).apply {
                            setOnCheckedChangeListener(null)
                            isChecked = false
                            setOnCheckedChangeListener(passcodeSwitchListener)
                        }
                    }
                }

            }
            // Touches outside the dialog do not dismiss it, so the switch is not left checked
            // without the user picking a button.
            setCanceledOnTouchOutside(false)
            show()
        }

    }

    private fun loadVersion() {
        try {

            activity?.let {

                val packageInfo = it.packageManager.getPackageInfo(it.packageName, 0)
                var versionName = packageInfo.versionName

                // From Android P onward the long version code is read. Older releases use the int
                // versionCode.
                val versionCode =
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                        packageInfo.longVersionCode
                    } else {
                        packageInfo.versionCode
                    }
                var prod = ""
                // The version code is added only for stage and dev builds. For example, with
                // versionName "1.2", code 45 and "stage", the label reads "1.2(Stage)(45)". Any
                // other value, or null, leaves versionName unchanged.
                Prefs.isPROD?.let { prodString ->
                    prod = prodString
                    when (prod) {
                        "stage" -> versionName += "(Stage)(${versionCode})"
                        "dev" -> versionName += "(Dev)(${versionCode})"
                    }
                }
                requireView().findViewById<TextView>(R.id.version_label)?.apply {
                    text = getString(R.string.version_label, versionName)
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun loadOnClickListeners() {
        requireView().findViewById<LinearLayout>(R.id.btn_country_region_layout).setOnClickListener {
            findNavController().run {
                // This guard navigates only while this fragment is the current destination. A
                // second quick tap after navigation has started would otherwise ask
                // SelectRegionFragment's destination for an action it does not have.
                if (currentDestination?.id == R.id.settingsSecurityFragment) {
                    navigate(R.id.action_settingsSecurityFragment_to_selectRegionFragment)
                }
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.btn_private_policy).setOnClickListener {
            // InformationActivity gets the page title and address through the "title" and "link"
            // extras.
            val intent = Intent(activity, InformationActivity::class.java).apply {
                putExtra("title", getString(R.string.privacy_policy_label))
                putExtra("link", "https://www.app-vendor.example/privacy-policy/")
            }
            activity?.startActivity(intent)
        }

        requireView().findViewById<RelativeLayout>(R.id.btn_terms_of_service).setOnClickListener {
            val intent = Intent(activity, InformationActivity::class.java).apply {
                putExtra("title", getString(R.string.settings_terms_of_service_label))
                putExtra("link", "https://www.app-vendor.example/terms-of-service/")
            }
            activity?.startActivity(intent)
        }

    }

    private fun loadGATrackingSwitch() {
        // On every resume the debug GA row stays hidden and its switch has no listener, so
        // toggling it cannot change Prefs.
        requireView().findViewById<RelativeLayout>(R.id.btn_debug_ga_notification).visibility = View.GONE
        requireView().findViewById<Switch>(R.id.debug_ga_notification_switch).setOnCheckedChangeListener(null)
    }

}
