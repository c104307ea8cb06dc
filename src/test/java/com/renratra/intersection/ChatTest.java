/*
 * Robolectric tests that drive the chat side of the app end to end against the backend from
 * TestBackend.get(): the conversation list with its unread counts and message-tab total, the
 * friend lists sorted by time and by distance, the chat screen (history paging, sending text,
 * pictures, video and places, receiving text and voice, a failed send), blacklisting, and deleting
 * rows from the ride list. Each test creates its own accounts with distinct phone numbers, logs
 * in, and builds MainActivity itself. Setup grants permissions before each test and tearDown runs
 * after it. The private helpers find fragments, rows, a row's text and the chat adapter's list, so
 * each test reads the screen the way a user would.
 */
package com.renratra.intersection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.manager.DateManager;
import com.renratra.intersection.manager.im.entity.ConversationEntity;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.chat.ChatActivity;
import com.renratra.intersection.ui.chat.FragmentFriends;
import com.renratra.intersection.ui.chat.FragmentMessage;
import com.renratra.intersection.ui.chat.RideActivity;
import com.renratra.intersection.ui.LookPicActivity;
import com.tencent.imsdk.TIMSoundElem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import com.renratra.intersection.manager.MyLocationManager;
import com.renratra.intersection.ui.chat.LocationActivity;
import com.renratra.intersection.ui.chat.adapter.PositionAdapter;
import com.renratra.intersection.entity.LocationEntity;
import com.renratra.intersection.ui.chat.RideFragment;
import com.renratra.intersection.ui.main.MainActivity;
import com.renratra.stub.backend.BackendServer;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMTextElem;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.renratra.intersection.manager.im.entity.ChatEntity;
import com.renratra.intersection.ui.chat.adapter.ChatAdapter;
import com.rent.zona.commponent.views.AppTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.app.Activity;
import android.content.Intent;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Backend shared by the helpers and tests; tests call its API endpoints directly to create
     * other users, likes and ride records that the app then loads.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
        Ui.grantPermissions();
    }

    @After
    public void tearDown() {
        Ui.tearDown();
    }

    /**
     * Returns the first fragment of the requested class among those attached to MainActivity's
     * support FragmentManager. If none is attached it throws an AssertionError naming the class,
     * so the test fails with a readable message instead of a NullPointerException.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Reads the text of a row's child view by id; the id must belong to a TextView or the cast
     * throws.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row of the conversation list that shows the peer (index 0 is the fixed ride row). */
    private static View conversationRow(RecyclerView rv, String name) {
        // The scan starts at index 1 and runs to the adapter's count, matching on the nickname in
        // tv_name; it returns null when no row shows that name, which is why the wait at the first
        // test checks for null before reading the row.
        for (int i = 1; i < rv.getAdapter().getItemCount(); i++) {
            View row = People.row(rv, i);
            if (name.equals(text(row, R.id.tv_name))) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void conversationsShowLastMessageAndUnreadFollowNewOnesAndCanBeDeletedWithTheTabTotal() throws Exception {
        // Sets up three unread messages before the app starts: one from 小二 and two from 小三, so the
        // expected tab total is 1 + 2 = 3.
        UserEntity me = People.account(server, "13700080001", "会话主", 1);
        People.logIn(me);
        People.nickname("13700080002", "小二");
        People.nickname("13700080003", "小三");
        People.says("13700080002", "你好");
        People.says("13700080003", "在吗");
        People.says("13700080003", "回我");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second child of main_tabs is the message tab; its label carries the unread total in
        // parentheses and drops it when the total is zero.
        TextView tab = (TextView) ((android.view.ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(1);
        // the home screen opens as the login goes out; the IM's sync at login brings the total
        People.logIn(me);
        Ui.waitUntil(() -> "消息(3)".equals(tab.getText().toString()));
        FragmentMessage messages = fragment(main, FragmentMessage.class);
        RecyclerView rv = messages.getView().findViewById(R.id.rv);
        // Three rows are expected: the fixed ride row at index 0 plus one conversation for each of
        // the two peers.
        Ui.waitUntil(() -> rv.getAdapter().getItemCount() == 3 && conversationRow(rv, "小三") != null
                && "回我".equals(text(conversationRow(rv, "小三"), R.id.tv_content)));
        // Each row's badge counts that peer's own unread messages: 小三 sent two, 小二 sent one.
        assertEquals("2", text(conversationRow(rv, "小三"), R.id.tv_un_read_num));
        assertEquals("你好", text(conversationRow(rv, "小二"), R.id.tv_content));
        assertEquals("1", text(conversationRow(rv, "小二"), R.id.tv_un_read_num));
        // a time from an earlier year shows its year
        java.util.Calendar lastYear = java.util.Calendar.getInstance();
        lastYear.add(java.util.Calendar.YEAR, -1);
        // DateManager.getTime takes seconds, hence the division by 1000. The expected prefix is
        // the earlier year followed by a dash.
        assertTrue(DateManager.getTime(lastYear.getTimeInMillis() / 1000).startsWith(lastYear.get(java.util.Calendar.YEAR) + "-"));

        // a message arriving while the list is shown updates its row
        People.says("13700080002", "晚上见");
        // The new message becomes 小二's last content and raises its unread count from 1 to 2, so
        // the tab total is now 2 + 2 = 4.
        Ui.waitUntil(() -> "晚上见".equals(text(conversationRow(rv, "小二"), R.id.tv_content))
                && "2".equals(text(conversationRow(rv, "小二"), R.id.tv_un_read_num)));

        // delete one from its swipe menu, mark the other read: the total follows
        assertTrue(conversationRow(rv, "小三").findViewById(R.id.tv_delete).performClick());
        // Deleting 小三's conversation removes its 2 unread messages from the total of 4, leaving 2.
        Ui.waitUntil(() -> "消息(2)".equals(tab.getText().toString()));
        // Two rows are left: the fixed ride row and 小二's conversation.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(conversationRow(rv, "小二").findViewById(R.id.tv_has_read).performClick());
        // Marking 小二 read brings the total to 0, and the label loses its count.
        Ui.waitUntil(() -> "消息".equals(tab.getText().toString()));
        // Checks the IM SDK's own conversation list, not just the adapter, so the deletion must
        // have reached the SDK.
        for (TIMConversation c : TIMManager.getInstance().getConversationList()) {
            assertFalse("13700080003".equals(c.getPeer()));
        }

        // open the other in the chat screen
        assertTrue(conversationRow(rv, "小二").findViewById(R.id.ll_root).performClick());
        ChatActivity chat = Ui.follow(main, ChatActivity.class);
        assertEquals("小二", People.title(chat, R.id.titlebar));
    }

    @Test
    public void friendsListByTimeAndByDistanceOpensAChat() throws Exception {
        UserEntity me = People.account(server, "13700080011", "好友主", 1);
        People.logIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_vp)).setCurrentItem(2);
        Ui.waitUntil(() -> true);
        FragmentFriends friends = fragment(main, FragmentFriends.class);
        RecyclerView byTime = friends.getView().findViewById(R.id.rv_time);
        RecyclerView byDistance = friends.getView().findViewById(R.id.rv_distance);
        // nobody yet: the empty view stands in for the list
        Ui.waitUntil(() -> friends.getView().findViewById(R.id.fl_loading).getVisibility() == View.GONE);
        assertEquals(0, byTime.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, friends.getView().findViewById(R.id.empty_time).getVisibility());

        People.account(server, "13700080012", "朋友甲", 1);
        People.account(server, "13700080013", "朋友乙", 1);
        People.nickname("13700080012", "朋友甲");
        People.nickname("13700080013", "朋友乙");
        // Both accounts become friends only after the screen is showing, so both lists have to
        // reload without a manual refresh.
        People.befriend("13700080012");
        People.befriend("13700080013");
        // the friendship notices reload the lists
        Ui.waitUntil(() -> byTime.getAdapter().getItemCount() == 2 && byDistance.getAdapter().getItemCount() == 2);
        // The order of the by-time list is not asserted, only that both friends appear in its
        // first two rows.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            names.add(text(People.row(byTime, i), R.id.tv_name));
        }
        assertTrue(names.contains("朋友甲") && names.contains("朋友乙"));

        // distance_tv swaps which list is visible: by distance shown, by time hidden.
        Ui.click(main, R.id.distance_tv);
        assertEquals(View.VISIBLE, byDistance.getVisibility());
        assertEquals(View.GONE, byTime.getVisibility());
        // Whatever friend is first by distance is opened, and its name is compared with the chat
        // title.
        View row = People.row(byDistance, 0);
        String name = text(row, R.id.tv_name);
        assertTrue(row.performClick());
        ChatActivity chat = Ui.follow(main, ChatActivity.class);
        assertEquals(name, People.title(chat, R.id.titlebar));
    }

    /**
     * Looks only at the message's first element and returns an empty string for any non-text
     * element, so a text comparison against an image or sound message simply fails instead of
     * throwing a ClassCastException.
     */
    private static String textOf(TIMMessage msg) {
        return msg.getElement(0).getType() == TIMElemType.Text ? ((TIMTextElem) msg.getElement(0)).getText() : "";
    }

    /**
     * The chat adapter's backing list, newest message first: index 0 is the latest, as the paging
     * assertions below show.
     */
    private static List<ChatEntity> chatList(ChatActivity chat) {
        return ((ChatAdapter) ((RecyclerView) chat.findViewById(R.id.rv)).getAdapter()).getList();
    }

    /** Whether the app counts the peer among the logged-in user's friends. */
    private static boolean isFriend(String peer) {
        // A one-element array lets the callback write a result that the lambda cannot assign to a
        // plain local. The value is read right after checkFriend returns, so it reflects only a
        // callback that has already run; otherwise it stays false, and the callers keep polling
        // inside a wait.
        boolean[] friend = new boolean[1];
        com.renratra.intersection.manager.im.TIMManager.getInstance().checkFriend(peer, f -> friend[0] = f);
        return friend[0];
    }

    /** Opens the chat with the peer as the conversation list does. */
    private static ChatActivity openChat(MainActivity main, String peer) {
        // Uses the app's own manager class, named in full because the SDK's TIMManager is imported
        // under the same simple name. The conversation is wrapped in a ConversationEntity and
        // passed to ChatActivity.launch, the same path the conversation list takes.
        ConversationEntity entity = new ConversationEntity();
        entity.setConversation(com.renratra.intersection.manager.im.TIMManager.getInstance().getConversation(peer));
        ChatActivity.launch(main, entity);
        return Ui.follow(main, ChatActivity.class);
    }

    @Test
    public void chatPagesHistorySendsAndReceivesAndShowsAFailedSend() throws Exception {
        UserEntity me = People.account(server, "13700080021", "聊天主", 1);
        People.logIn(me);
        People.account(server, "13700080022", "对面", 1);
        People.nickname("13700080022", "对面");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The friendship is made after MainActivity is built, and the test waits until the app
        // itself counts the peer as a friend before any messages arrive.
        People.befriend("13700080022");
        Ui.waitUntil(() -> isFriend("13700080022"));
        // Twelve messages are more than the ten shown on first open, so two are left for the pull
        // to load.
        for (int i = 1; i <= 12; i++) {
            People.says("13700080022", "旧消息" + i);
        }
        ChatActivity chat = openChat(main, "13700080022");
        // the newest ten first, the rest when pulled
        Ui.waitUntil(() -> chatList(chat).size() == 10);
        assertEquals("旧消息12", textOf(chatList(chat).get(0).getTimMessage()));
        ((SmartRefreshLayout) chat.findViewById(R.id.sml)).autoRefresh();
        Ui.waitUntil(() -> chatList(chat).size() == 12);
        assertEquals("旧消息1", textOf(chatList(chat).get(11).getTimMessage()));

        // a second chat opened over this one and closed again leaves this one with its own peer
        ConversationEntity other = new ConversationEntity();
        // A second chat with a different peer is launched from this chat. This one is paused, the
        // second is built from the started intent and taken through pause, stop and destroy, and
        // then this one is resumed. The send that follows checks that its message still goes to
        // 13700080022.
        other.setConversation(com.renratra.intersection.manager.im.TIMManager.getInstance().getConversation("13700080023"));
        ChatActivity.launch(chat, other);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(chat);
        Robolectric.buildActivity(ChatActivity.class, shadowOf(chat).getNextStartedActivity()).setup().pause().stop().destroy();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(chat);

        // send a text: it goes out and the input is cleared
        Ui.type(chat, R.id.et_content, "晚饭吃什么");
        Ui.click(chat, R.id.tv_send);
        Ui.waitUntil(() -> chatList(chat).get(0).getTimMessage().status() == TIMMessageStatus.SendSucc);
        assertEquals("晚饭吃什么", textOf(chatList(chat).get(0).getTimMessage()));
        assertEquals("13700080022", chatList(chat).get(0).getTimMessage().getConversation().getPeer());
        // After a successful send the input field is empty.
        assertEquals("", ((TextView) chat.findViewById(R.id.et_content)).getText().toString());

        // the other side answers
        People.says("13700080022", "火锅");
        Ui.waitUntil(() -> "火锅".equals(textOf(chatList(chat).get(0).getTimMessage())));
        // isSelf is false for the answer, so it is shown as coming from the peer.
        assertFalse(chatList(chat).get(0).getTimMessage().isSelf());

        // a voice note from the other side is fetched and played when tapped
        File recording = File.createTempFile("voice", ".m4a");
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        TIMSoundElem voice = new TIMSoundElem();
        voice.setPath(recording.getPath());
        voice.setDuration(3);
        People.sends("13700080022", voice);
        Ui.waitUntil(() -> chatList(chat).get(0).getTimMessage().getElement(0).getType() == TIMElemType.Sound);
        java.util.concurrent.atomic.AtomicReference<ShadowMediaPlayer> player = new java.util.concurrent.atomic.AtomicReference<>();
        // Both hooks must be in place before the tap. Every data source reports a 3000 ms duration
        // with no preparation delay, and the create listener keeps the shadow of the player the
        // tap creates so its state can be polled.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player.set(shadow));
        // ll_msg_other is the bubble of a message from the other side; tapping it on the newest
        // row starts playback.
        assertTrue(People.row(chat.findViewById(R.id.rv), 0).findViewById(R.id.ll_msg_other).performClick());
        Ui.waitUntil(() -> player.get() != null && player.get().getState() == ShadowMediaPlayer.State.STARTED);

        // a picture from the gallery goes out; one whose file is gone shows as failed with a resend
        File picture = File.createTempFile("chat", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        Ui.click(chat, R.id.ll_pic);
        // Tapping ll_pic starts an activity that the test does not run. Instead it hands back a
        // result built with PictureSelector.putIntentResult holding the one chosen file.
        Intent gallery = shadowOf(chat).getNextStartedActivity();
        shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(
                new LocalMedia(picture.getPath(), 0, 1, "image/png", 8, 8))));
        Ui.waitUntil(() -> chatList(chat).get(0).getTimMessage().getElement(0).getType() == TIMElemType.Image
                && chatList(chat).get(0).getTimMessage().status() == TIMMessageStatus.SendSucc);
        // tapping it opens the picture viewer
        assertTrue(People.row(chat.findViewById(R.id.rv), 0).findViewById(R.id.iv_video_thumb_me).performClick());
        assertEquals(LookPicActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        // a video from the gallery goes out with its first frame as the snapshot
        File clip = File.createTempFile("clip", ".mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        // Registers an 8x8 bitmap as the frame at time 0 for the clip's path, so the retriever has
        // a snapshot to return when the video is sent.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(clip.getPath()), 0,
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        Ui.click(chat, R.id.ll_pic);
        gallery = shadowOf(chat).getNextStartedActivity();
        shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(
                new LocalMedia(clip.getPath(), 3000, 2, "video/mp4", 8, 8))));
        Ui.waitUntil(() -> chatList(chat).get(0).getTimMessage().getElement(0).getType() == TIMElemType.Video
                && chatList(chat).get(0).getTimMessage().status() == TIMMessageStatus.SendSucc);
        Ui.click(chat, R.id.ll_pic);
        gallery = shadowOf(chat).getNextStartedActivity();
        shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(
                new LocalMedia(picture.getPath() + ".gone", 0, 1, "image/png", 8, 8))));
        Ui.waitUntil(() -> chatList(chat).get(0).getTimMessage().status() == TIMMessageStatus.SendFail);
        RecyclerView rv = chat.findViewById(R.id.rv);
        // Only the failed newest row shows its resend button; the video row beneath it, which was
        // sent, keeps it hidden.
        assertEquals(View.VISIBLE, People.row(rv, 0).findViewById(R.id.tv_resend).getVisibility());
        assertEquals(View.GONE, People.row(rv, 1).findViewById(R.id.tv_resend).getVisibility());

        // a place picked on the map goes out as a location (the current place known, as after the login screen located)
        MyLocationManager.getInstance().start(chat);
        Ui.waitUntil(() -> MyLocationManager.getInstance().getLocation().getLatitude() != 0);
        Ui.click(chat, R.id.ll_position);
        // peek leaves the intent queued and keeps it as the request that the map's result is
        // answered to by hand below.
        Intent pick = shadowOf(chat).peekNextStartedActivity();
        LocationActivity map = Ui.follow(chat, LocationActivity.class);
        RecyclerView places = map.findViewById(R.id.rv);
        Ui.waitUntil(() -> places.getAdapter().getItemCount() > 1);
        // The place in row 1 is chosen, and the adapter's selection must then be non-null.
        assertTrue(People.row(places, 1).performClick());
        Ui.waitUntil(() -> ((PositionAdapter) places.getAdapter()).getSelectPosition() != null);
        LocationEntity chosen = ((PositionAdapter) places.getAdapter()).getSelectPosition();
        // The title bar's text at index 3 confirms the choice. The result code must be 34 and the
        // "lat" extra must equal the chosen place's latitude.
        assertTrue(People.titleText(map.findViewById(R.id.titlebar), 3).performClick());
        assertEquals(34, shadowOf(map).getResultCode());
        assertEquals(chosen.getLatitude(), shadowOf(map).getResultIntent().getDoubleExtra("lat", 0), 1e-9);
        // The activities are not linked in this test, so the map's result is delivered to the chat
        // by hand, using the request peeked earlier.
        shadowOf(chat).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        Ui.waitUntil(() -> chatList(chat).get(0).getTimMessage().getElement(0).getType() == TIMElemType.Location
                && chatList(chat).get(0).getTimMessage().status() == TIMMessageStatus.SendSucc);
        TIMLocationElem sent = (TIMLocationElem) chatList(chat).get(0).getTimMessage().getElement(0);
        // The location element must carry the chosen coordinates to within 1e-9.
        assertEquals(chosen.getLatitude(), sent.getLatitude(), 1e-9);
        assertEquals(chosen.getLongitude(), sent.getLongitude(), 1e-9);
        // once its address is known, a tap on the place offers to open it in a map
        People.row(rv, 0);
        // The element's description fills in once the address is known; only then is the tap on
        // fl_click_me asserted.
        Ui.waitUntil(() -> !android.text.TextUtils.isEmpty(sent.getDesc()));
        assertTrue(People.row(rv, 0).findViewById(R.id.fl_click_me).performClick());

        // leaving the map with its cancel sends nothing
        int count = chatList(chat).size();
        Ui.click(chat, R.id.ll_position);
        pick = shadowOf(chat).peekNextStartedActivity();
        LocationActivity cancelled = Ui.follow(chat, LocationActivity.class);
        // The title text at index 1 cancels; the map finishes, and whatever result it set is fed
        // back unchanged.
        assertTrue(People.titleText(cancelled.findViewById(R.id.titlebar), 1).performClick());
        assertTrue(cancelled.isFinishing());
        shadowOf(chat).receiveResult(pick, shadowOf(cancelled).getResultCode(), shadowOf(cancelled).getResultIntent());
        Ui.waitUntil(() -> true);
        assertEquals(count, chatList(chat).size());
    }

    @Test
    public void theMapOpenedBeforeAnyFixListsPlacesAfterTheFirst() throws Exception {
        People.logIn(People.account(server, "13700080041", "定位主", 1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChatActivity chat = openChat(main, "13700080042");
        // No fix has arrived yet when the map opens; the wait below needs more than one place
        // listed, which can only happen after the first fix.
        assertFalse(MyLocationManager.getInstance().isLocationSuccess());
        Ui.click(chat, R.id.ll_position);
        LocationActivity map = Ui.follow(chat, LocationActivity.class);
        RecyclerView places = map.findViewById(R.id.rv);
        Ui.waitUntil(() -> places.getAdapter().getItemCount() > 1);
    }

    @Test
    public void aBlacklistedFriendCannotBeWrittenTo() throws Exception {
        UserEntity me = People.account(server, "13700080031", "拉黑主", 1);
        People.account(server, "13700080032", "被拉黑", 1);
        People.logIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        People.befriend("13700080032");
        Ui.waitUntil(() -> isFriend("13700080032"));
        ChatActivity chat = openChat(main, "13700080032");
        Ui.waitUntil(() -> true);

        // the menu's blacklist entry, confirmed
        assertTrue(((AppTitleBar) chat.findViewById(R.id.titlebar)).getRightIconView().performClick());
        View menu = ShadowDialog.getLatestDialog().findViewById(R.id.tv_black);
        assertEquals("加入黑名单", ((TextView) menu).getText().toString());
        assertTrue(menu.performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick());
        Ui.waitUntil(() -> "添加黑名单成功".equals(ShadowToast.getTextOfLatestToast()));
        // The app's own blacklist check must now include the peer.
        assertTrue(App.getInstance().isBkackFriend("13700080032"));

        int before = chatList(chat).size();
        Ui.type(chat, R.id.et_content, "还在吗");
        Ui.click(chat, R.id.tv_send);
        // Sending to the blacklisted peer adds exactly one row: a local custom element whose data,
        // decoded with the platform default charset, carries the notice text.
        Ui.waitUntil(() -> chatList(chat).size() == before + 1);
        TIMMessage tip = chatList(chat).get(0).getTimMessage();
        assertTrue(new String(((TIMCustomElem) tip.getElement(0)).getData()).contains("对方在你的黑名单当中"));
        // nothing went out
        assertFalse(TIMManager.getInstance().getConversationList().stream().anyMatch(c -> "13700080032".equals(c.getPeer())));
    }

    @Test
    public void ridesListDeleteBySwipeAndSeveralInMultiSelect() throws Exception {
        UserEntity me = People.account(server, "13700080051", "搭讪主", 1);
        // Five other users, with phones ending 2 to 6, each post a like of type 1 toward this
        // user, which gives five rows in the ride list.
        for (int i = 2; i <= 6; i++) {
            UserEntity other = People.account(server, "1370008005" + i, "搭讪" + i, 1);
            server.call("api/like/like", "user_id", "" + other.getUser_id(), "friend_id", "" + me.getUser_id(),
                    "type", "1", "content", "你好");
        }
        People.logIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView conversations = fragment(main, FragmentMessage.class).getView().findViewById(R.id.rv);
        // the fixed first row of the conversation list
        assertTrue(People.row(conversations, 0).findViewById(R.id.ll_root).performClick());
        RideActivity rides = Ui.follow(main, RideActivity.class);
        RideFragment hello = null;
        // The hello == null guard keeps the first RideFragment in the fragment manager's order and
        // ignores any later ones.
        for (Fragment f : rides.getSupportFragmentManager().getFragments()) {
            if (f instanceof RideFragment && hello == null) {
                hello = (RideFragment) f;
            }
        }
        RecyclerView rv = hello.getView().findViewById(R.id.rv);
        Ui.waitUntil(() -> rv.getAdapter().getItemCount() == 5);

        // two by their swipe menus, the second tapped when the first one's answer is in but not yet shown
        String gone = text(People.row(rv, 1), R.id.tv_name);
        View next = People.row(rv, 2);
        String goneNext = text(next, R.id.tv_name);
        assertTrue(People.row(rv, 1).findViewById(R.id.tv_delete).performClick());
        // Spins while the main looper is idle, so it stops as soon as the first deletion's answer
        // has been posted but not yet run. The second delete is then tapped through the view saved
        // earlier, while the list still shows the old rows.
        while (shadowOf(android.os.Looper.getMainLooper()).isIdle()) {
            Thread.sleep(10);
        }
        assertTrue(next.findViewById(R.id.tv_delete).performClick());
        // Two deletions from five rows leave 3, and neither deleted name may appear among them.
        Ui.waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        for (int i = 0; i < 3; i++) {
            assertFalse(gone.equals(text(People.row(rv, i), R.id.tv_name)));
            assertFalse(goneNext.equals(text(People.row(rv, i), R.id.tv_name)));
        }

        // multi-select starts with all chosen; one is left out, the other two deleted
        TextView right = People.titleText(rides.findViewById(R.id.titlebar), 3);
        assertEquals("多选", right.getText().toString());
        assertTrue(right.performClick());
        assertEquals("已选择3项", People.title(rides, R.id.titlebar));
        String kept = text(People.row(rv, 0), R.id.tv_name);
        assertTrue(People.row(rv, 0).findViewById(R.id.ll_root).performClick());
        assertEquals("已选择2项", People.title(rides, R.id.titlebar));
        Ui.click(rides, R.id.fl_del);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick());
        Ui.waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(kept, text(People.row(rv, 0), R.id.tv_name));
        // The server's own list for this user now holds one record, so the deletions reached the
        // backend.
        assertEquals(1, server.call("api/taShan/list", "user_id", "" + me.getUser_id(), "type", "1")
                .getJSONArray("data").size());

        // deleting with nothing chosen (the one left was left out): the server's answer is shown and the list stays
        Ui.click(rides, R.id.fl_del);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick());
        Ui.waitUntil(() -> "请选择要删除的记录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rv.getAdapter().getItemCount());
    }
}
