/*
 * Builds the order-tracking timeline rows without reading getData(). It fills ten
 * MessageProgressBean entries with fixed times and texts, gives each a row type by its position,
 * then reverses the list. The last entry becomes type 64 and the one before it type 66, the row
 * with the evaluate button in OrderTrackingAdapter. The first entry becomes type 63 and the rest
 * type 65.
 */
package com.allara.latte.ec.main.personal.order.converter;

import com.allara.latte.ec.data.MessageProgressBean;
import com.allara.latte.ec.data.SellClassify;
import com.allara.latte.ec.main.personal.message.field.MessageKey;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderTrackingDataConverter extends ItemDataProvider {

    @Override
    public ArrayList<MultipleItem> getItems() {
        final ArrayList<MultipleItem> rows = new ArrayList<>();
        List<MessageProgressBean> item = new ArrayList<>();
        final SellClassify content = new SellClassify();
        content.mName = "测试";
        // Ten entries share the same values; the loop below reads only mTime and, for type-65
        // rows, mContent.
        for (int i = 0; i < 10; i++) {
            MessageProgressBean messageProgressBean = new MessageProgressBean();
            messageProgressBean.mTime = "2018.3.1413:27:27";
            messageProgressBean.mContent = "你的订单【123456789】已到达呼和浩特";
            messageProgressBean.mActionTime = "2018.3.1413:27:27";
            messageProgressBean.mActionContent = "感谢您的支持，系统将为您提供最优质的商品";
            item.add(messageProgressBean);
        }

        MessageProgressBean messageProgressBean = new MessageProgressBean();
        for (int i = 0; i < item.size(); i++) {
            messageProgressBean = item.get(i);
            MultipleItem data2 = null;
            // The order of these checks matters. With ten entries, i=9 gives 64, i=8 gives 66, i=0
            // gives 63, and i=1 through 7 give 65. With a single entry, i=0 hits this first branch
            // and becomes 64, not 63. With two entries, i=0 becomes 66.
            if (i == item.size() - 1) {
                data2 = MultipleItem.newBuilder()
                        .put(ItemField.ITEM_TYPE, 64)
                        .put(ItemField.ID, i)
                        .put(MessageKey.ACITON_TIME, messageProgressBean.mTime)
                        .put(MessageKey.ACTION_CONTENT, "感谢您的支持，欢迎下次进行选购")
                        .build();
            } else if (i == item.size() - 2) {
                data2 = MultipleItem.newBuilder()
                        .put(ItemField.ITEM_TYPE, 66)
                        .put(ItemField.ID, i)
                        .put(MessageKey.ACITON_TIME, messageProgressBean.mTime)
                        .put(MessageKey.ACTION_CONTENT, "请您对订单进行评价")
                        .build();
            } else if (i == 0) {
                data2 = MultipleItem.newBuilder()
                        .put(ItemField.ITEM_TYPE, 63)
                        .put(ItemField.ID, i)
                        .put(MessageKey.ACITON_TIME, messageProgressBean.mTime)
                        .put(MessageKey.ACTION_CONTENT, "感谢您的支持，系统将为您提供最优质的商品")
                        .build();
            } else {
                data2 = MultipleItem.newBuilder()
                        .put(ItemField.ITEM_TYPE, 65)
                        .put(ItemField.ID, i)
                        .put(MessageKey.ACITON_TIME, messageProgressBean.mTime)
                        .put(MessageKey.ACTION_CONTENT, messageProgressBean.mContent)
                        .build();
            }
            rows.add(data2);
        }
        // After reversing, the list shown starts with the row built for index 9 (type 64) and ends
        // with the row for index 0 (type 63).
        Collections.reverse(rows);
        return rows;
    }

}
