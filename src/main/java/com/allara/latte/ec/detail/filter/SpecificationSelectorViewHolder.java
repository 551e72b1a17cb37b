/*
 * Drives a product specification popup. The minus and plus controls change the purchase quantity
 * and show the recomputed tiered price, and the add-to-cart control posts the quantity to the
 * shopping-cart API. The quantity is held in count and mirrored in the mGoodCount text. goodInfo,
 * params, popupWindow, priceFormat and delegate must be set before any click arrives.
 */
package com.allara.latte.ec.detail.filter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.ec.util.UserInfo;
import com.allara.latte.ec.data.BaseModel;
import com.allara.latte.ec.data.GoodInfoModel;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.popup.LattePopup;

import java.text.DecimalFormat;
import java.util.HashMap;

public class SpecificationSelectorViewHolder {

    @BindView(R.id.good_image)
    ImageView mGoodImage;
    @BindView(R.id.good_rmb_text)
    TextView mGoodRmbText;
    @BindView(R.id.good_price)
    TextView mGoodPrice;
    @BindView(R.id.good_coding)
    TextView mGoodCoding;
    @BindView(R.id.popwindow_close)
    IconTextView mPopwindowClose;
    @BindView(R.id.good_count_subtract)
    IconTextView mGoodCountSubtract;
    @BindView(R.id.good_count)
    EditText mGoodCount;
    @BindView(R.id.good_count_plus)
    IconTextView mGoodCountPlus;
    @BindView(R.id.good_info_repertory)
    TextView mGoodInfoRepertory;
    @BindView(R.id.good_numbers)
    TextView mGoodNumbers;

    private GoodInfoModel goodInfo;
    private int count;
    private String goodId;
    private HashMap<String, String> params;
    private LattePopup popupWindow;
    private DecimalFormat priceFormat;
    private LatteDelegate delegate;

    /**
     * Takes the unit price from goodInfo's interval list. Every entry except the last holds an
     * inclusive "low-high" range, and the first range that contains count wins. The last entry is
     * split on ">" and its second part acts as a lower bound. With ranges 1-9 and 10-49 and a last
     * entry ">50", a count of 20 stops at 10-49. A count of 60 matches no range and takes the last
     * entry's price. When nothing matches, the formatted 0.0 is returned.
     */
    private String calculatePrice() {

        float goodPrice = 0.0f;

        for (int i = 0; i < goodInfo.getIntervalPriceList().size(); i++){
            if (goodInfo.getIntervalPriceList().size() - 1 == i){
                String[] intervalArray = goodInfo.getIntervalPriceList().get(i).getInterval().split(">");
                if(count >= Integer.valueOf(intervalArray[1])){
                    goodPrice = goodInfo.getIntervalPriceList().get(i).getPrice();
                }
            }else {
                String[] intervalArray = goodInfo.getIntervalPriceList().get(i).getInterval().split("-");
                if(count >= Integer.valueOf(intervalArray[0]) && count <= Integer.valueOf(intervalArray[1])){
                    goodPrice = goodInfo.getIntervalPriceList().get(i).getPrice();
                    break;
                }
            }
        }

        return priceFormat.format(goodPrice);
    }

    /**
     * Reuses params for the request. The sign is computed over the query string of userId, goodsId
     * and goodsNum before "sign" itself is added. The whole string, sign included, is then sent as
     * the single "para" value.
     */
    private void addToCart() {
        params.clear();
        params.put("userId", UserInfo.getUserId());
        params.put("goodsId", goodId);
        params.put("goodsNum", String.valueOf(count));
        String sign = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)).toUpperCase();
        params.put("sign", sign);

        RestClient.builder()
                .url("api/shoppingCart/addToShoppingCart")
                .params("para", QueryStringBuilder.buildQueryString(params))
                .loader(delegate.getContext())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        popupWindow.dismiss();
                        com.blankj.utilcode.util.ToastUtils.showShort(new Gson().fromJson(response, BaseModel.class).isSuccess()?"添加购物车成功":"添加购物车失败,请重新添加");
                    }
                })
                .complete(new CompleteCallback() {
                    @Override
                    public void onComplete() {
                        popupWindow.dismiss();
                        com.blankj.utilcode.util.ToastUtils.showShort("添加购物车失败,请重新添加");
                    }
                }).build()
                .post();

    }

    @OnClick({R.id.popwindow_close, R.id.good_count_subtract,
            R.id.good_count, R.id.good_count_plus,
            R.id.good_info_add_cart})
    public void onViewClicked(View view) {

        if (view.getId() == R.id.popwindow_close) {
            popupWindow.dismiss();
        } else if (view.getId() == R.id.index_top_button) {

        } else if (view.getId() == R.id.good_count_subtract) {
            // The minimum check uses the stored count, and only then is the current text re-read;
            // non-numeric text makes Integer.valueOf throw NumberFormatException.
            if(count > Integer.valueOf(goodInfo.getGoods().getMinSell())){
                count = Integer.valueOf(mGoodCount.getText().toString());
                count = count - 1;
                // calculatePrice reads the count field, so count is updated before the price is
                // recomputed.
                mGoodPrice.setText(calculatePrice());
                mGoodCount.setText(String.valueOf(count));
            } else {
                com.blankj.utilcode.util.ToastUtils.showShort("最小起售数量为" + Integer.valueOf(goodInfo.getGoods().getMinSell()));
            }

        } else if (view.getId() == R.id.good_count_plus) {
            count = Integer.valueOf(mGoodCount.getText().toString());
            count = count + 1;
            mGoodPrice.setText(calculatePrice());
            mGoodCount.setText(String.valueOf(count));

        } else if (view.getId() == R.id.good_info_add_cart) {
            // Adding to cart happens only when count is at least the minimum sell quantity;
            // otherwise a toast asks for that quantity.
            if(count >= Integer.valueOf(goodInfo.getGoods().getMinSell()))
                addToCart();
            else
                com.blankj.utilcode.util.ToastUtils.showShort("请填写最小起售数量");
        }
    }
}
