/*
 * Builds the home screen in onCreate from the login type of App's current user. Type 2 gets four
 * QJ fragments; any other type gets three fragments plus four entry buttons. The tab bar has one
 * weighted TextView per title, and both a tab click and a page change end in selectTab, which
 * keeps the tab colours in step with the pager. showIndex picks the starting tab from the Intent,
 * in onCreate and again in onNewIntent. Bus events update the unread count on the chat tab and the
 * square and dynamic counts, and those counts are handed to the pages the entry buttons open.
 */
package com.renratra.intersection.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.manager.ParamsManager;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.chat.FragmentFriends;
import com.renratra.intersection.ui.dynamic.DynamicListActivity;
import com.renratra.intersection.ui.dynamic.SquareActivity;
import com.renratra.intersection.ui.packetallocation.AIAccurateActivity;
import com.renratra.intersection.ui.packetallocation.PacketAllocationActivity;
import com.renratra.intersection.ui.chat.FragmentMessage;
import com.renratra.intersection.ui.main.adapter.MainActivityAdapter;
import com.renratra.intersection.ui.qj.center.QJPersonCenterFragment;
import com.renratra.intersection.ui.qj.chat.QJChatFragment;
import com.renratra.intersection.ui.qj.dfp.QJDfpFragment;
import com.renratra.intersection.ui.qj.ht.QJHtFragment;
import com.renratra.intersection.views.viewpager.SlideOrNoViewPager;
import com.rent.zona.commponent.bus.annotation.Subscribe;
import com.rent.zona.commponent.helper.ActivityUIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页: 普通账号为 发现/消息/好友, 圈姐账号 (登录类型 2) 为 聊天/浏览/列表/我的
 */
public class MainActivity extends BaseActivity {
    /**
     * Key of the tab index extra read by showIndex; an index past the last tab is clamped there.
     */
    private static final String EXTRA_INDEX = "index";

    private SlideOrNoViewPager mViewPager;
    /**
     * 广场和动态的未读数 (及最新一条的头像), 由 socket 推送更新
     */
    private int mPlazaCount;
    private int mDynamicCount;
    /**
     * Starts empty rather than null, so the dynamic entry has a string to pass until the first
     * WS_MSG_DYNAMIC event.
     */
    private String mDynamicAvatar = "";
    /**
     * Filled in onCreate in title order, so tab i matches pager page i only when the title array
     * and the fragment list have the same length.
     */
    private final List<TextView> mTabs = new ArrayList<>();
    private String[] mTitles;
    /**
     * 聊天页签: 普通账号为 消息, 圈姐账号为 聊天
     */
    private int mChatTab = 1;

    public static void launch(Context context) {
        // Opens the first tab.
        launch(context, 0);
    }

    public static void launch(Context context, int index) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Fragment> fragments = new ArrayList<>();
        // Decided once per activity instance, so the tabs are rebuilt for a new login type only by
        // a new MainActivity.
        if (App.getInstance().getUser_2().getNewLoginType() == 2) {
            mTitles = getResources().getStringArray(R.array.main_tabs_qj);
            // The QJ layout puts chat first, so unread counts go to tab 0 instead of the default
            // 1.
            mChatTab = 0;
            fragments.add(new QJChatFragment());
            fragments.add(new QJHtFragment());
            fragments.add(new QJDfpFragment());
            fragments.add(new QJPersonCenterFragment());
        } else {
            mTitles = getResources().getStringArray(R.array.main_tabs);
            // The entry row is made visible only for regular accounts. Its click lambdas read
            // mPlazaCount and the other fields at click time, so they always pass the latest
            // counts.
            findViewById(R.id.main_entries).setVisibility(View.VISIBLE);
            findViewById(R.id.entry_square).setOnClickListener(v -> SquareActivity.launch(this, mPlazaCount));
            findViewById(R.id.entry_dynamic).setOnClickListener(v -> DynamicListActivity.launch(this, mDynamicCount, mDynamicAvatar));
            findViewById(R.id.entry_tag_cloud).setOnClickListener(v -> PacketAllocationActivity.launch(this));
            findViewById(R.id.entry_ai_match).setOnClickListener(v -> AIAccurateActivity.launch(this, 0));
            fragments.add(new FragmentFind());
            fragments.add(new FragmentMessage());
            fragments.add(new FragmentFriends());
        }
        mViewPager = findViewById(R.id.main_vp);
        // Swiping is off; pages change only through the tab bar or showIndex.
        mViewPager.setCanScroll(false);
        // Keeps every page (3 or 4) alive, so no page is torn down when switching tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new MainActivityAdapter(getSupportFragmentManager(), this, fragments));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        LinearLayout tabBar = findViewById(R.id.main_tabs);
        for (int i = 0; i < mTitles.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setGravity(Gravity.CENTER);
            tab.setText(mTitles[i]);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share; for example, four tabs get a
            // quarter of the bar each.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            mTabs.add(tab);
        }
        // Runs after the tabs exist, because it clamps against mTabs.size() and recolours them.
        showIndex(getIntent());
        // 本次登录的用户资料、银行卡、黑名单和城市列表
        readUser();
        ParamsManager.initParams(ParamsManager.ParamsType.BANKCARD, ParamsManager.ParamsType.BLACKLIST,
                ParamsManager.ParamsType.CITYDATA);
    }

    /**
     * 重新获取用户资料, 保存并通知 USER_INFO
     */
    private void readUser() {
        // Prefixing "" turns the id into a String whatever its type; the same id is sent as both
        // arguments.
        String me = "" + App.getInstance().getUser_2().getUser_id();
        sendRequest(CommonServiceFactory.getsInstance().commonService().getUserOld(me, me), response -> {
            // App is updated before USER_INFO is posted, so listeners reading App see the new
            // data.
            App.getInstance().updateUser(response.data);
            AppBus.post(new AppEvent(AppEventType.USER_INFO));
        }, e -> ActivityUIHelper.showFailure(e, this));
    }

    /**
     * Pages started from the fragments with this activity answer here; the fragments pick theirs by request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment gets every result, so request codes must differ between
        // fragments.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showIndex(intent);
    }

    private void showIndex(Intent intent) {
        // Clamps only the upper end: index 7 with 3 tabs gives 2, while a negative extra passes
        // through unchanged.
        int index = Math.min(intent.getIntExtra(EXTRA_INDEX, 0), mTabs.size() - 1);
        // setCurrentItem does not fire onPageSelected when the page is already current, so
        // selectTab is also called directly below.
        mViewPager.setCurrentItem(index);
        selectTab(index);
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setSelected(i == position);
            // Every tab is reset on each call, so only the selected one shows the primary colour.
            mTabs.get(i).setTextColor(getResources().getColor(i == position ? R.color.colorPrimary : R.color.common_dark));
        }
    }

    /**
     * 未读消息数显示在聊天页签上; 用户资料有变时重新获取
     */
    @Subscribe
    public void onAppEvent(AppEvent event) {
        switch (event.getType()) {
            case MAIN_UN_READ_MESSAGE:
                // The event must carry an Integer; any other object type throws ClassCastException
                // here.
                int count = (Integer) event.getObjectData();
                TextView tab = mTabs.get(mChatTab);
                String title = mTitles[mChatTab];
                // For example, count 3 shows the title followed by "(3)", and a count of zero or
                // less restores the plain title.
                tab.setText(count > 0 ? title + "(" + count + ")" : title);
                break;
            case USER_INFO_CHANGE:
                readUser();
                break;
            case WS_MSG_PLAZA:
                // The plaza payload is read through toString of getDatas, and the dynamic payload
                // through a String cast of getObjectData. Both must be JSON objects, and
                // getIntValue gives 0 when "num" is absent.
                mPlazaCount = JSON.parseObject(event.getDatas().toString()).getIntValue("num");
                showCount(R.id.entry_square, R.string.entry_square, mPlazaCount);
                break;
            case WS_MSG_DYNAMIC:
                JSONObject dynamic = JSON.parseObject((String) event.getObjectData());
                mDynamicCount = dynamic.getIntValue("num");
                // Can become null when the payload has no "avatar" field.
                mDynamicAvatar = dynamic.getString("avatar");
                showCount(R.id.entry_dynamic, R.string.entry_dynamic, mDynamicCount);
                break;
            default:
                break;
        }
    }

    private void showCount(int entry, int title, int count) {
        TextView view = findViewById(entry);
        // Uses the same format as the chat tab: the title, followed by the count in brackets only
        // when it is positive.
        view.setText(count > 0 ? getString(title) + "(" + count + ")" : getString(title));
    }
}
