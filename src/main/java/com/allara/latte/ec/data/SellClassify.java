/*
 * Holds the state of a category goods query: paging, the current category, the goods found so far,
 * filter tag lists and the sort choice.
 */
package com.allara.latte.ec.data;

import java.util.ArrayList;

/**
 * <p>
 * Description:辅助商品分类的查询
 */
public class SellClassify extends Classify {

    /**
     * Each constant stores its own id, so reordering the constants keeps getId() stable. PRICE is
     * 2 here but 1 in SORT_FIELD.
     */
    public enum SORT_TYPE {
        CLASSIFY(0), SALES(1), PRICE(2), FILTRATE(3),INIT(4);
        private int mId;

        SORT_TYPE(int id) {
            mId = id;
        }

        public int getId() {
            return mId;
        }
    }

    public enum SORT_FIELD {
        SALES(0), PRICE(1);
        private int mId;

        SORT_FIELD(int sort) {
            mId = sort;
        }

        public int getId() {
            return mId;
        }
    }

    public int mPageCount;
    /**
     * Paging starts at 1, and the lists start empty rather than null, while mFiltrate, mCurrClass
     * and mSort stay null until set.
     */
    public int mPage = 1;
    public ArrayList<Goods> mGoodsList = new ArrayList<>();
    public ArrayList<FiltrateTag> mOriginTags = new ArrayList<>();
    public ArrayList<FiltrateTag> mBrandTags = new ArrayList<>();
    public ArrayList<FiltrateTag> mGoodsStatusTags = new ArrayList<>();
    public ArrayList<Classify> mSecondClassify = new ArrayList<>();
    public Filtrate mFiltrate;
    public int mlistOrder;
    public Classify mCurrClass;
    public SORT_FIELD mSort;
}
