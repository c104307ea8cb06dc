/*
 * Draws two round thumbs on a horizontal track, with a colored segment between them. Whole values
 * from mMin to mMax map linearly onto the padded width, and each end is inset by the thumb radius.
 * A touch-down picks the nearer thumb, then moveTo follows the finger through valueAt, keeps low
 * no greater than high, and notifies the listener only when a value really changed. setSeekValue
 * sets both values from code without notifying. While a thumb is dragged the parent is kept from
 * intercepting the touch.
 */
package com.renratra.intersection.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renratra.intersection.utils.DisplayUtil;

/**
 * A seek bar with two thumbs choosing a range of whole numbers. The scale runs from android:min
 * to android:max of the layout (16 to 60 when not given); the thumbs can't cross.
 */
public class DoubleSlideSeekBar extends View {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public interface onRangeListener {
        void onRange(int little, int big);
    }

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Defaults stay in force when the layout omits the attributes or when attrs is null.
     */
    private int mMin = 16;
    private int mMax = 60;
    private int mLow;
    private int mHigh;
    private float mThumbRadius;
    /**
     * 0 no thumb, 1 the low thumb, 2 the high thumb.
     */
    private int mDragging;
    private onRangeListener mListener;

    public DoubleSlideSeekBar(Context context) {
        this(context, null);
    }

    public DoubleSlideSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            mMin = attrs.getAttributeIntValue(ANDROID_NS, "min", mMin);
            mMax = attrs.getAttributeIntValue(ANDROID_NS, "max", mMax);
        }
        // Keeps the divisor in xOf and valueAt at least 1; for example min 20 and max 20 become 20
        // and 21.
        if (mMax <= mMin) {
            mMax = mMin + 1;
        }
        // Both thumbs start at the ends, so the whole scale is selected.
        mLow = mMin;
        mHigh = mMax;
        // The thumb radius also insets the track ends, so a thumb at mMin or mMax is drawn whole
        // inside the padding.
        mThumbRadius = DisplayUtil.dp2px(context, 10);
        float track = DisplayUtil.dp2px(context, 3);
        mTrackPaint.setColor(0xFFE5E5E5);
        mTrackPaint.setStrokeWidth(track);
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mRangePaint.setColor(0xFFFF6B9A);
        mRangePaint.setStrokeWidth(track);
        mRangePaint.setStrokeCap(Paint.Cap.ROUND);
        mThumbPaint.setColor(0xFFFFFFFF);
        mThumbBorderPaint.setColor(0xFFDDDDDD);
        mThumbBorderPaint.setStyle(Paint.Style.STROKE);
        mThumbBorderPaint.setStrokeWidth(DisplayUtil.dp2px(context, 1));
    }

    /**
     * Places the thumbs, kept inside the scale and in order; the listener is not told.
     */
    public void setSeekValue(int low, int high) {
        // Orders the pair before clamping; with a scale of 16 to 60, setSeekValue(70, 20) gives
        // low 20 and high 60.
        mLow = clamp(Math.min(low, high));
        mHigh = clamp(Math.max(low, high));
        invalidate();
    }

    public void setOnRangeListener(onRangeListener listener) {
        mListener = listener;
    }

    private int clamp(int value) {
        return Math.max(mMin, Math.min(mMax, value));
    }

    /**
     * The x of a thumb's center at mMin; right() is the same at mMax.
     */
    private float left() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    private float xOf(int value) {
        // For example, with left 30, right 330 and a scale of 16 to 60, the value 38 maps to 30 +
        // 300 * 22 / 44 = 180.
        return left() + (right() - left()) * (value - mMin) / (float) (mMax - mMin);
    }

    private int valueAt(float x) {
        // The span is at least 1, so a view of zero width does not divide by zero. A touch outside
        // the track gives a fraction below 0 or above 1, which clamp brings back into the scale.
        // The inverse of xOf: x 180 in the example above rounds back to 38.
        float fraction = (x - left()) / Math.max(1f, right() - left());
        return clamp(Math.round(mMin + fraction * (mMax - mMin)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits the thumb diameter, the vertical padding and the border stroke on both
        // sides; width takes what the parent offers.
        int desiredHeight = (int) (mThumbRadius * 2 + getPaddingTop() + getPaddingBottom() + mThumbBorderPaint.getStrokeWidth() * 2);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track runs through the vertical center of the padded area.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(left(), cy, right(), cy, mTrackPaint);
        float lowX = xOf(mLow);
        float highX = xOf(mHigh);
        // Drawn after the full track, so the selected segment covers it.
        canvas.drawLine(lowX, cy, highX, cy, mRangePaint);
        // Thumbs come last so they sit above both lines: a white fill, then the border ring.
        for (float x : new float[]{lowX, highX}) {
            canvas.drawCircle(x, cy, mThumbRadius, mThumbPaint);
            canvas.drawCircle(x, cy, mThumbRadius, mThumbBorderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false and so receives no further events of the gesture.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dLow = Math.abs(x - xOf(mLow));
                float dHigh = Math.abs(x - xOf(mHigh));
                // with both thumbs on one spot, the side of the touch decides
                if (dLow == dHigh) {
                    // On a tie, a touch left of the low thumb moves the low thumb; any other tie
                    // picks the high one, so a pair sitting on one spot can still be pulled apart
                    // either way.
                    mDragging = x < xOf(mLow) ? 1 : 2;
                } else {
                    mDragging = dLow < dHigh ? 1 : 2;
                }
                // Keeps a scrolling parent from taking the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The chosen thumb jumps to the touch point at once.
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With no thumb chosen, moveTo changes nothing until the next touch-down.
                mDragging = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The dragged thumb stops at the other one: with high at 40, dragging low to 50 leaves low at
     * 40. Moves that round to the same value do not redraw or call the listener.
     */
    private void moveTo(float x) {
        int value = valueAt(x);
        int oldLow = mLow;
        int oldHigh = mHigh;
        if (mDragging == 1) {
            mLow = Math.min(value, mHigh);
        } else if (mDragging == 2) {
            mHigh = Math.max(value, mLow);
        }
        if (oldLow != mLow || oldHigh != mHigh) {
            invalidate();
            if (mListener != null) {
                mListener.onRange(mLow, mHigh);
            }
        }
    }
}
