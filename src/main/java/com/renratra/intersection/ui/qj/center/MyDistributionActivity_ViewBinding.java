/*
 * Connects MyDistributionActivity's title bar, the two tab frames, their labels and underlines,
 * and the pager to views found by id, and nulls all eight fields on unbind. The one-argument
 * constructor searches the whole window; the two-argument one searches a given view.
 */
package com.renratra.intersection.ui.qj.center;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.viewpager.SlideOrNoViewPager;
import com.rent.zona.commponent.views.AppTitleBar;

/**
 * 我的分销
 */
public class MyDistributionActivity_ViewBinding implements Unbinder {

    private MyDistributionActivity target;

    public MyDistributionActivity_ViewBinding(MyDistributionActivity target) {
        // Looks up the ids from the window's decor view, which covers the whole activity content.
        this(target, target.getWindow().getDecorView());
    }

    public MyDistributionActivity_ViewBinding(MyDistributionActivity target, View source) {
        this.target = target;
        // Each lookup throws, naming the field, when the id is missing or the view is not of the
        // requested class.
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mAppBar'", AppTitleBar.class);
        target.mFlLeft = Utils.findRequiredViewAsType(source, R.id.fl_left, "field 'mFlLeft'", FrameLayout.class);
        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        // The underlines are kept as plain View, so findRequiredView is used here without a class
        // check.
        target.mDividerLeft = Utils.findRequiredView(source, R.id.divider_left, "field 'mDividerLeft'");
        target.mFlRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'mFlRight'", FrameLayout.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mDividerRight = Utils.findRequiredView(source, R.id.divider_right, "field 'mDividerRight'");
        target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", SlideOrNoViewPager.class);
    }

    @Override
    public void unbind() {
        MyDistributionActivity target = this.target;
        // A second unbind throws because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields are nulled makes any later unbind hit the check above.
        this.target = null;

        target.mAppBar = null;
        target.mFlLeft = null;
        target.mTvLeft = null;
        target.mDividerLeft = null;
        target.mFlRight = null;
        target.mTvRight = null;
        target.mDividerRight = null;
        target.mVp = null;
    }
}
