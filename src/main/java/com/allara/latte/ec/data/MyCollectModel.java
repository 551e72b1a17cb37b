/*
 * Holds one goods record as public fields on top of BaseModel, with no methods. Prices appear as a
 * double minPrice, String section prices, and long custom, final and percentage values for tiers
 * one to three.
 */
package com.allara.latte.ec.data;

import java.util.List;

public class MyCollectModel extends BaseModel {

    public String id;
    public String goodsId;
    public String goodsName;
    public double minPrice;
    public String goodsImg;
    public String minSell;
    public String art_no;
    public String category_id;
    public String category_parents;
    public String specification_id;
    public String unit_id;
    public String goods_num;
    public String goods_tsubheading;
    public String goods_firm;
    public String remarks;
    public String freight_id;
    public String audit_by;
    public String audit_status;
    public String audit_opinion;
    public String is_recommend;
    public String is_new_products;
    public String virtual_art_no;
    public String company_id;
    public String product_parameter;
    public String trademark;
    public String section_one_price;
    public String section_two_price;
    public String section_three_price;
    public double weight;
    public String del_flag;
    public String audit_date;
    public String address;
    /**
     * Quantity bounds are ints for tiers one and two, while tier three has only a low bound here.
     */
    public int section_quantity_one_high;
    public int section_quantity_one_low;
    public int section_quantity_two_high;
    public int section_quantity_two_low;
    public int section_quantity_three_low;
    public long custom_three_price;
    public long final_three_price;
    public long percentage_three_price;
    /**
     * Typed as a list of this same class, so each element can carry its own collect list, and
     * nesting has no fixed depth.
     */
    public List<MyCollectModel> collect;

    public long custom_one_price;
    public long final_one_price;
    public long percentage_one_price;

    public long custom_two_price;
    public long final_two_price;
    public long percentage_two_price;

    public String shortOfStock;
    public int saleVolum;
    public int repertory;

}
