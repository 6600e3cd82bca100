/*
 * The user cards of the skill lists.
 */
package com.reslibrarytwo.model;

public class HnSkillGoldModel {
    public static class DBean {
        public static class ListBean {
            public String user_avatar, user_nickname, user_online_flg, user_gender, user_intro, user_birth, say_hi_can_flg;
            public boolean showAnim;
        }
    }
}
