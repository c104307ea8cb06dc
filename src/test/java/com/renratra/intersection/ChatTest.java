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
import com.renratra.intersection.manager.im.entity.ConversationEntity;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.chat.ChatActivity;
import com.renratra.intersection.ui.chat.FragmentFriends;
import com.renratra.intersection.ui.chat.FragmentMessage;
import com.renratra.intersection.ui.main.MainActivity;
import com.renratra.stub.backend.BackendServer;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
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

    /** The row of the conversation list that shows the peer (index 0 is the fixed ride row). */
    private static View conversationRow(RecyclerView rv, String name) {
        for (int i = 1; i < rv.getAdapter().getItemCount(); i++) {
            View row = People.row(rv, i);
            if (name.equals(text(row, R.id.tv_name))) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void conversationsShowLastMessageAndUnreadFollowNewOnesAndCanBeDeleted() throws Exception {
        UserEntity me = People.account(server, "13700080001", "会话主", 1);
        People.logIn(me);
        People.nickname("13700080002", "小二");
        People.nickname("13700080003", "小三");
        People.says("13700080002", "你好");
        People.says("13700080003", "在吗");
        People.says("13700080003", "回我");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentMessage messages = fragment(main, FragmentMessage.class);
        RecyclerView rv = messages.getView().findViewById(R.id.rv);
        Ui.waitUntil(() -> rv.getAdapter().getItemCount() == 3 && conversationRow(rv, "小三") != null
                && "回我".equals(text(conversationRow(rv, "小三"), R.id.tv_content)));
        assertEquals("2", text(conversationRow(rv, "小三"), R.id.tv_un_read_num));
        assertEquals("你好", text(conversationRow(rv, "小二"), R.id.tv_content));
        assertEquals("1", text(conversationRow(rv, "小二"), R.id.tv_un_read_num));

        // a message arriving while the list is shown updates its row
        People.says("13700080002", "晚上见");
        Ui.waitUntil(() -> "晚上见".equals(text(conversationRow(rv, "小二"), R.id.tv_content))
                && "2".equals(text(conversationRow(rv, "小二"), R.id.tv_un_read_num)));

        // delete one from its swipe menu
        assertTrue(conversationRow(rv, "小三").findViewById(R.id.tv_delete).performClick());
        Ui.waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        for (TIMConversation c : TIMManager.getInstance().getConversationList()) {
            assertFalse("13700080003".equals(c.getPeer()));
        }

        // open the other in the chat screen
        assertTrue(conversationRow(rv, "小二").findViewById(R.id.ll_root).performClick());
        ChatActivity chat = Ui.follow(main, ChatActivity.class);
        assertEquals("小二", People.title(chat, R.id.titlebar));
    }
}
