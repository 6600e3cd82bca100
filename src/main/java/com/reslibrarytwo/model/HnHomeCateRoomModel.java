/*
 * The party rooms of one home category, as the category room request answers them.
 */
package com.reslibrarytwo.model;

import java.util.List;

public class HnHomeCateRoomModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        public List<RoomBean> list;

        public static class RoomBean {
            public String room_title;
            public String room_heat;
            public String party_category_id;
        }
    }
}
