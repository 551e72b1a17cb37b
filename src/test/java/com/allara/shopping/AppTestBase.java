package com.allara.shopping;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.allara.latte.ui.launcher.LauncherFlag;
import com.allara.latte.util.storage.AppPreferences;
import com.allara.stubserver.ShopServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    /** Starts MainActivity as on a first launch. */
    protected FragmentActivity launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScreenDriver.settle(800);
        return activity;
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

    protected void tap(String key) {
        ScreenDriver.tap(activity, key);
    }

    protected void type(String key, String text) {
        ScreenDriver.type(activity, key, text);
    }
}
