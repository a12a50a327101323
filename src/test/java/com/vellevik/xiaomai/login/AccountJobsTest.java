/*
 * Drives the app's account screens end to end through the Phone helper. Each test starts the app,
 * taps and types into views by their id names, and polls with until for answers that arrive later.
 * It then checks the current activity, the latest toast from ShadowToast, or the backend object's
 * SMS codes and access log. Setup goes through the inherited account, signedIn, logIn and api
 * helpers, and the user kept in SP under USERINFO decides which screen the next Phone.start opens.
 */
package com.vellevik.xiaomai.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vellevik.xiaomai.AppTest;
import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.login.bean.UserInfo;
import com.vellevik.xiaomai.main.MainActivity;
import com.vellevik.xiaomai.main.me.activitys.SettingsActivity;
import com.vellevik.xiaomai.utils.MyUser;
import com.vellevik.xiaomai.utils.SP;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;

/** Issue [start]: the account jobs, as a new user does them on the phone. */
public class AccountJobsTest extends AppTest {

    @Test
    public void firstStartOpensTheLoginScreen() throws Exception {
        // With nothing stored yet, the very first screen must be LoginActivity, checked at once
        // without polling.
        Phone phone = Phone.start();
        assertTrue(phone.current() instanceof LoginActivity);
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        Phone phone = Phone.start();
        phone.tap("login_register");
        assertTrue(phone.current() instanceof RegisterActivity);
        phone.type("forget_phone", "13900000001");
        phone.tap("forget_getcode");
        // The SMS code reaches the backend only after the request made by the tap completes, so
        // reading it directly here could still give null.
        assertTrue(phone.until(() -> backend.lastSmsCode("13900000001") != null));
        phone.type("forget_code", backend.lastSmsCode("13900000001"));
        phone.type("forget_pass", "abc123");
        phone.type("forget_pass2", "abc123");
        phone.tap("forget_ok");
        assertTrue(phone.until(() -> phone.current() instanceof LoginActivity));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        logIn(phone, "13900000001", "abc123");
        assertTrue(phone.until(() -> phone.current() instanceof MainActivity));
        // The assertion message is the whole access log, so a failure prints where the password
        // showed up; passing proves no logged request line contained it.
        assertFalse(backend.accessLog.toString(), backend.accessLog.toString().contains("abc123")); // in the body, not the URL
    }

    @Test
    public void loginChecksItsFieldsThenShowsTheServersAnswer() throws Exception {
        account("13900000002");
        Phone phone = Phone.start();
        // Both fields empty yields the password message, while an empty phone with a password
        // yields the phone message, so the password field is checked first.
        logIn(phone, "", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        phone.waitMs(1100);
        logIn(phone, "", PASSWORD);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        phone.waitMs(1100);
        logIn(phone, "13900000002", "wrong1");
        // A well-formed but wrong password passes the local checks and is refused by the server,
        // whose answer comes later, hence until rather than a direct read.
        assertTrue(phone.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        phone.waitMs(1100);

        logIn(phone, "13900000002", PASSWORD);
        assertTrue(phone.until(() -> phone.current() instanceof MainActivity));
        // Reaching the main screen after a good login shows all five tabs.
        assertEquals(5, ((TabWidget) phone.find("tabs")).getTabCount());
    }

    @Test
    public void aStoredSessionSkipsLoginWhileItsTokenHolds() throws Exception {
        signedIn("13900000003");
        // A second Phone started over the session that signedIn stored opens MainActivity without
        // passing through login.
        Phone again = Phone.start();
        assertTrue(again.until(() -> again.current() instanceof MainActivity));

        // logging in elsewhere replaces the token: the next start asks for login
        api("Login.UserLogin", "user_login", "13900000003", "user_pass", PASSWORD);
        // The api call above logs the same account in again, so the token kept on this device is
        // no longer current and this start must fall back to LoginActivity.
        Phone third = Phone.start();
        assertTrue(third.until(() -> third.current() instanceof LoginActivity));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        account("13900000004");
        Phone phone = Phone.start();
        phone.tap("login_forgetpass");
        assertTrue(phone.current() instanceof ForgetPasswordActivity);
        // Snapshot of the code already sent for this number, so the later wait can tell a newly
        // sent code from it.
        String registered = backend.lastSmsCode("13900000004");
        // A seven-digit number is refused on the device with a toast, before any code is
        // requested.
        phone.type("forget_phone", "1390000");
        phone.tap("forget_getcode");
        assertEquals("输入手机号", ShadowToast.getTextOfLatestToast());
        phone.waitMs(1100);

        phone.type("forget_phone", "13900000004");
        phone.tap("forget_getcode");
        // Waits until the backend holds a code other than the snapshot, which means a new one was
        // sent.
        assertTrue(phone.until(() -> !registered.equals(backend.lastSmsCode("13900000004"))));
        // During the countdown the button's label starts with the countdown prefix and the button
        // stays disabled, so no second request can be made.
        assertTrue(phone.until(() -> text(phone, "forget_getcode").startsWith("剩余")));
        assertFalse(phone.find("forget_getcode").isEnabled());

        phone.type("forget_code", backend.lastSmsCode("13900000004"));
        phone.type("forget_pass", "new123");
        phone.type("forget_pass2", "new123");
        phone.tap("forget_ok");
        assertTrue(phone.until(() -> "密码重置成功".equals(ShadowToast.getTextOfLatestToast())));
        // Back from the reset screen leads to the login screen, where the new password has to
        // work.
        phone.back();

        logIn(phone, "13900000004", "new123");
        assertTrue(phone.until(() -> phone.current() instanceof MainActivity));
    }

    @Test
    public void weChatSignInCreatesAWeChatAccount() throws Exception {
        Phone phone = Phone.start();
        phone.tap("wechat_login");
        assertTrue(phone.until(() -> phone.current() instanceof MainActivity));
        // Signing in through wechat_login keeps a user whose user_login is "weixin" and whose
        // nickname begins with the fixed prefix.
        assertEquals("weixin", MyUser.getUserInfo().user_login);
        assertTrue(MyUser.getUserInfo().user_nicename.startsWith("微信用户"));
    }

    @Test
    public void logOutFromSettings() throws Exception {
        Phone phone = signedIn("13900000005");
        // Tab index 4 is the fifth and last tab, the one holding the me_setting entry.
        phone.item("tabs", 4);
        phone.tap("me_setting");
        assertTrue(phone.current() instanceof SettingsActivity);
        phone.tap("settings_button_logout");
        assertTrue(phone.until(() -> phone.current() instanceof LoginActivity));

        // A fresh start after logout also opens login, so logging out cleared the stored session
        // as well.
        Phone again = Phone.start();
        assertTrue(again.until(() -> again.current() instanceof LoginActivity));
    }

    @Test
    public void mainScreenLogsInToTheImRelay() throws Exception {
        Phone phone = signedIn("13900000006");
        phone.waitMs(1500);
        // No dialog 1.5 seconds after reaching the main screen means the relay accepted the stored
        // signature.
        assertNull(phone.dialog());

        // a userSig the relay did not issue is refused, and the screen says so
        UserInfo user = MyUser.getUserInfo();
        // Only the stored copy changes: the user is written back under the same USERINFO key with
        // an sinapi the relay never issued, and the next start reads it from there.
        user.sinapi = "sig-not-issued";
        SP.put(RuntimeEnvironment.getApplication(), "USERINFO", new Gson().toJson(user));
        Phone again = Phone.start();
        assertTrue(again.until(() -> again.dialog() != null));
        Dialog dialog = again.dialog();
        // The refusal appears in a dialog, and its standard message view carries the relay-login
        // error text.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("登录弹幕服务器失败"));
    }
}
