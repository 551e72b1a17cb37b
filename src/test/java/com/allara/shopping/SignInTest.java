/*
 * Drives the sign-in, register, agreement and find-password screens from the launch after the
 * guide. Accounts are made either by register() or through the register form, with SMS codes read
 * back from the stub server. Each wrong code typed is whichever of 000000 and 111111 differs from
 * the code sent, so it can never match by chance. Success is checked with SignUtil.isSigned and
 * with assertMineShows, which skips the authentication prompt and reads the user's name from the
 * Mine fragment held under the main tabs.
 */
package com.allara.shopping;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.allara.latte.config.SignUtil;
import com.allara.latte.ec.main.MainTabDelegate;
import com.allara.latte.ec.main.personal.PersonalDelegate;
import com.allara.latte.ec.sign.FindPwdDelegate;
import com.allara.latte.ec.sign.LoginDelegate;
import com.allara.latte.ec.sign.ProtocolDelegate;
import com.allara.latte.ec.sign.RegisiterDelegate;
import com.allara.latte.ec.sign.ResetPwdDelegate;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTestBase {


    @Test
    public void signInScreenSwitchesTabsAndCloses() {
        launchAfterGuide();
        waitTop(LoginDelegate.class);
        tap("tv_main_link_regisiter");
        waitTop(RegisiterDelegate.class);
        tap("tv_main_link_login");
        waitTop(LoginDelegate.class);
        tap("icon_close");
        // Closing the sign-in screen leads to the main tabs, still signed out.
        waitTop(MainTabDelegate.class);
        assertFalse(SignUtil.isSigned());
    }

    @Test
    public void logInWithNameAndPassword() throws Exception {
        register("buyer_login1", "13900000001", "secret1", "1");
        signIn("buyer_login1", "secret1");
        assertTrue(SignUtil.isSigned());
        // The login request must not appear in the App tag's log.
        assertTrue("a release build logs no request", org.robolectric.shadows.ShadowLog.getLogsForTag("App").stream()
                .noneMatch(log -> log.msg.contains("api/loginApi")));
        assertMineShows("buyer_login1");
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        register("buyer_login2", "13900000002", "secret2", "1");
        launchAfterGuide();
        waitTop(LoginDelegate.class);
        type("edit_login_in_name", "buyer_login2");
        type("edit_login_in_password", "wrong22");
        tap("btn_login_in_other");
        waitToast("用户名或密码错误");
        assertFalse(SignUtil.isSigned());
        waitTop(LoginDelegate.class);
    }

    @Test
    public void logInWithPhoneAndSmsCodeRefusingAWrongCode() throws Exception {
        register("buyer_phone1", "13900000003", "secret3", "1");
        launchAfterGuide();
        waitTop(LoginDelegate.class);
        tap("code_login");
        type("edit_login_phone", "13900000003");
        tap("edit_regisiter_code_time");
        String code = sentCode("13900000003");
        // Types whichever of the two codes differs from the one sent.
        type("edit_regisiter_code", code.equals("000000") ? "111111" : "000000");
        tap("btn_login_in_other");
        waitToast("验证码错误");
        assertFalse(SignUtil.isSigned());
        type("edit_regisiter_code", code);
        tap("btn_login_in_other");
        // Waits up to 5 s for the signed-in state and for the login screen to leave the top.
        assertTrue(ScreenDriver.waitFor(() -> SignUtil.isSigned() && !(top() instanceof LoginDelegate), 5000));
        assertMineShows("buyer_phone1");
    }

    @Test
    public void registerWithSmsCodeThenLogIn() {
        openRegister();
        fillRegisterForm("new_buyer1", "13900000004", "secret4");
        tap("xieyi_rb");
        tap("btn_regisiter_in");
        waitToast("注册成功，请登录");
        waitTop(LoginDelegate.class);
        type("edit_login_in_name", "new_buyer1");
        type("edit_login_in_password", "secret4");
        tap("btn_login_in_other");
        assertMineShows("new_buyer1");
    }

    @Test
    public void registerRefusesABadPhoneABadNameNoAgreementAndAWrongCode() {
        openRegister();
        // A seven-digit phone is refused by the SMS service, whose message the screen shows.
        type("edit_regisiter_phone", "1390000");
        tap("get_regisiter_code");
        waitToast("手机号格式错误"); // the SMS service's answer, shown by the screen
        // A three-letter name with an upper-case letter breaks the rule that the toast states.
        fillRegisterForm("Bad", "13900000005", "secret5");
        tap("xieyi_rb");
        tap("btn_regisiter_in");
        waitToast("用户名只能输入数字、小写字母和下划线(6-30位)");
        type("edit_regisiter_name", "good_name5");
        // xieyi_rb toggles: this second tap unchecks the agreement, and the one after checks it
        // again.
        tap("xieyi_rb");
        tap("btn_regisiter_in");
        waitToast("未选择协议");
        tap("xieyi_rb");
        // The code was already sent by fillRegisterForm, so it is read without waiting.
        String code = server.lastSmsCode("13900000005");
        type("edit_regisiter_code", code.equals("000000") ? "111111" : "000000");
        tap("btn_regisiter_in");
        waitToast("验证码不正确，请重试！");
        waitTop(RegisiterDelegate.class);
    }

    @Test
    public void agreementPageShowsTheProtocolAndGoesBack() {
        openRegister();
        tap("edit_regisiter_xieyi_text");
        ProtocolDelegate protocol = waitTop(ProtocolDelegate.class);
        WebView page = protocol.getView().findViewById(com.allara.latte.ec.R.id.content);
        // The protocol page is loaded from the app's assets.
        assertEquals("file:///android_asset/protocol.html", shadowOf(page).getLastLoadedUrl());
        tap("back_btn");
        waitTop(RegisiterDelegate.class);
    }

    @Test
    public void findPasswordBySmsAndSetANewOne() throws Exception {
        register("forgetful1", "13900000006", "oldpass6", "2");
        launchAfterGuide();
        waitTop(LoginDelegate.class);
        tap("tv_link_sign_up1");
        waitTop(FindPwdDelegate.class);
        // Switches the form to a company account, matching the user type 2 registered above.
        tap("tv_main_link_regisiter"); // a company account
        type("edit_find_in_phone", "13900000006");
        tap("get_find_code");
        String code = sentCode("13900000006");
        type("edit_find_in_code", code.equals("000000") ? "111111" : "000000");
        tap("btn_next");
        waitToast("验证码不正确，请重试！");
        type("edit_find_in_code", code);
        tap("btn_next");
        waitTop(ResetPwdDelegate.class);
        type("edit_reset_loginName", "forgetful1");
        type("edit_reset_password", "newpass7");
        // Different passwords still enable the button but are refused on submit.
        type("edit_reset_new_pwd", "newpass6");
        assertTrue(ScreenDriver.find(activity, "btn_reset_in").isEnabled());
        tap("btn_reset_in");
        waitToast("俩次密码输入不一致,请重新输入");
        type("edit_reset_password", "newpass6");
        tap("btn_reset_in");
        waitToast("找回密码成功^_^");
        waitTop(LoginDelegate.class);
        type("edit_login_in_name", "forgetful1");
        type("edit_login_in_password", "newpass6");
        tap("btn_login_in_other");
        assertTrue(ScreenDriver.waitFor(SignUtil::isSigned, 5000));
    }

    private void openRegister() {
        launchAfterGuide();
        waitTop(LoginDelegate.class);
        tap("tv_main_link_regisiter");
        waitTop(RegisiterDelegate.class);
    }

    /** Fills the register form as a personal user, with the SMS code the server sent. */
    private void fillRegisterForm(String name, String phone, String password) {
        tap("personal_btn");
        type("edit_regisiter_name", name);
        type("edit_regisiter_phone", phone);
        tap("get_regisiter_code");
        type("edit_regisiter_code", sentCode(phone));
        type("edit_regisiter_password", password);
    }

    /** Waits for the "code sent" toast and returns the code the server logged for that phone. */
    private String sentCode(String phone) {
        // Waits for the sent toast first so the server has recorded the code before it is read.
        waitToast("验证码已发送");
        String code = server.lastSmsCode(phone);
        assertNotNull(code);
        return code;
    }

    private void waitToast(String text) {
        // Waits up to 5 s and reports the toast actually seen on failure.
        assertTrue("toast " + text + ", saw " + ScreenDriver.toast(),
                ScreenDriver.waitFor(() -> text.equals(ScreenDriver.toast()), 5000));
    }

    /** The Mine tab's header names the user (read from the tab as it is loaded, hidden, beside the home tab). */
    private void assertMineShows(String loginName) {
        // Dismisses the authentication prompt that follows login.
        tap("跳过"); // the authentication prompt after login
        MainTabDelegate tabs = waitTop(MainTabDelegate.class);
        // The Mine fragment is taken from the main tabs' child fragments, where it is loaded even
        // while hidden.
        PersonalDelegate mine = (PersonalDelegate) tabs.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PersonalDelegate).findFirst().get();
        assertTrue(ScreenDriver.waitFor(() -> loginName.equals(((TextView) mine.getView()
                .findViewById(com.allara.latte.ec.R.id.tv_login)).getText().toString()), 5000));
    }
}
