/*
 * Holds a filter's price range, brand and origin as strings. The constructor replaces the
 * empty-string defaults, so null arguments stay null.
 */
package com.allara.latte.ec.data.eventbus;

public class FilterModel {
  public String mMinPrice       = "";// 最低价
  public String mMaxPrice       = "";// 最高价
  public String mSelectedBrand  = "";// 品牌
  public String mSelectedOrgin  = "";// 产地

  public FilterModel(String minPrice, String maxPrice, String brand, String area) {
    this.mMinPrice      = minPrice;
    this.mMaxPrice      = maxPrice;
    this.mSelectedBrand = brand;
    this.mSelectedOrgin = area;
  }
}
