/*
 * Robolectric tests of the home party screen inside HnMainActivity, run against a stub API server
 * that is reset before each test. Each test edits the stub's canned home data or routes, launches
 * the activity, calls Host.settle, then reads the views. Tab titles come through
 * SlidingTabLayout.getTitleView, texts through Host.texts, and started screens through the shadow
 * activity. Together the tests cover the tab strip and pager, the banner and its autoplay, the
 * chat and rank previews, the category cache in Hawk, banner targets, and what a pull-to-refresh
 * requests.
 */
package com.bellenor.live.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellenor.live.R;
import com.bellenor.live.floatingview.RedEnvelopeFloatingView;
import com.bellenor.live.room.activity.HnRoomEnterActivity;
import com.bellenor.live.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.live.ui.chat.activity.HnChatPublicAndRichActivity;
import com.bellenor.live.ui.home.adapter.HnHomeCateRoomAdapter;
import com.bellenor.live.ui.invite.activity.HnInviteActivity;
import com.bellenor.live.ui.main.HnMainActivity;
import com.bellenor.live.ui.search.activity.HnSearchActivity;
import com.bellenor.live.ui.user.activity.HnMineSignAndTaskActivity;
import com.bellenor.live.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.live.ui.userrank.activity.HnRankPartyActivity;
import com.bellenor.live.ui.web.HnWebActivity;
import com.google.gson.JsonParser;
import com.hn.library.banner.mzbanner.MZBannerView;
import com.hn.library.config.HnUrl;
import com.hn.library.tab.SlidingTabLayout;
import com.orhanobut.hawk.Hawk;
import com.reslibrarytwo.model.HnHomeRoomCateModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.host.AppTestRunner;
import stub.host.Host;
import stub.server.ApiServer;
import stub.server.HomeRoutes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class HnHomePartyFragmentTest {
    /**
     * The stub's home data, with named lists such as "categories", "banners" and "chat" that tests
     * edit before launching.
     */
    private HomeRoutes server;
    private HnMainActivity activity;

    @Before
    public void setUp() {
        // Taken after the reset, so each test edits the home data of the reset server.
        ApiServer.get().reset();
        server = ApiServer.get().home;
    }

    private void launch() {
        // Each call builds a fresh activity and drives it through create, start, resume and
        // visible, which is how tests see what a new launch reads.
        activity = Robolectric.buildActivity(HnMainActivity.class).setup().get();
    }

    private List<String> tabs() {
        SlidingTabLayout tabs = activity.findViewById(R.id.sliding_tab_layout);
        List<String> titles = new ArrayList<>();
        // Reads titles until getTitleView returns null, which happens at the first index past the
        // last child.
        for (int i = 0; tabs.getTitleView(i) != null; i++) titles.add(tabs.getTitleView(i).getText().toString());
        return titles;
    }

    private boolean bold(int tab) {
        return ((SlidingTabLayout) activity.findViewById(R.id.sliding_tab_layout)).getTitleView(tab).getTypeface().getStyle() == Typeface.BOLD;
    }

    private String text(int id) {
        return Host.texts(activity.findViewById(id)).toString();
    }

    private void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // A pull down starts 10 px from the top and a push up 10 px from the bottom, so both start
        // inside the view.
        float y = dy > 0 ? 10 : view.getHeight() - 10;
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_MOVE, 2}, {MotionEvent.ACTION_UP, 2}}) {
            // All events share one time and x = 50; the moves go to half and then all of dy, so dy
            // = 600 from y 10 visits 310 and then 610, where the finger lifts.
            MotionEvent e = MotionEvent.obtain(t, t, step[0], 50, y + dy * step[1] / 2, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private Intent started() {
        // Takes the next started intent off the shadow's queue, or null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherShowsTabsBannerPreviewsAndPages() {
        launch();
        Host.settle();
        assertEquals(Arrays.asList("热门", "交友", "K歌", "游戏"), tabs());
        assertTrue(bold(0));
        ((SlidingTabLayout) activity.findViewById(R.id.sliding_tab_layout)).getTitleView(2).performClick();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(bold(2) && !bold(0));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.bannerLayout).getVisibility());
        ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.mBanner)).getChildAt(0);
        assertEquals(6, banner.getAdapter().getCount());
        // Idling the main looper for one autoplay delay advances the banner from page 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MZBannerView.DELAY_MS));
        assertEquals(1, banner.getCurrentItem());

        assertEquals("[公聊\n阿杰：有人一起唱歌吗\nMia：交友房等你\n老王：今天的榜好激烈]", text(R.id.publicChatView));
        assertEquals("[今日榜  1. 橙子  2. 星河  3. Leo]", text(R.id.rankView));

        RecyclerView hot = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.view_pager)).getChildAt(0);
        assertEquals("[K歌, K歌之王, 热度 1290, 交友, 深夜电台, 热度 975, 交友, 周末交友夜, 热度 860, 游戏, 狼人杀开黑, 热度 430]", Host.texts(hot).toString());
        assertEquals(ApiServer.get().url() + "static/tag1.png", HnHomeCateRoomAdapter.defaultTagUrl);

        activity.findViewById(R.id.publicChatView).performClick();
        assertEquals(HnChatPublicAndRichActivity.class.getName(), started().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.rankView).performClick();
        assertEquals(HnRankPartyActivity.class.getName(), started().getComponent().getClassName());
        activity.findViewById(R.id.mIvSearch).performClick();
        assertEquals(HnSearchActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void categoriesComeFromTheCacheThenRefreshItAndFallBackToHotAlone() {
        launch();
        Host.settle();
        HnHomeRoomCateModel.DBean cached = Hawk.get("Home_Party_Cate");
        assertEquals(3, cached.getList().size());

        server.get("categories").remove(2);
        launch();
        // Before settling, a new launch builds its tabs from the cache, which still holds three
        // categories.
        assertEquals(Arrays.asList("热门", "交友", "K歌", "游戏"), tabs());
        Host.settle();
        assertEquals(4, tabs().size());
        // After settling, the tab row keeps its four titles while the cache takes the server's
        // two.
        assertEquals(2, Hawk.<HnHomeRoomCateModel.DBean>get("Home_Party_Cate").getList().size());

        server.get("categories").asList().clear();
        launch();
        Host.settle();
        // An empty category list leaves the cache as it was.
        assertEquals(2, Hawk.<HnHomeRoomCateModel.DBean>get("Home_Party_Cate").getList().size());

        Hawk.deleteAll();
        launch();
        Host.settle();
        // With no cache and no categories, only the hot tab is left and nothing is cached.
        assertEquals(Arrays.asList("热门"), tabs());
        assertNull(Hawk.get("Home_Party_Cate"));

        for (String path : new String[]{HnUrl.HOME_ROOM_CATE, HnUrl.BANNER}) {
            // Both routes now fail with 500: the tabs fall back to hot alone and the banner area
            // is hidden.
            ApiServer.get().route(path, p -> {
                throw new ApiServer.ApiError(500, "down");
            });
        }
        launch();
        Host.settle();
        assertEquals(Arrays.asList("热门"), tabs());
        assertEquals(View.GONE, activity.findViewById(R.id.bannerLayout).getVisibility());
    }

    @Test
    public void bannerTapsOpenTheScreenOfTheirTargetType() {
        // Adds two party banners: one of type room with an empty image and link, and one of type
        // web with a relative link.
        server.get("banners").add(JsonParser.parseString("{place:party,carousel_url:'',carousel_href:'',carousel_target_type:room}"));
        server.get("banners").add(JsonParser.parseString("{place:party,carousel_url:no_image,carousel_href:'h5/x',carousel_target_type:web}"));
        launch();
        Host.settle();
        ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.mBanner)).getChildAt(0);
        Class<?>[] targets = {HnInviteActivity.class, HnRechargeCoinActivity.class, HnMineSignAndTaskActivity.class,
                HnRoomEnterActivity.class, HnUserHomeActivity.class, HnWebActivity.class, null, null};
        assertEquals(targets.length, banner.getAdapter().getCount());
        for (int i = 0; i < targets.length; i++) {
            ((View) banner.getAdapter().instantiateItem(banner, i)).performClick();
            Intent intent = started();
            assertEquals(targets[i] == null ? null : targets[i].getName(), intent == null ? null : intent.getComponent().getClassName());
            // Room taps pass roomId and the source "banner"; web taps get a full url built on the
            // server's base url.
            if (i == 3) assertEquals("102 banner", intent.getStringExtra("roomId") + " " + intent.getStringExtra("source"));
            if (i == 4) assertEquals("20002", intent.getStringExtra("userId"));
            if (i == 5) assertEquals(ApiServer.get().url() + "h5/summer", intent.getStringExtra("url"));
        }
    }

    @Test
    public void pullRefreshesTheShownPageAndOnHotTheHeader() {
        launch();
        Host.settle();
        ViewGroup ptr = activity.findViewById(R.id.ptr_refresh);
        TextView pullHeader = (TextView) ptr.getChildAt(0);
        View scroll = activity.findViewById(R.id.scroll_layout);
        int header = activity.findViewById(R.id.scroll_header).getHeight();
        assertTrue(header > 0);

        server.get("chat").add(JsonParser.parseString("{user_nickname:Ann,content:hi}"));
        int seen = ApiServer.get().requests().size();
        // A 600 px pull shows the refreshing label until settled, then returns to the pull label.
        drag(ptr, 600);
        assertEquals("刷新中", pullHeader.getText().toString());
        Host.settle();
        assertEquals("下拉刷新", pullHeader.getText().toString());
        String asked = ApiServer.get().requests().subList(seen, ApiServer.get().requests().size()).toString();
        // On the hot page a pull reloads the hot rooms (category -1), the banner, the chat
        // history, the rank list and the red envelopes.
        for (String path : new String[]{"rooms?party_category_id=-1", HnUrl.BANNER, HnUrl.PUBLIC_CHAT_HISTORY, HnUrl.RANK_LIST, HnUrl.RED_ENVELOPE_LIST}) {
            assertTrue(path, asked.contains(path));
        }
        assertTrue(text(R.id.publicChatView).contains("Ann：hi"));
        assertEquals(2, RedEnvelopeFloatingView.getInstance().getRedEnvelopeList().size());

        // Pushing far up collapses scroll_layout by exactly the header height.
        drag(scroll, -100000);
        assertEquals(header, scroll.getScrollY());
        seen = ApiServer.get().requests().size();
        drag(ptr, 100000);
        Host.settle();
        // While collapsed, a pull sends no requests and only scrolls the layout back to 0.
        assertEquals(seen, ApiServer.get().requests().size());
        assertEquals(0, scroll.getScrollY());

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        seen = ApiServer.get().requests().size();
        drag(ptr, 600);
        Host.settle();
        // On another page, a pull asks only for that category's rooms.
        assertEquals("[live/party/rooms?party_category_id=1&type=hot]", ApiServer.get().requests().subList(seen, ApiServer.get().requests().size()).toString());
    }
}
