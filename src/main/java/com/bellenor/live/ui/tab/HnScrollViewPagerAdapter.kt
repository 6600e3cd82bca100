/*
 * The pages of a tabbed ViewPager: one fragment per tab, titled with the tab's name.
 */
package com.bellenor.live.ui.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.reslibrarytwo.bean.HnTabCateBean

class HnScrollViewPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>, private val titles: List<HnTabCateBean>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size

    override fun getPageTitle(position: Int) = titles[position].name
}
