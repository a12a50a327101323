/*
 * Walks the Settings screens on a simulated phone: the documents, clearing the cache, the update
 * check, feedback with pictures, password and phone changes, binding a phone to a WeChat account,
 * and the identity check with its review. Rows are read and tapped by position in the settings
 * list through row and the phone helper. The layout of that list differs between a phone account
 * and a WeChat one. picture and picked put real PNG files where the file picker looks and find the
 * copies it hands the app, so uploads can be made to fail by moving a copy away. Backend state
 * such as SMS codes, feedback, releases and reviews is read or set through the backend and
 * Operator helpers.
 */
package com.vellevik.xiaomai.main.me.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellevik.xiaomai.AppTest;
import com.vellevik.xiaomai.login.LoginActivity;
import com.vellevik.xiaomai.login.bean.UserInfo;
import com.vellevik.xiaomai.main.MainActivity;
import com.vellevik.xiaomai.utils.MyUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Operator;
import phone.Phone;

/** Issue [me]: settings, feedback, account security and the identity check, on the phone. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobsTest extends AppTest {

    /** The title the user reads on row n of the settings list. */
    private static String row(Phone phone, int n) {
        // setSelection scrolls row n into view; the short wait lets the list lay out its children
        // before they are read.
        ListView list = (ListView) phone.find("settings_listview");
        list.setSelection(n);
        phone.waitMs(20);
        // Children are indexed from the first visible position, so n is shifted by it.
        ViewGroup row = (ViewGroup) list.getChildAt(n - list.getFirstVisiblePosition());
        // Each row holds two groups and only the shown one is read, the first if it is shown, else
        // the second; its first child holds the title.
        ViewGroup shown = (ViewGroup) row.getChildAt(row.getChildAt(0).isShown() ? 0 : 1);
        return ((TextView) shown.getChildAt(0)).getText().toString();
    }

    private static Phone settings(String number) throws Exception {
        // Callers start on the settings list of a freshly signed-in account.
        Phone phone = signedIn(number);
        phone.item("tabs", 4);
        phone.tap("me_setting");
        return phone;
    }

    @Test
    public void settingsShowTheDocumentsClearTheCacheAndCheckForUpdates() throws Exception {
        Phone phone = signedIn("13700000001");
        // A 4096-byte file in the cache gives the clear-cache row a size to report and something
        // to remove.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "old"))) {
            out.write(new byte[4096]);
        }
        phone.item("tabs", 4);
        phone.tap("me_setting");
        assertEquals("修改登录密码", row(phone, 1));
        assertEquals("修改手机号", row(phone, 2));

        String[] titles = {"社区公约", "政策条例", "服务条款", "主播协议"};
        // Rows 4 to 7 open the four documents in turn; each must show its title and load HTML
        // whose heading is that same title.
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], row(phone, 4 + i));
            phone.item("settings_listview", 4 + i);
            assertTrue(phone.until(() -> phone.current() instanceof TreatyActicity && !text(phone, "treaty_title").isEmpty()));
            assertEquals(titles[i], text(phone, "treaty_title"));
            String html = shadowOf((WebView) phone.find("treaty_content")).getLastLoadDataWithBaseURL().data;
            assertTrue(html, html.startsWith("<h3>" + titles[i] + "</h3><p>"));
            phone.back();
        }
        phone.waitMs(1000);
        synchronized (backend) { // the document answers after the screen has gone
            phone.item("settings_listview", 4);
            phone.back();
        }
        phone.waitMs(500);

        // Before clearing, the label carries the size with two decimals in KB or MB; after the tap
        // it changes and the cache folder must be empty.
        assertTrue(row(phone, 9), row(phone, 9).matches("清除缓存\\(\\d+\\.\\d\\d(KB|MB)\\)"));
        phone.item("settings_listview", 9);
        assertEquals("已清除缓存", row(phone, 9));
        assertEquals(0, RuntimeEnvironment.getApplication().getCacheDir().list().length);

        // The first check finds no newer release; after a release is published, the dialog must
        // name its version and notes.
        phone.item("settings_listview", 10);
        assertTrue(toast(phone, "当前版本已是最新"));
        Operator.release(backend, "1.5.0|22", "更快的直播间");
        phone.waitMs(1000);
        phone.item("settings_listview", 10);
        assertTrue(phone.until(() -> phone.dialog() != null));
        assertTrue(phone.screen(), phone.screen().contains("发现新版本1.5.0") && phone.screen().contains("更快的直播间"));
        // Publishing the earlier release string again leaves the backend as it was for later
        // tests.
        Operator.release(backend, "1.4.1|21", "");
    }

    /** A small real picture in the phone's storage, where its file picker looks. */
    static File picture(String name, int width, int height) throws Exception {
        // Fills the whole image with one colour and writes it as PNG to external storage; it is
        // package-visible so the profile tests can share it.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x3399ff));
        g.fillRect(0, 0, width, height);
        g.dispose();
        File file = new File(Environment.getExternalStorageDirectory(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The copy of that picture that the picker handed the app. */
    private static File picked(String name) {
        // The picker's copies sit in cache/picked with a prefix before an underscore; the first
        // match is taken, and an empty match array throws on indexing.
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked").listFiles((dir, n) -> n.endsWith("_" + name))[0];
    }

    @Test
    public void feedbackWithTwoPicturesReachesTheServer() throws Exception {
        picture("a.png", 40, 30);
        picture("b.png", 30, 40);
        Phone phone = settings("13700000002");
        // Row 11 opens feedback.
        phone.item("settings_listview", 11);
        assertTrue(phone.current() instanceof FeedBackActivity);
        phone.type("feedback_text", "直播间偶尔卡顿");
        phone.tap("feedback_img");
        phone.item("list", 0);
        phone.tap("feedback_img2");
        phone.item("list", 1);
        // Moving the first picked copy aside makes the first submit fail at upload and keeps the
        // screen open; moving it back lets the second submit through.
        File a = picked("a.png"), moved = new File(a + ".moved");
        assertTrue(a.renameTo(moved));
        phone.tap("submit");
        assertTrue(toast(phone, "上传失败")); // the first picture is there no more
        assertTrue(phone.current() instanceof FeedBackActivity);
        assertTrue(moved.renameTo(a));
        phone.waitMs(1000);
        phone.tap("submit");
        assertTrue(toast(phone, "感谢您的反馈"));
        assertTrue(phone.current() instanceof SettingsActivity);

        // The first stored feedback must hold the text and both uploaded picture URLs.
        Map<String, Object> got = Operator.feedback(backend).get(0);
        assertEquals("直播间偶尔卡顿", got.get("content"));
        assertTrue(got.toString(), ((String) got.get("feed_img_one")).startsWith(BASE + "cos/"));
        assertTrue(got.toString(), ((String) got.get("feed_img_two")).startsWith(BASE + "cos/"));
    }

    @Test
    public void changePasswordChecksItsFieldsThenTheOldPassword() throws Exception {
        Phone phone = settings("13700000003");
        phone.item("settings_listview", 1);
        phone.type("update_old_password", PASSWORD);
        phone.type("update_password", "abc12");
        phone.type("update_password2", "abc12");
        // abc12 in both fields fails the simplicity check before the match check runs.
        phone.tap("update_ok");
        assertEquals("密码太简单", ShadowToast.getTextOfLatestToast());
        phone.waitMs(1000);
        // abc123 passes that check but no longer matches abc12 in the second field.
        phone.type("update_password", "abc123");
        phone.tap("update_ok");
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        phone.waitMs(1000);
        phone.type("update_old_password", "wrong1");
        phone.type("update_password2", "abc123");
        // With both new fields equal, only the server can reject, here on the wrong old password.
        phone.tap("update_ok");
        assertTrue(toast(phone, "旧密码错误"));
        phone.waitMs(1000);
        phone.type("update_old_password", PASSWORD);
        phone.tap("update_ok");
        assertTrue(toast(phone, "密码修改成功"));
        // A success clears the new-password field.
        assertEquals("", text(phone, "update_password"));
        // Logging in through the API with abc123 checks the new password on the server.
        api("Login.UserLogin", "user_login", "13700000003", "user_pass", "abc123");
        phone.type("update_old_password", "abc123");
        phone.type("update_password", "abc1234");
        phone.type("update_password2", "abc1234");
        phone.waitMs(1000);
        synchronized (backend) { // the answer comes after the screen has gone
            phone.tap("update_ok");
            phone.back();
        }
        phone.waitMs(500);
        assertFalse(backend.accessLog.toString(), backend.accessLog.toString().contains("oldpass")); // in the body, not the URL
    }

    @Test
    public void changePhoneWithTheSmsCode() throws Exception {
        Phone phone = settings("13700000004");
        phone.item("settings_listview", 2);
        // A seven-digit number is refused before any code is requested.
        phone.type("updatep_phone", "1370000");
        phone.tap("updatep_getcode");
        assertEquals("输入手机号", ShadowToast.getTextOfLatestToast());
        phone.waitMs(1000);
        phone.type("updatep_phone", "13700000044");
        phone.tap("updatep_getcode");
        assertTrue(toast(phone, "验证码已发送"));
        // After sending, the button counts down and stays disabled.
        assertTrue(phone.until(() -> text(phone, "updatep_getcode").startsWith("剩余")));
        assertFalse(phone.find("updatep_getcode").isEnabled());
        // The code is read back from the backend's record of the last SMS sent to that number.
        phone.type("updatep_code", backend.lastSmsCode("13700000044"));
        phone.tap("updatep_ok");
        assertTrue(toast(phone, "手机号修改成功"));
        // The new number logs in with the old password, so only the phone changed.
        api("Login.UserLogin", "user_login", "13700000044", "user_pass", PASSWORD);
    }

    @Test
    public void aWeChatAccountBindsAPhoneThenLogsInAgain() throws Exception {
        // A WeChat login starts signed out; its settings list has bind-phone at row 1 where a
        // phone account has change-password.
        Phone phone = Phone.start();
        phone.tap("wechat_login");
        assertTrue(phone.until(() -> phone.current() instanceof MainActivity));
        phone.item("tabs", 4);
        phone.tap("me_setting");
        assertEquals("绑定手机号", row(phone, 1));
        assertEquals("服务条约", row(phone, 2));
        phone.item("settings_listview", 1);
        phone.type("bind_phone", "13700000005");
        phone.tap("bind_getcode");
        assertTrue(phone.until(() -> text(phone, "bind_getcode").startsWith("剩余")));
        phone.type("bind_code", backend.lastSmsCode("13700000005"));
        phone.type("bind_pass", "bind123");
        phone.tap("bind_ok");
        // Binding signs the user out; logging in with the bound number and password reaches the
        // same account, whose name keeps its WeChat-user prefix.
        assertTrue(toast(phone, "绑定成功,请重新登录"));
        assertTrue(phone.until(() -> phone.current() instanceof LoginActivity));

        logIn(phone, "13700000005", "bind123");
        assertTrue(phone.until(() -> phone.current() instanceof MainActivity));
        assertTrue(MyUser.getUserInfo().user_nicename.startsWith("微信用户"));
    }

    @Test
    public void identityCheckNeedsPhotosPhoneAndNameThenWaitsForReview() throws Exception {
        picture("front.png", 80, 50);
        picture("back.png", 80, 50);
        Phone phone = signedIn("13700000006");
        UserInfo me = MyUser.getUserInfo();
        phone.item("tabs", 4);
        phone.tap("me_myauth");
        assertTrue(phone.until(() -> phone.screen().contains("auth_post")));
        phone.type("auth_name", "张小麦");
        // A ten-digit phone and no photos yet: the photo check fails first.
        phone.type("auth_phone", "1370000000");
        phone.tap("auth_post");
        assertEquals("照片信息不正确", ShadowToast.getTextOfLatestToast());
        phone.tap("cardfront");
        phone.item("list", 0);
        phone.tap("cardback");
        phone.item("list", 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the button takes one tap in 4 s
        phone.tap("auth_post");
        // With photos chosen, the ten-digit phone now fails the field check.
        assertEquals("信息填写不正确", ShadowToast.getTextOfLatestToast());
        phone.type("auth_phone", "13700000066");
        File front = picked("front.png"), moved = new File(front + ".moved");
        assertTrue(front.renameTo(moved) && front.mkdir()); // a folder now, which the upload can't read
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        phone.tap("auth_post");
        assertTrue(toast(phone, "上传失败"));
        // With the file back in place, the third post uploads and returns to the main screen.
        assertTrue(front.delete() && moved.renameTo(front));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        phone.tap("auth_post");
        assertTrue(toast(phone, "上传成功,等待审核"));
        assertTrue(phone.current() instanceof MainActivity);
        // The server now holds the check at status 0, and the Me tab's entry shows the pending
        // view without the form.
        assertEquals(0, api("User.GetUserAuth", "uid", me.id, "token", me.token).get("status").getAsInt());

        phone.tap("me_myauth");
        assertTrue(phone.until(() -> phone.screen().contains("auth_shenhezhong")));
        assertFalse(phone.screen().contains("auth_post"));
        phone.back();
        // A review with status 2 and a reason makes the entry offer re_auth, which reopens the
        // form.
        Operator.review(backend, me.id, 2, "照片模糊");
        phone.waitMs(1000);
        phone.tap("me_myauth");
        assertTrue(phone.until(() -> phone.screen().contains("re_auth")));
        phone.tap("re_auth");
        assertTrue(phone.screen().contains("auth_post") && !phone.screen().contains("re_auth"));
    }
}
