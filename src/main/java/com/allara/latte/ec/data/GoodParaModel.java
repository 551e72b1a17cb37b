/*
 * Holds the parameter response for a good: a goods bean with an image list and a list of key/value
 * parameter pairs, plus a _rc string. Every accessor only stores or returns a field, and each
 * pair's value stays as display text, such as a price together with its unit.
 */
package com.allara.latte.ec.data;

import java.util.List;

public class GoodParaModel extends BaseModel {

    private String _rc;
    private GoodsBean goods;

    public GoodsBean getGoods() {
        return goods;
    }

    public String get_rc() {
        return _rc;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public void set_rc(String _rc) {
        this._rc = _rc;
    }

    /**
     * A separate type from GoodInfoModel.GoodsBean that carries only images and parameters.
     */
    public static class GoodsBean {
        /**
         * productParameter : [{"k":"出厂价","v":"20元"},{"k":"保修期","v":"一个月"},{"k":"商品类型","v":"热水器"}]
         */

        private List<AppImgListBean> appImgList;
        private List<ProductParameterBean> productParameter;

        public List<AppImgListBean> getAppImgList() {
            return appImgList;
        }

        public List<ProductParameterBean> getProductParameter() {
            return productParameter;
        }

        public void setAppImgList(List<AppImgListBean> appImgList) {
            this.appImgList = appImgList;
        }

        public void setProductParameter(List<ProductParameterBean> productParameter) {
            this.productParameter = productParameter;
        }

        /**
         * One parameter row, with k as the label and v as the value. Both are free text, so a
         * value such as a price keeps its unit inside the string.
         */
        public static class ProductParameterBean {
            /**
             * k : 出厂价
             * v : 20元
             */

            private String k;
            private String v;

            public String getK() {
                return k;
            }

            public String getV() {
                return v;
            }

            public void setK(String k) {
                this.k = k;
            }

            public void setV(String v) {
                this.v = v;
            }
        }

        /**
         * Same fields as GoodInfoModel.GoodsBean.AppImgListBean but a distinct type, so their
         * lists are not interchangeable.
         */
        public static class AppImgListBean {
            /**
             * isNewRecord : true
             */

            private String picUrl;
            private boolean isNewRecord;

            public String getPicUrl() {
                return picUrl;
            }

            public boolean isIsNewRecord() {
                return isNewRecord;
            }

            public void setIsNewRecord(boolean isNewRecord) {
                this.isNewRecord = isNewRecord;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }
    }
}
