/*
 * An ItemTouchHelper callback that never lets a swipe remove a row; it draws a red labelled button
 * in the space the moving row uncovers, and when the finger lifts past BUTTON_WIDTH it holds the
 * row open. Control passes through a chain of touch listeners that each replace the one before on
 * the RecyclerView. The first decides on release whether a button stays shown, the second waits
 * for the next press, and the third, when that press is released, closes the row and reports a tap
 * inside buttonInstance. The fields swipeBack, buttonShowedState and buttonInstance are shared
 * between onChildDraw, convertToAbsoluteDirection and these listeners.
 */
package com.zalvomex.moola.ui.fragments.payment

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swiping a row sideways reveals a "Delete" button beside it instead of removing the row: a swipe
 * past the button's width leaves the row open, and the next tap either hits the button, which
 * calls [buttonsActions] with the row's position, or closes the row again.
 */
class SwipeController(private val buttonsActions: SwipeControllerActions?) : ItemTouchHelper.Callback() {

    /**
     * Set when the finger lifts or the gesture is cancelled; while true,
     * convertToAbsoluteDirection reports no direction, so ItemTouchHelper does not complete the
     * swipe.
     */
    private var swipeBack = false
    /**
     * GONE until a release beyond BUTTON_WIDTH. LEFT_VISIBLE or RIGHT_VISIBLE then chooses both
     * the clamp in onChildDraw and which action a tap calls. Only the touch-up listener sets it
     * back to GONE.
     */
    private var buttonShowedState = ButtonsState.GONE
    /**
     * The button rectangle from the last draw, or null when the row was drawn at dX 0; the
     * touch-up listener tests the tap point against it.
     */
    private var buttonInstance: RectF? = null
    private var currentItemViewHolder: RecyclerView.ViewHolder? = null

    /**
     * Only horizontal swipes in both directions are allowed. The drag flag of 0 means rows are
     * never reordered, which is why onMove always returns false.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    // Rows are never swiped away: convertToAbsoluteDirection sends them back
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    /**
     * Returning 0 makes ItemTouchHelper treat the release as no swipe, so the row animates back
     * and is never removed. The flag is re-read here: it stays true while a button is shown, so an
     * open row keeps refusing swipes, and it falls back to false otherwise.
     */
    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
        if (swipeBack) {
            swipeBack = buttonShowedState != ButtonsState.GONE
            return 0
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // shownDX is the offset actually drawn; the raw dX still goes to the listener so it judges
        // the finger's real travel.
        var shownDX = dX
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (buttonShowedState != ButtonsState.GONE) {
                // An open row stays open by the button's width
                if (buttonShowedState == ButtonsState.LEFT_VISIBLE) shownDX = maxOf(dX, BUTTON_WIDTH)
                // Example: with the right button open and the row animating back at dX = -120,
                // minOf(-120, -300) keeps the row drawn at -300.
                if (buttonShowedState == ButtonsState.RIGHT_VISIBLE) shownDX = minOf(dX, -BUTTON_WIDTH)
            } else {
                // With no button shown, every frame installs a new listener holding that frame's
                // dX, so on release the listener judges the last drawn offset.
                setTouchListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }
        }
        // super translates the row to shownDX; drawButtons then fills the gap the row leaves,
        // using the same offset.
        super.onChildDraw(c, recyclerView, viewHolder, shownDX, dY, actionState, isCurrentlyActive)
        currentItemViewHolder = viewHolder
        drawButtons(c, viewHolder, shownDX)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchListener(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        // The listener returns false, which leaves each event to RecyclerView and ItemTouchHelper,
        // so the swipe itself still runs.
        recyclerView.setOnTouchListener { _, event ->
            swipeBack = event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP
            if (swipeBack) {
                // Example: a release at dX = -350 passes -300 and opens the right button. At dX =
                // -200 neither branch runs, the state stays GONE and the row springs back.
                if (dX < -BUTTON_WIDTH) buttonShowedState = ButtonsState.RIGHT_VISIBLE
                else if (dX > BUTTON_WIDTH) buttonShowedState = ButtonsState.LEFT_VISIBLE

                if (buttonShowedState != ButtonsState.GONE) {
                    // Switches to the listener that waits for the next press, and makes the rows
                    // unclickable so that press cannot also fire a row's own click.
                    setTouchDownListener(c, recyclerView, viewHolder, dY, actionState, isCurrentlyActive)
                    setItemsClickable(recyclerView, false)
                }
            }
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchDownListener(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        // Only ACTION_DOWN moves the chain on; other events before a press are ignored.
        recyclerView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                setTouchUpListener(c, recyclerView, viewHolder, dY, actionState, isCurrentlyActive)
            }
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchUpListener(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        // The tap position is read from the up event, so a press that slides off the button before
        // it lifts does not count.
        recyclerView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Close the row, then act on a tap that landed on the button
                super@SwipeController.onChildDraw(c, recyclerView, viewHolder, 0f, dY, actionState, isCurrentlyActive)
                // A do-nothing listener ends the chain until a later swipe's onChildDraw installs
                // a fresh one.
                recyclerView.setOnTouchListener { _, _ -> false }
                setItemsClickable(recyclerView, true)
                // Clearing the flag lets convertToAbsoluteDirection hand the next swipe to super
                // again.
                swipeBack = false

                // adapterPosition is NO_POSITION when the holder has no current place in the
                // adapter; the tap is then dropped.
                val position = viewHolder.adapterPosition
                if (buttonsActions != null && position != RecyclerView.NO_POSITION &&
                    buttonInstance?.contains(event.x, event.y) == true
                ) {
                    // The state still names the side that was open, because it is reset only after
                    // this branch.
                    if (buttonShowedState == ButtonsState.LEFT_VISIBLE) {
                        buttonsActions.onLeftClicked(position)
                    } else if (buttonShowedState == ButtonsState.RIGHT_VISIBLE) {
                        buttonsActions.onRightClicked(position)
                    }
                }
                buttonShowedState = ButtonsState.GONE
                currentItemViewHolder = null
                // The redraw puts the row back at dX 0, where drawButtons sets buttonInstance to
                // null and draws no button.
                recyclerView.invalidate()
            }
            false
        }
    }

    /**
     * Walks only the child views attached right now; rows bound later keep their own clickable
     * setting.
     */
    private fun setItemsClickable(recyclerView: RecyclerView, isClickable: Boolean) {
        for (i in 0 until recyclerView.childCount) {
            recyclerView.getChildAt(i).isClickable = isClickable
        }
    }

    /**
     * Draws the button in the space the row uncovers; remembers where, for the tap test.
     */
    private fun drawButtons(c: Canvas, viewHolder: RecyclerView.ViewHolder, dX: Float) {
        val itemView = viewHolder.itemView
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Example: dX = 120 gives a left button 120 px wide that grows with the swipe up to
        // BUTTON_WIDTH; dX = -500 gives a 300 px button flush with the right edge.
        buttonInstance = when {
            dX > 0 -> RectF(
                itemView.left.toFloat(), itemView.top.toFloat(),
                itemView.left + minOf(dX, BUTTON_WIDTH), itemView.bottom.toFloat()
            )
            dX < 0 -> RectF(
                itemView.right - minOf(-dX, BUTTON_WIDTH), itemView.top.toFloat(),
                itemView.right.toFloat(), itemView.bottom.toFloat()
            )
            else -> null
        }
        buttonInstance?.let { button ->
            paint.color = Color.RED
            c.drawRect(button, paint)
            paint.color = Color.WHITE
            // 14 times the screen density gives the pixel size of 14dp text.
            paint.textSize = itemView.resources.displayMetrics.density * 14
            val textWidth = paint.measureText(BUTTON_TEXT)
            // The label is drawn only once the button is wider than the text, so the text never
            // spills past the button early in a swipe.
            if (textWidth < button.width()) {
                // Adding a third of the text size to the centre line lowers the baseline, so the
                // glyphs sit roughly in the vertical middle.
                c.drawText(BUTTON_TEXT, button.centerX() - textWidth / 2, button.centerY() + paint.textSize / 3, paint)
            }
        }
    }

    companion object {
        /**
         * In pixels, not dp, so the open width is the same number of pixels on every screen.
         */
        private const val BUTTON_WIDTH = 300f
        private const val BUTTON_TEXT = "Delete"
    }
}
