/*
 * A horizontal strip of tab titles over a ViewPager: one TextView per page title; a tap selects
 * that page, and the strip follows page changes (the selected title coloured and scrolled to).
 */
package com.hn.library.tab

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.hn.library.R

class SlidingTabLayout(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {
    private val tabs = LinearLayout(context)
    private var viewPager: ViewPager? = null

    init {
        // Wrap-content width lets the row grow wider than the view so it can scroll; the height
        // fills the view.
        addView(tabs, LayoutParams(-2, -1))
    }

    fun setViewPager(pager: ViewPager) {
        // Calling again with the same pager rebuilds the titles without adding a second page
        // listener.
        if (viewPager !== pager) {
            viewPager = pager
            pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) = select(position)
            })
        }
        tabs.removeAllViews()
        val adapter = pager.adapter!!
        for (i in 0 until adapter.count) {
            tabs.addView(TextView(context).apply {
                text = adapter.getPageTitle(i)
                gravity = Gravity.CENTER
                setPadding(30, 0, 30, 0)
                // A tap only moves the pager; colouring and scrolling follow through
                // onPageSelected.
                setOnClickListener { pager.currentItem = i }
            }, -2, -1)
        }
        // Colours the current page's title; this needs at least one page, because select looks up
        // the title at currentItem.
        select(pager.currentItem)
    }

    fun getTitleView(position: Int) = tabs.getChildAt(position) as TextView?

    private fun select(position: Int) {
        for (i in 0 until tabs.childCount) {
            getTitleView(i)!!.setTextColor(ContextCompat.getColor(context,
                if (i == position) R.color.main_color else R.color.comm_text_color_black_s))
        }
        val selected = getTitleView(position)!!
        // Centres the title: left 900, view width 1000 and title width 200 give 900 - 400 = 500,
        // which puts the title at 400..600 on screen; the scroll view clamps targets to its range.
        smoothScrollTo(selected.left - (width - selected.width) / 2, 0)
    }
}
