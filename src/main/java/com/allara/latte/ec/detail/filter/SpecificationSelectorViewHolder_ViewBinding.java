/*
 * Wires a SpecificationSelectorViewHolder to its layout. Six display views are looked up and
 * stored by type. The close, minus, count, plus and add-to-cart views also get debouncing click
 * listeners that forward to onViewClicked. unbind clears every target field and detaches the five
 * listeners through the view references kept here; a second call throws IllegalStateException.
 */
package com.allara.latte.ec.detail.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;

public class SpecificationSelectorViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses its null state to reject
   * repeated calls.
   */
  private SpecificationSelectorViewHolder target;

  /**
   * Each of these view fields is kept only so that unbind can detach the listener set on it.
   */
  private View popwindowCloseView;

  private View goodCountSubtractView;

  private View goodCountView;

  private View goodCountPlusView;

  private View goodInfoAddCartView;

  @UiThread
  public SpecificationSelectorViewHolder_ViewBinding(final SpecificationSelectorViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view is of another
    // class, so layout mismatches show up at bind time.
    target.mGoodImage = Utils.findRequiredViewAsType(source, R.id.good_image, "field 'mGoodImage'", ImageView.class);
    target.mGoodRmbText = Utils.findRequiredViewAsType(source, R.id.good_rmb_text, "field 'mGoodRmbText'", TextView.class);
    target.mGoodPrice = Utils.findRequiredViewAsType(source, R.id.good_price, "field 'mGoodPrice'", TextView.class);
    target.mGoodCoding = Utils.findRequiredViewAsType(source, R.id.good_coding, "field 'mGoodCoding'", TextView.class);
    view = Utils.findRequiredView(source, R.id.popwindow_close, "field 'mPopwindowClose' and method 'onViewClicked'");
    target.mPopwindowClose = Utils.castView(view, R.id.popwindow_close, "field 'mPopwindowClose'", IconTextView.class);
    popwindowCloseView = view;
    // DebouncingOnClickListener swallows clicks that follow too closely, so a rapid double tap on
    // minus or plus reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.good_count_subtract, "field 'mGoodCountSubtract' and method 'onViewClicked'");
    target.mGoodCountSubtract = Utils.castView(view, R.id.good_count_subtract, "field 'mGoodCountSubtract'", IconTextView.class);
    goodCountSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.good_count, "field 'mGoodCount' and method 'onViewClicked'");
    target.mGoodCount = Utils.castView(view, R.id.good_count, "field 'mGoodCount'", EditText.class);
    goodCountView = view;
    // The count field gets a listener too, but onViewClicked has no branch for its id, so tapping
    // it changes nothing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.good_count_plus, "field 'mGoodCountPlus' and method 'onViewClicked'");
    target.mGoodCountPlus = Utils.castView(view, R.id.good_count_plus, "field 'mGoodCountPlus'", IconTextView.class);
    goodCountPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mGoodInfoRepertory = Utils.findRequiredViewAsType(source, R.id.good_info_repertory, "field 'mGoodInfoRepertory'", TextView.class);
    target.mGoodNumbers = Utils.findRequiredViewAsType(source, R.id.good_numbers, "field 'mGoodNumbers'", TextView.class);
    // The add-to-cart view has no field on the target, so it is bound by id alone and only its
    // listener is set.
    view = Utils.findRequiredView(source, R.id.good_info_add_cart, "method 'onViewClicked'");
    goodInfoAddCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecificationSelectorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the views, and removing the listeners
    // drops the views' references to the holder through the anonymous classes.
    target.mGoodImage = null;
    target.mGoodRmbText = null;
    target.mGoodPrice = null;
    target.mGoodCoding = null;
    target.mPopwindowClose = null;
    target.mGoodCountSubtract = null;
    target.mGoodCount = null;
    target.mGoodCountPlus = null;
    target.mGoodInfoRepertory = null;
    target.mGoodNumbers = null;

    popwindowCloseView.setOnClickListener(null);
    popwindowCloseView = null;
    goodCountSubtractView.setOnClickListener(null);
    goodCountSubtractView = null;
    goodCountView.setOnClickListener(null);
    goodCountView = null;
    goodCountPlusView.setOnClickListener(null);
    goodCountPlusView = null;
    // The add-to-cart view is detached like the others, even though it was never stored on the
    // target.
    goodInfoAddCartView.setOnClickListener(null);
    goodInfoAddCartView = null;
  }
}
