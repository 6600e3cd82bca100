/*
 * The party categories of the home tab, as the category request answers them.
 */
package com.reslibrarytwo.model;

import java.util.List;

public class HnHomeRoomCateModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    /**
     * The home screen keeps this DBean in Hawk under "Home_Party_Cate"; in the tests, three
     * entries there give four tabs, with a hot tab first.
     */
    public static class DBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Sent back as party_category_id in the category's room request, as the tests' request
             * paths show.
             */
            private String party_category_id;
            private String party_name;
            private String party_tag_bg;

            public String getParty_category_id() {
                return party_category_id;
            }

            public String getParty_name() {
                return party_name;
            }

            public String getParty_tag_bg() {
                return party_tag_bg;
            }
        }
    }
}
