/*
 * Drives the withdraw screen against the in-memory ApiServer. setUp reseeds the server and creates
 * a caller activity. luncher loads the profile and config, waits for their answers, then calls the
 * screen's luncher, which either starts the withdraw screen or redirects. open builds the started
 * screen and waits for its channel list. The remaining helpers tap, submit, confirm dialogs and
 * read server state, each running the main looper so the app's requests are answered before any
 * assertion.
 */
package com.bellenor.live.withdraw;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellenor.live.R;
import com.bellenor.live.ui.account.activity.HnWithDrawActivity;
import com.bellenor.live.ui.account.activity.HnWithdrawLogActivity;
import com.bellenor.live.ui.account.fragment.WithDrawAccountFragment;
import com.bellenor.live.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.live.ui.setting.activity.HnRealNameStateActivity;
import com.google.gson.JsonArray;
import com.hn.library.config.HnUrl;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.tab.SegmentTabLayout;
import com.yeyinglove.cheng.extra.ui.withdraw.WithDrawChannelAdapter;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stub.host.AppTestRunner;
import stub.host.Host;
import stub.server.ApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(AppTestRunner.class)
public class HnWithDrawActivityTest {
    /**
     * ApiServer.get starts a single server per JVM, so every test shares it and setUp must reset
     * it.
     */
    private final ApiServer server = ApiServer.get();
    private Activity caller;

    @Before
    public void setUp() {
        // Tests change server.user and server.withdraw state, so reseeding keeps each test
        // starting from the seed data.
        server.reset();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void luncher(String money) {
        // The launch gate reads the profile and config, so both must be loaded and settled before
        // luncher runs; otherwise it would see stale data.
        HnUserControl.getInstance().getProfile(null);
        HnAppConfigUtil.loadConfig(null);
        Host.settle();
        HnWithDrawActivity.luncher(caller, money, "dot");
    }

    private HnWithDrawActivity open(String money) {
        luncher(money);
        // The started intent is consumed here, so each open needs a fresh luncher call.
        HnWithDrawActivity a = Robolectric.buildActivity(HnWithDrawActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The channel name only appears once the screen's data request is answered; rows cannot be
        // tapped before then.
        Host.waitFor(() -> Host.texts(a).contains("工商银行"));
        return a;
    }

    private static String dialogText() {
        return String.join(" ", Host.texts(Host.shownDialog().getWindow().getDecorView()));
    }

    private static void confirm(String text) {
        // Pressing the positive button of a dialog that lacks the expected text would confirm the
        // wrong step, so this waits for a match first.
        Host.waitFor(() -> Host.shownDialog() instanceof AlertDialog && dialogText().contains(text));
        ((AlertDialog) Host.shownDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.settle();
    }

    private static View row(HnWithDrawActivity a, int position) {
        Host.settle();
        // Without the settle the list may not be laid out yet, and
        // findViewHolderForAdapterPosition would return null.
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void submit(Activity a, String money) {
        ((TextView) a.findViewById(R.id.mEtMoney)).setText(money);
        click(a, R.id.mTvCommit);
        Host.settle();
    }

    /** ButterKnife's debouncing drops taps until the main looper runs. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String next(Activity a) {
        // Each call removes one started intent, so a second call sees the following launch.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private String dot() {
        // Reads the balance from the server, so it shows what the server deducted rather than what
        // the app displays.
        return server.user.user().get("user_dot").getAsString();
    }

    private static WithDrawAccountFragment page(HnWithDrawActivity a, int i) {
        // Assumes the fragment manager lists the pager's pages in tab order.
        return (WithDrawAccountFragment) a.getSupportFragmentManager().getFragments().get(i);
    }

    @Test
    public void withdrawsFromTheGateToALowerBalance() {
        HnWithDrawActivity a = open("356.5");
        assertTrue(Host.texts(a).containsAll(List.of("356.5元", "最低提现金额10元", "lena@mail.com", "支付宝即时到账")));
        a.findViewById(R.id.mCbSelect).performClick();
        row(a, 0).performClick();
        // The coin is changed only on the server; the assertion below then shows the app reloads
        // the profile after a successful apply.
        server.user.user().addProperty("user_coin", "1300");
        submit(a, "100");
        confirm("实名认证");
        Host.waitFor(() -> dialogText().equals("申请成功，请等待审核"));
        assertEquals("256.5", dot());
        assertEquals("1300", HnUserControl.getInstance().getUserCoin());
        List<String> requests = server.requests();
        // formatParams sorts keys, so this order is alphabetical, not the order the app sent them.
        assertEquals("user/withdraw/apply?account=lena@mail.com&account_category=zfb&cash=100&category=dot&real_name=李娜&withdraw_id=11",
                requests.get(requests.size() - 1));
        // Advancing the looper clock two seconds lets the delayed close run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(a.isFinishing());
    }

    @Test
    public void gateSendsUsersWithoutPhoneOrRealNameElsewhere() {
        // With no phone the gate opens the bind-phone hint and never starts the withdraw screen.
        server.user.user().addProperty("user_phone", "");
        luncher("356.5");
        assertEquals(HnBindPhoneHintActivity.class.getName(), next(caller));

        server.user.user().addProperty("user_phone", "13800000001");
        server.user.user().addProperty("user_is_certification", "N");
        luncher("356.5");
        confirm("去认证");
        assertEquals(HnRealNameStateActivity.class.getName(), next(caller));
    }

    @Test
    public void submitChecksRunInOrderAndOtherButtons() {
        luncher("");
        // Built from an empty balance, so the amount check should refuse anything.
        Activity empty = Robolectric.buildActivity(HnWithDrawActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        empty.findViewById(R.id.mCbSelect).performClick();
        // The terms box is ticked, so the balance refusal is checked on its own.
        submit(empty, "20");
        assertEquals("金额不足，快去邀请更多的好友吧~", getTextOfLatestToast());
        ShadowToast.reset();
        click(empty, R.id.mTvAllWithdraw);
        assertEquals("金额不足，快去邀请更多的好友吧~", getTextOfLatestToast());
        // The all-withdraw tap refused too and left the typed 20 in place.
        assertEquals("20", ((TextView) empty.findViewById(R.id.mEtMoney)).getText().toString());

        HnWithDrawActivity a = open("356.5");
        submit(a, "20");
        assertEquals("请同意并阅读提现条款", getTextOfLatestToast());
        a.findViewById(R.id.mCbSelect).performClick();
        // Each amount is accepted by every check before its own message: 400 exceeds 356.5, 5 is
        // under the 10 minimum, and 50 passes all amount checks but no channel is chosen.
        String[][] cases = {{"", "请输入提现金额"}, {"0", "提现金额需大于0"}, {"400", "提现金额不能超过可提现金额"},
                {"5", "提现金额不能低于10元"}, {"50", "请选择提现类型"}};
        for (String[] c : cases) {
            submit(a, c[0]);
            assertEquals(c[1], getTextOfLatestToast());
        }
        row(a, 1).performClick();
        // Relies on the account field being the second child of the page's first child.
        TextView account = (TextView) ((ViewGroup) ((ViewGroup) page(a, 0).getView()).getChildAt(0)).getChildAt(1);
        assertFalse(account.isEnabled());
        click(a, R.id.mTvChangeAccount);
        assertTrue(account.isEnabled());
        account.setText("");
        submit(a, "50");
        assertEquals("请输入支付宝账号", getTextOfLatestToast());
        // Validation stops the submit before any service-charge request is sent.
        assertFalse(String.join(",", server.requests()).contains(HnUrl.WITHDRAW_SERVICE_CHARGE));

        click(a, R.id.mTvAllWithdraw);
        // With a 356.5 balance the all-withdraw tap fills 350, not the full balance.
        assertEquals("350", ((TextView) a.findViewById(R.id.mEtMoney)).getText().toString());
        click(a, R.id.mTvRule);
        assertEquals(HnUrl.RULE_WITHDRAW, shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        a.findViewById(com.hn.library.R.id.base_subtitle).performClick();
        assertEquals(HnWithdrawLogActivity.class.getName(), next(a));
    }

    @Test
    public void tabsFollowThePagerAndKeepTheirChannelChoice() {
        HnWithDrawActivity a = open("356.5");
        SegmentTabLayout tabs = a.findViewById(R.id.mSlidTab);
        ViewPager pager = a.findViewById(R.id.mViewPager);
        WithDrawChannelAdapter adapter = (WithDrawChannelAdapter) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
        row(a, 1).performClick();
        assertTrue(row(a, 1).isSelected());

        // Tapping a tab moves the pager; the shared adapter then lists that tab's channels with
        // nothing selected.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("银行卡快速到账", adapter.getItem(0).getName());
        assertFalse(row(a, 0).isSelected() || row(a, 1).isSelected());
        assertEquals(page(a, 1).calculateHeight(), pager.getLayoutParams().height);
        row(a, 0).performClick();

        // Paging back must update the tabs and restore the first tab's row 1 choice.
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getCurrentTab());
        assertTrue(tabs.getChildAt(0).isSelected());
        assertEquals("支付宝即时到账", adapter.getItem(0).getName());
        assertTrue(row(a, 1).isSelected() && !row(a, 0).isSelected());
        assertNotEquals(page(a, 1).calculateHeight(), pager.getLayoutParams().height);
        tabs.getChildAt(1).performClick();
        assertTrue(row(a, 0).isSelected());
    }

    @Test
    public void feeDialogsAndARefusedWithdrawal() {
        // With no bank channels the channel list is hidden, and the apply sends withdraw_id=0.
        server.withdraw.state.getAsJsonObject("channels").add("bank", new JsonArray());
        server.user.user().addProperty("user_dot", "1000");
        HnWithDrawActivity a = open("1000");
        a.findViewById(R.id.mCbSelect).performClick();
        ((SegmentTabLayout) a.findViewById(R.id.mSlidTab)).getChildAt(1).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.channelLayout).getVisibility());

        submit(a, "100");
        confirm("实名认证");
        confirm("本次提现将收取手续费2.00元");
        Host.waitFor(() -> "900".equals(dot()));
        assertTrue(server.requests().get(server.requests().size() - 1).endsWith("withdraw_id=0"));

        submit(a, "250");
        confirm("实名认证");
        // The month total reaches 350 (100 + 250), over the 300 the dialog names.
        confirm("本月累计提现已超过300元");
        Host.waitFor(() -> "650".equals(dot()));

        // The server now holds 10 while the app still shows 650, so the server refuses and the
        // balance stays 10.
        server.user.user().addProperty("user_dot", "10");
        submit(a, "100");
        confirm("实名认证");
        confirm("手续费2.00元");
        Host.waitFor(() -> dialogText().contains("余额不足，提现失败"));
        assertEquals("10", dot());
    }
}
