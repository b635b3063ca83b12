/*
 * Draws a dark overlay across the layout with a rounded, see-through window and a green border,
 * plus a yellow line that sweeps down the window while scanning. Each draw repaints an offscreen
 * bitmap and then copies it onto the view canvas. startScanning and stopScanning start and stop a
 * self-reposting runnable that moves the line and triggers a redraw.
 */
package com.zalvomex.moola.ui.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat

class CropLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val paint by lazy{
        Paint().apply {
        color = Color.parseColor("#f0323440")
    } }

    private val transparentPaint by lazy{
        Paint().apply {
            pathEffect = CornerPathEffect(20f)
            isAntiAlias = true
            color = ContextCompat.getColor(context, android.R.color.transparent)
            this.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    private val borderPaint by lazy{
        Paint().apply {
            pathEffect = CornerPathEffect(20f)
            isAntiAlias = true
            this.style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, android.R.color.holo_green_dark)
            this.strokeWidth = 10f
        }
    }

    private val linePaint by lazy{
        Paint().apply {
            color = Color.parseColor("#FFFF00")
        }
    }

    /**
     * Created lazily during the first onDraw, at the view's size at that moment, and kept from
     * then on.
     */
    private val bitmapX by lazy {
        Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )
    }
    private val bmpCanvas: Canvas by lazy{ Canvas(bitmapX) }

    private var isScanning = false
    private var offset = 0f

    fun startScanning(){
        isScanning = true
        offset = 0f
        postDelayed(offseter, 100)
    }

    fun stopScanning(){
        isScanning = false
        removeCallbacks(offseter)
    }

    init {
        this.setWillNotDraw(false)
    }

    private lateinit var offseter:Runnable

    init {
        // moves the scan line down and redraws every 100 ms
        offseter = Runnable {
            offset += 20
            // Reposting keeps the loop running until stopScanning removes the pending callback;
            // setting isScanning to false alone would not stop it.
            postDelayed(offseter, 100)
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The window is inset 75 px on each side and has a 16:10 aspect ratio. For a 1080 x 1920
        // view it is 930 wide and 581.25 high, and topMargin is 669.375, which centres it
        // vertically.
        val h = (width - 150f) * 10f/16f
        val topMargin = ((this.height - h) / 2f)

        //fill the whole bitmap with the overlay colour, then clear the crop window in it

        bmpCanvas.drawRect(0f,0f,bitmapX.width.toFloat(),bitmapX.height.toFloat(),paint)
        // CLEAR erases the overlay pixels inside the window within the bitmap, so the window shows
        // through when the bitmap is drawn. It must come after the full fill.
        bmpCanvas.drawRect(75f, topMargin, width - 75f, topMargin + h, transparentPaint)
        bmpCanvas.drawRect(75f, topMargin, width - 75f, topMargin + h, borderPaint)
        // Taking offset modulo h wraps the 10 px line back to the window top. With h at 581.25, an
        // offset of 600 places it 18.75 below the top.
        if(isScanning){bmpCanvas.drawRect(75f, topMargin + offset % (h), width-75f, topMargin + + offset % (h) + 10, linePaint)}
        canvas.drawBitmap(bitmapX, 0f, 0f, paint)
    }

}
