/*
 * Drives the settings reached from the Mine tab with a signed-in user made by mine("1"), which
 * returns that user's phone. Covers signing out, clearing the cache, the upgrade check, password
 * and phone changes checked with SMS codes read back from the stub server, help, about, a notice
 * message and a notification switch. smsCode() waits for the server to record a code and returns
 * the latest, so a test triggers the send before asking.
 */
package com.allara.shopping;

import com.allara.latte.config.SignUtil;
import com.allara.latte.ec.main.personal.PersonalDelegate;
import com.allara.latte.ec.main.personal.message.delegate.MessageDetailsDelegate;
import com.allara.latte.ec.main.personal.message.delegate.MyMessageDelegate;
import com.allara.latte.ec.main.personal.settings.AboutDelegate;
import com.allara.latte.ec.main.personal.settings.AccountCollectionDelegate;
import com.allara.latte.ec.main.personal.settings.AccountSecurityDelegate;
import com.allara.latte.ec.main.personal.settings.ChangePasswordDelegate;
import com.allara.latte.ec.main.personal.settings.PhoneVerificationDelegate;
import com.allara.latte.ec.main.personal.settings.HelpDelegate;
import com.allara.latte.ec.main.personal.settings.MessageDelegate;
import com.allara.latte.util.storage.AppPreferences;
import com.allara.latte.ec.main.personal.settings.MobilePhoneVerificationDelegate;
import com.allara.latte.ec.main.personal.settings.SettingsDelegate;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings from the Mine tab: log out, cache, account security. */
public class SettingsTest extends MineTestBase {

    private void openSettings() throws Exception {
        mine("1");
        row("设置");
        waitTop(SettingsDelegate.class);
    }

    /** The code the SMS service (the stub server) issued last for that phone. */
    private static String smsCode(String phone) {
        // Waits up to 3 s; if no code arrives, the read below returns null.
        ScreenDriver.waitFor(() -> server.lastSmsCode(phone) != null, 3000);
        return server.lastSmsCode(phone);
    }

    @Test
    public void logOutShowsSignedOutMine() throws Exception {
        openSettings();
        tap("退出登录");
        tap("确定");
        waitTop(PersonalDelegate.class);
        // The header link text returning to 点击登录 shows the signed-out state.
        waitUntil(() -> "点击登录".equals(text("tv_login")), 3000);
        assertFalse(SignUtil.isSigned());
    }

    @Test
    public void clearCacheEmptiesIt() throws Exception {
        openSettings();
        row("清除缓冲");
        // Either toast is accepted the first time, since the cache may or may not hold data; the
        // second tap must find nothing.
        waitUntil(() -> "缓存清除成功".equals(ScreenDriver.toast()) || "暂无缓存".equals(ScreenDriver.toast()), 3000);
        row("清除缓冲");
        toastIs("暂无缓存");
    }

    /** The row hands a manual check to the served Bugly upgrade module (its upgrade service, Tencent's, is not rebuilt). */
    @Test
    public void upgradeRowHandsACheckToBugly() throws Exception {
        openSettings();
        // The switch is set so the library's log lines reach ShadowLog; the finally block turns it
        // off again for later tests.
        com.tencent.bugly.proguard.an.c = true;  // Bugly's own log switch, off in the app
        try {
            // Earlier logs are cleared so only output from this row can match.
            ShadowLog.clear();
            row("系统升级");
            waitUntil(() -> ShadowLog.getLogsForTag("CrashReport").stream()
                    .anyMatch(log -> log.msg.contains("com.tencent.bugly.beta.global.d")), 3000);
            // The check runs without leaving the settings screen.
            assertTrue(top() instanceof SettingsDelegate);
        } finally {
            com.tencent.bugly.proguard.an.c = false;
        }
    }

    @Test
    public void changePasswordAfterSmsCheck() throws Exception {
        String phone = mine("1");
        row("设置");
        waitTop(SettingsDelegate.class);
        row("账户安全");
        row("修改密码");
        waitTop(MobilePhoneVerificationDelegate.class);
        type("edit_account_phone", "13800009999");
        // A phone other than the bound one is refused before any code is sent.
        tap("tv_account_code");
        toastIs("请使用已绑定手机号进行修改");
        type("edit_account_phone", phone);
        tap("tv_account_code");
        type("edit_account_code_time", smsCode(phone));
        tap("下一步");
        waitTop(ChangePasswordDelegate.class);
        // The old-password field starts out showing its parenthesised prompt.
        assertEquals("(请输入6-30位字符的旧密码)", text("edit_account_pwd"));
        type("edit_account_pwd", "secret1");
        type("edit_account_again_pws", "secret2");
        // The new password goes in both new-password fields, which must enable the submit button.
        type("edit_account_new_pwd", "secret2");
        assertTrue(ScreenDriver.find(activity, "btn_pwd_submit").isEnabled());
        tap("确认修改");
        toastIs("密码修改成功");
        // Upper-case MD5 of the new password: BigInteger(1, …) reads the digest as positive, and
        // %032X pads it to 32 hex digits so leading zeros are kept.
        String md5 = String.format("%032X", new java.math.BigInteger(1,
                java.security.MessageDigest.getInstance("MD5").digest("secret2".getBytes("UTF-8"))));
        // The login name is me followed by the phone, the account mine() signed in.
        assertTrue(post("api/loginApi", "loginName", "me" + phone, "password", md5, "loginType", "1",
                "userType", "1").contains("\"ret\":1"));
    }

    @Test
    public void helpAndAboutPagesOpen() throws Exception {
        mine("1");
        row("帮助中心");
        waitTop(HelpDelegate.class);
        waitHas("帮助中心");
        back();
        row("关于我们");
        waitTop(AboutDelegate.class);
    }

    @Test
    public void systemNoticeOfAuthenticationOpensItsDetail() throws Exception {
        String phone = mine("1");
        authenticate(phone);
        tap("back_btn");
        waitTop(PersonalDelegate.class);
        tap("iv_icon");
        waitTop(MyMessageDelegate.class);
        // After settling, the list shows the empty text and the online-message entry; paging three
        // times brings the notice into view.
        ScreenDriver.settle(1500);
        waitHas("暂无消息");
        waitHas("在线留言");
        ScreenDriver.page(activity, 3);
        waitHas("实名认证成功");
        row("实名认证成功");
        waitTop(MessageDetailsDelegate.class);
        waitHas("您已完成个人实名认证，账户已开通。");
    }

    @Test
    public void messageNotificationSwitchIsKept() throws Exception {
        openSettings();
        row("消息通知");
        waitTop(MessageDelegate.class);
        // The switch is found among the label's siblings by resource name, looked up at run time.
        View label = ScreenDriver.find(activity, "物流通知");
        ((View) label.getParent()).findViewById(label.getResources().getIdentifier("list_item_switch", "id",
                activity.getPackageName())).performClick();
        // The click must store the logistics setting as true in preferences.
        assertTrue(AppPreferences.getBoolean("LogisticsNotification"));
    }

    @Test
    public void changeBoundPhoneInTwoSmsSteps() throws Exception {
        String phone = mine("1");
        row("设置");
        waitTop(SettingsDelegate.class);
        row("账户安全");
        // Tapped twice: the first opens account security, and the second taps the row of that name
        // inside it, leading to phone verification.
        row("账户安全");
        waitTop(PhoneVerificationDelegate.class);
        assertEquals("(请填写验证码)", text("edit_account_changephone"));
        tap("获取验证码");
        // The current phone's code first, then the new phone's code.
        type("edit_account_changephone", smsCode(phone));
        tap("下一步");
        waitTop(AccountSecurityDelegate.class);
        // next is incremented on each use: 42 gives 13500000042.
        String newPhone = String.format("135%08d", next++);
        assertEquals("(请输入手机号码)", text("edit_account_phone"));
        type("edit_account_phone", newPhone);
        tap("获取验证码");
        type("edit_account_code_time", smsCode(newPhone));
        tap("下一步");
        toastIs("修改手机号成功");
        waitTop(AccountCollectionDelegate.class);
    }
}
