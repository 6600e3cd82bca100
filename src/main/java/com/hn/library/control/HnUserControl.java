/*
 * The signed-in user: the profile loaded from the server by getProfile and held here; the getters
 * read it. Also loads the carousels of the app's places.
 */
package com.hn.library.control;

import android.text.TextUtils;

import com.hn.library.config.HnUrl;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.okgocallback.HnHashMap;
import com.reslibrarytwo.model.HnBannerModel;
import com.reslibrarytwo.model.HnLoginModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A single shared instance whose mUser every getter and setter reads or changes.
 */
public class HnUserControl {
    private static final HnUserControl INSTANCE = new HnUserControl();

    /**
     * Starts as a freshly constructed UserBean, so the getters do not throw before the profile has
     * loaded.
     */
    private HnLoginModel.DBean.UserBean mUser = new HnLoginModel.DBean.UserBean();

    public interface OnUserInfoListener {
        void onSuccess(String key, HnLoginModel model, String response);

        void onError(int code, String msg);
    }

    public interface OnBannerListener {
        void onSuccess(List<HnBannerModel.DBean.CarouselBean> bannerList);

        void onError(int errorCode, String errorMsg);
    }

    public static HnUserControl getInstance() {
        return INSTANCE;
    }

    /**
     * The listener may be null, as HnMainActivity passes. The user is stored either way.
     */
    public void getProfile(OnUserInfoListener listener) {
        HnHttpUtils.postRequest(HnUrl.USER_PROFILE, new HnHashMap(), HnUrl.USER_PROFILE,
                new HnResponseHandler<HnLoginModel>(HnLoginModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // A reply without d or without a user keeps the previous user. The
                        // listener is still told of success with the model.
                        if (model.getD() != null && model.getD().getUser() != null) {
                            mUser = model.getD().getUser();
                        }
                        if (listener != null) listener.onSuccess(HnUrl.USER_PROFILE, model, response);
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        if (listener != null) listener.onError(errCode, msg);
                    }
                });
    }

    /** Loads the carousel of a place ("party", ...); an empty carousel is an error. */
    public void getBanner(String place, OnBannerListener listener) {
        // Unlike getProfile, the listener here is called without a null check, so it must be
        // non-null.
        HnHashMap params = new HnHashMap();
        params.put("place", place);
        HnHttpUtils.postRequest(HnUrl.BANNER, params, HnUrl.BANNER,
                new HnResponseHandler<HnBannerModel>(HnBannerModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        List<HnBannerModel.DBean.CarouselBean> list = model.getD() == null ? null : model.getD().getCarousel();
                        if (list == null || list.isEmpty()) {
                            // An empty or missing carousel reaches onError with code 0 and an
                            // empty message.
                            listener.onError(0, "");
                        } else {
                            // Passes a new list, so the caller can change it without touching the
                            // model's list.
                            listener.onSuccess(new ArrayList<>(list));
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        listener.onError(errCode, msg);
                    }
                });
    }

    public String getUserId() {
        return mUser.user_id;
    }

    public String getUserName() {
        return mUser.user_nickname;
    }

    public String getUserAvatar() {
        return mUser.user_avatar;
    }

    public String getUserNumber() {
        return mUser.user_number;
    }

    public String getSkillResponseStatus() {
        return mUser.skill_response_status;
    }

    public boolean isHavePhone() {
        // A null or empty phone both count as no phone.
        return !TextUtils.isEmpty(mUser.user_phone);
    }

    public boolean isCertificationPass() {
        // Only an exact "Y" counts as certified. "y", "N" or null do not.
        return "Y".equals(mUser.user_is_certification);
    }

    public boolean isTouristUser() {
        return "Y".equals(mUser.user_is_tourist);
    }

    public String getUserCoin() {
        return mUser.user_coin;
    }

    /**
     * These setters change only the held user and send no request. The next successful getProfile
     * replaces them with the server's user.
     */
    public void setUserCoin(String coin) {
        mUser.user_coin = coin;
    }

    public void setUserDot(String dot) {
        mUser.user_dot = dot;
    }

    public void setUserCash(String cash) {
        mUser.user_cash = cash;
    }

    public String getCustomerServiceUrl() {
        return mUser.customer_service_url;
    }

    public String getDeviceRechargeUrl() {
        return mUser.device_recharge_url;
    }
}
