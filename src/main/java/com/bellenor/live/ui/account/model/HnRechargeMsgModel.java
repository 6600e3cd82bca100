/*
 * A recharge order: how to pay it, the pay data of each route and the big-amount flag.
 */
package com.bellenor.live.ui.account.model;

import com.google.gson.annotations.SerializedName;
import com.reslibrarytwo.model.BaseResponseModel;

/**
 * Holds the server's reply to a recharge order. The d object keeps the pay route, the agreement
 * and rule addresses, and every route's payment data as plain strings, read through getters. Gson
 * fills the fields by name, so each field name must match its JSON key exactly.
 */
public class HnRechargeMsgModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() { return d; }

    /**
     * One flat holder for all routes; any field a route does not send stays null.
     */
    public static class DBean {
        private String pay_info, today_agreement, pay_way, pay_model, data, code_url, rule_url, recharge_agreement_url;
        private String type, appid, noncestr, partnerid, prepayid, timestamp, sign, userName, path;
        /**
         * "package" is a Java keyword, so the JSON key is mapped onto packageX.
         */
        @SerializedName("package")
        private String packageX;

        public String getPay_info() { return pay_info; }
        public String getToday_agreement() { return today_agreement; }
        public String getPay_way() { return pay_way; }
        public String getPay_model() { return pay_model; }
        public String getType() { return type; }
        public String getData() { return data; }
        public String getCode_url() { return code_url; }
        public String getRule_url() { return rule_url; }
        public String getRecharge_agreement_url() { return recharge_agreement_url; }
        /**
         * This is the only field with a setter, so callers can replace the agreement address after
         * parsing.
         */
        public void setRecharge_agreement_url(String url) { recharge_agreement_url = url; }
        public String getAppid() { return appid; }
        public String getNoncestr() { return noncestr; }
        public String getPackageX() { return packageX; }
        public String getPartnerid() { return partnerid; }
        public String getPrepayid() { return prepayid; }
        public String getTimestamp() { return timestamp; }
        public String getSign() { return sign; }
        public String getUserName() { return userName; }
        public String getPath() { return path; }
    }
}
