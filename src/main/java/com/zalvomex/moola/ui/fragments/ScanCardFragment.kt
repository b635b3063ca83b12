/*
 * Scans a card barcode through the camera and hands it to the edit-card screen. A BarcodeDetector
 * fed by a CameraSource draws into the preview surface, and a code is accepted only after the same
 * raw value leads several detections in a row. An accepted code goes to verifyBarcode, which stops
 * the camera, vibrates, and shows either a "card exists" dialog or a recognized dialog after
 * storing the code in ActiveSession. The camera starts when the preview surface changes or
 * permission is granted, stops on pause or during verification, and restarts when a dialog is
 * dismissed. A repeating timeout toast points toward manual entry, which clears the session
 * barcode and opens the same edit screen.
 */
package com.zalvomex.moola.ui.fragments

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.model.toBarcodeFormatName
import com.zalvomex.moola.ui.common.AutoFitSurfaceView
import com.zalvomex.moola.ui.common.CropLayout
import com.zalvomex.moola.ui.common.EventType
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moola.ui.dialogs.BarcodeWontScanDialog
import com.zalvomex.moolaapi.common.GlideApp
import com.zalvomex.moolaapi.database.CardBox

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

import java.io.IOException

class ScanCardFragment : Fragment() {

    companion object {
        // Barcode formats the detector looks for
        private const val FORMATS = 4095
    }

    /**
     * A single shared instance, because the manual-entry button's listener is removed while a code
     * is verified and this same object is attached again afterwards.
     */
    private val manualOnClickListener = View.OnClickListener {
        GoogleAnalytics.log(EventType.tap_manual_entry_MyWallet)
        navigateManualEntry()
    }

    /**
     * Built lazily from the fragment's context. Its processor keeps a match counter across
     * callbacks. Example: the same value X is the first item in four detections in a row; the
     * counter goes from 0 on the first, then 1, 2 and 3, and passing 2 triggers verification. A
     * different value resets the counter to 0, while detections with no items leave it untouched.
     */
    private val barcodeDetector: BarcodeDetector by lazy {
        BarcodeDetector.Builder(context)
                .setBarcodeFormats(FORMATS)
                .build()
                .apply {
                    setProcessor(object : Detector.Processor<Barcode> {
                        // State kept across calls to receiveDetections: the last raw value seen
                        // and how many later detections have repeated it.
                        var codeToMatch: String? = null
                        var matchCount = 0
                        override fun receiveDetections(detections: Detector.Detections<Barcode>?) {
                            val qrCodes = detections?.detectedItems as SparseArray<Barcode>
                            if (qrCodes.size() > 0) {
                                // Only the first detected item is used; any other barcodes in the
                                // same frame are ignored.
                                val code = qrCodes.valueAt(0).rawValue
                                val fmt = qrCodes.valueAt(0).format

                                if (code != codeToMatch) {
                                    codeToMatch = code
                                    matchCount = 0
                                } else {
                                    if (++matchCount > 2) {
                                        // Manual entry is disabled here so a tap cannot navigate
                                        // away while the detected code is being verified; the
                                        // listener is restored when the card already exists or
                                        // scanning resumes after the recognized dialog.
                                        requireView().findViewById<Button>(R.id.edit_merchant_card_fragment).setOnClickListener(null)
                                        code?.let {
                                            Timber.d("Detected: $code, Format: ${fmt.toBarcodeFormatName()}")
                                            verifyBarcode(code, fmt)
                                            // Both counters are cleared after a verification, so
                                            // the same card must again be seen in four detections
                                            // before it is verified again.
                                            matchCount = 0
                                            codeToMatch = null
                                        }
                                    }
                                }
                            }
                        }

                        // The processor holds no resources, so there is nothing to free.
                        override fun release() {}
                    })
                }
    }

    /**
     * Created once and tied to barcodeDetector, so every frame it captures goes to the processor
     * above. The requested 1024x768 preview matches the 768x1024 aspect ratio given to the preview
     * view in the opposite order.
     */
    private val cameraSource: CameraSource by lazy {
        val builder = CameraSource.Builder(context, barcodeDetector)
                .setRequestedPreviewSize(1024, 768)
                .setAutoFocusEnabled(true)
        builder.build()
    }

    /**
     * The restartCamera flag tells apart the two ways the dialog closes. OK sets it to false, so
     * the dismiss listener neither restarts the camera nor restores manual entry, and the fragment
     * moves to the edit screen. Any other dismissal leaves it true, so scanning resumes. The
     * listener sets it back to true either way, ready for the next time the dialog is shown.
     */
    private val codeDialog: Dialog by lazy {

        Dialog(context!!).apply {

            var restartCamera = true

            setContentView(R.layout.dialog_barcode_recognized)
            findViewById<Button>(R.id.btn_ok).setOnClickListener {
                restartCamera = false
                dismiss()
                GoogleAnalytics.log(EventType.add_scanned_barcode)
                ScanCardFragmentDirections.actionScanCardFragmentToEditCardFragment().run {
                    findNavController().navigate(this)
                }
            }

            setOnDismissListener {
                if (restartCamera) {
                    startCamera()
                    requireView().findViewById<Button>(R.id.edit_merchant_card_fragment).setOnClickListener(manualOnClickListener)
                }
                restartCamera = true
            }

            // Outside taps do not close this dialog; the user has to choose OK or dismiss it some
            // other way.
            setCanceledOnTouchOutside(false)
        }
    }


    /**
     * Shown when the scanned card is already stored. Closing it by any means, including an outside
     * tap, restarts the camera.
     */
    private val tryAgainDialog: Dialog by lazy {

        Dialog(context!!).apply {

            setContentView(R.layout.dialog_barcode_exists)
            findViewById<Button>(R.id.btn_ok).setOnClickListener {
                dismiss()
            }

            setOnDismissListener {
                startCamera()
            }

            setCanceledOnTouchOutside(true)
        }
    }

    /**
     * Assigned in onViewCreated; startCamera and stopCamera both use it, so neither may run before
     * that.
     */
    private lateinit var timeoutRunner : Runnable
    /**
     * Delay in milliseconds (25 seconds) before the no-barcode toast appears.
     */
    private val TIMEOUT_VALUE: Long = 25000


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_scan_card, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup camera preview size
        val cameraPreview = requireView().findViewById<AutoFitSurfaceView>(R.id.camera_preview)
        cameraPreview.setAspectRatio(768, 1024)
        cameraPreview.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {}

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                // startCamera checks the camera permission itself, so this does nothing until the
                // permission is granted.
                startCamera()
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {}
        })


        //Edit merchant card
        requireView().findViewById<Button>(R.id.edit_merchant_card_fragment).apply {
            visibility = View.VISIBLE
            setOnClickListener(manualOnClickListener)
        }

        //timeout runnable
        timeoutRunner = Runnable {
            //Create a toast to let user know no barcode is detected
            val toast : Toast = Toast.makeText(context, getString(R.string.no_barcode_found), Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()

            //display the enter code manually button again
            requireView().findViewById<Button>(R.id.edit_merchant_card_fragment).run {
                // The runnable posts itself again, so the toast repeats every 25 seconds until
                // stopCamera removes the pending callback.
                requireView().findViewById<Button>(R.id.edit_merchant_card_fragment).postDelayed(timeoutRunner, TIMEOUT_VALUE)
                visibility = View.VISIBLE
            }
        }

        //Animation
        val animationImageView = requireView().findViewById<ImageView>(R.id.scan_animation)
        GlideApp.with(animationImageView.context)
            .load(R.drawable.scancardloop)
            .into(requireView().findViewById<ImageView>(R.id.scan_animation) as ImageView)

        if (context!!.let {
                ActivityCompat.checkSelfPermission(it, Manifest.permission.CAMERA)
            } != PackageManager.PERMISSION_GRANTED) {
            // Request code 0 is not checked when the result arrives; any result goes to
            // handlePermissionsResult.
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 0)
        }
    }

    override fun onResume() {
        super.onResume()
        if (context!!.let {
                ActivityCompat.checkSelfPermission(
                    it,
                    Manifest.permission.CAMERA
                )
            } == PackageManager.PERMISSION_GRANTED) {
            // Asks for a new layout of the preview only when the camera may be used.
            requireView().findViewById<AutoFitSurfaceView>(R.id.camera_preview).requestLayout()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        handlePermissionsResult(grantResults)
    }

    override fun onPause() {
        super.onPause()
        stopCamera()
    }

    private fun navigateManualEntry() {
        GoogleAnalytics.log(EventType.add_no_barcode)

        // The session barcode and display card are cleared so the edit screen opens without a
        // previously scanned code.
        ActiveSession.barcode = ""
        ActiveSession.displayCard = null

        val action = ScanCardFragmentDirections.actionScanCardFragmentToEditCardFragment()
        findNavController().run {
            // Navigates only when the scan screen is still the current destination. A second tap,
            // or a tap after navigation has already happened, does nothing instead of navigating
            // twice.
            if (currentDestination?.id == R.id.scan_card_fragment)
                navigate(action)
        }

    }

    private fun handlePermissionsResult(grantResults: IntArray) {
        // An interrupted request delivers no results and is ignored; otherwise the first result
        // belongs to the single-permission request made by this fragment.
        if (grantResults.isEmpty()) return
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            // When a rationale should be shown, the permission is simply requested again.
            // Otherwise the user is directed to the app's system settings page, the only place
            // left to grant it.
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA))
                requestPermissions(arrayOf(Manifest.permission.CAMERA), 0)
            else {

                val dialog = DialogUtils.showAlertWithTextTwoButton(
                    requireContext(),
                    getString(R.string.scanning_permission_title),
                    getString(R.string.scanning_permission_subtext)
                ).create()
                // The dialog's buttons exist only once it is shown, so their text and handlers are
                // set in the show listener.
                dialog.setOnShowListener {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
                        text = getString(R.string.settings_title)
                        setOnClickListener {
                            dialog.dismiss()
                            // Open app setting in our application
                            val intent: Intent = Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", requireContext().packageName, null)
                            )
                            startActivity(intent)
                        }
                    }
                    //CTA Button for denying the permission entirely
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).apply {
                        text = getString(R.string.dont_allow_label)
                        setOnClickListener {
                            dialog.dismiss()
                        }
                    }
                }
                dialog.show()

                // Makes sure nothing is scanning while the permission is missing.
                stopCamera()
            }
        }
    }

    internal fun startCamera() {
        if (context!!.let { ActivityCompat.checkSelfPermission(it, Manifest.permission.CAMERA) }
            == PackageManager.PERMISSION_GRANTED) {
            try {
                // A failure to open the camera shows the won't-scan dialog and returns early, so
                // the timeout toast is not scheduled.
                cameraSource.start(requireView().findViewById<AutoFitSurfaceView>(R.id.camera_preview)?.holder)
            } catch (e: IOException) {
                // No camera can be opened: the card number is typed in by hand instead.
                Timber.e(e)
                GoogleAnalytics.log(EventType.barcode_wont_scan)
                BarcodeWontScanDialog(requireContext()).show()
                return
            }
            requireView().findViewById<Button>(R.id.edit_merchant_card_fragment).run {
                // Each successful start schedules the first timeout toast, 25 seconds later.
                requireView().findViewById<Button>(R.id.edit_merchant_card_fragment).postDelayed(timeoutRunner, TIMEOUT_VALUE)
            }
        }
    }

    /**
     * Stops the overlay animation, cancels any pending timeout toast, and then stops the camera
     * source.
     */
    private fun stopCamera() {
        requireView().findViewById<CropLayout>(R.id.scan_overlay).stopScanning()
        requireView().findViewById<Button>(R.id.edit_merchant_card_fragment).removeCallbacks(timeoutRunner)
        cameraSource.stop()
    }


    internal fun verifyBarcode(code: String, format: Int) {

        // Called from the detector's processor; the work is launched on the main dispatcher
        // because it touches views and shows dialogs.
        CoroutineScope(Dispatchers.Main).launch {

            //Stop the scanner
            stopCamera()

            //Magic number field to communicate we are vibrating phone for 100ms
            val VIBRATION_MAGIC_NUMBER = 100L

            // VibrationEffect is available from API 26 on; older devices get no vibration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Vibrate for 100 milliseconds
                val vibrator = context!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator.vibrate(VibrationEffect.createOneShot(VIBRATION_MAGIC_NUMBER, VibrationEffect.DEFAULT_AMPLITUDE))
            }

            // Looks the code up in CardBox under ActiveSession.customMerchantId, which must be
            // non-null whenever this runs.
            fun merchantCardExists(cardCode: String) = CardBox.isCardExist(cardCode,
                ActiveSession.customMerchantId!!)

            when {
                // The lookup runs only when a merchant id is set. With no merchant id the code is
                // always treated as a new card.
                ActiveSession.merchantId != null && merchantCardExists(code) -> {
                    tryAgainDialog.apply {
                        findViewById<TextView>(R.id.barcode).text = code
                    }.show()
                    // Manual entry is restored right away here, because the tryAgainDialog dismiss
                    // listener only restarts the camera.
                    requireView().findViewById<Button>(R.id.edit_merchant_card_fragment).setOnClickListener(manualOnClickListener)
                }
                else -> {

                    Timber.d("new card $code detected. ${format.toBarcodeFormatName()}")

                    // The edit screen picks up the scanned value, its format name and the display
                    // card from here.
                    ActiveSession.apply {
                        barcodeFormat = format.toBarcodeFormatName()
                        barcode = code
                        displayCard = code
                    }
                    codeDialog.apply {
                        findViewById<TextView>(R.id.barcode).text = code
                        show()
                    }
                }
            }
        }
    }
}
