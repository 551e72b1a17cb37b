/*
 * Handles taps on the rows of a popup list and, depending on mode, either writes the chosen text
 * into a TextView or cancels an order with that text as the reason. type decides which row field
 * is read. For types 2 to 5 the row's ID is also stored in a static field of AddGoogsOneDelegate.
 * With mode "1" the text goes into the TextView and the popup closes; any other mode sends a
 * signed GET to the cancel endpoint. On success the popup closes, the delegate is popped and
 * CancelOrderEvent is posted; a ret of "0", an error or a failure shows a toast and closes the
 * popup.
 */
package com.allara.latte.ec.main.personal.order;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.main.personal.mygoods.AddGoogsOneDelegate;
import com.allara.latte.ec.main.personal.mygoods.GoodsCategoryKey;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ErrorCallback;
import com.allara.latte.net.callback.IFailure;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.popup.LattePopup;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderSelectPresenter extends com.chad.library.adapter.base.listener.SimpleClickListener {
    private final LatteDelegate delegate;
    private LattePopup popup;
    private TextView textView;
    /**
     * "1" fills textView; any other value cancels the order.
     */
    private String mode  ;
    /**
     * Fixed at construction, so every row of this popup cancels the same order.
     */
    private String orderId;
    /**
     * Chooses the row field read on click: "1" TITLE, "2" UNITNAME, "3" SPECNAME, "4" NAME, "5"
     * TEMPLATENAME. Any other value leaves result empty.
     */
    private String type;
    public OrderSelectPresenter(LatteDelegate delegate, TextView textView, LattePopup finalPopup, String mode, String orderId,
                                String type) {
        this.delegate = delegate;
        this.textView = textView;
        this.mode = mode;
        popup = finalPopup;
        this.orderId = orderId;
        this.type = type;
    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Rows are cast to MultipleItem; any other item type throws ClassCastException.
        MultipleItem multipleItem = (MultipleItem) baseQuickAdapter.getData().get(i);
        // Starts empty, so an unmatched type still produces a string, either as empty text or as
        // an empty reason.
        String result="";
        // equals is called on the field itself, so a null type throws NullPointerException; the
        // same holds for mode below.
        if(type.equals("1")){
             result = (String) multipleItem.get2(ItemField.TITLE);
        }else if(type.equals("2")){
             result = (String) multipleItem.get2(GoodsCategoryKey.UNITNAME);
            // The static ID fields are written before mode is checked, so they change in both
            // modes.
            AddGoogsOneDelegate.unitId = (String) multipleItem.get2(ItemField.ID);
        }else if(type.equals("3")){
             result = (String) multipleItem.get2(GoodsCategoryKey.SPECNAME);
            AddGoogsOneDelegate.specificationId = (String) multipleItem.get2(ItemField.ID);
        }else if(type.equals("4")){
             result = (String) multipleItem.get2(GoodsCategoryKey.NAME);
            AddGoogsOneDelegate.trademarkId = (String) multipleItem.get2(ItemField.ID);
        }else if(type.equals("5")){
             result = (String) multipleItem.get2(GoodsCategoryKey.TEMPLATENAME);
            AddGoogsOneDelegate.freightId = (String) multipleItem.get2(ItemField.ID);
        }
        if(mode.equals("1")){
            textView.setText(result);
            popup.dismiss();
        }else{
            cancelOrder(orderId, result);
        }
    }

    @Override
    public void onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {

    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {

    }

    @Override
    public void onItemChildLongClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {

    }

    public void cancelOrder(String orderId, String reason) {
        // LinkedHashMap keeps insertion order, so orderId comes before reason in the string that
        // is signed.
        Map map = new LinkedHashMap<>();
        map.put("orderId", orderId);
        map.put("reason", reason);
        // the sign is taken over the query string of the other parameters
        String sign = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(map)).toUpperCase();
        // sign is added only after it is computed, so it is not part of its own input but is
        // included in para.
        map.put("sign", sign);

        String para = com.allara.latte.ec.util.QueryStringBuilder.buildQueryString(map);
        RestClient.builder()
                .context(delegate.getContext())
                .url("order/app/cencel")
                .params("para",para)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Response is parsed with fastjson. If the body is not a JSON object,
                        // parseObject throws inside the callback.
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response);
                        String ret = jsonObject.getString("ret");
                        String msg = jsonObject.getString("msg");
                        // If ret is absent it is null and equals throws. Values other than "1" and
                        // "0" do nothing and leave the popup open.
                        if(ret.equals("1")){
                            Toast.makeText(delegate.getContext(),"取消订单成功",Toast.LENGTH_SHORT).show();
                            popup.dismiss();
                            // Pops the current delegate off the fragment stack after the popup
                            // closes; the posted event lets subscribers react to the cancellation.
                            delegate.getSupportDelegate().pop();
                            EventBus.getDefault().post(new CancelOrderEvent());
                        }else if(ret.equals("0")){
                            Toast.makeText(delegate.getContext(),msg,Toast.LENGTH_SHORT).show();
                            popup.dismiss();
                        }
                    }
                })
                .complete(new CompleteCallback() {
                    @Override
                    public void onComplete() {
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Shows the message passed with the error code, then closes the popup as
                        // on every other non-success path.
                        Toast.makeText(delegate.getContext(),msg,Toast.LENGTH_SHORT).show();
                        popup.dismiss();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        Toast.makeText(delegate.getContext(),"取消订单失败",Toast.LENGTH_SHORT).show();
                        popup.dismiss();
                    }
                })
                .delegate(delegate)
                .build()
                .get();
    }
}
