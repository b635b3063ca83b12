/*
 * Draws a dark overlay across the whole layout with a transparent circular hole cut through it. On
 * each draw it fills an offscreen bitmap with the dark paint, erases a circle from it, then copies
 * that bitmap onto the view's canvas.
 */
package com.zalvomex.moola.ui.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat

class HoleLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // A ViewGroup skips its own onDraw unless this is cleared, so without it the overlay would
        // never be drawn.
        setWillNotDraw(false)
    }

    private val paint: Paint by lazy {
        Paint().apply {
            color = Color.parseColor("#323440")
        }
    }
    private val transparentPaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, android.R.color.transparent)
            // CLEAR zeroes every destination pixel it covers whatever the colour, so the circle
            // erases the filled rectangle.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val cx = width / 2
        // Integer math: for width 1080, r = (1080 - 20) / 2 = 530, centred 75 px above the
        // vertical middle.
        val cy = height / 2 - 75
        // Hole radius
        val r = (width - (10 * 2)) / 2

        // The hole is cut in a separate bitmap so the clearing only affects the overlay's own
        // pixels; a fresh bitmap is allocated on every draw.
        val mutableBitmap = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )

        val tempCanvas = Canvas(mutableBitmap).apply {
            drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
            drawCircle(
                cx.toFloat(),
                cy.toFloat(),
                r.toFloat(),
                transparentPaint
            )
        }

        canvas.drawBitmap(
            mutableBitmap,
            0f,
            0f,
            paint
        )
    }
}
