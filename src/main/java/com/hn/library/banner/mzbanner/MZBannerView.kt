/*
 * A carousel: a ViewPager of pages that holders create and bind, indicator dots, a page click
 * listener, and turning to the next page every DELAY_MS between start() and pause().
 */
package com.hn.library.banner.mzbanner

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Carousel built on a ViewPager, with a row of indicator dots at the bottom. setPages makes one
 * dot per item and a PagerAdapter that asks the creator for a fresh holder per page, binds it and
 * forwards clicks. start schedules the turn runnable, which advances one page every DELAY_MS and
 * re-posts itself until pause removes it. Dot images come from setIndicatorRes and are read
 * whenever the selected page changes.
 */
class MZBannerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun interface BannerPageClickListener {
        fun onPageClick(view: View, position: Int)
    }

    fun interface MZHolderCreator<VH : MZViewHolder<*>> {
        fun createViewHolder(): VH
    }

    interface MZViewHolder<T> {
        fun createView(context: Context): View

        fun onBind(context: Context, position: Int, data: T)
    }

    private val pager = ViewPager(context)
    private val indicator = LinearLayout(context)
    /**
     * Wraps around; for example, 3 pages at item 2 go to (2 + 1) % 3 = 0. With 0 or 1 pages it
     * only reschedules itself.
     */
    private val turn: Runnable = Runnable {
        val count = pager.adapter?.count ?: 0
        if (count > 1) pager.currentItem = (pager.currentItem + 1) % count
        postDelayed(turn, DELAY_MS)
    }
    private var normalRes = 0
    private var selectedRes = 0
    private var clickListener: BannerPageClickListener? = null

    init {
        addView(pager)
        // -2 is WRAP_CONTENT, so the dot row is only as big as its dots.
        addView(indicator, LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showDot(position)
        })
    }

    fun setIndicatorVisible(visible: Boolean) {
        indicator.visibility = if (visible) VISIBLE else GONE
    }

    fun setIndicatorRes(normalRes: Int, selectedRes: Int) {
        this.normalRes = normalRes
        this.selectedRes = selectedRes
    }

    fun setBannerPageClickListener(listener: BannerPageClickListener?) {
        clickListener = listener
    }

    fun <T> setPages(data: List<T>, creator: MZHolderCreator<out MZViewHolder<T>>) {
        indicator.removeAllViews()
        // Sizes and margins are raw pixels, not dp.
        data.forEach { _ -> indicator.addView(ImageView(context), LinearLayout.LayoutParams(12, 12).apply { setMargins(6, 6, 6, 6) }) }
        // Dots read their images here, so setIndicatorRes must come before setPages or the first
        // state shows resource 0.
        showDot(0)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = data.size

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // A new holder is made each time a page is instantiated, so holders share no
                // state.
                val holder = creator.createViewHolder()
                val page = holder.createView(container.context)
                holder.onBind(container.context, position, data[position])
                // The click reports the page's own position, captured when it was created.
                page.setOnClickListener { clickListener?.onPageClick(it, position) }
                container.addView(page)
                return page
            }

            override fun destroyItem(container: ViewGroup, position: Int, page: Any) = container.removeView(page as View)

            override fun isViewFromObject(view: View, page: Any) = view === page
        }
    }

    fun start() {
        // Removing first keeps repeated start calls from stacking several turn callbacks.
        pause()
        postDelayed(turn, DELAY_MS)
    }

    fun pause() {
        removeCallbacks(turn)
    }

    private fun showDot(position: Int) {
        // Only the dot at position gets selectedRes; all others get normalRes.
        for (i in 0 until indicator.childCount) {
            (indicator.getChildAt(i) as ImageView).setImageResource(if (i == position) selectedRes else normalRes)
        }
    }

    companion object {
        const val DELAY_MS = 3000L
    }
}
