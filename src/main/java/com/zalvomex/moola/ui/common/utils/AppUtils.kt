/*
 * Collects stateless helpers that UI code calls through the companion object: image loading for
 * cards and home items, device and location data, keyboard-aware navigation, input filtering, unit
 * conversion and small view effects. None of the helpers keep state between calls; persistent
 * values such as sync time and last coordinates go to Prefs. The navigation helpers first hide the
 * keyboard through showKeyboard and then post the navigation step on the view. The location
 * helpers check hasLocationPermissionGranted or the same permission before touching any provider.
 */
package com.zalvomex.moola.ui.common.utils

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.PorterDuff
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RadioButton
import android.animation.ObjectAnimator
import androidx.core.app.ActivityCompat
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.daasuu.ei.Ease
import com.daasuu.ei.EasingInterpolator
import com.google.android.gms.location.LocationServices
import com.zalvomex.moola.ui.common.setCardImageUrl
import com.zalvomex.moola.ui.common.setEncryptedImageFromPath
import com.zalvomex.moola.ui.common.setImageFromPath
import com.zalvomex.moola.ui.common.setImageUrl
import com.zalvomex.moola.viewmodels.HomeItem
import com.zalvomex.moolaapi.database.Card
import com.zalvomex.moolaapi.database.MerchantBox
import com.zalvomex.moolaapi.model.DeviceInfo
import com.zalvomex.moolaapi.model.LocationInfo
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.getImgUrl
import java.io.IOException
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppUtils {
    companion object {
        /**
         * Fire-and-forget: the work runs on an IO coroutine that no caller can join or cancel, so
         * the designs may still be downloading after this returns.
         */
        fun downloadAllCardDesigns(context: Context, customMerchantId: String) {
            CoroutineScope(Dispatchers.IO).launch {
                val cardDesigns = MerchantBox.getMerchantCardDesignsFromCustomId(customMerchantId)
                cardDesigns?.forEach {
                    // Designs without an image filename are skipped instead of failing the loop.
                    it.imageFilename?.let { it1 ->
                        MerchantBox.saveCardDesignToFile(context,
                                it1
                        )
                    }
                }
            }
        }

        /**
         * One shared filter instance, handed out by getArrayOfInputFilter, so every field using it
         * applies the same amount rule.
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
                // Builds the text as it would read after the edit: the kept prefix of dest, the
                // inserted source slice, then the kept suffix.
                val newVal = dest?.subSequence(0, dstart).toString() +
                        source?.subSequence(start, end).toString() + dest?.subSequence(dend, dest.length).toString()
                // Accepts an optional minus, up to four digits and an optional dot with up to two
                // decimals, or an empty string, or a lone dot; "12.34" passes, while "12345" fails
                // because the possessive group takes four digits and leaves "5" unmatched.
                var pattern = Pattern.compile("-?[0-9]{0,4}+((\\.[0-9]{0,2})?)||(\\.)?")
                var matcher = pattern.matcher(newVal)

                if (matcher.matches()) {
                    // Returning null tells the framework to keep the edit unchanged.
                    return null
                }

                if (TextUtils.isEmpty(source)) { // Deleting...
                    // For a rejected deletion, returning the removed characters puts them back, so
                    // the edit is cancelled.
                    return dest?.subSequence(dstart, dend)
                }

                // A rejected insertion is replaced by nothing, so the typed characters are
                // dropped.
                return ""
            }

        })

        fun cancelAllNotification(context: Context) {
            val notificationManager = context.getSystemService(Activity.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancelAll()
        }

        fun updateSyncTime() {
            // Stored as epoch milliseconds.
            Prefs.syncTime = System.currentTimeMillis()
        }

        fun getSimCountryIso(context: Context): String {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return tm.simCountryIso
        }

        fun getNetworkCountryIso(context: Context): String {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return tm.networkCountryIso
        }

        /**
         * A stored local path wins over the remote filename; only cards whose front image source
         * is "User" go through the encrypted path loader or the card URL loader.
         */
        fun handleCardImage(img: ImageView, card: Card) {
            val path = card.frontImgPath
            if (path.isNullOrEmpty()) {
                if (card.frontImgSource == "User") {
                    img.setCardImageUrl(card.frontImgFilename?.let { getImgUrl(it) })
                } else {
                    img.setImageUrl(card.frontImgFilename?.let { getImgUrl(it) })
                }
            } else {
                if (card.frontImgSource == "User") {
                    img.setEncryptedImageFromPath(path)
                } else {
                    img.setImageFromPath(path)
                }
            }
        }

        /**
         * Same choice as handleCardImage, but keyed on the item's encrypted flag and a ready-made
         * URL.
         */
        fun handleHomeItemImage(img: ImageView, card: HomeItem) {
            val path = card.imgPath
            if (path.isNullOrEmpty()) {
                if (card.encrypted) {
                    img.setCardImageUrl(card.imgUrl)
                } else {
                    img.setImageUrl(card.imgUrl)
                }
            } else {
                if (card.encrypted) {
                    img.setEncryptedImageFromPath(path)
                } else {
                    img.setImageFromPath(path)
                }
            }
        }


        fun getDeviceInfo(context: Context): DeviceInfo {
            var address: Address? = null
            // Without fine location permission, the geocoding is skipped and locationInfo ends up
            // null.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                var loc : Location? = null
                val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val loc1 = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)

                val locale = Locale.getDefault()
                val geocoder = Geocoder(context, locale)

                loc1?.run {
                    loc = this
                }

                loc?.run {
                    try {
                        // At most one address is asked for; a geocoder IOException leaves address
                        // null, and the device info is still returned.
                        val addressList = geocoder.getFromLocation(this.latitude, this.longitude, 1)
                        if (addressList != null) {
                            address = addressList.firstOrNull()
                        }
                    } catch (e: IOException) {
                    }
                }
            }

            // Missing string settings become empty strings rather than null.
            return DeviceInfo(
                    uniqueId = Settings.System.getString(context.contentResolver,
                    Settings.Secure.ANDROID_ID) ?: "",
                    deviceModel = Build.MODEL,
                    osVersion = Build.VERSION.RELEASE,
                    deviceName = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME) ?: "",
                    buildId = Build.ID,
                    buildBoard = Build.BOARD,
                    isRooted = RootUtils.isDeviceRooted(),
                    localTime = TimeUtils.convertToHourTime(System.currentTimeMillis()),
                    timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT),
                    appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "",
                    locationInfo = address?.let { LocationInfo(it.latitude, it.longitude, it.locality, it.adminArea, it.postalCode) })
        }

        fun getLastKnownLatLng(context: Context) : Pair<Double, Double> {
            // (0.0, 0.0) is what comes back when permission is missing or no provider has a fix.
            var result: Pair<Double, Double> = Pair(0.0, 0.0)
            if (hasLocationPermissionGranted(context)) {
                var loc : Location? = null
                val lnm = LocationServices.getFusedLocationProviderClient(context)
                // The fused location arrives after this returns, so it is stored in Prefs when it
                // does.
                lnm.lastLocation.addOnSuccessListener { location: Location? ->
                    location?.run {
                        loc = this
                        Prefs.userLatitude = latitude.toFloat()
                        Prefs.userLongitude = longitude.toFloat()
                    }
                }
                // The fused callback normally has not run yet at this point, so the code falls
                // back to the GPS provider's cached fix.
                if (loc == null) {
                    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.run {
                        loc = this
                    }
                }
                // Network provider is the last fallback when GPS has no cached fix.
                if (loc == null) {
                    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)?.run {
                        loc = this
                    }
                }
                // Whichever fix was found here is also written to Prefs as floats, while the
                // returned pair keeps full double precision.
                loc?.run {
                    Prefs.userLatitude = this.latitude.toFloat()
                    Prefs.userLongitude = this.longitude.toFloat()
                    result = Pair(this.latitude, this.longitude)
                }
            }

            return result
        }

        fun getArrayOfInputFilter(): Array<InputFilter> {
            return arrayOfInputFilter
        }


        fun navigate(context: Context, view: View, navController: NavController, direction: NavDirections) {
            // Hides the keyboard first; the 200 ms delay gives it time to close before the
            // destination changes.
            showKeyboard(context, view, false)
            view.postDelayed({
                try {
                    // NavController throws IllegalArgumentException when the direction is not
                    // reachable from the current destination, for example on a double tap; that
                    // case is ignored.
                    navController.navigate(direction)
                } catch (e: IllegalArgumentException) {

                }
            }, 200)
        }

        fun navigateUp(context: Context, view: View, navController: NavController) {
            showKeyboard(context, view, false)
            // Same keyboard-then-delay order as navigate, without the exception guard.
            view.postDelayed({
                navController.navigateUp()
            }, 200)
        }

        //make sure the navigation action exists on the fragment before trying to navigate to it
        fun NavController.navigateSafe(resId: Int, args: Bundle? = null, navOptions: NavOptions? = null, navExtras: Navigator.Extras? = null) {
            // The action is looked up only on the current destination, so an unknown resId is
            // silently ignored.
            if (currentDestination?.getAction(resId) != null) {
                navigate(resId, args, navOptions, navExtras)
            }
        }

        //keyboard stuff
        fun showKeyboard(context: Context, textField: View, show: Boolean) {
            val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            if (show) {
                // SHOW_IMPLICIT asks for the keyboard without forcing it, and hiding uses the
                // view's window token, so the view must be attached for either call to take
                // effect.
                imm.showSoftInput(textField, InputMethodManager.SHOW_IMPLICIT)
            } else {
                imm.hideSoftInputFromWindow(textField.windowToken, 0)
            }
        }



        //check internet connection
        fun isNetworkConnected(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
            // False when there is no active network, as well as when one exists but is not
            // connected.
            return activeNetwork?.isConnected == true
        }

        fun getAppDensity(context: Context): Float {
            return context.resources.displayMetrics.density
        }

        //convert float to pixels
        fun getFloat(context: Context, value: Float): Float {
            // Treats value as dp and scales it by the screen density, e.g. 8 at density 2.0 gives
            // 16.0 pixels.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.getDisplayMetrics())
        }

        fun vibrateFor(context: Context, length: Long) {
            // The VibrationEffect API exists from Android O; older devices use the deprecated
            // duration-only call, with length in milliseconds in both cases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(VibrationEffect.createOneShot(length, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(length)
            }
        }

        fun doBounceAnimation(targetView: View) {
            // Moves the view 15 px down and back to its start, so it always ends where it began.
            val animator = ObjectAnimator.ofFloat(targetView, View.TRANSLATION_Y, 0f, 15f, 0f)
            animator.interpolator = EasingInterpolator(Ease.ELASTIC_IN_OUT)
            animator.startDelay = 0
            // The elastic ease over 1.5 seconds makes the motion overshoot around both ends.
            animator.duration = 1500
            animator.start()
        }

        fun addPadding(t: String, s: String?, num: Int) : String {
            requireNotNull(s) { "Don't be silly" }
            // A zero or negative group size would make the loop below never advance, so it is
            // refused up front.
            require(num > 0) { "Don't be silly" }

            // Strings no longer than one group come back untouched.
            if (s.length <= num) return s

            val sb = StringBuilder(s)

            // the bound is re-read each pass since the builder grows
            var i = num
            while (i < sb.length - 1) {
                sb.insert(i, t)
                // Steps over one group plus one inserted character, so groups keep num characters
                // when t is a single character.
                i += num + 1
            }

            // Example: t "-", s "12345678", num 4: insert at 4 gives "1234-5678", then i becomes
            // 9, which is not below 8, so no separator is added after the last group.
            return sb.toString()
        }

        //convert dp (int) to pixels
        fun dp(appDensity: Float, value: Int): Int {
            // Adding 0.5 before truncating rounds to the nearest pixel: density 2.625 and value 10
            // give 26.25 + 0.5 = 26.75, which becomes 26.
            return (appDensity * value + 0.5f).toInt()
        }

        fun hasLocationPermissionGranted(context: Context) : Boolean =  (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)

        /**
         * True only after the user has denied the permission once without choosing never to be
         * asked again.
         */
        fun showLocationPermissionRationale(activity: Activity) : Boolean = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)

        /**
         * normalLocation opens the system location settings (to turn location on); otherwise the
         * app's own settings page opens (to grant the permission).
         */
        fun openAppSettings(context: Context, normalLocation: Boolean) {
            val intent = if (normalLocation) {
                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            } else {
                // The package Uri points the details screen at this app.
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            }
            // Needed because context may not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @TargetApi(Build.VERSION_CODES.Q)
        fun RadioButton.setCircleColor(colorUnchecked: Int, colorChecked: Int) {
            // A negative attribute means the state is absent, so the first row matches unchecked
            // buttons; ColorStateList uses the first row that matches.
            val states = arrayOf(
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_checked)
            )

            val colors = intArrayOf(
                    colorUnchecked,
                    colorChecked
            )

            // colors must stay in the same order as states, because each row of states is paired
            // with the color at the same index.
            this.buttonTintList = ColorStateList(states, colors)

            // BlendMode exists only from Android Q; older devices use the PorterDuff mode with the
            // same SRC_IN effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this.buttonTintBlendMode = BlendMode.SRC_IN
            } else {
                this.buttonTintMode = PorterDuff.Mode.SRC_IN
            }

            // Forces a redraw so the new tint shows at once.
            this.invalidate()
        }
    }
}
