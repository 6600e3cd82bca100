/*
 * Connects HnHomePartyFragment's annotated fields and click handler to the views of an inflated
 * layout, in the form ButterKnife generates. The constructor looks up each view by id, assigns it
 * to its field and attaches click listeners to the two preview views. unbind later sets every
 * field to null and detaches those listeners, so each bind must be followed by at most one unbind.
 */
package com.bellenor.live.ui.home.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.banner.mzbanner.MZBannerView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.tab.SlidingTabLayout;
import com.onevoice.social.R;
import com.bellenor.live.widget.DadaPublicChatView;
import com.bellenor.live.widget.DadaRankView;
import com.bellenor.live.widget.scollorlayout.ScrollableViewPagerLayout;

public class HnHomePartyFragment_ViewBinding implements Unbinder {
  private HnHomePartyFragment target;

  /**
   * Kept so that unbind can remove the listeners after the fragment's fields are cleared.
   */
  private View publicChatClickView;
  private View rankClickView;

  public HnHomePartyFragment_ViewBinding(final HnHomePartyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or has
    // the wrong type, so a layout mismatch shows up at bind time. This id comes from the imported
    // com.onevoice.social.R, like the fragment's own annotation, while the rest use
    // com.bellenor.live.R.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, com.bellenor.live.R.id.sliding_tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.bellenor.live.R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.bellenor.live.R.id.loading_layout, "field 'mLoadingLayout'", HnLoadingLayout.class);
    target.mScrollableViewPagerLayout = Utils.findRequiredViewAsType(source, com.bellenor.live.R.id.scroll_layout, "field 'mScrollableViewPagerLayout'", ScrollableViewPagerLayout.class);
    target.scroll_header = Utils.findRequiredView(source, com.bellenor.live.R.id.scroll_header, "field 'scroll_header'");
    View publicChat = Utils.findRequiredView(source, com.bellenor.live.R.id.publicChatView, "field 'publicChatView' and method 'onBindClick'");
    target.publicChatView = Utils.castView(publicChat, com.bellenor.live.R.id.publicChatView, "field 'publicChatView'", DadaPublicChatView.class);
    publicChatClickView = publicChat;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a double tap
    // opens only one screen.
    publicChat.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    View rank = Utils.findRequiredView(source, com.bellenor.live.R.id.rankView, "field 'rankView' and method 'onBindClick'");
    target.rankView = Utils.castView(rank, com.bellenor.live.R.id.rankView, "field 'rankView'", DadaRankView.class);
    rankClickView = rank;
    rank.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    target.mIvSearch = Utils.findRequiredView(source, com.bellenor.live.R.id.mIvSearch, "field 'mIvSearch'");
    target.bannerLayout = Utils.findRequiredView(source, com.bellenor.live.R.id.bannerLayout, "field 'bannerLayout'");
    target.mBanner = Utils.findRequiredViewAsType(source, com.bellenor.live.R.id.mBanner, "field 'mBanner'", MZBannerView.class);
  }

  @Override
  public void unbind() {
    HnHomePartyFragment target = this.target;
    // A second unbind throws, so unbind must run exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that null-checks these fields, such as refreshComplete and
    // startBanner, does nothing instead of touching views that are gone.
    target.mRefresh = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mLoadingLayout = null;
    target.mScrollableViewPagerLayout = null;
    target.scroll_header = null;
    target.publicChatView = null;
    target.rankView = null;
    target.mIvSearch = null;
    target.bannerLayout = null;
    target.mBanner = null;

    publicChatClickView.setOnClickListener(null);
    publicChatClickView = null;
    rankClickView.setOnClickListener(null);
    rankClickView = null;
  }
}
