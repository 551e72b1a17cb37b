/*
 * Hosts the sign page, with a login tab and a register tab that share one child container. Tapping
 * a tab label, or receiving a SwitchLoginEvent on the EventBus, recolours the two labels, slides
 * the underline image by changing its right margin and loads a new LoginDelegate or
 * RegisiterDelegate into the container. The delegate registers with the EventBus in onCreate,
 * unregisters in onDestroy, and takes the activity as its SignListener when attached.
 */
package com.allara.latte.ec.sign;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.joanzapata.iconify.widget.IconTextView;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.eventbus.SwitchLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SignUpDelegate extends LatteDelegate {

    @BindView(R.id.icon_close) IconTextView mInconClose = null;
    @BindView(R.id.tv_main_link_login) public AppCompatTextView mLoginTv = null;
    @BindView(R.id.tv_main_link_regisiter) public AppCompatTextView mRegisiTv = null;
    @BindView(R.id.iv_tab_bottom_img) ImageView mDiverImg = null;

    private SignListener listener = null;
    private boolean registering = false;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Login is the starting tab each time the view is bound.
        getSupportDelegate().loadRootFragment(R.id.tab_delegate_container, new LoginDelegate());
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_sign_up;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that doesn't implement SignListener leaves listener null.
        if (activity instanceof SignListener) {
            listener = (SignListener) activity;
        }
    }

    @OnClick(R.id.icon_close) public void onClickClose() {
        mInconClose.setTextColor(Color.parseColor("#87D278"));
        getSupportDelegate().getActivity().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the bus from holding this delegate
        // after it is gone; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * No thread mode is given, so the handler runs on the posting thread; since it changes views,
     * events must be posted from the main thread.
     */
    @Subscribe
    public void onSwitchLogin(SwitchLoginEvent event){
        // Index 0 means login; any other index, negatives included, shows register.
        if (event.index == 0) {
            selectLoginTab();
        } else {
            selectTab();
        }
    }

    @OnClick(R.id.tv_main_link_login) public void selectLoginTab() {
        LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) mDiverImg.getLayoutParams();
        mLoginTv.setTextColor(getResources().getColor(R.color.hole_title_lignt));
        mRegisiTv.setTextColor(getResources().getColor(R.color.holo_title_dark));
        // Margins are in pixels: +225 here and -225 in selectTab move the underline 450 pixels
        // between its two positions.
        layoutParams.rightMargin = +225;
        mDiverImg.setLayoutParams(layoutParams);
        // A new child delegate is created on every tap, even when this tab is already selected.
        getSupportDelegate().loadRootFragment(R.id.tab_delegate_container, new LoginDelegate());
    }

    @OnClick(R.id.tv_main_link_regisiter) public void selectTab() {
        LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) mDiverImg.getLayoutParams();
        mRegisiTv.setTextColor(getResources().getColor(R.color.hole_title_lignt));
        mLoginTv.setTextColor(getResources().getColor(R.color.holo_title_dark));
        layoutParams.rightMargin = -225;
        mDiverImg.setLayoutParams(layoutParams);
        getSupportDelegate().loadRootFragment(R.id.tab_delegate_container, new RegisiterDelegate());
    }
}
