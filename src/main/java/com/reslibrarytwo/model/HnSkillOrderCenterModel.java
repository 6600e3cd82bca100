/*
 * The order centre's order messages.
 */
package com.reslibrarytwo.model;

public class HnSkillOrderCenterModel {
    public static class DBean {
        public static class ListBean {
            public String user_avatar, user_nickname, skill_name, order_coin, room_id, order_category,
                    accept_status, wish_desc, status;
            /**
             * countdown is the only numeric field; order_coin, room_id and the statuses stay
             * strings as received.
             */
            public long countdown;
        }
    }
}
