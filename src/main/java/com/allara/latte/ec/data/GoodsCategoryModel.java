/*
 * One Serializable type used for every node of goods and category data. It has a flat set of
 * public string fields plus lists of the same type for categories, units, trademarks, transport
 * costs and specifications, so a tree of any depth is built from this one class. Prices, quantity
 * bounds and weight are all held as strings, so numeric use needs parsing.
 */
package com.allara.latte.ec.data;

import java.io.Serializable;
import java.util.List;

public class GoodsCategoryModel implements Serializable {

    public String repertory;
    /**
     * Child nodes share this type. Because the type is Serializable, nested nodes can be
     * serialized along with their parent.
     */
    public List<GoodsCategoryModel>  category;
    public String templateName;
    public String weight;
    public String appImg;
    public String goodsSource;
    public String id;
    public String unitName;
    public String sectionOnePrice;
    public String name;
    public String goodsName;
    public String goodsProd;
    public String goodsBrand;
    public String isShow;
    public String specificationName;
    public String categoryId;
    public String sectionQuantityTwoHigh;
    public String parentId;
    public String sectionQuantityOneHigh;
    public String artNo;
    public String goodsTsubheading;
    public String sectionTwoPrice;
    public String sectionQuantityOneLow;
    public String freightId;
    public String parentIds;
    public String categoryName;
    public String trademark1;
    public String sectionThreePrice;
    public String productParameter;
    public String goodsPackage;
    public String unitId;
    public String productParameter1;
    public String img;
    public String pic;
    public List<GoodsCategoryModel> unit;
    public List<GoodsCategoryModel> trademark;
    public List<GoodsCategoryModel> transportCostSet;
    public List<GoodsCategoryModel> specification;
    public String picAd;
    public String sectionQuantityTwoLow;
    public String specificationId;
    public String address;
    public String descriptionContent;
    public String sectionQuantityThreeLow;
    public String categoryParents;
    public String picUrl;
}
