/*
 * Drives the login, registration, password reset and WeChat sign-in screens under Robolectric
 * against the stub backend from TestBackend.get(). Each test starts on a freshly built login
 * screen with permissions granted, makes any accounts it needs straight through server.call as
 * another device would, then types and clicks through Ui and waits on the requests the server
 * received, on toasts and on started activities. Every test uses its own phone number, so accounts
 * made by one test do not affect another on the shared server.
 */
package com.renratra.intersection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.account.BindPhoneActivity;
import com.renratra.intersection.ui.account.FindPwdActivity;
import com.renratra.intersection.ui.account.ImprovePersonDataActivity;
import com.renratra.intersection.ui.account.LoginAndRegisterActivity;
import com.renratra.intersection.ui.main.AgreementActivity;
import com.renratra.intersection.ui.main.MainActivity;
import com.renratra.stub.backend.BackendServer;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private BackendServer server;
    private LoginAndRegisterActivity login;

    /**
     * Runs before every test, so each one starts from a new login screen.
     */
    @Before
    public void openLoginScreen() {
        server = TestBackend.get();
        Ui.grantPermissions();
        login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Ui.tearDown();
    }

    /** An account made on the server as another device would: registered, with or without a profile. */
    private void registered(String phone, String password, boolean profile) {
        // The code is asked for first because register needs the code the server just issued for
        // this phone.
        server.call("api/sendCode", "phone", phone);
        server.call("api/user/register", "phone", phone, "password", password, "code", server.lastCode(phone),
                "longitude", "", "type", "1");
        if (profile) {
            // Logs in only to learn the user id the profile update is keyed by. The nickname is
            // built from the phone's digits from index 7, e.g. 0002 for 13911110002.
            String id = server.call("api/user/login", "phone", phone, "password", password, "type", "1")
                    .getJSONObject("data").getString("user_id");
            server.call("api/user/message/update", "user_id", id, "nickname", "小" + phone.substring(7),
                    "sex", "女", "avatar", server.baseUrl() + "avatar.png");
        }
    }

    /**
     * Waits until some activity was started, then peeks at it without taking it off the queue, so
     * that Ui.follow can still open it.
     */
    private static Intent waitForStart(Activity from) throws Exception {
        Ui.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).peekNextStartedActivity();
    }

    @Test
    public void registerWithAnSmsCodeThenCompleteTheProfile() throws Exception {
        String phone = "13911110001";
        Ui.click(login, R.id.register_btn);
        Ui.type(login, R.id.register_number_et, phone);
        Ui.click(login, R.id.yzm_bt);
        // The code is sent by an asynchronous request, so the field is filled only once the server
        // holds a code for this phone.
        Ui.waitUntil(() -> server.lastCode(phone) != null);
        Ui.type(login, R.id.register_yzm_et, server.lastCode(phone));
        Ui.type(login, R.id.register_password_et, "secret1");
        Ui.click(login, R.id.login_register_bt);
        waitForStart(login);
        // Completing registration leads to the profile form and leaves the app logged in.
        ImprovePersonDataActivity improve = Ui.follow(login, ImprovePersonDataActivity.class);
        assertTrue(App.getInstance().isLogin());

        // the avatar comes back from the picture selector, as the real one's result does
        Ui.click(improve, R.id.head_picture_civ);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick());
        // Taking the selector's request here lets the test answer it below with a result.
        Intent request = shadowOf(improve).getNextStartedActivity();
        // A small file on disk that the selector result below points to.
        File avatar = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        // other tests of the run upload too
        int uploads = server.received("libs/upload").size();
        shadowOf(improve).receiveResult(request, Activity.RESULT_OK, PictureSelector.putIntentResult(
                Collections.singletonList(new LocalMedia(avatar.getPath(), 0, 1, "image/png", 8, 8))));
        // the loading dialog closes when the upload has answered
        Ui.waitUntil(() -> server.received("libs/upload").size() == uploads + 1 && !ShadowDialog.getLatestDialog().isShowing());
        Ui.type(improve, R.id.nickName_et, "新朋友");
        Ui.click(improve, R.id.done_btn);
        waitForStart(improve);
        Ui.follow(improve, MainActivity.class);
        // the home screen reads the completed profile
        Ui.waitUntil(() -> "新朋友".equals(App.getInstance().getUser_2().getNickname()));
        // The newest profile update is the one the done button sent; it must carry the typed
        // nickname and a non-empty avatar.
        java.util.Map<String, String> update = server.received("api/user/message/update").get(
                server.received("api/user/message/update").size() - 1);
        assertEquals("新朋友", update.get("nickname"));
        assertFalse(update.get("avatar").isEmpty());
    }

    @Test
    public void passwordLoginSavesTheUserAndOpensTheHomeScreen() throws Exception {
        // Registered with a profile, so login is expected to skip the profile form and open the
        // home screen.
        registered("13911110002", "pw123456", true);
        Ui.type(login, R.id.login_number_et, "13911110002");
        Ui.type(login, R.id.login_password_et, "pw123456");
        Ui.click(login, R.id.login_register_bt);
        waitForStart(login);
        Ui.follow(login, MainActivity.class);
        assertEquals("13911110002", App.getInstance().getUser_2().getPhone());
        // The IM SDK is logged in under the phone number as well.
        assertEquals("13911110002", com.tencent.imsdk.TIMManager.getInstance().getLoginUser());
        // After login the app sends a bind frame over the websocket, which the server records.
        Ui.waitUntil(() -> server.received("api/websocket/int").stream().anyMatch(f -> "bind".equals(f.get("type"))));
    }

    @Test
    public void loginWithAnIncompleteProfileGoesToTheProfileForm() throws Exception {
        // No profile this time, so the same login leads to the profile form instead.
        registered("13911110003", "pw123456", false);
        Ui.type(login, R.id.login_number_et, "13911110003");
        Ui.type(login, R.id.login_password_et, "pw123456");
        Ui.click(login, R.id.login_register_bt);
        waitForStart(login);
        Ui.follow(login, ImprovePersonDataActivity.class);
    }

    @Test
    public void smsCodeLoginOpensTheHomeScreen() throws Exception {
        registered("13911110004", "pw123456", true);
        Ui.click(login, R.id.tv_login_type);
        Ui.type(login, R.id.et_login_by_code_phone, "13911110004");
        Ui.click(login, R.id.wsb_login_by_code);
        // Two sendCode requests for this phone: one from registered() and one from the code-login
        // button, so the code read next is the new one.
        Ui.waitUntil(() -> server.received("api/sendCode").stream().filter(f -> "13911110004".equals(f.get("phone"))).count() == 2);
        Ui.type(login, R.id.et_login_by_code_code, server.lastCode("13911110004"));
        Ui.click(login, R.id.login_register_bt);
        waitForStart(login);
        Ui.follow(login, MainActivity.class);
        assertEquals("13911110004", App.getInstance().getUser_2().getPhone());
    }

    @Test
    public void wrongPasswordUnknownPhoneAndBadNumberShowTheMessageAndStay() throws Exception {
        registered("13911110005", "right123", true);
        Ui.type(login, R.id.login_number_et, "13911110005");
        Ui.type(login, R.id.login_password_et, "wrong123");
        Ui.click(login, R.id.login_register_bt);
        // Each failing case is recognised only by its toast; the login screen stays open
        // throughout.
        Ui.waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        Ui.type(login, R.id.login_number_et, "13911119999");
        Ui.click(login, R.id.login_register_bt);
        Ui.waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        // Baseline of login requests: the seven-digit number below must be rejected on the device,
        // so the count stays the same, no screen starts and nobody is logged in.
        int requests = server.received("api/user/login").size();
        Ui.type(login, R.id.login_number_et, "1391111");
        Ui.click(login, R.id.login_register_bt);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.received("api/user/login").size());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(App.getInstance().isLogin());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        registered("13911110006", "old12345", true);
        Ui.click(login, R.id.forgetPwd_tv);
        FindPwdActivity find = Ui.follow(login, FindPwdActivity.class);
        Ui.type(find, R.id.number_et, "13911110006");
        Ui.click(find, R.id.yzm_bt);
        // As in the code login, the count of 2 is registered()'s request plus the reset screen's.
        Ui.waitUntil(() -> server.received("api/sendCode").stream().filter(f -> "13911110006".equals(f.get("phone"))).count() == 2);
        Ui.type(find, R.id.yzm_et, server.lastCode("13911110006"));
        Ui.type(find, R.id.password_et, "new12345");
        Ui.click(find, R.id.commit_bt);
        // Once the reset screen finishes, the new password must work on the login screen.
        Ui.waitUntil(find::isFinishing);

        Ui.type(login, R.id.login_number_et, "13911110006");
        Ui.type(login, R.id.login_password_et, "new12345");
        Ui.click(login, R.id.login_register_bt);
        waitForStart(login);
        Ui.follow(login, MainActivity.class);
    }

    /**
     * Builds the response WeChat would deliver to the app's entry activity.
     */
    private static SendAuth.Resp signedIn(String code, String state) {
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = code;
        answer.state = state;
        return answer;
    }

    @Test
    public void weChatSignInBindsAPhoneForANewAccount() throws Exception {
        Ui.installWeChat();
        Ui.click(login, R.id.wechatLogin_iv);
        // WeChat got the request; it answers with a code and the request's state
        SendAuth.Req request = new SendAuth.Req(shadowOf(login.getApplication()).getNextStartedActivity().getExtras());
        // Baseline so that only token requests from this test are counted.
        int asked = server.received("api/WeChat/codeGetAccessToken").size();
        // an answer to another request signs nobody in
        Ui.weChatAnswers(signedIn("wx-code-0", "another request"), ".wxapi.WXEntryActivity");
        // The entry activity is expected to finish once it has passed the matching answer on.
        assertTrue(Ui.weChatAnswers(signedIn("wx-code-1", request.state), ".wxapi.WXEntryActivity").isFinishing());
        waitForStart(login);
        // Only the answer carrying the request's own state reaches the server: the count rises by
        // exactly one and the entry at index asked holds wx-code-1.
        assertEquals(asked + 1, server.received("api/WeChat/codeGetAccessToken").size());
        assertEquals("wx-code-1", server.received("api/WeChat/codeGetAccessToken").get(asked).get("code"));
        // A new WeChat account has no phone yet, so the bind screen opens; binding one by SMS code
        // logs in and opens the home screen.
        BindPhoneActivity bind = Ui.follow(login, BindPhoneActivity.class);
        Ui.type(bind, R.id.number_et, "13911110007");
        Ui.click(bind, R.id.yzm_bt);
        Ui.waitUntil(() -> server.lastCode("13911110007") != null);
        Ui.type(bind, R.id.yzm_et, server.lastCode("13911110007"));
        Ui.click(bind, R.id.commit_bt);
        waitForStart(bind);
        Ui.follow(bind, MainActivity.class);
        assertTrue(App.getInstance().isLogin());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        // Both links start AgreementActivity; the first is also built with its intent to check
        // that it sets up.
        Ui.click(login, R.id.userlogin_yhxy_tv_1);
        Intent agreement = shadowOf(login).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get());
        Ui.click(login, R.id.userlogin_yhxy_tv_2);
        assertEquals(AgreementActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
