/*
 * The skill types' settings: the durations one can book.
 */
package com.reslibrarytwo.model;

public class HnSkillTypeConfigModel {
    public static class DBean {
        public static class ListBean {
            public static class AccompanyDurationBean {
                public String skill_unit_name, skill_price, selected;
            }
        }
    }
}
