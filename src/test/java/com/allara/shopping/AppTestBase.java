package com.allara.shopping;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.allara.latte.ui.launcher.LauncherFlag;
import com.allara.latte.util.storage.AppPreferences;
import com.allara.stubserver.ShopServer;

import com.allara.latte.config.SignUtil;
import com.allara.latte.ec.sign.LoginDelegate;
import com.allara.latte.ec.sign.SignUpDelegate;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;

/** Tests through MainActivity against the stub server, which runs once for all of them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ShopServer server;

    protected FragmentActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            System.setProperty("shop.server.reviewSeconds", "0");
            server = new ShopServer(0);
            server.start();
            System.setProperty("shop.server.url", server.getBaseUrl());
        }
    }

    private ActivityController<MainActivity> running;

    /** Starts MainActivity as on a first launch, ending the one before, so its screens stop getting events. */
    protected FragmentActivity launch() {
        closeActivity();
        running = Robolectric.buildActivity(MainActivity.class).setup();
        activity = running.get();
        ScreenDriver.settle(800);
        return activity;
    }

    @After
    public void closeActivity() {
        if (running == null) return;
        ScreenDriver.settle(200);
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) d.dismiss();
        running.pause().stop().destroy();
        running = null;
    }

    /** Starts MainActivity as on a later launch, and waits for the screen after the launcher. */
    protected FragmentActivity launchAfterGuide() {
        AppPreferences.setBoolean(LauncherFlag.HAS_FIRST_LAUNCHER_APP.name(), true);
        return launch();
    }

    protected Fragment top() {
        return ScreenDriver.top(activity);
    }

    /** Waits until the visible delegate on top, or one it is nested in, is of that class, and returns it. */
    protected <T extends Fragment> T waitTop(final Class<T> type) {
        assertTrue("expected " + type.getSimpleName() + ", " + ScreenDriver.describe(activity),
                ScreenDriver.waitFor(() -> shown(type) != null, 5000));
        return shown(type);
    }

    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment f = top(); f != null; f = f.getParentFragment()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** Posts form fields to the stub server as the app does, and returns the reply. */
    protected static String post(String path, String... keysAndValues) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) form.add(keysAndValues[i], keysAndValues[i + 1]);
        Request request = new Request.Builder().url(server.getBaseUrl() + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Registers a personal ("1") or company ("2") account on the server, as the register screen does. */
    protected static void register(String loginName, String phone, String password, String accountType)
            throws IOException {
        post("osp-plat/outerApi/user/saveUser.do", "loginName", loginName, "phone", phone,
                "loginPassword", password, "accountType", accountType);
    }

    /** Launches, signs in on the login screen with name and password, and waits for the tabs. */
    protected FragmentActivity signIn(String loginName, String password) {
        launchAfterGuide();
        waitTop(LoginDelegate.class);
        type("edit_login_in_name", loginName);
        type("edit_login_in_password", password);
        tap("btn_login_in_other");
        assertTrue("still signing in: " + ScreenDriver.describe(activity),
                ScreenDriver.waitFor(() -> SignUtil.isSigned() && shown(SignUpDelegate.class) == null, 5000));
        return activity;
    }

    protected void tap(String key) {
        ScreenDriver.tap(activity, key);
    }

    protected void type(String key, String text) {
        ScreenDriver.type(activity, key, text);
    }
}
