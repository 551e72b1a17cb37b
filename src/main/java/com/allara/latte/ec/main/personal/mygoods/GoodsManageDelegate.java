/*
 * Builds the screen where a seller manages their own goods, with one tab and one pager page for
 * each top-level category returned by api/good/myGoodsList. Each category gets a
 * SellGoodsPresenter whose SellClassify holds that tab's state: sort field and order, chosen
 * second classify, filtrate and cached goods list. The header controls (sort, second classify,
 * filter dialog) write to the current tab's SellClassify, then ask the current presenter to
 * reload, and refreshGoodsView restores the header from that state when the tab changes. The
 * presenter list stays empty until the category request succeeds, so the click handlers and the
 * search handler check its size before using the current presenter. EventBus subscriptions,
 * registered in onCreate and removed in onDestroy, bring in second-classify selections, filter-tag
 * refreshes and search keywords.
 */
package com.allara.latte.ec.main.personal.mygoods;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.Classify;
import com.allara.latte.ec.data.Filtrate;
import com.allara.latte.ec.data.GoodsManageSearchEvent;
import com.allara.latte.ec.data.SellClassify;
import com.allara.latte.ec.data.eventbus.UpdateFilterDataEvent;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.main.cart.CartPromptDialog;
import com.allara.latte.ec.main.sell.NoScrollVp;
import com.allara.latte.ec.main.sell.SecondClassifyDialog;
import com.allara.latte.ec.main.sell.SellDelegate;
import com.allara.latte.ec.main.sell.SellGoodsPresenter;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.dialog2.SellDialog;
import com.allara.latte.ui.loader.LoaderStyle;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CartPromptDialog.PromptCallback so the prompt dialog created in onBindView reports
 * confirm and cancel back here.
 */
public class GoodsManageDelegate extends LatteDelegate implements
        CartPromptDialog.PromptCallback {

    @BindView(R.id.app_bar) AppBarLayout mAppBarLayout;
    @BindView(R.id.sell_tab) TabLayout mSellTab;
    @BindView(R.id.sell_vp) NoScrollVp mGoodsVp;
    @BindView(R.id.toolbar) Toolbar mToolbar;

    @BindView(R.id.sell_search_tv) TextView mSellSearchTv;
    @BindView(R.id.filter_llc) LinearLayoutCompat mFilterLl;
    @BindView(R.id.sales_iv) ImageView mSaleIv;
    @BindView(R.id.sales_tv) TextView mSaleTv;
    @BindView(R.id.filter_iv) ImageView mFilterIv;
    @BindView(R.id.filter_tv) TextView mFilterTv;
    @BindView(R.id.repertory_tv) TextView mRepertoryTv;
    @BindView(R.id.classify_tv) TextView mSecondClassifyTv;

    private GoodsPagerAdapter pagerAdapter;
    /**
     * One presenter per category tab; a presenter's index equals its tab position and its pager
     * position.
     */
    protected ArrayList<SellGoodsPresenter> presenters;

    /**
     * Its actionType and goodsId are read in onConfirm once the user confirms.
     */
    public CartPromptDialog cartPresenter;
    /**
     * Set in onTabSelected before refreshGoodsView runs, so every getCurrent* call reads the newly
     * selected tab.
     */
    protected int currentTabIndex; // 当前tab的索引，即该tab对应的Goods适配器中SellGoodsPresenter的索引
    private String userId;
    protected SellDialog filtrateDialog;
    protected SellDelegate.MultiSelectTagAdapter brandAdapter;
    protected SellDelegate.SingleSelectTagAdapter statusAdapter;
    protected EditText[] priceEditTexts;
    protected SecondClassifyDialog secondClassifyDialog; // 二级分类dialog
    protected Toast toast;
    /**
     * Blocks animateFilterLayout from starting a new fade while one runs; cleared in each
     * onAnimationEnd and forced false by the app bar offset listener.
     */
    private boolean isAnimating;

    /**
     * Views inside the filtrate dialog content, assigned by initFiltrateView, initBrandView and
     * initStatusView; refreshFiltrateTags toggles them.
     */
    private View priceDivider;
    private View brandDivider;
    private TextView brandTitleTv;
    private TextView statusTitleTv;
    private RecyclerView brandTagsRv;
    private RecyclerView statusTagsRv;

    /**
     * Bold black marks a header label whose criterion is set on the current tab; gray marks an
     * unset one.
     */
    private void updateTabTextStyle(TextView textView, boolean bold) {
        textView.getPaint().setFakeBoldText(bold);
        textView.setTextColor(bold ? Color.BLACK : ContextCompat.getColor(getContext(), R.color.gray));
    }

    /**
     * Fades the filter bar in or out over 500 ms; a call made while a fade is running is ignored.
     */
    private void animateFilterLayout(final boolean show) {
        if (!isAnimating) {
            isAnimating = true;
            ViewPropertyAnimator animator = null;
            if (show) {
                // Made visible before fading in so the alpha change can be seen; on hide, GONE is
                // set only after the fade ends.
                mFilterLl.setVisibility(View.VISIBLE);
                animator = mFilterLl.animate().alpha(1).setDuration(500);
                animator.setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isAnimating = false;
                    }
                });
            } else {
                animator = mFilterLl.animate().alpha(0).setDuration(500);
                animator.setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mFilterLl.setVisibility(View.GONE);
                        isAnimating = false;
                    }
                });
            }
        }
    }

    /***
     * 手指向上滑的过程中，当toolbar刚状态栏下沿重合时高度是不变的，此时应返回false
     * */
    private boolean isPartiallyHidden(View view) {
        // getGlobalVisibleRect returns false when no part of the view is on screen, which counts
        // as hidden; otherwise a clipped view has a shorter rect, e.g. a 56 px toolbar with 20 px
        // covered gives height 36 < 56, so true.
        Rect rect = new Rect();
        boolean p = view.getGlobalVisibleRect(rect);
        return !p || rect.height() < view.getMeasuredHeight();
    }

    private void refreshFiltrateTags() {
        // Syncs the dialog's tag lists with the current tab's classify; each section is hidden
        // when its tag list is empty.
        SellClassify sellClassify = getCurrentClassify();
        // True when the category has brand tags; an empty list passes null to the adapter and
        // hides the list, divider and title.
        boolean brandTagsEmpty = sellClassify.mBrandTags.size() > 0;
        brandAdapter.setTags(brandTagsEmpty ? sellClassify.mBrandTags : null);
        int visibility = brandTagsEmpty ? View.VISIBLE : View.GONE;
        brandTagsRv.setVisibility(visibility);
        brandDivider.setVisibility(visibility);
        brandTitleTv.setVisibility(visibility);

        // True when status tags exist; when there are none, priceDivider is hidden along with the
        // status list and title.
        boolean goodsStatusTagEmpty = sellClassify.mGoodsStatusTags.size() > 0;
        statusAdapter.setTags(goodsStatusTagEmpty ? sellClassify.mGoodsStatusTags : null);
        visibility = goodsStatusTagEmpty ? View.VISIBLE : View.GONE;
        statusTagsRv.setVisibility(visibility);
        priceDivider.setVisibility(visibility);
        statusTitleTv.setVisibility(visibility);
    }
    /**
     * Pages are the views built by each presenter's createView, so the page object is the view
     * itself.
     */
    private class GoodsPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return presenters.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager drop and rebuild every page on notifyDataSetChanged,
            // so presenters added after the category request show up.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = presenters.get(position).createView(container);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onConfirm() {
        // Hands the confirmed action and goods id to the presenter of the visible tab.
        getCurrentPresenter().updateGroundingStatus(cartPresenter.actionType, cartPresenter.goodsId);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFiltrateSelected(int index, String tag) {
        SellClassify goodsCategory = getCurrentClassify();
        // The Filtrate is made on the first selection; resetFiltrate sets it back to null, which
        // is what updateFilterState shows.
        if (goodsCategory.mFiltrate == null) {
            goodsCategory.mFiltrate = new Filtrate();
        }
        switch (index){
            case 1:
                goodsCategory.mFiltrate.mGoodsBrand = tag;
                break;
            case 2:
                // An empty status tag is stored as -1, e.g. "" gives -1 and "2" gives 2; a
                // non-numeric tag makes parseInt throw NumberFormatException.
                goodsCategory.mFiltrate.mGoodsManage = Integer.parseInt(
                        tag.isEmpty() ? "-1" : tag);
                break;
            default:
                goodsCategory.mFiltrate.mPriceRange = tag;
                break;
        }
    }

    @OnClick({R.id.sell_search_tv, R.id.go_back_tv, R.id.add_goods_btn, R.id.classify_ll, R.id.sales_ll, R.id.repertory_ll, R.id.filter_ll}) public void onViewClicked(View view) {
        // The size checks exist because presenters stays empty until loadGoodsCategories gets its
        // response.
        int viewId = view.getId();
        if (viewId == R.id.go_back_tv) {
           getSupportDelegate().getActivity().onBackPressed();
        } else if (viewId == R.id.sell_search_tv) {
            getSupportDelegate().start(new GoodsManageSearchDelegate());
        } else if (viewId == R.id.classify_ll) { // 二级分类
            // A toast is shown instead of the dialog when there are no tabs or the current
            // category has no second classifies.
            if (presenters.size() == 0 || getCurrentClassify().mSecondClassify.size() == 0) {
                CommonUtils.showToast(R.string.dialog_no_second_calssify_prompt, toast, getContext());
                return;
            }
            secondClassifyDialog.showClassifies(getCurrentClassify().mSecondClassify);
        } else if (viewId == R.id.add_goods_btn) {
            getSupportDelegate().start(new AddGoogsOneDelegate());
        } else if (viewId == R.id.sales_ll) {
            if (presenters.size() == 0) return;
            sortBy(SellClassify.SORT_FIELD.SALES);
        } else if (viewId == R.id.repertory_ll) {
            if (presenters.size() == 0) return;
            sortBy(SellClassify.SORT_FIELD.PRICE);
        } else if (viewId == R.id.filter_ll) {
            if (presenters.size() == 0) return;
            filtrateDialog.show();
        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_goods_manage;
    }

    /**
     * Changes the sort of the current tab and reloads its goods from the start with
     * loadGoods(true).
     */
    public void sortBy(SellClassify.SORT_FIELD sort) {
        SellClassify sellClassify = getCurrentClassify();
        // Choosing price again while it is already the sort does nothing, so price never toggles
        // direction.
        if (sort == SellClassify.SORT_FIELD.PRICE && sellClassify.mSort == sort) {
            return;
        }
        boolean sales = sort.getId() == SellClassify.SORT_FIELD.SALES.getId();
        updateTabTextStyle(mSaleTv, sales);
        updateTabTextStyle(mRepertoryTv, !sales);

        // Repeating SALES flips mlistOrder with XOR; a new field starts at 1. Example: first SALES
        // tap gives order 1 (up arrow), second gives 0 (plain arrow), third gives 1 again.
        if (sellClassify.mSort != null && sort == sellClassify.mSort) {
            sellClassify.mlistOrder ^= 1;
        } else {
            sellClassify.mSort = sort;
            sellClassify.mlistOrder = 1;
        }
        // Only the sales arrow shows direction; with price sorting it shows the plain arrow.
        mSaleIv.setImageResource(sales ? sellClassify.mlistOrder == 1 ? R.drawable.ic_sell_tab_arrows_up :
                R.drawable.ic_sell_tab_arrows : R.drawable.ic_sell_tab_arrows);
        getCurrentPresenter().loadGoods(true);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        Drawable draw = ContextCompat.getDrawable(getContext(), R.drawable.ic_sell_search);
        draw.setBounds(0,0, draw.getMinimumWidth(), draw.getMinimumHeight());
        mSellSearchTv.setCompoundDrawables(draw, null,null,null);

        initFiltrateDialog();
        secondClassifyDialog = new SecondClassifyDialog(getContext());
        secondClassifyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateSecondClassifyState();
            }
        });
        // The TabLayout's first child is its tab strip; dividers go between tabs.
        LinearLayout tabStrip = (LinearLayout) mSellTab.getChildAt(0);
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabStrip.setDividerDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.ic_sell_tablayout_divider));
        mSellTab.setTabMode(TabLayout.MODE_FIXED);
        mSellTab.setTabTextColors(ContextCompat.getColor(getContext(), R.color.sell_tab_txt_normal),
                ContextCompat.getColor(getContext(), R.color.sell_tab_txt_selected));
        mSellTab.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(),
                R.color.sell_tab_txt_selected));
        mSellTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTabIndex = tab.getPosition();
                mGoodsVp.setCurrentItem(tab.getPosition());
                // Stops a refresh spinner left over from the previous tab before refreshGoodsView
                // starts any load.
                getRefreshHandler().setRefreshing(false);
                refreshGoodsView();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Created before loadGoodsCategories because the success callback adds to this list and
        // notifies this adapter.
        presenters = new ArrayList<>();
        pagerAdapter = new GoodsPagerAdapter();
        mGoodsVp.setAdapter(pagerAdapter);

        loadGoodsCategories();
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and grows negative as it
                // collapses.
                int validOffset = Math.abs(verticalOffset);
                // When expanded or the toolbar is fully on screen, isAnimating is forced false so
                // the show fade can start even while a hide is running.
                if (verticalOffset == 0 || !isPartiallyHidden(mToolbar)) {
                    isAnimating = false;
                    animateFilterLayout(true);
                } else {
                    // 这里不仅要保证向上滑，还要保证toolbar在完全不可见状态的时候才去进行动画
                    if (validOffset >= mAppBarLayout.getTotalScrollRange() && isPartiallyHidden(mToolbar)) {
                        animateFilterLayout(false);
                    }
                }
            }
        });
        // The prompt dialog calls back onConfirm and onCancel through this delegate.
        cartPresenter = new CartPromptDialog(getContext());
        cartPresenter.setPromptCallback(this);
    }

    protected void initPriceViews(View priceView) {
        // Ids price_0 and price_1 are looked up by name; index 0 is read as the low price and
        // index 1 as the high price in onRightClick.
        priceEditTexts = new EditText[2];
        Resources resources = getResources();
        String packageName = getContext().getPackageName();
        for (int index = 0; index < priceEditTexts.length; ++index) {
            int id = resources.getIdentifier("price_" + index, "id", packageName);
            priceEditTexts[index] = priceView.findViewById(id);
        }
    }

    /***
     * 商品相关属性筛选dialog
     * */
    protected void initFiltrateView(ViewGroup container) {
        // Inflated with attachToRoot false and then handed to the dialog through addContent.
        View filtrateParent = LayoutInflater.from(getContext()).inflate(
                R.layout.sell_filtrate_dialog_comtent_view, container, false);
        filtrateDialog.addContent(filtrateParent);
        brandDivider = filtrateParent.findViewById(R.id.divider_brand);
        priceDivider = filtrateParent.findViewById(R.id.divider_price);
        View priceView = filtrateParent.findViewById(R.id.price_ll);
        initPriceViews(priceView);

        View brandView = filtrateParent.findViewById(R.id.brand_ll);
        initBrandView(brandView);

        View statusView = filtrateParent.findViewById(R.id.origin_ll);
        initStatusView(statusView);
    }
    protected void initBrandView(View dialogView) {
        // Brand tags use a multi-select adapter with index 1, which comes back in
        // onFiltrateSelected as the brand case.
        brandTagsRv = dialogView.findViewById(R.id.brand_tags_rv);
        brandTitleTv = dialogView.findViewById(R.id.tag_title);
        brandTitleTv.setText(R.string.dialog_goods_brand);
        brandAdapter = new SellDelegate.MultiSelectTagAdapter(getContext(), 1,this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        brandTagsRv.setAdapter(brandAdapter);
        brandTagsRv.setLayoutManager(manager);
        brandTagsRv.addItemDecoration(new SellDelegate.TopSpaceDecoration(CommonUtils.dpToPx(getContext(), 10f)));
    }

    protected void initStatusView(View dialogView) {
        // The ids match initBrandView, but each lookup runs inside its own parent view, so the two
        // sections keep separate views.
        statusTagsRv = dialogView.findViewById(R.id.brand_tags_rv);
        statusTitleTv = dialogView.findViewById(R.id.tag_title);
        statusTitleTv.setText(R.string.dialog_goods_manage);
        // Status tags use a single-select adapter with index 2, parsed as an integer in
        // onFiltrateSelected.
        statusAdapter = new SellDelegate.SingleSelectTagAdapter(getContext(), 2,this, 1);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        statusTagsRv.setAdapter(statusAdapter);
        statusTagsRv.setLayoutManager(manager);
        statusTagsRv.addItemDecoration(new SellDelegate.TopSpaceDecoration(CommonUtils.dpToPx(getContext(), 10f)));
    }

    protected SellGoodsPresenter getCurrentPresenter() {
        // Throws IndexOutOfBoundsException while presenters is empty, so callers reached before
        // categories load check the size first.
        return presenters.get(currentTabIndex);
    }

    protected SellClassify getCurrentClassify() {
        return getCurrentPresenter().sellClassify;
    }

    protected void initFiltrateDialog() {
        // Left button resets the filters and right button applies them; a dismiss listener is
        // requested through params.
        SellDialog.SellDialogParams params = new SellDialog.SellDialogParams();
        params.cancelable = true;
        params.canceledOnTouchOutside = true;
        params.hasDismissListener = true;
        params.leftText = getContext().getString(R.string.common_dialog_reset_btn);
        params.rightText = getContext().getString(R.string.common_dialog_complete_btn);
        SellDialog.SellDialogListener listener = new SellDialog.SellDialogListener() {
            @Override
            public void onLeftClick() {
                // Reset runs only while leftClicked is false; onRightClick sets it to true.
                if (!filtrateDialog.leftClicked) {
                    resetFiltrate();
                    updateFilterState();
                }
            }

            @Override
            public void onRightClick() {
                filtrateDialog.leftClicked = true;
                String lowPrice = priceEditTexts[0].getText().toString();
                String highPrice = priceEditTexts[1].getText().toString();
                // Both prices empty leaves the price filter alone; both filled stores "low-high",
                // e.g. "10" and "50" give "10-50"; only one filled shows a toast and returns with
                // the dialog still open.
                if (!TextUtils.isEmpty(highPrice) || !TextUtils.isEmpty(lowPrice)) {
                    if (!TextUtils.isEmpty(highPrice) && !TextUtils.isEmpty(lowPrice)) {
                        onFiltrateSelected(3, lowPrice + "-" + highPrice);
                    } else  {
                        toast = CommonUtils.showToast(R.string.dialog_input_price_prompt, toast, getContext());
                        return;
                    }
                }
                // Label state is updated before dismissing, then the current tab reloads with the
                // new filtrate.
                updateFilterState();
                filtrateDialog.dismiss();
                getCurrentPresenter().loadGoods(true);
            }
        };
        filtrateDialog = new SellDialog(getContext(), listener, params);
        initFiltrateView(filtrateDialog.getContainer());
    }

    protected void clearPriceInputs() {
        for (EditText editText : priceEditTexts) {
            editText.setText("");
        }
    }

    protected void resetFiltrate() {
        // Clears the inputs and both tag selections and drops the tab's Filtrate, so the filter
        // label goes gray on the next updateFilterState.
        clearPriceInputs();
        brandAdapter.clearSelection();
        statusAdapter.clearSelection();
        getCurrentClassify().mFiltrate = null;
    }

    public void updateFilterState() {
        updateTabTextStyle(mFilterTv, getCurrentClassify().mFiltrate != null);
    }

    public void updateSecondClassifyState() {
        // Bold while the current tab has a chosen second classify; the dialog's dismiss listener
        // calls this.
        updateTabTextStyle(mSecondClassifyTv, getCurrentClassify().mCurrClass != null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassifyEvent(Classify classify) {
        if (classify.mWhere == 1) {
            getCurrentClassify().mCurrClass = classify.mIsSelected ? classify : null;
            updateSecondClassifyState();
            getCurrentPresenter().loadGoods(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userId is read here, before onBindView, because loadGoodsCategories puts it in the
        // request.
        DatabaseManager.getInstance().getUserProfileDao();
        userId = CommonUtils.getUserId();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFiltrateData(UpdateFilterDataEvent data) {
        // Only type 2 updates are applied to this screen's filter tags.
        if (data.type == 2) {
            refreshFiltrateTags();
        }
    }

    @Subscribe
    public void onSearchEvent(GoodsManageSearchEvent event) {
        if (presenters.size() == 0) return;
        // The keyword is set only for this load and cleared right after, so reloads from the other
        // controls do not carry it.
        getCurrentPresenter().keyWords = event.mKeyword;
        getCurrentPresenter().loadGoods(true);
        getCurrentPresenter().keyWords = "";
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops the refresh spinner when this screen is hidden.
        getRefreshHandler().setRefreshing(false);
    }

    /***
     * 切换商品分类（tab）时的视图刷新：
     * 1.Goods本身缓存问题；
     * 2.筛选条件问题（筛选状态，标签恢复还原）
     * */
    protected void refreshGoodsView() {
        // Restores the header labels and sort arrow from the new tab's classify, then shows its
        // goods.
        SellClassify sellClassify = getCurrentClassify();
        if (sellClassify.mSort != null) {
            boolean sales = sellClassify.mSort.getId() == SellClassify.SORT_FIELD.SALES.getId();
            updateTabTextStyle(mSaleTv, sales);
            updateTabTextStyle(mRepertoryTv, !sales);

            if (sales) {
                // Order 0 shows the plain arrow and 1 the up arrow, matching sortBy.
                mSaleIv.setImageResource(sellClassify.mlistOrder == 0 ?
                        R.drawable.ic_sell_tab_arrows : R.drawable.ic_sell_tab_arrows_up);
            }
        } else {
            updateTabTextStyle(mSaleTv, false);
            updateTabTextStyle(mRepertoryTv, false);
        }

        updateTabTextStyle(mSecondClassifyTv, sellClassify.mCurrClass != null);
        updateTabTextStyle(mFilterTv, sellClassify.mFiltrate != null);
        // With no cached goods, the list is cleared and reloaded; otherwise the cache is shown and
        // no request is made.
        if (sellClassify.mGoodsList.size() == 0) { // 没有缓存的商品时重新加载
            getCurrentPresenter().goodsManageAdapter.setGoodsList(null);
            getCurrentPresenter().loadGoods(true);
        } else {
            getRefreshHandler().setRefreshing(false);
            getCurrentPresenter().goodsManageAdapter.setGoodsList(sellClassify.mGoodsList);
        }
        getCurrentPresenter().adapter.notifyDataSetChanged();
        // The dialog is shared by every tab, so its tags are swapped to the new category here.
        refreshFiltrateTags();
    }

    /***
     * 先加载一级分类数据，加载完毕后即显示在tab上
     * */

    protected void loadGoodsCategories() {
        // Asks for category id 0, page 1, size 10 for this user.
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsCategoryId", "0");
        params.put("pageSize", String.valueOf(10));
        params.put("pageNo", "1");
        params.put("userId", userId);
        // The sign is the upper-case MD5 of the query string built before "sign" is added, so the
        // sign does not cover itself; the full string is sent as "para".
        String defaultParas = Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)).toUpperCase();
        params.put("sign", defaultParas);
        String paras = QueryStringBuilder.buildQueryString(params);
        RestClient.builder().url("api/good/myGoodsList")
                .params("para", paras)
                .loader(getContext(), LoaderStyle.BallBeatIndicator)
                .success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject resp = new JSONObject(response);
                    // ret 1 means success; any other value shows the server's msg as a toast.
                    if (resp.optInt("ret") == 1) {
                        JSONArray firstClassify = resp.optJSONArray("categoryList");
                        if (firstClassify != null && firstClassify.length() > 0) {
                            // One SellClassify and one presenter per category, in response order,
                            // so tab, page and presenter indexes line up.
                            for (int i = 0; i < firstClassify.length(); ++i) {
                                 JSONObject classify = firstClassify.optJSONObject(i);
                                 SellClassify goodsClassify = new SellClassify();
                                 goodsClassify.mId = classify.optString("id");
                                 goodsClassify.mName = classify.optString("name");
                                 SellGoodsPresenter presenter = new SellGoodsPresenter(getContext(),
                                         GoodsManageDelegate.this, 2);
                                 presenter.sellClassify = goodsClassify;
                                 presenters.add(presenter);
                            }
                            pagerAdapter.notifyDataSetChanged();
                            for (SellGoodsPresenter presneter : presenters) {
                                // TabLayout selects the first tab added, which runs onTabSelected
                                // and refreshGoodsView for the first category.
                                mSellTab.addTab(mSellTab.newTab().setText(presneter.sellClassify.mName));
                            }
                        }
                        // Filter tags are read from this same response by the current presenter,
                        // the first tab's unless the user has switched tabs.
                        getCurrentPresenter().loadFilterTags(resp);
                    } else {
                        CommonUtils.showToast(resp.optString("msg"), toast, getContext());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).delegate(this)
                .build().post();
    }
}
