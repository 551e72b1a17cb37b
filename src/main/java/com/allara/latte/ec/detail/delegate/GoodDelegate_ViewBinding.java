/*
 * Connects a GoodDelegate to the views of its inflated layout. The constructor looks up each
 * required view in source by id and stores it in the delegate's fields. For five clickable views
 * it also attaches listeners that forward taps to the delegate's goToCart or onViewClicked, and
 * keeps those views in its own fields so unbind can detach the listeners. unbind may run only
 * once, and afterwards the delegate's view fields are null again.
 */
package com.allara.latte.ec.detail.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;

public class GoodDelegate_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as released and makes a second unbind
   * throw.
   */
  private GoodDelegate target;

  /**
   * Kept only so unbind can remove the cart view's click listener; the four View fields below do
   * the same for their views.
   */
  private View cartView;

  private View addCartView;

  private View backView;

  private View infoCollectView;

  private View infoServiceView;

  /**
   * Each findRequired call fails with its quoted description when the id is absent from source,
   * and castView fails when the view has another type, so a layout mismatch stops binding here
   * instead of leaving a null field.
   */
  @UiThread
  public GoodDelegate_ViewBinding(final GoodDelegate target, View source) {
    this.target = target;

    target.mGoodTabLayout = Utils.findRequiredViewAsType(source, R.id.good_tabLayout, "field 'mGoodTabLayout'", TabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.good_cart, "field 'mGoodCart' and method 'goToCart'");
    target.mGoodCart = Utils.castView(view, R.id.good_cart, "field 'mGoodCart'", LinearLayout.class);
    cartView = view;
    // The debouncing listener drops a tap that arrives right after another one, so a quick double
    // tap runs goToCart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToCart();
      }
    });
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", LinearLayoutCompat.class);
    target.mGoodViewpager = Utils.findRequiredViewAsType(source, R.id.good_viewpager, "field 'mGoodViewpager'", ViewPager.class);
    target.mPaddingView = Utils.findRequiredView(source, R.id.padding_view, "field 'mPaddingView'");
    view = Utils.findRequiredView(source, R.id.add_cart, "field 'mAddCart' and method 'onViewClicked'");
    target.mAddCart = Utils.castView(view, R.id.add_cart, "field 'mAddCart'", CheckedTextView.class);
    addCartView = view;
    // The add-cart, back, collect and service taps all reach the single onViewClicked, which gets
    // the tapped view and must tell them apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mGoodDetailLayout = Utils.findRequiredViewAsType(source, R.id.good_detail_layout, "field 'mGoodDetailLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.good_back, "field 'mGoodBack' and method 'onViewClicked'");
    target.mGoodBack = Utils.castView(view, R.id.good_back, "field 'mGoodBack'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mGoodDetailTitle = Utils.findRequiredViewAsType(source, R.id.good_detail_title, "field 'mGoodDetailTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.good_info_collect, "field 'mGoodInfoCollect' and method 'onViewClicked'");
    target.mGoodInfoCollect = Utils.castView(view, R.id.good_info_collect, "field 'mGoodInfoCollect'", CheckedTextView.class);
    infoCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.good_info_service, "field 'mGoodInfoService' and method 'onViewClicked'");
    target.mGoodInfoService = Utils.castView(view, R.id.good_info_service, "field 'mGoodInfoService'", CheckedTextView.class);
    infoServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so its views can still be cleared after the field is nulled,
    // and a repeat call hits the exception.
    GoodDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodTabLayout = null;
    target.mGoodCart = null;
    target.mHeader = null;
    target.mGoodViewpager = null;
    target.mPaddingView = null;
    target.mAddCart = null;
    target.mGoodDetailLayout = null;
    target.mGoodBack = null;
    target.mGoodDetailTitle = null;
    target.mGoodInfoCollect = null;
    target.mGoodInfoService = null;

    // Each anonymous listener captures the delegate, so removing it stops a view that lives on
    // from keeping the delegate reachable.
    cartView.setOnClickListener(null);
    cartView = null;
    addCartView.setOnClickListener(null);
    addCartView = null;
    backView.setOnClickListener(null);
    backView = null;
    infoCollectView.setOnClickListener(null);
    infoCollectView = null;
    infoServiceView.setOnClickListener(null);
    infoServiceView = null;
  }
}
