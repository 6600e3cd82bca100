/*
 * A greeting to send to a user card: category "1" is a voice greeting (content is its address).
 */
package com.reslibrarytwo.model;

public class HnSkillSayHiToGoldModel {
    public static class DBean {
        public String category, content, duration, toUserId, userAvatar, userNickName;
        public int pos;
    }
}
