/*
 * Tests the sticker SDK inside the app against the store from TestBackend.store(). Before each
 * test, logIn registers a fresh account on the backend and stores it in App. settle drives the SDK
 * by idling its handler looper, the image loader's looper and the main looper until a condition
 * holds, because the SDK's work runs on those threads. Checks read the app's views (keyboard grid,
 * suggestion popup, chat rows) as well as the requests and events the store recorded. Incoming
 * messages use IM logins: peerSends logs in as the peer, and openChat logs back in as the user, so
 * peerSends must come before openChat.
 */
package com.renratra.intersection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.manager.im.entity.ConversationEntity;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.chat.ChatActivity;
import com.renratra.intersection.ui.chat.adapter.ChatAdapter;
import com.renratra.intersection.ui.main.WelcomeGuideActivity;
import com.renratra.intersection.utils.DisplayUtil;
import com.renratra.stub.backend.BackendServer;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.valnezo.core.service.ConfigStore;
import com.valnezo.core.sticker.StickerStats;
import com.valnezo.sdk.SdkHandler;
import com.valnezo.sdk.image.loader.ImageLoader;
import com.valnezo.sdk.image.loader.state.LoadState;
import com.valnezo.sdk.popup.AssociationPopup;
import com.valnezo.sdk.widget.AsyncImageView;
import com.valnezo.sdk.widget.DTImageView;
import com.valnezo.store.widget.DTStoreKeyboard;
import com.valnezo.store.widget.DTStoreMessageView;
import com.valnezo.stub.StickerStoreServer;
import com.valnezo.util.PreferenceStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The sticker SDK (com.valnezo) as the app uses it: the store's start from App, and in the chat the
 * sticker keyboard, the search suggestions above the input bar and the sticker messages. The store is
 * TestBackend.store(), started by TestApp before App.onCreate.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    /**
     * Used only in logIn to register and log in each test's account.
     */
    private BackendServer server;
    /**
     * Records requests and events, and can be stopped and restarted on a given port.
     */
    private StickerStoreServer store;
    /**
     * Holds only the user_id, set in logIn; other tests build IM conversation ids from it.
     */
    private UserEntity user;
    /**
     * Static, so the count carries across the tests of the class and no two tests register the
     * same phone.
     */
    private static int sPhones;

    @Before
    public void logIn() throws Exception {
        server = TestBackend.get();
        store = TestBackend.store();
        Ui.grantPermissions();
        // For example, counts 0 and 1 give "1370010" + 1000 = 13700101000 and then 13700101001,
        // both 11 digits.
        String phone = "1370010" + (1000 + sPhones++);
        server.call("api/sendCode", "phone", phone);
        server.call("api/user/register", "phone", phone, "password", "abc123", "code", server.lastCode(phone),
                "longitude", "", "type", "1");
        com.alibaba.fastjson.JSONObject data = server.call("api/user/login", "phone", phone, "password", "abc123", "type", "1")
                .getJSONObject("data");
        user = new UserEntity();
        // Only user_id is set; the rest of the user is not read back from the server.
        user.setUser_id(Integer.parseInt(data.getString("user_id")));
        App.getInstance().updateUser(user);
    }

    @After
    public void tearDown() {
        Ui.tearDown();
    }

    /** Runs the SDK's thread, its image thread and the main looper until the condition holds. */
    private static void settle(Callable<Boolean> condition) throws Exception {
        // Each poll idles the SDK handler, then the image loader, then main, in that order, so
        // work passed from one thread to the next moves forward within the same poll.
        Ui.waitUntil(() -> {
            shadowOf(SdkHandler.INSTANCE.handler.getLooper()).idle();
            shadowOf(ImageLoader.INSTANCE.handler.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            return condition.call();
        });
    }

    /**
     * Counts exact matches of path among the store's recorded requests, so a longer path that
     * starts with "/config" is not counted.
     */
    private int count(String path) {
        int n = 0;
        for (String r : store.requests()) {
            if (r.equals(path)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void storeInitGetsATokenLoadsTheConfigAndKeepsItFresh() throws Exception {
        PreferenceStore prefs = PreferenceStore.getInstance();
        // The config text appears in PreferenceStore once the store start-up has finished loading
        // it.
        settle(() -> prefs.getString(PreferenceStore.PrefKey.CONFIG_TEXT, null) != null);
        JSONObject config = new JSONObject(prefs.getString(PreferenceStore.PrefKey.CONFIG_TEXT, null));
        // hint_delay is 2000; the suggestion test waits exactly that long for its hint.
        assertEquals(2000L, config.getLong("hint_delay"));
        assertEquals(1, config.getJSONObject("hints").getJSONObject("inputBoxFocus").getJSONArray("items").length());
        // The token is read from a separate PreferenceStore named accessToken, under the key that
        // tokenKey returns.
        assertNotNull(new PreferenceStore("accessToken", RuntimeEnvironment.getApplication())
                .getString(tokenKey(), null));

        int configs = count("/config");
        // Advancing the SDK looper's clock by ten minutes runs whatever refresh has been scheduled
        // in that time.
        shadowOf(SdkHandler.INSTANCE.handler.getLooper()).idleFor(Duration.ofMinutes(10));
        // A /config request recorded after the clock advance shows the config was fetched again.
        settle(() -> count("/config") > configs);
    }

    /** A store that can't be reached is only logged, and asked again 10 s later. */
    @Test
    public void storeDownIsAskedAgainLater() throws Exception {
        PreferenceStore prefs = PreferenceStore.getInstance();
        settle(() -> prefs.getString(PreferenceStore.PrefKey.CONFIG_TEXT, null) != null);
        String url = System.getProperty("valnezo.store.url");
        int port = Integer.parseInt(url.replaceAll("^http://[^:]+:(\\d+)/.*$", "$1"));
        int configs = count("/config");
        // The finally restarts the store even if idling throws, so later tests find it up again.
        store.stop();
        try {
            shadowOf(SdkHandler.INSTANCE.handler.getLooper()).idleFor(Duration.ofMinutes(10));
        } finally {
            store.start(port);
        }
        // While the store was down, no /config request was recorded.
        assertEquals(configs, count("/config"));
        // Ten more seconds of SDK time let the retry run, and it now reaches the restarted store.
        shadowOf(SdkHandler.INSTANCE.handler.getLooper()).idleFor(Duration.ofSeconds(10));
        settle(() -> count("/config") > configs);
    }

    /**
     * Logs the IM SDK in as identifier and waits for onSuccess. onError is empty, so a failed
     * login only shows up through the wait.
     */
    private static void imLogin(String identifier) throws Exception {
        // A one-element array lets the anonymous callback set a flag that the lambda then reads.
        boolean[] in = new boolean[1];
        com.tencent.imsdk.TIMManager.getInstance().login(identifier, "sig", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                in[0] = true;
            }
        });
        Ui.waitUntil(() -> in[0]);
    }

    /** The peer, on its own device, sends custom messages (the app's JSON bodies) to the user. */
    private void peerSends(String peer, String... bodies) throws Exception {
        imLogin(peer);
        // A C2C conversation aimed at the user's id as a string, as seen from the peer's login.
        TIMConversation to = com.tencent.imsdk.TIMManager.getInstance().getConversation(TIMConversationType.C2C, "" + user.getUser_id());
        int[] sent = new int[1];
        // All bodies are sent without waiting in between; success callbacks are counted, and the
        // wait ends when every one has arrived.
        for (String body : bodies) {
            TIMMessage msg = new TIMMessage();
            TIMCustomElem elem = new TIMCustomElem();
            // Bodies go out as UTF-8 bytes in a custom element, which is how the tests below
            // decode sent messages.
            elem.setData(body.getBytes("UTF-8"));
            msg.addElement(elem);
            to.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(TIMMessage m) {
                    sent[0]++;
                }
            });
        }
        Ui.waitUntil(() -> sent[0] == bodies.length);
    }

    /** The row of the chat list that holds the view with this id. */
    private static <T extends View> T inList(ChatActivity chat, int id) {
        // Only rows currently attached to the RecyclerView are scanned. The first visible view
        // with the id is returned, or null if there is none. Rows not laid out are missed, which
        // is why tests scroll before searching.
        RecyclerView list = chat.findViewById(R.id.rv);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && v.getVisibility() == View.VISIBLE) {
                return (T) v;
            }
        }
        return null;
    }

    /** A chat with a QJ account (its peer id holds "Q"), which the app lets anyone write to. */
    private ChatActivity openChat(String peer) throws Exception {
        // Logs the IM SDK in as the user, so that the conversation and its messages belong to the
        // user's side.
        imLogin("" + user.getUser_id());
        ConversationEntity entity = new ConversationEntity();
        entity.setConversation(com.tencent.imsdk.TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer));
        // A guide activity built through setup() acts only as the host that ChatActivity.launch
        // starts from.
        Activity host = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        ChatActivity.launch(host, entity);
        return Ui.follow(host, ChatActivity.class);
    }

    private static GridView grid(DTStoreKeyboard keyboard) {
        // The keyboard's child 1 holds the grid as its child 0, and the status text as its child
        // 1.
        return (GridView) ((ViewGroup) keyboard.getChildAt(1)).getChildAt(0);
    }

    private static View tab(DTStoreKeyboard keyboard, int i) {
        // The keyboard's child 0 holds the tabs in order; tab 1 is the store's sticker tab.
        return ((ViewGroup) keyboard.getChildAt(0)).getChildAt(i);
    }

    private static void pick(GridView grid, int position) {
        // Builds the cell through the adapter and reports a click at that position, using the
        // position as the id too. Idling main then lets the click's result land.
        View cell = grid.getAdapter().getView(position, null, grid);
        assertTrue(grid.performItemClick(cell, position, position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stickerKeyboardPutsEmojiInTheTextAndSendsAStickerToTheChat() throws Exception {
        ChatActivity chat = openChat("Q1370011001");
        DTStoreKeyboard keyboard = chat.findViewById(R.id.dt_keyboard);
        assertFalse(keyboard.isKeyboardVisible());
        Ui.click(chat, R.id.iv_dt);
        assertTrue(keyboard.isKeyboardVisible());

        GridView grid = grid(keyboard);
        // The first tab holds 80 emoji.
        assertEquals(80, grid.getAdapter().getCount());
        TextView smile = (TextView) grid.getAdapter().getView(0, null, grid);
        assertNotNull("drawn by the app's provider", smile.getCompoundDrawables()[0]);
        pick(grid, 0);
        pick(grid, 1);
        EditText text = chat.findViewById(R.id.et_content);
        // Picking cells 0 and 1 inserts U+1F600 and then U+1F601. Each one is also drawn with an
        // ImageSpan, which gives two spans.
        assertEquals(new String(Character.toChars(0x1F600)) + new String(Character.toChars(0x1F601)),
                text.getText().toString());
        assertEquals(2, text.getText().getSpans(0, text.length(), ImageSpan.class).length);

        tab(keyboard, 1).performClick();
        // The sticker tab loads from the store, so the test waits until its grid holds more than
        // one item.
        settle(() -> grid.getAdapter().getCount() > 1);
        // The item at position 1 is a StickerStats; its id must come back as the message's
        // stickerCode.
        StickerStats second = (StickerStats) grid.getAdapter().getItem(1);
        RecyclerView list = chat.findViewById(R.id.rv);
        int shown = list.getAdapter().getItemCount();
        pick(grid, 1);
        // The message list grows by exactly one.
        settle(() -> list.getAdapter().getItemCount() == shown + 1);
        // The new message is at index 0 of the adapter's list.
        TIMMessage sent = ((ChatAdapter) list.getAdapter()).getList().get(0).getTimMessage();
        JSONObject body = new JSONObject(new String(((TIMCustomElem) sent.getElement(0)).getData(), "UTF-8"));
        // Keyboard stickers are sent with is_emoticon "1" and a stickerCode; suggested stickers
        // use "0" and a data_id.
        assertEquals("1", body.getString("is_emoticon"));
        assertEquals(second.getId(), body.getString("stickerCode"));
        // The store must also record a sendSticker event with the same id.
        settle(() -> sentStickers().contains(second.getId()));

        // Back closes the open sticker keyboard first.
        chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(keyboard.isKeyboardVisible());
    }

    /** The popup's carousel (child 0) or its empty text (child 1). */
    private static View popupChild(int i) {
        // The application's most recent popup window, or null when none has been shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : ((ViewGroup) popup.getContentView()).getChildAt(i);
    }

    private static boolean popupShowing() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing();
    }

    /**
     * True only when the carousel has exactly n children and every one is an AsyncImageView in
     * READY state. A null carousel or any other child count gives false.
     */
    private static boolean loaded(ViewGroup carousel, int n) {
        if (carousel == null || carousel.getChildCount() != n) {
            return false;
        }
        for (int i = 0; i < n; i++) {
            if (((AsyncImageView) carousel.getChildAt(i)).getState() != LoadState.READY) {
                return false;
            }
        }
        return true;
    }

    /**
     * A down and an up at the same point, 50 ms apart. Then 400 ms of main-looper time let any
     * delayed handling of the tap run.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void typingAKeywordSuggestsStickersAndTappingOneSendsIt() throws Exception {
        ChatActivity chat = openChat("Q1370011002");
        // Suggestions depend on the loaded config, so the test waits for it before typing.
        settle(() -> ConfigStore.getConfig() != null);
        Ui.type(chat, R.id.et_content_cp, "cat");
        // "cat" must give two loaded results while the empty text (child 1) stays hidden.
        settle(() -> popupShowing() && loaded((ViewGroup) popupChild(0), 2));
        assertEquals(View.GONE, popupChild(1).getVisibility());

        // s001 is promoted: its hint comes after the config's wait.
        View content = chat.findViewById(android.R.id.content);
        assertNull(content.findViewWithTag("valnezo_hint"));
        // 2000 ms matches the hint_delay asserted in the first test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNotNull(content.findViewWithTag("valnezo_hint"));

        RecyclerView list = chat.findViewById(R.id.rv);
        int shown = list.getAdapter().getItemCount();
        ViewGroup carousel = (ViewGroup) popupChild(0);
        View second = carousel.getChildAt(1);
        // Coordinates are in the carousel's own space. x is the middle between the second child's
        // left and right edges, and y is half its height.
        tap(carousel, (second.getLeft() + second.getRight()) / 2f, second.getHeight() / 2f);
        settle(() -> list.getAdapter().getItemCount() == shown + 1);
        TIMMessage sent = ((ChatAdapter) list.getAdapter()).getList().get(0).getTimMessage();
        JSONObject body = new JSONObject(new String(((TIMCustomElem) sent.getElement(0)).getData(), "UTF-8"));
        // Suggested stickers are sent with is_emoticon "0".
        assertEquals("0", body.getString("is_emoticon"));
        // "cat" matches s001 and g001 (the more often sent first); g001 is the animated one.
        String id = body.getString("data_id");
        assertTrue(id, id.equals("s001") || id.equals("g001"));
        assertEquals(id.equals("g001") ? "1" : "0", body.getString("is_gif"));
        // Sending a suggestion closes the popup.
        assertFalse(popupShowing());
    }

    @Test
    public void aKeywordWithoutStickersShowsTheEmptyState() throws Exception {
        ChatActivity chat = openChat("Q1370011003");
        settle(() -> ConfigStore.getConfig() != null);
        Ui.type(chat, R.id.et_content_cp, "dog");
        // "dog" gives one loaded result first, so the popup is already open before the keyword
        // changes.
        settle(() -> popupShowing() && loaded((ViewGroup) popupChild(0), 1));
        Ui.type(chat, R.id.et_content_cp, "zebra");
        // "zebra" has no stickers; the empty text becomes visible and the carousel hides, while
        // the popup stays open.
        settle(() -> popupChild(1).getVisibility() == View.VISIBLE);
        assertEquals(AssociationPopup.EMPTY_TEXT, ((TextView) popupChild(1)).getText().toString());
        assertEquals(View.GONE, popupChild(0).getVisibility());
        assertTrue(popupShowing());
    }

    @Test
    public void stickerMessagesShowTheStoresInfoAndImages() throws Exception {
        // A picture URL on the store, asking for 240 by 240.
        String image = System.getProperty("valnezo.store.url") + "/image/g002.png?w=240&h=240";
        // One body names a sticker by its stickerCode; the other is a picture given by URL,
        // data_id and size.
        peerSends("Q1370011004", "{\"is_emoticon\":\"1\",\"stickerCode\":\"s001\"}",
                "{\"is_emoticon\":\"0\",\"sticker_url\":\"" + image + "\",\"data_id\":\"g002\",\"is_gif\":\"1\",\"w\":\"240\",\"h\":\"240\"}");
        ChatActivity chat = openChat("Q1370011004");
        // The newest, the picture, first; then the sticker above it.
        settle(() -> inList(chat, R.id.dt_iv_other) != null);
        DTImageView picture = inList(chat, R.id.dt_iv_other);
        settle(() -> picture.getState() == LoadState.READY);
        // Pictures are shown 140 dp wide, converted to pixels for this device.
        assertEquals(DisplayUtil.dp2px(chat, 140), picture.getLayoutParams().width);
        assertNotNull(picture.getDrawable());

        ((RecyclerView) chat.findViewById(R.id.rv)).scrollToPosition(1);
        settle(() -> inList(chat, R.id.dt_msg_other) != null);
        ViewGroup sticker = inList(chat, R.id.dt_msg_other);
        // Child 3 of the message view turning visible means the store's answer has reached it;
        // children 1, 2, 4 and 5 carry the rest of the store's info.
        settle(() -> sticker.getChildAt(3).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, sticker.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, sticker.getChildAt(2).getVisibility());
        TextView label = (TextView) ((ViewGroup) sticker.getChildAt(4)).getChildAt(0);
        assertEquals("推广", label.getText().toString());
        ViewGroup names = (ViewGroup) sticker.getChildAt(5);
        assertEquals(View.VISIBLE, names.getVisibility());
        assertEquals("喵星人", ((TextView) names.getChildAt(0)).getText().toString());
        assertEquals("每天都开心", ((TextView) names.getChildAt(1)).getText().toString());
    }

    /** A sticker the store doesn't know keeps no overlay; a picture that can't be had stays empty. */
    @Test
    public void unknownStickersAndMissingPicturesShowNoStoreInfo() throws Exception {
        // Replacing /api/v1 with /missing.png gives a URL on the same server for a picture the
        // test expects to fail to load.
        String broken = System.getProperty("valnezo.store.url").replace("/api/v1", "/missing.png");
        peerSends("Q1370011005", "{\"is_emoticon\":\"1\",\"stickerCode\":\"s999\"}",
                "{\"is_emoticon\":\"0\",\"sticker_url\":\"" + broken + "\",\"data_id\":\"x1\",\"is_gif\":\"0\",\"w\":\"240\",\"h\":\"240\"}");
        ChatActivity chat = openChat("Q1370011005");

        settle(() -> inList(chat, R.id.dt_iv_other) != null);
        DTImageView picture = inList(chat, R.id.dt_iv_other);
        // A FAILED load leaves the picture without a drawable.
        settle(() -> picture.getState() == LoadState.FAILED);
        assertNull(picture.getDrawable());

        ((RecyclerView) chat.findViewById(R.id.rv)).scrollToPosition(1);
        settle(() -> inList(chat, R.id.dt_msg_other) != null);
        ViewGroup sticker = inList(chat, R.id.dt_msg_other);
        // One round runs the SDK's thread dry: the store has answered, and the answer reached the view.
        settle(() -> true);
        assertTrue(sticker.getChildAt(3).getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, sticker.getChildAt(1).getVisibility());
        assertEquals(View.GONE, ((ViewGroup) sticker.getChildAt(4)).getChildAt(0).getVisibility());
        assertTrue(sticker.getChildAt(5).getVisibility() != View.VISIBLE);
    }

    /** A view shown again for a text before the store answered for its sticker keeps only the text; a tap finds the chat through a wrapped context. */
    @Test
    public void aStickerViewShowingATextKeepsNoStoreInfoOfTheStickerBefore() throws Exception {
        ChatActivity chat = openChat("Q1370011007");
        // showText is called straight after showSticker, before settle lets any store answer for
        // s001 reach the view.
        DTStoreMessageView view = new DTStoreMessageView(new ContextWrapper(chat));
        view.showSticker("s001");
        view.showText("你好");
        // settle(() -> true) runs a single round of the loopers, so any pending answer for s001
        // reaches the view before the checks.
        settle(() -> true);
        assertEquals(View.GONE, view.getChildAt(1).getVisibility());
        assertEquals(View.GONE, view.getChildAt(5).getVisibility());
        // The click must be handled although the view's context is a ContextWrapper around the
        // chat.
        assertTrue(view.performClick());
    }

    @Test
    public void stickerTabOfAnUnreachableStoreOffersToTryAgain() throws Exception {
        ChatActivity chat = openChat("Q1370011006");
        DTStoreKeyboard keyboard = chat.findViewById(R.id.dt_keyboard);
        Ui.click(chat, R.id.iv_dt);
        String url = System.getProperty("valnezo.store.url");
        int port = Integer.parseInt(url.replaceAll("^http://[^:]+:(\\d+)/.*$", "$1"));
        // The status text is child 1 of the keyboard's content area, next to the grid.
        TextView status = (TextView) ((ViewGroup) keyboard.getChildAt(1)).getChildAt(1);
        store.stop();
        try {
            tab(keyboard, 1).performClick();
            // With the store down, opening the sticker tab ends with the status text and an empty
            // grid.
            settle(() -> "加载失败，点击重试".equals(status.getText().toString()));
            assertEquals(0, grid(keyboard).getAdapter().getCount());
        } finally {
            // The store is restarted on the same port so that the retry below can reach it.
            store.start(port);
        }
        // Clicking the status retries the load; with the store back, the grid fills and the status
        // hides.
        assertTrue(status.performClick());
        settle(() -> grid(keyboard).getAdapter().getCount() > 1);
        assertEquals(View.GONE, status.getVisibility());
    }

    /**
     * Ids of the store's recorded sendSticker events, in the order the store recorded them.
     */
    private List<String> sentStickers() throws Exception {
        List<String> ids = new ArrayList<>();
        for (JSONObject e : store.events()) {
            if (e.getString("name").equals("sendSticker")) {
                ids.add(e.getJSONObject("data").getString("id"));
            }
        }
        return ids;
    }

    private static PreferenceStore.Key tokenKey() {
        // A key named token, used by the first test to read the access token store.
        return new PreferenceStore.Key() {
            @Override
            public String key() {
                return "token";
            }
        };
    }
}
