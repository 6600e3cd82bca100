/*
 * Binds the skill feature's list adapters to a real RecyclerView in a bare activity and checks
 * what each row shows and how it reacts to taps and to say-hi messages. Each test hands model
 * objects to show, which attaches the adapter, and reads rows back through row. That helper idles
 * the main looper and forces a layout every time, so changes made since the last read are bound
 * before anything is inspected.
 */
package com.bellenor.live.skill;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.*;

import com.bellenor.live.R;
import com.bellenor.live.ui.skill.adapter.*;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.reslibrarytwo.model.*;
import com.reslibrarytwo.model.HnSkillOrderCenterModel.DBean.ListBean;
import com.reslibrarytwo.model.HnSkillTypeConfigModel.DBean.ListBean.AccompanyDurationBean;
import com.tencent.imsdk.v2.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.*;

import stub.host.*;
import stub.server.ApiServer;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SkillAdaptersTest {
    private RecyclerView list;

    @Before
    public void setUp() {
        ApiServer.get().reset();
    }

    private <T> void show(BaseQuickAdapter<T, ?> adapter, T... items) {
        // The list is filled before the adapter is attached, so the first layout binds every item.
        adapter.setList(asList(items));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Without an item animator a rebind after a change swaps the row view at once, so the next
        // row read sees the new state.
        list.setItemAnimator(null);
        list.setAdapter(adapter);
        activity.setContentView(list);
    }

    private View row(int pos) {
        shadowOf(Looper.getMainLooper()).idle();
        // A fixed 2000 by 2000 layout gives each test's rows room to get holders;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        int size = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 2000, 2000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private int color(int pos) {
        return ((TextView) row(pos).findViewById(R.id.tvCountDown)).getCurrentTextColor();
    }

    private List<String> texts(int pos) {
        return Host.texts(row(pos));
    }

    /**
     * Every order is pending, so rows differ only by room, category, accept status, wish and
     * countdown; countdown is an end time in epoch seconds.
     */
    private static ListBean order(String room, String category, String accept, String wish, long countdown) {
        ListBean o = new ListBean();
        o.status = "待接单";
        o.room_id = room;
        o.order_category = category;
        o.accept_status = accept;
        o.wish_desc = wish;
        o.countdown = countdown;
        return o;
    }

    @Test
    public void orderRowsWithAndWithoutRoom() {
        // Rows and their expected texts: 0 is a skill order with room "0", no wish and acceptable,
        // so it shows 无, a countdown and a selected 抢单 button that reports position 0. Row 1 has
        // no room and is accepted: 已抢单, dim status, unselected button. An unacceptable heartbeat
        // order shows only 已过期 whether its room is empty or set. Row 3 shows only 抢单. Row 4, a
        // skill order with a room, shows no button.
        long now = System.currentTimeMillis() / 1000;
        HnOrderMessageNewAdapter adapter = new HnOrderMessageNewAdapter();
        int[] tapped = {-1};
        adapter.setOnItemChildClickListener((a, v, pos) -> tapped[0] = pos);
        show(adapter, order("0", "skill_order", "acceptable", null, now + 3700),
                order(null, "skill_order", "accepted", "唱歌", now - 10),
                order("", "heartbeat_order", "unacceptable", "x", now + 60),
                order("0", "heartbeat_order", "acceptable", null, now + 60),
                order("r1", "skill_order", "acceptable", "聊天", now + 60),
                order("r1", "heartbeat_order", "unacceptable", "", now + 60));
        int dim = list.getContext().getColor(R.color.comm_text_color_black_s);

        List<String> t = texts(0);
        assertEquals(asList("期望：", "无", "抢单"), asList(t.get(0), t.get(1), t.get(3)));
        // The end time is 3700 seconds ahead, which is 1 hour, 1 minute and 40 seconds, so the
        // text reads 01:01:40; the pattern accepts seconds 30 to 49 in case the clock has moved
        // on.
        assertTrue(t.get(2).matches("待接单01:01:[34]\\d"));
        assertTrue(row(0).findViewById(R.id.tvGetOrder).isSelected() && row(0).findViewById(R.id.tvGetOrder).performClick());
        assertEquals(0, tapped[0]);

        assertEquals(asList("期望：", "唱歌", "待接单", "已抢单"), texts(1));
        assertEquals(dim, color(1));
        assertFalse(row(1).findViewById(R.id.tvGetOrder).isSelected());
        assertEquals(asList("已过期"), texts(2));
        assertEquals(asList("抢单"), texts(3));
        assertEquals(asList("期望：", "聊天", "待接单"), texts(4));
        assertEquals(dim, color(4));
        assertEquals(asList("已过期"), texts(5));
    }

    @Test
    public void visitStatRow() {
        HnChatSkillModel.DBean.VisitStatBean v = new HnChatSkillModel.DBean.VisitStatBean();
        // 150 seconds ago shows as 2分钟前, so elapsed time is shown in whole minutes rounded down.
        v.time = String.valueOf(System.currentTimeMillis() / 1000 - 150);
        v.desc = "看过你";
        show(new HnSkillChatGoldInfoAdapter(), v);
        assertEquals(asList("2分钟前", "看过你"), texts(0));
    }

    @Test
    public void durationRows() {
        // The price suffix comes from the configured diamond name, so 30 is shown as 30晶钻.
        ApiServer.get().user.config().addProperty("diamond_name", "晶钻");
        HnAppConfigUtil.loadConfig(null);
        Host.settle();
        AccompanyDurationBean a = new AccompanyDurationBean(), b = new AccompanyDurationBean();
        a.skill_unit_name = "1小时";
        a.skill_price = "30";
        // Only a duration whose selected is Y shows the check mark; b leaves it unset.
        a.selected = "Y";
        show(new HnSkillChooseTimeAdapter(new ArrayList<>()), a, b);
        assertEquals(asList("1小时", "30晶钻"), texts(0));
        assertTrue(row(0).findViewById(R.id.ivChoose).isShown());
        assertFalse(row(1).findViewById(R.id.ivChoose).isShown());
    }

    @Test
    public void statusRowsMarkTheUsersStatus() {
        HnUserControl.getInstance().getProfile(null);
        Host.settle();
        HnOrderStatusModel a = new HnOrderStatusModel(), b = new HnOrderStatusModel();
        a.status_flg = "online";
        a.title = "在线";
        a.text = "接单";
        a.tips = "提示";
        show(new HnSkillUserStatusAdapter(), a, b);
        assertEquals(asList("在线", "接单", "提示"), texts(0));
        // Row a, whose flag is online, is marked after the stub profile loads, both the row and
        // its check view; b, which has no flag, is not.
        assertTrue(row(0).isSelected() && row(0).findViewById(R.id.ivCheck).isSelected());
        assertFalse(row(1).isSelected() || row(1).findViewById(R.id.ivCheck).isSelected());
    }

    @Test
    public void userCardsAndSayHello() {
        HnUserControl.getInstance().getProfile(null);
        Host.settle();
        HnSkillGoldModel.DBean.ListBean a = new HnSkillGoldModel.DBean.ListBean(), b = new HnSkillGoldModel.DBean.ListBean();
        a.user_online_flg = "Y";
        a.user_gender = "female";
        // The twentieth birthday is tomorrow, so the age shown is 19, counting full years only.
        a.user_birth = LocalDate.now().minusYears(20).plusDays(1).toString();
        // A 25 March birth date falls under Aries, shown as 白羊座, and a user without the online
        // flag shows 离线.
        b.user_birth = "2000-03-25";
        b.user_intro = "hi";
        HnSkillGoldChildAdapter adapter = new HnSkillGoldChildAdapter(3);
        show(adapter, a, b);
        assertEquals(asList("在线", "19"), texts(0).subList(0, 2));
        // An empty intro falls back to the default signature, and a female user gets the age badge
        // selected.
        assertTrue(texts(0).contains("这个人很懒，没有签名哦～") && row(0).findViewById(R.id.mTvSexAndAge).isSelected());
        assertTrue(texts(1).containsAll(asList("离线", "白羊座", "hi")));
        assertFalse(row(1).findViewById(R.id.mTvSexAndAge).isSelected());

        // An empty receiver makes the IM send fail; its error text is toasted and the say-hi
        // button stays. The row read idles the looper so the callback has run.
        adapter.sendSayHiMessage(hi("2", "", 0));
        row(0);
        assertEquals("invalid parameters: receiver is empty", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(0).contains("打招呼"));

        // A successful send hides the say-hi button, sets showAnim on that item and toasts
        // success. Category 1 sends a sound message whose cloud custom data carries the sender,
        // user 10001, and the technician_say_hi marker.
        adapter.sendSayHiMessage(hi("1", "20001", 0));
        assertFalse(texts(0).contains("打招呼"));
        assertTrue(a.showAnim);
        assertEquals("打招呼成功", ShadowToast.getTextOfLatestToast());
        V2TIMMessage sent = V2TIMManager.sentTo("20001").get(0);
        assertTrue(sent.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND && sent.getCloudCustomData().matches(".*\"fromUser\":\\{[^}]*\"id\":\"10001\".*technician_say_hi.*"));

        // Category 2 sends a text message instead of a sound one.
        adapter.sendSayHiMessage(hi("2", "20002", 1));
        row(1);
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, V2TIMManager.sentTo("20002").get(0).getElemType());
    }

    private static HnSkillSayHiToGoldModel.DBean hi(String category, String to, int pos) {
        HnSkillSayHiToGoldModel.DBean d = new HnSkillSayHiToGoldModel.DBean();
        d.category = category;
        d.content = "hi.mp3";
        d.duration = "3";
        d.toUserId = to;
        d.pos = pos;
        return d;
    }
}
