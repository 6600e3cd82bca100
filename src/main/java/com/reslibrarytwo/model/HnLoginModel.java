/*
 * The signed-in user's profile, as the profile request answers it.
 */
package com.reslibrarytwo.model;

public class HnLoginModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            public String user_id = "";
            public String user_nickname = "";
            public String user_avatar = "";
            public String user_number = "";
            public String user_phone = "";
            /** "Y" once the real-name check has passed. */
            public String user_is_certification = "N";
            /** "Y" for a guest who has not bound a phone account. */
            public String user_is_tourist = "N";
            public String user_coin = "0";
            public String user_dot = "0";
            public String user_cash = "0";
            public String skill_response_status = "";
            public String customer_service_url = "";
            public String device_recharge_url = "";
        }
    }
}
