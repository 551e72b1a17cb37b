/*
 * Parses one JSON response into the rows of a message list page, with pageClass choosing the
 * branch and the row shape. The same JSON is decoded into four bean types up front, and each
 * switch branch reads only the bean for its page. Every row is a MultipleItem tagged with an
 * ITEM_TYPE value plus the fields that page shows. An unknown page class yields a single empty
 * item.
 */
package com.allara.latte.ec.main.personal.message.builder;

import com.google.gson.Gson;
import com.allara.latte.ec.data.MoneyOffModel;
import com.allara.latte.ec.data.GoodMessageBean;
import com.allara.latte.ec.data.LeaveBean;
import com.allara.latte.ec.data.SystemBean;
import com.allara.latte.ec.main.personal.discounts.DiscountField;
import com.allara.latte.ec.util.DateUtils;
import com.allara.latte.ui.recycler.ItemDataProvider;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.ArrayList;

public class MessageListBuilder extends ItemDataProvider {
    @Override
    public ArrayList<MultipleItem> getItems() {
        // Returns null; callers get rows through buildListItems, which needs both the JSON and the
        // page class.
        return null;
    }

    public ArrayList<MultipleItem> buildListItems(String json, int pageClass) {
        ArrayList<MultipleItem> items = null;
        MoneyOffModel discountsBean = null;
        // Gson fills only the fields of each class whose names match the JSON, so decoding the
        // same text four ways leaves each bean holding its own page's data. A null or empty json
        // string makes fromJson return null.
        SystemBean systemBean = new Gson().fromJson(json, SystemBean.class);
        GoodMessageBean goodMessageBean = new Gson().fromJson(json, GoodMessageBean.class);
        discountsBean = new Gson().fromJson(json, MoneyOffModel.class);
        LeaveBean leaveBean = new Gson().fromJson(json, LeaveBean.class);
        items = new ArrayList<>();
        MultipleItem multipleItem = null;

        switch (pageClass) {
            // system notices
            case 3:
                if (systemBean != null) {
                    // An empty data list produces an empty result rather than a placeholder row.
                    final int SIZE = systemBean.getDataList().size();

                    if (SIZE == 0) {
                        items.clear();
                    } else {
                        for (int i = 0; i < SIZE; i++) {
                            // The send time goes through Long.valueOf and reaches
                            // DateUtils.formatDateTime unscaled, unlike in the goods-message
                            // branch.
                            multipleItem = MultipleItem.newBuilder()
                                    .put(ItemField.ITEM_TYPE, 30)
                                    .put(ItemField.TITLE, systemBean.getDataList().get(i).getNoticeTitle())
                                    .put(ItemField.TIME, DateUtils.formatDateTime(Long.valueOf(systemBean.getDataList().get(i).getSendtime())))
                                    .put(ItemField.TEXT, systemBean.getDataList().get(i).getNoticeContent())
                                    .put(ItemField.IMAGE_URL, systemBean.getDataList().get(i).getPicUrl())
                                    .build();
                            items.add(multipleItem);
                        }
                    }
                }
                break;

            // discount activity
            case 1:
                // Only the first entry of the activity's term list is shown, and an empty term
                // list makes get(0) throw IndexOutOfBoundsException. The time cell joins the
                // formatted start and end dates with a dash, giving "start—end".
                if (discountsBean.getSupCutActivity() != null) {
                    multipleItem = MultipleItem.newBuilder()
                            .put(ItemField.ITEM_TYPE, 50)
                            .put(DiscountField.DISCOUNT_CONTENT_ONE, discountsBean.getSupCutActivity().getTerm().get(0).getActivity1())
                            .put(DiscountField.DISCOUNT_CONTENT_TWO, discountsBean.getSupCutActivity().getTerm().get(0).getActivity2())
                            .put(DiscountField.DISCOUNT_TIME, DateUtils.formatDate(Long.valueOf(discountsBean.getSupCutActivity().getStartTime())) + "—" +
                                    DateUtils.formatDate(Long.valueOf(discountsBean.getSupCutActivity().getEndTime())))
                            .build();

                    items.add(multipleItem);
                }
                break;

            // goods messages
            case 0:
                if (goodMessageBean != null) {
                    final int SIZE = goodMessageBean.getDataList().size();

                    if (SIZE == 0) {
                        items.clear();
                    } else {
                        for (int i = 0; i < SIZE; i++) {
                            // The send time is multiplied by 1000 before formatting, so a value of
                            // 1,500,000,000 reaches DateUtils.formatDateTime as 1,500,000,000,000.
                            // Each row also carries the message type, model id and order item id
                            // alongside the display text.
                            multipleItem = MultipleItem.newBuilder()
                                    .put(ItemField.ITEM_TYPE, 40)
                                    .put(ItemField.TITLE, goodMessageBean.getDataList().get(i).getNoticeTitle())
                                    .put(ItemField.TIME, DateUtils.formatDateTime(Long.valueOf(goodMessageBean.getDataList().get(i).getSendtime() * 1000)))
                                    .put(ItemField.TEXT, goodMessageBean.getDataList().get(i).getNoticeContent())
                                    .put(ItemField.TYPE, goodMessageBean.getDataList().get(i).getType())
                                    .put(ItemField.ID, goodMessageBean.getDataList().get(i).getModelId())
                                    .put(ItemField.ORDER_ITEM_ID, goodMessageBean.getDataList().get(i).getOrderItemId())
                                    .put(ItemField.IMAGE_URL, goodMessageBean.getDataList().get(i).getPicUrl())
                                    .build();
                            items.add(multipleItem);
                        }
                    }
                }
                break;


            // left messages
            case 2:
                if (leaveBean.getMyLeaveMsg() != null) {
                    final int SIZE = leaveBean.getMyLeaveMsg().size();

                    for (int i = 0; i < SIZE; i++) {
                        String state = "";
                        // A contact-check value of "0" gets the unprocessed label and every other
                        // value gets the processed one; the raw value is also stored under
                        // ItemField.TYPE.
                        if (leaveBean.getMyLeaveMsg().get(i).getContactCheck().equals("0")) {
                            state = "未处理";
                        } else {
                            state = "已处理";
                        }
                        // ID is the row's index in the leave-message list, so the first message
                        // gets 0.
                        multipleItem = MultipleItem.newBuilder()
                                .put(ItemField.ITEM_TYPE, 60)
                                .put(ItemField.ID, i)
                                .put(ItemField.TITLE, leaveBean.getMyLeaveMsg().get(i).getContactType())
                                .put(ItemField.TIME, leaveBean.getMyLeaveMsg().get(i).getContactCheckTime())
                                .put(ItemField.STATE, state)
                                .put(ItemField.TYPE, leaveBean.getMyLeaveMsg().get(i).getContactCheck())
                                .build();
                        items.add(multipleItem);
                    }
                }
                break;

            default:
                // Any other pageClass returns a one-element list whose item has no fields set.
                items.add(MultipleItem.newBuilder().build());
                break;
        }

        return items;
    }
}
