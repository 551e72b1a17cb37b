/*
 * Hosts the user's messages as four fixed tabs over a ViewPager, with a back button and a link
 * that opens the message editor. Each page is a MessagePageCollectionDelegate created for its
 * index, 0 to 3. The titles array is filled in onBindView before the adapter is built, so
 * getPageTitle can read it by page index.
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
import butterknife.OnClick;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.main.personal.onlinemsg.CheckEditMsgDelegate;

/**
 * 我的消息
 */
public class MyMessageDelegate extends LatteDelegate {
    @BindView(R.id.my_leav_msg)
    TextView mTvleav = null;
    @BindView(R.id.msg_tabLayout)
    TabLayout tabLayout = null;
    @BindView(R.id.tab_viewpager)
    ViewPager viewPager;

    /**
     * Only the length of this array is used. It fixes the page count at 4, which matches the four
     * titles and the four tab indexes that MessagePageCollectionDelegate handles.
     */
    private Fragment[] fragments = new Fragment[4];
    private String[] titles = new String[4];

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_my_message;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        mTvleav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CheckEditMsgDelegate delegate = new CheckEditMsgDelegate();
                final Bundle args = new Bundle();
                // Opens the editor with msg_type 2 and no msg_id, whereas a tapped leave message
                // passes both.
                args.putInt("msg_type", 2);
                delegate.setArguments(args);
                getSupportDelegate().start(delegate);
            }
        });
        titles[0] = "商品消息";
        titles[1] = "活动消息";
        titles[2] = "留言消息";
        titles[3] = "系统消息";
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        //viewPager 绑定视图
        final MyMessagePagerAdapter adapter = new MyMessagePagerAdapter(getChildFragmentManager(), titles);
        viewPager.setAdapter(adapter);
        //tabLayout 与 viewPager 联动
        tabLayout.setupWithViewPager(viewPager);
    }


    @OnClick({R.id.tv_back})
    public void onViewClicked() {
        getSupportDelegate().pop();
    }


    /**
     * 我的消息界面的适配器
     */
    public class MyMessagePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Stores the passed array in the outer titles field; here that is the same array, already
         * filled.
         */
        public MyMessagePagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            MyMessageDelegate.this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            // A new page is made each time the pager asks for one. FragmentStatePagerAdapter may
            // destroy and later recreate pages, and each recreated page loads its messages again.
            return MessagePageCollectionDelegate.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
