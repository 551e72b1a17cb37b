/*
 * Checks the app's start-up paths and main tabs: the first-launch guide, signed-out against
 * signed-in launches, switching tabs by tap and by EventBus IntHolder posts, the one-time
 * authentication prompt, ReLoginEvent, a web page's JavaScript bridge, and a push meant for
 * another user. Each test starts the activity through base-class launchers and then waits for a
 * delegate class to reach the top. openTabs gives the tab host signed out by closing the sign-in
 * screen.
 */
package com.allara.shopping;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.allara.latte.config.SignUtil;
import com.allara.latte.delegates.web.WebDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.data.eventbus.ReLoginEvent;
import com.allara.latte.ec.launcher.LauncherGuideDelegate;
import com.allara.latte.ec.main.MainTabDelegate;
import com.allara.latte.ec.main.buy.BuyDelegate;
import com.allara.latte.ec.main.cart.ShopCartDelegate;
import com.allara.latte.ec.main.index.IndexDelegate;
import com.allara.latte.ec.main.personal.AuthenticationDelegate;
import com.allara.latte.ec.main.personal.PersonalDelegate;
import com.allara.latte.ec.sign.LoginDelegate;
import com.allara.latte.ec.sign.SignUpDelegate;
import com.allara.latte.model.IntHolder;
import com.allara.latte.util.storage.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestBase {


    @Test
    public void firstLaunchShowsTheGuideWhoseLastPageLeadsOnToSignIn() {
        launch();
        waitTop(LauncherGuideDelegate.class);
        ScreenDriver.page(activity, 3);
        tap("2");
        waitTop(SignUpDelegate.class);
        // Backing out of sign-up on a first launch leaves the tab host showing.
        activity.onBackPressed();
        waitTop(MainTabDelegate.class);
    }

    @Test
    public void signedOutLaunchOpensSignInOverTheTabsSignedInGoesStraightToThem() throws Exception {
        launchAfterGuide();
        waitTop(LoginDelegate.class);
        // The sign-in screen sits over the tab host, which stays among the activity's fragments.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MainTabDelegate));
        register("launch_user1", "13900000201", "secret1", "1");
        signIn("launch_user1", "secret1");
        // After signIn, a fresh launch must go straight to the home tab; the 300 ms settle catches
        // a login screen that opens late, and describe supplies the failure message.
        launchAfterGuide();
        waitTop(IndexDelegate.class);
        ScreenDriver.settle(300);
        assertFalse(ScreenDriver.describe(activity), top() instanceof LoginDelegate);
    }

    @Test
    public void backAtOnceOnAFirstLaunchClosesTheAppCleanly() {
        // Built directly rather than through the base launchers, so the launcher is still running
        // when back is pressed.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        first.get().onBackPressed();
        first.pause().stop().destroy();
        ScreenDriver.settle(700); // past the launcher's delayed step
    }

    @Test
    public void tabsSwitchByTapAndByIntHolder() {
        openTabs();
        tap("我要买");
        waitTop(BuyDelegate.class);
        tap("购物车");
        waitTop(ShopCartDelegate.class);
        EventBus.getDefault().post(new IntHolder(4)); // as a screen asks for a tab
        waitTop(PersonalDelegate.class);
        ScreenDriver.find(activity, "点击登录");  // a first launch's header, as after a log out
        // IntHolder(0) switches back to the home tab.
        EventBus.getDefault().post(new IntHolder(0));
        waitTop(IndexDelegate.class);
    }

    @Test
    public void loginPromptsForAuthenticationOnce() throws Exception {
        register("auth_prompt1", "13900000202", "secret2", "1");
        signIn("auth_prompt1", "secret2");
        tap("去认证");
        waitTop(AuthenticationDelegate.class);
        // The flag read after the tap is expected to be "1".
        assertEquals("1", AppPreferences.getAuthPromptFlag());
    }

    @Test
    public void reLoginEventSignsOutAndOpensSignIn() throws Exception {
        register("relogin_u1", "13900000203", "secret3", "1");
        signIn("relogin_u1", "secret3");
        tap("跳过");
        EventBus.getDefault().post(new ReLoginEvent()); // as a changed password asks
        waitTop(LoginDelegate.class);
        // The event must both clear the signed-in state and bring the login screen up.
        assertFalse(SignUtil.isSigned());
    }

    @Test
    public void webPageSendsShareAndTestEventsThroughLatte() throws Exception {
        MainTabDelegate tabs = openTabs();
        tabs.getSupportDelegate().start(WebDelegate.create(server.getBaseUrl() + "page/agreement"));
        WebDelegate web = waitTop(WebDelegate.class);
        // The delegate's root view is the WebView, whose shadow exposes the bridge registered as
        // latte.
        ShadowWebView page = shadowOf((WebView) web.getView());
        Object latte = page.getJavascriptInterface("latte");
        Method event = latte.getClass().getMethod("event", String.class);
        // The bridge's class is only known at run time, so event is called by reflection and made
        // accessible.
        event.setAccessible(true);
        event.invoke(latte, "{\"action\":\"share\",\"params\":{\"title\":\"好米\",\"url\":\"http://127.0.0.1/g\","
                + "\"imageUrl\":\"\",\"text\":\"新米上市\"}}");
        // The share action is checked through the OnekeyShare log line carrying the title.
        assertTrue(ShadowLog.getLogsForTag("OnekeyShare").stream().anyMatch(l -> l.msg.contains("title=好米")));
        event.invoke(latte, "{\"action\":\"test\"}");
        ScreenDriver.settle(200);
        // The test action shows a "test" toast and runs nativeCall(); in the page.
        assertEquals("test", ScreenDriver.toast());
        assertEquals("nativeCall();", page.getLastEvaluatedJavascript());
    }

    @Test
    public void anotherUsersMessageLeavesTheDotDark() throws Exception {
        openTabs();
        IndexDelegate index = waitTop(IndexDelegate.class);
        View dot = index.getView().findViewById(R.id.message_hit);
        tap("index_message");
        // While signed out, the message tap leaves the dot hidden and leads to login.
        assertEquals(View.GONE, dot.getVisibility());
        waitTop(LoginDelegate.class);
        activity.onBackPressed();
        waitTop(IndexDelegate.class);
        register("pushed_user1", "13900000204", "secret4", "1"); // the server pushes its welcome notice to that user
        // The dot must stay dark for the whole 2000 ms, so waitFor is expected to return false.
        assertFalse(ScreenDriver.waitFor(() -> dot.getVisibility() == View.VISIBLE, 2000));
    }

    /** Launches signed out and closes the sign-in screen. */
    private MainTabDelegate openTabs() {
        launchAfterGuide();
        waitTop(LoginDelegate.class);
        tap("icon_close");
        return waitTop(MainTabDelegate.class);
    }
}
