/*
 * Runs the sell screen: one goods tab per category, each backed by a SellGoodsPresenter whose
 * SellClassify holds that tab's sort, filters, second-level class, goods and filter tags.
 * currentTabIndex picks the presenter, and most methods reach the tab's state through
 * getClassify(). onCreate registers for EventBus events and onBindView builds the views and a
 * fixed first category with id "0". When the screen becomes visible and the company is authorised,
 * requestGoodsClassify adds the fetched categories as more presenters and tabs. Sort taps, the
 * filter dialog and the second-classify dialog write into the current SellClassify and then reload
 * that tab's goods; an overlay covers the screen otherwise.
 */
package com.allara.latte.ec.main.sell;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allara.latte.ec.R;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.data.Classify;
import com.allara.latte.ec.data.Filtrate;
import com.allara.latte.ec.data.FiltrateTag;
import com.allara.latte.ec.data.SellClassify;
import com.allara.latte.ec.data.eventbus.UpdateFilterDataEvent;
import com.allara.latte.ec.database.UserProfileDao;
import com.allara.latte.ec.main.personal.mygoods.GoodsManageDelegate;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.delegates.bottom.BaseBottomDelegate2;
import com.allara.latte.net.RestClient;
import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ErrorCallback;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.dialog2.SellDialog;
import com.allara.latte.ui.loader.LoaderStyle;

import java.util.ArrayList;
import java.util.HashMap;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives onFiltrateSelected calls from its tag adapters, which hold it as their
 * LatteDelegate listener.
 */
public class SellDelegate extends BaseBottomDelegate2 {

    @BindView(R.id.container)
    FrameLayout mContainer;
    @BindView(R.id.sell_search_tv)
    TextView mSellSearchTv;
    @BindView(R.id.goods_manage)
    ImageView mGoodsManage;
    @BindView(R.id.sell_tab)
    TabLayout mSellTab;
    @BindView(R.id.filter_iv)
    ImageView mFilterIv;
    /**
     * Its pages come from SellPagerAdapter, one per entry in goodsPresenters, and onTabSelected
     * moves it to the chosen tab.
     */
    @BindView(R.id.sell_vp)
    NoScrollVp mGoodsVp;
    /**
     * Slot i belongs to the SORT_FIELD whose getId() is i, as in mSortTvs; sortBy and
     * refreshSortState pair icon and label by that index.
     */
    @BindViews({R.id.sales_iv, R.id.price_iv})
    ImageView[] mSortIvs;
    @BindViews({R.id.sales_tv, R.id.price_tv})
    TextView[] mSortTvs;
    @BindView(R.id.classify_tv)
    TextView mSecondClassifyTv;
    @BindView(R.id.filter_tv)
    TextView mFilterTv;
    /**
     * Filter bar that animateFilterPanel fades in and out as the app bar collapses and expands.
     */
    @BindView(R.id.filter_cl)
    LinearLayoutCompat mFilterCl;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;

    /**
     * Brand tags in the filter dialog; reports filter type 1 as a comma-joined list of selected
     * ids.
     */
    protected MultiSelectTagAdapter brandAdapter;
    /**
     * Origin tags in the filter dialog; reports filter type 2, one tag at a time, by name because
     * selectMode is 0.
     */
    protected SingleSelectTagAdapter originAdapter;
    private RecyclerView brandTagsRv;
    private RecyclerView originTagsRv;
    private View brandDivider;
    private View priceDivider;
    private TextView brandTitle;
    private TextView originTitle;
    /**
     * Minimum and maximum price inputs, looked up from ids price_0 and price_1 by initPriceFilter.
     */
    protected EditText[] priceEditTexts;
    protected SellDialog filterDialog;
    protected SecondClassifyDialog secondClassifyDialog;
    /**
     * One presenter per tab, in tab and pager order; index 0 is the fixed first category and
     * fetched categories follow it.
     */
    protected ArrayList<SellGoodsPresenter> goodsPresenters;
    private SellPagerAdapter pagerAdapter;
    /**
     * Position of the selected tab; must stay a valid index into goodsPresenters, since
     * currentPresenter() reads it directly.
     */
    protected int currentTabIndex;
    protected SellNotLoginPresenter notLoginPresenter;
    protected Toast toast;
    /**
     * True from the start of requestGoodsClassify until its reply is handled, so refreshSortState
     * does not start a second goods load meanwhile.
     */
    private boolean loadingGoods;
    /**
     * Re-read on every onSupportVisible and sent with the category request.
     */
    private String userId;
    private UserProfileDao userProfileDao;
    /**
     * Blocks a new fade while one runs; each animation's end listener clears it.
     */
    private boolean filterPanelAnimating;

    /**
     * Checked labels are fake-bold and black; unchecked ones use the normal tab colour. Used for
     * the sort, classify and filter labels.
     */
    private void setTabTextStyle(TextView textView, boolean isChecked) {
        textView.getPaint().setFakeBoldText(isChecked);
        textView.setTextColor(isChecked ? Color.BLACK : ContextCompat.getColor(getContext(),
                R.color.sell_tab_txt_normal));
    }

    /**
     * Fades the filter bar over 500 ms. A call made while a fade runs is ignored, unless the flag
     * was cleared first, as the offset listener does before showing.
     */
    private void animateFilterPanel(boolean show) {
        if (!filterPanelAnimating) {
            filterPanelAnimating = true;
            ViewPropertyAnimator animate;
            if (show) {
                // Made visible before the fade so the fade-in is seen; alpha starts from wherever
                // the last fade-out left it.
                mFilterCl.setVisibility(View.VISIBLE);
                animate = mFilterCl.animate().alpha(1.0f).setDuration(500);
                animate.setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        filterPanelAnimating = false;
                    }
                });
            } else {
                animate = mFilterCl.animate().alpha(0.0f).setDuration(500);
                animate.setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The bar is set GONE only once the fade-out ends, so it disappears after
                        // reaching zero alpha rather than at once.
                        mFilterCl.setVisibility(View.GONE);
                        filterPanelAnimating = false;
                    }
                });
            }
        }
    }

    /**
     * True if no part of the view is on screen, or the visible part is shorter than its measured
     * height; for example, a 56 px toolbar with 40 px showing gives true.
     */
    private boolean isPartiallyHidden(View view) {
        Rect rect = new Rect();
        return !view.getGlobalVisibleRect(rect) || rect.height() < view.getMeasuredHeight();
    }

    /**
     * Rebinds the brand and origin tag lists for the current tab. An empty list passes null to the
     * adapter, which then reports zero rows, and hides that section's list, title and divider. The
     * price divider goes with the origin section.
     */
    private void refreshFiltrateTags() {
        SellClassify classify = getClassify();
        boolean hasBrand = classify.mBrandTags.size() > 0;
        brandAdapter.setItems(hasBrand ? classify.mBrandTags : null);
        int visibility = hasBrand ? View.VISIBLE : View.GONE;
        brandTagsRv.setVisibility(visibility);
        brandDivider.setVisibility(visibility);
        brandTitle.setVisibility(visibility);

        boolean hasOrigin = classify.mOriginTags.size() > 0;
        originAdapter.setItems(hasOrigin ? classify.mOriginTags : null);
        visibility = hasOrigin ? View.VISIBLE : View.GONE;
        originTagsRv.setVisibility(visibility);
        priceDivider.setVisibility(visibility);
        originTitle.setVisibility(visibility);
    }

    /**
     * Builds the filter dialog with reset and complete buttons, then its content through
     * initFilterView. That content creates priceEditTexts and both tag adapters, so this must run
     * before anything reads them; onBindView calls it early for that reason.
     */
    protected void initFilterDialog() {
        SellDialog.SellDialogParams params = new SellDialog.SellDialogParams();
        params.cancelable = true;
        params.canceledOnTouchOutside = true;
        params.hasDismissListener = true;
        params.leftText = getContext().getString(R.string.common_dialog_reset_btn);
        params.rightText = getContext().getString(R.string.common_dialog_complete_btn);
        SellDialog.SellDialogListener filterDialogListener = new SellDialog.SellDialogListener() {
            @Override
            public void onLeftClick() {
                // Reset runs only while filterDialog.leftClicked is false, a flag that
                // onRightClick sets to true.
                if (!filterDialog.leftClicked) {
                    resetFiltrate();
                    refreshFilterTag();
                }
            }

            @Override
            public void onRightClick() {
                filterDialog.leftClicked = true;
                // Both boxes empty means no price filter. Exactly one filled shows a toast and
                // returns, leaving the dialog open. Both filled store "low-high": 10 and 50 give
                // "10-50" as filter type 3. Order and number format are not checked.
                String firstText = priceEditTexts[0].getText().toString();
                String secondText = priceEditTexts[1].getText().toString();
                if (!TextUtils.isEmpty(secondText) || !TextUtils.isEmpty(firstText)) { // 当 最低价 或者 最大价 输入时
                    // 只有一个为空时才提示
                    if (TextUtils.isEmpty(secondText) || TextUtils.isEmpty(firstText)) {
                        toast = CommonUtils.showToast(R.string.dialog_input_price_prompt, toast,
                                getContext());
                        return;
                    }
                    onFiltrateSelected(3, firstText + "-" + secondText);
                }
                // After the dialog closes, goods reload with the stored filter, and the filter
                // label turns bold if mFiltrate is non-null.
                filterDialog.dismiss();
                currentPresenter().loadGoodsList(true);
                refreshFilterTag();
            }
        };

        filterDialog = new SellDialog(getContext(), filterDialogListener, params);
        initFilterView(filterDialog.getContainer());
    }

    /**
     * Called by the tag adapters with type 1 for brand or 2 for origin, and by the complete button
     * with 3; any type other than 1 or 2 sets the price range. The first call creates the
     * Filtrate, and it stays non-null even if the text is empty, so the filter label stays bold
     * until resetFiltrate.
     */
    @Override
    public void onFiltrateSelected(int filterType, String text) {
        SellClassify classify = getClassify();
        if (classify.mFiltrate == null) {
            classify.mFiltrate = new Filtrate();
        }
        if (filterType == 1) {
            classify.mFiltrate.mGoodsBrand = text;
        } else if (filterType == 2) {
            classify.mFiltrate.mGoodsOrigin = text;
        } else {
            classify.mFiltrate.mPriceRange = text;
        }
    }

    /**
     * Builds everything that does not depend on the server: search icon, login overlay, both
     * dialogs, tab styling, the first presenter and the pager. No tabs are added here;
     * requestGoodsClassify adds them all once categories arrive.
     */
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_sell_search);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mSellSearchTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        notLoginPresenter = new SellNotLoginPresenter(getContext());
        // The overlay sits in mContainer, which onSupportVisible shows or hides depending on
        // company authorisation.
        mContainer.addView(notLoginPresenter.createView(mContainer));
        notLoginPresenter.setDelegate(this);

        initFilterDialog();
        secondClassifyDialog = new SecondClassifyDialog(getContext());
        // The classify choice itself arrives through onClassifyEvent, so dismissing the dialog
        // only restyles the label.
        secondClassifyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                refreshSecondClassifyTag();
            }
        });

        // Assumes the TabLayout's first child is the LinearLayout holding the tabs; the cast fails
        // otherwise.
        LinearLayout tabStrip = ((LinearLayout) mSellTab.getChildAt(0));
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabStrip.setDividerDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.ic_sell_tablayout_divider));
        mSellTab.setTabMode(TabLayout.MODE_FIXED);
        mSellTab.setTabTextColors(ContextCompat.getColor(getContext(), R.color.sell_tab_txt_normal)
                , ContextCompat.getColor(getContext(), R.color.sell_tab_txt_selected));
        mSellTab.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(),
                R.color.sell_tab_txt_selected));
        mSellTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stored before refreshSortState, which reads the new tab's classify through
                // currentTabIndex.
                currentTabIndex = tab.getPosition();
                mGoodsVp.setCurrentItem(tab.getPosition());
                getHostHelper().setActive(false);
                refreshSortState();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The fixed first category, id "0", becomes presenter 0. Fetched categories are appended
        // after it and listed in its mSecondClassify.
        goodsPresenters = new ArrayList<>();
        SellGoodsPresenter goodsPresenter = new SellGoodsPresenter(getContext(), this, 1);
        SellClassify sellClassify = new SellClassify();
        sellClassify.mId = "0";
        sellClassify.mName = "推荐";
        goodsPresenter.sellClassify = sellClassify;
        goodsPresenters.add(0, goodsPresenter);

        pagerAdapter = new SellPagerAdapter();
        mGoodsVp.setAdapter(pagerAdapter);

        // A verticalOffset of 0 means the app bar is fully expanded. For example, with a scroll
        // range of 200, an offset of -200 gives 200 >= 200 and hides the bar if the toolbar is cut
        // off. Any offset that leaves the toolbar whole shows it.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int maxOffset = Math.abs(verticalOffset);
                if (verticalOffset == 0 || !isPartiallyHidden(mToolbar)) {
                    // Cleared first so a show still starts while a fade-out is running.
                    filterPanelAnimating = false;
                    animateFilterPanel(true);
                } else if (maxOffset >= mAppBarLayout.getTotalScrollRange() && isPartiallyHidden(mToolbar)) {
                    animateFilterPanel(false);
                }
            }
        });
    }

    /**
     * Finds the inputs by resource name ("price_0", "price_1") in the app package. If a name is
     * missing, getIdentifier returns 0, findViewById returns null and later getText or setText
     * calls fail.
     */
    protected void initPriceFilter(View view) {
        priceEditTexts = new EditText[2];
        Resources resources = getResources();
        String packageName = getContext().getPackageName();
        for (int i = 0; i < priceEditTexts.length; i++) {
            String id = "price_" + i;
            int priceId = resources.getIdentifier(id, "id", packageName);
            priceEditTexts[i] = (EditText) view.findViewById(priceId);
        }
    }

    /**
     * Inflates the dialog body without attaching it, hands it to the dialog, then wires the price,
     * brand and origin sections. Brand and origin use the same inner ids (brand_tags_rv,
     * tag_title), so each is searched only within its own section view.
     */
    protected void initFilterView(ViewGroup container) {
        View dialogContentView = LayoutInflater.from(getContext()).inflate(R.layout
                .sell_filtrate_dialog_comtent_view, container, false);
        filterDialog.addContent(dialogContentView);

        brandDivider = dialogContentView.findViewById(R.id.divider_brand);
        priceDivider = dialogContentView.findViewById(R.id.divider_price);
        View priceView = dialogContentView.findViewById(R.id.price_ll);
        initPriceFilter(priceView);
        View brandView = dialogContentView.findViewById(R.id.brand_ll);
        initBrandFilter(brandView);
        View originView = dialogContentView.findViewById(R.id.origin_ll);
        initOriginFilter(originView);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_sell;
    }

    /**
     * Each adapter row shows up to four tags; TopSpaceDecoration adds 10 dp above every row except
     * the first.
     */
    protected void initBrandFilter(View itemView) {
        brandTagsRv = (RecyclerView) (itemView.findViewById(R.id.brand_tags_rv));
        brandTitle = (TextView) (itemView.findViewById(R.id.tag_title));
        brandTitle.setText(R.string.dialog_goods_brand);
        brandAdapter = new MultiSelectTagAdapter(getContext(), 1, this);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());

        brandTagsRv.setAdapter(brandAdapter);
        brandTagsRv.setLayoutManager(llm);
        brandTagsRv.addItemDecoration(new TopSpaceDecoration(CommonUtils.dpToPx(getContext(), 10.0f)));
    }

    protected void initOriginFilter(View itemView) {
        // Same inner ids as the brand section, found inside the origin section's own view.
        originTagsRv = (RecyclerView) (itemView.findViewById(R.id.brand_tags_rv));
        originTitle = (TextView) (itemView.findViewById(R.id.tag_title));
        originTitle.setText(R.string.dialog_goods_origin);
        originAdapter = new SingleSelectTagAdapter(getContext(), 2, this, 0);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        originTagsRv.setAdapter(originAdapter);
        originTagsRv.setLayoutManager(llm);
        originTagsRv.addItemDecoration(new TopSpaceDecoration(CommonUtils.dpToPx(getContext(), 10.0f)));
    }

    /**
     * Needs initPriceFilter to have filled both slots.
     */
    protected void clearPriceInputs() {
        for (EditText et : priceEditTexts) {
            et.setText("");
        }
    }

    /**
     * The returned presenter owns the current tab's page, adapters and SellClassify.
     */
    protected SellGoodsPresenter currentPresenter() {
        return goodsPresenters.get(currentTabIndex);
    }

    protected SellClassify getClassify() {
        return currentPresenter().sellClassify;
    }

    public void refreshFilterTag() {
        setTabTextStyle(mFilterTv, getClassify().mFiltrate != null);
    }

    public void refreshSecondClassifyTag() {
        setTabTextStyle(mSecondClassifyTv, getClassify().mCurrClass != null);
    }

    /**
     * Restores the whole screen from the newly selected tab's SellClassify after a tab switch.
     * This covers sort labels and arrows, the classify and filter labels, the goods list and the
     * filter tags. With no sort, every label is plain and every arrow the default. Otherwise only
     * the index equal to mSort's id is bold, with the up arrow when mlistOrder is non-zero.
     */
    protected void refreshSortState() {
        SellClassify classify = getClassify();
        for (int i = 0; i < mSortTvs.length; i++) {
            if (classify.mSort != null) {
                boolean selected = i == classify.mSort.getId();
                setTabTextStyle(mSortTvs[i], selected);
                if (selected) {
                    mSortIvs[i].setImageResource(classify.mlistOrder != 0 ? R.drawable
                            .ic_sell_tab_arrows_up : R.drawable.ic_sell_tab_arrows);
                } else {
                    mSortIvs[i].setImageResource(R.drawable.ic_sell_tab_arrows);
                }
            } else {
                mSortIvs[i].setImageResource(R.drawable.ic_sell_tab_arrows);
                setTabTextStyle(mSortTvs[i], false);
            }

        }

        setTabTextStyle(mSecondClassifyTv, classify.mCurrClass != null);
        setTabTextStyle(mFilterTv, classify.mFiltrate != null);

        // Cached goods are shown again. An empty tab loads goods unless a category request is
        // still running, because that request parses goods itself.
        if (classify.mGoodsList.size() != 0 || loadingGoods) {
            currentPresenter().sellAdapter.setItems(classify.mGoodsList);
        } else {
            currentPresenter().loadGoodsList(true);
        }
        currentPresenter().adapter.notifyDataSetChanged();

        // Same steps as refreshFiltrateTags, applied to the new tab's tags.
        boolean hasBrand = classify.mBrandTags.size() > 0;
        brandAdapter.setItems(hasBrand ? classify.mBrandTags : null);
        int visibility = hasBrand ? View.VISIBLE : View.GONE;
        brandTagsRv.setVisibility(visibility);
        brandDivider.setVisibility(visibility);
        brandTitle.setVisibility(visibility);

        boolean hasOrigin = classify.mOriginTags.size() > 0;
        originAdapter.setItems(hasOrigin ? classify.mOriginTags : null);
        visibility = hasOrigin ? View.VISIBLE : View.GONE;
        originTagsRv.setVisibility(visibility);
        priceDivider.setVisibility(visibility);
        originTitle.setVisibility(visibility);
    }

    /**
     * Fetches the category list and the first tab's goods in one request. Callers should guard
     * against repeats: each successful reply with categories appends presenters and adds a tab for
     * every presenter.
     */
    protected void requestGoodsClassify() {
        loadingGoods = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsCategoryId", getClassify().mId);
        params.put("pageSize", String.valueOf(10));
        params.put("pageNo", String.valueOf(getClassify().mPage));
        params.put("userId", userId);
        params.put("goodsStatus", "0");
        // The sign is the upper-case MD5 of the query string of the five fields above, computed
        // before "sign" is put in the map. The full string, sign included, is then sent as the
        // single "para" parameter.
        params.put("sign", Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)).toUpperCase());
        String uri = QueryStringBuilder.buildQueryString(params);

        RestClient.builder().url("api/good/myGoodsList").params("para", uri)
                .loader(getContext(), LoaderStyle.BallBeatIndicator).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Only ret 1 is handled. Each category becomes a new presenter and tab and is
                    // also added to presenter 0's mSecondClassify list; a missing or empty
                    // categoryList adds nothing.
                    if (json.optInt("ret") == 1) {
                        JSONArray jsonArray = json.optJSONArray("categoryList");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            SellGoodsPresenter parentPresenter = goodsPresenters.get(0);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject categoryObj = jsonArray.optJSONObject(i);
                                SellClassify classify = new SellClassify();
                                classify.mId = categoryObj.optString("id");
                                classify.mName = categoryObj.optString("name");

                                SellGoodsPresenter goodsPresenter = new SellGoodsPresenter(getContext(),
                                        SellDelegate.this, 1);
                                goodsPresenter.sellClassify = classify;
                                parentPresenter.sellClassify.mSecondClassify.add(classify);
                                goodsPresenters.add(goodsPresenter);
                            }
                            // The pager learns the new page count before the tabs that point at
                            // those pages are added.
                            pagerAdapter.notifyDataSetChanged();
                            for (SellGoodsPresenter presenter : goodsPresenters) {
                                mSellTab.addTab(mSellTab.newTab().setText(presenter.sellClassify.mName));
                            }
                        }
                        // Goods and filter tags from this reply go to whichever tab is current,
                        // normally tab 0 on the first load.
                        currentPresenter().parseGoodsList(json);
                        currentPresenter().loadFilterTags(json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Cleared in finally so a JSONException or a non-1 ret cannot leave it set.
                    loadingGoods = false;
                }
            }
        }).complete(new CompleteCallback() {
            @Override
            public void onComplete() {
                // Cleared on the complete and error callbacks too, so the flag drops however the
                // request ends.
                loadingGoods = false;
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                loadingGoods = false;
            }
        }).delegate(this).build().request();
    }

    /**
     * Filter taps fall to the last branch, since filter_ll is the only id left.
     */
    @OnClick({R.id.sell_search_tv, R.id.goods_manage, R.id.classify_ll, R.id.sales_ll, R.id.price_ll, R.id.filter_ll})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.sell_search_tv) {
            getParentDelegate().getSupportDelegate().start(CommonSearchDelegate.newInstance(2));
        } else if (view.getId() == R.id.goods_manage) {
            getParentDelegate().getSupportDelegate().start(new GoodsManageDelegate());
        } else if (view.getId() == R.id.classify_ll) {
            // The dialog lists the current tab's subcategories; with none, a toast appears
            // instead.
            if (getClassify().mSecondClassify.size() != 0) {
                secondClassifyDialog.showClassifies(getClassify().mSecondClassify);
            } else {
                CommonUtils.showToast(R.string.dialog_no_second_calssify_prompt, toast, getContext());
            }
        } else if (view.getId() == R.id.sales_ll) {
            sortBy(SellClassify.SORT_FIELD.SALES);
        } else if (view.getId() == R.id.price_ll) {
            sortBy(SellClassify.SORT_FIELD.PRICE);
        } else {
            filterDialog.show();
        }
    }

    /**
     * Tapping the active sort field flips mlistOrder between 1 and 0 with XOR; choosing another
     * field makes it current with mlistOrder 1 (up arrow). For example, price, price, sales gives
     * orders 1, 0, then 1 for sales. The other label and arrow go back to normal, and goods
     * reload.
     */
    public void sortBy(SellClassify.SORT_FIELD sortField) {
        for (int i = 0; i < mSortTvs.length; i++) {
            boolean selected = i == sortField.getId();
            setTabTextStyle(mSortTvs[i], selected);
            SellClassify classify = getClassify();
            if (selected) {
                if (classify.mSort != null && sortField == classify.mSort) {
                    classify.mlistOrder ^= 1;
                } else {
                    classify.mSort = sortField;
                    classify.mlistOrder = 1;
                }
                mSortIvs[i].setImageResource(classify.mlistOrder == 1 ? R.drawable
                        .ic_sell_tab_arrows_up : R.drawable.ic_sell_tab_arrows);
            } else {
                mSortIvs[i].setImageResource(R.drawable.ic_sell_tab_arrows);
            }

        }
        currentPresenter().loadGoodsList(true);
    }

    /**
     * Clears both price boxes and every tag selection, then drops the Filtrate so the filter label
     * turns plain; goods are not reloaded here.
     */
    protected void resetFiltrate() {
        clearPriceInputs();
        brandAdapter.clearSelection();
        originAdapter.clearSelection();
        getClassify().mFiltrate = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userProfileDao = DatabaseManager.getInstance().getUserProfileDao();
        // Paired with unregister in onDestroy; both @Subscribe methods receive events only between
        // these calls.
        EventBus.getDefault().register(this);
    }

    /**
     * Only events with mWhere 0 apply here. A deselected class clears mCurrClass, and a selected
     * one becomes the current tab's class before goods reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassifyEvent(Classify classify) {
        if (classify.mWhere == 0) {
            getClassify().mCurrClass = !classify.mIsSelected ? null : classify;
            refreshSecondClassifyTag();
            currentPresenter().loadGoodsList(true);
        }
    }


    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public void onDestroy() {
        // Unregistered before teardown so no event reaches views being destroyed.
        EventBus.getDefault().unregister(this);
        notLoginPresenter.recycle();
        super.onDestroy();
    }

    /**
     * Type 1 rebinds the current tab's brand and origin tags; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFiltrateData(UpdateFilterDataEvent event) {
        if (event.type == 1) {
            refreshFiltrateTags();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        getHostHelper().setActive(false);
    }

    /**
     * userId is read before any request is made. mContainer is null until views are bound, so
     * early calls do nothing more. Without company auth "Y", the overlay is refreshed and shown.
     * Otherwise categories are requested while only the fixed first presenter exists, and the
     * overlay is hidden.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        userId = CommonUtils.getUserId();
        if (mContainer != null) {
            if (!"Y".equals(CommonUtils.getCompanyAuth())) {
                notLoginPresenter.refreshContent();
                mContainer.setVisibility(View.VISIBLE);
                getHostHelper().setActive(false);
            } else {
                if (goodsPresenters.size() <= 1) {
                    requestGoodsClassify();
                }
                mContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One page per presenter. Each instantiateItem builds a fresh view through createView, and
     * destroyItem removes it.
     */
    private class SellPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return goodsPresenters.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            SellGoodsPresenter goodsPresenter = goodsPresenters.get(position);
            View itemView = goodsPresenter.createView(container);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page reports as changed, so notifyDataSetChanged rebuilds all pages, including
            // new category pages.
            return POSITION_NONE;
        }
    }

    /**
     * One row of up to four tag TextViews.
     */
    public static class FiltrateHolder extends RecyclerView.ViewHolder {

        @BindViews({R.id.tag1, R.id.tag2, R.id.tag3, R.id.tag4}) TextView[] mTabTvs;

        public FiltrateHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Lays tags out four per row and allows one selected tag. Selecting a tag clears every tag
     * with a different mId; the listener gets the name (selectMode 0) or id, or "" when the tag is
     * deselected.
     */
    public static class SingleSelectTagAdapter extends BaseListAdapter<FiltrateTag, RecyclerView.ViewHolder> {

        private int filterType;
        private int selectMode;
        private LatteDelegate listener;

        public SingleSelectTagAdapter(Context context, int filterType, LatteDelegate listener, int selectMode) {
            super(context);
            this.filterType = filterType;
            this.listener = listener;
            this.selectMode = selectMode;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createFiltrateHolder(parent, viewType);
        }

        @NonNull
        public FiltrateHolder createFiltrateHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout
                    .item_brand_tags_rv, parent, false);
            return new FiltrateHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTags((FiltrateHolder) holder, position);
        }

        /**
         * notifyDataSetChanged runs once per item inside the loop; the end state is the same as a
         * single call after it.
         */
        public void clearSelection() {
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    FiltrateTag tag = items.get(i);
                    tag.mIsSelected = false;
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Other name of setItems that the goods-manage filter calls.
         */
        public void setTags(ArrayList<FiltrateTag> tags) {
            setItems(tags);
        }

        /**
         * Slot i of row position shows tag position*4+i. For example, with 10 tags, row 2 shows
         * tags 8 and 9, and slots 10 and 11 are INVISIBLE so the row keeps its spacing.
         */
        public void bindTags(FiltrateHolder holder, int position) {
            for (int i = 0; i < holder.mTabTvs.length; i++) {
                int index = position * holder.mTabTvs.length + i;
                if (index < items.size()) {
                    holder.mTabTvs[i].setVisibility(View.VISIBLE);
                    FiltrateTag filtrateTag = items.get(index);
                    if (filtrateTag != null && !TextUtils.isEmpty(filtrateTag.mName)) {
                        holder.mTabTvs[i].setText(filtrateTag.mName);
                        holder.mTabTvs[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                filtrateTag.mIsSelected = !filtrateTag.mIsSelected;
                                if (filtrateTag.mIsSelected) {
                                    for (int j = 0; j < items.size(); j++) {
                                        FiltrateTag tempTag = items.get(j);
                                        // Compared by mId, so every tag needs a non-null mId; tags
                                        // sharing an id stay selected together.
                                        if (!filtrateTag.mId.equals(tempTag.mId)) {
                                            tempTag.mIsSelected = false;
                                        }
                                    }
                                }
                                // Deselecting reports "", which onFiltrateSelected stores as an
                                // empty value rather than removing the Filtrate.
                                listener.onFiltrateSelected(filterType, filtrateTag.mIsSelected ?
                                        selectMode == 0 ? filtrateTag.mName : filtrateTag.mId : "");
                                notifyDataSetChanged();
                            }
                        });
                        // The selected state drives the TextView's look, so toggles appear after
                        // notifyDataSetChanged rebinds the row.
                        holder.mTabTvs[i].setSelected(filtrateTag.mIsSelected);
                    }
                } else {
                    holder.mTabTvs[i].setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Ceiling division by four tags per row: 0 tags give 0 rows, 4 give 1, 5 give 2.
            return items == null ? 0 : (items.size() + 4 - 1) / 4;
        }
    }

    /**
     * Lays tags out four per row and allows any number selected. Each tap reports all selected ids
     * joined by commas, or "" when none is selected.
     */
    public static class MultiSelectTagAdapter extends BaseListAdapter<FiltrateTag, RecyclerView.ViewHolder> {

        private int filterType;
        private LatteDelegate listener;

        public MultiSelectTagAdapter(Context context, int filterType, LatteDelegate listener) {
            super(context);
            this.filterType = filterType;
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTags((FiltrateHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createFiltrateHolder(parent, viewType);
        }

        public FiltrateHolder createFiltrateHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout
                    .item_brand_tags_rv, parent, false);
            return new FiltrateHolder(itemView);
        }

        public void clearSelection() {
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    FiltrateTag tag = items.get(i);
                    tag.mIsSelected = false;
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Other name of setItems that the goods-manage filter calls.
         */
        public void setTags(ArrayList<FiltrateTag> tags) {
            setItems(tags);
        }

        /**
         * Same row layout as SingleSelectTagAdapter.bindTags: slot i of row position shows tag
         * position*4+i, and unused slots are INVISIBLE.
         */
        public void bindTags(FiltrateHolder holder, int position) {
            for (int i = 0; i < holder.mTabTvs.length; i++) {
                int index = position * holder.mTabTvs.length + i;
                if (index < items.size()) {
                    holder.mTabTvs[i].setVisibility(View.VISIBLE);
                    FiltrateTag filtrateTag = items.get(index);
                    if (filtrateTag != null && !TextUtils.isEmpty(filtrateTag.mName)) {
                        holder.mTabTvs[i].setText(filtrateTag.mName);
                        holder.mTabTvs[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                filtrateTag.mIsSelected = !filtrateTag.mIsSelected;
                                notifyDataSetChanged();

                                // Built from every tag in the list, not only the tapped one. For
                                // example, selected ids 3 and 7 give "3,7".
                                StringBuilder builder = new StringBuilder();
                                for (FiltrateTag tag : items) {
                                    if (tag.mIsSelected) {
                                        builder.append(tag.mId);
                                        builder.append(",");
                                    }
                                }
                                // Drops the trailing comma; a single selection "5," becomes "5",
                                // and an empty builder stays "".
                                if (builder.length() > 1) {
                                    builder.deleteCharAt(builder.length() - 1);
                                }
                                listener.onFiltrateSelected(filterType, builder.toString());
                            }
                        });
                        holder.mTabTvs[i].setSelected(filtrateTag.mIsSelected);
                    }
                } else {
                    holder.mTabTvs[i].setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Rows of four, rounded up, as in SingleSelectTagAdapter.
            return items == null ? 0 : (items.size() + 4 - 1) / 4;
        }
    }

    /**
     * Adds topSpacing pixels above every item except adapter position 0, so gaps appear only
     * between rows.
     */
    public static class TopSpaceDecoration extends RecyclerView.ItemDecoration {

        private int topSpacing;

        public TopSpaceDecoration(int topSpacing) {
            this.topSpacing = topSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.top = topSpacing;
            }
        }
    }
}
