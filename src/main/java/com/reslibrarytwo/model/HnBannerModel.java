/*
 * The carousel of one place in the app.
 */
package com.reslibrarytwo.model;

import java.util.List;

/**
 * Filled from a reply by field name; d and carousel stay null when the reply lacks them, so
 * readers check both.
 */
public class HnBannerModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        private List<CarouselBean> carousel;

        public List<CarouselBean> getCarousel() {
            return carousel;
        }

        public static class CarouselBean {
            private String carousel_id;
            private String carousel_url;
            /**
             * The tap target; the home tests give it as a relative path such as "h5/x", and also
             * empty.
             */
            private String carousel_href;
            /**
             * Chooses what a tap opens; the home tests use values such as room and web.
             */
            private String carousel_target_type;
            private String share_flg;

            public String getCarousel_id() {
                return carousel_id;
            }

            public String getCarousel_url() {
                return carousel_url;
            }

            public String getCarousel_href() {
                return carousel_href;
            }

            public String getCarousel_target_type() {
                return carousel_target_type;
            }

            public String getShare_flg() {
                return share_flg;
            }
        }
    }
}
