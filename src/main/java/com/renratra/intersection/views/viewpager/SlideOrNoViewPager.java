/*
 * Lets paging by swipe be turned off through setCanScroll; pages can still be changed in code.
 */
package com.renratra.intersection.views.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off; setCurrentItem still changes the page.
 */
public class SlideOrNoViewPager extends ViewPager {

    private boolean mCanScroll = true;

    public SlideOrNoViewPager(Context context) {
        super(context);
    }

    public SlideOrNoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off, touches are neither intercepted nor handled, so child views still
        // receive them but the pager never starts a drag.
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mCanScroll && super.onTouchEvent(ev);
    }
}
