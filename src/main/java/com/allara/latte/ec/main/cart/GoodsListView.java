package com.allara.latte.ec.main.cart;

import com.allara.latte.ec.data.Goods;

import java.util.ArrayList;

/**
 * 商品list信息回调
 */
public interface GoodsListView {
    /**
     * 回调商品列表信息
     *
     * @param data 商品列表
     */
    void showGoods(ArrayList<Goods> data);
}
