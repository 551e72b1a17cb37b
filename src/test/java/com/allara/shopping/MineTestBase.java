package com.allara.shopping;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.allara.latte.ec.main.personal.AgreementDelegate;
import com.allara.latte.ec.main.personal.AuthenticationDelegate;
import com.allara.latte.ec.main.personal.PersonalDelegate;
import com.allara.latte.ec.main.personal.address.AddAddressDelegate;
import com.allara.latte.ec.main.personal.bankcard.AddBankCardDelegate;
import com.allara.latte.ec.main.personal.bankcard.BankCardDelegate;
import com.allara.latte.ec.main.personal.message.delegate.MyMessageDelegate;
import com.allara.latte.ec.main.personal.mymoney.MyMoneyDelegate;
import com.allara.latte.ec.main.personal.onlinemsg.CheckEditMsgDelegate;
import com.allara.latte.ec.main.personal.mymoney.MyMoneyDetailDelegate;
import com.allara.latte.ec.main.personal.mymoney.WithdrawDelegate;
import com.allara.latte.ec.main.personal.address.AddressDelegate;
import com.allara.latte.ec.main.personal.profile.UpdateUserDelegate;
import com.allara.latte.ec.main.personal.settings.NameDelegate;
import com.allara.latte.ec.main.personal.settings.SettingsDelegate;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Helpers for the tests that start from the Mine tab (a tall screen so the whole menu shows). */
@Config(qualifiers = "w400dp-h1400dp")
public abstract class MineTestBase extends AppTestBase {

    /**
     * Screens of earlier tests (in any class) stay registered on the one EventBus of the JVM and would take this
     * test's events; they are unregistered before and after each test here.
     */
    @org.junit.Before
    @org.junit.After
    public void stopListening() throws Exception {
        java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        for (Object subscriber : new java.util.ArrayList<>(((java.util.Map<?, ?>) field.get(org.greenrobot.eventbus.EventBus.getDefault())).keySet())) {
            if (subscriber instanceof android.support.v4.app.Fragment) org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
        }
    }

    protected static int next = (int) (System.currentTimeMillis() % 100000);

    /** Registers a fresh user of that type, signs in, skips the index prompt and opens Mine; returns the phone. */
    protected String mine(String type) throws Exception {
        String phone = String.format("137%08d", next++);
        register("me" + phone, phone, "secret1", type);
        signIn("me" + phone, "secret1");
        if (ScreenDriver.waitFor(() -> has("跳过"), 2000)) tap("跳过");
        tap("我的");
        waitTop(PersonalDelegate.class);
        return phone;
    }

    /** A company user whose enterprise authentication the platform has passed; opens Mine; returns the phone. */
    protected String approvedCompany() throws Exception {
        String phone = String.format("136%08d", next++);
        register("co" + phone, phone, "secret1", "2");
        String md5 = String.format("%032X", new java.math.BigInteger(1,
                java.security.MessageDigest.getInstance("MD5").digest("secret1".getBytes("UTF-8"))));
        String userId = com.alibaba.fastjson.JSON.parseObject(post("api/loginApi", "loginName", "co" + phone,
                "password", md5, "loginType", "1", "userType", "2")).getJSONObject("user").getString("userId");
        String[] fields = {"name", "address", "orgCode", "licenseCode", "legalRepresent", "idNum", "contact",
                "position", "phone", "bank", "bankName", "bankAccount", "licensePhoto", "idCardFront", "idCardBack"};
        String[] form = new String[fields.length * 2 + 2];
        for (int i = 0; i < fields.length; i++) {
            form[2 * i] = fields[i];
            form[2 * i + 1] = "phone".equals(fields[i]) ? phone : "11010519491231002X";
        }
        form[form.length - 2] = "userId";
        form[form.length - 1] = userId;
        post("api/saveCompanyAuthApi", form);
        signIn("co" + phone, "secret1");
        tap("我的");
        waitTop(PersonalDelegate.class);
        return phone;
    }

    /** Taps a list row (SimpleClickListener rows answer touches, not clicks) by its text or id. */
    protected void row(String key) {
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

    /** Whether a visible view has that id name or text, now. */
    protected boolean has(String key) {
        for (View v : ScreenDriver.views(activity)) {
            if (key.equals(ScreenDriver.idName(activity, v)) || key.equals(ScreenDriver.text(v))) return true;
        }
        return false;
    }

    protected void waitUntil(java.util.concurrent.Callable<Boolean> condition, int ms) {
        boolean held = ScreenDriver.waitFor(condition, ms);
        assertTrue(ScreenDriver.describe(activity) + " toast " + ScreenDriver.toast(), held);
    }

    protected void waitHas(String key) {
        assertTrue(key + " not in " + ScreenDriver.describe(activity), ScreenDriver.waitFor(() -> has(key), 3000));
    }

    /** Picks an entry of a list dialog by its text. */
    protected void pick(String key) {
        View v = ScreenDriver.find(activity, key);
        while (!(v.getParent() instanceof android.widget.AbsListView)) v = (View) v.getParent();
        android.widget.AbsListView list = (android.widget.AbsListView) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        ScreenDriver.settle(300);
    }

    /** The texts of the visible views with that id, in screen order. */
    protected java.util.List<String> texts(String id) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (View v : ScreenDriver.views(activity)) {
            if (id.equals(ScreenDriver.idName(activity, v))) out.add(ScreenDriver.text(v));
        }
        return out;
    }

    protected String text(String key) {
        return ScreenDriver.text(ScreenDriver.find(activity, key));
    }

    protected void back() {
        activity.onBackPressed();
        ScreenDriver.settle(300);
    }

    protected void toastIs(String text) {
        waitUntil(() -> text.equals(ScreenDriver.toast()), 3000);
    }

    /** Real-name authentication from the Mine button, with the SMS code the server sent. */
    protected void authenticate(String phone) {
        tap("authentication_btn");
        waitTop(AuthenticationDelegate.class);
        assertEquals("(请填写真实姓名)", text("name_edt"));
        type("name_edt", "张三");
        type("idcard_edt", "11010519491231002X");
        type("phone_edt", phone);
        tap("codes");
        waitUntil(() -> server.lastSmsCode(phone) != null, 3000);
        type("code_edt", server.lastSmsCode(phone));
        tap("btn");
        waitTop(AgreementDelegate.class);
    }
}
