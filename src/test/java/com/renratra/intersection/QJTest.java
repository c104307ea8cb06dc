package com.renratra.intersection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.ui.chat.ChatActivity;
import com.renratra.intersection.ui.main.MainActivity;
import com.renratra.intersection.ui.qj.chat.QJChatFragment;
import com.renratra.intersection.ui.qj.chat.QJNoticeActivity;
import com.renratra.intersection.ui.qj.chat.QJSearchActivity;
import com.renratra.intersection.ui.qj.chat.QJSendCarteActivity;
import com.renratra.stub.backend.BackendServer;
import com.rent.zona.commponent.views.AppTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QJTest {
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

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A user of the app with an IM profile as its app sets at login (role: the user id; isApply: applied or not). */
    private UserEntity user(String phone, String nickname, boolean applied) throws Exception {
        UserEntity u = People.account(server, phone, nickname, 1);
        People.profile(phone, "Tag_Profile_IM_Nick", nickname, "Tag_Profile_IM_Role", u.getUser_id(),
                "Tag_Profile_Custom_isApply", applied ? "1" : "0");
        return u;
    }

    private static String card(TIMMessage msg) {
        return msg == null || !(msg.getElement(0) instanceof TIMCustomElem) ? ""
                : new String(((TIMCustomElem) msg.getElement(0)).getData());
    }

    @Test
    public void qjChatListsConversationsSearchesThemAndSendsACard() throws Exception {
        UserEntity qj = People.account(server, "13700090001", "红娘一", 2);
        People.logIn(qj);
        String me = "13700090001Q";
        UserEntity owner = user("13700090002", "名片主", false);
        user("13700090003", "申请甲", true);
        user("13700090004", "申请乙", true);
        People.says("13700090002", "帮我介绍");
        People.says("13700090003", "你好");
        People.says("13700090004", "在吗");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QJChatFragment chats = fragment(main, QJChatFragment.class);
        RecyclerView rv = chats.getView().findViewById(R.id.rv);
        Ui.waitUntil(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals("系统通知", text(People.row(rv, 0), R.id.tv_name));
        java.util.Set<String> names = new java.util.HashSet<>();
        for (int i = 1; i < 4; i++) {
            names.add(text(People.row(rv, i), R.id.tv_name));
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("名片主", "申请甲", "申请乙")), names);

        // search by nickname, by peer id, and for nobody
        assertTrue(((AppTitleBar) chats.getView().findViewById(R.id.titlebar)).getRightIconView().performClick());
        QJSearchActivity search = Ui.follow(main, QJSearchActivity.class);
        RecyclerView found = search.findViewById(R.id.rv);
        Ui.type(search, R.id.et_search, "申请");
        assertEquals(2, found.getAdapter().getItemCount());
        Ui.type(search, R.id.et_search, "0002");
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("名片主", text(People.row(found, 0), R.id.tv_name));
        Ui.type(search, R.id.et_search, "没有这个人");
        assertEquals(0, found.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.empty).getVisibility());
        Ui.type(search, R.id.et_search, "申请乙");
        assertTrue(People.row(found, 0).performClick());
        Ui.follow(search, ChatActivity.class);

        // the owner's card goes to users on the other side (those who applied), never to the owner
        QJSendCarteActivity.launch(main, owner);
        QJSendCarteActivity send = Ui.follow(main, QJSendCarteActivity.class);
        RecyclerView targets = send.findViewById(R.id.rv);
        assertEquals(2, targets.getAdapter().getItemCount());
        View target = People.row(targets, 0);
        String targetName = text(target, R.id.tv_name);
        assertTrue(target.findViewById(R.id.ll_root).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick());
        Ui.waitUntil(send::isFinishing);
        String targetPhone = "申请甲".equals(targetName) ? "13700090003" : "13700090004";
        Ui.waitUntil(() -> card(People.lastMessage(targetPhone, me)).contains("13700090002"));
        assertTrue(card(People.lastMessage(targetPhone, me)).contains("名片主"));
        Ui.waitUntil(() -> card(People.lastMessage("13700090002", me)).contains(targetName));
    }
}
