/*
 * Checks the app's start-up under Robolectric. It covers the App singleton and its state at start,
 * how updateUser stores the user and keeps per-account files apart, the default refresh header,
 * and where the launcher leads with and without a user. It also checks which tabs the home screen
 * builds for each login type, and how the login screen switches panels. Each test starts with
 * TestBackend.get and ends with Ui.tearDown. A logged-in user is made by passing a bare UserEntity
 * to App.updateUser, without any server call.
 */
package com.renratra.intersection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.framework.base.pullrefresh.header.DefaultClassicsHeader;
import com.renratra.intersection.manager.im.entity.BlackEntity;
import com.renratra.intersection.storage.FileDataUtils;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.account.LoginAndRegisterActivity;
import com.renratra.intersection.ui.chat.FragmentFriends;
import com.renratra.intersection.ui.chat.FragmentMessage;
import com.renratra.intersection.ui.dynamic.SquareActivity;
import com.renratra.intersection.ui.main.FragmentFind;
import com.renratra.intersection.ui.main.MainActivity;
import com.renratra.intersection.ui.main.WelcomeGuideActivity;
import com.renratra.intersection.ui.main.adapter.MainActivityAdapter;
import com.renratra.intersection.ui.qj.center.QJPersonCenterFragment;
import com.renratra.intersection.ui.qj.chat.QJChatFragment;
import com.renratra.intersection.ui.qj.dfp.QJDfpFragment;
import com.renratra.intersection.ui.qj.ht.QJHtFragment;
import com.renratra.intersection.utils.SPUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.uikit.TUIKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;


@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void backend() {
        TestBackend.get();
    }

    @After
    public void tearDown() {
        Ui.tearDown();
    }

    @Test
    public void appStartsWithItsServicesAndNobodyLoggedIn() {
        App app = (App) RuntimeEnvironment.getApplication();
        // The application Robolectric created must be the same object that App.getInstance
        // returns.
        assertSame(app, App.getInstance());
        assertFalse(app.isLogin());
        // getCityData is already filled when start-up ends; the test fixes its size at 34.
        assertEquals(34, app.getCityData().size());
        assertNotNull(TUIKit.getBaseConfigs());

        UserEntity user = new UserEntity();
        user.setUser_id(7);
        // updateUser alone turns isLogin on. It also stores the user as JSON under SPUtil key "1",
        // which is why "user_id":7 appears in that string.
        app.updateUser(user);
        assertTrue(app.isLogin());
        assertTrue(SPUtil.getString("1", "").contains("\"user_id\":7"));
    }

    @Test
    public void theNextAccountKeepsItsOwnFiles() {
        App app = App.getInstance();
        UserEntity first = new UserEntity();
        first.setUser_id(21);
        first.setPhone("13911110021");
        app.updateUser(first);
        // The location history is written while the first account is current.
        FileDataUtils.write(app, "北京", FileDataUtils.LOCATION_HISTORY);

        UserEntity second = new UserEntity();
        second.setUser_id(22);
        second.setPhone("13911110022");
        // Switching to the second account must hide the first account's files.
        app.updateUser(second);
        app.updateBlackList(Collections.singletonList(new BlackEntity()));
        app.getBlackList().clear();
        // After the in-memory list is cleared, initBlackList must reload the one entry that
        // updateBlackList stored for this user.
        app.initBlackList();
        assertEquals(1, app.getBlackList().size());
        // An empty read shows the history written for user 21 is not visible to user 22.
        assertEquals("", FileDataUtils.read(app, FileDataUtils.LOCATION_HISTORY));
    }

    @Test
    public void refreshLayoutsGetTheAppsDefaultHeader() {
        WelcomeGuideActivity activity = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        activity.setContentView(layout);
        // Idling runs pending main-looper work after the layout is attached, before its header is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(layout.getRefreshHeader() instanceof DefaultClassicsHeader);
    }

    @Test
    public void launcherLeadsToLoginWhenNobodyIsLoggedIn() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launcher must be WelcomeGuideActivity, which the rest of this file starts
        // directly.
        assertEquals(WelcomeGuideActivity.class.getName(), launch.getComponent().getClassName());
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class, launch).setup().get();
        assertEquals("立即进入", ((Button) guide.findViewById(R.id.btn_welcome_guide)).getText().toString());

        // With nobody logged in, the button leads to the login screen and the guide finishes
        // itself.
        Ui.click(guide, R.id.btn_welcome_guide);
        Ui.follow(guide, LoginAndRegisterActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void launcherLeadsToTheHomeScreenWhenLoggedIn() {
        UserEntity user = new UserEntity();
        user.setUser_id(8);
        App.getInstance().updateUser(user);
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        // The same button leads to MainActivity once a user is set.
        Ui.click(guide, R.id.btn_welcome_guide);
        Ui.follow(guide, MainActivity.class);
    }

    @Test
    public void homeScreenHoldsTheTabsOfTheAccountType() {
        UserEntity user = new UserEntity();
        user.setUser_id(9);
        // Login type 1 gives the three tabs checked below; type 2, set later, gives four different
        // ones.
        user.setNewLoginType(1);
        App.getInstance().updateUser(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PagerAdapter tabs = ((ViewPager) main.findViewById(R.id.main_vp)).getAdapter();
        assertEquals(3, tabs.getCount());
        assertTrue(((MainActivityAdapter) tabs).getItem(0) instanceof FragmentFind);
        assertTrue(((MainActivityAdapter) tabs).getItem(1) instanceof FragmentMessage);
        assertTrue(((MainActivityAdapter) tabs).getItem(2) instanceof FragmentFriends);
        // A WS_MSG_PLAZA event with num 3 changes the square entry to show the count in
        // parentheses.
        AppBus.post(AppEventType.WS_MSG_PLAZA, "{\"num\":3,\"avatar\":\"\"}");
        assertEquals("广场(3)", ((TextView) main.findViewById(R.id.entry_square)).getText().toString());
        Ui.click(main, R.id.entry_square);
        // getNextStartedActivity takes the intent the click started, which must name
        // SquareActivity.
        Intent square = shadowOf(main).getNextStartedActivity();
        assertEquals(SquareActivity.class.getName(), square.getComponent().getClassName());

        user.setNewLoginType(2);
        // The same user object is stored again with type 2, so the relaunched screen builds its
        // tabs for the new type.
        App.getInstance().updateUser(user);
        // MainActivity is launched with 3; the checks below show that this opens the pager on its
        // fourth page.
        MainActivity.launch(main, 3);
        MainActivity qj = Ui.follow(main, MainActivity.class);
        MainActivityAdapter qjTabs = (MainActivityAdapter) ((ViewPager) qj.findViewById(R.id.main_vp)).getAdapter();
        assertEquals(4, qjTabs.getCount());
        assertTrue(qjTabs.getItem(0) instanceof QJChatFragment);
        assertTrue(qjTabs.getItem(1) instanceof QJHtFragment);
        assertTrue(qjTabs.getItem(2) instanceof QJDfpFragment);
        assertTrue(qjTabs.getItem(3) instanceof QJPersonCenterFragment);
        assertEquals(3, ((ViewPager) qj.findViewById(R.id.main_vp)).getCurrentItem());
        // Child 3 of main_tabs must be marked selected to match the pager's current item.
        assertTrue(((TextView) ((android.view.ViewGroup) qj.findViewById(R.id.main_tabs)).getChildAt(3)).isSelected());
    }

    @Test
    public void loginScreenSwitchesBetweenItsPanels() {
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        // The screen opens on the password login panel, with 登录 on the shared button.
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login).getVisibility());
        assertEquals("登录", ((TextView) login.findViewById(R.id.login_register_bt)).getText().toString());

        // tv_login_type hides the password panel and shows the code-login panel.
        Ui.click(login, R.id.tv_login_type);
        assertEquals(View.GONE, login.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login_by_code).getVisibility());

        // register_btn shows the sign-up panel, hides the code panel and relabels the shared
        // button 注册.
        Ui.click(login, R.id.register_btn);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_sign).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_login_by_code).getVisibility());
        assertEquals("注册", ((TextView) login.findViewById(R.id.login_register_bt)).getText().toString());
    }
}
