/*
 * A rank list (the day's party rank on the home tab), best first.
 */
package com.reslibrarytwo.model;

import java.util.List;

public class HnRankModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        private List<RankBean> rank;

        public List<RankBean> getRank() {
            return rank;
        }

        public static class RankBean {
            public String user_nickname;
        }
    }
}
