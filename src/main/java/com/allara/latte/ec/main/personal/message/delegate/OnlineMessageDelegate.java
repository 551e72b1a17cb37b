/*
 * Shows two fixed tabs over a ViewPager: the first is titled processed and the second unprocessed.
 * Their pages are OnlineMessagePageCollectionDelegate instances for indexes 0 and 1. The titles
 * are filled in onBindView before the adapter is created and are read back by page index for the
 * tab labels.
 */
package com.allara.latte.ec.main.personal.message.delegate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;

public class OnlineMessageDelegate extends LatteDelegate {
    @BindView(R.id.my_leav_msg)
    TextView mTvleav;
    @BindView(R.id.msg_tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tab_viewpager)
    ViewPager viewPager;

    /**
     * Read from the MESSAGE_POSTION argument in onCreate; stays 0 when no arguments are given.
     */
    private int position;
    /**
     * Only its length is used, which fixes the page count at 2 to match the two titles.
     */
    private Fragment[] fragments = new Fragment[2];
    private String[] titles = new String[2];

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_online_message;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        titles[0] = "已处理";
        titles[1] = "未处理";
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        //viewPager 绑定视图
        final OnlineMessagePagerAdapter adapter = new OnlineMessagePagerAdapter(getChildFragmentManager(), titles);
        viewPager.setAdapter(adapter);
        //tabLayout 与 viewPager 联动
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("MESSAGE_POSTION");
        }
    }


    public class OnlineMessagePagerAdapter extends FragmentStatePagerAdapter {

        public OnlineMessagePagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            // Stores the given array in the outer titles field, which getPageTitle then indexes.
            OnlineMessageDelegate.this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a fresh instance carrying its index. The state adapter may destroy and
            // recreate pages as the user swipes.
            return OnlineMessagePageCollectionDelegate.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];

        }
    }
}
