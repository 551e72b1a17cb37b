package com.allara.latte.ec.data;

import java.util.List;

/**
 * Goods dictionary reply: dict holds the entries, each with the same fields.
 */
public class AddGoodsListModel {

    public List<AddGoodsListModel> dict;

    public String id;

    public String label;

    public String type;

    public String description;

    public String value;
}
