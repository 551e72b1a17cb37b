/*
 * Binds OrderCommentDelegate's order-detail views by id from a given root into the delegate's
 * fields. Most entries are plain lookups covering status, goods list, order number, times, payment
 * and delivery method, totals, consignee and action buttons. Only the back icon gets a click
 * listener, which calls back(). That view is also stored privately so unbind() can detach its
 * listener after nulling the delegate's fields. unbind() clears every field set here and throws if
 * called again.
 */
package com.allara.latte.ec.main.personal.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;

public class OrderCommentDelegate_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null marks the bindings as already released.
   */
  private OrderCommentDelegate target;

  /**
   * The one view with a listener; kept so unbind() can remove that listener even after
   * target.orderDetailBack is nulled.
   */
  private View orderDetailBackView;

  @UiThread
  public OrderCommentDelegate_ViewBinding(final OrderCommentDelegate target, View source) {
    this.target = target;

    // Every lookup here is required, so a layout without any of these ids, or with a view of a
    // different class, fails at bind time with an exception that names the field.
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    // Typed as RecyclerView; the delegate's own code decides its adapter and layout manager.
    target.myOrderListImage = Utils.findRequiredViewAsType(source, R.id.my_order_list_image, "field 'myOrderListImage'", RecyclerView.class);
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", RelativeLayout.class);
    target.myorderOrderNum = Utils.findRequiredViewAsType(source, R.id.myorder_order_num, "field 'myorderOrderNum'", TextView.class);
    target.orderNum1 = Utils.findRequiredViewAsType(source, R.id.order_num_1, "field 'orderNum1'", LinearLayout.class);
    target.myorderOrderOrdertime = Utils.findRequiredViewAsType(source, R.id.myorder_order_ordertime, "field 'myorderOrderOrdertime'", TextView.class);
    target.orderNum2 = Utils.findRequiredViewAsType(source, R.id.order_num_2, "field 'orderNum2'", LinearLayout.class);
    target.myorderOrderPayMethod = Utils.findRequiredViewAsType(source, R.id.myorder_order_pay_method, "field 'myorderOrderPayMethod'", TextView.class);
    target.orderNum3 = Utils.findRequiredViewAsType(source, R.id.order_num_3, "field 'orderNum3'", LinearLayout.class);
    target.myorderOrderSendMethod = Utils.findRequiredViewAsType(source, R.id.myorder_order_send_method, "field 'myorderOrderSendMethod'", TextView.class);
    target.orderNum4 = Utils.findRequiredViewAsType(source, R.id.order_num_4, "field 'orderNum4'", LinearLayout.class);
    target.myorderOrderSendTime = Utils.findRequiredViewAsType(source, R.id.myorder_order_send_time, "field 'myorderOrderSendTime'", TextView.class);
    target.orderNum5 = Utils.findRequiredViewAsType(source, R.id.order_num_5, "field 'orderNum5'", LinearLayout.class);
    target.myorderOrderQianTime = Utils.findRequiredViewAsType(source, R.id.myorder_order_qian_time, "field 'myorderOrderQianTime'", TextView.class);
    target.orderNum6 = Utils.findRequiredViewAsType(source, R.id.order_num_6, "field 'orderNum6'", LinearLayout.class);
    target.myorderOrderTotalMoney = Utils.findRequiredViewAsType(source, R.id.myorder_order_total_money, "field 'myorderOrderTotalMoney'", TextView.class);
    // orderNum7 and orderNum8 are cast to RelativeLayout, unlike the other order_num rows, so
    // their layout elements must match that type.
    target.orderNum7 = Utils.findRequiredViewAsType(source, R.id.order_num_7, "field 'orderNum7'", RelativeLayout.class);
    target.myorderOrderYunfei = Utils.findRequiredViewAsType(source, R.id.myorder_order_yunfei, "field 'myorderOrderYunfei'", TextView.class);
    target.orderNum8 = Utils.findRequiredViewAsType(source, R.id.order_num_8, "field 'orderNum8'", RelativeLayout.class);
    // No row is bound between orderNum8 and orderNum9, so the numbering does not imply a text
    // field for each row.
    target.orderNum9 = Utils.findRequiredViewAsType(source, R.id.order_num_9, "field 'orderNum9'", LinearLayout.class);
    // The three action buttons are bound without listeners here; any click handling for them has
    // to be set up by the delegate.
    target.commentBtn = Utils.findRequiredViewAsType(source, R.id.comment_btn, "field 'commentBtn'", AppCompatButton.class);
    target.againBuy = Utils.findRequiredViewAsType(source, R.id.again_buy, "field 'againBuy'", AppCompatButton.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", AppCompatButton.class);
    target.orderConsignee = Utils.findRequiredViewAsType(source, R.id.order_consignee, "field 'orderConsignee'", TextView.class);
    target.consigneeAddress = Utils.findRequiredViewAsType(source, R.id.consignee_address, "field 'consigneeAddress'", TextView.class);
    target.orderStatusTishi = Utils.findRequiredViewAsType(source, R.id.order_status_tishi, "field 'orderStatusTishi'", TextView.class);
    // btnJihe is the container for the buttons above; it is bound as a LinearLayout.
    target.btnJihe = Utils.findRequiredViewAsType(source, R.id.btn_jihe, "field 'btnJihe'", LinearLayout.class);
    // Declared only here, because the back icon is the sole binding that needs the raw view for a
    // listener.
    View view;
    // The description names both the field and the back method, so a lookup failure reports both
    // uses of this id.
    view = Utils.findRequiredView(source, R.id.order_detail_back, "field 'orderDetailBack' and method 'back'");
    target.orderDetailBack = Utils.castView(view, R.id.order_detail_back, "field 'orderDetailBack'", IconTextView.class);
    orderDetailBackView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  /**
   * Must run at most once; fields are cleared before the listener is removed, which works because
   * the listener view is held separately.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderCommentDelegate target = this.target;
    // Guards the second call, which would otherwise fail on the already-nulled
    // orderDetailBackView.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clears all 28 fields the constructor assigned, including orderDetailBack.
    target.orderStatus = null;
    target.myOrderListImage = null;
    target.goodsList = null;
    target.myorderOrderNum = null;
    target.orderNum1 = null;
    target.myorderOrderOrdertime = null;
    target.orderNum2 = null;
    target.myorderOrderPayMethod = null;
    target.orderNum3 = null;
    target.myorderOrderSendMethod = null;
    target.orderNum4 = null;
    target.myorderOrderSendTime = null;
    target.orderNum5 = null;
    target.myorderOrderQianTime = null;
    target.orderNum6 = null;
    target.myorderOrderTotalMoney = null;
    target.orderNum7 = null;
    target.myorderOrderYunfei = null;
    target.orderNum8 = null;
    target.orderNum9 = null;
    target.commentBtn = null;
    target.againBuy = null;
    target.confirmBtn = null;
    target.orderConsignee = null;
    target.consigneeAddress = null;
    target.orderStatusTishi = null;
    target.btnJihe = null;
    target.orderDetailBack = null;

    // Detaching the listener drops the anonymous class's reference to the delegate, so the view no
    // longer keeps it reachable.
    orderDetailBackView.setOnClickListener(null);
    orderDetailBackView = null;
  }
}
