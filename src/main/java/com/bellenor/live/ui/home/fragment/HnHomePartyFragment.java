/*
 * Drives the party home screen: a collapsible header with a banner carousel, a public chat preview
 * and a rank preview sits above a tabbed ViewPager of room category lists, all inside one
 * pull-to-refresh frame. fetchData builds tabs from the Hawk cache when it can and asks HnHomeBiz
 * and HnRankBiz for categories, chat history and rank data, while the banner loads through
 * HnUserControl. Results return through requestSuccess and requestFail, which send each one, by
 * its flag string, to the matching view. initTab rebuilds the parallel mFragments and mTitles
 * lists, and the pager adapter, page listener and refresh handler all index them by the same
 * position. The header's measured height limits how far ScrollableViewPagerLayout may scroll, and
 * the scroll ratio decides whether a newly selected page jumps to its top.
 */
package com.bellenor.live.ui.home.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.banner.mzbanner.MZBannerView;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.control.HnUserControl;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.utils.HnUiUtils;
import com.orhanobut.hawk.Hawk;
import com.reslibrarytwo.bean.HnTabCateBean;
import com.reslibrarytwo.model.HnBannerModel;
import com.reslibrarytwo.model.HnHomeRoomCateModel;
import com.reslibrarytwo.model.HnRankModel;
import com.bellenor.live.R;
import com.bellenor.live.base.fragment.BaseScollFragment;
import com.bellenor.live.biz.HnHomeBiz;
import com.bellenor.live.floatingview.RedEnvelopeFloatingView;
import com.bellenor.live.room.activity.HnRoomEnterActivity;
import com.bellenor.live.track.HnTrackingConstant;
import com.bellenor.live.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.live.ui.banner.DaDaBannerAdapter;
import com.bellenor.live.ui.chat.activity.HnChatPublicAndRichActivity;
import com.bellenor.live.ui.chat.model.HnPublicChatHistoryModel;
import com.bellenor.live.ui.home.adapter.HnHomeCateRoomAdapter;
import com.bellenor.live.ui.invite.activity.HnInviteActivity;
import com.bellenor.live.ui.search.activity.HnSearchActivity;
import com.bellenor.live.ui.tab.HnScrollViewPagerAdapter;
import com.bellenor.live.ui.user.activity.HnMineSignAndTaskActivity;
import com.bellenor.live.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.live.ui.userrank.HnRankBiz;
import com.bellenor.live.ui.userrank.activity.HnRankPartyActivity;
import com.bellenor.live.ui.web.HnWebActivity;
import com.bellenor.live.widget.DadaPublicChatView;
import com.bellenor.live.widget.DadaRankView;
import com.bellenor.live.widget.scollorlayout.ScrollableViewPagerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the request listener for both HnHomeBiz and HnRankBiz, so one pair of callbacks
 * handles every network result on this screen.
 */
public class HnHomePartyFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {
    @BindView(R.id.sliding_tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.loading_layout)
    HnLoadingLayout mLoadingLayout;
    @BindView(com.onevoice.social.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.scroll_layout)
    ScrollableViewPagerLayout mScrollableViewPagerLayout;
    @BindView(R.id.scroll_header)
    View scroll_header;
    @BindView(R.id.publicChatView)
    DadaPublicChatView publicChatView;
    @BindView(R.id.rankView)
    DadaRankView rankView;
    @BindView(R.id.mIvSearch)
    View mIvSearch;
    @BindView(R.id.bannerLayout)
    View bannerLayout;
    @BindView(R.id.mBanner)
    MZBannerView mBanner;

    /**
     * Holds the carousel items from the last successful banner load; the click handler indexes
     * into it by page position, and startBanner runs only when it is non-empty.
     */
    private List<HnBannerModel.DBean.CarouselBean> mBannerData = new ArrayList<>();
    /**
     * Runs on every layout pass, so when the header changes height, for example when the banner
     * area is hidden after a failed load, the outer layout's maximum scroll follows it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = () ->
            mScrollableViewPagerLayout.setScrollMaxY(scroll_header.getHeight());
    /**
     * Kept in step with mTitles: position i is the page and the tab for the same category, and the
     * 热门 tab is always at 0.
     */
    private List<BaseScollFragment> mFragments = new ArrayList<>();
    private List<HnTabCateBean> mTitles = new ArrayList<>();
    /**
     * Both maps are keyed by party category id and filled from the category response; initTab
     * never clears them, so ids from earlier loads stay until they are overwritten.
     */
    private Map<String, String> mTagBgMap = new HashMap<>();
    private Map<String, String> mTagTextMap = new HashMap<>();

    /**
     * Header scroll progress from the scroll listener: 0 when the header is fully expanded, 1 when
     * it is scrolled completely away.
     */
    private float mScrollFactor;

    private HnHomeBiz mHomeBiz;
    private HnRankBiz mRankBiz;

    private boolean isInitFinish = false;

    @Override
    public void requesting() {

    }

    /**
     * On a category result, a whichFlag of "Y" rebuilds the tabs from it; any other value only
     * refreshes the cache.
     */
    @Override
    public void requestSuccess(String flag, String whichFlag, Object obj) {
        // Drops results that arrive after the fragment has lost its activity, because the handlers
        // below touch views and create fragments.
        if (mActivity == null || getActivity() == null) {
            return;
        }

        if ("HomeRoomCate".equals(flag)) {
            HnHomeRoomCateModel model = (HnHomeRoomCateModel) obj;
            if (model != null && model.getD() != null && model.getD().getList() != null && !model.getD().getList().isEmpty()) {
                if ("Y".equals(whichFlag)) {
                    initTab(model.getD().getList());
                }
                // Cached so the next fetchData can show tabs at once; an empty or missing list
                // never overwrites the cache.
                Hawk.put("Home_Party_Cate", model.getD());
            } else {
                if ("Y".equals(whichFlag)) {
                    // With no usable categories, a "Y" request still builds the single 热门 tab, so
                    // the pager gets at least one page.
                    initTab(null);
                }
            }
        } else if ("PublicChatHistory".equals(flag)) {
            HnPublicChatHistoryModel model = (HnPublicChatHistoryModel) obj;
            if (model != null && model.getD() != null) {
                List<HnPublicChatHistoryModel.DBean.ListBean> list = model.getD().getList();
                // A missing list leaves the preview as it was instead of clearing it; the rank
                // branch below behaves the same way.
                if (list != null) {
                    publicChatView.setData(list);
                }
            }
        } else if ("RankData".equals(flag)) {
            HnRankModel model = (HnRankModel) obj;
            if (model != null && model.getD() != null) {
                List<HnRankModel.DBean.RankBean> rankBeanList = model.getD().getRank();
                if (rankBeanList != null) {
                    rankView.setData(rankBeanList);
                }
            }
        }
    }

    @Override
    public void requestFail(String flag, int errCode, String whichFlag) {
        if (mActivity == null || getActivity() == null) {
            return;
        }

        // Only a failed category load has a fallback; failed chat or rank loads leave those views
        // unchanged.
        if ("HomeRoomCate".equals(flag)) {
            if ("Y".equals(whichFlag)) {
                initTab(null);
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mHomeBiz = new HnHomeBiz(mActivity);
        mHomeBiz.setListener(this);
        this.mRankBiz = new HnRankBiz(mActivity);
        mRankBiz.setListener(this);
        initListener();
        initBanner();

        mIvSearch.setOnClickListener(view -> HnSearchActivity.actionStart(mActivity));

        mScrollableViewPagerLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

    }

    @Override
    public void onDestroyView() {
        mScrollableViewPagerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        super.onDestroyView();
    }

    @Override
    public void fetchData() {
        // With cached categories the tabs appear before the network answers and getRoomCate(false)
        // is sent; with none, getRoomCate(true) is sent and the tabs wait for requestSuccess or
        // requestFail, which build them only when whichFlag is "Y".
        HnHomeRoomCateModel.DBean dBean = Hawk.get("Home_Party_Cate", null);
        if (dBean != null && dBean.getList() != null && !dBean.getList().isEmpty()) {
            initTab(dBean.getList());
            mHomeBiz.getRoomCate(false);
        } else {
            mHomeBiz.getRoomCate(true);
        }

        getBannerData();

        mHomeBiz.getPublicChatHistory(true);
        mRankBiz.getRankData("0", false, "day");
    }

    /**
     * Sets the title at position to bold and every other title to normal, looping over mTitles, so
     * it expects the tab layout to have one title view per entry.
     */
    private void selectedTab(int position) {
        if (mActivity == null || mTabLayout == null) {
            return;
        }
        try {
            for (int i = 0; i < mTitles.size(); i++) {
                if (i == position) {
                    updateTabTextUi(position, true);
                } else {
                    updateTabTextUi(i, false);
                }
            }
        } catch (Exception ignored) {
        }
    }

    protected void updateTabTextUi(int index, boolean selected) {
        if (mTabLayout == null) {
            return;
        }
        // Any exception from a title lookup, such as an index the tab layout has not created, is
        // swallowed, so styling a tab cannot break page selection.
        try {
            mTabLayout.getTitleView(index)
                    .setTypeface(selected ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the live map, not a copy, for looking up a category's tag background by category id;
     * getTagTextMap below does the same for names.
     */
    public Map<String, String> getTagBgMap() {
        return mTagBgMap;
    }

    public Map<String, String> getTagTextMap() {
        return mTagTextMap;
    }

    private void initListener() {
        // Horizontal drags go to the ViewPager instead of starting a pull.
        mRefresh.disableWhenHorizontalMove(true);
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Only the visible category page reloads its own list; the other pages keep their
                // data.
                if (mFragments.size() > mViewPager.getCurrentItem()) {
                    BaseScollFragment baseScollFragment = mFragments.get(mViewPager.getCurrentItem());
                    baseScollFragment.pullToRefresh();
                }

                // Header content (banner, chat, rank) and the red envelope list reload only when
                // the refresh starts on page 0, the 热门 tab.
                if (mViewPager.getCurrentItem() == 0) {
                    getBannerData();
                    mHomeBiz.getPublicChatHistory(true);
                    mRankBiz.getRankData("0", false, "day");
                    RedEnvelopeFloatingView.getInstance().refreshRedEnvelopeList();
                }

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the outer layout says it may refresh and the content
                // itself can be pulled down.
                boolean handle = mScrollableViewPagerLayout.isCanPullToRefresh();
                if (handle) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                } else {
                    return false;
                }
            }
        });

        mScrollableViewPagerLayout.setOnScrollListener((currentY, maxY) -> {
            // Works out to currentY / maxY; for example currentY 150 with maxY 300 gives 0.1 *
            // 1500 / 300 = 0.5.
            mScrollFactor = 0.1f * (currentY * 10) / maxY;
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The newly shown page becomes the outer layout's scroll container, so the
                // header's collapse follows that page's own scrolling.
                mScrollableViewPagerLayout.getHelper().setCurrentScrollableContainer(mFragments.get(position));
                // While the header is not fully collapsed (factor below 1), the new page is reset
                // to its top, so the header and the page start from a matching position.
                if (mScrollFactor < 1 && position < mFragments.size()) {
                    BaseScollFragment fragment = mFragments.get(position);
                    fragment.gotoTop();
                }
                selectedTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Ends the pull-to-refresh animation; the null check covers calls after the binder has cleared
     * mRefresh.
     */
    public void refreshComplete() {
        if (this.mRefresh != null) {
            this.mRefresh.refreshComplete();
        }
    }

    /**
     * Rebuilds all tabs from scratch: first the fixed 热门 tab with category id "-1", then one tab
     * per category in response order. Each call creates new fragment instances and a new adapter.
     */
    private void initTab(List<HnHomeRoomCateModel.DBean.ListBean> data) {
        if (mActivity == null || getActivity() == null) {
            return;
        }
        mFragments.clear();
        mTitles.clear();

        mTitles.add(new HnTabCateBean("hot", "热门", "-1"));
        mFragments.add(HnRoomCateFragment.newInstance("-1", "hot"));

        if (data != null && data.size() > 0) {
            for (HnHomeRoomCateModel.DBean.ListBean addBean : data) {
                // A repeated category id overwrites the earlier map entries but still adds its own
                // tab.
                mTagBgMap.put(addBean.getParty_category_id(), addBean.getParty_tag_bg());
                mTagTextMap.put(addBean.getParty_category_id(), addBean.getParty_name());

                mTitles.add(new HnTabCateBean("party_category", addBean.getParty_name(), addBean.getParty_category_id()));
                mFragments.add(HnRoomCateFragment.newInstance(addBean.getParty_category_id(), "hot"));

                // The category named 交友 also sets the static defaultTagUrl on
                // HnHomeCateRoomAdapter, which every adapter instance shares.
                if ("交友".equals(addBean.getParty_name())) {
                    HnHomeCateRoomAdapter.defaultTagUrl = addBean.getParty_tag_bg();
                }
            }

        }
        mViewPager.setAdapter(new HnScrollViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles));
        this.mTabLayout.setViewPager(mViewPager);
        // Keeps every category page alive when switching tabs; with five categories plus 热门 the
        // limit is 6.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setCurrentItem(0);
        selectedTab(0);
        isInitFinish = true;
        // Registers page 0 as the outer layout's scroll container directly instead of waiting for
        // a page-change callback.
        mScrollableViewPagerLayout.getHelper().setCurrentScrollableContainer(mFragments.get(0));
    }


    /**
     * Reached through the generated binder for both preview views; the chat preview opens the
     * public chat screen with arguments 0 and "-1", and the rank preview opens the party rank
     * screen.
     */
    @OnClick({R.id.publicChatView,R.id.rankView})
    public void onBindClick(View view) {
        int id = view.getId();
        if (id == R.id.publicChatView) {
            HnChatPublicAndRichActivity.actionStart(mActivity, 0, "-1");
        } else if (id == R.id.rankView) {
            HnRankPartyActivity.luncher(mActivity, true);
        }
    }

    private void initBanner() {
        mBanner.setIndicatorVisible(true);
        mBanner.setIndicatorRes(R.drawable.indicator_normal, R.drawable.icon_banner_select);

        // Clicks are routed by carousel_target_type; items whose URL equals the NO_IMAGE
        // placeholder are ignored.
        mBanner.setBannerPageClickListener((view, position) -> {
            // Rejects positions outside the current data, for example a click that arrives after a
            // reload shrank the list.
            if (position < 0 || position > mBannerData.size() - 1) {
                return;
            }

            if (mActivity != null && mBannerData.get(position) != null && !ConvenientBanner.NO_IMAGE.equals(mBannerData.get(position).getCarousel_url())) {
                if ("inviteFriend".equals(mBannerData.get(position).getCarousel_target_type())) {
                    HnInviteActivity.actionStart(mActivity);
                } else if ("recharge".equals(mBannerData.get(position).getCarousel_target_type())) {
                    mActivity.openActivity(HnRechargeCoinActivity.class);
                } else if ("todaySignIn".equals(mBannerData.get(position).getCarousel_target_type())) {
                    mActivity.openActivity(HnMineSignAndTaskActivity.class);
                } else if ("room".equals(mBannerData.get(position).getCarousel_target_type())) {
                    // Room and profile targets pass carousel_href along and do nothing when it is
                    // empty.
                    if (!TextUtils.isEmpty(mBannerData.get(position).getCarousel_href())) {
                        HnRoomEnterActivity.actionStart(mActivity,
                                HnTrackingConstant.Companion.getENTER_ROOM_BANNER(),
                                mBannerData.get(position).getCarousel_href(),
                                false,
                                "0",
                                null);
                    }
                } else if ("profile".equals(mBannerData.get(position).getCarousel_target_type())) {
                    if (!TextUtils.isEmpty(mBannerData.get(position).getCarousel_href())) {
                        HnUserHomeActivity.luncher(mActivity, mBannerData.get(position).getCarousel_href());
                    }
                } else {
                    // Any other or unknown type opens carousel_href as a web page, again skipped
                    // when the href is empty.
                    if (!TextUtils.isEmpty(mBannerData.get(position).getCarousel_href())) {
                        HnWebActivity.luncher(mActivity, HnUiUtils.getString(R.string.app_name),
                                mBannerData.get(position).getCarousel_href(), "carousel",
                                mBannerData.get(position).getCarousel_id(),
                                mBannerData.get(position).getShare_flg());
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Autoplay runs only while the fragment is resumed, and onPause pauses it.
        startBanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopBanner();
    }

    public void startBanner() {
        // Does not start with no pages, so an empty or not-yet-loaded carousel stays idle.
        if (this.mBanner != null && mBannerData.size() > 0) {
            mBanner.start();
        }
    }

    public void stopBanner() {
        if (this.mBanner != null) {
            mBanner.pause();
        }
    }

    private void getBannerData() {
        // Loads the "party" carousel; success shows the banner area and error hides it, which
        // shrinks the header and, through the layout listener, the outer scroll range.
        HnUserControl.getInstance().getBanner("party", new HnUserControl.OnBannerListener() {
            @Override
            public void onSuccess(List<HnBannerModel.DBean.CarouselBean> bannerList) {

                if (bannerLayout != null) {
                    bannerLayout.setVisibility(View.VISIBLE);
                }

                // The new items replace the old ones instead of being merged with them.
                mBannerData.clear();
                mBannerData.addAll(bannerList);
                if (mBanner != null) {
                    mBanner.setPages(mBannerData, DaDaBannerAdapter::new);
                }
                startBanner();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

                stopBanner();
                if (bannerLayout != null) {
                    bannerLayout.setVisibility(View.GONE);
                }
            }
        });
    }
}
