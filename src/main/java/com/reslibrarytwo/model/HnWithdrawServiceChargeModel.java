/*
 * A withdrawal's service charge, or the balances after it.
 */
package com.reslibrarytwo.model;

public class HnWithdrawServiceChargeModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    /**
     * All fields are text as sent; which ones are set depends on the request, and the rest read as
     * null.
     */
    public static class DBean {
        private String service_charge;
        private String month_limit_notice;
        /**
         * The three balances after a withdrawal; service_charge and month_limit_notice go with the
         * charge figure.
         */
        private String user_coin;
        private String user_dot;
        private String user_cash;

        public String getService_charge() {
            return service_charge;
        }

        public String getMonth_limit_notice() {
            return month_limit_notice;
        }

        public String getUser_coin() {
            return user_coin;
        }

        public String getUser_dot() {
            return user_dot;
        }

        public String getUser_cash() {
            return user_cash;
        }
    }
}
