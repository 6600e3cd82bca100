/*
 * The app configuration the server hands out.
 */
package com.reslibrarytwo.model;

public class HnConfigModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    /**
     * The initial values remain whenever nothing assigns these fields, so callers still get both
     * names and a minimum of "0".
     */
    public static class DBean {
        private String coin_name = "金币";
        private String diamond_name = "钻石";
        /**
         * The minimum is text; no number parsing happens here.
         */
        private String withdraw_min_money = "0";

        public String getCoin_name() {
            return coin_name;
        }

        public String getDiamond_name() {
            return diamond_name;
        }

        public String getWithdraw_min_money() {
            return withdraw_min_money;
        }
    }
}
