/*
 * Shows the audit result for one goods item. The id passed through newInstance is signed and
 * posted to "api/good/getAuditInfo", and Gson maps the JSON reply onto GoodsExamineBean to fill
 * the name, number, picture, date, status and reason views. The parameters are built as a query
 * string and MD5-signed, and the sign is appended before the whole string is sent under the single
 * "para" field. Status "2" shows an approved header; any other non-empty status shows a rejection
 * header and reason.
 */
package com.allara.latte.ec.main.personal.mygoods;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.GoodsExamineBean;
import com.allara.latte.ec.util.DateUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;

import java.util.LinkedHashMap;
import java.util.Map;

public class GoodToExamineDelegate extends LatteDelegate {
  @BindView(R2.id.good_img)
  ImageView goodImg;
  @BindView(R2.id.goods_name)
  TextView goodsName;
  @BindView(R2.id.goods_code)
  TextView goodsCode;
  @BindView(R2.id.show_time)
  TextView showTime;
  @BindView(R2.id.tv_reason)
  TextView tvReason;
  @BindView(R2.id.title3)
  TextView title;
  @BindView(R2.id.image_view)
  ImageView imageView;
  @BindView(R2.id.title_reason)
  TextView titleReason;
  /**
   * Set from the arguments in onBindView before the request is built.
   */
  private String goodsId;
  /**
   * Shared image options: cache on disk, show without animation, crop to fill the view.
   */
  private static final com.bumptech.glide.request.RequestOptions requestOptions =
      new com.bumptech.glide.request.RequestOptions()
          .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
          .dontAnimate()
          .centerCrop();

  public static GoodToExamineDelegate newInstance(String goodsId) {
    Bundle args = new Bundle();
    // The "good_id" key must match the one read in onBindView.
    args.putString("good_id",goodsId);
    GoodToExamineDelegate fragment = new GoodToExamineDelegate();
    fragment.setArguments(args);
    return fragment;
  }
  @Override
  public Object getLayoutId() {
    return R.layout.delegate_addgood_to_examine;
  }

  @OnClick(R2.id.tv_back)
  public void onViewClicked() {
    getSupportDelegate().pop();
  }

  @Override
  public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
    if (getArguments() != null) {
      goodsId = getArguments().getString("good_id");
    }
    // LinkedHashMap keeps insertion order, so goodsId comes first in both strings; the sign is
    // computed before "sign" is added, then the string is rebuilt to include it.
    Map<String,String> par = new LinkedHashMap<>();
    par.put("goodsId",goodsId);
    String sign = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(par)).toUpperCase();
    par.put("sign",sign);
    String params = QueryStringBuilder.buildQueryString(par);
    RestClient.builder()
        .context(getContext())
        .url("api/good/getAuditInfo")
        .params("para",params)
        .success(new ISuccess() {
      @Override
      public void onSuccess(String response) {
        // Any exception while parsing or filling views is caught and ignored, leaving whatever
        // views were already set.
        try {
          Gson gson = new Gson();
          GoodsExamineBean bean =gson.fromJson(response,GoodsExamineBean.class);
          // Text fields are only overwritten when non-empty, keeping the layout's defaults
          // otherwise; the goods number is set unconditionally.
          if (!TextUtils.isEmpty(bean.getAuditInfo().getGoodsName())){
            goodsName.setText("商品名称："+bean.getAuditInfo().getGoodsName());
          }
          goodsCode.setText("商品编号："+bean.getAuditInfo().getGoodsNum());
          if (!TextUtils.isEmpty(bean.getAuditInfo().getPicUrl())){
            // The server returns a relative picture path, which is joined to
            // ApiConfig.imageBaseUrl.
            com.bumptech.glide.Glide.with(getContext()).load(ApiConfig.imageBaseUrl+bean.getAuditInfo().getPicUrl())
                .apply(requestOptions)
                .into(goodImg);
          }
          if (!TextUtils.isEmpty(bean.getAuditInfo().getStatus())){
            // Only "2" counts as approved; every other non-empty status takes the rejection
            // branch.
            if (bean.getAuditInfo().getStatus().equals("2")){
              title.setText("审核通过");
              imageView.setImageResource(R.color.mine_through);
            }else {
              title.setText("审核失败");
              imageView.setImageResource(R.drawable.ic_bg_approve_reject);
              if (!TextUtils.isEmpty(bean.getAuditInfo().getAuditInfo())){
                  tvReason.setText(bean.getAuditInfo().getAuditInfo());
              }
            }
          }
          // A zero date is treated as absent and leaves the time view unchanged.
          if (bean.getAuditInfo().getAuditDate()!=0){
            showTime.setText(DateUtils.formatDotDate(bean.getAuditInfo().getAuditDate()));
          }
          // The reason is set again here whatever the status, so an approved item with a non-empty
          // reason also shows it.
          if (!TextUtils.isEmpty(bean.getAuditInfo().getAuditInfo())){
            tvReason.setText(bean.getAuditInfo().getAuditInfo());
          }
        }catch (Exception e){

        }
      }
    }).delegate(this)
        .build()
        .post();
  }
}
