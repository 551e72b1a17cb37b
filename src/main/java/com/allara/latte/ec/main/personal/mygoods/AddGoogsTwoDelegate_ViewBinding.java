/*
 * Binds AddGoogsTwoDelegate's annotated view fields and click methods to a root view, and undoes
 * that in unbind. The constructor looks up each id with Utils.findRequiredView or
 * findRequiredViewAsType, which throw an error naming the field when a view is absent or of the
 * wrong type. The three clickable views are also kept here so unbind can clear their listeners.
 * Unbind may run only once, after which it throws.
 */
package com.allara.latte.ec.main.personal.mygoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.ec.R;

public class AddGoogsTwoDelegate_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses it to tell whether bindings are still in place.
   */
  private AddGoogsTwoDelegate target;

  /**
   * Kept only so unbind can detach the close icon's listener.
   */
  private View iconCloseView;

  private View prevButtonView;

  private View nextButtonView;

  @UiThread
  public AddGoogsTwoDelegate_ViewBinding(final AddGoogsTwoDelegate target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, so a missing view reports
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.addgoods_two_icon_close, "field 'addgoodsTwoIconClose' and method 'onClickBack'");
    target.addgoodsTwoIconClose = Utils.castView(view, R.id.addgoods_two_icon_close, "field 'addgoodsTwoIconClose'", IconTextView.class);
    iconCloseView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so one tap reaches onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    // These views take no clicks, so they are found and cast in one call without being kept here.
    target.addgoodsPartOne = Utils.findRequiredViewAsType(source, R.id.addgoods_part_one, "field 'addgoodsPartOne'", LinearLayoutCompat.class);
    target.goodslistParam = Utils.findRequiredViewAsType(source, R.id.goodslist_param, "field 'goodslistParam'", RecyclerView.class);
    target.guizeContent1 = Utils.findRequiredViewAsType(source, R.id.guize_content_1, "field 'guizeContent1'", TextView.class);
    target.addgoodsPartTwo = Utils.findRequiredViewAsType(source, R.id.addgoods_part_two, "field 'addgoodsPartTwo'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.btn_addgoods_two_prev, "field 'btnAddgoodsTwoPrev' and method 'onClickPrev'");
    target.btnAddgoodsTwoPrev = Utils.castView(view, R.id.btn_addgoods_two_prev, "field 'btnAddgoodsTwoPrev'", AppCompatButton.class);
    prevButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrev();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_addgoods_two_next, "field 'btnAddgoodsTwoNext' and method 'onClickNext'");
    target.btnAddgoodsTwoNext = Utils.castView(view, R.id.btn_addgoods_two_next, "field 'btnAddgoodsTwoNext'", AppCompatButton.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGoogsTwoDelegate target = this.target;
    // A null target means unbind already ran, so a second call fails instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old view tree.
    target.addgoodsTwoIconClose = null;
    target.addgoodsPartOne = null;
    target.goodslistParam = null;
    target.guizeContent1 = null;
    target.addgoodsPartTwo = null;
    target.btnAddgoodsTwoPrev = null;
    target.btnAddgoodsTwoNext = null;

    // Removing listeners stops the views from holding the inner classes that reference the
    // fragment.
    iconCloseView.setOnClickListener(null);
    iconCloseView = null;
    prevButtonView.setOnClickListener(null);
    prevButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
