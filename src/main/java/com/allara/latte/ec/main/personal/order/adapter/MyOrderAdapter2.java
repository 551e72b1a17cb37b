/*
 * Binds two kinds of rows in a personal order list and turns each order status into the buttons
 * and screens a user can reach from it. Parent order rows (type 30) show totals and a status
 * header, and host a nested RecyclerView of their goods whose clicks open the order comment
 * screen. Goods rows (type 50) show one item with weight, count and price and, by status, buttons
 * for refund, after-sale, buying again, reviewing or confirming receipt. Confirming receipt runs
 * showConfirmDialog, which stores the dialog in a field, then confirmReceive, which posts the
 * signed order id and on success dismisses that dialog, pops the current screen and posts a
 * CancelOrderEvent. All navigation goes through the hosting LatteDelegate.
 */
package com.allara.latte.ec.main.personal.order.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.MyOrderModel;
import com.allara.latte.ec.detail.OnlineDelegate;
import com.allara.latte.ec.detail.delegate.GoodDelegate;
import com.allara.latte.ec.main.personal.order.ApplyAfterSaleDelegate;
import com.allara.latte.ec.main.personal.order.ApplyRefundDelegate;
import com.allara.latte.ec.main.personal.order.CancelOrderEvent;
import com.allara.latte.ec.main.personal.order.GoodEvaluateSumbitDelegate;
import com.allara.latte.ec.main.personal.order.OrderCommentDelegate;
import com.allara.latte.ec.main.personal.order.OrderKey;
import com.allara.latte.ec.main.personal.order.converter.ImageDataConverter;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.ec.util.ScreenHelper;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ErrorCallback;
import com.allara.latte.net.callback.IFailure;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：我的定单
 */
public class MyOrderAdapter2 extends MultipleRecyclerAdapter {
    /**
     * Host screen; every button and nested-list click below starts a new delegate on its support
     * delegate, and a successful receipt confirmation pops it.
     */
    private LatteDelegate delegate;//fragment碎片跳转
    /**
     * Receipt confirmation dialog; each showConfirmDialog call creates a new one, and
     * confirmReceive or the cancel button dismisses it, so this holds only the most recently shown
     * dialog.
     */
    private Dialog confirmDialog;
    /**
     * Shared by every Glide load in this adapter: it caches images on disk, crops them to fill the
     * ImageView and shows them without a transition animation.
     */
    private static final RequestOptions imageOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .dontAnimate();
    String orderFrom;


    /**
     * Maps item type 30 to the parent order layout and 50 to the single goods layout;
     * convertMultiple switches on the same numbers, so a change here must be matched there.
     */
    public MyOrderAdapter2(List<MultipleItem> data, LatteDelegate delegate, String orderFrom) {
        super(data);
        this.delegate = delegate;
        this.orderFrom = orderFrom;
        addItemType(30, R.layout.item_order_list);
        addItemType(50, R.layout.item_myorder_list);
    }


    /**
     * 确认收货
     */
    private void confirmReceive(String subOrderId) {
        // LinkedHashMap keeps insertion order, so the query string lists orderId before sign.
        final Map<String, String> para = new LinkedHashMap<>();
        para.put("orderId", subOrderId);
        // The sign is computed from a query string built while the map holds only orderId, so it
        // covers just that value; it is the upper-cased result of Md5Utils.md5Upper.
        para.put("sign", Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(para)).toUpperCase());
        // Rebuilt after the sign was added, so this string carries both orderId and sign.
        String data = QueryStringBuilder.buildQueryString(para);
        // Posts to the receipt-confirm endpoint with the whole signed query string as the single
        // parameter para; the success callback decides the outcome from the ret field of the JSON
        // body.
        RestClient.builder()
                .context(mContext)
                .url("order/app/confirm/receiv")
                .params("para", data)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        com.blankj.utilcode.util.LogUtils.d(TAG, "-->>" + response);
                        // The body is parsed with fastjson and ret is read as a string and
                        // compared with "1" and "0"; any other value changes nothing on screen.
                        final com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response);
                        final String ret = jsonObject.getString("ret");
                        final String msg = jsonObject.getString("msg");
                        // ret 1 means success: the dialog is dismissed before the screen is
                        // popped, and CancelOrderEvent is posted afterwards so EventBus
                        // subscribers can react to the changed order.
                        if (ret.equals("1")) {
                            Toast.makeText(mContext, "确认收货成功", Toast.LENGTH_SHORT).show();
                            confirmDialog.dismiss();
                            delegate.getSupportDelegate().pop();
                            EventBus.getDefault().post(new CancelOrderEvent());
                        } else if (ret.equals("0")) {
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .complete(new CompleteCallback() {
                    @Override
                    public void onComplete() {
                    }
                })
                .error(new ErrorCallback() {
                    // Error and failure both show the same failure toast and leave the dialog
                    // open; only a ret 1 response dismisses it.
                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(mContext, "确认收货失败", Toast.LENGTH_SHORT).show();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        Toast.makeText(mContext, "确认收货失败", Toast.LENGTH_SHORT).show();
                    }
                })
                .build()
                .post();
    }

    /**
     * 确认收货弹窗
     */
    private void showConfirmDialog(String subOrderId) {
        // A new dialog is built on every call and stored in the field that confirmReceive later
        // dismisses; the sub-order id is captured by the confirm listener rather than stored.
        confirmDialog = new Dialog(mContext, R.style.NormalDialogStyle);
        final View dialogView = View.inflate(mContext, R.layout.delegate_dialog_layout, null);
        final TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
        final TextView cancel = (TextView) dialogView.findViewById(R.id.dialog_cancel_btn);
        final TextView confirml = (TextView) dialogView.findViewById(R.id.dialog_confirml_btn);
        title.setText("确认要收货吗？");
        confirmDialog.setContentView(dialogView);
        confirmDialog.setCanceledOnTouchOutside(true);
        // The content is at least 23% of the screen height; for a 1920-pixel-tall screen that is
        // 1920 * 0.23 = 441.6, which the int cast truncates to 441.
        dialogView.setMinimumHeight((int) (ScreenHelper.getInstance(mContext).getHeight() * 0.23f));
        final Window dialogWindow = confirmDialog.getWindow();
        final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Window width is 75% of the screen width, for example 810 px on a 1080-px-wide screen,
        // while the height wraps the content and the window is centred.
        lp.width = (int) (ScreenHelper.getInstance(mContext).getWidth() * 0.75f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        // The changed attributes only take effect once they are written back to the window.
        dialogWindow.setAttributes(lp);
        //自定义dialog
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only dismisses; no request is made.
                confirmDialog.dismiss();
            }
        });
        confirml.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the request but does not dismiss; the dialog closes only when the server
                // reports success.
                confirmReceive(subOrderId);
            }
        });
        confirmDialog.show();
    }

    /**
     * Binds one row by its view type after the base class has run: 30 fills a parent order row and
     * its nested goods list, 50 fills one goods row and its status buttons, and 40 loads a single
     * image; any other type gets only the base binding.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void convertMultiple(MultipleViewHolder holder, MultipleItem item) {
        super.convertMultiple(holder, item);
        final int itemType = holder.getItemViewType();
        switch (itemType) {
            case 30:
                //子商品列表
                final RecyclerView recyclerView = holder.getView(R.id.my_grid_image);
                final AppCompatTextView titleTv = holder.getView(R.id.order_title);
                final AppCompatTextView listTitleTv = holder.getView(R.id.tv_order_list_title);
                final AppCompatTextView listMoneyTv = holder.getView(R.id.myorder_total_money);
                final AppCompatTextView listTimeTv = holder.getView(R.id.tv_order_list_time);
                final AppCompatTextView totalNum = holder.getView(R.id.total_num);
                final AppCompatButton confirmBtn = holder.getView(R.id.confirm_btn);
                final AppCompatButton commentBtn = holder.getView(R.id.comment_btn);
                final AppCompatButton againBuyBtn = holder.getView(R.id.again_buy);
                // Every field is read as a string, and missing values are expected as the literal
                // text "null", which is why several checks below compare against that text.
                final String name = item.getField(ItemField.TITLE);
                final String time = item.getField(OrderKey.TIME);
                final String money = item.getField(OrderKey.PRICE);
                String imgUrl = item.getField(ItemField.IMAGE_URL);
                final String endtime = item.getField(OrderKey.ORDER_END_TIME);
                final String closetime = item.getField(OrderKey.ORDER_CLOSE_TIME);
                final String orderId = item.getField(OrderKey.ORDER_ID);//订单id
                final String typename = item.getField(OrderKey.PAY_WAY_NAME);//支付方式
                final String typeText = item.getField(OrderKey.ORDER_STATUS);//订单类型状态
                final String orderSource = item.getField(OrderKey.ORDER_SOURCE);//订单来源
                final String orderMoneyCount = item.getField(OrderKey.ORDER_MONEY_COUNT);//订单金额
                final String payableMoney = item.getField(OrderKey.PAYABLE_MONEY);//应付金额
                final String discountsMoney = item.getField(OrderKey.DISCOUNTS_MONEY);//优惠金额
                final String payMoney = item.getField(OrderKey.PAY_MONEY);//实付金额
                final String carriageMoney = item.getField(OrderKey.CARRIAGE_MONEY);//运费
                final String payDate = item.getField(OrderKey.PAY_DATE);//支付时间
                final String totalMyNum = item.getField(OrderKey.GOODS_NUM);//父订单列表有多少商品数量
                final String orderRemarks = item.getField(OrderKey.ORDER_REMARKS);//父订单备注
                final String subOrderId = item.getField(OrderKey.SUBORDERID);//子订单id
                // Defaults to vertical; statuses 0 and 2 switch it to horizontal when the order
                // holds more than one goods item.
                final LinearLayoutManager manager = new LinearLayoutManager(mContext);
                final String orderType = item.getField(OrderKey.ORDER_NUM);//订单号
                // Order status comes from ORDER_STATUS; the text "null" leaves it at 0, the
                // awaiting-payment state, and any other non-numeric text makes Integer.parseInt
                // throw.
                int type = 0;
                if (!typeText.equals("null")) {
                    type = Integer.parseInt(typeText);
                }
                com.blankj.utilcode.util.LogUtils.d("主订单id = " + type);
                final List<MultipleItem> data2;
                // ImageDataConverter receives the goods models and the status and returns the
                // items for the nested MyOrderAdapter, which is also given the status.
                final List<MyOrderModel.MyOrderModel1> data = item.getField(OrderKey.LIST);
                data2 = new ImageDataConverter(data, type).getItems();
                // A "null" price is shown as a dash, so the label reads ¥-, and the pay button
                // passes on this same replaced text.
                String priceString = money;
                if (priceString.equals("null")) {
                    priceString = "-";
                }
                listMoneyTv.setText("¥" + priceString);
                listTimeTv.setText("时间：" + time);
                totalNum.setText("共有" + totalMyNum + "件商品");
                // The order number label uses ItemField.ID, while the pay button and the nested
                // clicks use ORDER_NUM.
                holder.setText(R.id.order_num_id, "订单编号：" + item.getField(ItemField.ID));
                holder.setText(R.id.order_minus_money_tv, "¥" + discountsMoney);
                holder.setText(R.id.order_pay_money_tv, "¥" + payMoney);
                // Status decides the header title, which blocks are visible and what the action
                // button does; because holders are reused, a view that a case leaves alone keeps
                // its state from the previous bind.
                switch (type) {
                    // Awaiting payment: header and summary shown, and only the right button
                    // visible, acting as a pay button.
                    case 0://待支付
                        holder.getView(R.id.top_order_nar).setVisibility(View.VISIBLE);
                        holder.getView(R.id.top_order_nar_line).setVisibility(View.VISIBLE);
                        holder.getView(R.id.top_order_bottom_ry).setVisibility(View.VISIBLE);
                        holder.getView(R.id.top_order_bottom_line).setVisibility(View.VISIBLE);
                        titleTv.setText("等待付款");
                        holder.getView(R.id.bottom_line).setVisibility(View.GONE);
                        holder.getView(R.id.btn_jihe).setVisibility(View.GONE);
                        confirmBtn.setVisibility(View.VISIBLE);
                        confirmBtn.setText("去支付");
                        // Copied to a final local so the anonymous listener can capture it.
                        final String payPrice = priceString;
                        confirmBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens online payment with the order number and the displayed
                                // price text, which may be a dash.
                                delegate.getSupportDelegate().start(OnlineDelegate.newInstance(orderType, payPrice));
                            }
                        });
                        if (data.size() > 1) {
                            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        }
                        break;
                    // Status 1 clears the title and hides the summary area and all three buttons;
                    // the button texts are set, but the buttons stay hidden in this bind.
                    case 1://确认收货
                        titleTv.setText("");
                        holder.getView(R.id.top_order_bottom_ry).setVisibility(View.GONE);
                        holder.getView(R.id.top_order_bottom_line).setVisibility(View.GONE);
                        holder.getView(R.id.bottom_line).setVisibility(View.GONE);
                        holder.getView(R.id.comment_btn).setVisibility(View.GONE);
                        holder.getView(R.id.again_buy).setVisibility(View.GONE);
                        holder.getView(R.id.confirm_btn).setVisibility(View.GONE);
                        commentBtn.setText("查看物流");
                        againBuyBtn.setText("再次购买");
                        confirmBtn.setText("确认收货");
                        break;
                    // Cancelled: like awaiting payment, it shows the header and summary and may
                    // lay goods out horizontally, but all three buttons are hidden.
                    case 2://已取消
                        if (data.size() > 1) {
                            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        }
                        holder.getView(R.id.top_order_nar).setVisibility(View.VISIBLE);
                        holder.getView(R.id.top_order_nar_line).setVisibility(View.VISIBLE);
                        holder.getView(R.id.top_order_bottom_ry).setVisibility(View.VISIBLE);
                        holder.getView(R.id.top_order_bottom_line).setVisibility(View.VISIBLE);
                        titleTv.setText("已取消");
                        holder.getView(R.id.bottom_line).setVisibility(View.GONE);
                        holder.getView(R.id.confirm_btn).setVisibility(View.GONE);
                        holder.getView(R.id.comment_btn).setVisibility(View.GONE);
                        holder.getView(R.id.again_buy).setVisibility(View.GONE);
                        confirmBtn.setText("再次购买");
                        break;
                    // Status 3 clears the title and hides the summary area and all buttons,
                    // leaving no action on the parent row.
                    case 3:
                        titleTv.setText("");
                        holder.getView(R.id.top_order_bottom_ry).setVisibility(View.GONE);
                        holder.getView(R.id.top_order_bottom_line).setVisibility(View.GONE);
                        holder.getView(R.id.bottom_line).setVisibility(View.GONE);
                        holder.getView(R.id.comment_btn).setVisibility(View.GONE);
                        holder.getView(R.id.again_buy).setVisibility(View.GONE);
                        holder.getView(R.id.confirm_btn).setVisibility(View.GONE);
                        break;
                    // Any other status changes no visibility or title and keeps the vertical
                    // layout.
                    default:
                        break;
                }
                // A new layout manager and nested adapter are attached on every bind, replacing
                // those from the holder's previous order.
                recyclerView.setLayoutManager(manager);
                final MyOrderAdapter orderAdapter = new MyOrderAdapter(data2, type);
                recyclerView.setAdapter(orderAdapter);
                // Status as text, captured by the click listener below.
                final String typeString = String.valueOf(type);
                orderAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                        // Tapping a single-goods order, or any order with status 1 or 3, opens
                        // comments for the tapped goods item by its orderItemId with mode "1";
                        // otherwise comments open for the whole order by order number with mode
                        // "2". For example, on a status 0 order with three goods, tapping any item
                        // opens the order-level view.
                        if (data.size() == 1 || typeString.equals("1") || typeString.equals("3")) {
                            List<MultipleItem> dat = adapter.getData();
                            // In a nested item the LIST field holds that item's own goods model,
                            // whereas on the parent row LIST holds the whole list.
                            final MyOrderModel.MyOrderModel1 myData = (MyOrderModel.MyOrderModel1) dat.get(position).getField(OrderKey.LIST);
                            final String orderItemId = myData.orderItemId;
                            delegate.getSupportDelegate().start(OrderCommentDelegate.newInstance(typeString, orderItemId, "1"));
                        } else {
                            delegate.getSupportDelegate().start(OrderCommentDelegate.newInstance(typeString, orderType, "2"));
                        }
                    }
                });
                break;
            // Goods row: shows one item's title, weight, count, price and image, then picks its
            // buttons from the item's own status.
            case 50:
                final View lineView = holder.getView(R.id.item_myorder_line);
                final View layoutView = holder.getView(R.id.item_myorder_btn_ly);
                final AppCompatButton btn_left = holder.getView(R.id.comment_btn_myorder);
                final AppCompatButton btn_center = holder.getView(R.id.again_buy_myorder);
                final AppCompatButton btn_right = holder.getView(R.id.confirm_btn_myorder);
                final String title_name = item.getField(ItemField.TITLE);
                final String weightNum = item.getField(OrderKey.ORDER_WEIGHT);//重量
                final String num = item.getField(OrderKey.GOODS_NUM);
                final String price = item.getField(OrderKey.PRICE);
                final String img_url = item.getField(ItemField.IMAGE_URL);
                final String subOrderIdNext = item.getField(OrderKey.SUBORDERID);
                final String orderStatus = item.getField(OrderKey.ORDER_STATUS);//商品状态
                String gid = item.getField(ItemField.ID);
                final String goodsUnit = item.getField(OrderKey.GOODSUNIT);//单位
                final String returnFinish = item.getField(OrderKey.RETURN_FINISH);
                //订单商品是否已评论
                final String isDiscuss = item.getField(OrderKey.ISDISCUSS);
                // A "null" weight shows as 0 with no unit; otherwise the unit is appended, so
                // weight 2.5 with unit kg reads 2.5kg.
                if (weightNum.equals("null")) {
                    //重量
                    holder.setText(R.id.my_collect_num, "重量：0");
                } else {
                    holder.setText(R.id.my_collect_num, "重量：" + weightNum + goodsUnit);
                }
                //商品状态
                holder.getView(R.id.my_collect_state).setVisibility(View.GONE);
                holder.setText(R.id.my_collect_item_title, title_name);
                holder.setText(R.id.my_goods_num, "x" + num);
                holder.setText(R.id.my_collect_item_price, "¥" + price);
                // The goods image URL is the configured prefix joined with the IMAGE_URL value,
                // whereas type 40 loads its IMAGE_URL unchanged.
                final String url = ApiConfig.IMAGE_URL_PREFIX + img_url;
                final ImageView iv_goods_img = holder.getView(R.id.my_collect_img);
                Glide.with(mContext).load(url).apply(imageOptions).into(iv_goods_img);
                // An empty, null or "null" status becomes -1 and falls to the default branch,
                // which sets no buttons; other non-numeric text makes parseInt throw.
                int orderStatusUpdated = -1;
                if (!TextUtils.isEmpty(orderStatus) && !orderStatus.equals("null")) {
                    orderStatusUpdated = Integer.parseInt(orderStatus);
                }
                switch (orderStatusUpdated) {
                    // Status 0: the left button is INVISIBLE rather than GONE, so it still takes
                    // up layout space; the centre button opens a refund for this sub-order and the
                    // right one opens the goods page to buy again.
                    case 0:
                        lineView.setVisibility(View.VISIBLE);
                        layoutView.setVisibility(View.VISIBLE);
                        btn_left.setVisibility(View.INVISIBLE);
                        btn_center.setVisibility(View.VISIBLE);
                        btn_right.setVisibility(View.VISIBLE);
                        btn_center.setText("申请退款");
                        btn_right.setText("再次购买");
                        btn_center.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final ApplyRefundDelegate delegate2 = ApplyRefundDelegate.newInstance(subOrderIdNext);
                                delegate.getSupportDelegate().start(delegate2);
                            }
                        });
                        btn_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The goods id is read from the item at click time; GoodDelegate
                                // opens with it and "1", as every buy-again button in this method
                                // does.
                                String gid = item.getField(ItemField.ID);
                                GoodDelegate goodDelegate = GoodDelegate.newInstance(gid, "1");
                                delegate.getSupportDelegate().start(goodDelegate);
                            }
                        });
                        break;
                    // Status 1 shows all three buttons: after-sale (with 2 as its second
                    // argument), buy again, and confirm receipt, which opens the confirmation
                    // dialog for this sub-order.
                    case 1:
                        lineView.setVisibility(View.VISIBLE);
                        layoutView.setVisibility(View.VISIBLE);
                        btn_left.setVisibility(View.VISIBLE);
                        btn_center.setVisibility(View.VISIBLE);
                        btn_right.setVisibility(View.VISIBLE);
                        btn_left.setText("申请售后");
                        btn_center.setText("再次购买");
                        btn_right.setText("确认收货");
                        btn_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ApplyAfterSaleDelegate afterDelegate1 = ApplyAfterSaleDelegate.newInstance(subOrderIdNext, 2);
                                delegate.getSupportDelegate().start(afterDelegate1);
                            }
                        });
                        btn_center.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String gid = item.getField(ItemField.ID);
                                GoodDelegate goodDelegate = GoodDelegate.newInstance(gid, "1");
                                delegate.getSupportDelegate().start(goodDelegate);
                            }
                        });
                        btn_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //确认收货
                                showConfirmDialog(subOrderIdNext);
                            }
                        });
                        break;
                    // Status 2 hides the divider and button bar, then falls through into case 4 to
                    // hide the three buttons; status 4 alone hides only the buttons and leaves the
                    // divider and bar as they were.
                    case 2:
                        lineView.setVisibility(View.GONE);
                        layoutView.setVisibility(View.GONE);
                    case 4:
                        btn_left.setVisibility(View.GONE);
                        btn_center.setVisibility(View.GONE);
                        btn_right.setVisibility(View.GONE);
                        break;
                    // Status 6 first makes everything visible, then narrows the buttons by
                    // RETURN_FINISH and ISDISCUSS.
                    case 6:
                        lineView.setVisibility(View.VISIBLE);
                        layoutView.setVisibility(View.VISIBLE);
                        btn_left.setVisibility(View.VISIBLE);
                        btn_center.setVisibility(View.VISIBLE);
                        btn_right.setVisibility(View.VISIBLE);
                        // RETURN_FINISH values 0 and 1 both leave only the right buy-again button,
                        // with the other two invisible.
                        if (returnFinish.equals("0")) {
                            btn_left.setVisibility(View.INVISIBLE);
                            btn_center.setVisibility(View.INVISIBLE);
                            btn_right.setText("再次购买");
                            btn_right.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String gid = item.getField(ItemField.ID);
                                    GoodDelegate goodDelegate = GoodDelegate.newInstance(gid, "1");
                                    delegate.getSupportDelegate().start(goodDelegate);
                                }
                            });
                        } else if (returnFinish.equals("1")) {
                            btn_left.setVisibility(View.INVISIBLE);
                            btn_center.setVisibility(View.INVISIBLE);
                            btn_right.setText("再次购买");
                            btn_right.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String gid = item.getField(ItemField.ID);
                                    GoodDelegate goodDelegate = GoodDelegate.newInstance(gid, "1");
                                    delegate.getSupportDelegate().start(goodDelegate);
                                }
                            });
                        } else {
                            // Any other RETURN_FINISH value: an item already reviewed (ISDISCUSS
                            // 1) offers after-sale and buy again; otherwise all three show, as
                            // after-sale, buy again and review.
                            if (isDiscuss.equals("1")) {//已评论
                                btn_left.setVisibility(View.INVISIBLE);
                                btn_center.setText("申请售后");
                                btn_right.setText("再次购买");
                                btn_center.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ApplyAfterSaleDelegate afterDelegate = ApplyAfterSaleDelegate.newInstance(subOrderIdNext, 2);
                                        delegate.getSupportDelegate().start(afterDelegate);
                                    }
                                });
                                btn_right.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String gid = item.getField(ItemField.ID);
                                        GoodDelegate goodDelegate = GoodDelegate.newInstance(gid, "1");
                                        delegate.getSupportDelegate().start(goodDelegate);
                                    }
                                });
                            } else {//未评论
                                btn_left.setText("申请售后");
                                btn_center.setText("再次购买");
                                btn_right.setText("去评价");
                                btn_right.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The review screen receives the whole item along with the
                                        // sub-order id and its review flag.
                                        GoodEvaluateSumbitDelegate delegate1 = GoodEvaluateSumbitDelegate.newInstance(item, subOrderIdNext, isDiscuss);
                                        delegate.getSupportDelegate().start(delegate1);
                                    }
                                });
                                btn_left.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ApplyAfterSaleDelegate afterDelegate1 = ApplyAfterSaleDelegate.newInstance(subOrderIdNext, 2);
                                        delegate.getSupportDelegate().start(afterDelegate1);
                                    }
                                });
                                btn_center.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String gid = item.getField(ItemField.ID);
                                        GoodDelegate goodDelegate = GoodDelegate.newInstance(gid, "1");
                                        delegate.getSupportDelegate().start(goodDelegate);
                                    }
                                });
                            }
                        }
                        break;
                    // Other statuses, including -1, set no button visibility, text or listeners.
                    default:
                        break;
                }
                break;
            // Image-only row: loads IMAGE_URL as given, with no prefix, using the shared options.
            case 40:
                final ImageView imgGridView = holder.getView(R.id.imgGridView);
                String adImage = item.getField(ItemField.IMAGE_URL);
                Glide.with(mContext)
                        .load(adImage)
                        .apply(imageOptions)
                        .into(imgGridView);
                break;
        }
    }

}
