/*
 * Turns an enterprise certification outcome into three list rows for a RecyclerView: a status row
 * with the action time, the raw status code and a status label, then two fixed text rows. The
 * delegate in this document builds its adapter from buildCertificationItems.
 */
package com.allara.latte.ec.main.personal.message.builder;

import com.allara.latte.ec.main.personal.message.field.MessageKey;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;

public class CertificationItemBuilder extends ItemDataProvider {
    @Override
    public ArrayList<MultipleItem> getItems() {
        // Returns null; rows for this screen come only from buildCertificationItems.
        return null;
    }

    public ArrayList<MultipleItem> buildCertificationItems(String actionTime, String approveStatus) {
        ArrayList<MultipleItem> items = new ArrayList<>();
        MultipleItem item0 = null;
        MultipleItem item1 = null;
        MultipleItem item2 = null;
        String approveType = "";

        // Only "0" and "1" get a label. Any other code, including an empty one, leaves approveType
        // empty, while the raw code still goes into ItemField.TYPE.
        if (approveStatus.equals("0")) {
            approveType = "已通过";
        } else if (approveStatus.equals("1")) {
            approveType = "未通过";
        }

        item0 = MultipleItem.newBuilder()
                .put(ItemField.ITEM_TYPE, 20)
                .put(MessageKey.ACITON_TIME, actionTime)
                .put(ItemField.TYPE, approveStatus)
                .put(MessageKey.ACTION_CONTENT, approveType)
                .build();
        items.add(item0);

        item1 = MultipleItem.newBuilder()
                .put(ItemField.ITEM_TYPE, 10)
                .put(MessageKey.ACTION_CONTENT, "平台已审查企业认证资料")
                .build();
        items.add(item1);

        item2 = MultipleItem.newBuilder()
                .put(ItemField.ITEM_TYPE, 10)
                .put(MessageKey.ACTION_CONTENT, "企业认证资料已提交")
                .build();
        items.add(item2);

        return items;
    }
}
