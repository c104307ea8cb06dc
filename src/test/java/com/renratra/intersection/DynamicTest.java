/*
 * Drives the square, dynamics and notice screens under Robolectric against the stub backend,
 * starting each test from the home screen of a freshly made, logged-in account. Other users,
 * posts, pictures, comments and likes are made straight through server.call or a raw OkHttp
 * upload, as another device would. The test then clicks through the screens and waits on list
 * sizes, toasts and the requests the server received. Lists are laid out by hand on a 1080 by 4000
 * box so their rows are bound before they are read or clicked, and withText finds views by their
 * shown text.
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.dynamic.ReleaseDynamicSquareActivity;
import com.renratra.intersection.ui.dynamic.ReleaseLocationActivity;
import com.renratra.intersection.ui.LookPicActivity;
import com.renratra.intersection.ui.account.PersonDataActivity;
import com.renratra.intersection.ui.dynamic.ChangeCityActivity;
import com.renratra.intersection.ui.dynamic.DynamicActivityCopy;
import com.renratra.intersection.ui.dynamic.DynamicDetailActivity;
import com.renratra.intersection.ui.dynamic.DynamicDetailActivityCopy;
import com.renratra.intersection.ui.dynamic.DynamicListActivity;
import com.renratra.intersection.ui.dynamic.DynamicMsgActivity;
import com.renratra.intersection.ui.dynamic.SquareCommentFragment;
import com.renratra.intersection.ui.dynamic.SquareCommentReplyActivity;
import com.renratra.intersection.ui.dynamic.SquareDetailActivity;
import com.renratra.intersection.ui.dynamic.SquareActivity;
import com.renratra.intersection.ui.dynamic.SquareListFragment;
import com.renratra.intersection.ui.dynamic.entity.DynamicEntity;
import com.renratra.intersection.ui.main.MainActivity;
import com.renratra.stub.backend.BackendServer;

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

@RunWith(RobolectricTestRunner.class)
public class DynamicTest {
    /**
     * Counts users made so far; user() increments it before building a phone number, so each user
     * gets a new number.
     */
    private static int sPhone = 0;
    private BackendServer server;
    private UserEntity me;
    private MainActivity main;

    /**
     * Runs before every test: fixes the device location, makes this test's own account, stores it
     * as the app's user and opens the home screen.
     */
    @Before
    public void logIn() {
        server = TestBackend.get();
        Ui.grantPermissions();
        // the device is in Beijing, where these tests' posts are placed
        com.renratra.intersection.manager.MyLocationManager.getInstance().getLocation().setLatitude(39.9087);
        com.renratra.intersection.manager.MyLocationManager.getInstance().getLocation().setLongitude(116.3975);
        // The nickname uses the count before user() increments it, so with the counter at 0 the
        // account is named with 0 and gets phone 13700060001.
        me = user("我" + sPhone);
        App.getInstance().updateUser(me);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Ui.tearDown();
    }

    /** A user made on the server as another device would: registered, logged in, with a profile and a place. */
    private UserEntity user(String nickname) {
        // Seven fixed digits plus the counter padded to four, e.g. counter 12 gives 13700060012.
        String phone = "1370006" + String.format("%04d", ++sPhone);
        server.call("api/sendCode", "phone", phone);
        // Registering needs the code the server just issued for this phone.
        server.call("api/user/register", "phone", phone, "password", "pw123456", "code", server.lastCode(phone),
                "longitude", "116.3975,39.9087", "type", "1");
        // The first login only yields the user id for the profile update.
        JSONObject data = server.call("api/user/login", "phone", phone, "password", "pw123456", "type", "1")
                .getJSONObject("data");
        server.call("api/user/message/update", "user_id", data.getString("user_id"), "nickname", nickname,
                "sex", "女", "avatar", server.baseUrl() + "avatar.png");
        // Logging in again after the update reads the user back with the profile just set; that
        // entity is returned.
        return server.call("api/user/login", "phone", phone, "password", "pw123456", "type", "1")
                .getJSONObject("data").toJavaObject(UserEntity.class);
    }

    /**
     * Writes a real 8 by 8 pixel PNG made by Bitmap.compress to a new temp file.
     */
    private static File picture() throws Exception {
        File file = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Answers the picture selector: takes the next started activity, checks it is the selector's
     * select action, and returns the given media as its result.
     */
    private static void pick(Activity activity, List<LocalMedia> medias) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureSelector.ACTION_SELECT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, PictureSelector.putIntentResult(medias));
    }

    private static RecyclerView.Adapter<?> adapter(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return list.getAdapter();
    }

    /** The list measured and laid out on a tall screen, so that all its rows are bound. */
    private static RecyclerView laidOut(RecyclerView list) {
        // A list already at this size is laid out again only when a layout was requested, so rows
        // added since the last pass would otherwise not be bound.
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static void clickRow(Activity activity, int listId, int position) {
        clickRow(activity, listId, position, 0);
    }

    /** Lays the list out and clicks the row's view (the row itself for 0). */
    private static void clickRow(Activity activity, int listId, int position, int viewId) {
        // Without this layout pass the view holder lookup finds no row and returns null.
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertTrue((viewId == 0 ? row : row.findViewById(viewId)).performClick());
    }


    /** A picture uploaded as another device would (multipart to libs/upload); its id. */
    private int upload() throws Exception {
        // Reads the whole file; the assertion checks that one read returned every byte the stream
        // reported as available.
        byte[] png;
        try (java.io.FileInputStream in = new java.io.FileInputStream(picture())) {
            png = new byte[in.available()];
            assertEquals(png.length, in.read(png));
        }
        // A form with type 0 and the picture under images[], posted straight to libs/upload
        // outside the app.
        okhttp3.MultipartBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("type", "0")
                .addFormDataPart("images[]", "p.png", okhttp3.RequestBody.Companion.create(png,
                        okhttp3.MediaType.Companion.parse("image/png"), 0, png.length))
                .build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.baseUrl() + "libs/upload").post(body).build()).execute()) {
            // The id sits in the reply's data.src array, first element.
            return com.alibaba.fastjson.JSON.parseObject(response.body().string()).getJSONObject("data")
                    .getJSONArray("src").getJSONObject(0).getIntValue("id");
        }
    }

    /** A post by another user (type 1 a dynamic, 2 a square post with a picture), placed in Beijing; its id. */
    private String post(UserEntity author, String type, String content) throws Exception {
        // Only type 2 uploads a picture and passes its id; type 1 sends an empty images_id. Every
        // post gets the Beijing location and address and is not anonymous; the reply's p_id is
        // returned.
        return server.call("api/circleOfFriend/release", "user_id", "" + author.getUser_id(), "type", type,
                "content", content, "images_id", "2".equals(type) ? "" + upload() : "",
                "location", "116.3975,39.9087", "anonymous", "0", "address", "北京市·天安门")
                .getJSONObject("data").getString("p_id");
    }

    /**
     * Finds the square fragment whose arguments carry this type (1 and 2 are the pages used here);
     * fails the test if none is attached.
     */
    private static SquareListFragment page(SquareActivity square, int type) {
        for (android.support.v4.app.Fragment f : square.getSupportFragmentManager().getFragments()) {
            if (f instanceof SquareListFragment && f.getArguments().getInt("type") == type) {
                return (SquareListFragment) f;
            }
        }
        throw new AssertionError("no page " + type);
    }

    private static RecyclerView.Adapter<?> list(android.support.v4.app.Fragment fragment) {
        return ((RecyclerView) fragment.getView().findViewById(R.id.content_rv)).getAdapter();
    }

    /**
     * Content of the list's first item, read from the pull-to-refresh adapter the page uses.
     */
    private static String firstContent(android.support.v4.app.Fragment fragment) {
        return ((com.renratra.intersection.framework.base.pullrefresh.Adapter.PullToRefreshRecycleAdapter<DynamicEntity>) list(fragment))
                .getItem(0).getContent();
    }

    @Test
    public void postToTheSquareWithPicturesAPlaceAndAnonymously() throws Exception {
        Ui.click(main, R.id.entry_square);
        SquareActivity square = Ui.follow(main, SquareActivity.class);
        Ui.click(square, R.id.right_icon);
        ReleaseDynamicSquareActivity release = Ui.follow(square, ReleaseDynamicSquareActivity.class);

        // a square post needs a picture or a video
        Ui.type(release, R.id.info_et, "只有文字");
        // Text alone is refused with a toast, and no release request is sent for this user.
        Ui.click(release, R.id.release_tv);
        assertEquals("请选择至少一张图片或者一个视频", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.received("api/circleOfFriend/release").stream()
                .filter(f -> f.get("user_id").equals("" + me.getUser_id())).count());

        // Clicking the first row of the picture list opens the chooser dialog, whose album entry
        // starts the picture selector.
        clickRow(release, R.id.pic_rv, 0);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick());
        List<LocalMedia> two = new ArrayList<>();
        two.add(new LocalMedia(picture().getPath(), 0, 1, "image/png", 8, 8));
        two.add(new LocalMedia(picture().getPath(), 0, 1, "image/png", 8, 8));
        pick(release, two);
        // Two picked pictures leave the list with three items.
        assertEquals(3, adapter(release, R.id.pic_rv).getItemCount());

        Ui.click(release, R.id.location_tv);
        ReleaseLocationActivity location = Ui.follow(release, ReleaseLocationActivity.class);
        // The place list loads asynchronously; more than two rows are awaited before row 1 is
        // picked.
        Ui.waitUntil(() -> adapter(location, R.id.location_rv).getItemCount() > 2);
        clickRow(location, R.id.location_rv, 1);
        assertTrue(location.isFinishing());
        // The location screen finished with a result; the test hands that result back to the form
        // with result code 51.
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivityForResult().intent, 51,
                shadowOf(location).getResultIntent());
        String place = ((TextView) release.findViewById(R.id.location_tv)).getText().toString();
        // The place text must have changed from its initial text.
        assertFalse(place.equals("你在哪里"));

        Ui.click(release, R.id.anonymous_tv);
        Ui.click(release, R.id.release_tv);
        Ui.waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // The form is expected to finish within 300 ms after the success toast, so the looper is
        // advanced that far before checking.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(release.isFinishing());
        // The newest release request must be a square post (type 2), anonymous, with two
        // comma-separated picture ids and an address ending in the chosen place.
        List<Map<String, String>> posts = server.received("api/circleOfFriend/release");
        Map<String, String> post = posts.get(posts.size() - 1);
        assertEquals("2", post.get("type"));
        assertEquals("1", post.get("anonymous"));
        assertEquals(2, post.get("images_id").split(",").length);
        assertTrue(post.get("address").endsWith("·" + place));
    }

    @Test
    public void squarePagesPageRefreshAndChangeTheCity() throws Exception {
        UserEntity other = user("邻居");
        // Eleven posts, one more than a page: the first load shows 10 with the newest, number 10,
        // first, and loading more goes past 10.
        for (int i = 0; i < 11; i++) {
            post(other, "2", "广场" + i);
        }
        Ui.click(main, R.id.entry_square);
        SquareActivity square = Ui.follow(main, SquareActivity.class);
        SquareListFragment recommend = page(square, 1);
        SquareListFragment area = page(square, 2);
        // Both pages load on opening, each with a full first page of 10.
        Ui.waitUntil(() -> list(recommend).getItemCount() == 10 && list(area).getItemCount() == 10);
        assertEquals("广场10", firstContent(recommend));
        recommend.onLoadMore(null);
        Ui.waitUntil(() -> list(recommend).getItemCount() > 10);

        post(other, "2", "广场新");
        // A refresh after a new post brings the list back to one page of 10, headed by the new
        // post.
        recommend.onRefresh(null);
        Ui.waitUntil(() -> list(recommend).getItemCount() == 10 && "广场新".equals(firstContent(recommend)));

        // the area page: change the city with the letter index
        Ui.click(square, R.id.title_text2);
        assertTrue(area.getView().findViewById(R.id.location_linear).performClick());
        Intent request = shadowOf(square).getNextStartedActivityForResult().intent;
        ChangeCityActivity cities = Robolectric.buildActivity(ChangeCityActivity.class, request).setup().get();
        android.widget.ListView all = cities.findViewById(R.id.public_allcity_list);
        Ui.waitUntil(() -> all.getAdapter().getCount() > 10);
        View letters = cities.findViewById(R.id.cityLetterListView);
        // The letter strip is given a 40 by 270 pixel frame so touches can be mapped to letters.
        letters.layout(0, 0, 40, 270);
        TextView overlay = cities.findViewById(R.id.tv_center);
        // a letter without a city moves nothing
        letters.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 20, 15, 0));
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        // "S" jumps to 上海
        letters.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 20, 19 * 10 + 5, 0));
        // The move lands at y = 19 * 10 + 5 = 195; the overlay must show S and the city list
        // select row 14, whose text is checked by building that row's view.
        assertEquals("S", overlay.getText().toString());
        assertEquals(14, all.getSelectedItemPosition());
        View row = all.getAdapter().getView(14, null, all);
        assertEquals("上海", ((TextView) row.findViewById(R.id.public_cityhot_item_textview)).getText().toString());
        // Clicking the row sets the city screen's result, handed back to the square with result
        // code -3.
        assertTrue(row.findViewById(R.id.listBackground).performClick());
        shadowOf(square).receiveResult(request, -3, shadowOf(cities).getResultIntent());
        assertEquals("上海", ((TextView) square.findViewById(R.id.title_text2)).getText().toString());
        // Beijing's posts are not near Shanghai
        Ui.waitUntil(() -> list(area).getItemCount() == 0);
        // The area page shows the new city in its own header too.
        assertEquals("上海", ((TextView) area.getView().findViewById(R.id.location_tv)).getText().toString());
    }

    /**
     * Posts a comment as another user; an empty replyTo makes a top-level comment. Returns the
     * reply's friend_id, which later calls pass as replyTo to answer that comment.
     */
    private String comment(UserEntity who, String postId, String content, String replyTo) {
        return server.call("api/circleOfFriend/releaseComment", "user_id", "" + who.getUser_id(), "p_id", postId,
                "content", content, "friend_id", replyTo).getJSONObject("data").getString("friend_id");
    }

    @Test
    public void squarePostIsLikedCommentedAndRepliedToFromItsMessage() throws Exception {
        // Own square post with two uploaded pictures; the two comments below are the two notices
        // the message list is expected to show.
        String postId = server.call("api/circleOfFriend/release", "user_id", "" + me.getUser_id(), "type", "2",
                "content", "我的广场", "images_id", upload() + "," + upload(), "location", "", "anonymous", "0",
                "address", "").getJSONObject("data").getString("p_id");
        UserEntity first = user("甲");
        UserEntity second = user("乙");
        comment(first, postId, "甲的评论", "");
        String secondsComment = comment(second, postId, "乙的评论", "");

        Ui.click(main, R.id.entry_square);
        SquareActivity square = Ui.follow(main, SquareActivity.class);
        // The message entry is on page 1 of the square.
        assertTrue(page(square, 1).getView().findViewById(R.id.fl_msg).performClick());
        DynamicMsgActivity msgs = Ui.follow(square, DynamicMsgActivity.class);
        Ui.waitUntil(() -> adapter(msgs, R.id.content_rv).getItemCount() == 2);
        // Clicking the row's ll_msg area opens the post the notice is about.
        clickRow(msgs, R.id.content_rv, 0, R.id.ll_msg);
        SquareDetailActivity detail = Ui.follow(msgs, SquareDetailActivity.class);
        // The detail has loaded once its content text shows the post.
        Ui.waitUntil(() -> "我的广场".equals(((TextView) detail.findViewById(R.id.tv_content)).getText().toString()));

        // the comment sheet opens with the post's comments
        SquareCommentFragment sheet = (SquareCommentFragment) detail.getSupportFragmentManager().findFragmentByTag("Comment");
        RecyclerView comments = sheet.getView().findViewById(R.id.rv);
        Ui.waitUntil(() -> comments.getAdapter().getItemCount() == 2);
        // The sheet's title counts the post's comments.
        assertEquals("2条评论", ((TextView) sheet.getView().findViewById(R.id.tv_title)).getText().toString());

        // reply to 乙: an empty reply is refused, then the text goes back to the sheet and is sent
        comments.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        comments.layout(0, 0, 1080, 4000);
        // Comments are laid out so the first row can be clicked; its hint shows the reply goes to
        // the second commenter.
        assertTrue(comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content).performClick());
        SquareCommentReplyActivity reply = Ui.follow(detail, SquareCommentReplyActivity.class);
        assertEquals("回复乙:", ((TextView) reply.findViewById(R.id.et_comment)).getHint().toString());
        // Sending with an empty field shows a toast.
        Ui.click(reply, R.id.tv_send);
        assertEquals("请完成评论", ShadowToast.getTextOfLatestToast());
        Ui.type(reply, R.id.et_comment, "回复乙");
        Ui.click(reply, R.id.tv_send);
        // After sending, the sheet's count rises to 3 and the request carries the typed text and a
        // non-empty friend_id.
        Ui.waitUntil(() -> "3条评论".equals(((TextView) sheet.getView().findViewById(R.id.tv_title)).getText().toString()));
        Map<String, String> sent = server.received("api/circleOfFriend/releaseComment").get(
                server.received("api/circleOfFriend/releaseComment").size() - 1);
        assertEquals("回复乙", sent.get("content"));
        assertFalse(sent.get("friend_id").isEmpty());

        // a reply to 甲's reply under 乙's comment answers 甲
        comment(first, postId, "甲回复乙", secondsComment);
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) sheet.getView().findViewById(R.id.srl)).autoRefresh();
        // The refresh above runs through the layout's animation, so the looper is run for two
        // seconds before the list is searched.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The reply text is searched after laying the list out again, since the new row is bound
        // only then.
        Ui.waitUntil(() -> withText(laidOut(comments), "回复乙:甲回复乙") != null);
        // Clicking the reply line opens a reply screen for it.
        assertTrue(withText(comments, "回复乙:甲回复乙").performClick());
        SquareCommentReplyActivity replyToReply = Ui.follow(detail, SquareCommentReplyActivity.class);
        Ui.type(replyToReply, R.id.et_comment, "回复甲");
        Ui.click(replyToReply, R.id.tv_send);
        Ui.waitUntil(() -> withText(laidOut(comments), "回复甲:回复甲") != null);

        // like the post, open its pictures and its author
        Ui.click(detail, R.id.tv_star);
        // The like is confirmed by a give request for this post from this account; the star then
        // shows 1.
        Ui.waitUntil(() -> server.received("api/circleOfFriend/give").stream().anyMatch(
                f -> postId.equals(f.get("p_id")) && ("" + me.getUser_id()).equals(f.get("user_id"))));
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_star)).getText().toString());
        // The picture cards are the first child of fl_container; measured 1080 square so the last
        // card is laid out and its picture can be clicked.
        RecyclerView cards = (RecyclerView) ((android.view.ViewGroup) detail.findViewById(R.id.fl_container)).getChildAt(0);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 1080);
        assertTrue(cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.iv).performClick());
        LookPicActivity pictures = Ui.follow(detail, LookPicActivity.class);
        assertNotNull(pictures);
        Ui.click(detail, R.id.iv_avatar);
        Ui.follow(detail, PersonDataActivity.class);
    }

    /** The view under root showing exactly this text. */
    private static View withText(View root, String text) {
        // Depth-first in child order, checking the root itself first; the first match wins, null
        // if none.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses and releases the back key, as Android delivers it to the screen. */
    private static void pressBack(Activity activity) {
        // Down then up, as a real key press; the screen under test gets the key through
        // dispatchKeyEvent.
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
    }

    /** Pulls up to load more: runs the refresh layout's load-more listener as the gesture would. */
    private static void loadMore(Activity activity) throws Exception {
        // The listener is read from the layout's private mLoadMoreListener field and called
        // directly, so no pull gesture is needed.
        com.scwang.smart.refresh.layout.SmartRefreshLayout layout = activity.findViewById(R.id.smart_refresh_layout);
        java.lang.reflect.Field listener = com.scwang.smart.refresh.layout.SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        listener.setAccessible(true);
        ((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) listener.get(layout)).onLoadMore(layout);
    }

    @Test
    public void dynamicsPageOpenOneCommentOnItAndDeleteOnesOwn() throws Exception {
        UserEntity friend = user("朋友");
        // Eleven posts by the friend and then one own post: the own post is newest and is expected
        // at row 0, and 12 posts need a second page.
        for (int i = 0; i < 11; i++) {
            post(friend, "1", "朋友动态" + i);
        }
        String mine = server.call("api/circleOfFriend/release", "user_id", "" + me.getUser_id(), "type", "1",
                "content", "我的动态", "images_id", "", "location", "", "anonymous", "0", "address", "")
                .getJSONObject("data").getString("p_id");
        // Two comments and one like on the own post.
        comment(friend, mine, "评论一", "");
        comment(friend, mine, "评论二", "");
        server.call("api/circleOfFriend/give", "user_id", "" + friend.getUser_id(), "type", "1", "p_id", mine, "status", "1");

        Ui.click(main, R.id.entry_dynamic);
        DynamicListActivity dynamics = Ui.follow(main, DynamicListActivity.class);
        // The first page holds 10 of the 12 posts; loadMore fetches the rest.
        Ui.waitUntil(() -> adapter(dynamics, R.id.content_rv).getItemCount() == 10);
        loadMore(dynamics);
        Ui.waitUntil(() -> adapter(dynamics, R.id.content_rv).getItemCount() > 10);

        clickRow(dynamics, R.id.content_rv, 0);
        DynamicDetailActivity detail = Ui.follow(dynamics, DynamicDetailActivity.class);
        // the post, then its two comments
        Ui.waitUntil(() -> adapter(detail, R.id.content_rv).getItemCount() == 3);
        View comments = detail.findViewById(R.id.content_rv);
        comments.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        comments.layout(0, 0, 1080, 4000);
        // The rows are laid out by hand so their texts can be found.
        assertNotNull(withText(comments, "我的动态"));
        assertNotNull(withText(comments, "评论一"));

        // an empty comment is refused; a comment is sent and listed
        Ui.click(detail, R.id.tv_send);
        assertEquals("请输入评论的内容", ShadowToast.getTextOfLatestToast());
        Ui.type(detail, R.id.et_comment, "我来评论");
        Ui.click(detail, R.id.tv_send);
        // The sent comment adds a fourth row.
        Ui.waitUntil(() -> adapter(detail, R.id.content_rv).getItemCount() == 4);
        assertTrue(server.received("api/circleOfFriend/releaseComment").stream().anyMatch(
                f -> mine.equals(f.get("p_id")) && "我来评论".equals(f.get("content"))));
        // back with the emoji keyboard open closes only the keyboard
        Ui.click(detail, R.id.expre_iv_linear);
        pressBack(detail);
        assertEquals(View.GONE, detail.findViewById(R.id.mKeyboard).getVisibility());
        assertFalse(detail.isFinishing());

        // one's own post is deleted from its menu and leaves the list
        int listed = adapter(dynamics, R.id.content_rv).getItemCount();
        // The list screen beneath is counted first; the menu's first option deletes, the detail
        // finishes and the list is one shorter. The server's list for this user (type 3, up to 50)
        // must no longer hold the post.
        assertTrue(withText(detail.findViewById(R.id.titlebar), "...").performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.option_tv1).performClick());
        Ui.waitUntil(detail::isFinishing);
        assertEquals(listed - 1, adapter(dynamics, R.id.content_rv).getItemCount());
        assertFalse(server.call("api/circleOfFriend/list", "user_id", "" + me.getUser_id(), "type", "3", "limit", "50")
                .toJSONString().contains("我的动态"));
    }

    @Test
    public void messagesListNewThenOldNoticesAndOpenTheirPost() throws Exception {
        String mine = server.call("api/circleOfFriend/release", "user_id", "" + me.getUser_id(), "type", "1",
                "content", "有消息的动态", "images_id", "", "location", "", "anonymous", "0", "address", "")
                .getJSONObject("data").getString("p_id");
        UserEntity early = user("早来的");
        UserEntity late = user("晚来的");
        // The early comment comes before the read below, which makes it old; the late comment and
        // like come after it and stay new.
        comment(early, mine, "早先的评论", "");
        // read once on this account: that notice is old now
        server.call("api/circleOfFriend/getUserConnectionInfo", "user_id", "" + me.getUser_id(), "type", "1",
                "status", "0", "limit", "10", "offset", "0", "id", "");
        comment(late, mine, "新的评论", "");
        server.call("api/circleOfFriend/give", "user_id", "" + late.getUser_id(), "type", "1", "p_id", mine, "status", "1");

        Ui.click(main, R.id.entry_dynamic);
        DynamicListActivity dynamics = Ui.follow(main, DynamicListActivity.class);
        // the socket tells of the new notices
        com.renratra.intersection.bus.AppBus.post(com.renratra.intersection.bus.AppEventType.WS_MSG_DYNAMIC, "{\"num\":2,\"avatar\":\"\"}");
        assertEquals("2条新消息", ((TextView) dynamics.findViewById(R.id.dynamic_number_tv)).getText().toString());
        Ui.click(dynamics, R.id.dynamic_linear);
        assertEquals(View.GONE, dynamics.findViewById(R.id.dynamic_linear).getVisibility());
        DynamicMsgActivity msgs = Ui.follow(dynamics, DynamicMsgActivity.class);
        // Two new notices are listed first; the older comment is only listed after clicking more
        // on row 1, making three.
        Ui.waitUntil(() -> adapter(msgs, R.id.content_rv).getItemCount() == 2);
        RecyclerView rows = laidOut(msgs.findViewById(R.id.content_rv));
        // newest first: the like (no text), then the comment; the older ones wait behind "more"
        assertEquals("", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_tv)).getText().toString());
        assertEquals("新的评论", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.comment_tv)).getText().toString());
        clickRow(msgs, R.id.content_rv, 1, R.id.ll_more);
        Ui.waitUntil(() -> adapter(msgs, R.id.content_rv).getItemCount() == 3);
        laidOut(rows);
        assertEquals("早先的评论", ((TextView) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.comment_tv)).getText().toString());

        // Opening the old notice's post shows the post and its two comments.
        clickRow(msgs, R.id.content_rv, 2, R.id.ll_msg);
        DynamicDetailActivity detail = Ui.follow(msgs, DynamicDetailActivity.class);
        RecyclerView comments = detail.findViewById(R.id.content_rv);
        // The adapter may still be null while the screen loads, hence the null check.
        Ui.waitUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 3);
        comments.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        comments.layout(0, 0, 1080, 4000);
        assertNotNull(withText(comments, "有消息的动态"));

        // clearing empties the list; clearing an empty list asks nothing
        assertTrue(withText(msgs.findViewById(R.id.titlebar), "清空").performClick());
        // Clearing sends the request and empties the list.
        Ui.waitUntil(() -> adapter(msgs, R.id.content_rv).getItemCount() == 0);
        int cleared = server.received("api/circleOfFriend/emptyDynamicMsg").size();
        // The second clear on an empty list sends no request, so the count stays the same.
        assertTrue(withText(msgs.findViewById(R.id.titlebar), "清空").performClick());
        assertEquals(cleared, server.received("api/circleOfFriend/emptyDynamicMsg").size());
    }

    /** The earlier forms of the dynamics screens, started by their own launch(). */
    @Test
    public void earlierDynamicsScreensPageAndShowOneWithItsComments() throws Exception {
        UserEntity friend = user("旧版朋友");
        for (int i = 0; i < 11; i++) {
            post(friend, "1", "旧版动态" + i);
        }
        String postId = post(friend, "1", "旧版详情");
        comment(friend, postId, "旧版评论一", "");
        comment(friend, postId, "旧版评论二", "");

        // Started through its own launch() rather than a click; 12 posts by the friend fill more
        // than one page of 10.
        DynamicActivityCopy.launch(main, 0, "");
        DynamicActivityCopy dynamics = Ui.follow(main, DynamicActivityCopy.class);
        Ui.waitUntil(() -> adapter(dynamics, R.id.content_rv).getItemCount() == 10);
        loadMore(dynamics);
        Ui.waitUntil(() -> adapter(dynamics, R.id.content_rv).getItemCount() > 10);

        DynamicEntity shown = ((com.renratra.intersection.framework.base.pullrefresh.Adapter.PullToRefreshRecycleAdapter<DynamicEntity>)
                adapter(dynamics, R.id.content_rv)).getItem(0);
        // The detail post was made last, so it heads the list.
        assertEquals("旧版详情", shown.getContent());
        DynamicDetailActivityCopy.launch(dynamics, shown);
        DynamicDetailActivityCopy detail = Ui.follow(dynamics, DynamicDetailActivityCopy.class);
        // the first load runs from the refresh layout's own pull animation
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Three rows: the post and its two comments.
        Ui.waitUntil(() -> adapter(detail, R.id.content_rv).getItemCount() == 3);
        // an empty comment is not sent; a comment is
        int sent = server.received("api/circleOfFriend/releaseComment").size();
        Ui.click(detail, R.id.tv_send);
        // An empty send adds no comment request.
        assertEquals(sent, server.received("api/circleOfFriend/releaseComment").size());
        Ui.type(detail, R.id.et_comment, "旧版里评论");
        Ui.click(detail, R.id.tv_send);
        Ui.waitUntil(() -> adapter(detail, R.id.content_rv).getItemCount() == 4);
        assertTrue(server.received("api/circleOfFriend/releaseComment").stream().anyMatch(
                f -> postId.equals(f.get("p_id")) && "旧版里评论".equals(f.get("content"))));
        // back with the emoji keyboard open closes only the keyboard
        Ui.click(detail, R.id.expre_iv);
        pressBack(detail);
        assertEquals(View.GONE, detail.findViewById(R.id.mKeyboard).getVisibility());
        assertFalse(detail.isFinishing());
    }
}
