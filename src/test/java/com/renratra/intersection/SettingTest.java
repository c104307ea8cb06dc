/*
 * Drives the settings screens end to end under Robolectric against the backend from TestBackend.
 * Accounts are created by calling the server directly, then one is stored in App as the current
 * user and the settings activity is opened from a blank host activity. Each test then walks
 * screens in a fixed order, reaching each one with Ui.click and Ui.follow. It checks the UI
 * (toasts, row counts, visibility) and also the requests the server recorded, through
 * ProfileTest.sent. setUp fills server before account() can run, and logInAndOpenSettings must run
 * before any step that touches settings.
 */
package com.renratra.intersection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.account.LoginAndRegisterActivity;
import com.renratra.intersection.ui.setting.AccountSafeActivity;
import com.renratra.intersection.ui.setting.BlackListActivity;
import com.renratra.intersection.ui.setting.ChangePhoneActivity;
import com.renratra.intersection.ui.setting.FeedBackActivity;
import com.renratra.intersection.ui.setting.NoticeSettingActivity;
import com.renratra.intersection.ui.setting.PasswordActivity;
import com.renratra.intersection.ui.setting.PaySettingActivity;
import com.renratra.intersection.ui.setting.SettingActivity;
import com.renratra.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Settings: notices, feedback, account safety, blacklist, log out; pay password.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * Set in setUp and used for two things: preparing accounts, and checking what the app actually
     * sent.
     */
    private BackendServer server;
    /**
     * Null until logInAndOpenSettings runs; calling that again replaces it with a fresh settings
     * screen.
     */
    private SettingActivity settings;

    @Before
    public void setUp() {
        server = TestBackend.get();
        Ui.grantPermissions();
    }

    @After
    public void tearDown() {
        Ui.tearDown();
    }

    /** An account with a profile, made on the server as another device would; returns its id. */
    private String account(String phone, String nickname) {
        // A code is requested first because the register call below passes server.lastCode(phone).
        server.call("api/sendCode", "phone", phone);
        // Every account gets the password pw123456, which the password-change step later types as
        // the old password.
        server.call("api/user/register", "phone", phone, "password", "pw123456", "code", server.lastCode(phone),
                "longitude", "", "type", "1");
        // The user_id arrives as a string inside data and keys every later server call and check
        // for this account.
        String id = server.call("api/user/login", "phone", phone, "password", "pw123456", "type", "1")
                .getJSONObject("data").getString("user_id");
        // The nickname set here is what the blacklist step matches rows against.
        server.call("api/user/message/update", "user_id", id, "nickname", nickname, "sex", "女",
                "avatar", server.baseUrl() + "avatar.png");
        return id;
    }

    /** Logs the account in the way the app keeps a user, and opens the settings as the centre does. */
    private void logInAndOpenSettings(String id) {
        // Reading the user back from the server brings in the profile set in account(); the JSON
        // is re-parsed by fastjson into a UserEntity.
        JSONObject data = server.call("api/user/message/getUser", "user_id", id).getJSONObject("data");
        // updateUser on the App singleton makes the app treat this user as logged in, as StartTest
        // also asserts.
        App.getInstance().updateUser(JSON.parseObject(data.toJSONString(), UserEntity.class));
        // A plain activity is built through setup() only to act as the caller that
        // SettingActivity.launch starts from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SettingActivity.launch(host);
        settings = Ui.follow(host, SettingActivity.class);
    }

    /**
     * Depth-first search for a TextView whose whole text equals text, clicking the first match in
     * child order. find is checked on each child before recursing, so the recursion only enters a
     * branch known to hold a match. The method throws AssertionError when nothing matches, or when
     * the matching view's performClick returns false.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            assertTrue(root.performClick());
            return;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (find(group.getChildAt(i), text)) {
                    clickText(group.getChildAt(i), text);
                    return;
                }
            }
        }
        // Reached when root is neither a matching TextView nor a group that contains one.
        throw new AssertionError("no " + text);
    }

    /**
     * Compares the full text with equals, so a TextView whose text only contains the string does
     * not count.
     */
    private static boolean find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (find(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void noticesFeedbackAccountSafetyBlacklistAndLogOut() throws Exception {
        // One user and two more accounts, which are blacklisted before login so that the blacklist
        // screen opens with two rows.
        String me = account("13700050031", "设置者");
        account("13700050032", "黑甲");
        account("13700050033", "黑乙");
        // Blacklisting is done on the server directly, naming the blocked account by its phone
        // rather than its id.
        server.call("api/userFriend/mkBlacklist", "user_id", me, "phone", "13700050032", "type", "1");
        server.call("api/userFriend/mkBlacklist", "user_id", me, "phone", "13700050033", "type", "1");
        logInAndOpenSettings(me);

        // notices
        Ui.click(settings, R.id.ll_notice_setting);
        NoticeSettingActivity notices = Ui.follow(settings, NoticeSettingActivity.class);
        Switch message = notices.findViewById(R.id.sw_msg);
        // The switch is flipped whatever its starting state; the later checks compare against its
        // final isChecked value.
        message.setChecked(!message.isChecked());
        // The request completes asynchronously, so the test waits for the server's record and then
        // for the toast.
        Ui.waitUntil(() -> ProfileTest.sent(server, "api/user/MessageNotificationSet", me).size() == 1);
        Ui.waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> notice = ProfileTest.sent(server, "api/user/MessageNotificationSet", me).get(0);
        assertEquals("1", notice.get("type"));
        // The switch state is mirrored into App's user: checked maps to 1 and unchecked to 0.
        assertEquals(message.isChecked() ? 1 : 0, App.getInstance().getUser_2().getUserNotificationSetNewMessageTips());

        // feedback: neither text nor pictures is refused; pictures alone go through
        Ui.click(settings, R.id.ll_feedback);
        FeedBackActivity feedback = Ui.follow(settings, FeedBackActivity.class);
        // With no text and no pictures, the commit is refused locally with the toast below, before
        // any request is made.
        Ui.click(feedback, R.id.bt_commit);
        assertEquals("反馈内容和图片全部为空，必须完成一种", ShadowToast.getTextOfLatestToast());
        RecyclerView pics = feedback.findViewById(R.id.rv_pic);
        // Clicking the first picture row opens a dialog; its tv_album option starts the picker,
        // whose result is fed back below.
        assertTrue(ProfileTest.rows(pics).get(0).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick());
        shadowOf(feedback).receiveResult(ProfileTest.picker(feedback), Activity.RESULT_OK,
                ProfileTest.pictures(2));
        // Three rows after two pictures: the two picked ones plus the row that was already there
        // before picking.
        Ui.waitUntil(() -> pics.getAdapter().getItemCount() == 3);
        Ui.click(feedback, R.id.bt_commit);
        Ui.waitUntil(() -> ProfileTest.sent(server, "api/user/systemFeedback", me).size() == 1);
        Map<String, String> sent = ProfileTest.sent(server, "api/user/systemFeedback", me).get(0);
        // Content is sent as an empty string, and images_id as a comma-separated list with one id
        // per picture, so two here.
        assertEquals("", sent.get("content"));
        assertEquals(2, sent.get("images_id").split(",").length);
        Ui.waitUntil(() -> "反馈成功，感谢您的宝贵意见".equals(ShadowToast.getTextOfLatestToast()));

        // account safety: change the phone with an SMS code (a wrong one is refused), then the password
        Ui.click(settings, R.id.ll_account_safe);
        AccountSafeActivity safe = Ui.follow(settings, AccountSafeActivity.class);
        Ui.click(safe, R.id.change_phone_rl);
        ChangePhoneActivity change = Ui.follow(safe, ChangePhoneActivity.class);
        Ui.type(change, R.id.edit_phone_et, "13700050039");
        // The steps must run in this order: type the phone, press next, then request the code for
        // that number.
        Ui.click(change, R.id.onNext_bt);
        Ui.click(change, R.id.yzm_bt);
        Ui.waitUntil(() -> server.lastCode("13700050039") != null);
        // Guarantees a wrong code: 111111 if the real one happens to be 000000, otherwise 000000.
        Ui.type(change, R.id.edit_code_et, "000000".equals(server.lastCode("13700050039")) ? "111111" : "000000");
        Ui.click(change, R.id.sure_bt);
        Ui.waitUntil(() -> ProfileTest.sent(server, "api/user/message/upPhone", me).size() == 1);
        // The wrong code still reaches upPhone. The refusal comes back as a toast containing 验证码,
        // and the screen must stay open.
        Ui.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("验证码"));
        assertFalse(change.isFinishing());
        // Retrying with the real code succeeds. The activity finishing is the signal, and App's
        // user must then hold the new phone.
        Ui.type(change, R.id.edit_code_et, server.lastCode("13700050039"));
        Ui.click(change, R.id.sure_bt);
        Ui.waitUntil(change::isFinishing);
        assertEquals("13700050039", App.getInstance().getUser_2().getPhone());

        Ui.click(safe, R.id.update_psd_rl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_old_pwd)).setText("pw123456");
        ((TextView) dialog.findViewById(R.id.et_new_pwd)).setText("newpw789");
        ((TextView) dialog.findViewById(R.id.et_new_pwd_again)).setText("newpw789");
        // tv_right submits the dialog. The dialog closing is the only success signal the UI gives.
        assertTrue(dialog.findViewById(R.id.tv_right).performClick());
        Ui.waitUntil(() -> !dialog.isShowing());
        // The server login with the new phone and the new password must return code 200, so both
        // changes reached the server.
        assertEquals(200, server.call("api/user/login", "phone", "13700050039", "password", "newpw789", "type", "1")
                .getIntValue("code"));

        // the blacklist: two people, one taken off
        Ui.click(settings, R.id.ll_black_list);
        BlackListActivity black = Ui.follow(settings, BlackListActivity.class);
        RecyclerView list = black.findViewById(R.id.content_rv);
        Ui.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The second account blacklisted is expected in the first row.
        assertEquals("黑乙", ((TextView) ProfileTest.rows(list).get(0).findViewById(R.id.tv_name)).getText().toString());
        assertTrue(ProfileTest.rows(list).get(0).findViewById(R.id.tv_delete).performClick());
        Ui.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The server is queried by the new phone because the phone change above replaced the old
        // one.
        assertEquals(1, server.call("api/userFriend/blacklistList", "phone", "13700050039").getJSONArray("data").size());

        // log out
        Ui.click(settings, R.id.tv_logout);
        // The confirmation button is found by its text 是 in the dialog's decor view, since the
        // test has no id for it.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        Ui.follow(settings, LoginAndRegisterActivity.class);
        // Logging out must both open the login screen and clear App's logged-in state.
        assertFalse(App.getInstance().isLogin());
    }
    @Test
    public void payPasswordSetModifiedAndResetWithAnSmsCode() throws Exception {
        String me = account("13700050041", "钱包");
        logInAndOpenSettings(me);

        // set: a repeat that does not match is refused and asks for the new one again
        Ui.click(settings, R.id.ll_pay_setting);
        PaySettingActivity pay = Ui.follow(settings, PaySettingActivity.class);
        // ll_set is visible because this new account has no pay password yet.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_set).getVisibility());
        Ui.click(pay, R.id.ll_set);
        PasswordActivity set = Ui.follow(pay, PasswordActivity.class);
        // Typing into et_pwd twice enters the password and then its repeat; here the two differ.
        Ui.type(set, R.id.et_pwd, "123456");
        Ui.type(set, R.id.et_pwd, "654321");
        Ui.click(set, R.id.bt_commit);
        assertEquals("密码输入不一致，请重新设置", ShadowToast.getTextOfLatestToast());
        // After a mismatch the tip goes back to the new-password prompt, so the next two typings
        // start over.
        assertEquals("请设置支付密码，用于提现验证", ProfileTest.text(set, R.id.tv_tip));
        Ui.type(set, R.id.et_pwd, "123456");
        Ui.type(set, R.id.et_pwd, "123456");
        Ui.click(set, R.id.bt_commit);
        Ui.waitUntil(() -> "支付密码设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // The set request carries type 1.
        assertEquals("1", ProfileTest.sent(server, "api/officialUser/payPasswordSet", me).get(0).get("type"));

        // modify with the old one (the user read again from the server, as the centre does)
        logInAndOpenSettings(me);
        Ui.click(settings, R.id.ll_pay_setting);
        pay = Ui.follow(settings, PaySettingActivity.class);
        Ui.click(pay, R.id.ll_modify);
        PasswordActivity modify = Ui.follow(pay, PasswordActivity.class);
        // The first typing is the old password. Once it is accepted, the tip switches to the
        // new-password prompt.
        Ui.type(modify, R.id.et_pwd, "123456");
        Ui.waitUntil(() -> "请设置支付密码，用于提现验证".equals(ProfileTest.text(modify, R.id.tv_tip)));
        Ui.type(modify, R.id.et_pwd, "222222");
        Ui.type(modify, R.id.et_pwd, "222222");
        Ui.click(modify, R.id.bt_commit);
        Ui.waitUntil(() -> "支付密码修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // reset with an SMS code
        Ui.click(pay, R.id.ll_forget);
        PasswordActivity reset = Ui.follow(pay, PasswordActivity.class);
        Ui.click(reset, R.id.yzm_bt);
        // The count must be two for this phone: one sendCode from registration in account() and
        // one from this click. Waiting for both keeps lastCode from still returning the
        // registration code.
        Ui.waitUntil(() -> server.lastCode("13700050041") != null
                && server.received("api/sendCode").stream().filter(f -> "13700050041".equals(f.get("phone"))).count() == 2);
        Ui.type(reset, R.id.et_sms_code, server.lastCode("13700050041"));
        Ui.click(reset, R.id.bt_commit);
        // A correct SMS code moves the screen on to the new-password prompt.
        Ui.waitUntil(() -> "请设置支付密码，用于提现验证".equals(ProfileTest.text(reset, R.id.tv_tip)));
        Ui.type(reset, R.id.et_pwd, "333333");
        Ui.type(reset, R.id.et_pwd, "333333");
        Ui.click(reset, R.id.bt_commit);
        Ui.waitUntil(() -> "支付密码重置成功".equals(ShadowToast.getTextOfLatestToast()));
        // A direct server call with type 4 and 333333 must return 200, which ties the reset from
        // the UI to the server.
        assertEquals(200, server.call("api/officialUser/payPasswordSet", "user_id", me, "type", "4", "password", "333333")
                .getIntValue("code"));
    }
}
