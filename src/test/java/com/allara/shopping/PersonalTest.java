package com.allara.shopping;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.allara.latte.ec.main.personal.AgreementDelegate;
import com.allara.latte.ec.main.personal.AuthenticationDelegate;
import com.allara.latte.ec.main.personal.PersonalDelegate;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Mine tab: header, menu, authentication, profile, balance, bank cards, addresses, messages, favourites. */
@Config(qualifiers = "w400dp-h1400dp")
public class PersonalTest extends AppTestBase {

    private static int next = (int) (System.currentTimeMillis() % 100000);

    /** Registers a fresh user of that type, signs in, skips the index prompt and opens Mine; returns the phone. */
    private String mine(String type) throws Exception {
        String phone = String.format("137%08d", next++);
        register("me" + phone, phone, "secret1", type);
        signIn("me" + phone, "secret1");
        ScreenDriver.waitFor(() -> ScreenDriver.text(ScreenDriver.find(activity, "no")).equals("跳过"), 2000);
        tap("跳过");
        tap("我的");
        waitTop(PersonalDelegate.class);
        return phone;
    }

    /** Taps a list row (SimpleClickListener rows answer touches, not clicks) by its text or id. */
    private void row(String key) {
        View v = ScreenDriver.find(activity, key);
        View row = v;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView rv = (RecyclerView) row.getParent();
        int[] a = new int[2];
        int[] b = new int[2];
        v.getLocationInWindow(a);
        rv.getLocationInWindow(b);
        float x = a[0] - b[0] + v.getWidth() / 2f;
        float y = a[1] - b[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ScreenDriver.settle(300);
    }

    private String text(String key) {
        return ScreenDriver.text(ScreenDriver.find(activity, key));
    }

    private void back() {
        activity.onBackPressed();
        ScreenDriver.settle(300);
    }

    private boolean toastIs(String text) {
        return ScreenDriver.waitFor(() -> text.equals(ScreenDriver.toast()), 3000);
    }

    /** Real-name authentication from the Mine button, with the SMS code the server sent. */
    private void authenticate(String phone) {
        tap("authentication_btn");
        waitTop(AuthenticationDelegate.class);
        type("name_edt", "张三");
        type("idcard_edt", "11010519491231002X");
        type("phone_edt", phone);
        tap("codes");
        assertTrue(ScreenDriver.waitFor(() -> server.lastSmsCode(phone) != null, 3000));
        type("code_edt", server.lastSmsCode(phone));
        tap("btn");
        waitTop(AgreementDelegate.class);
    }

    @Test
    public void mineShowsNameAndUnverifiedState() throws Exception {
        String phone = mine("1");
        assertEquals("me" + phone, text("tv_login"));
        assertTrue(ScreenDriver.waitFor(() -> "个人未认证".equals(text("tv_s")), 3000));
        assertTrue(ScreenDriver.find(activity, "authentication_btn").isShown());
    }

    @Test
    public void bankCardsRefusedBeforeAuthentication() throws Exception {
        mine("1");
        row("银行卡");
        assertTrue(toastIs("该账户未认证,请进行认证"));
    }

    @Test
    public void realNameAuthenticationShowsAgreementThenVerified() throws Exception {
        String phone = mine("1");
        authenticate(phone);
        tap("back_btn");
        waitTop(PersonalDelegate.class);
        assertTrue(ScreenDriver.waitFor(() -> "个人已认证".equals(text("tv_s")), 3000));
    }
}
