/*
 * Shows the after-sales review status of one order item. newInstance stores the id in the
 * arguments, onCreate reads it back into orderId, and onBindView sets up the list and starts the
 * request. fetchRefundState signs the single orderItemId parameter and sends it as one para value.
 * When the response has ret 1, it fills the header views and hands the status entries to
 * RefundStateAdapter, which draws them as a timeline: the first row is highlighted and the last
 * row has no connecting line.
 */
package com.allara.latte.ec.main.personal.message.delegate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.data.RefundStateModel;
import com.allara.latte.ec.util.DateUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.loader.LoaderStyle;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 退货退款审核情况
 */

public class RefundAuditStateDelegate extends LatteDelegate {


    @BindView(R2.id.img_iv)
    ImageView mImgIv;
    @BindView(R2.id.order_no)
    TextView mOrderNo;
    @BindView(R2.id.goods_number)
    TextView mGoodsNumber;
    @BindView(R2.id.goods_state)
    TextView mGoodsState;
    @BindView(R2.id.state_rv)
    RecyclerView mStateRv;
    /**
     * Set in onCreate from the "OrderId" argument, so the delegate must be built through
     * newInstance; fetchRefundState sends it as orderItemId.
     */
    private String orderId;

    /**
     * The "OrderId" key written here must match the key onCreate reads back.
     */
    public static RefundAuditStateDelegate newInstance(String orderId) {
        RefundAuditStateDelegate refundAuditDelegate=new RefundAuditStateDelegate();
        Bundle args = new Bundle();
        args.putString("OrderId", orderId);
        refundAuditDelegate.setArguments(args);
        return refundAuditDelegate;
    }
    /**
     * Created empty in onBindView; the adapter's own convert also reads it to find which row is
     * last.
     */
    private RefundStateAdapter stateAdapter;

    @OnClick(R2.id.tv_back)
    public void onViewClicked() {
        getSupportDelegate().getActivity().onBackPressed();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The adapter starts with no data and is filled only when the request succeeds with ret 1,
        // so on any other outcome the list stays blank.
        mStateRv.setLayoutManager(new LinearLayoutManager(getContext()));
        stateAdapter=new RefundStateAdapter(null);
        mStateRv.setAdapter(stateAdapter);
        fetchRefundState();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_refund_audit_state;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onBindView, so orderId is already set when fetchRefundState puts it in the
        // request.
        orderId=getArguments().getString("OrderId");
    }

    /**
     *查询售后单状态
     *
     */
    private void fetchRefundState() {
        // LinkedHashMap keeps insertion order, so the signed query string always lists the
        // parameters in the same order.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("orderItemId", orderId);
        // The sign covers only orderItemId. The query string is built before "sign" is added,
        // passed through Md5Utils.md5Upper and upper-cased again, then appended. The full query
        // string is sent as the single "para" value.
        String md5 = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(map));
        String sign = md5.toUpperCase();
        map.put("sign", sign);
        String para = QueryStringBuilder.buildQueryString(map);

        RestClient.builder()
                .url("api/orderReturn/checkReturnMoney")
                .loader(getContext(), LoaderStyle.BallBeatIndicator)
                .params("para", para)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        RefundStateModel refundStateModel = RefundStateModel.objectFromData(response);
                        // Any ret other than 1 leaves the views untouched. Otherwise, returnType 1
                        // shows 退货 and any other value shows 退款. A null or empty subOrderId or
                        // returnReason shows as an empty string, and statusMap replaces the
                        // adapter's data.
                        if (refundStateModel.ret==1){
                            //商铺商品图片
                            CommonUtils.loadImage(getContext(), mImgIv, ApiConfig.IMAGE_HOST + refundStateModel.goodsPic, R.drawable.square_placeholder);
                            //售后订单号
                            mOrderNo.setText(String.format(getString(R.string.audit_order_no_colon_format),TextUtils.isEmpty(refundStateModel.subOrderId)?"":refundStateModel.subOrderId));
                            //申请退货类型/申请原因
                            mGoodsNumber.setText(String.format(getString(R.string.audit_refund_format),((refundStateModel.returnType==1)?"退货":"退款"),TextUtils.isEmpty(refundStateModel.returnReason)?"":refundStateModel.returnReason));
                            //审核状态
                            mGoodsState.setText(R.string.audit_refund_hint);
                            //商铺提交处理情况
                            stateAdapter.setNewData(refundStateModel.statusMap);
                        }
                    }
                })
                .delegate(this)
                .build()
                .get();

    }
    /**
     * Binds one status entry per row; the position checks below depend on the row order the server
     * sends.
     */
    private class RefundStateAdapter extends BaseQuickAdapter<RefundStateModel.StatusMapBean,BaseViewHolder> {

        private RefundStateAdapter(@Nullable List<RefundStateModel.StatusMapBean> data) {
            super(R.layout.item_refund_state, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RefundStateModel.StatusMapBean item) {
            // handleTime is passed to Date(long), which reads it as milliseconds since the epoch,
            // before DateUtils formats it for time_tv.
            helper.setText(R.id.time_tv, DateUtils.formatDate(new Date(item.handleTime)))
                    .setText(R.id.state_tv,item.orderStatus);
            ImageView iv=helper.getView(R.id.state_iv);
            View view=helper.getView(R.id.state_line_iv);
            TextView flagTv=helper.getView(R.id.state_flag);
            TextView timeTv=helper.getView(R.id.time_tv);
            TextView stateTv=helper.getView(R.id.state_tv);
            // Row 0 is drawn as the latest state: dark text, the ic_state_new icon and a visible
            // flag. Every other row gets grey text and the default icon. Both branches set all
            // four properties because a recycled holder keeps the previous row's values.
            if (helper.getLayoutPosition()==0){
                timeTv.setTextColor(ContextCompat.getColor(mContext,R.color.holo_title_dark));
                stateTv.setTextColor(ContextCompat.getColor(mContext,R.color.holo_title_dark));
                iv.setImageResource(R.drawable.ic_state_new);
                flagTv.setVisibility(View.VISIBLE);
            }else{
                timeTv.setTextColor(ContextCompat.getColor(mContext,R.color.sell_item_sales));
                stateTv.setTextColor(ContextCompat.getColor(mContext,R.color.sell_item_sales));
                iv.setImageResource(R.drawable.ic_state_default);
                flagTv.setVisibility(View.GONE);
            }
            // The connecting line is hidden only on the last row. With a single entry, row 0 is
            // both highlighted and drawn without a line.
            if (helper.getLayoutPosition()==stateAdapter.getData().size()-1){
                view.setVisibility(View.GONE);
            }else{
                view.setVisibility(View.VISIBLE);
            }

        }
    }
}
