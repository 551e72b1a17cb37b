/*
 * Attaches a GoodEvaluateDelegate to its layout by looking up the two review lists, the count and
 * rate labels and the header in source and storing them in the delegate's fields. unbind nulls
 * those fields again and may be called only once.
 */
package com.allara.latte.ec.detail.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class GoodEvaluateDelegate_ViewBinding implements Unbinder {
  private GoodEvaluateDelegate target;

  /**
   * Each lookup fails with its quoted description when the id is missing or the view has another
   * type, so binding fails at once instead of leaving a null field.
   */
  @UiThread
  public GoodEvaluateDelegate_ViewBinding(GoodEvaluateDelegate target, View source) {
    this.target = target;

    target.mEvaluateClassesRecycleview = Utils.findRequiredViewAsType(source, R.id.evaluate_classes_recycleview, "field 'mEvaluateClassesRecycleview'", RecyclerView.class);
    target.mEvaluateRecycleview = Utils.findRequiredViewAsType(source, R.id.evaluate_recycleview, "field 'mEvaluateRecycleview'", RecyclerView.class);
    target.mGoodEvaluateCount = Utils.findRequiredViewAsType(source, R.id.good_evaluate_count, "field 'mGoodEvaluateCount'", TextView.class);
    target.mGoodEvaluateRate = Utils.findRequiredViewAsType(source, R.id.good_evaluate_rate, "field 'mGoodEvaluateRate'", TextView.class);
    target.mGoodEvalutionHeader = Utils.findRequiredViewAsType(source, R.id.good_evalution_header, "field 'mGoodEvalutionHeader'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodEvaluateDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once the delegate's fields below are null, its reply handler's null checks keep late network
    // replies away from the views.
    this.target = null;

    target.mEvaluateClassesRecycleview = null;
    target.mEvaluateRecycleview = null;
    target.mGoodEvaluateCount = null;
    target.mGoodEvaluateRate = null;
    target.mGoodEvalutionHeader = null;
  }
}
