/*
 * Attaches the views of IndexDelegate's layout to its fields by id. A missing view or a view of
 * the wrong type fails with a message that names the field. Three clickable views get debouncing
 * listeners that call onViewClicked. The binding keeps references to those three views so that
 * unbind can remove their listeners. unbind sets every bound field back to null and can run only
 * once.
 */
package com.allara.latte.ec.main.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allara.latte.ec.R;
import com.allara.latte.ui.widget.StopScrollView;
import com.allara.latte.ui.widget.VerticalSwipeRefreshLayout;
import com.allara.latte.ui.widget.convenientbanner.ConvenientBannerView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * @describe 首页
 */

public class IndexDelegate_ViewBinding implements Unbinder {
  /**
   * Holds the delegate until unbind; null here means the bindings have already been cleared.
   */
  private IndexDelegate target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View indexMessageView;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View topButtonView;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View searchView;

  @UiThread
  public IndexDelegate_ViewBinding(final IndexDelegate target, View source) {
    this.target = target;

    target.mIndexBanner = Utils.findRequiredViewAsType(source, R.id.index_banner,
        "field 'mIndexBanner'", ConvenientBannerView.class);
    target.mBannerCenter = Utils.findRequiredViewAsType(source, R.id.banner_center,
        "field 'mBannerCenter'", ConvenientBannerView.class);
    target.mIndexScrollView = Utils.findRequiredViewAsType(source, R.id.index_scrollView,
        "field 'mIndexScrollView'", StopScrollView.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview,
        "field 'mRecycleview'", RecyclerView.class);
    target.mRecommendRecycleview = Utils.findRequiredViewAsType(source, R.id.recommend_recycleview,
        "field 'mRecommendRecycleview'", RecyclerView.class);
    View view;
    // Looks up the view once and then casts it, so the same instance serves both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.index_message, "field 'indexMessage' and method 'onViewClicked'");
    target.indexMessage = Utils.castView(view, R.id.index_message, "field 'indexMessage'", LinearLayoutCompat.class);
    indexMessageView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been handled, which guards against rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBannerCenterOne = Utils.findRequiredViewAsType(source, R.id.banner_center_one,
        "field 'mBannerCenterOne'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.index_top_button, "field 'mIndexTopButton' and method 'onViewClicked'");
    target.mIndexTopButton = Utils.castView(view, R.id.index_top_button, "field 'mIndexTopButton'", CircleImageView.class);
    topButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.redhit = Utils.findRequiredViewAsType(source, R.id.message_hit, "field 'redhit'",
        TextView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout,
        "field 'mSwipeLayout'", VerticalSwipeRefreshLayout.class);
    target.mBannerCenterCardview = Utils.findRequiredViewAsType(source, R.id.banner_center_cardview,
        "field 'mBannerCenterCardview'", CardView.class);
    target.mCommonSearchTv = Utils.findRequiredViewAsType(source, R.id.icon_search,
        "field 'mCommonSearchTv'", TextView.class);
    target.mCommonMessageTv = Utils.findRequiredViewAsType(source, R.id.icon_index_message,
        "field 'mCommonMessageTv'", TextView.class);
    // The search view has no field; it is looked up only to route its clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.et_search_view, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The array order sets the indices IndexDelegate relies on: group_layout is at 0 and
    // group_layout_float is at 1.
    target.mRecyclerViews = Utils.arrayOf(new RecyclerView[]{
        Utils.findRequiredViewAsType(source, R.id.group_layout,
        "field 'mRecyclerViews'", RecyclerView.class),
        Utils.findRequiredViewAsType(source, R.id.group_layout_float,
        "field 'mRecyclerViews'", RecyclerView.class)
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexDelegate target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndexBanner = null;
    target.mBannerCenter = null;
    target.mIndexScrollView = null;
    target.mRecycleview = null;
    target.mRecommendRecycleview = null;
    target.indexMessage = null;
    target.mBannerCenterOne = null;
    target.mIndexTopButton = null;
    target.redhit = null;
    target.mSwipeLayout = null;
    target.mBannerCenterCardview = null;
    target.mCommonSearchTv = null;
    target.mCommonMessageTv = null;
    target.mRecyclerViews = null;

    // Removing the listeners lets the views drop their references to the delegate.
    indexMessageView.setOnClickListener(null);
    indexMessageView = null;
    topButtonView.setOnClickListener(null);
    topButtonView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
