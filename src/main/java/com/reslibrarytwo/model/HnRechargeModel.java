/*
 * The recharge list: the user's recharge state, the coin packages, the pay channels and the
 * WeChat contact.
 */
package com.reslibrarytwo.model;

import java.util.List;

public class HnRechargeModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() { return d; }

    public static class DBean {
        private UserBean user;
        private List<RechargeComboBean> recharge_combo;
        private List<PayWay> pay_way;
        private String connect_wechat;

        public UserBean getUser() { return user; }
        public List<RechargeComboBean> getRecharge_combo() { return recharge_combo; }
        public List<PayWay> getPay_way() { return pay_way; }
        public String getConnect_wechat() { return connect_wechat; }

        public static class UserBean {
            private String user_is_first_recharge, user_coin, device_first_recharge_url;

            public String getUser_is_first_recharge() { return user_is_first_recharge; }
            public String getUser_coin() { return user_coin; }
            public String getDevice_first_recharge_url() { return device_first_recharge_url; }
        }

        public static class RechargeComboBean {
            private String recharge_combo_id, recharge_combo_coin, recharge_combo_fee, user_recharge_combo_lottery_num, user_recharge_tao_pay_url;

            public String getRecharge_combo_id() { return recharge_combo_id; }
            public String getRecharge_combo_coin() { return recharge_combo_coin; }
            public String getRecharge_combo_fee() { return recharge_combo_fee; }
            public String getUser_recharge_combo_lottery_num() { return user_recharge_combo_lottery_num; }
            public String getUser_recharge_tao_pay_url() { return user_recharge_tao_pay_url; }
        }

        public static class PayWay {
            private String code, name, icon;

            public String getCode() { return code; }
            public String getName() { return name; }
            public String getIcon() { return icon; }
        }
    }
}
