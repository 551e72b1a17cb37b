/*
 * Shows the read-only detail of one evaluation for one order. newInstance stores the order id in
 * the fragment arguments. onBindView sets up the title bar and then calls requestEvaluation, which
 * signs the user and order ids, sends them and fills the bound views from the JSON reply. The
 * ButterKnife fields below are bound before onBindView runs. Each text or rating is set only when
 * the reply carries a non-empty or non-zero value, so the others keep their layout defaults.
 */
package com.allara.latte.ec.main.personal.mysell;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.eventbus.MyEvaluationBean;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfileDao;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.widget.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class MyEvaluationDelegate extends LatteDelegate {

    /**
     * Shared by the goods picture and the buyer avatar: Glide caches both source and resized
     * images on disk, skips the fade, center-crops to the view and shows the default avatar
     * drawable until loading ends.
     */
    private static final RequestOptions avatarOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
            .centerCrop()
            .placeholder(R.drawable.mine_default_avatar);

    /**
     * These fields are package-private because MyEvaluationDelegate_ViewBinding assigns them
     * directly in its constructor and clears them in unbind; they are null before binding and
     * after unbinding.
     */
    @BindView(R.id.header)
    Header mHeader;
    @BindView(R.id.padding_view)
    View mPaddingView;
    @BindView(R.id.my_collect_img)
    ImageView myCollectImg;
    @BindView(R.id.my_collect_item_title)
    TextView myCollectItemTitle;
    @BindView(R.id.my_collect_state)
    TextView myCollectState;
    @BindView(R.id.text_rmb)
    TextView textRmb;
    @BindView(R.id.my_collect_item_price)
    TextView myCollectItemPrice;
    @BindView(R.id.my_collect_item_right)
    LinearLayoutCompat myCollectItemRight;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.person_image)
    CircleImageView personImage;
    @BindView(R.id.person_nickname)
    TextView personNickname;
    @BindView(R.id.evaluate_rating_bar)
    AppCompatRatingBar evaluateRatingBar;
    @BindView(R.id.good_evaluate_create_time)
    TextView goodEvaluateCreateTime;
    @BindView(R.id.good_evaluate_content)
    TextView goodEvaluateContent;
    @BindView(R.id.buy_time_tv)
    TextView buyTimeTv;

    private UserProfileDao userProfileDao;

    /**
     * The "OrderId" key must match the one read in requestEvaluation; a fragment built with the
     * bare constructor has no arguments, so getArguments() there returns null and the request
     * throws.
     */
    public static MyEvaluationDelegate newInstance(String orderId){

        final Bundle args = new Bundle();
        args.putString("OrderId",orderId);

        final MyEvaluationDelegate fragment = new MyEvaluationDelegate();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Treats date as milliseconds since the epoch and formats it with the device's default time
     * zone and locale, e.g. 86400000 gives "1970-01-02" in a UTC zone; a new SimpleDateFormat is
     * made per call because that class is not thread-safe.
     */
    public static String formatDate(long date){

        String sformat="yyyy-MM-dd";
        SimpleDateFormat sdf=new SimpleDateFormat(sformat);
        return sdf.format(new Date(date));
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_my_evaluation;
    }

    @Override
    public void onBindView(@Nullable Bundle saveInstanceState, @NonNull View rootView) {

        // Runs before the header and request, so the DAO is in place before any network reply
        // arrives.
        userProfileDao = DatabaseManager.getInstance().getUserProfileDao();
        // The header is set up before the request so the back button works while the reply is
        // still pending.
        initHeader(mHeader);
        requestEvaluation();
    }

    /**
     * The back icon hands control to the host activity's back handling, which acts like the system
     * back key for this fragment.
     */
    private void initHeader(Header header) {
        header.addCenterText("查看评价", R.color.holo_title_dark, null);
        header.setLeftIconText(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MyEvaluationDelegate.this.getHostActivity().onBackPressed();
                    }
                });
    }


    // 根据条件获取数据
    public void requestEvaluation() {

        // LinkedHashMap keeps insertion order, so the signed string lists userId then orderId, and
        // the final para string has sign appended after them.
        String orderId = getArguments().getString("OrderId");
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", CommonUtils.getUserId());
        map.put("orderId", orderId);

        // signature over the parameters added so far
        String signStr = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(map)).toUpperCase();
        map.put("sign",signStr);
        // Rebuilt after sign is added, so the server receives both ids plus their signature packed
        // into the single "para" parameter.
        String para = QueryStringBuilder.buildQueryString(map);
        RestClient.builder()
                .url("api/appraises/goodsEvaluateDetail")
                .context(getContext())
                .params("para", para)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Any failure in here, such as malformed JSON or a missing detailAppraises
                        // object, is caught and printed; views filled before the failure keep
                        // their new values and the rest keep their layout defaults.
                        try {
                            MyEvaluationBean bean = new Gson().fromJson(response, MyEvaluationBean.class);

                            String goodPic = bean.getDetailAppraises().getGoodPic();
                            if (goodPic != null) {
                                Glide.with(getContext())
                                        .load(ApiConfig.IMAGE_BASE_URL + goodPic)
                                        .apply(avatarOptions)
                                        .into(myCollectImg);
                            }
                            MyEvaluationBean.DetailAppraisesBean detailAppraisesBean = bean.getDetailAppraises();
                            bean.getSupGoodAppraisesReplay();

                            if (!TextUtils.isEmpty(detailAppraisesBean.getGoodName())) {
                                myCollectItemTitle.setText(detailAppraisesBean.getGoodName());
                            }
                            if (!TextUtils.isEmpty(detailAppraisesBean.getGoodWeight())) {
                                myCollectState.setText("重量:"+detailAppraisesBean.getGoodWeight() + detailAppraisesBean.getGoodUnit());
                            }

                            // Money is checked for null rather than emptiness and turned into text
                            // by concatenating it with "".
                            if (detailAppraisesBean.getGoodsMoney() != null) {
                                myCollectItemPrice.setText(detailAppraisesBean.getGoodsMoney() + "");
                            }

                            if (!TextUtils.isEmpty(detailAppraisesBean.getGoodBuynum())) {
                                tvNumber.setText("x" + detailAppraisesBean.getGoodBuynum());
                            }
                            Glide.with(getContext())
                                    .load(ApiConfig.IMAGE_BASE_URL + detailAppraisesBean.getUserHead())
                                    .apply(avatarOptions)
                                    .into(personImage);
                            if (!TextUtils.isEmpty(detailAppraisesBean.getUserName())){
                                personNickname.setText(detailAppraisesBean.getUserName());
                            }

                            // A zero score or date is treated as absent: the bar keeps its layout
                            // rating and the date texts stay as laid out, so the epoch date is
                            // never shown.
                            if (detailAppraisesBean.getGoodsScore() !=0){
                                evaluateRatingBar.setRating(detailAppraisesBean.getGoodsScore());
                            }

                            if (detailAppraisesBean.getCreateDate()!=0){
                                goodEvaluateCreateTime.setText(MyEvaluationDelegate.formatDate(detailAppraisesBean.getCreateDate()));
                            }

                            if (!TextUtils.isEmpty(detailAppraisesBean.getAppraContent())){
                                goodEvaluateContent.setText(detailAppraisesBean.getAppraContent());
                            }

                            // Formatted like the creation date, e.g. a buy date of 86400000 shows
                            // as "购买日期：1970-01-02" in a UTC zone.
                            if (detailAppraisesBean.getBuyDate()!=0){
                                buyTimeTv.setText("购买日期："+MyEvaluationDelegate.formatDate(detailAppraisesBean.getBuyDate()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })
                .delegate(this)
                .build()
                .execute();
    }

}
