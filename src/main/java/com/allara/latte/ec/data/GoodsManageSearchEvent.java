/*
 * Carries one search keyword, set at construction, in a public field.
 */
package com.allara.latte.ec.data;

public class GoodsManageSearchEvent {
    public String mKeyword;

    public GoodsManageSearchEvent(String keyword) {
        this.mKeyword = keyword;
    }
}
