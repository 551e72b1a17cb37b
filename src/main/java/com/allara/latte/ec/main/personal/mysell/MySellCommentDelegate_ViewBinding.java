/*
 * Connects the view fields of a MySellCommentDelegate to the views inside a given root view, and
 * makes a click on the back view call the delegate's back(). The constructor looks up each id in
 * source, checks that the view has the expected type, and stores it in the matching field of
 * target. Only the back view is also kept here, so that its listener can be removed later.
 * unbind() undoes all of this: it sets every field to null and detaches the listener. It can run
 * only once, because a second call throws.
 */
package com.allara.latte.ec.main.personal.mysell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;

/**
 * Implements Unbinder so the owning delegate can hold one object and drop all of its view
 * references with a single unbind() call.
 */
public class MySellCommentDelegate_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). Setting it to null marks the bindings as cleared,
   * which is what makes a second unbind() fail.
   */
  private MySellCommentDelegate target;

  /**
   * Kept only so unbind() can remove the click listener. No other bound view gets a field in this
   * class because none has a listener.
   */
  private View mysellDetailBackView;

  /**
   * Every id listed below must exist in source with a compatible view type, or construction throws
   * before target is fully bound. The description strings appear only in that error message.
   */
  @UiThread
  public MySellCommentDelegate_ViewBinding(final MySellCommentDelegate target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so an error about a missing view
    // points at both places that depend on it.
    view = Utils.findRequiredView(source, R.id.mysell_detail_back, "field 'mysellDetailBack' and method 'back'");
    // castView checks that the view found in the previous step is an IconTextView before assigning
    // it to the field.
    target.mysellDetailBack = Utils.castView(view, R.id.mysell_detail_back, "field 'mysellDetailBack'", IconTextView.class);
    mysellDetailBackView = view;
    // A debouncing listener drops a second click that arrives right after the first, so back() is
    // not run twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        // target is the final constructor parameter captured by the listener. The call still
        // reaches the delegate after this.target is cleared, until unbind() removes the listener.
        target.back();
      }
    });
    // From here on each line does lookup and type check in one step and installs no listener. If a
    // view in the layout changes to an incompatible type, the matching line here must change with
    // it.
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.consignee = Utils.findRequiredViewAsType(source, R.id.consignee, "field 'consignee'", TextView.class);
    target.shippingAddress = Utils.findRequiredViewAsType(source, R.id.shipping_address, "field 'shippingAddress'", TextView.class);
    target.mySellDetailImg = Utils.findRequiredViewAsType(source, R.id.my_sell_detail_img, "field 'mySellDetailImg'", ImageView.class);
    target.myCollectItemLeft = Utils.findRequiredViewAsType(source, R.id.my_collect_item_left, "field 'myCollectItemLeft'", LinearLayoutCompat.class);
    target.mySellDetailTitle = Utils.findRequiredViewAsType(source, R.id.my_sell_detail_title, "field 'mySellDetailTitle'", TextView.class);
    target.mySellDetailWeight = Utils.findRequiredViewAsType(source, R.id.my_sell_detail_weight, "field 'mySellDetailWeight'", TextView.class);
    target.mySellDetailPrice = Utils.findRequiredViewAsType(source, R.id.my_sell_detail_price, "field 'mySellDetailPrice'", TextView.class);
    target.mySellDetailNum = Utils.findRequiredViewAsType(source, R.id.my_sell_detail_num, "field 'mySellDetailNum'", TextView.class);
    target.myCollectItemRight = Utils.findRequiredViewAsType(source, R.id.my_collect_item_right, "field 'myCollectItemRight'", LinearLayoutCompat.class);
    target.goodsPart1 = Utils.findRequiredViewAsType(source, R.id.goods_part1, "field 'goodsPart1'", LinearLayoutCompat.class);
    target.bottomLine = Utils.findRequiredViewAsType(source, R.id.bottom_line, "field 'bottomLine'", LinearLayout.class);
    target.goodsCommentBtn = Utils.findRequiredViewAsType(source, R.id.goods_comment_btn, "field 'goodsCommentBtn'", AppCompatButton.class);
    target.goodsAgainBuy = Utils.findRequiredViewAsType(source, R.id.goods_again_buy, "field 'goodsAgainBuy'", AppCompatButton.class);
    target.goodsConfirmBtn = Utils.findRequiredViewAsType(source, R.id.goods_confirm_btn, "field 'goodsConfirmBtn'", AppCompatButton.class);
    target.goodsPartTwo = Utils.findRequiredViewAsType(source, R.id.goods_part_two, "field 'goodsPartTwo'", LinearLayout.class);
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", RelativeLayout.class);
    target.myorderOrderNum = Utils.findRequiredViewAsType(source, R.id.myorder_order_num, "field 'myorderOrderNum'", TextView.class);
    target.orderNum1 = Utils.findRequiredViewAsType(source, R.id.order_num_1, "field 'orderNum1'", LinearLayout.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'orderTime'", TextView.class);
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
    // orderNum7 and orderNum8 are bound as RelativeLayout, while the other orderNum containers are
    // LinearLayout. The class passed here has to match both the layout and the field's declared
    // type.
    target.orderNum7 = Utils.findRequiredViewAsType(source, R.id.order_num_7, "field 'orderNum7'", RelativeLayout.class);
    target.myorderOrderYunfei = Utils.findRequiredViewAsType(source, R.id.myorder_order_yunfei, "field 'myorderOrderYunfei'", TextView.class);
    target.orderNum8 = Utils.findRequiredViewAsType(source, R.id.order_num_8, "field 'orderNum8'", RelativeLayout.class);
    target.orderNum9 = Utils.findRequiredViewAsType(source, R.id.order_num_9, "field 'orderNum9'", LinearLayout.class);
    target.goodsProblem = Utils.findRequiredViewAsType(source, R.id.goods_problem, "field 'goodsProblem'", TextView.class);
    target.partRefund = Utils.findRequiredViewAsType(source, R.id.part_refund, "field 'partRefund'", RelativeLayout.class);
    target.orderNum12 = Utils.findRequiredViewAsType(source, R.id.order_num_12, "field 'orderNum12'", LinearLayout.class);
    target.commentBtn = Utils.findRequiredViewAsType(source, R.id.comment_btn, "field 'commentBtn'", AppCompatButton.class);
    target.againBuy = Utils.findRequiredViewAsType(source, R.id.again_buy, "field 'againBuy'", AppCompatButton.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", AppCompatButton.class);
    target.orderStatusTishi = Utils.findRequiredViewAsType(source, R.id.order_status_tishi, "field 'orderStatusTishi'", TextView.class);
    target.btnJihe = Utils.findRequiredViewAsType(source, R.id.btnjihe, "field 'btnJihe'", LinearLayout.class);
    target.tuihuoType = Utils.findRequiredViewAsType(source, R.id.tuihuo_type, "field 'tuihuoType'", TextView.class);
    target.ryReturn = Utils.findRequiredViewAsType(source, R.id.ry_return, "field 'ryReturn'", RelativeLayout.class);
    target.tuihuoTime = Utils.findRequiredViewAsType(source, R.id.tuihuo_time, "field 'tuihuoTime'", TextView.class);
    target.goodsProblemTime = Utils.findRequiredViewAsType(source, R.id.goods_problem_time, "field 'goodsProblemTime'", TextView.class);
    target.ryReturnTime = Utils.findRequiredViewAsType(source, R.id.ry_return_time, "field 'ryReturnTime'", RelativeLayout.class);
    target.tuihuoNum = Utils.findRequiredViewAsType(source, R.id.tuihuo_num, "field 'tuihuoNum'", TextView.class);
    target.goodsProblemNum = Utils.findRequiredViewAsType(source, R.id.goods_problem_num, "field 'goodsProblemNum'", TextView.class);
    target.ryReturnNum = Utils.findRequiredViewAsType(source, R.id.ry_return_num, "field 'ryReturnNum'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySellCommentDelegate target = this.target;
    // Throws on a repeated call because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any nested or repeated call during the loop below
    // also fails the null check.
    this.target = null;

    // Setting each field to null stops the delegate from holding the view tree after the views are
    // destroyed.
    target.mysellDetailBack = null;
    target.orderStatus = null;
    target.consignee = null;
    target.shippingAddress = null;
    target.mySellDetailImg = null;
    target.myCollectItemLeft = null;
    target.mySellDetailTitle = null;
    target.mySellDetailWeight = null;
    target.mySellDetailPrice = null;
    target.mySellDetailNum = null;
    target.myCollectItemRight = null;
    target.goodsPart1 = null;
    target.bottomLine = null;
    target.goodsCommentBtn = null;
    target.goodsAgainBuy = null;
    target.goodsConfirmBtn = null;
    target.goodsPartTwo = null;
    target.goodsList = null;
    target.myorderOrderNum = null;
    target.orderNum1 = null;
    target.orderTime = null;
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
    target.goodsProblem = null;
    target.partRefund = null;
    target.orderNum12 = null;
    target.commentBtn = null;
    target.againBuy = null;
    target.confirmBtn = null;
    target.orderStatusTishi = null;
    target.btnJihe = null;
    target.tuihuoType = null;
    target.ryReturn = null;
    target.tuihuoTime = null;
    target.goodsProblemTime = null;
    target.ryReturnTime = null;
    target.tuihuoNum = null;
    target.goodsProblemNum = null;
    target.ryReturnNum = null;

    // The listener's closure refers to target. Removing it breaks the link from the view back to
    // the delegate.
    mysellDetailBackView.setOnClickListener(null);
    mysellDetailBackView = null;
  }
}
