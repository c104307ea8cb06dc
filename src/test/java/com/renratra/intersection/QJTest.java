/*
 * Robolectric tests that drive the role-2 account's screens end to end against a stub backend.
 * Each test seeds accounts, payments, applications and messages through server.call and People,
 * logs in, and builds MainActivity. It then clicks, types and pulls views while checking adapter
 * counts, toasts, dialogs and the requests the server recorded. The server field is set before
 * every test and is the backend the helpers read back from, as lastList and the sendCode counts in
 * addCard do. Helpers find a fragment by type, read a row's text, tick popup items, turn picker
 * wheels and press 确定, so tests reach screens by view ids and shown text. Paged lists are checked
 * at ten rows a page, with the main looper advanced between refresh and load-more steps.
 */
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
import com.renratra.intersection.ui.qj.dfp.DfpInfoActivity;
import com.renratra.intersection.ui.qj.dfp.QJDfpFragment;
import com.renratra.intersection.ui.qj.ht.QJHtFragment;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.account.PersonDataActivity;
import com.renratra.intersection.ui.qj.center.AddBankActivity;
import com.renratra.intersection.ui.qj.center.BankCardActivity;
import com.renratra.intersection.ui.qj.center.DistributionFragment;
import com.renratra.intersection.ui.qj.center.MoneyDetailActivity;
import com.renratra.intersection.ui.qj.center.MyDistributionActivity;
import com.renratra.intersection.ui.qj.center.MyUsersActivity;
import com.renratra.intersection.ui.qj.center.PacketActivity;
import com.renratra.intersection.ui.qj.center.QJPersonCenterFragment;
import com.renratra.intersection.ui.qj.center.WithdrawActivity;
import com.renratra.intersection.ui.setting.SettingActivity;
import org.robolectric.shadows.ShadowApplication;
import com.alibaba.fastjson.JSON;
import com.renratra.intersection.storage.FileDataUtils;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QJTest {
    /**
     * The backend shared by a test and its helpers: fetched from TestBackend in setUp before every
     * test, and read back through received(), lastCode() and lastOrderNo() within that test;
     * static helpers such as addCard take it as an argument instead.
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
     * Returns the first fragment of the given type in the support fragment manager's list; when
     * none is attached, an AssertionError naming the type's simple name ends the test.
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
     * Reads the text of a row's child by id; the id must name a TextView, or the cast throws
     * ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A user of the app with an IM profile as its app sets at login (role: the user id; isApply: applied or not). */
    private UserEntity user(String phone, String nickname, boolean applied) throws Exception {
        // The role-1 account is created first so its user id exists for the profile's role field;
        // the applied flag becomes "1" or "0", which is what later lets the card screen choose two
        // of the three peers as targets in the chat test.
        UserEntity u = People.account(server, phone, nickname, 1);
        People.profile(phone, "Tag_Profile_IM_Nick", nickname, "Tag_Profile_IM_Role", u.getUser_id(),
                "Tag_Profile_Custom_isApply", applied ? "1" : "0", "Tag_Profile_IM_Image", server.baseUrl() + "avatar.png");
        return u;
    }

    /**
     * Yields an empty string when there is no message or its first element is not a custom
     * element, and otherwise the custom element's bytes decoded with the platform charset, so
     * contains() on the result is false rather than throwing while no card has arrived.
     */
    private static String card(TIMMessage msg) {
        return msg == null || !(msg.getElement(0) instanceof TIMCustomElem) ? ""
                : new String(((TIMCustomElem) msg.getElement(0)).getData());
    }

    @Test
    public void qjChatListsConversationsSearchesThemAndSendsACard() throws Exception {
        // The logged-in account has role 2 and the three peers role 1; each peer then sends one
        // message, giving three conversations.
        UserEntity qj = People.account(server, "13700090001", "红娘一", 2);
        People.logIn(qj);
        // Passed as the second party when reading the last message between a peer and the
        // logged-in account; it is that account's phone with Q appended.
        String me = "13700090001Q";
        UserEntity owner = user("13700090002", "名片主", false);
        user("13700090003", "申请甲", true);
        user("13700090004", "申请乙", true);
        People.says("13700090002", "帮我介绍");
        People.says("13700090003", "你好");
        People.says("13700090004", "在吗");

        // setup() takes the activity through create, start and resume, so the chat fragment's view
        // exists when it is looked up next.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QJChatFragment chats = fragment(main, QJChatFragment.class);
        RecyclerView rv = chats.getView().findViewById(R.id.rv);
        // Four rows: the system notice row asserted at position 0, plus one per peer.
        Ui.waitUntil(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals("系统通知", text(People.row(rv, 0), R.id.tv_name));
        // Rows 1 to 3 go into a set because the order of the three peer conversations is not
        // asserted, only which names appear.
        java.util.Set<String> names = new java.util.HashSet<>();
        for (int i = 1; i < 4; i++) {
            names.add(text(People.row(rv, i), R.id.tv_name));
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("名片主", "申请甲", "申请乙")), names);

        // search by nickname, by peer id, and for nobody
        assertTrue(((AppTitleBar) chats.getView().findViewById(R.id.titlebar)).getRightIconView().performClick());
        // turning the screen keeps the list to search
        ActivityController<QJSearchActivity> searching = Robolectric.buildActivity(QJSearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().recreate();
        QJSearchActivity search = searching.get();
        RecyclerView found = search.findViewById(R.id.rv);
        // Three results before any text is typed: the peer conversations, without the notice row
        // the chat list shows first.
        assertEquals(3, found.getAdapter().getItemCount());
        // 申请 matches both applicants' nicknames (2 rows), 0002 matches only the owner through the
        // digits of 13700090002 (1 row), and an unmatched term leaves 0 rows with the empty view
        // visible.
        Ui.type(search, R.id.et_search, "申请");
        assertEquals(2, found.getAdapter().getItemCount());
        Ui.type(search, R.id.et_search, "0002");
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("名片主", text(People.row(found, 0), R.id.tv_name));
        Ui.type(search, R.id.et_search, "没有这个人");
        assertEquals(0, found.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.empty).getVisibility());
        // Narrowing to a single match puts 申请乙 at row 0, so this click opens that conversation.
        Ui.type(search, R.id.et_search, "申请乙");
        assertTrue(People.row(found, 0).performClick());
        Ui.follow(search, ChatActivity.class);
        // once closed, a search screen restored without its list closes at once
        search.finish();
        // Finishing first, then pausing, stopping and destroying through the controller, ends the
        // search screen the way a closed one ends.
        searching.pause().stop().destroy();
        // Rebuilt from the same intent but with an empty Bundle as saved state, so there is no
        // list to restore; the new activity must already be finishing after setup.
        assertTrue(Robolectric.buildActivity(QJSearchActivity.class, search.getIntent()).setup(new android.os.Bundle()).get().isFinishing());

        // from the owner's page, the card goes to users on the other side (those who applied), never to the owner
        int ownerRow = 1;
        // The scan starts at row 1 to skip the notice row; since the peer order is not fixed, the
        // owner's row has to be found by name.
        while (!"名片主".equals(text(People.row(rv, ownerRow), R.id.tv_name))) {
            ownerRow++;
        }
        // The avatar inside the owner's row is what opens the profile page used next.
        assertTrue(People.row(rv, ownerRow).findViewById(R.id.iv_avatar).performClick());
        PersonDataActivity page = Ui.follow(main, PersonDataActivity.class);
        Ui.waitUntil(() -> "名片主".equals(((TextView) page.findViewById(R.id.pd_nickName_tv)).getText().toString()));
        Ui.click(page, R.id.iv_other_more);
        // option_tv1 is the first option of the dialog that iv_other_more opened; clicking it is
        // what starts QJSendCarteActivity.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.option_tv1).performClick());
        QJSendCarteActivity send = Ui.follow(page, QJSendCarteActivity.class);
        RecyclerView targets = send.findViewById(R.id.rv);
        // Two targets: 申请甲 and 申请乙 were created with the applied flag "1", while the owner had "0"
        // and is not offered.
        assertEquals(2, targets.getAdapter().getItemCount());
        View target = People.row(targets, 0);
        String targetName = text(target, R.id.tv_name);
        // ll_root opens a confirm dialog whose tv_send sends the card and finishes the screen.
        assertTrue(target.findViewById(R.id.ll_root).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick());
        Ui.waitUntil(send::isFinishing);
        // Because the target row order is not asserted, the chosen name is mapped back to its
        // phone: 申请甲 is 13700090003, and otherwise it is 13700090004.
        String targetPhone = "申请甲".equals(targetName) ? "13700090003" : "13700090004";
        // The card sent to the target names the owner by phone and nickname, and the owner in turn
        // receives a card naming the target, so both sides of the exchange are checked.
        Ui.waitUntil(() -> card(People.lastMessage(targetPhone, me)).contains("13700090002"));
        assertTrue(card(People.lastMessage(targetPhone, me)).contains("名片主"));
        Ui.waitUntil(() -> card(People.lastMessage("13700090002", me)).contains(targetName));
    }

    @Test
    public void noticesPageRefreshAndClearAfterTheConfirm() throws Exception {
        UserEntity qj = People.account(server, "13700090011", "红娘二", 2);
        UserEntity applicant = People.account(server, "13700090012", "来去匆匆", 1);
        // each withdrawn application leaves every QJ account a notice
        for (int i = 0; i < 12; i++) {
            // Twelve apply-and-cancel pairs give twelve notices: a first page of ten, plus two
            // more.
            server.call("api/applyDistribution/apply", "user_id", "" + applicant.getUser_id(), "type", "1", "sex", "女");
            server.call("api/applyDistribution/applyCancel", "user_id", "" + applicant.getUser_id(), "type", "1");
        }
        People.logIn(qj);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView chats = fragment(main, QJChatFragment.class).getView().findViewById(R.id.rv);
        // At least one row is enough, since the notice row sits at position 0 and clicking it
        // opens the notice list.
        Ui.waitUntil(() -> chats.getAdapter().getItemCount() >= 1);
        assertTrue(People.row(chats, 0).performClick());
        QJNoticeActivity notices = Ui.follow(main, QJNoticeActivity.class);
        RecyclerView rv = notices.findViewById(R.id.rv);
        SmartRefreshLayout srl = notices.findViewById(R.id.srl);
        // The first page stops at ten of the twelve notices.
        Ui.waitUntil(() -> rv.getAdapter().getItemCount() == 10);

        srl.autoLoadMore();
        // the footer's pull animation runs on the looper's clock before it asks for the page
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Ui.waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        // Load-more sends offset "1" for this account exactly once, so this endpoint counts pages:
        // the first page is "0" and the second "1", unlike the browse list further down, whose
        // second page is offset "10".
        assertEquals(1, server.received("api/officialUser/notice").stream()
                .filter(f -> ("" + qj.getUser_id()).equals(f.get("user_id")) && "1".equals(f.get("offset"))).count());

        // a refresh starts again from the first page (once the load-more has finished settling)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        srl.autoRefresh();
        // Two offset-"0" requests: the first load when the screen opened, and this refresh.
        Ui.waitUntil(() -> server.received("api/officialUser/notice").stream()
                .filter(f -> ("" + qj.getUser_id()).equals(f.get("user_id")) && "0".equals(f.get("offset"))).count() == 2);
        // The refresh replaces the twelve rows with the first ten instead of appending to them.
        Ui.waitUntil(() -> rv.getAdapter().getItemCount() == 10);

        // clearing asks first; cancelling keeps them
        assertTrue(People.titleText(notices.findViewById(R.id.titlebar), 3).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick());
        assertEquals(10, rv.getAdapter().getItemCount());
        assertTrue(People.titleText(notices.findViewById(R.id.titlebar), 3).performClick());
        // tv_right confirms; the list empties and the empty view shows.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick());
        Ui.waitUntil(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, notices.findViewById(R.id.empty).getVisibility());
        // nothing left to clear: the server's answer is shown
        assertTrue(People.titleText(notices.findViewById(R.id.titlebar), 3).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick());
        Ui.waitUntil(() -> "暂无可清空的信件".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A QJ account that 100 yuan was paid to, with a pay password; on the main screen's personal center. */
    private MainActivity paidQjAccount(String phone, String payerPhone) throws Exception {
        // The paid account has role 2 and the payer role 1; the pay call makes an order, and the
        // assertTrue requires paymentNotify to report success for that latest order number.
        UserEntity qj = People.account(server, phone, "钱包主", 2);
        UserEntity payer = People.account(server, payerPhone, "付款人", 1);
        server.call("api/pay/pay", "user_id", "" + payer.getUser_id(), "pay_money", "100", "pay_type", "1",
                "official_user_id", "" + qj.getUser_id());
        assertTrue(server.paymentNotify(server.lastOrderNo()));
        // Type "1" sets the pay password 135790 that the withdraw test types into its dialog.
        server.call("api/officialUser/payPasswordSet", "user_id", "" + qj.getUser_id(), "type", "1", "password", "135790");
        // The account is read back from the server after the payment and password exist, and only
        // then logged in, so the login uses the account as it stands after those calls.
        People.logIn(People.reload(server, phone, 2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_vp)).setCurrentItem(3);
        Ui.waitUntil(() -> true);
        return main;
    }

    /**
     * Each call pops one intent from the activity's started queue, so successive clicks are
     * checked in order; null means the click started nothing.
     */
    private static String started(android.app.Activity from) {
        // ButterKnife lets one click through per main-looper turn
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.content.Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void personalCenterShowsTheAccountAndLinksToItsScreens() throws Exception {
        // The center shows the paid account's nickname; each of the five rows is clicked and its
        // started screen read before the next click, so an extra or missing start fails at the
        // wrong assertion.
        MainActivity main = paidQjAccount("13700090031", "13700090032");
        View center = fragment(main, QJPersonCenterFragment.class).getView();
        assertEquals("钱包主", ((TextView) center.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(center.findViewById(R.id.ll_user_info).performClick());
        assertEquals(PersonDataActivity.class.getName(), started(main));
        assertTrue(center.findViewById(R.id.ll_fp).performClick());
        assertEquals(MyDistributionActivity.class.getName(), started(main));
        assertTrue(center.findViewById(R.id.ll_user).performClick());
        assertEquals(MyUsersActivity.class.getName(), started(main));
        assertTrue(center.findViewById(R.id.ll_packet).performClick());
        assertEquals(PacketActivity.class.getName(), started(main));
        assertTrue(center.findViewById(R.id.ll_setting).performClick());
        assertEquals(SettingActivity.class.getName(), started(main));
    }

    /**
     * Runs the full add-card form with phone 13700090041, which matches the wallet test's account;
     * it is static and so takes the server as an argument.
     */
    private static void addCard(BackendServer server, BankCardActivity cards, String number) throws Exception {
        assertTrue(((AppTitleBar) cards.findViewById(R.id.titlebar)).getRightIconView().performClick());
        AddBankActivity add = Ui.follow(cards, AddBankActivity.class);
        Ui.type(add, R.id.et_phone, "13700090041");
        Ui.type(add, R.id.et_name, "王五");
        Ui.type(add, R.id.et_card_number, number);
        Ui.type(add, R.id.et_card_type, "储蓄卡");
        // The count of codes already sent to this phone is taken before pressing bt_yzm, so the
        // condition below is met only by a new request, and lastCode then reads the fresh code.
        // With one earlier code, codes is 1 and the condition holds once a second sendCode
        // arrives.
        long codes = server.received("api/sendCode").stream().filter(f -> "13700090041".equals(f.get("phone"))).count();
        Ui.click(add, R.id.bt_yzm);
        Ui.waitUntil(() -> server.received("api/sendCode").stream().filter(f -> "13700090041".equals(f.get("phone"))).count() > codes);
        Ui.type(add, R.id.et_sms_code, server.lastCode("13700090041"));
        Ui.click(add, R.id.bt_commit);
        // Success is seen here only as the toast; the card list updates on its own.
        Ui.waitUntil(() -> "银行卡添加成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void walletWithdrawsToACardWithThePayPasswordAndKeepsCardsAndDetails() throws Exception {
        MainActivity main = paidQjAccount("13700090041", "13700090042");
        Ui.click(main, R.id.ll_packet);
        PacketActivity packet = Ui.follow(main, PacketActivity.class);
        // The single payment of 100 shows as "100.00", with two decimals.
        assertEquals("100.00", ((TextView) packet.findViewById(R.id.tv_balance)).getText().toString());

        // bank cards, from the title bar's menu
        assertTrue(((AppTitleBar) packet.findViewById(R.id.titlebar)).getRightIconView().performClick());
        // The title bar's right icon opens a popup window; the latest one on the application holds
        // the bank card and money detail entries.
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_bank_card).performClick());
        BankCardActivity cards = Ui.follow(packet, BankCardActivity.class);
        RecyclerView cardList = cards.findViewById(R.id.rv);
        // No cards before any are added.
        assertEquals(0, cardList.getAdapter().getItemCount());

        // the form's own checks come before any request
        assertTrue(((AppTitleBar) cards.findViewById(R.id.titlebar)).getRightIconView().performClick());
        AddBankActivity add = Ui.follow(cards, AddBankActivity.class);
        // A seven-digit phone number fails the form's phone check before the other fields are
        // looked at.
        Ui.type(add, R.id.et_phone, "1370009");
        Ui.click(add, R.id.bt_commit);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        Ui.type(add, R.id.et_phone, "13700090041");
        Ui.type(add, R.id.et_name, "王五");
        // This number differs from the accepted one below only in its last digit, and the form
        // refuses it.
        Ui.type(add, R.id.et_card_number, "6222020200112233445");
        Ui.click(add, R.id.bt_commit);
        assertEquals("请输入正确银行卡号", ShadowToast.getTextOfLatestToast());
        Ui.type(add, R.id.et_card_number, "6222020200112233446");
        Ui.type(add, R.id.et_card_type, "储蓄卡");
        Ui.click(add, R.id.bt_commit);
        // With the other fields valid but no SMS code, the form still stops locally.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // None of the three refusals sent an addBankCard request for this phone.
        assertEquals(0, server.received("api/officialUser/addBankCard").stream().filter(f -> "13700090041".equals(f.get("phone"))).count());
        add.finish();

        // Two different numbers, each going through the whole form including an SMS code.
        addCard(server, cards, "6222020200112233446");
        addCard(server, cards, "6217000010001234569");
        // the new cards arrive through the bus
        Ui.waitUntil(() -> cardList.getAdapter().getItemCount() == 2);

        // delete one by long press, after the confirm
        View first = People.row(cardList, 0);
        // Read before the deletion so the stored file can be checked against it afterwards.
        String firstNumber = text(first, R.id.tv_number);
        // A long press opens a confirm dialog, and its tv_right confirms.
        assertTrue(first.performLongClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick());
        Ui.waitUntil(() -> cardList.getAdapter().getItemCount() == 1);
        // the cards kept on the device follow the server's list
        Ui.waitUntil(() -> {
            // The device copy is read under the BANK_CARD key (null until written) and parsed as a
            // JSON array. It must hold one card, and the deleted card's last four digits must not
            // appear followed by a closing quote. For a shown number ending 3446, the text 3446"
            // must be absent.
            String kept = FileDataUtils.read(App.getInstance(), FileDataUtils.BANK_CARD);
            return kept != null && JSON.parseArray(kept).size() == 1 && !kept.contains(firstNumber.substring(firstNumber.length() - 4) + "\"");
        });

        // withdraw: above the balance is refused, a wrong password too, then the money goes
        Ui.click(packet, R.id.bt_withdraw);
        WithdrawActivity withdraw = Ui.follow(packet, WithdrawActivity.class);
        // The withdraw screen shows a card already, not the 暂无 text.
        assertFalse(((TextView) withdraw.findViewById(R.id.tv_card_des)).getText().toString().contains("暂无"));
        // 150 is above the 100 balance and is refused with a toast before any password dialog.
        Ui.type(withdraw, R.id.et_num, "150");
        Ui.click(withdraw, R.id.bt_withdraw);
        assertEquals("错误，提现金额超过余额", ShadowToast.getTextOfLatestToast());
        Ui.type(withdraw, R.id.et_num, "30");
        Ui.click(withdraw, R.id.bt_withdraw);
        // The dialog acts on the password as its text is set, with no button pressed; 111111 is
        // refused, then 135790 from paidQjAccount goes through.
        TextView pwd = ShadowDialog.getLatestDialog().findViewById(R.id.pwd);
        pwd.setText("111111");
        Ui.waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        pwd.setText("135790");
        Ui.waitUntil(withdraw::isFinishing);
        // 100 minus the 30 withdrawn leaves "70.00" on the packet screen.
        Ui.waitUntil(() -> "70.00".equals(((TextView) packet.findViewById(R.id.tv_balance)).getText().toString()));

        // money details: the payment in and the withdrawal out
        assertTrue(((AppTitleBar) packet.findViewById(R.id.titlebar)).getRightIconView().performClick());
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_detail).performClick());
        MoneyDetailActivity details = Ui.follow(packet, MoneyDetailActivity.class);
        RecyclerView lines = details.findViewById(R.id.rv);
        // Two lines: the 100 paid in and the 30 withdrawn.
        Ui.waitUntil(() -> lines.getAdapter().getItemCount() == 2);
    }

    @Test
    public void distributionTabsAndInvitedUsersWithPagingAndInvite() throws Exception {
        UserEntity qj = People.account(server, "13700090051", "红娘五", 2);
        String official = "" + qj.getUser_id();
        // Two applying and two distributed users, all role 1.
        UserEntity[] applying = {People.account(server, "13700090052", "申请丙", 1), People.account(server, "13700090053", "申请丁", 1)};
        UserEntity[] distributed = {People.account(server, "13700090054", "分配戊", 1), People.account(server, "13700090055", "分配己", 1)};
        // four cards the QJ account handed out; the first two are paid
        int n = 0;
        // The nested loops make four cards in the order 丙-戊, 丙-己, 丁-戊, 丁-己, each created by
        // getCardDataStatus and known by its idt_id.
        for (UserEntity a : applying) {
            for (UserEntity d : distributed) {
                String card = server.call("api/officialUser/getCardDataStatus", "apply_user_id", "" + a.getUser_id(),
                        "official_user_id", official, "distr_user_id", "" + d.getUser_id(), "type", "1")
                        .getJSONObject("data").getString("idt_id");
                // n++ yields the old value, so n is 0 and 1 for the first two cards: only 申请丙's
                // two cards are paid (10 each), and 申请丁's two stay unpaid.
                if (n++ < 2) {
                    // The payment is tied to its card through idt_id and completed by
                    // paymentNotify, like the wallet payments.
                    server.call("api/pay/pay", "user_id", "" + a.getUser_id(), "pay_money", "10", "pay_type", "1",
                            "official_user_id", official, "idt_id", card);
                    assertTrue(server.paymentNotify(server.lastOrderNo()));
                }
            }
        }
        // the applying user 申请丁 passes the real-name check: his mark (left) turns blue, the distributed user's stays black
        server.call("api/user/message/RealNameAuth", "user_id", "" + applying[1].getUser_id(), "type", "1",
                "images_url", server.baseUrl() + "video.mp4");
        // eleven users registered through the QJ account's invitation
        for (int i = 10; i <= 20; i++) {
            // The phones run from 13700090110 to 13700090120, each with its own code requested
            // just before; the invite path carries the account's user id.
            String phone = "137000901" + i;
            server.call("api/sendCode", "phone", phone);
            server.call("invite/" + official, "phone", phone, "password", "pw123456", "code", server.lastCode(phone));
        }
        People.logIn(qj);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_vp)).setCurrentItem(3);
        Ui.waitUntil(() -> true);

        Ui.click(main, R.id.ll_fp);
        MyDistributionActivity distribution = Ui.follow(main, MyDistributionActivity.class);
        // Only DistributionFragment instances are kept; the test relies on the manager listing the
        // two tabs in order.
        java.util.List<Fragment> tabs = new java.util.ArrayList<>();
        for (Fragment f : distribution.getSupportFragmentManager().getFragments()) {
            if (f instanceof DistributionFragment) {
                tabs.add(f);
            }
        }
        assertEquals(2, tabs.size());
        RecyclerView pending = tabs.get(0).getView().findViewById(R.id.rv);
        RecyclerView done = tabs.get(1).getView().findViewById(R.id.rv);
        // Each tab holds two cards: tab 0 holds 申请丁's unpaid ones and tab 1 holds 申请丙's paid ones.
        Ui.waitUntil(() -> pending.getAdapter().getItemCount() == 2 && done.getAdapter().getItemCount() == 2);
        assertEquals("申请丁", text(People.row(pending, 0), R.id.tv_left_name));
        assertEquals("申请丙", text(People.row(done, 0), R.id.tv_left_name));
        // Within a tab the newest card comes first: 分配己 was paired after 分配戊.
        assertEquals("分配己", text(People.row(pending, 0), R.id.tv_right_name));
        assertEquals("分配戊", text(People.row(pending, 1), R.id.tv_right_name));
        // Robolectric's shadow reports the resource each mark's drawable was created from, so the
        // check compares drawable ids rather than pixels.
        assertEquals(R.drawable.ic_v_blue, shadowOf(((android.widget.ImageView) People.row(pending, 0)
                .findViewById(R.id.iv_auth_mark_left)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_v_black, shadowOf(((android.widget.ImageView) People.row(pending, 0)
                .findViewById(R.id.iv_auth_mark_right)).getDrawable()).getCreatedFromResId());
        distribution.finish();

        Ui.click(main, R.id.ll_user);
        MyUsersActivity users = Ui.follow(main, MyUsersActivity.class);
        RecyclerView rv = users.findViewById(R.id.rv);
        SmartRefreshLayout srl = users.findViewById(R.id.srl);
        // Eleven invited users: ten on the first page, and the eleventh after load-more.
        Ui.waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        srl.autoLoadMore();
        Ui.waitUntil(() -> rv.getAdapter().getItemCount() == 11);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Two seconds of looper time let the load-more finish first; the request count taken here
        // means the condition below needs exactly one new myInviteUser request.
        int before = server.received("api/officialUser/myInviteUser").size();
        srl.autoRefresh();
        // The refresh goes back to ten rows.
        Ui.waitUntil(() -> server.received("api/officialUser/myInviteUser").size() == before + 1
                && rv.getAdapter().getItemCount() == 10);

        // invite: the link comes from the server and is shown to share
        assertEquals("邀约", People.titleText(users.findViewById(R.id.titlebar), 3).getText().toString());
        assertTrue(People.titleText(users.findViewById(R.id.titlebar), 3).performClick());
        Ui.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_two_code) != null);
        // One invitationUserRegister request for the whole test.
        assertEquals(1, server.received("api/officialUser/invitationUserRegister").size());
    }

    /** A user who applied to be distributed (type 2), of the given sex, working as the occupation. */
    private UserEntity applicant(String phone, String nickname, String sex, String occupation) {
        // The account has role 1; its profile gets the given sex before it applies, and the
        // application's sex is the opposite one, with age 26, height 168, city 武汉 and an
        // introduction built from the nickname.
        UserEntity u = People.account(server, phone, nickname, 1);
        server.call("api/user/message/update", "user_id", "" + u.getUser_id(), "nickname", nickname, "sex", sex,
                "avatar", server.baseUrl() + "avatar.png");
        server.call("api/applyDistribution/apply", "user_id", "" + u.getUser_id(), "type", "2", "sex", "男".equals(sex) ? "女" : "男",
                "i_age", "26", "i_height", "168", "i_occupation", occupation, "i_city", "武汉", "i_present", nickname + "的介绍");
        return u;
    }

    @SuppressWarnings("unchecked")
    private static java.util.List<com.renratra.intersection.ui.qj.entity.QJUserEntity> entries(RecyclerView rv) {
        // The cast trusts that the adapter is a BaseRecyclerViewAdapter of QJUserEntity; getList
        // exposes the entities, so nickname and sex are read from data rather than from row views.
        return ((com.renratra.intersection.framework.base.BaseRecyclerViewAdapter<com.renratra.intersection.ui.qj.entity.QJUserEntity>) rv.getAdapter()).getList();
    }

    @Test
    public void dfpListPagesFiltersByGenderDeletesBySwipeAndShowsDetails() throws Exception {
        UserEntity qj = People.account(server, "13700090061", "红娘六", 2);
        applicant("13700090701", "男待分一", "男", "工程师");
        applicant("13700090702", "男待分二", "男", "工程师");
        // Eleven women, 女待分10 to 女待分20, come after the two men: thirteen applicants in all, so ten
        // on the first page and three after load-more.
        for (int i = 10; i <= 20; i++) {
            applicant("137000907" + i, "女待分" + i, "女", "教师");
        }
        People.logIn(qj);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_vp)).setCurrentItem(2);
        Ui.waitUntil(() -> true);
        View dfp = fragment(main, QJDfpFragment.class).getView();
        RecyclerView rv = dfp.findViewById(R.id.rv);
        SmartRefreshLayout srl = dfp.findViewById(R.id.srl);
        // newest first, ten a page
        Ui.waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        // Newest first: 女待分20 was created last.
        assertEquals("女待分20", entries(rv).get(0).getNickname());
        srl.autoLoadMore();
        // More than twelve means the second page arrived with the three remaining entries, the
        // oldest 女待分10 and both men among them.
        Ui.waitUntil(() -> rv.getAdapter().getItemCount() > 12);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (com.renratra.intersection.ui.qj.entity.QJUserEntity e : entries(rv)) {
            names.add(e.getNickname());
        }
        assertTrue(names.containsAll(java.util.Arrays.asList("女待分10", "男待分一", "男待分二")));

        // the gender filter from the title bar reloads from the first page
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The right icon opens the gender popup, and tv_boy picks men.
        assertTrue(((AppTitleBar) dfp.findViewById(R.id.titlebar)).getRightIconView().performClick());
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_boy).performClick());
        // After the male filter, 男待分二, the newer of the two men, is first, and every row's sex is
        // 男.
        Ui.waitUntil(() -> rv.getAdapter().getItemCount() > 0 && "男待分二".equals(entries(rv).get(0).getNickname()));
        for (com.renratra.intersection.ui.qj.entity.QJUserEntity e : entries(rv)) {
            assertEquals("男", e.getSex());
        }
        java.util.List<java.util.Map<String, String>> asked = server.received("api/officialUser/toBeAllocated");
        assertEquals("男", asked.get(asked.size() - 1).get("sex"));
        assertEquals("0", asked.get(asked.size() - 1).get("offset"));

        // one entry's details from its JSON
        View first = People.row(rv, 0);
        // ll_requarement opens DfpInfoActivity for that entry; it shows the occupation and age
        // that applicant() gave.
        assertTrue(first.findViewById(R.id.ll_requarement).performClick());
        DfpInfoActivity info = Ui.follow(main, DfpInfoActivity.class);
        assertEquals("工程师", ((TextView) info.findViewById(R.id.tv_work_me)).getText().toString());
        assertEquals("26", ((TextView) info.findViewById(R.id.tv_age_me)).getText().toString());
        info.finish();

        // swipe to delete: the server drops it from this account's list
        int count = rv.getAdapter().getItemCount();
        // tv_delete takes the row out of the adapter at once, ahead of the server's toast, which
        // is why the count is asserted without waiting.
        assertTrue(People.row(rv, 0).findViewById(R.id.tv_delete).performClick());
        assertEquals(count - 1, rv.getAdapter().getItemCount());
        Ui.waitUntil(() -> "已放弃分配权".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh toBeAllocated call for men no longer lists 男待分二.
        assertFalse(server.call("api/officialUser/toBeAllocated", "user_id", "" + qj.getUser_id(), "sex", "男")
                .getJSONArray("data").toJSONString().contains("男待分二"));
    }

    /** The last browse request the server received. */
    private java.util.Map<String, String> lastList() {
        // The form of the latest browse request; List.get throws IndexOutOfBoundsException when
        // none has been received yet.
        java.util.List<java.util.Map<String, String>> asked = server.received("api/officialUser/list");
        return asked.get(asked.size() - 1);
    }

    private static View popup() {
        // The content view of the most recent popup on the whole application, so it must be read
        // after the wanted popup opens.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Ticks the items of a city or career popup and confirms them. */
    private static void pick(String... items) {
        // Each item is found by a linear scan of tv_name texts, and running past the adapter's
        // item count throws an AssertionError naming the item. Items are ticked in the order
        // given, and tv_sure then confirms them all at once.
        RecyclerView rv = popup().findViewById(R.id.rv);
        for (String item : items) {
            int i = 0;
            while (!item.equals(text(People.row(rv, i), R.id.tv_name))) {
                if (++i == rv.getAdapter().getItemCount()) throw new AssertionError("no " + item);
            }
            assertTrue(People.row(rv, i).performClick());
        }
        assertTrue(popup().findViewById(R.id.tv_sure).performClick());
    }

    /** Turns wheel w (0 the first of the open picker) down by rows, tapping one or two rows below its middle as a finger would. */
    private static void turn(int w, int rows) {
        // A breadth-first walk of the popup's views collects every WheelView, so w counts wheels
        // in that order, level by level.
        java.util.List<View> wheels = new java.util.ArrayList<>();
        java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>();
        todo.add(popup());
        while (!todo.isEmpty()) {
            View v = todo.poll();
            if (v instanceof com.renratra.intersection.views.picker.widget.WheelView) wheels.add(v);
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) todo.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        View wheel = wheels.get(w);
        // Each pass moves two rows with a tap at 90% of the wheel's height, or one row at 70%, and
        // subtracts to match. Rows 39 gives nineteen two-row taps and one final one-row tap; rows
        // 9 gives four and one; rows 1 gives a single one-row tap.
        for (; rows > 0; rows -= rows >= 2 ? 2 : 1) {
            float y = wheel.getHeight() * (rows >= 2 ? 0.9f : 0.7f);
            // DOWN and UP at the same point and time make a tap, not a drag.
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, y, 0));
            // the frames that run the wheel's turn: each one draws the panel, as the screen does
            View root = wheel.getRootView();
            // Bitmap.createBitmap rejects zero sizes, so a root that is not yet laid out still
            // gets a 1 by 1 canvas.
            android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                    Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
            // Thirty frames of 16 ms move the looper clock 480 ms per tap, with a draw in each
            // frame.
            for (int frame = 0; frame < 30; frame++) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
                root.draw(canvas);
            }
            // Runs whatever is still due after the last frame, before the next tap.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** Presses the open picker's 确定. */
    private static void confirm() {
        // The same breadth-first walk as in turn(); the first TextView reading 确定 is clicked, and
        // the search stops there.
        java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>();
        todo.add(popup());
        while (!todo.isEmpty()) {
            View v = todo.poll();
            if (v instanceof TextView && "确定".equals(((TextView) v).getText().toString())) {
                assertTrue(v.performClick());
                return;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) todo.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        throw new AssertionError("no 确定");
    }

    @Test
    public void browseFiltersThroughThePopupsReloadFromTheFirstPage() throws Exception {
        UserEntity qj = People.account(server, "13700090081", "红娘八", 2);
        // The province at index 3 of the app's city data; its name prefixes every applicant's city
        // below.
        String province = App.getInstance().getCityData().get(3).getName();
        // Eleven 空乘 applicants in that province, each applying with sex 男, age 24 and height 170.
        for (int i = 10; i <= 20; i++) {
            UserEntity u = People.account(server, "137000908" + i, "空乘" + i, 1);
            server.call("api/applyDistribution/apply", "user_id", "" + u.getUser_id(), "type", "2", "sex", "男",
                    "i_age", "24", "i_height", "170", "i_occupation", "空乘", "i_city", province + "某地");
        }
        // His application has sex 女, age 27 and height 180; the later 男 filter keeps him and none
        // of the eleven.
        UserEntity man = People.account(server, "13700090821", "男空乘", 1);
        server.call("api/user/message/update", "user_id", "" + man.getUser_id(), "nickname", "男空乘", "sex", "男",
                "avatar", server.baseUrl() + "avatar.png");
        server.call("api/applyDistribution/apply", "user_id", "" + man.getUser_id(), "type", "2", "sex", "女",
                "i_age", "27", "i_height", "180", "i_occupation", "空乘", "i_city", province + "某地");
        // the newest three tell each answer apart: a chosen career in a second chosen place, another career here,
        // the same career elsewhere
        String second = App.getInstance().getCityData().get(5).getName();
        // These are created in array order, so the list shows them newest first: 外省员, then 地勤员,
        // then 医生员.
        String[][] others = {{"13700090824", "医生员", "医生", second}, {"13700090822", "地勤员", "地勤", province},
                {"13700090823", "外省员", "空乘", App.getInstance().getCityData().get(4).getName()}};
        for (String[] o : others) {
            UserEntity u = People.account(server, o[0], o[1], 1);
            server.call("api/applyDistribution/apply", "user_id", "" + u.getUser_id(), "type", "2", "sex", "男",
                    "i_age", "24", "i_height", "170", "i_occupation", o[2], "i_city", o[3] + "某地");
        }
        People.logIn(qj);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_vp)).setCurrentItem(1);
        Ui.waitUntil(() -> true);
        View ht = fragment(main, QJHtFragment.class).getView();
        RecyclerView rv = ht.findViewById(R.id.rv);
        SmartRefreshLayout srl = ht.findViewById(R.id.srl);
        // With no filter, the newest applicant, 外省员, comes first.
        Ui.waitUntil(() -> rv.getAdapter().getItemCount() > 0 && "外省员".equals(entries(rv).get(0).getNickname()));

        // two places, then two careers: each confirmed choice reloads from the first page, listing any of them
        String places = province + "," + second;
        Ui.click(main, R.id.fl_location);
        // The two places keep fourteen applicants (the eleven 空乘, the man, 地勤员 and 医生员) and drop
        // 外省员, so 地勤员 now heads the list; the city value is both names joined by a comma.
        pick(province, second);
        Ui.waitUntil(() -> places.equals(lastList().get("city")));
        assertEquals("0", lastList().get("offset"));
        assertEquals(places, ((TextView) ht.findViewById(R.id.tv_location)).getText().toString());
        Ui.waitUntil(() -> rv.getAdapter().getItemCount() > 0 && "地勤员".equals(entries(rv).get(0).getNickname()));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Ui.click(main, R.id.fl_career);
        // Careers 空乘 and 医生 drop 地勤员 and leave thirteen, so ten come on the first page, headed by
        // 医生员.
        pick("空乘", "医生");
        Ui.waitUntil(() -> "空乘,医生".equals(lastList().get("occupation")));
        assertEquals(places, lastList().get("city"));
        assertEquals("0", lastList().get("offset"));
        Ui.waitUntil(() -> rv.getAdapter().getItemCount() == 10 && "医生员".equals(entries(rv).get(0).getNickname()));
        // pulling up asks for the next page with the same filters
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(srl.autoLoadMore());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Ui.waitUntil(() -> rv.getAdapter().getItemCount() == 13);
        // The second page asks for offset "10", the number of rows already loaded, with the same
        // occupation and city, and brings the last three.
        assertEquals("10", lastList().get("offset"));
        assertEquals("空乘,医生", lastList().get("occupation"));
        // sex: only the man is left, from the first page again
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Ui.click(main, R.id.fl_sex);
        assertTrue(popup().findViewById(R.id.tv_male).performClick());
        // One row left after the sex filter.
        Ui.waitUntil(() -> "男".equals(lastList().get("sex")) && rv.getAdapter().getItemCount() == 1);
        assertEquals("0", lastList().get("offset"));
        assertEquals("男空乘", entries(rv).get(0).getNickname());

        // height 140cm..180cm on the two linked wheels keeps the man (180); age 16..26 leaves him out (27)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Ui.click(main, R.id.fl_height);
        // One row on the first wheel and thirty-nine on the second; the request checked below must
        // carry this range with the sex filter still set.
        turn(0, 1);
        turn(1, 39);
        confirm();
        Ui.waitUntil(() -> "180cm".equals(lastList().get("height_max")));
        assertEquals("140cm", lastList().get("height_min"));
        assertEquals("0", lastList().get("offset"));
        assertEquals("男", lastList().get("sex"));
        Ui.waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Ui.click(main, R.id.fl_age);
        // One row, then nine: four two-row taps and one single. The earlier height_min stays in
        // the request, and the man, at 27, drops out.
        turn(0, 1);
        turn(1, 9);
        confirm();
        Ui.waitUntil(() -> "26".equals(lastList().get("age_max")));
        assertEquals("16", lastList().get("age_min"));
        assertEquals("140cm", lastList().get("height_min"));
        assertEquals("0", lastList().get("offset"));
        Ui.waitUntil(() -> rv.getAdapter().getItemCount() == 0);
    }

    @Test
    public void leavingRightAfterAFilterPopupClosesIsQuiet() throws Exception {
        People.logIn(People.account(server, "13700090111", "红娘十", 2));
        // The controller is kept so the activity can be destroyed; the test passes if closing the
        // popup, destroying the activity and then running a second of looper time throw nothing.
        org.robolectric.android.controller.ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) home.get().findViewById(R.id.main_vp)).setCurrentItem(1);
        Ui.waitUntil(() -> true);
        Ui.click(home.get(), R.id.fl_sex);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        home.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void theChatTabShowsTheUnreadCount() throws Exception {
        People.logIn(People.account(server, "13700090091", "红娘九", 2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two messages from one peer arrive after the screen is up: the chat tab's label gains the
        // unread count in parentheses, while the second tab's label has none.
        People.says("13700090092", "你好");
        People.says("13700090092", "在吗");
        android.view.ViewGroup tabs = main.findViewById(R.id.main_tabs);
        Ui.waitUntil(() -> "聊天(2)".equals(((TextView) tabs.getChildAt(0)).getText().toString()));
        assertEquals("浏览", ((TextView) tabs.getChildAt(1)).getText().toString());
    }

    @Test
    public void theHomeScreenReadsTheUserAgainAndFetchesTheSessionsLists() throws Exception {
        UserEntity qj = People.account(server, "13700090101", "钱包新", 2);
        // a card bound on the server before this login
        server.call("api/sendCode", "phone", "13700090101");
        // addBankCard takes a code, so one is requested for the account's phone first and read
        // back by lastCode.
        server.call("api/officialUser/addBankCard", "user_id", "" + qj.getUser_id(), "name", "赵六",
                "bank_number", "6222020200112233446", "card_type", "储蓄卡", "phone", "13700090101",
                "code", server.lastCode("13700090101"));
        People.logIn(qj);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_vp)).setCurrentItem(3);
        // a payment that arrives after the login
        UserEntity payer = People.account(server, "13700090102", "付款人", 1);
        // The payment is made after MainActivity was built, so the 100.00 shown depends on the
        // balance being read after login.
        server.call("api/pay/pay", "user_id", "" + payer.getUser_id(), "pay_money", "100", "pay_type", "1",
                "official_user_id", "" + qj.getUser_id());
        assertTrue(server.paymentNotify(server.lastOrderNo()));
        Ui.click(main, R.id.ll_packet);
        PacketActivity packet = Ui.follow(main, PacketActivity.class);
        Ui.waitUntil(() -> "100.00".equals(((TextView) packet.findViewById(R.id.tv_balance)).getText().toString()));

        assertTrue(((AppTitleBar) packet.findViewById(R.id.titlebar)).getRightIconView().performClick());
        assertTrue(popup().findViewById(R.id.tv_bank_card).performClick());
        BankCardActivity cards = Ui.follow(packet, BankCardActivity.class);
        // The card bound on the server before login is listed.
        assertEquals(1, ((RecyclerView) cards.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
