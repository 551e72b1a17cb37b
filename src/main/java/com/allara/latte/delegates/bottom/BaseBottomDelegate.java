/*
 * Builds, in code, a content area that fills the screen above a 50dp bar of tabs, and keeps one
 * child delegate per tab, showing one and hiding the rest. onCreate collects tabs, delegates,
 * icons, start position and color; getLayoutId builds the views; onBindView loads the children or
 * picks up restored ones. After that, clicks and IntHolder events go through showTab, which swaps
 * the visible child and recolors the bar. The tab lists, the delegate list and mCurrentPosition
 * all share one index.
 */
package com.allara.latte.delegates.bottom;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allara.latte.R;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.model.IntHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The tab container: the delegates of setupItems() fill its content, and the bottom bar below switches them, as does
 * an IntHolder(n) posted on EventBus (n = tab position). Back on the tabs leaves the app.
 */
public abstract class BaseBottomDelegate extends LatteDelegate implements View.OnClickListener {

    /**
     * Generated once per process and shared by every instance, so all tab containers use the same
     * id for their child fragments.
     */
    private static final int TAB_CONTAINER_ID = View.generateViewId();
    private static final int TEXT_COLOR_NORMAL = Color.GRAY;
    /**
     * One id per tab, so setupItems can give at most five tabs; a sixth would index past the
     * array.
     */
    private static final int[] TAB_IDS = {
            R.id.bottom_tab_0, R.id.bottom_tab_1, R.id.bottom_tab_2, R.id.bottom_tab_3, R.id.bottom_tab_4};

    private final ArrayList<BottomTabItem> mTabItems = new ArrayList<>();
    private final ArrayList<BaseBottomDelegate2> mItemDelegates = new ArrayList<>();
    private final ArrayList<ImageView> mTabIcons = new ArrayList<>();
    private final ArrayList<TextView> mTabTitles = new ArrayList<>();
    /**
     * Indexed by tab position like mTabItems, so each icon list needs an entry for every tab.
     */
    private ArrayList<Integer> mNormalIcons = null;
    private ArrayList<Integer> mSelectedIcons = null;
    private int mCurrentPosition = 0;
    private int mTabColor = Color.BLACK;

    public abstract LinkedHashMap<BottomTabItem, BaseBottomDelegate2> setupItems(BottomBarBuilder builder);

    public abstract ArrayList<Integer> getNormalIcons();

    public abstract ArrayList<Integer> getSelectedIcons();

    public abstract int getInitialPosition();

    public abstract int getTabColor();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LinkedHashMap keeps insertion order, so the i-th entry is both tab i and its delegate.
        final LinkedHashMap<BottomTabItem, BaseBottomDelegate2> items = setupItems(new BottomBarBuilder());
        for (Map.Entry<BottomTabItem, BaseBottomDelegate2> item : items.entrySet()) {
            mTabItems.add(item.getKey());
            mItemDelegates.add(item.getValue());
        }
        mNormalIcons = getNormalIcons();
        mSelectedIcons = getSelectedIcons();
        mCurrentPosition = getInitialPosition();
        mTabColor = getTabColor();
        // The check avoids EventBus rejecting a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public Object getLayoutId() {
        final LinearLayout rootView = new LinearLayout(getContext());
        rootView.setOrientation(LinearLayout.VERTICAL);
        final FrameLayout container = new FrameLayout(getContext());
        container.setId(TAB_CONTAINER_ID);
        // Height 0 with weight 1 lets the container take all the height the bar leaves.
        rootView.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        final LinearLayout bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setBackgroundColor(Color.WHITE);
        rootView.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        // getLayoutId runs again whenever the view is rebuilt, so the old view lists are dropped
        // first.
        mTabIcons.clear();
        mTabTitles.clear();
        for (int i = 0; i < mTabItems.size(); i++) {
            final LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setId(TAB_IDS[i]);
            tab.setTag(i);
            tab.setOnClickListener(this);
            final ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
            final TextView title = new TextView(getContext());
            title.setText(mTabItems.get(i).getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.addView(title, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            bottomBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            mTabIcons.add(icon);
            mTabTitles.add(title);
        }
        return rootView;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // An empty child manager means a first start: every delegate is loaded and only
        // mCurrentPosition is shown. Otherwise the children came back with the fragment, so the
        // restored instances replace the new ones by order, and the one not hidden becomes
        // current; e.g. children hidden, shown, hidden give position 1.
        if (getChildFragmentManager().getFragments().isEmpty()) {
            getSupportDelegate().loadMultipleRootFragment(TAB_CONTAINER_ID, mCurrentPosition,
                    mItemDelegates.toArray(new BaseBottomDelegate2[0]));
        } else {
            int index = 0;
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof BaseBottomDelegate2 && index < mItemDelegates.size()) {
                    mItemDelegates.set(index, (BaseBottomDelegate2) fragment);
                    if (!fragment.isHidden()) {
                        mCurrentPosition = index;
                    }
                    index++;
                }
            }
        }
        colorTabs();
    }

    @Override
    public void onClick(View view) {
        showTab((Integer) view.getTag());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabEvent(IntHolder holder) {
        showTab(holder.getValue());
    }

    /**
     * Returning true keeps the default back handling from running once the activity is finishing.
     */
    @Override
    public boolean onBackPressedSupport() {
        ActivityCompat.finishAfterTransition(_mActivity);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void showTab(int position) {
        // Out-of-range positions and the tab already shown are ignored; e.g. with current 0,
        // showTab(2) shows delegate 2, hides delegate 0, then recolors.
        if (position < 0 || position >= mItemDelegates.size() || position == mCurrentPosition) {
            return;
        }
        getSupportDelegate().showHideFragment(mItemDelegates.get(position), mItemDelegates.get(mCurrentPosition));
        mCurrentPosition = position;
        colorTabs();
    }

    private void colorTabs() {
        for (int i = 0; i < mTabIcons.size(); i++) {
            final boolean selected = i == mCurrentPosition;
            // The selected tab gets its selected icon and mTabColor; the others get their normal
            // icon and gray.
            mTabIcons.get(i).setImageResource(selected ? mSelectedIcons.get(i) : mNormalIcons.get(i));
            mTabTitles.get(i).setTextColor(selected ? mTabColor : TEXT_COLOR_NORMAL);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density, truncating; e.g. 50dp at density 1.5
        // gives 75 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
