/*
 * One scroll position, mOffset, drives drawing, hit-testing and the reported index. Drags move it
 * directly through scrollOffsetTo. Flings and snaps hand it to an OverScroller, and computeScroll
 * copies the scroller back into it each frame. When the scroller finishes, snap lands on a row and
 * settled() records that row and tells the listener. Looping needs more items than the five
 * visible rows; otherwise the offset is clamped to the rows that exist. Changing the text size or
 * the items rebuilds the offset from the stored selection.
 */
package com.renratra.intersection.views.picker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.renratra.intersection.views.picker.common.LineConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items, five rows high, the middle row being the selection. Dragged
 * or flung, it always comes to rest on a row; a tap on another row turns to it. It can loop
 * round, and in wheel mode the rows away from the middle get smaller and fainter.
 */
public class WheelView extends View {

    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    /**
     * Rows that fit in the measured height; loops() also needs more items than this, so a list of
     * five or fewer stops at its ends even when mCanLoop is true.
     */
    private static final int VISIBLE_COUNT = 5;
    /**
     * Duration in milliseconds of a snap or tap animation, passed to OverScroller.startScroll.
     */
    private static final int SNAP_MILLIS = 200;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Animates mOffset for both flings and snaps; only its y axis is used.
     */
    private final OverScroller mScroller;
    /**
     * Distance a finger must travel before a press counts as a drag rather than a tap.
     */
    private final int mTouchSlop;
    /**
     * A release slower than this snaps to the nearest row instead of flinging.
     */
    private final int mMinFling;
    /**
     * Measured velocity is capped at this before deciding on a fling.
     */
    private final int mMaxFling;
    /**
     * Obtained on the first touch event of a gesture and recycled on up or cancel.
     */
    private VelocityTracker mVelocityTracker;

    private final List<String> mItems = new ArrayList<>();
    private String mLabel;
    private float mTextSize;
    /**
     * Row height in pixels, derived from the text size and never below 1, so dividing by it is
     * always defined.
     */
    private int mItemHeight;
    private int mTextColorNormal = 0xFF999999;
    private int mTextColorFocus = 0xFF333333;
    private boolean mCanLoop = true;
    private boolean mWheelMode;
    private boolean mLineVisible = true;
    private LineConfig mLineConfig = new LineConfig();

    /**
     * Scroll position in pixels: row i sits in the middle at i * itemHeight.
     */
    private int mOffset;
    /**
     * Row last set from code or reported to the listener; it trails mOffset while the wheel moves.
     */
    private int mSelected;
    private OnItemSelectListener mListener;

    /**
     * Position of the press, used only to test the touch slop.
     */
    private float mDownY;
    /**
     * Position at the previous move, so each move scrolls by the distance since then.
     */
    private float mLastY;
    private boolean mMoved;

    public WheelView(Context context) {
        super(context);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFling = configuration.getScaledMinimumFlingVelocity();
        mMaxFling = configuration.getScaledMaximumFlingVelocity();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Sets the paint size and row height before anything is measured.
        setTextSize(16);
    }

    public void setItems(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        // Stops a running fling so it does not keep scrolling over the new list.
        mScroller.forceFinished(true);
        // Re-clamps the old selection to the new item count, e.g. index 7 in a new 3-item list
        // becomes 2.
        setSelectedIndex(mSelected);
        requestLayout();
    }

    /**
     * Turns to the row at once, kept inside the items; the listener is not told.
     */
    public void setSelectedIndex(int index) {
        mScroller.forceFinished(true);
        // An empty list holds index 0; otherwise out-of-range values are clamped, so -1 becomes 0.
        mSelected = mItems.isEmpty() ? 0 : Math.max(0, Math.min(mItems.size() - 1, index));
        mOffset = mSelected * mItemHeight;
        invalidate();
    }

    /**
     * The row in the middle now (the row nearest the middle while it moves).
     */
    public int getSelectedIndex() {
        // Derived from the offset rather than mSelected, so during a drag it can differ from what
        // the listener was last told.
        return indexAt(mOffset);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        mListener = listener;
    }

    /**
     * Text size in sp; the row height follows it.
     */
    public void setTextSize(float sp) {
        // The selection is read before the row height changes so the offset can be rebuilt for the
        // new height.
        int selected = mSelected;
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        mTextPaint.setTextSize(mTextSize);
        // E.g. 16sp at density 2 gives 32px text and rows of ceil(83.2) = 84px.
        mItemHeight = Math.max(1, (int) Math.ceil(mTextSize * 2.6f));
        // Any partial scroll is dropped; the selected row is put back in the middle.
        mOffset = selected * mItemHeight;
        requestLayout();
        invalidate();
    }

    public void setTextColor(int normal, int focus) {
        mTextColorNormal = normal;
        mTextColorFocus = focus;
        invalidate();
    }

    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        invalidate();
    }

    public void setWheelMode(boolean wheelMode) {
        mWheelMode = wheelMode;
        invalidate();
    }

    public void setLineVisible(boolean visible) {
        mLineVisible = visible;
        invalidate();
    }

    public void setLineConfig(LineConfig config) {
        // A null config falls back to a default one, so onDraw never reads null.
        mLineConfig = config != null ? config : new LineConfig();
        invalidate();
    }

    /**
     * A unit drawn after the text of the middle row, e.g. "年".
     */
    public void setLabel(String label) {
        mLabel = label;
        requestLayout();
        invalidate();
    }

    private boolean loops() {
        return mCanLoop && mItems.size() > VISIBLE_COUNT;
    }

    private int indexAt(int offset) {
        int n = mItems.size();
        if (n == 0) {
            return 0;
        }
        // Rounds to the nearest row: with 84px rows an offset of 130 gives 1.55, which rounds to
        // row 2.
        int row = Math.round(offset / (float) mItemHeight);
        if (loops()) {
            // The double modulo keeps negative rows in range: row -1 in 10 items is index 9.
            return ((row % n) + n) % n;
        }
        return Math.max(0, Math.min(n - 1, row));
    }

    private int maxOffset() {
        // Offset of the last row; 0 for an empty or one-item list.
        return Math.max(0, mItems.size() - 1) * mItemHeight;
    }

    private float widestText() {
        float widest = 0;
        for (String item : mItems) {
            widest = Math.max(widest, mTextPaint.measureText(item));
        }
        return widest;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for the label is counted twice so that centred text plus a label after it still
        // fit.
        float labelWidth = mLabel == null ? 0 : mTextPaint.measureText(mLabel) * 2;
        // Widest item plus the label space plus two text sizes of margin, then padding.
        int desiredWidth = (int) (widestText() + labelWidth + mTextSize * 2) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = mItemHeight * VISIBLE_COUNT + getPaddingTop() + getPaddingBottom();
        // An exact or at-most spec from the parent can override the desired size.
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = width / 2f;
        float textSize = mTextSize;
        int n = mItems.size();

        if (n > 0) {
            // centerRow is the row nearest the middle; frac is how far the wheel has moved past
            // it, between minus and plus half a row.
            int centerRow = Math.round(mOffset / (float) mItemHeight);
            // E.g. offset 130 with 84px rows gives centerRow 2 and frac -38, so row 2 is drawn
            // 38px below the centre.
            float frac = mOffset - centerRow * mItemHeight;
            // Draws three rows each side, one more than the five-row window needs, so rows sliding
            // in at the edges appear during a scroll.
            int half = VISIBLE_COUNT / 2 + 1;
            // Distance at which the wheel-mode fade reaches its floor.
            float reach = mItemHeight * half;
            for (int i = -half; i <= half; i++) {
                int row = centerRow + i;
                int index;
                if (loops()) {
                    index = ((row % n) + n) % n;
                } else if (row < 0 || row >= n) {
                    continue;
                } else {
                    index = row;
                }
                float y = centerY + i * mItemHeight - frac;
                float distance = Math.abs(y - centerY);
                // Only the row within half a row of the centre gets the focus colour.
                boolean focus = distance < mItemHeight / 2f;
                float scale = 1f;
                int alpha = 255;
                if (mWheelMode) {
                    // Cosine falloff: at the centre, scale 1 and alpha 255; at reach or beyond,
                    // size drops to 75% and alpha to 63.
                    float d = Math.min(1f, distance / reach);
                    scale = (float) Math.cos(d * Math.PI / 2);
                    alpha = (int) (255 * (0.25f + 0.75f * scale));
                    scale = 0.75f + 0.25f * scale;
                }
                mTextPaint.setTextSize(textSize * scale);
                mTextPaint.setColor(focus ? mTextColorFocus : mTextColorNormal);
                mTextPaint.setAlpha(alpha);
                Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                // Shifts the baseline so the glyphs' vertical middle sits at y.
                float baseline = y - (fm.ascent + fm.descent) / 2f;
                canvas.drawText(mItems.get(index), centerX, baseline, mTextPaint);
            }
            // Restores base size and full alpha so measureText in onMeasure and in the label code
            // see the unscaled paint.
            mTextPaint.setTextSize(textSize);
            mTextPaint.setAlpha(255);
        }

        if (mLabel != null) {
            mTextPaint.setColor(mTextColorFocus);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // The label starts 0.2 text sizes right of the widest item, so it stays put as
            // different rows pass the middle.
            float x = centerX + widestText() / 2f + mTextSize * 0.2f;
            canvas.drawText(mLabel, x, centerY - (fm.ascent + fm.descent) / 2f, mTextPaint);
            // Puts back the centre alignment that the item drawing relies on in the next frame.
            mTextPaint.setTextAlign(Paint.Align.CENTER);
        }

        if (mLineVisible) {
            mLinePaint.setColor(mLineConfig.getColor());
            mLinePaint.setAlpha(mLineConfig.getAlpha());
            // Stroke is at least 1px even if the config asks for less.
            mLinePaint.setStrokeWidth(Math.max(1f, mLineConfig.getThick()));
            float left;
            float right;
            if (mLineConfig.getDividerType() == LineConfig.DividerType.FILL) {
                left = 0;
                right = width;
            } else {
                // Lines cover the widest item plus a share of the view width on each side, clamped
                // to the view below.
                float halfWidth = widestText() / 2f + width * mLineConfig.getRatio();
                left = Math.max(0, centerX - halfWidth);
                right = Math.min(width, centerX + halfWidth);
            }
            // The two lines bound the middle row, one half row above and below the centre.
            float top = centerY - mItemHeight / 2f;
            float bottom = centerY + mItemHeight / 2f;
            canvas.drawLine(left, top, right, top, mLinePaint);
            canvas.drawLine(left, bottom, right, bottom, mLinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) {
            // An empty wheel declines the gesture so the touch goes elsewhere.
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new press stops any fling, so the finger catches the wheel where it is.
                mScroller.forceFinished(true);
                mDownY = y;
                mLastY = y;
                mMoved = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Movement within the touch slop is ignored so a slightly shaky tap still counts
                // as a tap.
                if (!mMoved && Math.abs(y - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                if (mMoved) {
                    // A finger moving up lowers y and raises the offset, bringing later rows into
                    // the middle.
                    scrollOffsetTo(mOffset + (int) (mLastY - y));
                    mLastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    // a tap: turn to the row tapped
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // Rows between the centre and the tap, rounded: with 84px rows a tap 100px
                    // below the centre gives 1, the next row.
                    int rows = Math.round((y - centerY) / mItemHeight);
                    int target = Math.round(mOffset / (float) mItemHeight) + rows;
                    if (!loops()) {
                        // Without looping, a tap past either end turns to the first or last row.
                        target = Math.max(0, Math.min(mItems.size() - 1, target));
                    }
                    smoothTo(target * mItemHeight);
                } else {
                    // Velocity in pixels per second, capped at mMaxFling.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
                    float vy = mVelocityTracker.getYVelocity();
                    if (Math.abs(vy) > mMinFling) {
                        // While looping, the fling range is effectively unbounded, kept to half
                        // the int range; otherwise it is limited to the first and last rows.
                        int min = loops() ? Integer.MIN_VALUE / 2 : 0;
                        int max = loops() ? Integer.MAX_VALUE / 2 : maxOffset();
                        // Velocity is negated because a downward fling (positive vy) must lower
                        // the offset.
                        mScroller.fling(0, mOffset, 0, (int) -vy, 0, 0, min, max);
                        postInvalidateOnAnimation();
                    } else {
                        snap();
                    }
                }
                releaseTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never flings; it snaps to the nearest row.
                snap();
                releaseTracker();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void releaseTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void scrollOffsetTo(int offset) {
        // Without looping, the offset is clamped between the first and last rows.
        mOffset = loops() ? offset : Math.max(0, Math.min(maxOffset(), offset));
        invalidate();
    }

    private void smoothTo(int offset) {
        mScroller.forceFinished(true);
        // Already on target needs no animation, so settled runs now; otherwise computeScroll
        // reaches it through snap when the scroll ends.
        if (offset == mOffset) {
            settled();
            return;
        }
        mScroller.startScroll(0, mOffset, 0, offset - mOffset, SNAP_MILLIS);
        postInvalidateOnAnimation();
    }

    private void snap() {
        // Offset of the nearest row, e.g. 130 with 84px rows becomes 168.
        smoothTo(Math.round(mOffset / (float) mItemHeight) * mItemHeight);
    }

    @Override
    public void computeScroll() {
        // Each frame copies the scroller's position into mOffset. When it finishes, snap either
        // finds the wheel on a row and settles, or starts one more short scroll to the nearest
        // row.
        if (mScroller.computeScrollOffset()) {
            scrollOffsetTo(mScroller.getCurrY());
            if (mScroller.isFinished()) {
                snap();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void settled() {
        // The index comes from the resting offset, wrapped into the list while looping.
        int index = indexAt(mOffset);
        if (loops()) {
            // keep the offset small so it can't run out of range
            mOffset = index * mItemHeight;
        }
        invalidate();
        // The listener fires only when the row differs from mSelected, so a snap back to the same
        // row is silent.
        if (index != mSelected) {
            mSelected = index;
            if (mListener != null) {
                mListener.onSelected(index);
            }
        }
    }
}
