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
import com.renratra.intersection.ui.dynamic.SquareActivity;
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
    private static int sPhone = 0;
    private BackendServer server;
    private UserEntity me;
    private MainActivity main;

    @Before
    public void logIn() {
        server = TestBackend.get();
        Ui.grantPermissions();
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
        String phone = "1370006" + String.format("%04d", ++sPhone);
        server.call("api/sendCode", "phone", phone);
        server.call("api/user/register", "phone", phone, "password", "pw123456", "code", server.lastCode(phone),
                "longitude", "116.3975,39.9087", "type", "1");
        JSONObject data = server.call("api/user/login", "phone", phone, "password", "pw123456", "type", "1")
                .getJSONObject("data");
        server.call("api/user/message/update", "user_id", data.getString("user_id"), "nickname", nickname,
                "sex", "女", "avatar", server.baseUrl() + "avatar.png");
        return server.call("api/user/login", "phone", phone, "password", "pw123456", "type", "1")
                .getJSONObject("data").toJavaObject(UserEntity.class);
    }

    private static File picture() throws Exception {
        File file = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void pick(Activity activity, List<LocalMedia> medias) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureSelector.ACTION_SELECT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, PictureSelector.putIntentResult(medias));
    }

    private static RecyclerView.Adapter<?> adapter(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return list.getAdapter();
    }

    private static void clickRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertTrue(list.findViewHolderForAdapterPosition(position).itemView.performClick());
    }

    @Test
    public void postToTheSquareWithPicturesAPlaceAndAnonymously() throws Exception {
        Ui.click(main, R.id.entry_square);
        SquareActivity square = Ui.follow(main, SquareActivity.class);
        Ui.click(square, R.id.right_icon);
        ReleaseDynamicSquareActivity release = Ui.follow(square, ReleaseDynamicSquareActivity.class);

        // a square post needs a picture or a video
        Ui.type(release, R.id.info_et, "只有文字");
        Ui.click(release, R.id.release_tv);
        assertEquals("请选择至少一张图片或者一个视频", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.received("api/circleOfFriend/release").stream()
                .filter(f -> f.get("user_id").equals("" + me.getUser_id())).count());

        clickRow(release, R.id.pic_rv, 0);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick());
        List<LocalMedia> two = new ArrayList<>();
        two.add(new LocalMedia(picture().getPath(), 0, 1, "image/png", 8, 8));
        two.add(new LocalMedia(picture().getPath(), 0, 1, "image/png", 8, 8));
        pick(release, two);
        assertEquals(3, adapter(release, R.id.pic_rv).getItemCount());

        Ui.click(release, R.id.location_tv);
        ReleaseLocationActivity location = Ui.follow(release, ReleaseLocationActivity.class);
        Ui.waitUntil(() -> adapter(location, R.id.location_rv).getItemCount() > 2);
        clickRow(location, R.id.location_rv, 1);
        assertTrue(location.isFinishing());
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivityForResult().intent, 51,
                shadowOf(location).getResultIntent());
        String place = ((TextView) release.findViewById(R.id.location_tv)).getText().toString();
        assertFalse(place.equals("你在哪里"));

        Ui.click(release, R.id.anonymous_tv);
        Ui.click(release, R.id.release_tv);
        Ui.waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(release.isFinishing());
        List<Map<String, String>> posts = server.received("api/circleOfFriend/release");
        Map<String, String> post = posts.get(posts.size() - 1);
        assertEquals("2", post.get("type"));
        assertEquals("1", post.get("anonymous"));
        assertEquals(2, post.get("images_id").split(",").length);
        assertTrue(post.get("address").endsWith("·" + place));
    }
}
