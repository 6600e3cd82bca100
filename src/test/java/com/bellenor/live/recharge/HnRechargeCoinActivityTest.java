/*
 * Exercises the coin recharge screen against the stub API server: opening, the policy and limit
 * dialogs, the checks a purchase runs before ordering, how each kind of order reply is routed, and
 * how payment results are reported. Tests change the stub's recharge state JSON between clicks, so
 * each purchase sees the server reply the test has just arranged. Every purchase goes through buy,
 * which waits out the button's two-second cooldown first, and each helper settles the host
 * afterwards so responses have been handled before anything is asserted.
 */
package com.bellenor.live.recharge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.*;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.*;

import com.bellenor.live.R;
import com.bellenor.live.biz.PayUtils;
import com.bellenor.live.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.live.ui.account.model.HnRechargeMsgModel;
import com.bellenor.live.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.google.gson.*;
import com.hn.library.config.HnUrl;
import com.hn.library.control.*;
import com.reslibrarytwo.event.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import stub.host.*;
import stub.server.ApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class HnRechargeCoinActivityTest {
    /**
     * Fragment tags of the policy or agreement dialog and of the large-recharge limit dialog.
     */
    private static final String RULE = "policy_dialog", LIMIT = "HnRechargeLimitDialog";
    /**
     * Live stub state backing the recharge endpoints; changes take effect on the next request.
     */
    private JsonObject state;
    private ActivityController<HnRechargeCoinActivity> controller;
    private HnRechargeCoinActivity activity;

    @Before
    public void setUp() {
        ApiServer.get().reset();
        state = ApiServer.get().recharge.state();
        // With recharged set to true the policy box opens already checked and no policy dialog
        // appears; the first test clears it to get the first-time flow.
        state.addProperty("recharged", true);
        // Profile and config are loaded before any activity opens, because the screen and the
        // tourist check read them.
        HnUserControl.getInstance().getProfile(null);
        HnAppConfigUtil.loadConfig(null);
        Host.settle();
    }

    @After
    public void tearDown() {
        // Tests that reopen the screen destroy the old controller themselves; this ends whichever
        // one is still live.
        if (controller != null) controller.destroy();
    }

    private void open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HnRechargeCoinActivity.luncher(caller);
        controller = Robolectric.buildActivity(HnRechargeCoinActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        activity = controller.get();
        Host.settle();
    }

    private void click(View view) {
        view.performClick();
        Host.settle();
    }

    private void buy() {
        // After a refused purchase the button stays disabled for two seconds, as buyChecks shows,
        // so two seconds of idling keep a previous click from swallowing this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(activity.findViewById(R.id.mTvRecharge));
    }

    private void pick(int position) {
        // Grid children are indexed by on-screen order, which equals the combo position here
        // because every combo is visible.
        click(((RecyclerView) activity.findViewById(com.hn.library.R.id.mRecycler)).getChildAt(position));
    }

    private AlertDialog dlg(String tag) {
        // Returns null when no dialog with that tag is showing, which lets tests assert that a
        // dialog was not opened.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null ? null : (AlertDialog) dialog.getDialog();
    }

    private void press(String tag, int which) {
        click(dlg(tag).getButton(which));
    }

    private String page(String tag) {
        // Dialogs that show a page hold their WebView as the first child of the AlertDialog's
        // custom frame.
        return shadowOf((WebView) ((ViewGroup) dlg(tag).findViewById(R.id.custom)).getChildAt(0)).getLastLoadedUrl();
    }

    private WebView web() {
        // Payment pages are loaded into a WebView added as the first child of mFrame; when mFrame
        // is empty, loaded reports null.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.mFrame)).getChildAt(0);
    }

    private String loaded() {
        return web() == null ? null : shadowOf(web()).getLastLoadedUrl();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private String lastRequest() {
        List<String> requests = ApiServer.get().requests();
        return requests.get(requests.size() - 1);
    }

    private void channel(String payWay, String type, String payModel) {
        // Only the first channel is edited, because that is the one selected by default; a null
        // argument stores a JSON null.
        JsonObject way = state.getAsJsonArray("channels").get(0).getAsJsonObject();
        way.addProperty("pay_way", payWay);
        way.addProperty("type", type);
        way.addProperty("pay_model", payModel);
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registers the package with the shadow package manager so the screen's installed-app
        // checks find it.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private static HnRechargeMsgModel order(String json) {
        return new Gson().fromJson(json, HnRechargeMsgModel.class);
    }

    @Test
    public void opensAndRoutesAnOrderToTheWebView() {
        state.addProperty("recharged", false);
        open();
        CheckBox policy = activity.findViewById(R.id.ivCheckPolicy);
        assertFalse(policy.isChecked());
        assertEquals(HnUrl.RULE_RECHARGE, page(RULE));
        press(RULE, AlertDialog.BUTTON_POSITIVE);
        assertTrue(policy.isChecked());
        // The second combo costs 30 yuan, so after picking it the button text becomes 立即充值 ¥30.
        assertTrue(Host.texts(activity).containsAll(List.of("1200", "300", "¥ 30", "云闪付", "微信：bellenor_kf")));
        RecyclerView grid = activity.findViewById(com.hn.library.R.id.mRecycler);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(((ViewGroup) activity.findViewById(R.id.channelGroupLayout)).getChildAt(0).findViewById(R.id.channelName).isSelected());

        pick(1);
        // The chosen combo hides its mIvBg background and the others keep it visible.
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.mIvBg).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.mIvBg).getVisibility());
        assertTrue(Host.texts(activity).contains("立即充值 ¥30"));
        buy();
        assertEquals(HnUrl.RECHARGE_UNION + "?pay_code=union_h5&recharge_combo_id=2", lastRequest());
        assertEquals(ApiServer.get().url() + "h5/pay/R1", loaded());
    }

    @Test
    public void buyChecks() {
        open();
        CheckBox policy = activity.findViewById(R.id.ivCheckPolicy);
        assertTrue(policy.isChecked());
        policy.setChecked(false);
        buy();
        // Checks run in a fixed order: policy first, which also reopens the policy dialog, then a
        // combo must be chosen.
        assertEquals("请先阅读并同意充值协议", toast());
        assertNotNull(dlg(RULE));
        policy.setChecked(true);
        buy();
        assertEquals("请选择充值套餐", toast());

        pick(0);
        // The combo is removed on the server after it was picked, so the order is refused and the
        // button is disabled until the two-second idle below.
        state.getAsJsonArray("combos").remove(0);
        buy();
        assertEquals("该套餐已下架", toast());
        assertFalse(activity.findViewById(R.id.mTvRecharge).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.findViewById(R.id.mTvRecharge).isEnabled());
        pick(1);
        state.getAsJsonArray("channels").remove(0);
        buy();
        assertTrue(Host.texts(Host.shownDialog().getWindow().getDecorView()).contains("该支付方式暂不可用"));

        // A tourist is sent to phone binding before any request goes out, which the unchanged
        // request count proves.
        ApiServer.get().user.user().addProperty("user_is_tourist", "Y");
        HnUserControl.getInstance().getProfile(null);
        Host.settle();
        int asked = ApiServer.get().requests().size();
        buy();
        assertEquals(HnBindPhoneHintActivity.class, shadowOf(next()).getIntentClass());
        assertEquals(asked, ApiServer.get().requests().size());

        controller.destroy();
        // Reopening with no channels still sends a tourist to phone binding on open, shows the
        // empty tip and disables the button, and buying then asks for a payment method.
        state.add("channels", new JsonArray());
        open();
        assertEquals(HnBindPhoneHintActivity.class, shadowOf(next()).getIntentClass());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_tips).getVisibility());
        assertFalse(activity.findViewById(R.id.mTvRecharge).isEnabled());
        pick(0);
        buy();
        assertEquals("请选择支付方式", toast());
    }

    @Test
    public void orderRepliesRoute() throws Exception {
        open();
        pick(0);
        // The stub numbers orders R1, R2 and so on, one per order request. Refused purchases still
        // use a number: R4 goes to the buy that asks for Alipay and R8 to the one that asks for
        // WeChat, which shows the app check happens after the order is created.
        String pay = ApiServer.get().url() + "h5/pay/";
        channel("union", null, "form");
        buy();
        // A form reply is written to pay.html in the cache directory and loaded from that file, so
        // the page must contain the pay URL.
        assertTrue(new String(Files.readAllBytes(new File(activity.getCacheDir(), "pay.html").toPath())).contains(pay + "R1"));
        assertTrue(loaded().startsWith("file:"));
        channel("union", null, "outer");
        buy();
        Intent outer = next();
        assertEquals(pay + "R2", outer.getDataString());
        // An outer reply opens the pay URL outside the app with only the no-history flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, outer.getFlags());
        // A reply whose d object is empty is treated as an invalid order.
        activity.requestSuccess("RechargeUnion", null, order("{d:{}}"));
        assertEquals("订单无效，请重试", toast());

        channel("alipay", "web_outer", null);
        buy();
        assertEquals(pay + "R3", next().getDataString());
        channel("alipay", "web", null);
        buy();
        assertEquals("请先安装支付宝客户端", toast());
        install("com.eg.android.AlipayGphone");
        buy();
        assertEquals(pay + "R5", loaded());
        channel("alipay", "scheme", null);
        buy();
        assertEquals("alipays://platformapi/startapp?qrcode=R6", next().getDataString());
        channel("alipay", "app", null);
        buy();
        // The app branch reports asynchronously, and either failure text is accepted.
        Host.waitFor(() -> List.of("支付失败", "请勿重复支付").contains(toast()));

        channel("wechat", "web", null);
        buy();
        assertEquals("请先安装微信客户端", toast());
        install("com.tencent.mm");
        buy();
        assertEquals(pay + "R9", loaded());
        // WeChat web pages are loaded with the stub's h5/ root as the Referer header.
        assertEquals(ApiServer.get().url() + "h5/", shadowOf(web()).getLastAdditionalHttpHeaders().get("Referer"));

        // The third combo triggers the limit dialog. Neutral opens the large-recharge agreement,
        // negative sends agree=N and leaves mFrame without a WebView, positive sends agree=Y and
        // loads the order. After agreeing, the next purchase skips the dialog.
        pick(2);
        channel("alipay", "form", null);
        buy();
        press(LIMIT, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(HnUrl.BIG_RECHARGE_AGREEMENT, page(RULE));
        buy();
        press(LIMIT, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(HnUrl.RECHARGE_LIMIT + "?agree=N", lastRequest());
        assertNull(loaded());
        buy();
        press(LIMIT, AlertDialog.BUTTON_POSITIVE);
        assertEquals(HnUrl.RECHARGE_LIMIT + "?agree=Y", lastRequest());
        assertTrue(loaded().startsWith("file:"));
        buy();
        assertNull(dlg(LIMIT));
        assertTrue(loaded().startsWith("file:"));
    }

    @Test
    public void payResults() {
        open();
        // Payment SDK results reach the screen as message 1 on this handler, carrying a map with
        // resultStatus.
        Handler handler = ReflectionHelpers.getField(activity, "mHandler");
        // Codes and expected toasts are paired by index; only 9000 counts as success, which
        // refreshes the profile so the stub's new 1500 balance is shown.
        String[] codes = {"8000", "4000", "5000", "6001", "6002", "1", "9000"};
        String[] texts = {"支付结果确认中", "支付失败", "请勿重复支付", "支付已取消", "未知错误", "网络异常", "充值成功"};
        ApiServer.get().user.user().addProperty("user_coin", "1500");
        for (int i = 0; i < codes.length; i++) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", codes[i]);
            handler.sendMessage(Message.obtain(handler, 1, result));
            Host.settle();
            assertEquals(texts[i], toast());
        }
        assertEquals(HnUrl.USER_PROFILE, lastRequest());
        assertTrue(Host.texts(activity).contains("1500"));

        ShadowToast.reset();
        // A failed WeChat pay event shows nothing, while a successful one shows the success toast.
        EventBus.getDefault().post(new HnWeiXinPayEvent(false));
        assertNull(ShadowToast.getLatestToast());
        EventBus.getDefault().post(new HnWeiXinPayEvent(true));
        assertEquals("充值成功", toast());

        pick(1);
        // The recharge event reloads the coin recharge list and opens a page whose url extra is
        // the stub's h5/lottery.
        EventBus.getDefault().post(new EventBusBean("recharge"));
        Host.settle();
        assertTrue(ApiServer.get().requests().contains(HnUrl.RECHARGE_LIST + "?type=coin"));
        assertEquals(ApiServer.get().url() + "h5/lottery", next().getStringExtra("url"));
    }

    @Test
    public void payUtilsBranches() {
        open();
        PayUtils.Companion pay = PayUtils.Companion;
        assertTrue(pay.tryStartWeixin(order("{d:{code_url:'weixin://pay'}}"), activity));
        assertEquals("weixin://pay", next().getDataString());
        assertTrue(pay.tryStartAlipay(order("{d:{data:'alipays://pay'}}"), activity));
        assertEquals("alipays://pay", next().getDataString());
        // This reply has no URL or data and the context is the application, not an activity, so
        // the Alipay helper declines it.
        assertFalse(pay.tryStartAlipay(order("{d:{pay_model:'shandev4'}}"), activity.getApplication()));

        ShadowToast.reset();
        assertTrue(pay.tryStartAlipay(order("{d:{pay_model:'shandev4',code_url:'https://cashier/1'}}"), activity));
        Host.settle();
        assertNull(ShadowToast.getLatestToast());
        // The WeChat helper accepts this reply but, with no URL to open, only toasts a failure and
        // shows no dialog.
        assertTrue(pay.tryStartWeixin(order("{d:{pay_model:'shandev4'}}"), activity));
        Host.settle();
        assertEquals("订单支付失败!", toast());
        assertNull(Host.shownDialog());
    }
}
