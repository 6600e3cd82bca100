/*
 * A chat user's skill page: its visit statistics.
 */
package com.reslibrarytwo.model;

public class HnChatSkillModel {
    public static class DBean {
        public static class VisitStatBean {
            public String time, desc;
        }
    }
}
