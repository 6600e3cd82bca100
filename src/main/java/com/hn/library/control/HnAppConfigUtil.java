/*
 * The app configuration, loaded from the server by loadConfig and held here; until then the
 * defaults of HnConfigModel.DBean answer.
 */
package com.hn.library.control;

import com.hn.library.config.HnUrl;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.okgocallback.HnHashMap;
import com.reslibrarytwo.model.HnConfigModel;

public class HnAppConfigUtil {
    /**
     * Shared by every caller. It is replaced whole on a successful load and never set to null,
     * because a reply without d is ignored.
     */
    private static HnConfigModel.DBean mConfigBean = new HnConfigModel.DBean();

    public interface OnConfigListener {
        void onSuccess();

        void onError(int code, String msg);
    }

    public static void loadConfig(OnConfigListener listener) {
        // The path doubles as the request key.
        HnHttpUtils.postRequest(HnUrl.APP_CONFIG, new HnHashMap(), HnUrl.APP_CONFIG,
                new HnResponseHandler<HnConfigModel>(HnConfigModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // A reply without d keeps the previous config but still reports success to
                        // the listener.
                        if (model.getD() != null) mConfigBean = model.getD();
                        if (listener != null) listener.onSuccess();
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        if (listener != null) listener.onError(errCode, msg);
                    }
                });
    }

    /**
     * Returns the held instance itself, so a change made through it is seen by every reader until
     * the next load.
     */
    public static HnConfigModel.DBean getmConfihBean() {
        return mConfigBean;
    }

    /**
     * Before the first successful load this answers from the defaults of a freshly constructed
     * DBean.
     */
    public static String getCoinName() {
        return mConfigBean.getCoin_name();
    }

    public static String getDiamondName() {
        return mConfigBean.getDiamond_name();
    }
}
