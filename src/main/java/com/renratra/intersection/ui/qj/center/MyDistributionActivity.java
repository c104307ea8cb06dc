/*
 * Two-tab screen holding two DistributionFragment pages, type 1 on the left and type 2 on the
 * right, in a pager whose swiping is turned off. Tabs change only through clicks on the left and
 * right frames, which call updateTabBar. That method moves the pager, recolors both labels and
 * shows the underline of the selected side. The adapter is installed by initFragment after the
 * first updateTabBar(0) call.
 */
package com.renratra.intersection.ui.qj.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.views.viewpager.SlideOrNoViewPager;
import com.rent.zona.commponent.views.AppTitleBar;
import com.rent.zona.commponent.views.OnBackStackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的分销
 */
public class MyDistributionActivity extends BaseActivity {

    AppTitleBar mAppBar;
    FrameLayout mFlLeft;
    TextView mTvLeft;
    View mDividerLeft;
    FrameLayout mFlRight;
    TextView mTvRight;
    View mDividerRight;
    SlideOrNoViewPager mVp;

    /**
     * Starts at -1 so that the first updateTabBar(0) call in onCreate is not skipped by the
     * same-index check.
     */
    private int mSelectIndex = -1;
    /**
     * Built once by initFragment and returned as-is by the pager adapter.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MyDistributionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mAppBar.setBackListener(new OnBackStackListener() {
            @Override
            public boolean onBackStack() {
                finish();
                return false;
            }
        });
        updateTabBar(0);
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
    }

    private void updateTabBar(int index) {
        // Clicking the tab that is already selected does nothing.
        if (mSelectIndex == index) {
            return;
        }
        mSelectIndex = index;
        mVp.setCurrentItem(mSelectIndex);
        // Each underline is sized to its label's width; before the first layout pass both widths
        // read 0, so later tab switches apply the real width.
        if (mDividerRight.getWidth() != mTvRight.getWidth()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDividerRight.getLayoutParams();
            layoutParams.width = mTvRight.getWidth();
            mDividerRight.setLayoutParams(layoutParams);
        }
        if (mDividerLeft.getWidth() != mTvLeft.getWidth()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDividerLeft.getLayoutParams();
            layoutParams.width = mTvLeft.getWidth();
            mDividerLeft.setLayoutParams(layoutParams);
        }
        // Index 0 highlights the left label and shows its underline; any other index does the same
        // for the right side.
        if (mSelectIndex == 0) {
            mTvLeft.setTextColor(ContextCompat.getColor(this, R.color.chat_ride_blue));
            mTvRight.setTextColor(ContextCompat.getColor(this, R.color.text_tip));
            mDividerLeft.setVisibility(View.VISIBLE);
            mDividerRight.setVisibility(View.GONE);
        } else {
            mTvLeft.setTextColor(ContextCompat.getColor(this, R.color.text_tip));
            mTvRight.setTextColor(ContextCompat.getColor(this, R.color.chat_ride_blue));
            mDividerLeft.setVisibility(View.GONE);
            mDividerRight.setVisibility(View.VISIBLE);
        }
    }

    private void initFragment() {
        // Types 1 and 2 become each page's mType and are sent with its distribution request.
        mFragments.add(DistributionFragment.newInstance(1));
        mFragments.add(DistributionFragment.newInstance(2));
        // With swiping off, pages change only through updateTabBar, so the pager position and the
        // tab colors stay in step.
        mVp.setCanScroll(false);
        // A limit equal to the page count keeps both pages alive, so each keeps its loaded list
        // when the other tab is shown.
        mVp.setOffscreenPageLimit(mFragments.size());
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Returns the same fragment instances held in mFragments rather than building new
                // ones.
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_distribution;
    }
}
