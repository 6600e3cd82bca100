/*
 * A vertical layout whose first child (the header) collapses as the user drags up: the layout
 * scrolls up to setScrollMaxY (the header's height) and measures the rest to fill the screen then.
 * Dragging down expands it again once the current page's list is at its top.
 */
package com.bellenor.live.widget.scollorlayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import kotlin.math.abs

/**
 * Vertical layout whose first child collapses as the user drags up. It scrolls itself between 0
 * and maxY and measures its children maxY taller, so the content below the header fills the view
 * once the header is gone. onInterceptTouchEvent takes vertical drags and onTouchEvent turns them
 * into scrollBy. Helper reports whether the current page's list is at its top, which gates both
 * expanding again and pull-to-refresh. The owner must call setScrollMaxY and set Helper's
 * container.
 */
class ScrollableViewPagerLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    fun interface OnScrollListener {
        fun onScroll(currentY: Int, maxY: Int)
    }

    /** A page whose list scrolls under the header. */
    interface ScrollableContainer {
        fun getScrollableView(): View?
    }

    class Helper {
        private var container: ScrollableContainer? = null

        fun setCurrentScrollableContainer(container: ScrollableContainer?) {
            this.container = container
        }

        /**
         * Counts as top when there is no container, no view, or the view cannot scroll further up.
         */
        val isTop get() = container?.getScrollableView()?.canScrollVertically(-1) != true
    }

    val helper = Helper()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var listener: OnScrollListener? = null
    /**
     * The header's collapse distance; at 0 the layout never scrolls.
     */
    private var maxY = 0
    private var downX = 0f
    private var lastY = 0f

    init {
        orientation = VERTICAL
    }

    fun setOnScrollListener(listener: OnScrollListener) {
        this.listener = listener
    }

    fun setScrollMaxY(maxY: Int) {
        if (maxY != this.maxY) {
            this.maxY = maxY
            // Re-clamps the current scroll to the new maximum. For example, scrollY 300 becomes
            // 200 when maxY becomes 200.
            scrollTo(0, scrollY)
            requestLayout()
        }
    }

    /**
     * Pull-to-refresh is allowed only while the header is fully shown and the page's list is at
     * its top.
     */
    fun isCanPullToRefresh() = scrollY <= 0 && helper.isTop

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Children get the full height plus maxY, for example 1000 + 200 = 1200, while the layout
        // keeps 1000. Scrolled by 200, the rest then exactly fills the view.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY))
        setMeasuredDimension(measuredWidth, height)
    }

    /**
     * Every scroll, including scrollBy, is clamped to 0..maxY.
     */
    override fun scrollTo(x: Int, y: Int) = super.scrollTo(x, y.coerceIn(0, maxY))

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        listener?.onScroll(t, maxY)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // dy is computed before ACTION_DOWN resets lastY, and on a down event it is ignored.
        val dy = ev.y - lastY
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            downX = ev.x
            lastY = ev.y
        } else if (ev.actionMasked == MotionEvent.ACTION_MOVE && abs(dy) > touchSlop && abs(dy) > abs(ev.x - downX)
            && (if (dy < 0) scrollY < maxY else scrollY > 0 && helper.isTop)) {
            lastY = ev.y
            return true
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Moving the finger up gives a positive delta that scrolls the content up. For example,
        // lastY 500 and y 480 scroll by 20.
        if (ev.actionMasked == MotionEvent.ACTION_MOVE) scrollBy(0, (lastY - ev.y).toInt())
        lastY = ev.y
        // Consumes every event, so it keeps getting the moves of a drag it has intercepted.
        return true
    }
}
