/*
 * Shows a front-camera preview whose frames go through a face detector, and saves a rotated photo
 * as the avatar when the shutter is tapped. Both the camera source and the detector are built
 * lazily and shared by the lifecycle methods and the surface callback. onResume either asks for
 * camera permission or starts the camera and sizes the preview. The surface callback then rebinds
 * the camera to the preview surface. onPause stops the camera, and onDestroy releases it. Taking a
 * picture stops the camera, stores the rotated bitmap in Api.avatar, then navigates back.
 */
package com.zalvomex.moola.ui.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.face.FaceDetector
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.common.AutoFitSurfaceView
import com.zalvomex.moolaapi.net.Api
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AvatarFragment : Fragment() {

    /**
     * Set before the first request so the permission dialog appears at most once per instance,
     * even though onResume runs again after the dialog closes.
     */
    private var permissionRequested = false

    private val faceDetector: FaceDetector by lazy {
        FaceDetector.Builder(context).build()
    }

    /**
     * Built on first access from the current context, so it must first be touched while the
     * fragment is attached.
     */
    internal val cameraSource: CameraSource by lazy {
        CameraSource.Builder(context, faceDetector)
                .setFacing(CameraSource.CAMERA_FACING_FRONT)
                .setAutoFocusEnabled(true)
                .build()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_avatar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AutoFitSurfaceView>(R.id.camera_preview).holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                // Runs only once permission is granted, stopping and then starting so the running
                // source is attached to this preview holder.
                if (ActivityCompat.checkSelfPermission(context!!, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    cameraSource.apply {
                        stop()
                        start(requireView().findViewById<AutoFitSurfaceView>(R.id.camera_preview).holder)
                    }
                }
            }

            override fun surfaceCreated(holder: SurfaceHolder) {}

            override fun surfaceDestroyed(holder: SurfaceHolder) {}
        })
        requireView().findViewById<ImageView>(R.id.shutter).setOnClickListener {
            cameraSource.takePicture(object : CameraSource.ShutterCallback {
                override fun onShutter() {
                }
            }, object : CameraSource.PictureCallback {
                override fun onPictureTaken(bytes: ByteArray) {
                    // Stops the camera so no preview or detection runs while the photo is
                    // processed and the screen closes.
                    cameraSource.stop()
                    // Decoding and rotating run off the main thread, and navigation waits for the
                    // job to finish.
                    GlobalScope.launch(Dispatchers.IO) {
                        val job = async(Dispatchers.IO) {
                            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                            val bitmapWidth = bitmap.width
                            val bitmapHeight = bitmap.height

                            val matrix = Matrix()
                            // A 270 degree turn swaps width and height, so a 640x480 capture
                            // becomes a 480x640 bitmap.
                            matrix.postRotate(270F)

                            val bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true)
                            // Only the rotated copy is kept, so the decoded original is freed
                            // right away.
                            bitmap.recycle()
                            Api.avatar = bitmap2
                        }
                        job.await()
                        activity?.runOnUiThread {
                            // Skips navigation if the fragment was removed while the image was
                            // being processed.
                            if (isAdded) NavHostFragment.findNavController(this@AvatarFragment).navigateUp()
                        }
                    }
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()

        if (ActivityCompat.checkSelfPermission(context!!, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!permissionRequested) {
                permissionRequested = true
                requestPermissions(arrayOf(Manifest.permission.CAMERA), 0)
            }
        } else {
            cameraSource.start()
            // Width and height are passed swapped, so a 1280x720 preview size gives the view a
            // 720:1280 aspect ratio.
            requireView().findViewById<AutoFitSurfaceView>(R.id.camera_preview).setAspectRatio(
                    cameraSource.previewSize.height,
                    cameraSource.previewSize.width)
            requireView().findViewById<AutoFitSurfaceView>(R.id.camera_preview).visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        cameraSource.stop()
        // Hidden while paused, and made visible again in onResume only once the camera has
        // restarted.
        requireView().findViewById<AutoFitSurfaceView>(R.id.camera_preview).visibility = View.GONE
    }

    override fun onDestroy() {
        // Releases the camera and its underlying face detector.
        cameraSource.release()
        super.onDestroy()
    }
}
