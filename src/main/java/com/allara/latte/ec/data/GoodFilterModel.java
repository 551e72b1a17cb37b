/*
 * Public, mutable filter and sort state for a goods listing. Each field starts at a default (empty
 * strings, "0" ids, SORT_TYPE.INIT, an empty list), so a new instance means no filter is applied.
 */
package com.allara.latte.ec.data;

import com.allara.latte.ui.dialog.PageParams;

import java.util.ArrayList;
import java.util.List;

public class GoodFilterModel  extends BaseBean{

    //最小价格
    public String mMinPrice = "";
    //最大价格
    public String mMaxPrice = "";
    //品牌
    public String mSupGoodTrademarkId = "";
    //产地
    public String mProductArea = "";
    //当前分类id
    public  String mGoodsCategoryId = "0";
    //当前搜索条件
    public SellClassify.SORT_TYPE mSort = SellClassify.SORT_TYPE.INIT;
    //当前加载的商品分类信息集合
    public List<BuyGoodModel.CategoryListBean> mCategoryListBeans = new ArrayList<>();
    /**
     * Paging state lives in its own object, created together with the filter.
     */
    public PageParams mPageBean = new PageParams();
    //当前搜索规则id
    public String mSortRule = "0";
    //当前搜索规则
    public String mOrderBy = "";
}
