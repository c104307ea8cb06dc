/*
 * Robolectric tests of the discovery screens against the backend from TestBackend.get(): swipe
 * cards with like and pass, the nearby list, the filter screen, place search with keyword history,
 * the tag cloud, a square post's video, the three-step AI match, and its payment answers. Before
 * each test, logIn gives the test a place of its own by advancing a static counter. It points
 * LocationClient's system properties and the app's held location there and creates the logged-in
 * user at that place; tearDown clears the properties and puts back the saved location. The static
 * counters persist across tests in the same JVM, so each test's phone numbers and place differ
 * from every earlier test's, and the helpers create other users only at the current place.
 */
package com.renratra.intersection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.manager.MyLocationManager;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.account.PersonDataActivity;
import com.renratra.intersection.ui.found.ChooseActivity;
import com.renratra.intersection.ui.found.FragmentCard;
import com.renratra.intersection.ui.found.FragmentLocation;
import com.renratra.intersection.ui.found.SearchActivity;
import com.renratra.intersection.ui.VideoActivity;
import com.renratra.intersection.ui.dynamic.SquareActivity;
import com.renratra.intersection.ui.main.FragmentFind;
import com.renratra.intersection.ui.chat.PayActivity;
import com.renratra.intersection.ui.packetallocation.AIAccurateActivity;
import com.renratra.intersection.ui.packetallocation.PacketAllocationActivity;
import com.renratra.intersection.views.picker.widget.WheelView;
import com.renratra.intersection.ui.main.MainActivity;
import com.renratra.stub.backend.BackendServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FoundTest {
    /**
     * Numbers the users made by user(); each is formatted to at least four digits, so the first
     * phone is 13700070001.
     */
    private static int sPhone = 0;
    /**
     * Numbers the per-test places; each test advances it once in logIn.
     */
    private static int sPlace = 0;
    private BackendServer server;
    private UserEntity me;
    /** "longitude,latitude" of this test's own place, far from the others', so only its users are near. */
    private String here;
    /** Where the app held the device before this test moved it. */
    private double mLatBefore, mLngBefore;

    @Before
    public void logIn() {
        server = TestBackend.get();
        Ui.grantPermissions();
        // Each place lies 2 degrees further along both axes. For example, with sPlace 1 the
        // latitude is 22 and the longitude 82, and here becomes "82.0,22.0" from the concatenated
        // doubles, the same format the cards request's longitude parameter is compared against.
        double lat = 20 + 2 * (++sPlace);
        double lng = 80 + 2 * sPlace;
        here = lng + "," + lat;
        // the device is there: the location stand-in reports it, and the app holds it as its last fix
        mLatBefore = MyLocationManager.getInstance().getLocation().getLatitude();
        mLngBefore = MyLocationManager.getInstance().getLocation().getLongitude();
        System.setProperty(LocationClient.PROP_LAT, "" + lat);
        System.setProperty(LocationClient.PROP_LNG, "" + lng);
        MyLocationManager.getInstance().getLocation().setLatitude(lat);
        MyLocationManager.getInstance().getLocation().setLongitude(lng);
        // The logged-in user is created after the location is set, so its registration carries
        // this test's place; updateUser makes it the app's current user.
        me = user("找人的我", "男", "1995-01-01");
        App.getInstance().updateUser(me);
    }

    @After
    public void tearDown() {
        Ui.tearDown();
        System.clearProperty(LocationClient.PROP_LAT);
        System.clearProperty(LocationClient.PROP_LNG);
        MyLocationManager.getInstance().getLocation().setLatitude(mLatBefore);
        MyLocationManager.getInstance().getLocation().setLongitude(mLngBefore);
    }

    /** A user made on the server as another device would, with a profile, at this test's place. */
    private UserEntity user(String nickname, String sex, String birthday) {
        // The user is registered with the code the server last issued for the phone, then logged
        // in to get its user_id and given a profile. A second login returns the profile after the
        // update, which the first login's data predates.
        String phone = "1370007" + String.format("%04d", ++sPhone);
        server.call("api/sendCode", "phone", phone);
        server.call("api/user/register", "phone", phone, "password", "pw123456", "code", server.lastCode(phone),
                "longitude", here, "type", "1");
        JSONObject data = server.call("api/user/login", "phone", phone, "password", "pw123456", "type", "1")
                .getJSONObject("data");
        server.call("api/user/message/update", "user_id", data.getString("user_id"), "nickname", nickname,
                "sex", sex, "birthday", birthday, "avatar", server.baseUrl() + "avatar.png");
        return server.call("api/user/login", "phone", phone, "password", "pw123456", "type", "1")
                .getJSONObject("data").toJavaObject(UserEntity.class);
    }

    /**
     * Searches only the child fragments of FragmentFind, where the nearby list and cards live; it
     * fails with an AssertionError naming the type if none matches.
     */
    private static <T extends Fragment> T child(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentFind) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(c)) {
                        return type.cast(c);
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Forces a measure and a layout at 1080x1920 so the RecyclerView has child views and view
     * holders that getChildAt and findViewHolderForAdapterPosition can return.
     */
    private static RecyclerView list(Fragment fragment, int id) {
        RecyclerView list = fragment.getView().findViewById(id);
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Reads only the adapter's item count, which needs no layout.
     */
    private static int count(Fragment fragment, int id) {
        return ((RecyclerView) fragment.getView().findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * The parameters of every request the server received on the like endpoint, oldest first.
     */
    private List<Map<String, String>> likes() {
        return server.received("api/like/like");
    }

    /** Whether the last cards request was for the "longitude,latitude" and its answer is shown. */
    private boolean cardsShownFor(FragmentCard cards, String longitude) {
        List<Map<String, String>> asked = server.received("api/MatchingUser/list");
        // Both parts are needed: the last request must be for this place, and the loading overlay
        // must be gone, so that an answer to an earlier request does not count.
        return !asked.isEmpty() && longitude.equals(asked.get(asked.size() - 1).get("longitude"))
                && cards.getView().findViewById(R.id.fl_loading).getVisibility() == View.GONE;
    }

    /** Plays the like or dislike button's swipe of the top card to its end. */
    private static void swipe(Fragment cards, int button) {
        assertTrue(cards.getView().findViewById(button).performClick());
        // Runs the main looper 400 ms ahead so the swipe animation started by the button finishes
        // and its result is handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void cardsSwipeRightLikesLeftPassesTapOpensAndMoreAreLoaded() throws Exception {
        // 31 users at this place: the first load shows 30 cards, and the one left over comes in
        // the next load.
        for (int i = 0; i < 31; i++) {
            user("卡片" + i, i % 2 == 0 ? "女" : "男", "1998-05-0" + (1 + i % 9));
        }
        // no fix yet (the app holds 0,0): the cards are asked for there, and again with the first fix
        MyLocationManager.getInstance().getLocation().setLatitude(0);
        MyLocationManager.getInstance().getLocation().setLongitude(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.click(main, R.id.title_text2);
        FragmentCard cards = child(main, FragmentCard.class);
        Ui.waitUntil(() -> cardsShownFor(cards, "0.0,0.0"));
        // Stopping and starting location updates produces a fix at this test's place, and the
        // cards must be asked for again there.
        MyLocationManager.getInstance().stop();
        MyLocationManager.getInstance().start(main);
        Ui.waitUntil(() -> cardsShownFor(cards, here));
        assertEquals(30, count(cards, R.id.rv));

        // a tap on the top card opens its profile
        RecyclerView rv = list(cards, R.id.rv);
        // The last child is the card drawn on top; tapping its image opens PersonDataActivity.
        assertTrue(rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.iv).performClick());
        assertEquals(PersonDataActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        int before = likes().size();
        swipe(cards, R.id.like_iv);
        Ui.waitUntil(() -> likes().size() == before + 1);
        // A like is sent with type "1" and a pass with type "0". Two swipes take 30 cards down to
        // 28.
        assertEquals("1", likes().get(before).get("type"));
        swipe(cards, R.id.dislike_iv);
        Ui.waitUntil(() -> likes().size() == before + 2);
        assertEquals("0", likes().get(before + 1).get("type"));
        assertEquals(28, count(cards, R.id.rv));

        // when the cards run out the next ones are loaded; then none are left
        for (int i = 0; i < 28; i++) {
            // The list is laid out again before each swipe so the current top card has a view.
            list(cards, R.id.rv);
            swipe(cards, R.id.dislike_iv);
        }
        // (the last pass may still be on its way when the next cards are asked for, and come back once more)
        Ui.waitUntil(() -> count(cards, R.id.rv) > 0);
        // At most 2 cards arrive: the leftover user, and possibly the last passed card if its pass
        // had not reached the server when the next cards were asked for.
        assertTrue(count(cards, R.id.rv) <= 2);
        while (count(cards, R.id.rv) > 0) {
            list(cards, R.id.rv);
            swipe(cards, R.id.dislike_iv);
        }
        // With no cards left the empty view shows, and the like button only answers with a toast.
        assertEquals(View.VISIBLE, cards.getView().findViewById(R.id.empty).getVisibility());
        Ui.click(main, R.id.like_iv);
        assertEquals("没有数据啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nearbyListShowsThePeopleHereAndSwitchesWithTheCards() throws Exception {
        user("附近甲", "女", "1996-03-03");
        user("附近乙", "女", "1997-04-04");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentLocation nearby = child(main, FragmentLocation.class);
        // Both users created at this place are expected in the nearby list.
        Ui.waitUntil(() -> count(nearby, R.id.rv) == 2);
        ViewPager pages = main.findViewById(R.id.main_content_vp);
        assertEquals(0, pages.getCurrentItem());
        RecyclerView rv = list(nearby, R.id.rv);
        // Tapping the first row opens PersonDataActivity.
        assertTrue(rv.findViewHolderForAdapterPosition(0).itemView.performClick());
        assertEquals(PersonDataActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // title_text2 and title_text1 switch the pager between pages 1 and 0, and the tapped title
        // is marked selected.
        Ui.click(main, R.id.title_text2);
        assertEquals(1, pages.getCurrentItem());
        assertTrue(main.findViewById(R.id.title_text2).isSelected());
        Ui.click(main, R.id.title_text1);
        assertEquals(0, pages.getCurrentItem());
        assertTrue(main.findViewById(R.id.title_text1).isSelected());

        // pull to refresh asks again: a newcomer shows
        user("附近丙", "男", "1990-01-01");
        com.scwang.smart.refresh.layout.SmartRefreshLayout srl = nearby.getView().findViewById(R.id.srl);
        // Reflection reads SmartRefreshLayout's private mRefreshListener and calls onRefresh
        // directly instead of playing a pull gesture; this depends on the library keeping that
        // field name.
        java.lang.reflect.Field listener = com.scwang.smart.refresh.layout.SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        listener.setAccessible(true);
        ((com.scwang.smart.refresh.layout.listener.OnRefreshListener) listener.get(srl)).onRefresh(srl);
        Ui.waitUntil(() -> count(nearby, R.id.rv) == 3);
    }

    /**
     * Plays a horizontal drag as DOWN at fromX, a single MOVE, and UP at toX, all at y 10 with
     * zero event times.
     */
    private static void drag(View bar, float fromX, float toX) {
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, fromX, 10, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, toX, 10, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, toX, 10, 0));
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly;
     * returns null when none matches.
     */
    private static View withText(View root, String text) {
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

    @Test
    public void filtersReloadBothListsWithSexAgeDistanceAndSort() throws Exception {
        // Three users at this place: two born in 2000 and one born in 1980. The female and 20 to
        // 30 filters keep only the woman born in 2000, and choosing both sexes later keeps the two
        // born in 2000.
        user("二十六岁的她", "女", "2000-06-01");
        user("四十六岁的她", "女", "1980-06-01");
        user("二十六岁的他", "男", "2000-06-01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentLocation nearby = child(main, FragmentLocation.class);
        FragmentCard cards = child(main, FragmentCard.class);
        Ui.waitUntil(() -> count(nearby, R.id.rv) == 3 && count(cards, R.id.rv) == 3);

        Ui.click(main, R.id.right_icon);
        // The filter icon starts ChooseActivity for a result; the test builds that activity from
        // the request intent and answers the result itself.
        android.content.Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class, request).setup().get();
        // nothing chosen yet: a man is shown women
        assertEquals(choose.getResources().getColor(R.color.black),
                ((TextView) choose.findViewById(R.id.gender_female)).getCurrentTextColor());
        View ages = choose.findViewById(R.id.seek_age);
        // The age bar is laid out at 460 px. Per the comment below, 16 to 60 years map onto 440 px
        // at 10 px a year, which leaves 10 px at each end.
        ages.measure(View.MeasureSpec.makeMeasureSpec(460, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        ages.layout(0, 0, 460, 20);
        // 16 to 60 over 440 px: 10 px a year; the thumbs sit at 16 and 50
        drag(ages, 10, 50);
        // The upper thumb sits at 10 + (50 − 16) × 10 = 350 px. Dragging it to 150 gives 16 + (150
        // − 10) / 10 = 30, and the first drag, from 10 to 50, moves the lower thumb to 16 + 40 /
        // 10 = 20.
        drag(ages, 350, 150);
        assertEquals("20", ((TextView) choose.findViewById(R.id.min_age_tv)).getText().toString());
        assertEquals("30", ((TextView) choose.findViewById(R.id.max_age_tv)).getText().toString());
        ((android.widget.SeekBar) choose.findViewById(R.id.seekbar2)).setProgress(4);
        assertEquals("5km", ((TextView) choose.findViewById(R.id.max_distance_tv)).getText().toString());
        // The second sort option is sent as sort "2".
        Ui.click(choose, R.id.paixu_choose2);
        assertTrue(withText(choose.findViewById(R.id.titlebar), "发现").performClick());
        assertTrue(choose.isFinishing());
        // The chooser's result is delivered to MainActivity by hand; both the nearby list and the
        // cards must reload with the filters.
        shadowOf(main).receiveResult(request, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        Ui.waitUntil(() -> count(nearby, R.id.rv) == 1 && count(cards, R.id.rv) == 1);
        Map<String, String> asked = server.received("api/MatchingUser/list").get(server.received("api/MatchingUser/list").size() - 1);
        assertEquals("女", asked.get("sex"));
        assertEquals("20", asked.get("age_min"));
        assertEquals("30", asked.get("age_max"));
        assertEquals("5", asked.get("distance"));
        assertEquals("2", asked.get("sort"));

        // "全部" asks for both sexes
        Ui.click(main, R.id.right_icon);
        request = shadowOf(main).getNextStartedActivityForResult().intent;
        choose = Robolectric.buildActivity(ChooseActivity.class, request).setup().get();
        Ui.click(choose, R.id.gender_all);
        assertTrue(withText(choose.findViewById(R.id.titlebar), "发现").performClick());
        shadowOf(main).receiveResult(request, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        Ui.waitUntil(() -> count(nearby, R.id.rv) == 2 && count(cards, R.id.rv) == 2);
        asked = server.received("api/MatchingUser/list").get(server.received("api/MatchingUser/list").size() - 1);
        // Choosing 全部 sends an empty sex parameter.
        assertEquals("", asked.get("sex"));
    }

    /**
     * Like list(), but 4000 px tall, so that more rows of a 20-item result list get view holders.
     */
    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Sets the keyword, fires the IME search action as the keyboard would, then runs the posted
     * main-looper work so the results are bound.
     */
    private static void search(SearchActivity activity, String keyword) {
        TextView field = activity.findViewById(R.id.search_et);
        field.setText(keyword);
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void placeSearchRemembersKeywordsAndLooksForPeopleNearThePlaceChosen() throws Exception {
        user("这里的人", "女", "1996-03-03");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentLocation nearby = child(main, FragmentLocation.class);
        Ui.waitUntil(() -> count(nearby, R.id.rv) == 1);

        assertTrue(nearby.getView().findViewById(R.id.tv_search).performClick());
        android.content.Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        SearchActivity searching = Robolectric.buildActivity(SearchActivity.class, request).setup().get();
        // an empty keyword searches nothing
        search(searching, "  ");
        assertEquals(0, laidOut(searching, R.id.search_rv).getAdapter().getItemCount());
        search(searching, "咖啡");
        search(searching, "公园");
        // Each keyword search returns 20 places, and the history panel hides while a keyword is
        // present.
        assertEquals(20, laidOut(searching, R.id.search_rv).getAdapter().getItemCount());
        assertEquals(View.GONE, searching.findViewById(R.id.ll_history).getVisibility());
        searching.finish();

        // the next time, the past keywords show while the field is empty, the latest first
        assertTrue(nearby.getView().findViewById(R.id.tv_search).performClick());
        request = shadowOf(main).getNextStartedActivityForResult().intent;
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, request).setup().get();
        RecyclerView history = laidOut(again, R.id.rv_history);
        assertEquals(3, history.getAdapter().getItemCount());
        // When the screen opens again with an empty field, the history lists the latest keyword
        // first, so 公园 is at 0 and 咖啡 at 1.
        assertEquals("公园", ((TextView) history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv)).getText().toString());
        assertEquals("咖啡", ((TextView) history.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv)).getText().toString());
        // Tapping a history entry searches it again; the chosen result at position 2 must begin
        // with that keyword.
        assertTrue(history.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView results = laidOut(again, R.id.search_rv);
        assertEquals(20, results.getAdapter().getItemCount());
        String place = ((TextView) results.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_name)).getText().toString();
        assertTrue(place.startsWith("咖啡"));
        assertTrue(results.findViewHolderForAdapterPosition(2).itemView.performClick());
        assertTrue(again.isFinishing());
        // The request count is taken before the result is delivered, so the request at that index
        // is the one caused by the chosen place.
        int asked = server.received("api/websocket/int").size();
        shadowOf(main).receiveResult(request, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());

        // the people near the chosen place are asked for
        assertEquals(place + "附近 (点此回到当前位置)", ((TextView) nearby.getView().findViewById(R.id.tv_place)).getText().toString());
        Ui.waitUntil(() -> server.received("api/websocket/int").size() > asked);
        Map<String, String> sent = server.received("api/websocket/int").get(asked);
        assertEquals("userList", sent.get("type"));
        // The lnt and lat sent are those of the chosen place, not of this test's place.
        assertFalse(here.equals(sent.get("lnt") + "," + sent.get("lat")));
        // Tapping the place label returns to the current location.
        Ui.click(main, R.id.tv_place);
        assertEquals("当前位置附近", ((TextView) nearby.getView().findViewById(R.id.tv_place)).getText().toString());
    }

    /** The tag (a user) in the cloud whose label shows this nickname. */
    private static View tag(Activity activity, String nickname) {
        android.view.ViewGroup cloud = activity.findViewById(R.id.tag_cloud);
        for (int i = 0; i < cloud.getChildCount(); i++) {
            if (withText(cloud.getChildAt(i), nickname) != null) {
                return cloud.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void tagCloudShowsTheApplicantsSelectsAndUnselectsAndRunsTheMeteor() throws Exception {
        for (String name : new String[]{"标签甲", "标签乙"}) {
            UserEntity applicant = user(name, "女", "1996-03-03");
            // Each applicant is a woman at this place who applies through the distribution
            // endpoint with type "1" and sex "男".
            server.call("api/applyDistribution/apply", "user_id", "" + applicant.getUser_id(), "type", "1", "sex", "男");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.click(main, R.id.entry_tag_cloud);
        PacketAllocationActivity cloud = Ui.follow(main, PacketAllocationActivity.class);
        Ui.waitUntil(() -> tag(cloud, "标签甲") != null && tag(cloud, "标签乙") != null);

        assertTrue(tag(cloud, "标签甲").performClick());
        assertTrue(tag(cloud, "标签乙").performClick());
        assertTrue(tag(cloud, "标签甲").isSelected());
        assertTrue(tag(cloud, "标签乙").isSelected());
        // A second tap on a selected tag deselects only that tag; the other stays selected.
        assertTrue(tag(cloud, "标签甲").performClick());
        assertFalse(tag(cloud, "标签甲").isSelected());
        assertTrue(tag(cloud, "标签乙").isSelected());

        // the meteor falls every 8 s: a particle enters the screen
        android.view.ViewGroup content = cloud.findViewById(android.R.id.content);
        List<View> entered = new java.util.ArrayList<>();
        // Only direct children added to the content view are recorded; the first one must be an
        // ImageView.
        content.setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                entered.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        Ui.waitUntil(() -> !entered.isEmpty());
        assertTrue(entered.get(0) instanceof android.widget.ImageView);
    }

    @Test
    public void videoOfASquarePostPlaysTheFileItNames() throws Exception {
        UserEntity author = user("拍视频的", "女", "1996-03-03");
        byte[] video = new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        // The video bytes are uploaded as a multipart form to libs/upload. The id in data.src[0]
        // of the answer is then used as images_id when the post of type "2" is released at this
        // place.
        okhttp3.MultipartBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("type", "1")
                .addFormDataPart("images[]", "v.mp4", okhttp3.RequestBody.Companion.create(video,
                        okhttp3.MediaType.Companion.parse("video/mp4"), 0, video.length))
                .build();
        String id;
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.baseUrl() + "libs/upload").post(body).build()).execute()) {
            id = com.alibaba.fastjson.JSON.parseObject(response.body().string()).getJSONObject("data")
                    .getJSONArray("src").getJSONObject(0).getString("id");
        }
        server.call("api/circleOfFriend/release", "user_id", "" + author.getUser_id(), "type", "2",
                "content", "一段视频", "images_id", id, "location", here, "anonymous", "0", "address", "");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.click(main, R.id.entry_square);
        SquareActivity square = Ui.follow(main, SquareActivity.class);
        Fragment recommend = null;
        for (Fragment f : square.getSupportFragmentManager().getFragments()) {
            // The loop does not break, so when several fragments have type 1 the last one wins.
            if (f.getArguments() != null && f.getArguments().getInt("type") == 1) {
                recommend = f;
            }
        }
        // Copied into an effectively final local so the wait's lambda can read it.
        Fragment page = recommend;
        Ui.waitUntil(() -> count(page, R.id.content_rv) > 0);
        RecyclerView posts = list(page, R.id.content_rv);
        View first = posts.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(withText(first, "一段视频"));
        assertTrue(first.findViewById(R.id.fl_container).findViewById(R.id.iv_play).performClick());
        android.content.Intent play = shadowOf(square).getNextStartedActivity();
        // The play intent's path must end in .mp4 or contain the upload's id.
        assertTrue(play.getStringExtra("path").endsWith(".mp4") || play.getStringExtra("path").contains(id));
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, play).setup().get();

        android.widget.VideoView view = player.findViewById(R.id.video);
        // The VideoView must be given exactly the path from the intent.
        assertEquals(play.getStringExtra("path"), shadowOf(view).getVideoPath());
        Ui.click(player, R.id.iv_play);
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        assertEquals(View.GONE, player.findViewById(R.id.iv_play).getVisibility());
        // at the end the cover and the play button come back
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, player.findViewById(R.id.iv_play).getVisibility());
    }

    /**
     * Collects WheelViews depth-first in layout order and does not descend into a WheelView.
     */
    private static void wheels(View root, List<WheelView> found) {
        if (root instanceof WheelView) {
            found.add((WheelView) root);
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                wheels(((android.view.ViewGroup) root).getChildAt(i), found);
            }
        }
    }

    /** Opens the row's picker, turns its wheels to these places and confirms. */
    private static void pick(Activity activity, int row, int... places) {
        Ui.click(activity, row);
        View picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<WheelView> found = new java.util.ArrayList<>();
        wheels(picker, found);
        for (int i = 0; i < places.length; i++) {
            found.get(i).setSelectedIndex(places[i]);
        }
        assertTrue(withText(picker, "确定").performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aiMatchTakesThreeCheckedStepsSubmitsAndPayingAnswersUnpaid() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.click(main, R.id.entry_ai_match);
        AIAccurateActivity ai = Ui.follow(main, AIAccurateActivity.class);

        // step 1, about me: every field is needed
        Ui.click(ai, R.id.onNext_bt);
        // Next with nothing picked shows a toast starting with 请选择.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请选择"));
        pick(ai, R.id.ac_age_linear, 10);
        pick(ai, R.id.ac_height_linear, 6);
        pick(ai, R.id.ac_weight_linear, 3);
        pick(ai, R.id.ac_constellation_linear, 2);
        pick(ai, R.id.ac_education_linear, 2);
        pick(ai, R.id.ac_position_linear, 1);
        pick(ai, R.id.ac_city_linear, 1);
        // Wheel index 10 on the age picker shows 26, which is also the i_age sent at the end.
        assertEquals("26", text(ai, R.id.ac_age_tv));
        Ui.click(ai, R.id.onNext_bt);

        // step 2, the questions: all must be answered
        Ui.click(ai, R.id.onNext_bt);
        assertEquals("请完成所有题目", ShadowToast.getTextOfLatestToast());
        android.view.ViewGroup questions = ai.findViewById(R.id.ll_question);
        // Five questions are shown. Those with a visible et_a_1 are answered by typing; the others
        // open a picker that is set to index 1 and confirmed.
        assertEquals(5, questions.getChildCount());
        for (int i = 0; i < 5; i++) {
            View question = questions.getChildAt(i);
            if (question.findViewById(R.id.et_a_1).getVisibility() == View.VISIBLE) {
                ((TextView) question.findViewById(R.id.et_a_1)).setText("5万");
                continue;
            }
            assertTrue(question.performClick());
            View picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
            List<WheelView> found = new java.util.ArrayList<>();
            wheels(picker, found);
            found.get(0).setSelectedIndex(1);
            assertTrue(withText(picker, "确定").performClick());
        }
        Ui.click(ai, R.id.onNext_bt);
        // After the second step the button reads 提交.
        assertEquals("提交", text(ai, R.id.onNext_bt));

        // step 3, the partner wanted: age first
        Ui.click(ai, R.id.onNext_bt);
        assertEquals("请选择年龄", ShadowToast.getTextOfLatestToast());
        // The age picker has two wheels, set to 4 and 6; the height picker's two wheels are both
        // set to 10.
        pick(ai, R.id.ll_age_other, 4, 6);
        pick(ai, R.id.ll_city_other, 2);
        pick(ai, R.id.ll_height_other, 10, 10);
        Ui.click(ai, R.id.ll_position_other);
        View careers = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The career dialog is measured and laid out before the first entry of
        // FpSelectManager.mWorkArr is looked up by its text and confirmed.
        careers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        careers.layout(0, 0, 1080, careers.getMeasuredHeight());
        assertTrue(withText(careers, com.renratra.intersection.manager.FpSelectManager.mWorkArr[0]).performClick());
        assertTrue(withText(careers, "确定").performClick());
        // Counting the apply requests first makes the one at that index the request sent by this
        // submit.
        int applied = server.received("api/applyDistribution/apply").size();
        Ui.click(ai, R.id.onNext_bt);
        Ui.waitUntil(() -> server.received("api/applyDistribution/apply").size() > applied);
        Map<String, String> sent = server.received("api/applyDistribution/apply").get(applied);
        assertEquals("26", sent.get("i_age"));
        // The logged-in user was registered as 男 in logIn, and the request asks for 女.
        assertEquals("女", sent.get("sex"));

        // pay for the match: the pay stand-in answers unpaid and the screen says so
        Ui.waitUntil(() -> withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享给好友免费匹配") != null);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ll_1).performClick());
        PayActivity pay = Ui.follow(ai, PayActivity.class);
        Ui.waitUntil(() -> text(pay, R.id.tv_money).startsWith("¥"));
        Ui.click(pay, R.id.tv_pay);
        // Paying before choosing a method only shows a toast. With Alipay chosen the status turns
        // to 未支付, and the screen stays open.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        Ui.click(pay, R.id.ll_alipay);
        Ui.click(pay, R.id.tv_pay);
        Ui.waitUntil(() -> text(pay, R.id.tv_status).startsWith("未支付"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void weChatPayAnswersShowOnThePayScreen() throws Exception {
        Ui.installWeChat();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opened straight from the AI path with empty arguments; the money label must read ¥
        // before paying.
        PayActivity.launchFromAI(main, "", "");
        PayActivity pay = Ui.follow(main, PayActivity.class);
        Ui.waitUntil(() -> text(pay, R.id.tv_money).startsWith("¥"));
        Ui.click(pay, R.id.ll_wechat);
        // WeChat answers the app's pay entry: cancelled, then, paying again, paid
        Ui.click(pay, R.id.tv_pay);
        Ui.waitUntil(() -> "支付中…".equals(text(pay, R.id.tv_status)));
        // A cancelled answer shows 未支付 followed by its errStr. A second, default PayResp carries
        // errCode 0, which is ERR_OK, so the status reads 支付成功 and the screen finishes.
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        cancelled.errStr = "用户取消";
        Ui.weChatAnswers(cancelled, ".wxapi.WXPayEntryActivity");
        assertEquals("未支付：用户取消", text(pay, R.id.tv_status));
        Ui.click(pay, R.id.tv_pay);
        Ui.waitUntil(() -> "支付中…".equals(text(pay, R.id.tv_status)));
        Ui.weChatAnswers(new PayResp(), ".wxapi.WXPayEntryActivity");
        assertEquals("支付成功", text(pay, R.id.tv_status));
        assertTrue(pay.isFinishing());
    }
}
