package com.allara.shopping;

import com.allara.latte.ec.launcher.LauncherGuideDelegate;
import com.allara.latte.ec.main.MainTabDelegate;
import com.allara.latte.ec.sign.SignUpDelegate;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

    @Test
    public void firstLaunchShowsTheGuideWhoseLastPageLeadsOnToSignIn() {
        launch();
        waitTop(LauncherGuideDelegate.class);
        ScreenDriver.page(activity, 3);
        tap("2");
        waitTop(SignUpDelegate.class);
        activity.onBackPressed();
        waitTop(MainTabDelegate.class);
    }
}
