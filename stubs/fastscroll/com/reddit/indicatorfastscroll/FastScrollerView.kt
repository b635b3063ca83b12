// Stand-in for com.reddit.indicatorfastscroll.FastScrollerView (reddit's indicator-fast-scroll), not served.
package com.reddit.indicatorfastscroll

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical column of indicators (one per distinct [FastScrollItemIndicator] of a RecyclerView's
 * items, in list order). Touching or dragging over an indicator scrolls the list to the first item
 * carrying it and tells every [ItemIndicatorSelectedCallback].
 */
class FastScrollerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface ItemIndicatorSelectedCallback {
        fun onItemIndicatorSelected(
            indicator: FastScrollItemIndicator,
            indicatorCenterY: Int,
            itemPosition: Int
        )
    }

    val itemIndicatorSelectedCallbacks: MutableList<ItemIndicatorSelectedCallback> = ArrayList()

    /** The indicators shown, each with the adapter position of its first item. */
    var itemIndicatorsWithPositions: List<Pair<FastScrollItemIndicator, Int>> = emptyList()
        private set

    private var recyclerView: RecyclerView? = null
    private var adapter: RecyclerView.Adapter<*>? = null
    private lateinit var getItemIndicator: (Int) -> FastScrollItemIndicator?
    private var useDefaultScroller = true
    private var lastSelected: FastScrollItemIndicator? = null

    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = refresh()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = refresh()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = refresh()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = refresh()
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = refresh()
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    fun setupWithRecyclerView(
        recyclerView: RecyclerView,
        getItemIndicator: (Int) -> FastScrollItemIndicator?,
        useDefaultScroller: Boolean = true
    ) {
        this.recyclerView = recyclerView
        this.getItemIndicator = getItemIndicator
        this.useDefaultScroller = useDefaultScroller
        attachAdapter(recyclerView.adapter)
        // the adapter may be set or replaced after this call
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener {
            if (recyclerView.adapter !== adapter) attachAdapter(recyclerView.adapter)
        }
    }

    private fun attachAdapter(newAdapter: RecyclerView.Adapter<*>?) {
        adapter?.unregisterAdapterDataObserver(adapterObserver)
        adapter = newAdapter
        newAdapter?.registerAdapterDataObserver(adapterObserver)
        refresh()
    }

    private fun refresh() {
        val count = adapter?.itemCount ?: 0
        val seen = LinkedHashMap<FastScrollItemIndicator, Int>()
        for (position in 0 until count) {
            val indicator = getItemIndicator(position) ?: continue
            if (!seen.containsKey(indicator)) seen[indicator] = position
        }
        itemIndicatorsWithPositions = seen.map { it.key to it.value }
        removeAllViews()
        for ((indicator, _) in itemIndicatorsWithPositions) {
            addView(TextView(context).apply {
                text = (indicator as FastScrollItemIndicator.Text).text
                gravity = Gravity.CENTER
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val y = event.y.toInt()
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    if (y >= child.top && y < child.bottom) {
                        select(i, (child.top + child.bottom) / 2)
                        break
                    }
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                lastSelected = null
                onSelectionEnded?.invoke()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun select(index: Int, centerY: Int) {
        val (indicator, position) = itemIndicatorsWithPositions.getOrNull(index) ?: return
        if (indicator == lastSelected) return
        lastSelected = indicator
        if (useDefaultScroller) recyclerView?.scrollToPosition(position)
        itemIndicatorSelectedCallbacks.toList().forEach {
            it.onItemIndicatorSelected(indicator, centerY, position)
        }
    }

    /** Told when the finger leaves the column (the thumb hides then). */
    internal var onSelectionEnded: (() -> Unit)? = null
}
