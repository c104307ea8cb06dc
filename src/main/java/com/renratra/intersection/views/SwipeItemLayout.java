/*
 * Lays out the first child at the item's full width and each visible menu child side by side to
 * its right, so the menu lies outside the bounds until the view scrolls horizontally. The scroll
 * x, from 0 to the summed menu width, is how far the item is open. slideBy moves directly; open
 * and close animate through an OverScroller that computeScroll steps each frame. The nested
 * listener, added to a RecyclerView, finds the SwipeItemLayout under each touch-down, decides in
 * onInterceptTouchEvent whether the gesture is a horizontal drag, a close-only touch or neither,
 * then slides and settles the item in onTouchEvent. Its per-gesture state is cleared by reset() at
 * each up or cancel.
 */
package com.renratra.intersection.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * A list item that slides left to uncover a menu. The first child is the content and fills the
 * item; the other children are the menu, laid out in order to the right of it at the content's
 * height. The sliding itself is driven by an OnSwipeItemTouchListener added to the RecyclerView.
 */
public class SwipeItemLayout extends ViewGroup {

    /**
     * Only computes animated positions; computeScroll applies them to the scroll.
     */
    private final OverScroller mScroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children, the item takes the default size from its specs.
        if (getChildCount() == 0) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            return;
        }
        View content = getChildAt(0);
        // The content is measured first, and its size, resolved against the item's specs, becomes
        // the item's size.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        // Forces the content to fill the item: content wrapping to 900 inside an exact width of
        // 1080 is measured again at exactly 1080.
        if (content.getMeasuredWidth() != width || content.getMeasuredHeight() != height) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // Every menu child gets exactly the item's height.
        int menuHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = menu.getLayoutParams();
            // A menu with a fixed width keeps it; wrap or match widths get at most the item's
            // width.
            int menuWidth = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            menu.measure(menuWidth, menuHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The content takes the item's width rather than its own measured width; menus follow
            // at x = width, then width plus the first menu's width, and so on.
            int w = i == 0 ? width : child.getMeasuredWidth();
            child.layout(x, 0, x + w, height);
            x += w;
        }
        // the menu may have changed width while open
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    /**
     * Sums measured widths, so it is valid only after measuring; the result is the scroll x of the
     * fully open state.
     */
    private int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() != GONE) {
                width += menu.getMeasuredWidth();
            }
        }
        return width;
    }

    private boolean isOpen() {
        // True for any partial opening as well, including during a drag or an animation.
        return getScrollX() > 0;
    }

    /**
     * Moves by dx pixels, kept between closed and fully open.
     */
    private void slideBy(int dx) {
        // A positive dx opens: with a menu 200 wide and scroll 150, slideBy(80) stops at 200.
        int x = Math.max(0, Math.min(getMenuWidth(), getScrollX() + dx));
        scrollTo(x, 0);
    }

    private void smoothSlideTo(int x) {
        // Aborting first lets a new target replace an animation already running; the animation
        // lasts 250 ms.
        mScroller.abortAnimation();
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        // The redraw this requests calls computeScroll, which then keeps the frames coming.
        postInvalidateOnAnimation();
    }

    private void open() {
        smoothSlideTo(getMenuWidth());
    }

    private void close() {
        smoothSlideTo(0);
    }

    @Override
    public void computeScroll() {
        // Each frame while the scroller runs: scroll to its current x and request the next frame;
        // when it finishes, the frames stop.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    /**
     * A recycled item comes back closed.
     */
    @Override
    protected void onDetachedFromWindow() {
        // Aborting first keeps a pending animation frame from scrolling the item again after it is
        // reset.
        mScroller.abortAnimation();
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    /**
     * Drives the SwipeItemLayouts of a RecyclerView: a horizontal drag slides the item under the
     * finger, and on release it opens when dragged past half its menu (or flung left) and
     * closes otherwise. While an item is open, a touch anywhere outside its menu only closes it;
     * a tap on its menu runs the menu's click and closes it.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        /**
         * Touch slop and fling limits come from ViewConfiguration, scaled to the display.
         */
        private final int mTouchSlop;
        private final int mMinFling;
        private final int mMaxFling;
        private VelocityTracker mVelocityTracker;
        /**
         * The SwipeItemLayout under the current gesture's down point, or null.
         */
        private SwipeItemLayout mCaptured;
        private float mDownX;
        private float mDownY;
        /**
         * The x last applied to the slide, so each move slides by only the difference.
         */
        private float mLastX;
        private boolean mDragging;
        /**
         * The current gesture only closed an open item and goes nowhere else.
         */
        private boolean mBlocking;

        public OnSwipeItemTouchListener(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            mTouchSlop = configuration.getScaledTouchSlop();
            mMinFling = configuration.getScaledMinimumFlingVelocity();
            mMaxFling = configuration.getScaledMaximumFlingVelocity();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Every event goes into the velocity tracker, including those seen only here.
            track(e);
            float x = e.getX();
            float y = e.getY();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    mDownX = x;
                    mDownY = y;
                    mLastX = x;
                    mDragging = false;
                    mBlocking = false;
                    // findChildViewUnder returns the row view; the SwipeItemLayout may sit inside
                    // it.
                    mCaptured = findSwipeItem(rv.findChildViewUnder(x, y));
                    SwipeItemLayout open = findOpenItem(rv);
                    // A touch on any other row, or on no row, while an item is open only closes
                    // that item; returning true takes the gesture from the rows.
                    if (open != null && open != mCaptured) {
                        open.close();
                        mBlocking = true;
                        return true;
                    }
                    if (mCaptured != null && mCaptured.isOpen()) {
                        // Converts the touch to the item's coordinates. The content's visible part
                        // spans the item's width minus the scroll: with width 1080 scrolled 200,
                        // xInItem below 880 closes, and 880 to 1080 lands on the menu and passes
                        // through.
                        float xInItem = x - mCaptured.getLeft() - itemOffsetX(rv, mCaptured);
                        if (xInItem < mCaptured.getWidth() - mCaptured.getScrollX()) {
                            // on the visible part of the content: close, no click
                            mCaptured.close();
                            mBlocking = true;
                            return true;
                        }
                    }
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (mBlocking) {
                        return true;
                    }
                    if (mCaptured == null) {
                        return false;
                    }
                    // A drag starts only once horizontal travel passes the slop and is larger than
                    // vertical travel; vertical gestures stay with the RecyclerView's scrolling.
                    if (!mDragging) {
                        float dx = x - mDownX;
                        float dy = y - mDownY;
                        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                            mDragging = true;
                            // The slide starts from this point, so the slop distance is not
                            // applied as a jump.
                            mLastX = x;
                            // Keeps parents above the RecyclerView from taking the gesture.
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    // Once dragging, returning true routes the rest of the gesture to
                    // onTouchEvent.
                    return mDragging;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    boolean consumed = mBlocking;
                    if (!mBlocking && !mDragging && mCaptured != null && mCaptured.isOpen()
                            && e.getActionMasked() == MotionEvent.ACTION_UP) {
                        // a tap on the menu: the click goes through, then the item closes
                        mCaptured.close();
                    }
                    reset();
                    return consumed;
                }
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            track(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (mDragging && mCaptured != null) {
                        // A finger moving left slides the item open: mLastX 500 and x 470 give
                        // slideBy(30).
                        mCaptured.slideBy((int) (mLastX - e.getX()));
                        mLastX = e.getX();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mDragging && mCaptured != null) {
                        // Velocity in pixels per second, capped at the maximum fling speed; a
                        // negative value is leftward.
                        mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
                        float vx = mVelocityTracker.getXVelocity();
                        if (vx < -mMinFling) {
                            mCaptured.open();
                        } else if (vx > mMinFling) {
                            mCaptured.close();
                        } else if (mCaptured.getScrollX() > mCaptured.getMenuWidth() / 2) {
                            mCaptured.open();
                        } else {
                            mCaptured.close();
                        }
                    }
                    // reset recycles the tracker; the next event obtains a new one in track.
                    reset();
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * The tracker is obtained lazily and lives from the first event until reset.
         */
        private void track(MotionEvent e) {
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            } else if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // a gesture the RecyclerView took over never reached reset()
                mVelocityTracker.clear();
            }
            mVelocityTracker.addMovement(e);
        }

        /**
         * mCaptured is left as it is; the next down event sets it again.
         */
        private void reset() {
            mDragging = false;
            mBlocking = false;
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }

        /**
         * The item itself, or the first SwipeItemLayout inside it.
         */
        private static SwipeItemLayout findSwipeItem(View view) {
            // Depth-first search, returning the first match in child order.
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        /**
         * Scans attached rows in order and returns the first open item it finds.
         */
        private static SwipeItemLayout findOpenItem(RecyclerView rv) {
            for (int i = 0; i < rv.getChildCount(); i++) {
                SwipeItemLayout item = findSwipeItem(rv.getChildAt(i));
                if (item != null && item.isOpen()) {
                    return item;
                }
            }
            return null;
        }

        /**
         * Left of the item's parents between it and the RecyclerView.
         */
        private static float itemOffsetX(RecyclerView rv, View item) {
            // Sums each ancestor's left minus its scroll x, up to but not including the
            // RecyclerView; an item inside a card at left 16 in a row at left 0 gives 16.
            float offset = 0;
            View parent = (View) item.getParent();
            while (parent != null && parent != rv) {
                offset += parent.getLeft() - parent.getScrollX();
                parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
            }
            return offset;
        }
    }
}
