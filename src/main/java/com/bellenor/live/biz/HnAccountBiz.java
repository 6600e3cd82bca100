/*
 * Withdrawal requests (a category's account and channels, the service charge, the withdrawal),
 * answered to the listener by action name.
 */
package com.bellenor.live.biz;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnUrl;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.okgocallback.HnHashMap;
import com.reslibrarytwo.model.BaseResponseModel;
import com.reslibrarytwo.model.HnWithdrawServiceChargeModel;
import com.reslibrarytwo.model.WithdrawAccountModel;

/**
 * Every request goes through post, which reports to the listener under a fixed action name
 * ("WithdrawAccount", "WithdrawServiceCharge" or "Withdraw"); callers compare against that name in
 * requestSuccess and requestFail.
 */
public class HnAccountBiz {
    private final BaseActivity mActivity;
    /**
     * Must be set with setListener before any request, because post calls it directly and a
     * request without a listener throws a NullPointerException.
     */
    private BaseRequestStateListener mListener;

    public HnAccountBiz(BaseActivity activity) {
        mActivity = activity;
    }

    public void setListener(BaseRequestStateListener listener) {
        mListener = listener;
    }

    public void getWithdrawAccount(String accountCategory) {
        HnHashMap params = new HnHashMap();
        params.put("account_category", accountCategory);
        post(HnUrl.WITHDRAW_ACCOUNT, params, "WithdrawAccount", WithdrawAccountModel.class);
    }

    /**
     * Unlike getWithdrawAccount, this method and withDraw open the activity's progress dialog
     * before posting; all four values are sent as given.
     */
    public void getWithDrawServiceCharge(String cash, String type, String withdrawId, String accountCategory) {
        HnHashMap params = new HnHashMap();
        params.put("cash", cash);
        params.put("type", type);
        params.put("withdraw_id", withdrawId);
        params.put("account_category", accountCategory);
        mActivity.showDoing("请稍候...", null);
        post(HnUrl.WITHDRAW_SERVICE_CHARGE, params, "WithdrawServiceCharge", HnWithdrawServiceChargeModel.class);
    }

    /**
     * The caller builds the whole parameter map, as the account fragment's collectData does, and
     * the reply is parsed as the service-charge model.
     */
    public void withDraw(HnHashMap params) {
        mActivity.showDoing("提交中...", null);
        post(HnUrl.WITHDRAW, params, "Withdraw", HnWithdrawServiceChargeModel.class);
    }

    private <T extends BaseResponseModel> void post(String url, HnHashMap params, String action, Class<T> cls) {
        // requesting fires before the request is posted, so the listener sees it ahead of either
        // answer.
        mListener.requesting();
        HnHttpUtils.postRequest(url, params, action, new HnResponseHandler<T>(cls) {
            @Override
            public void hnSuccess(String response) {
                // The action is both the request tag given to postRequest and the type handed
                // back, along with the raw response and the model parsed into the given class.
                mListener.requestSuccess(action, response, model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                mListener.requestFail(action, errCode, msg);
            }
        });
    }
}
