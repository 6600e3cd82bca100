/*
 * A page under a collapsible header: its list scrolls under the header, it reloads on a pull and
 * goes back to its top when asked.
 */
package com.bellenor.live.base.fragment

import com.bellenor.live.widget.scollorlayout.ScrollableViewPagerLayout
import com.hn.library.base.HnViewPagerBaseFragment

abstract class BaseScollFragment : HnViewPagerBaseFragment(), ScrollableViewPagerLayout.ScrollableContainer {
    abstract fun pullToRefresh()

    abstract fun gotoTop()
}
