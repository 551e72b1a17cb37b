/*
 * Refund and after-sale screen with two tabs over a two-page ViewPager. The tab text views and the
 * pager stay in step through selectTab: a tab click calls it directly, and a swipe reaches it
 * through the page-change listener. Each page's view comes from its own RefundRecordListPresenter.
 * The adapter creates both presenters once, passing 1 for the first page and 2 for the second,
 * along with the user id read in onCreate.
 */
package com.allara.latte.ec.main.personal.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.R2;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfileDao;
import com.allara.latte.ec.util.CommonUtils;

import java.util.ArrayList;

/**
 * 退货售后页面
 */

public class RefundAfterSaleDelegate extends LatteDelegate {

    RefundPagerAdapter pagerAdapter;

    @BindView(R2.id.title_tv)
    TextView mTitleTv;

    @BindView(R2.id.tab_cl)
    ConstraintLayout mTabCl;

    @BindViews({R2.id.tab_refund, R2.id.tab_record})
    TextView[] mTabs;

    @BindView(R2.id.content_vp)
    ViewPager mContentVp;


    /**
     * Marks only the tab at position as selected and gives it the selected color, gives every
     * other tab the normal color, then moves the pager. When called from onPageSelected, the pager
     * is already on that item, so the listener and selectTab do not call each other in a loop.
     */
    private void selectTab(int position) {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == position);
            mTabs[i].setTextColor(ContextCompat.getColor(getContext(), (i == position ? R.color.name_cancel : R.color.sell_tab_txt_normal)));
        }
        mContentVp.setCurrentItem(position);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        mTitleTv.setText(R.string.refund_title);
        mContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Built in onBindView after onCreate has set userId, which each presenter receives when it
        // is constructed.
        pagerAdapter = new RefundPagerAdapter();
        mContentVp.setAdapter(pagerAdapter);
        // Starts on the refund tab, with its selected state and color applied.
        selectTab(0);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_refund_after_sale;
    }

    private UserProfileDao userDao;
    private String userId;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userDao = DatabaseManager.getInstance().getUserProfileDao();
        // Read before any views exist, so the pager's presenters receive it when the adapter is
        // built.
        userId = CommonUtils.getUserId();
    }

    @OnClick({R2.id.go_back_tv, R2.id.tab_refund, R2.id.tab_record})
    public void onViewClicked(View view) {
        int id = view.getId();
        // One handler serves all three bound views and branches on the clicked id; back goes
        // through the activity's back press.
        if (id == R.id.go_back_tv) {
            this.getSupportDelegate().getActivity().onBackPressed();
        } else if (id == R.id.tab_refund) {
            selectTab(0);
        } else if (id == R.id.tab_record) {
            selectTab(1);
        }
    }

    /**
     * Holds two presenters for the lifetime of the adapter. A page view is created by its
     * presenter on instantiate and only removed from the container on destroy, so revisiting a
     * page asks the same presenter for a new view.
     */
    private class RefundPagerAdapter extends PagerAdapter{

        private ArrayList<RefundRecordListPresenter> pagePresenters = new ArrayList<>();

        private RefundPagerAdapter(){
            for(int i = 0; i < 2; i++){
                // Position 0 gets 1 and position 1 gets 2.
                RefundRecordListPresenter presenter = new RefundRecordListPresenter(getContext(), i == 0 ? 1 : 2, RefundAfterSaleDelegate.this, userId);
                pagePresenters.add(presenter);
            }
        }

        @Override
        public int getCount() {
            if(pagePresenters == null){
                return 0;
            }
            return pagePresenters.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the page view itself, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RefundRecordListPresenter pagePresenter = pagePresenters.get(position);
            View pageView = pagePresenter.createView(container);
            container.addView(pageView);
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

}
