/*
 * Hosts two RideFragment pages in a pager that cannot be swiped and keeps the title bar in step
 * with the page on show. The activity reaches the pages only through RideListener: it reads their
 * title and multi-select state and forwards taps to them. The pages call onSelectDataChange back
 * when their selection changes. mSelectIndex points to the current page, and the first
 * updateTabBar must set it before anything calls getCurrent.
 */
package com.renratra.intersection.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.views.viewpager.SlideOrNoViewPager;
import com.rent.zona.commponent.views.AppTitleBar;
import com.rent.zona.commponent.views.OnBackStackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搭讪: 两个 RideFragment 页 (1 搭讪我的, 2 我搭讪的). 标题栏右边进入多选并切换全选/全不选,
 * 多选时返回先退出多选; 标题随当前页的选择变化
 */
public class RideActivity extends BaseActivity {

    AppTitleBar mAppBar;
    FrameLayout mFlLeft;
    TextView mTvLeft;
    View mDividerLeft;
    FrameLayout mFlRight;
    TextView mTvRight;
    View mDividerRight;
    SlideOrNoViewPager mVp;

    /**
     * Stays -1 until the first updateTabBar; getCurrent is valid only for 0 or 1.
     */
    private int mSelectIndex = -1;
    private List<RideFragment> mFragments = new ArrayList<>();

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, RideActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ride;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppBar = findViewById(R.id.titlebar);
        mFlLeft = findViewById(R.id.fl_left);
        mTvLeft = findViewById(R.id.tv_left);
        mDividerLeft = findViewById(R.id.divider_left);
        mFlRight = findViewById(R.id.fl_right);
        mTvRight = findViewById(R.id.tv_right);
        mDividerRight = findViewById(R.id.divider_right);
        mVp = findViewById(R.id.vp);

        mAppBar.setBackListener(new OnBackStackListener() {
            @Override
            public boolean onBackStack() {
                // Title-bar back goes through onBackPressed, so it also leaves multi-select before
                // closing the screen.
                onBackPressed();
                return false;
            }
        });
        mFlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabBar(0);
            }
        });
        mFlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabBar(1);
            }
        });
        initFragment();
        // Runs after initFragment, since it reads the fragment list through getCurrent.
        updateTabBar(0);
    }

    private void initFragment() {
        mFragments.add(RideFragment.newInstance(1));
        mFragments.add(RideFragment.newInstance(2));
        // Swiping is off, so pages change only through updateTabBar, which keeps the tabs and the
        // title in sync.
        mVp.setCanScroll(false);
        // A limit equal to the page count keeps both pages and their state alive while the other
        // one is shown.
        mVp.setOffscreenPageLimit(mFragments.size());
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
    }

    private RideListener getCurrent() {
        // RideFragment implements RideListener, so the stored page is returned as that interface.
        return mFragments.get(mSelectIndex);
    }

    /**
     * Switches the page; the page left behind quits multi-select.
     */
    private void updateTabBar(int index) {
        // Tapping the current tab again does nothing.
        if (mSelectIndex == index) {
            return;
        }
        // The old index is still set here, so getCurrent returns the page being left.
        if (mSelectIndex != -1 && getCurrent().isMulite()) {
            getCurrent().closeMuliteType();
        }
        mSelectIndex = index;
        mVp.setCurrentItem(mSelectIndex);
        boolean left = mSelectIndex == 0;
        mTvLeft.setTextColor(ContextCompat.getColor(this, left ? R.color.chat_ride_blue : R.color.text_tip));
        mTvRight.setTextColor(ContextCompat.getColor(this, left ? R.color.text_tip : R.color.chat_ride_blue));
        mDividerLeft.setVisibility(left ? View.VISIBLE : View.GONE);
        mDividerRight.setVisibility(left ? View.GONE : View.VISIBLE);
        // Runs after the index changes, so the title and the right text come from the new page.
        onSelectDataChange();
    }

    /**
     * Called by the pages when their selection changes: refreshes the title and the right text.
     */
    public void onSelectDataChange() {
        RideListener current = getCurrent();
        mAppBar.setTitle(current.getAppBarTitle());
        String right;
        // Right text: 多选 outside multi-select, 取消全选 when every item is selected, else 全选.
        if (!current.isMulite()) {
            right = "多选";
        } else {
            right = current.isSelectAll() ? "取消全选" : "全选";
        }
        mAppBar.setRightBar(false, right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCurrent().onMuliteClick();
                // Refreshes the bar at once, since the page's state has changed after the click.
                onSelectDataChange();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In multi-select, back only leaves that mode and refreshes the bar; a second back closes
        // the screen.
        if (mSelectIndex != -1 && getCurrent().isMulite()) {
            getCurrent().closeMuliteType();
            onSelectDataChange();
            return;
        }
        super.onBackPressed();
    }

    /**
     * What a page offers to the screen's title bar.
     */
    public interface RideListener {
        /**
         * True while the page is in multi-select.
         */
        boolean isMulite();

        /**
         * Enters multi-select and toggles between all and none selected.
         */
        void onMuliteClick();

        void closeMuliteType();

        boolean isSelectAll();

        String getAppBarTitle();
    }
}
