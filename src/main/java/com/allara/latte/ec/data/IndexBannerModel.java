/*
 * Holds the home page banner data as two lists. Top banners pair an image with a good id, and
 * middle banners pair an image with an activity id. The outer class and both nested beans only
 * store and return fields, so the two banner kinds carry different kinds of target id.
 */
package com.allara.latte.ec.data;

import java.util.List;

public class IndexBannerModel extends BaseModel{

    private List<BannerMiddleBeanListBean> bannerMiddleBeanList;
    private List<BannerTopBeanListBean> bannerTopBeanList;

    public List<BannerMiddleBeanListBean> getBannerMiddleBeanList() {
        return bannerMiddleBeanList;
    }

    public List<BannerTopBeanListBean> getBannerTopBeanList() {
        return bannerTopBeanList;
    }

    public void setBannerMiddleBeanList(List<BannerMiddleBeanListBean> bannerMiddleBeanList) {
        this.bannerMiddleBeanList = bannerMiddleBeanList;
    }

    public void setBannerTopBeanList(List<BannerTopBeanListBean> bannerTopBeanList) {
        this.bannerTopBeanList = bannerTopBeanList;
    }

    /**
     * Middle banner: an image plus an activityId, with no good id.
     */
    public static class BannerMiddleBeanListBean {
        /**
         * activityId : d0b932370
         */

        private String activityId;
        private String advertiseImage;

        public String getActivityId() {
            return activityId;
        }

        public String getAdvertiseImage() {
            return advertiseImage;
        }

        public void setActivityId(String activityId) {

            this.activityId = activityId;
        }

        public void setAdvertiseImage(String advertiseImage) {
            this.advertiseImage = advertiseImage;
        }
    }

    /**
     * Top banner: an image plus a goodId. It shares advertiseImage with the middle banner but is a
     * distinct class, so one list cannot hold both kinds.
     */
    public static class BannerTopBeanListBean {
        /**
         * goodId : fa45ac1adc7e4a0ea77485d9ba4cca8c
         */

        private String advertiseImage;
        private String goodId;

        public String getAdvertiseImage() {
            return advertiseImage;
        }

        public String getGoodId() {
            return goodId;
        }

        public void setAdvertiseImage(String advertiseImage) {
            this.advertiseImage = advertiseImage;
        }

        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }
    }
}
