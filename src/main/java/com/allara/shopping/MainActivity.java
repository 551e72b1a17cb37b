/*
 * Hosts the launcher and main-tab delegates and ties the WebSocket to the activity's life.
 * onCreate hides the action bar, registers this activity with the Latte configurator and connects
 * the socket; onDestroy disconnects it. When the sign flow reports a result, the main tab is
 * started and, for a user who is not signed in, a skip-signup event is posted. Activity results
 * with request code 6568 are passed on to the OnlineDelegate fragment. After every resume a
 * pay-success event is posted.
 */
package com.allara.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.widget.Toast;

import com.allara.latte.ui.BaseActivity;
import com.allara.latte.config.Latte;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.data.eventbus.NotifyPaySuccessEvent;
import com.allara.latte.ec.data.eventbus.SkipSignupEvent;
import com.allara.latte.ec.detail.OnlineDelegate;
import com.allara.latte.ec.launcher.LauncherDelegate;
import com.allara.latte.ec.main.MainTabDelegate;
import com.allara.latte.ec.sign.SignListener;
import com.allara.latte.ui.launcher.SignCallback;
import com.allara.latte.ui.launcher.SignState;
import com.allara.shopping.websocket.WsManager;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements SignListener,SignCallback {
    @Override
    public LatteDelegate getRootDelegate() {
        // A new launcher is built on each call, so it has no state carried over from earlier runs.
        return new LauncherDelegate();
    }

    @Override
    public void onSignResult(SignState signState) {
        //进入主页
        getSupportDelegate().start(new MainTabDelegate());
        //未登录时发送跳过注册的消息
        if(SignState.NOT_SIGNED.equals(signState)){
            // MainTabDelegate has already been started whatever the state; only NOT_SIGNED also
            // sends this event.
            EventBus.getDefault().post(new SkipSignupEvent());
        }
    }

    @Override
    public void initStubViews() {
        Toast.makeText(this,"登录成功",Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 6568 is forwarded. The fragment is found by a tag equal to OnlineDelegate's
        // class name, so it must have been added with that tag; if it is absent, the result is not
        // forwarded.
        if(requestCode == 6568){
            //将返回值交给OnlineDelegate处理
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(OnlineDelegate.class.getName());
            if(fragment!=null){
                fragment.onActivityResult(requestCode,resultCode,data);
            }
        }
        // Called for every result, including one already forwarded above, so the base class and
        // its fragments still see it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        final ActionBar supportActionBar = getSupportActionBar();
        if(supportActionBar!=null){
            supportActionBar.hide();
        }
        // The activity is registered with the configurator before the socket connects, so code
        // that goes through Latte can reach it.
        Latte.getConfigurator().withActivity(this);
        //websocket连接
        WsManager.getInstance().connect();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the connect in onCreate, so each created activity opens one connection and
        // closes it when destroyed.
        super.onDestroy();
        //断开连接
        WsManager.getInstance().disconnect();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        // Posted on every resume, whether or not a payment just happened; subscribers must decide
        // for themselves whether anything changed.
        super.onPostResume();
        //发送支付成功的消息
        EventBus.getDefault().post(new NotifyPaySuccessEvent());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
