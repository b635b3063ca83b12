package com.zalvomex.moola.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs)
{
    //Swipe to change page is disabled until enabled
    private var paging: Boolean = false

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if(paging) super.onTouchEvent(ev) else false
    }

    /**
     * Each child is measured with unlimited height so the pager can wrap its content; the spec of
     * the tallest child measured wins.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec:Int) {
        var measuredHeightSpec = heightMeasureSpec
        try {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child != null) {
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                    val height = child.measuredHeight
                    // Compares raw spec ints, which mixes mode bits with sizes rather than
                    // comparing heights alone.
                    measuredHeightSpec = Math.max(measuredHeightSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onMeasure(widthMeasureSpec, measuredHeightSpec)
    }

    /**
     * Blocking both intercept and touch stops swipes while keeping page changes from code working.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if(paging) super.onInterceptTouchEvent(ev) else false
    }

    fun setPagingEnabled(paging: Boolean) {
        this.paging = paging;
    }
}
