/*
 * Screen where the user rates one ordered item and writes an optional review. newInstance packs
 * the order item, sub-order id and type into fragment arguments, and onCreate reads them back.
 * onBindView fills the product summary from the item's fields and copies each rating change into
 * goodsScore. The header's right-hand submit action checks that a score was given, then posts the
 * signed parameters. On success it returns to OrderListDelegate; on failure it shows the server's
 * message.
 */
package com.allara.latte.ec.main.personal.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.base.android.util.ToastUtil;
import com.google.gson.Gson;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.BaseModel;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.ec.util.UserInfo;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.recycler.ItemField;
import com.allara.latte.ui.recycler.MultipleItem;
import com.allara.latte.ui.widget.Header;

import java.util.HashMap;

public class GoodEvaluateSumbitDelegate extends LatteDelegate {


    @BindView(R2.id.header)
    Header mHeader;
    @BindView(R2.id.my_collect_img)
    ImageView myCollectImg;
    @BindView(R2.id.my_collect_item_title)
    TextView myCollectItemTitle;
    @BindView(R2.id.my_collect_num)
    TextView myCollectNum;
    @BindView(R2.id.my_collect_state)
    TextView myCollectState;
    @BindView(R2.id.my_collect_item_price)
    TextView myCollectItemPrice;
    @BindView(R2.id.goods_number)
    TextView goodsNumber;
    @BindView(R2.id.evaluate_rating_bar)
    AppCompatRatingBar evaluateRatingBar;
    @BindView(R2.id.evaluate_reason)
    EditText evaluateReason;
    @BindView(R2.id.person_upload_business_license)
    ImageView personUploadBusinessLicense;
    /**
     * Comes from the arguments; onBindView reads several fields from it, so the fragment must be
     * created through newInstance with a non-null item.
     */
    private MultipleItem orderInfo;
    /**
     * Sent as orderId on submit; stays empty if no arguments were supplied.
     */
    private String subOrderId = "";
    /**
     * Whole stars taken from the rating bar; 0 means no rating yet and blocks submission.
     */
    private int goodsScore = 0;
    private String type;

    /**
     * Reused across submits and cleared each time, so keys from an earlier attempt, such as the
     * old sign, are not sent again.
     */
    private HashMap<String, String> params = new HashMap<>();


    /**
     * Returns a new fragment whose arguments hold the order item as a Serializable plus two
     * strings, which onCreate reads back.
     */
    public static GoodEvaluateSumbitDelegate newInstance(final MultipleItem orderInfo, String subOrderId, String type) {
        Bundle args = new Bundle();
        args.putSerializable("orderInfo", orderInfo);
        args.putString("sub_order_id", subOrderId);
        args.putString("type", type);
        GoodEvaluateSumbitDelegate fragment = new GoodEvaluateSumbitDelegate();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_good_evaluate_submit;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, orderInfo stays null and the strings keep their defaults.
        if (getArguments() != null) {
            orderInfo = (MultipleItem) getArguments().getSerializable("orderInfo");
            subOrderId = getArguments().getString("sub_order_id", "");
            type = getArguments().getString("type", "");
        }
    }

    private void initHeader(Header header) {
        header.addCenterText("商品评价", R.color.holo_title_dark, null);
        header.setLeftIconText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard tied to the review box before leaving, so it does not
                // stay open on the previous screen.
                CommonUtils.hideKeyboard(getActivity(), evaluateReason);
                getHostActivity().onBackPressed();
            }
        });
        header.addRightTextWithClick("提交", R.color.hole_title_lignt,
                14, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The request is sent only after validation passes; otherwise the toast
                        // from isInputValid is the only feedback.
                        if (isInputValid()) {
                            submitEvaluate();
                        }
                    }
                });
    }

    /**
     * Only the score is checked, so an empty review still passes; a score of 0 shows a toast and
     * returns false.
     */
    private boolean isInputValid() {
        String finalEvaluate = evaluateReason.getText().toString().trim();
        if (goodsScore <= 0) {
            ToastUtil.show("请输入商品评分");
            return false;
        }
        return true;
    }

    private void submitEvaluate() {
        CommonUtils.hideKeyboard(GoodEvaluateSumbitDelegate.this.getActivity(), evaluateReason);
        // Rebuilds all four business parameters from scratch on every submit.
        params.clear();
        params.put("orderId", subOrderId);
        params.put("userId", UserInfo.getUserId());
        params.put("appraContent", evaluateReason.getText().toString().trim());
        params.put("goodsScore", String.valueOf(goodsScore));
        // Sign the request parameters
        String sign = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)).toUpperCase();
        // The sign is the uppercased MD5 of the query string of the four parameters, computed
        // before sign itself is added, so it never covers itself; the whole map, sign included, is
        // then serialised again and sent as the single para value.
        params.put("sign", sign);
        RestClient.builder()
                .context(getContext())
                .url("api/appraises/saveGoodsEvlauteApi")
                .params("para", QueryStringBuilder.buildQueryString(params))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        // Parses the response into BaseModel; isSuccess() decides between the
                        // success path and showing msg.
                        final BaseModel model = new Gson().fromJson(response, BaseModel.class);

                        if (model.isSuccess()) {
                            ToastUtil.show("评价成功");
                            // Returns to OrderListDelegate on the back stack instead of a single
                            // step back.
                            getSupportDelegate().popTo(OrderListDelegate.class, false);
                        } else {
                            ToastUtil.show(model.msg);
                        }
                    }
                }).delegate(this).build().post();
    }


    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initHeader(mHeader);
        myCollectItemTitle.setText(orderInfo.getField(ItemField.TITLE).toString());
        // Concatenates weight and unit with no separator; for example, weight 2.5 and unit kg show
        // as 重量：2.5kg.
        myCollectNum.setText("重量：" + orderInfo.getField(OrderKey.ORDER_WEIGHT).toString() + orderInfo.getField(OrderKey.GOODSUNIT));
        myCollectItemPrice.setText(orderInfo.getField(OrderKey.PRICE).toString());
        // Prefixes the quantity with x, so 3 shows as x3.
        goodsNumber.setText("x" + orderInfo.getField(OrderKey.GOODS_NUM).toString());
        // The item's image path is relative and is appended to imageBaseUrl; the placeholder shows
        // while loading or on failure.
        CommonUtils.loadImage(getHostActivity(), myCollectImg, ApiConfig.imageBaseUrl + orderInfo.getField(ItemField.IMAGE_URL),
                R.drawable.square_placeholder);
        evaluateRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The cast truncates, so 3.5 stars becomes 3 and 0.5 becomes 0, which fails
                // validation.
                goodsScore = (int) v;
            }
        });
    }
}
