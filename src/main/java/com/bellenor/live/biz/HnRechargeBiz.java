/*
 * The recharge requests: the package list and the orders (by channel, Alipay or WeChat) and the
 * big-amount agreement answer. Shows the activity's progress while a request runs; replies reach
 * the listener by key, an order's pay type as requestSuccess's second argument.
 */
package com.bellenor.live.biz;

import com.bellenor.live.ui.account.model.HnRechargeMsgModel;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnUrl;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.okgocallback.HnHashMap;
import com.reslibrarytwo.model.BaseResponseModel;
import com.reslibrarytwo.model.HnRechargeModel;

public class HnRechargeBiz {
    private final BaseActivity mActivity;
    private BaseRequestStateListener listener;

    public HnRechargeBiz(BaseActivity activity) {
        mActivity = activity;
    }

    public void setListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }

    public void getRechargeList(String type) {
        HnHashMap params = new HnHashMap();
        params.put("type", type);
        post(HnUrl.RECHARGE_LIST, params, "RechargeList", HnRechargeModel.class);
    }

    public void rechargeUnion(String comboId, String payCode) {
        HnHashMap params = combo(comboId);
        params.put("pay_code", payCode);
        post(HnUrl.RECHARGE_UNION, params, "RechargeUnion", HnRechargeMsgModel.class);
    }

    public void rechargeALi(String comboId) {
        post(HnUrl.RECHARGE_ALI, combo(comboId), "RechargeAli", HnRechargeMsgModel.class);
    }

    public void rechargeWx(String comboId) {
        post(HnUrl.RECHARGE_WX, combo(comboId), "RechargeWx", HnRechargeMsgModel.class);
    }

    /** Records the user's answer to the big-amount agreement. */
    public void setRechargeLimit(boolean agree) {
        HnHashMap params = new HnHashMap();
        params.put("agree", agree ? "Y" : "N");
        post(HnUrl.RECHARGE_LIMIT, params, "RechargeLimit", BaseResponseModel.class);
    }

    private static HnHashMap combo(String comboId) {
        HnHashMap params = new HnHashMap();
        params.put("recharge_combo_id", comboId);
        return params;
    }

    private <T extends BaseResponseModel> void post(String path, HnHashMap params, String key, Class<T> clazz) {
        if (listener != null) listener.requesting();
        mActivity.showDoing("", null);
        HnHttpUtils.postRequest(path, params, key, new HnResponseHandler<T>(clazz) {
            @Override
            public void hnSuccess(String response) {
                if (listener == null) return;
                String type = response;
                if (model instanceof HnRechargeMsgModel) {
                    HnRechargeMsgModel.DBean d = ((HnRechargeMsgModel) model).getD();
                    type = d == null ? null : d.getType();
                }
                listener.requestSuccess(key, type, model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                if (listener != null) listener.requestFail(key, errCode, msg);
            }
        });
    }
}
