package com.bellenor.live.recharge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.live.R;
import com.bellenor.live.biz.PayUtils;
import com.bellenor.live.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.live.ui.account.model.HnRechargeMsgModel;
import com.bellenor.live.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hn.library.config.HnUrl;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.reslibrarytwo.event.EventBusBean;
import com.reslibrarytwo.event.HnWeiXinPayEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.host.AppTestRunner;
import stub.host.Host;
import stub.server.ApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class HnRechargeCoinActivityTest {
    private JsonObject state;
    private ActivityController<HnRechargeCoinActivity> controller;
    private HnRechargeCoinActivity activity;

    @Before
    public void setUp() {
        ApiServer.get().reset();
        state = ApiServer.get().recharge.state();
        HnUserControl.getInstance().getProfile(null);
        HnAppConfigUtil.loadConfig(null);
        Host.settle();
    }

    @After
    public void tearDown() {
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(activity.findViewById(R.id.mTvRecharge));
    }

    private void pick(int position) {
        click(((RecyclerView) activity.findViewById(com.hn.library.R.id.mRecycler)).getChildAt(position));
    }

    private View dialogButton(String tag, int index) {
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView().findViewById(index);
    }

    private String loaded() {
        ViewGroup frame = activity.findViewById(R.id.mFrame);
        return frame.getChildCount() == 0 ? null : shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private String lastRequest() {
        List<String> requests = ApiServer.get().requests();
        return requests.get(requests.size() - 1);
    }

    private void channel(String payWay, String type, String payModel) {
        JsonObject way = state.getAsJsonArray("channels").get(0).getAsJsonObject();
        way.addProperty("pay_way", payWay);
        way.addProperty("type", type);
        way.addProperty("pay_model", payModel);
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private static HnRechargeMsgModel order(String json) {
        return new Gson().fromJson(json, HnRechargeMsgModel.class);
    }

    @Test
    public void opensAndRoutesAnOrderIntoTheWebView() {
        open();
        CheckBox policy = activity.findViewById(R.id.ivCheckPolicy);
        assertFalse(policy.isChecked());
        assertEquals(HnUrl.RULE_RECHARGE, shadowOf((WebView) dialogButton("policy_dialog", R.id.rdWeb)).getLastLoadedUrl());
        click(dialogButton("policy_dialog", R.id.rdBtn0));
        assertTrue(policy.isChecked());
        assertTrue(Host.texts(activity).containsAll(List.of("我的金币", "1200", "300", "¥ 30", "云闪付", "微信支付", "客服微信：bellenor_kf")));
        RecyclerView grid = activity.findViewById(com.hn.library.R.id.mRecycler);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        ViewGroup channels = activity.findViewById(R.id.channelGroupLayout);
        assertTrue(channels.getChildAt(0).findViewById(R.id.channelName).isSelected());

        pick(1);
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.mIvBg).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.mIvBg).getVisibility());
        assertEquals("立即充值 ¥30", ((TextView) activity.findViewById(R.id.mTvRecharge)).getText().toString());
        buy();
        assertEquals(HnUrl.RECHARGE_UNION + "?pay_code=union_h5&recharge_combo_id=2", lastRequest());
        assertEquals(ApiServer.get().url() + "h5/pay/R1", loaded());
    }

    @Test
    public void buyChecksAndFailures() {
        state.addProperty("recharged", true);
        open();
        CheckBox policy = activity.findViewById(R.id.ivCheckPolicy);
        assertTrue(policy.isChecked());
        policy.setChecked(false);
        buy();
        assertEquals(activity.getString(R.string.please_read_and_agree_recharge_rule), ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("policy_dialog"));
        policy.setChecked(true);
        buy();
        assertEquals(activity.getString(R.string.please_select_recharge_item), ShadowToast.getTextOfLatestToast());

        pick(0);
        state.getAsJsonArray("combos").remove(0);
        buy();
        assertEquals("该套餐已下架", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.mTvRecharge).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.findViewById(R.id.mTvRecharge).isEnabled());
        pick(1);
        state.getAsJsonArray("channels").remove(0);
        buy();
        assertTrue(Host.texts(Host.shownDialog().getWindow().getDecorView()).contains("该支付方式暂不可用"));

        ApiServer.get().user.user().addProperty("user_is_tourist", "Y");
        HnUserControl.getInstance().getProfile(null);
        Host.settle();
        int asked = ApiServer.get().requests().size();
        buy();
        assertEquals(HnBindPhoneHintActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(asked, ApiServer.get().requests().size());

        controller.destroy();
        state.getAsJsonArray("channels").remove(0);
        state.getAsJsonArray("channels").remove(0);
        open();
        assertEquals(HnBindPhoneHintActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_tips).getVisibility());
        assertFalse(activity.findViewById(R.id.mTvRecharge).isEnabled());
        pick(0);
        buy();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderRepliesRoute() throws Exception {
        state.addProperty("recharged", true);
        open();
        pick(0);
        String pay = ApiServer.get().url() + "h5/pay/";
        channel("union", null, "form");
        buy();
        assertTrue(new String(Files.readAllBytes(new File(activity.getCacheDir(), "pay.html").toPath())).contains(pay + "R1"));
        assertTrue(loaded().startsWith("file:"));
        channel("union", null, "outer");
        buy();
        Intent outer = next();
        assertEquals(pay + "R2", outer.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, outer.getFlags());
        activity.requestSuccess("RechargeUnion", null, order("{d:{}}"));
        assertEquals(activity.getString(R.string.recharge_id_is_invalid), ShadowToast.getTextOfLatestToast());

        channel("alipay", "web_outer", null);
        buy();
        assertEquals(pay + "R3", next().getDataString());
        channel("alipay", "web", null);
        buy();
        assertEquals("请先安装支付宝客户端", ShadowToast.getTextOfLatestToast());
        install("com.eg.android.AlipayGphone");
        buy();
        assertEquals(pay + "R5", loaded());
        channel("alipay", "scheme", null);
        buy();
        assertEquals("alipays://platformapi/startapp?qrcode=R6", next().getDataString());

        channel("wechat", "web", null);
        buy();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        install("com.tencent.mm");
        buy();
        assertEquals(pay + "R8", loaded());
        assertEquals(ApiServer.get().url() + "h5/", shadowOf((WebView) ((ViewGroup) activity.findViewById(R.id.mFrame)).getChildAt(0)).getLastAdditionalHttpHeaders().get("Referer"));

        pick(2);
        channel("alipay", "form", null);
        buy();
        click(dialogButton("HnRechargeLimitDialog", R.id.rdBtn0));
        assertEquals(HnUrl.BIG_RECHARGE_AGREEMENT, shadowOf((WebView) dialogButton("policy_dialog", R.id.rdWeb)).getLastLoadedUrl());
        buy();
        click(dialogButton("HnRechargeLimitDialog", R.id.rdBtn2));
        assertEquals(HnUrl.RECHARGE_LIMIT + "?agree=N", lastRequest());
        assertNull(loaded());
        buy();
        click(dialogButton("HnRechargeLimitDialog", R.id.rdBtn1));
        assertEquals(HnUrl.RECHARGE_LIMIT + "?agree=Y", lastRequest());
        assertTrue(loaded().startsWith("file:"));
        buy();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("HnRechargeLimitDialog"));
        assertTrue(loaded().startsWith("file:"));
    }

    @Test
    public void payResults() throws Exception {
        state.addProperty("recharged", true);
        open();
        java.lang.reflect.Field field = HnRechargeCoinActivity.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        android.os.Handler handler = (android.os.Handler) field.get(activity);
        String[] codes = {"8000", "4000", "5000", "6001", "6002", "1", "9000"};
        int[] texts = {R.string.refill_result_unknown, R.string.refill_fail, R.string.refill_repeat_request, R.string.refill_on_cancel, 0, 0, R.string.recharge_success};
        ApiServer.get().user.user().addProperty("user_coin", "1500");
        for (int i = 0; i < codes.length; i++) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", codes[i]);
            handler.sendMessage(Message.obtain(handler, 1, result));
            Host.settle();
            assertEquals(i == 4 ? "未知错误" : i == 5 ? "网络异常" : activity.getString(texts[i]), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(HnUrl.USER_PROFILE, lastRequest());
        assertEquals("1500", ((TextView) activity.findViewById(R.id.mTvCoin)).getText().toString());

        ShadowToast.reset();
        EventBus.getDefault().post(new HnWeiXinPayEvent(false));
        assertNull(ShadowToast.getLatestToast());
        EventBus.getDefault().post(new HnWeiXinPayEvent(true));
        assertEquals(activity.getString(R.string.recharge_success), ShadowToast.getTextOfLatestToast());

        pick(1);
        EventBus.getDefault().post(new EventBusBean("recharge"));
        Host.settle();
        assertTrue(ApiServer.get().requests().contains(HnUrl.RECHARGE_LIST + "?type=coin"));
        Intent lottery = next();
        assertEquals(ApiServer.get().url() + "h5/lottery", lottery.getStringExtra("url"));
    }

    @Test
    public void payUtilsBranches() {
        open();
        assertTrue(PayUtils.Companion.tryStartWeixin(order("{d:{code_url:'weixin://wxpay/bizpayurl?pr=1'}}"), activity));
        assertEquals("weixin://wxpay/bizpayurl?pr=1", next().getDataString());
        assertTrue(PayUtils.Companion.tryStartAlipay(order("{d:{data:'alipays://platformapi/startapp'}}"), activity));
        assertEquals("alipays://platformapi/startapp", next().getDataString());
        assertFalse(PayUtils.Companion.tryStartWeixin(order("{d:{code_url:'http://pay'}}"), activity));
        assertFalse(PayUtils.Companion.tryStartAlipay(order("{d:{pay_model:'shandev4'}}"), activity.getApplication()));

        ShadowToast.reset();
        assertTrue(PayUtils.Companion.tryStartAlipay(order("{d:{pay_model:'shandev4',code_url:'https://cashier/1'}}"), activity));
        Host.settle();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isDoing());
        assertTrue(PayUtils.Companion.tryStartWeixin(order("{d:{pay_model:'shandev4'}}"), activity));
        Host.settle();
        assertEquals("订单支付失败!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isDoing());
    }
}
