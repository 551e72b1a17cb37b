/*
 * Binds rows of view type 120 for a list of favourited goods. It keeps a multi-selection of goods
 * ids and lets each row add its goods to the shopping cart. The selection lives in one shared
 * string, selectedGoodsIds, as ids each followed by a comma. Every row's toggle listener appends
 * to or removes from it, and it also decides the background of the host's cart button.
 * convertMultiple rebuilds each row from that string and from editMode, so both show only once
 * rows are bound again. Each buy button signs its own parameters, posts them to the cart endpoint
 * and reports the server's answer in a toast.
 */
package com.allara.latte.ec.main.personal.mycollect;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.ec.R;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ErrorCallback;
import com.allara.latte.net.callback.IFailure;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.loader.LoaderStyle;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyCollectAdapter extends MultipleRecyclerAdapter {

    /**
     * Glide options shared by every row: cache both source and transformed images on disk, crop to
     * fill the view, and load without a fade animation.
     */
    private static final com.bumptech.glide.request.RequestOptions requestOptions2 =
            new com.bumptech.glide.request.RequestOptions()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .centerCrop()
                    .dontAnimate();

    /**
     * Sent as userId in every add-to-cart request from this adapter.
     */
    private String userId = null;
    /**
     * A button owned by the host screen, not by any row; every bind and every toggle restyles it
     * from the whole selection.
     */
    private Button cartButton = null;

    //显示checkbox
    boolean editMode = false;
    //保存选中的商品id
    public String selectedGoodsIds = "";

    /**
     * Type 120 is the only layout registered here, and it must match the ITEM_TYPE set by
     * MyCollectDataConverter; other types get only the base binding.
     */
    protected MyCollectAdapter(List<MultipleItem> data, String userId, Button cartButton) {
        super(data);
        this.userId = userId;
        this.cartButton = cartButton;
        addItemType(120, R.layout.item_mycollect_list);
    }

    /**
     * Runs on every bind, including recycled views, so all row state is set again from the item
     * and the shared fields, and both click listeners are replaced.
     */
    @Override
    protected void convertMultiple(final MultipleViewHolder holder, final MultipleItem item) {
        super.convertMultiple(holder, item);
        switch (holder.getItemViewType()) {
            case 120:

                final Button btnBuyItem = holder.getView(R.id.add_car_btn);
                final Button myCollectRb = holder.getView(R.id.my_collect_rb);

                // The checkbox follows editMode only at bind time; setEditMode alone does not
                // change rows already on screen.
                if (editMode) {
                    holder.getView(R.id.select_checkbox).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.select_checkbox).setVisibility(View.GONE);
                }
                holder.getView(R.id.my_collect_car).setVisibility(View.VISIBLE);

                // Commas on both sides make the id match whole: with selectedGoodsIds "12,7," the
                // text is ",12,7,", which does not contain ",2," for id 2 but does contain ",7,"
                // for id 7.
                final boolean initiallySelected = ("," + selectedGoodsIds).contains("," + String.valueOf((Object) item.getField(MyCollectItemKey.GOODS_ID)) + ",");
                myCollectRb.setBackground(mContext.getResources().getDrawable(initiallySelected ? R.color.icon_rb_selector_checked : R.color.icon_rb_selector_normal));
                Drawable shape_login_btn_style;
                // Because the cart button is shared, each bind resets it: pressed style while any
                // id is selected, normal style when the string is empty.
                shape_login_btn_style = mContext.getResources().getDrawable(selectedGoodsIds.equals("") ? R.drawable.shape_login_btn_style : R.drawable.shape_login_btn_padding_press);
                cartButton.setBackgroundDrawable(shape_login_btn_style);

                // Final copy so the buy listener below can read it.
                final String finalUserId = userId;
                myCollectRb.setOnClickListener(new View.OnClickListener() {
                    // The flag belongs to this listener and is seeded from the selection at bind
                    // time, so each click flips it without scanning the string again.
                    boolean selected = initiallySelected;

                    @Override
                    public void onClick(View view) {
                        if (!selected) {
                            // Appending the id and then a comma keeps the format: a selection of
                            // "7," becomes "7,12," when id 12 is picked.
                            selectedGoodsIds += (String.valueOf((Object) item.getField(MyCollectItemKey.GOODS_ID)));
                            selectedGoodsIds += ",";
                            myCollectRb.setBackground(mContext.getResources().getDrawable(R.color.icon_rb_selector_checked));
                            selected = true;
                            Drawable background = mContext.getResources().getDrawable(R.drawable.shape_login_btn_padding_press);
                            // The selection now holds at least one id, so the cart button takes
                            // its pressed style.
                            cartButton.setBackgroundDrawable(background);
                        } else {
                            com.blankj.utilcode.util.LogUtils.d("走了吗？");
                            myCollectRb.setBackground(mContext.getResources().getDrawable(R.color.icon_rb_selector_normal));
                            selected = false;
                            if (!selectedGoodsIds.equals("")) {
                                // split drops the trailing empty token, so "7,12," gives two
                                // entries and "7," gives one.
                                String[] s = selectedGoodsIds.split(",");
                                StringBuilder ids = new StringBuilder();
                                // A single entry clears the whole string without comparing it to
                                // this row's id.
                                if (s.length == 1) {
                                    selectedGoodsIds = "";
                                } else {
                                    String goodsId = String.valueOf((Object) item.getField(MyCollectItemKey.GOODS_ID));
                                    // keep the other selected ids, comma separated as when they were added
                                    for (int i = 0; i < s.length; i++) {
                                        // Every entry that differs from this row's id is kept:
                                        // removing 7 from "7,12," leaves "12,".
                                        if (!s[i].equals(goodsId)) ids.append(s[i]).append(",");
                                    }
                                    selectedGoodsIds = ids.toString();
                                }
                            }
                            // nothing selected any more: reset the cart button
                            if (selectedGoodsIds.equals("")) {
                                Drawable background = mContext.getResources().getDrawable(R.drawable.shape_login_btn_style);
                                cartButton.setBackgroundDrawable(background);
                            }
                        }
                    }
                });


                // These assignments rely on the value types the converter stored. GOODS_NUM must
                // hold an int and MINPRICE a double. shortOfStock must not be null, because it is
                // compared below.
                String goodsName = item.getField(MyCollectItemKey.GOODS_NAME);
                String imageUrl = item.getField(ItemField.IMAGE_URL);
                int goodsNum = item.getField(MyCollectItemKey.GOODS_NUM);
                String shortOfStock = item.getField(MyCollectItemKey.SHORTOFSTOCK);
                double shopPrice = item.getField(MyCollectItemKey.MINPRICE);
                String minSell = item.getField(MyCollectItemKey.MINSELL);

                // "0" marks low stock: the label gets its text here and is made visible below; any
                // other value hides it.
                if (shortOfStock.equals("0")) {
                    holder.setText(R.id.my_collect_state, "库存紧张");
                }
                // The goods-count view is always hidden; the sales volume is shown in the weight
                // view instead.
                holder.getView(R.id.my_goods_num).setVisibility(View.GONE);
                holder.setVisible(R.id.my_collect_state, shortOfStock.equals("0"));
                holder.setText(R.id.my_collect_item_title, goodsName);
                holder.setText(R.id.my_collect_weight, "成交量：" + goodsNum);
                String formatShopPrice = CommonUtils.formatPrice(shopPrice);
                holder.setText(R.id.my_collect_item_price, "¥" + formatShopPrice);

                // The item holds a relative image path, which is joined to IMAGE_BASE_URL before
                // loading.
                com.bumptech.glide.Glide.with(mContext)
                        .load(ApiConfig.IMAGE_BASE_URL + imageUrl)
                        .apply(requestOptions2)
                        .into((ImageView) holder.getView(R.id.my_collect_img));

                // Adds only this row's goods, in the quantity given by its minSell, whatever the
                // current selection is.
                btnBuyItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Read straight as a String here, while the selection code converts the
                        // same field with String.valueOf.
                        String goodsId = item.getField(MyCollectItemKey.GOODS_ID);

                        // A LinkedHashMap keeps insertion order, so the signed string and the sent
                        // string list userId, goodsId and goodsNum in the same fixed order.
                        Map<String, String> paramMap = new LinkedHashMap<>();
                        paramMap.put("userId", finalUserId);
                        paramMap.put("goodsId", goodsId);
                        paramMap.put("goodsNum", minSell);

                        // The sign is the upper-case MD5 of the query string of the three fields,
                        // computed before sign itself is added. The next line builds the string
                        // again, now ending with sign, and sends it as the single "para" field.
                        paramMap.put("sign", Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(paramMap)).toUpperCase());
                        String params = QueryStringBuilder.buildQueryString(paramMap);
                        String url = ApiConfig.BASE_URL + "api/shoppingCart/addToShoppingCart";
                        RestClient.builder()
                                .url(url)
                                .params("para",params)
                                .loader(mContext, LoaderStyle.BallBeatIndicator)
                                .success(new ISuccess() {
                                    @Override
                                    public void onSuccess(String response) {
                                        com.blankj.utilcode.util.LogUtils.d(TAG, "-->>" + response);

                                        // Both ret "1" and ret "0" show the server's msg. Any
                                        // other ret shows nothing. The response must contain ret,
                                        // or equals throws.
                                        com.alibaba.fastjson.JSONObject jo = com.alibaba.fastjson.JSON.parseObject(response);
                                        String ret = jo.getString("ret");
                                        String msg = jo.getString("msg");

                                         if (ret.equals("1")) {
                                            Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                                        } else if (ret.equals("0")) {
                                            Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                })
                                .failure(new IFailure() {
                                    // Failure and error callbacks show the same add-to-cart-failed
                                    // toast.
                                    @Override
                                    public void onFailure() {
                                        Toast.makeText(mContext, "加入购物车失败", Toast.LENGTH_SHORT).show();
                                    }
                                })
                                .error(new ErrorCallback() {
                                    @Override
                                    public void onError(int code, String msg) {
                                        Toast.makeText(mContext, "加入购物车失败", Toast.LENGTH_SHORT).show();
                                    }
                                })
                                .complete(new CompleteCallback() {
                                    @Override
                                    public void onComplete() {

                                    }
                                })
                                .build()
                                .post();
                    }
                });

            default:
                break;
        }
    }

    /**
     * Clears the selection string but neither the cart button nor the per-row selected flags; both
     * are brought back in line only when rows are bound again.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selectedGoodsIds = "";
    }
}
