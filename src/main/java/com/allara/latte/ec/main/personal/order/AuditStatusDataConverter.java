/*
 * Turns the JSON held by the provider into list rows for an order's status history, one row per
 * entry of statusMap. Each row carries the entry's formatted handle time and status text. The
 * entry at the last index gets item type 20 and every earlier entry gets type 10. The list is then
 * reversed, so the last JSON entry comes first. A null model or a null statusMap yields an empty
 * list.
 */
package com.allara.latte.ec.main.personal.order;

import com.google.gson.Gson;
import com.allara.latte.ec.data.AuditModel;
import com.allara.latte.ec.main.personal.message.field.MessageKey;
import com.allara.latte.ec.util.DateUtils;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;
import java.util.Collections;

public class AuditStatusDataConverter extends ItemDataProvider {
    @Override
    public ArrayList<MultipleItem> getItems() {
        final ArrayList<MultipleItem> dataList = new ArrayList<>();
        final AuditModel auditModel = new Gson().fromJson(getData(),AuditModel.class);
        // Gson returns null for empty input, so this check keeps the loop from dereferencing a
        // missing model.
        if(auditModel==null){
            return dataList;
        }
        if(auditModel.statusMap==null){
            return dataList;
        }
        for(int i = 0; i < auditModel.statusMap.size(); i++){
            AuditModel statusMap = auditModel.statusMap.get(i);
            // Only the final index is marked with type 20; an empty statusMap adds no rows at all.
            if(i==auditModel.statusMap.size() -1){
                dataList.add(MultipleItem.newBuilder()
                        .put(ItemField.ITEM_TYPE,20)
                        .put(ItemField.ID,i)
                        .put(MessageKey.ACITON_TIME, DateUtils.formatDateTime(statusMap.handleTime))
                        .put(MessageKey.ACTION_CONTENT,statusMap.orderStatus)
                        .build());
            }else{
                dataList.add(MultipleItem.newBuilder()
                        .put(ItemField.ITEM_TYPE,10)
                        .put(ItemField.ID,i)
                        .put(MessageKey.ACITON_TIME,DateUtils.formatDateTime(statusMap.handleTime))
                        .put(MessageKey.ACTION_CONTENT,statusMap.orderStatus)
                        .build());
            }
        }
        // Example: entries at indexes 0, 1, 2 get types 10, 10, 20 and IDs 0, 1, 2; after
        // reversing, the rows read index 2, 1, 0.
        Collections.reverse(dataList);
        return dataList;
    }
}
