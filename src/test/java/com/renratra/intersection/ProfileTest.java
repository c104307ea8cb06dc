/*
 * Runs the profile screens end to end under Robolectric against a backend server. Each test seeds
 * accounts, labels, photos and posts through direct server calls, puts one user into the app's
 * state, then launches screens from a bare host activity and drives them with the Ui helpers.
 * Tests check the views, the toasts, and the requests the server recorded. The helpers create
 * accounts, upload files over HTTP, fake picture-selector answers, lay out RecyclerViews so their
 * rows exist as views, and find the next started screen past permission prompts. Server-side
 * checks filter by user id, and every test uses its own phone numbers so their records never mix.
 */
package com.renratra.intersection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.account.EditDetailPersonDataActivity;
import com.renratra.intersection.ui.account.MineSignatureActivity;
import com.renratra.intersection.ui.account.MineSignatureActivityCopy;
import com.renratra.intersection.ui.account.NicknameActivity;
import com.renratra.intersection.ui.account.PersonDataActivity;
import com.renratra.intersection.ui.account.PersonPhotosActivityCopy;
import com.renratra.intersection.ui.authentication.IdentifyDetailActivity;
import com.renratra.intersection.ui.authentication.IdentifyResultActivity;
import com.renratra.intersection.ui.authentication.IdentityAuthenticationActivity;
import com.renratra.intersection.ui.authentication.ImgCommitActivity;
import com.renratra.intersection.ui.authentication.RealNameAuthenticationActivity;
import com.renratra.intersection.ui.report.ReportActivity;
import com.renratra.intersection.ui.report.ReportReasonActivity;
import com.renratra.intersection.ui.visitor.VisitorActivity;
import com.renratra.intersection.views.banner.XBanner;
import com.renratra.stub.backend.BackendServer;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.imsdk.friendship.TIMFriendResponse;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Profile (own and another's, report), visitors.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Set in setUp from TestBackend before each test; every seeding call and every check of
     * received requests goes through it.
     */
    private BackendServer server;
    /**
     * A plain Activity used only as the starting point for launch calls and Ui.follow; it never
     * shows a screen of the app.
     */
    private Activity host;

    @Before
    public void setUp() {
        server = TestBackend.get();
        Ui.grantPermissions();
        // setup() takes the activity through create, start and resume, so it can start the screens
        // under test.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        Ui.tearDown();
    }

    /** An account with a profile, made on the server as another device would; returns its id. */
    private String account(String phone, String nickname, String sex) {
        // Registration needs the code the server recorded for this phone, so the send-code call
        // must come first, and lastCode is read right after it.
        server.call("api/sendCode", "phone", phone);
        server.call("api/user/register", "phone", phone, "password", "pw123456", "code", server.lastCode(phone),
                "longitude", "", "type", "1");
        // Logs in with the same password used to register, only to read the new user_id; it throws
        // if the response has no data object.
        String id = server.call("api/user/login", "phone", phone, "password", "pw123456", "type", "1")
                .getJSONObject("data").getString("user_id");
        // The avatar URL lies under the server's own base URL, and nickname and sex are set in the
        // same update.
        server.call("api/user/message/update", "user_id", id, "nickname", nickname, "sex", sex,
                "avatar", server.baseUrl() + "avatar.png");
        return id;
    }

    /** Logs the account in the way the app keeps a user. */
    private UserEntity logIn(String id) {
        // Reads the server's current record rather than building one by hand, so the app's user
        // carries exactly the server's fields, including labels and auth status.
        JSONObject data = server.call("api/user/message/getUser", "user_id", id).getJSONObject("data");
        UserEntity user = JSON.parseObject(data.toJSONString(), UserEntity.class);
        // Each test calls this before launching its first screen, so that screen starts with this
        // user already in place.
        App.getInstance().updateUser(user);
        return user;
    }

    static File picture() throws Exception {
        // Each call makes a new temp file, so pictures built in one test never share a path.
        File file = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file gets eight fixed bytes, so each picture is small and never empty.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        return file;
    }

    /** Uploads a picture over HTTP as another device would; returns its id. */
    private String upload() throws Exception {
        File file = picture();
        // One form part named images[] carries the file, sent the same way a device would send it.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("images[]", file.getName(), RequestBody.create(file, MediaType.parse("image/png")))
                .build();
        // try-with-resources closes the response once the body has been read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "libs/upload").post(body).build()).execute()) {
            // The id comes from data.src[0].id; if any level is missing, this fails with an
            // exception rather than returning null.
            return JSON.parseObject(response.body().string()).getJSONObject("data").getJSONArray("src")
                    .getJSONObject(0).getString("id");
        }
    }

    static Intent pictures(int count) throws Exception {
        // For example, count 2 makes two entries, each backed by its own new temp file.
        List<LocalMedia> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new LocalMedia(picture().getPath(), 0, 1, "image/png", 8, 8));
        }
        // Wraps the list the way the picture selector returns its result, so receiveResult can
        // hand it to the screen as if a user had picked the pictures.
        return PictureSelector.putIntentResult(list);
    }

    /** What the server received on the path from the user (the server serves the whole run). */
    static List<Map<String, String>> sent(BackendServer server, String path, String userId) {
        // Keeps the server's order; a request with no user_id field is never matched.
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> fields : server.received(path)) {
            if (userId.equals(fields.get("user_id"))) mine.add(fields);
        }
        return mine;
    }

    static String text(Activity activity, int id) {
        // Throws if the id is missing or the view is not a TextView, which fails the test at once.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows a RecyclerView shows, laid out as on a screen. */
    static List<View> rows(RecyclerView list) {
        // A RecyclerView creates row views only after measure and layout. The list is 1080 wide
        // and at most 4000 tall.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        // Only rows that fit inside the laid-out area come back, which may be fewer than the
        // adapter's item count.
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    @Test
    public void anotherUsersProfileShowsPhotosLabelsAndSignatureAndCanBeReported() throws Exception {
        // Seeding: signature, birthday and height, then the first two labels of the first label
        // group. Next come one profile photo and one post with two pictures, each uploaded
        // separately.
        String owner = account("13700050001", "小青", "女");
        server.call("api/user/message/update", "user_id", owner, "personalizedSignature", "爱旅行",
                "birthday", "1998-05-06", "height", "165");
        // Label ids are read from the server's own list, so the test depends only on the group
        // order, not on fixed ids.
        JSONArray groups = server.call("api/label/list", "user_id", owner).getJSONArray("data");
        JSONArray sons = groups.getJSONObject(0).getJSONArray("sonArr");
        server.call("api/user/message/update", "user_id", owner, "label",
                sons.getJSONObject(0).getString("id") + "," + sons.getJSONObject(1).getString("id"));
        server.call("api/user/message/delOrUpUserPhoto", "user_id", owner, "images_id", upload(), "type", "0");
        server.call("api/circleOfFriend/release", "user_id", owner, "type", "1", "content", "海边",
                "images_id", upload() + "," + upload());
        // A second account does the viewing; only it is put into the app's state.
        String viewer = account("13700050002", "小蓝", "男");
        logIn(viewer);

        PersonDataActivity.launch(host, owner);
        PersonDataActivity profile = Ui.follow(host, PersonDataActivity.class);
        // The profile loads after the screen opens, so the test waits for the nickname and the
        // photo area before asserting.
        Ui.waitUntil(() -> "小青".equals(text(profile, R.id.pd_nickName_tv)));
        Ui.waitUntil(() -> profile.findViewById(R.id.ll_photo).getVisibility() == View.VISIBLE);
        assertEquals("爱旅行", text(profile, R.id.pd_sign_tv));
        // For a female account seen by someone else, the label heading reads 她的标签; on one's own
        // profile the next test expects 我的标签.
        assertEquals("她的标签", text(profile, R.id.pd_biaoqian_tv));
        // Two labels were seeded, so the tag layout holds two chips.
        assertEquals(2, ((ViewGroup) profile.findViewById(R.id.taglayout)).getChildCount());
        XBanner banner = profile.findViewById(R.id.banner_1);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.pd_photo_iv2).getVisibility());
        // The edit icon is hidden when the profile is not the viewer's own.
        assertEquals(View.GONE, profile.findViewById(R.id.pg_edit_iv).getVisibility());

        // more -> report -> a reason; without a screenshot the report is refused
        Ui.click(profile, R.id.iv_other_more);
        // The third option of the more dialog leads to the report screen.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.option_tv3).performClick());
        ReportActivity report = Ui.follow(profile, ReportActivity.class);
        Ui.click(report, R.id.harass_linear);
        ReportReasonActivity reason = Ui.follow(report, ReportReasonActivity.class);
        Ui.type(reason, R.id.report_reason_et, "骚扰我");
        Ui.click(reason, R.id.commit_bt);
        // With text but no screenshot, the refusal happens before any request: the toast shows and
        // nothing from the viewer reaches the report path.
        assertEquals("截图和说明不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, sent(server, "api/userChat/report", viewer).size());

        RecyclerView pics = reason.findViewById(R.id.pic_rv);
        // The first row of the picture grid opens the source dialog, and the album choice starts
        // the picker, which is then answered with two pictures.
        assertTrue(rows(pics).get(0).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick());
        shadowOf(reason).receiveResult(picker(reason), Activity.RESULT_OK, pictures(2));
        // After two pictures are picked, the grid is expected to hold three items.
        Ui.waitUntil(() -> pics.getAdapter().getItemCount() == 3);
        Ui.click(reason, R.id.commit_bt);
        Ui.waitUntil(() -> sent(server, "api/userChat/report", viewer).size() == 1);
        Map<String, String> sent = sent(server, "api/userChat/report", viewer).get(0);
        // The report names the reported user by phone, not by id, and the harass choice becomes
        // type 5.
        assertEquals("13700050001", sent.get("phone"));
        assertEquals("5", sent.get("type"));
        assertEquals("骚扰我", sent.get("content"));
        // The two picked pictures arrive as two comma-separated image ids, so they were uploaded
        // before the report was sent.
        assertEquals(2, sent.get("images_id").split(",").length);
        Ui.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ownProfileListsVisitorsThatCanBeDeleted() throws Exception {
        // Owner and two visitors; a getUser call with visitor_user_id records a visit, a first and
        // then b.
        String me = account("13700050011", "主人", "女");
        String a = account("13700050012", "访客甲", "男");
        String b = account("13700050013", "访客乙", "女");
        server.call("api/user/message/getUser", "user_id", me, "visitor_user_id", a);
        server.call("api/user/message/getUser", "user_id", me, "visitor_user_id", b);
        logIn(me);

        PersonDataActivity.launch(host, me);
        PersonDataActivity profile = Ui.follow(host, PersonDataActivity.class);
        Ui.waitUntil(() -> "主人".equals(text(profile, R.id.pd_nickName_tv)));
        assertEquals("我的标签", text(profile, R.id.pd_biaoqian_tv));
        Ui.click(profile, R.id.info_linear);
        VisitorActivity visitors = Ui.follow(profile, VisitorActivity.class);
        RecyclerView list = visitors.findViewById(R.id.content_rv);
        Ui.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        List<View> rows = rows(list);
        // The later visitor, b, is listed first, and the time line ends with 访问了我的主页.
        assertEquals("访客乙", ((TextView) rows.get(0).findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) rows.get(0).findViewById(R.id.tv_time)).getText().toString().endsWith("访问了我的主页"));

        // a record already deleted on another device is refused and stays in the list
        String firstId = server.call("api/userVisitor/list", "user_id", me, "type", "1")
                .getJSONArray("data").getJSONObject(0).getString("id");
        // This deletes the first listed record on the server directly, and the server records this
        // call too. That is why the wait below expects two delete requests from this user: this
        // one and the app's.
        server.call("api/userVisitor/del", "user_id", me, "type", "1", "del_id", firstId);
        assertTrue(rows.get(0).findViewById(R.id.tv_delete).performClick());
        Ui.waitUntil(() -> sent(server, "api/userVisitor/del", me).size() == 2 && "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refused delete leaves the row in place, so the count stays at two.
        assertEquals(2, list.getAdapter().getItemCount());

        // The rows are laid out again, because the earlier list of row views may no longer match
        // the adapter.
        assertTrue(rows(list).get(1).findViewById(R.id.tv_delete).performClick());
        Ui.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The first record went on the direct delete and the second through the app, so the
        // server's list ends empty.
        assertEquals(0, server.call("api/userVisitor/list", "user_id", me, "type", "1").getJSONArray("data").size());
    }
    /** The title bar's right-hand text action (save, confirm). */
    static void clickTitleAction(Activity activity, String label) {
        // Only the bar's direct children are searched, so a TextView nested deeper is never
        // matched.
        ViewGroup bar = activity.findViewById(R.id.titlebar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof TextView && label.equals(((TextView) child).getText().toString())) {
                assertTrue(child.performClick());
                // Idling the main looper runs the work the click posted, so callers can assert on
                // toasts and screens right away.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No direct child with that exact text fails the test.
        throw new AssertionError("no " + label + " in the title bar");
    }

    /** Makes the two IM accounts friends: one asks, the other accepts; the second stays logged in. */
    private static void imFriends(String asker, String accepter) throws Exception {
        // the chat list an earlier test's home screen left listening is gone (its screen finished);
        // in a process the running home screen's list listens, here a silent one
        com.renratra.intersection.manager.im.TIMManager.getInstance().setFragmentListener(
                new com.renratra.intersection.manager.im.TIMManager.IMChatListener() {
                    // Friendship tips are reported as unhandled (false), and messages are always
                    // allowed to send.
                    @Override
                    public boolean onFriendShipChange(String tip) {
                        return false;
                    }

                    @Override
                    public boolean canSendMessage() {
                        return true;
                    }

                    @Override
                    public void onGetNewMessage(com.tencent.imsdk.TIMMessage msg) {
                    }

                    @Override
                    public void onGetFriendRequest(com.tencent.imsdk.friendship.TIMFriendPendencyInfo info) {
                    }
                });
        // One counter for all four steps: each wait expects the next count, so logging in the
        // asker, sending the request, logging in the accepter and answering run strictly one after
        // another.
        AtomicInteger done = new AtomicInteger();
        TIMManager.getInstance().login(asker, "", new Callback(done));
        Ui.waitUntil(() -> done.get() == 1);
        TIMFriendshipManager.getInstance().addFriend(new TIMFriendRequest(accepter), new ValueCallback<>(done));
        Ui.waitUntil(() -> done.get() == 2);
        TIMManager.getInstance().login(accepter, "", new Callback(done));
        Ui.waitUntil(() -> done.get() == 3);
        TIMFriendResponse response = new TIMFriendResponse();
        // The response names the asker, the account whose request is being answered.
        response.setIdentifier(asker);
        response.setResponseType(1);
        TIMFriendshipManager.getInstance().doResponse(response, new ValueCallback<>(done));
        Ui.waitUntil(() -> done.get() == 4);
    }

    /**
     * Adapts the SDK's plain callback to the shared counter: success adds one, and an error raises
     * an AssertionError carrying the SDK's description.
     */
    private static final class Callback implements TIMCallBack {
        private final AtomicInteger done;

        Callback(AtomicInteger done) {
            this.done = done;
        }

        @Override
        public void onError(int code, String desc) {
            throw new AssertionError(desc);
        }

        @Override
        public void onSuccess() {
            done.incrementAndGet();
        }
    }

    /**
     * Same as Callback for calls that return a value; the value is ignored and only success is
     * counted.
     */
    private static final class ValueCallback<T> implements TIMValueCallBack<T> {
        private final AtomicInteger done;

        ValueCallback(AtomicInteger done) {
            this.done = done;
        }

        @Override
        public void onError(int code, String desc) {
            throw new AssertionError(desc);
        }

        @Override
        public void onSuccess(T t) {
            done.incrementAndGet();
        }
    }

    /**
     * Matches only rows that are laid out now, whose view with the given id is a visible TextView
     * with exactly this text; the first such row wins.
     */
    private static View rowWithText(RecyclerView list, int id, String text) {
        for (View row : rows(list)) {
            View v = row.findViewById(id);
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.equals(((TextView) v).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /**
     * Returns the first laid-out row where the view with this id exists and is visible. Rows where
     * that view is gone or hidden are skipped.
     */
    private static View firstRowShowing(RecyclerView list, int id) {
        for (View row : rows(list)) {
            View v = row.findViewById(id);
            if (v != null && v.getVisibility() == View.VISIBLE) {
                return row;
            }
        }
        throw new AssertionError("no row showing the view");
    }

    @Test
    public void editNicknameRemarkSignatureLabelsAndSeeThePosts() throws Exception {
        // The two posts seeded here are the ones the post list counts later.
        String me = account("13700050021", "旧名", "女");
        String friend = account("13700050022", "好友", "男");
        server.call("api/circleOfFriend/release", "user_id", me, "type", "1", "content", "第一条");
        server.call("api/circleOfFriend/release", "user_id", me, "type", "1", "content", "第二条");
        logIn(me);
        // The friend asks and the current user accepts, so the two are friends before the friend's
        // profile is opened at the end.
        imFriends("13700050022", "13700050021");

        PersonDataActivity.launch(host, me);
        PersonDataActivity profile = Ui.follow(host, PersonDataActivity.class);
        Ui.click(profile, R.id.pg_edit_iv);
        EditDetailPersonDataActivity edit = Ui.follow(profile, EditDetailPersonDataActivity.class);
        Ui.waitUntil(() -> "旧名".equals(text(edit, R.id.nickName_tv)));

        // nickname: an empty one is refused
        Ui.click(edit, R.id.nickName_linear);
        NicknameActivity nickname = Ui.follow(edit, NicknameActivity.class);
        // An empty nickname is refused with a toast, and the screen stays open for the second try.
        Ui.type(nickname, R.id.username_et, "");
        clickTitleAction(nickname, "保存");
        assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast());
        Ui.type(nickname, R.id.username_et, "新名");
        clickTitleAction(nickname, "保存");
        // After saving, the edit screen shows the new name, so it reloads what the nickname screen
        // saved.
        Ui.waitUntil(() -> "新名".equals(text(edit, R.id.nickName_tv)));

        // signature through the dialog
        Ui.click(edit, R.id.personalizedSignature_linear);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.add1_et)).setText("喜欢猫");
        // The dialog's confirm view saves the signature typed into its text field.
        assertTrue(dialog.findViewById(R.id.add1_tv).performClick());
        Ui.waitUntil(() -> "喜欢猫".equals(text(edit, R.id.personalizedSignature_tv)));

        // labels: add an own label to the first group, choose it and a given one
        Ui.click(edit, R.id.add_signature_iv);
        MineSignatureActivityCopy labels = Ui.follow(edit, MineSignatureActivityCopy.class);
        RecyclerView labelList = labels.findViewById(R.id.person_signature_rv);
        // The wait is for more than four items, which means the groups and their labels have
        // loaded, not just a header.
        Ui.waitUntil(() -> labelList.getAdapter().getItemCount() > 4);
        // The first visible add cell opens the ll_add box asserted next.
        assertTrue(firstRowShowing(labelList, R.id.tv_add).performClick());
        View add = labels.findViewById(R.id.ll_add);
        assertEquals(View.VISIBLE, add.getVisibility());
        ((TextView) add.findViewById(R.id.et_add)).setText("露营");
        // This tv_add is the box's own button, not the add cell in the list.
        assertTrue(add.findViewById(R.id.tv_add).performClick());
        Ui.waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new label is found by its text among visible rows, then the first visible label is
        // chosen too; two choices give two chips on the edit screen.
        assertTrue(rowWithText(labelList, R.id.tv_label, "露营").performClick());
        assertTrue(firstRowShowing(labelList, R.id.tv_label).performClick());
        clickTitleAction(labels, "确认");
        Ui.waitUntil(() -> ((ViewGroup) edit.findViewById(R.id.taglayout)).getChildCount() == 2);
        // the other label screen lists the groups
        Ui.click(edit, R.id.taglayout);
        MineSignatureActivity groups = Ui.follow(edit, MineSignatureActivity.class);
        RecyclerView groupList = groups.findViewById(R.id.person_signature_rv);
        Ui.waitUntil(() -> groupList.getAdapter() != null && groupList.getAdapter().getItemCount() > 1);
        // a group's add cell opens the box for an own label in that group
        RecyclerView chips = People.row(groupList, 0).findViewById(R.id.person_signature_rv);
        // The add cell is the last item of the first group's label list.
        assertTrue(People.row(chips, chips.getAdapter().getItemCount() - 1).performClick());
        // The box opens as a popup window, not a dialog, so it is read from the application's
        // latest popup.
        View box = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) box.findViewById(R.id.add1_et)).setText("爬山");
        assertTrue(box.findViewById(R.id.add1_tv).performClick());
        // Compares the first group's current label list with the one captured before the add, so
        // it passes once that group shows one more label.
        Ui.waitUntil(() -> ((RecyclerView) People.row(groupList, 0).findViewById(R.id.person_signature_rv))
                .getAdapter().getItemCount() == chips.getAdapter().getItemCount() + 1);

        // the posts
        Ui.click(profile, R.id.pd_photo_linear);
        PersonPhotosActivityCopy posts = Ui.follow(profile, PersonPhotosActivityCopy.class);
        RecyclerView postList = posts.findViewById(R.id.content_rv);
        // the count sits in the list's header
        Ui.waitUntil(() -> postList.getAdapter().getItemCount() == 3 && !rows(postList).isEmpty()
                && "全部动态(2)".equals(((TextView) postList.findViewById(R.id.dynamic_number_tv)).getText().toString()));
        // a new post, as the release screen tells it, reloads the first page
        server.call("api/circleOfFriend/release", "user_id", me, "type", "1", "content", "第三条");
        // Posting the release event, as the release screen would, makes the list reload its first
        // page; with the third post it grows from three items to four.
        AppBus.post(new AppEvent(AppEventType.RELEASE_CIRCLE_SQUARE));
        Ui.waitUntil(() -> postList.getAdapter().getItemCount() == 4);

        // a friend's remark
        PersonDataActivity.launch(host, friend);
        PersonDataActivity other = Ui.follow(host, PersonDataActivity.class);
        Ui.waitUntil(() -> "好友".equals(text(other, R.id.pd_nickName_tv)));
        Ui.click(other, R.id.iv_other_more);
        // The first option of the more dialog opens NicknameActivity, here used to edit the
        // friend's remark.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.option_tv1).performClick());
        NicknameActivity remark = Ui.follow(other, NicknameActivity.class);
        Ui.type(remark, R.id.username_et, "老同学");
        clickTitleAction(remark, "保存");
        Ui.waitUntil(() -> "老同学".equals(text(other, R.id.pd_nickName_tv)));
        assertEquals("好友备注修改成功", ShadowToast.getTextOfLatestToast());
        // The remark is sent once, from the current user.
        Ui.waitUntil(() -> sent(server, "api/userFriend/setRemarks", me).size() == 1);
    }
    @Test
    public void theGroupsScreenSavesTheLabelsChosenInEveryGroup() throws Exception {
        // The user starts with the first two labels of the first group; kept stays chosen and
        // hobby is the first label of the second group.
        String me = account("13700050031", "选标签", "女");
        JSONArray groups = server.call("api/label/list", "user_id", me).getJSONArray("data");
        JSONArray personal = groups.getJSONObject(0).getJSONArray("sonArr");
        String kept = personal.getJSONObject(0).getString("id");
        String hobby = groups.getJSONObject(1).getJSONArray("sonArr").getJSONObject(0).getString("id");
        server.call("api/user/message/update", "user_id", me, "label", kept + "," + personal.getJSONObject(1).getString("id"));
        logIn(me);

        // seen once and left, then: the second given label off, a label of the other group on
        for (int visit = 0; visit < 2; visit++) {
            MineSignatureActivity.launch(host);
            MineSignatureActivity labels = Ui.follow(host, MineSignatureActivity.class);
            RecyclerView groupList = labels.findViewById(R.id.person_signature_rv);
            // Two groups are expected, and each row holds its own nested label list.
            Ui.waitUntil(() -> groupList.getAdapter() != null && groupList.getAdapter().getItemCount() == 2);
            List<View> rows = rows(groupList);
            if (visit == 0) {
                labels.finish();
                continue;
            }
            // Item 1 of the first group, the second label already chosen, is turned off. Item 0 of
            // the second group is turned on.
            assertTrue(rows(rows.get(0).findViewById(R.id.person_signature_rv)).get(1).performClick());
            assertTrue(rows(rows.get(1).findViewById(R.id.person_signature_rv)).get(0).performClick());
            clickTitleAction(labels, "确认");
        }
        Ui.waitUntil(() -> "资料保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved label string lists the first group's choice before the second's: kept, then
        // hobby.
        assertEquals(kept + "," + hobby, server.call("api/user/message/getUser", "user_id", me)
                .getJSONObject("data").getString("label"));
    }

    /** The picture selector the screen opened, to answer it as the real one does. */
    static Intent picker(Activity from) throws Exception {
        // Waits past permission prompts, then takes the picker's intent off the queue.
        // receiveResult uses it to find the request code the screen started the picker with.
        nextStarted(from);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The screen the activity started next, past the permission prompts the screens raise as they open. */
    static Intent nextStarted(Activity from) throws Exception {
        // Permission request intents are removed from the queue as they are found, so the next
        // screen shows through them.
        Ui.waitUntil(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                shadowOf(from).getNextStartedActivity();
                next = shadowOf(from).peekNextStartedActivity();
            }
            return next != null;
        });
        // The found intent is peeked at, not removed, so a later call or Ui.follow can still take
        // it.
        return shadowOf(from).peekNextStartedActivity();
    }

    @Test
    public void realNameAndIdentityAuthenticationThenTheirDetails() throws Exception {
        String me = account("13700050051", "认证者", "男");
        logIn(me);
        PersonDataActivity.launch(host, me);
        PersonDataActivity profile = Ui.follow(host, PersonDataActivity.class);
        Ui.click(profile, R.id.pg_edit_iv);
        EditDetailPersonDataActivity edit = Ui.follow(profile, EditDetailPersonDataActivity.class);
        Ui.waitUntil(() -> "认证者".equals(text(edit, R.id.nickName_tv)));
        // A new account starts unauthenticated.
        assertEquals("未认证", text(edit, R.id.realNameAuthentication_state_tv));

        // real name: without the agreement ticked it does not go on
        Ui.click(edit, R.id.realNameAuthentication_linear);
        RealNameAuthenticationActivity realName = Ui.follow(edit, RealNameAuthenticationActivity.class);
        Ui.click(realName, R.id.start_bt);
        // Without the agreement ticked, start gives this toast and opens no screen.
        assertEquals("请勾选同意《用户服务协议》", ShadowToast.getTextOfLatestToast());
        Ui.click(realName, R.id.xieyi_tv);
        Ui.click(realName, R.id.start_bt);
        ImgCommitActivity face = Ui.follow(realName, ImgCommitActivity.class);
        Ui.click(face, R.id.tv_album);
        // One picked picture answers the face step. The result screen then starts, which
        // nextStarted waits for.
        shadowOf(face).receiveResult(picker(face), Activity.RESULT_OK, pictures(1));
        nextStarted(face);
        Ui.follow(face, IdentifyResultActivity.class);
        // Status 1 follows real-name authentication and status 2 follows identity authentication;
        // both are read from the app's current user.
        assertEquals(1, App.getInstance().getUser_2().getAuthStatus());
        Ui.waitUntil(() -> "已认证".equals(text(edit, R.id.realNameAuthentication_state_tv)));

        // identity: the position is required
        Ui.click(edit, R.id.identityAuthentication_linear);
        IdentityAuthenticationActivity identity = Ui.follow(edit, IdentityAuthenticationActivity.class);
        Ui.click(identity, R.id.xieyi_tv);
        Ui.type(identity, R.id.company_et, "星河科技");
        Ui.click(identity, R.id.start_bt);
        // With company filled but no position, start is refused with this toast.
        assertEquals("请填写您的职位", ShadowToast.getTextOfLatestToast());
        Ui.type(identity, R.id.position_et, "设计师");
        Ui.click(identity, R.id.start_bt);
        ImgCommitActivity card = Ui.follow(identity, ImgCommitActivity.class);
        Ui.click(card, R.id.tv_album);
        shadowOf(card).receiveResult(picker(card), Activity.RESULT_OK, pictures(1));
        nextStarted(card);
        IdentifyResultActivity result = Ui.follow(card, IdentifyResultActivity.class);
        assertTrue(text(result, R.id.tv_tip).startsWith("您的资料提交成功"));
        assertEquals(2, App.getInstance().getUser_2().getAuthStatus());
        Ui.waitUntil(() -> "已认证".equals(text(edit, R.id.identityAuthentication_state_tv)));

        // Once authenticated, the same rows open the detail screen instead of the forms.
        Ui.click(edit, R.id.identityAuthentication_linear);
        IdentifyDetailActivity company = Ui.follow(edit, IdentifyDetailActivity.class);
        assertEquals("星河科技", text(company, R.id.tv_company));
        assertEquals("设计师", text(company, R.id.tv_post));
        // The real-name detail shows the holder's name and number in a masked form.
        Ui.click(edit, R.id.realNameAuthentication_linear);
        IdentifyDetailActivity person = Ui.follow(edit, IdentifyDetailActivity.class);
        // the holder the server's check read off the card (the stand-in's settings)
        assertEquals("*三丰", text(person, R.id.tv_name));
        assertEquals("110******0011", text(person, R.id.tv_code));
    }
}
