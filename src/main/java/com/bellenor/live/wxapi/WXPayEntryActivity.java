/*
 * Where the WeChat app returns a payment: posts its result as HnWeiXinPayEvent and closes.
 */
package com.bellenor.live.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.hn.library.HnBaseApplication;
import com.reslibrarytwo.event.HnWeiXinPayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Entry point the WeChat SDK returns payment results to. onCreate hands the launching intent to
 * the SDK with this class as handler and then finishes. onResp posts a HnWeiXinPayEvent on
 * EventBus carrying whether the payment succeeded, so the paying screen learns the outcome.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app key comes from the Config set in HnBaseApplication.init, which must have run
        // first.
        WXAPIFactory.createWXAPI(this, HnBaseApplication.getConfig().getWxAppKey()).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 is the SDK's success code, so cancel and failure both post false.
            EventBus.getDefault().post(new HnWeiXinPayEvent(resp.errCode == 0));
        }
    }
}
