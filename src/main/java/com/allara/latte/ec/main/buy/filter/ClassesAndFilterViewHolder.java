/*
 * Drives a category tab row and a four-button sort and filter bar, sharing state with other
 * instances through static FilterState fields and EventBus. The constructor subscribes to the
 * default EventBus, binds the views and runs initTabs, which adds the tabs and files the bar under
 * mIndex in FilterState's primary or secondary collections according to mMode; unregister ends the
 * subscription. A tab selection posts a type -1 FilterEvent. Each holder in the active filter mode
 * handles it by switching the shared category and aligning its own tab, and every fourth handling
 * triggers a reload. Bar clicks change the current category's GoodFilterModel sort and request
 * goods.
 */
package com.allara.latte.ec.main.buy.filter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.BuyGoodModel;
import com.allara.latte.ec.data.GoodFilterModel;
import com.allara.latte.ec.data.SellClassify;
import com.allara.latte.ec.data.eventbus.FilterEvent;
import com.allara.latte.ec.main.buy.BuyDelegate;
import com.allara.latte.ec.main.index.GoodClassesDelegate;
import com.allara.latte.ui.dialog.PageParams;
import com.allara.latte.ui.popup.LattePopup;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassesAndFilterViewHolder {
    @BindView(R.id.buy_tab_layout) public TabLayout mBuyTabLayout;

    @BindView(R.id.filter_layout) public LinearLayoutCompat mFilterLayout;
    @BindView(R.id.filter_classes) LinearLayout mFilterClasses;
    @BindView(R.id.filter_sales_count) LinearLayout mFilterSalesCount;
    @BindView(R.id.filter_price) LinearLayout mFilterPrice;
    @BindView(R.id.filter_filter) LinearLayout mFilterFilter;
    /**
     * The order is classes, sales, price, filter. onViewClicked relies on index 1 for sales and
     * index 2 for price, and updateTabStyle indexes by sort id.
     */
    @BindViews({R.id.filter_classes_text, R.id.filter_sales_count_text, R.id.filter_price_text, R.id.filter_filter_text}) TextView[] mFilterCheckTextView;


    /**
     * Receives the goods requests, and only BuyDelegate and GoodClassesDelegate instances are ever
     * asked to load.
     */
    private LatteDelegate mDelegate = null;
    private List<BuyGoodModel.CategoryListBean> mCategories;
    /**
     * The key for this bar's text views in FilterState's primary or secondary map.
     */
    private int mIndex;
    /**
     * The last selected tab, which lets onMessageEvent tell whether this holder still has to
     * select the event's tab.
     */
    private int mTabPosition = 0;
    private LattePopup mClassesPopup = null;
    private LattePopup mFilterPopup = null;
    /**
     * 0 files the bar as primary with fixed tabs and 1 as secondary with scrollable tabs; the mode
     * also picks the filter-model set and the popup anchor in FilterState.views.
     */
    private int mMode = 0;

    public ClassesAndFilterViewHolder(LatteDelegate delegate, List<BuyGoodModel.CategoryListBean> data,
                                      View view, LattePopup classesPopup, LattePopup filerFopup, int index, int mode) {
        this.mDelegate = delegate;
        this.mClassesPopup = classesPopup;
        this.mFilterPopup = filerFopup;
        this.mCategories = data;
        this.mIndex = index;
        this.mMode = mode;
        // Pairs with unregister, since EventBus keeps this holder as a subscriber until then.
        EventBus.getDefault().register(this);
        // Views must be bound before initTabs, which reads mBuyTabLayout and mFilterCheckTextView.
        ButterKnife.bind(this, view);
        initTabs();
    }

    /**
     * Highlights one column in every active bar: the text view at index position turns bold and
     * black, and the rest get normal weight and the sell_tab_txt_normal colour. A sort id of 2,
     * for example, highlights the price text in each bar, while an id outside 0 to 3 leaves all
     * four plain.
     */
    private void updateTabStyle(int position) {
        for (int k = 0; k < FilterState.getActiveTextViews().size(); k++) {
            for (int i = 0; i < FilterState.getActiveTextViews().get(k).length; i++) {
                if (i == position) {
                    FilterState.getActiveTextViews().get(k)[i].getPaint().setFakeBoldText(true);
                    FilterState.getActiveTextViews().get(k)[i].setTextColor(mDelegate.getResources().getColor(R.color.black));
                } else {
                    FilterState.getActiveTextViews().get(k)[i].getPaint().setFakeBoldText(false);
                    FilterState.getActiveTextViews().get(k)[i].setTextColor(mDelegate.getResources().getColor(R.color.sell_tab_txt_normal));
                }
            }
        }
    }

    /**
     * setCompoundDrawables uses the drawable's bounds, so they are set to its minimum size first.
     * The icon goes in the end slot, and the other three slots are cleared.
     */
    private static void setDrawableEnd(TextView textView, int id) {
        Resources res = textView.getContext().getResources();
        Drawable drawable = res.getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }


    /**
     * Tabs are added in list order, so tab position i stands for mCategories.get(i), which
     * onMessageEvent relies on. Calling this again would append the tabs and add the listener a
     * second time.
     */
    public void initTabs() {
        for (int i = 0; i < mCategories.size(); i++) {
            mBuyTabLayout.addTab(mBuyTabLayout.newTab().setText(mCategories.get(i).getName()));
        }

        // Modes 0 and 1 file the bar into separate FilterState collections, while any other mode
        // keeps the default tab mode and files nothing.
        switch (mMode) {
            case 0: {

                mBuyTabLayout.setTabMode(TabLayout.MODE_FIXED);
                FilterState.primaryLayouts.add(mFilterLayout);
                FilterState.primaryTextViews.put(mIndex, mFilterCheckTextView);
                break;
            }
            case 1: {
                mBuyTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                FilterState.secondaryLayouts.add(mFilterLayout);
                FilterState.secondaryTextViews.put(mIndex, mFilterCheckTextView);
                break;
            }
            default:
                break;
        }

        // The first child is cast to the LinearLayout strip that holds the tab views. Dividers are
        // drawn only between tabs and are inset 12dp at both ends.
        LinearLayout tabStrip = (LinearLayout) mBuyTabLayout.getChildAt(0);
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabStrip.setDividerDrawable(ContextCompat.getDrawable(mDelegate.getContext(), R.drawable.tablayout_separator_vertical));
        tabStrip.setDividerPadding(com.blankj.utilcode.util.SizeUtils.dp2px(12.0F));


        mBuyTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stored before posting so that, when this holder handles its own event, it does
                // not select the tab again.
                mTabPosition = tab.getPosition();
                EventBus.getDefault().post(new FilterEvent(-1, tab, null));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Until this runs, the holder keeps receiving FilterEvents.
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, where the views below may be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final FilterEvent event) {
        // 标签切换
        if (event.mType == -1 && mMode == FilterState.filterMode) {

            // Every holder of the current filter mode handles this event, so each one switches the shared category and
            // resets its paging to a new PageParams.
            FilterState.currentCategoryId = mCategories.get(event.mTab.getPosition()).getId();
            // A model must exist for the new category id. The reset gives it fresh paging and ties
            // it to that category.
            final GoodFilterModel filterModel = FilterState.getFilterModels(mMode).get(FilterState.currentCategoryId);
            // 重置
            filterModel.mPageBean = new PageParams();
            filterModel.mGoodsCategoryId = FilterState.currentCategoryId;
            FilterState.hasChanged = false;
            FilterState.isEnabled = true;

            // Restores the highlight for the sort this category last used.
            updateTabStyle(filterModel.mSort.getId());

            // A holder that did not start the event selects the same tab. That selection fires its
            // own onTabSelected, which posts a second event.
            if (mTabPosition != event.mTab.getPosition()) {
                Objects.requireNonNull(mBuyTabLayout.getTabAt(event.mTab.getPosition())).select();
                mTabPosition = event.mTab.getPosition();
            }

            // This counter is shared across holders. With two holders in the active mode, one tap
            // yields the original event and one echo, each handled by both holders, so the count
            // reaches 4, one reload runs and the counter resets to 0.
            FilterState.pageIndex++;
            if (FilterState.pageIndex == 4) {
                FilterState.pageIndex = 0;
                if (FilterState.getFilterModels(mMode).get(FilterState.currentCategoryId) != null) {

                    // The reload goes only through the delegate type that matches the active mode,
                    // BuyDelegate for 0 and GoodClassesDelegate for 1; otherwise nothing is
                    // requested.
                    if ((mDelegate instanceof BuyDelegate) && (FilterState.filterMode == 0)) {
                        ((BuyDelegate) mDelegate).requestGoods(FilterState.getFilterModels(mMode).get(FilterState.currentCategoryId).mSort);

                    } else if ((mDelegate instanceof GoodClassesDelegate)
                            && FilterState.filterMode == 1) {
                        ((GoodClassesDelegate) mDelegate).loadGoods(FilterState.getFilterModels(mMode).get(FilterState.currentCategoryId).mSort);
                    }
                }
            }
        }
    }

    @OnClick({R.id.filter_classes, R.id.filter_sales_count, R.id.filter_price, R.id.filter_filter}) public void onViewClicked(View view) {
        final GoodFilterModel filterModel = FilterState.getFilterModels(mMode).get(FilterState.currentCategoryId);

        // With no model for the current category of this mode, a click changes no sort, makes no
        // request and sets no highlight.
        if (filterModel == null) {
            return;
        }

        // The classes and filter buttons set their sort and open a popup dimmed to alpha 0.5,
        // anchored to the top of FilterState.views for this mode.
        if (view.getId() == R.id.filter_classes) {
            filterModel.mSort = SellClassify.SORT_TYPE.CLASSIFY;
            mClassesPopup.getHelper().setAlpha(0.5f);
            mClassesPopup.showAtLocation(FilterState.views.get(mMode), Gravity.TOP, 0, 0);
        } else if (view.getId() == R.id.filter_sales_count) {
            // FilterState.firstFlag is shared by all holders and flips only on a repeat tap while
            // the sort is already SALES, so arriving from another sort keeps the previous
            // direction. True gives mSortRule "0" with the ascending icon, and false gives "1"
            // with ic_buy_classes_second_normal.
            if (SellClassify.SORT_TYPE.SALES.getId() == filterModel.mSort.getId()) {
                FilterState.firstFlag = !FilterState.firstFlag;
            }

            // The icon is set on the sales text of every active bar. mSortRule is written inside
            // this loop, so with no active bars it keeps its old value.
            for (int i = 0; i < FilterState.getActiveTextViews().size(); i++) {
                if (FilterState.firstFlag) {
                    filterModel.mSortRule = "0";
                    setDrawableEnd(FilterState.getActiveTextViews().get(i)[1], R.drawable.ic_buy_sort_ascending);
                } else {
                    filterModel.mSortRule = "1";
                    setDrawableEnd(FilterState.getActiveTextViews().get(i)[1], R.drawable.ic_buy_classes_second_normal);
                }
            }

            // Sets the sales ordering and requests goods through whichever supported delegate this
            // holder has, without checking the active filter mode.
            filterModel.mOrderBy = "gc.sales_volume";
            filterModel.mSort = SellClassify.SORT_TYPE.SALES;

            if (mDelegate instanceof BuyDelegate) {
                ((BuyDelegate) mDelegate).requestGoods(filterModel.mSort);
            } else if (mDelegate instanceof GoodClassesDelegate) {
                ((GoodClassesDelegate) mDelegate).loadGoods(filterModel.mSort);
            }
        } else if (view.getId() == R.id.filter_price) {
            // The same toggle as for sales, but using FilterState.secondFlag, the price text at
            // index 2 and the final_three_price ordering.
            if (SellClassify.SORT_TYPE.PRICE.getId() == filterModel.mSort.getId()) {
                FilterState.secondFlag = !FilterState.secondFlag;
            }

            for (int i = 0; i < FilterState.getActiveTextViews().size(); i++) {
                if (FilterState.secondFlag) {
                    filterModel.mSortRule = "0";
                    setDrawableEnd(FilterState.getActiveTextViews().get(i)[2], R.drawable.ic_buy_sort_ascending);
                } else {
                    filterModel.mSortRule = "1";
                    setDrawableEnd(FilterState.getActiveTextViews().get(i)[2], R.drawable.ic_buy_classes_second_normal);
                }
            }
            filterModel.mOrderBy = "a.final_three_price";
            filterModel.mSort = SellClassify.SORT_TYPE.PRICE;

            if (mDelegate instanceof BuyDelegate) {
                ((BuyDelegate) mDelegate).requestGoods(filterModel.mSort);
            } else if (mDelegate instanceof GoodClassesDelegate) {
                ((GoodClassesDelegate) mDelegate).loadGoods(filterModel.mSort);
            }
        } else if (view.getId() == R.id.filter_filter) {
            // Sets the FILTRATE sort and opens the filter popup at the same anchor as the classes
            // popup.
            filterModel.mSort = SellClassify.SORT_TYPE.FILTRATE;
            mClassesPopup.getHelper().setAlpha(0.5f);
            mFilterPopup.showAtLocation(FilterState.views.get(mMode), Gravity.TOP, 0, 0);
        }
        // Runs for all four buttons and highlights the column of the sort just set.
        updateTabStyle(filterModel.mSort.getId());
    }
}
