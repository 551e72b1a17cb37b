/*
 * Forms a three-level tree of names. Each JsonBean holds a name and a list of CityBean, and each
 * CityBean holds a name and a list of area strings. Only the top level is exposed to the picker
 * library through IPickerViewData.
 */
package com.allara.latte.ec.data;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * getPickerViewText is the IPickerViewData method. It returns name unchanged, so a null name yields null.
 */
public class JsonBean implements IPickerViewData {

    private String name;
    /**
     * Stored as city but read and written through getCityList and setCityList.
     */
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    public void setCityList(List<CityBean> cityList) {
        this.city = cityList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return this.name;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }

    }
}
