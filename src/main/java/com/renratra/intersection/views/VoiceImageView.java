package com.renratra.intersection.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The speaker mark of a voice message: a dot and two sound arcs opening to the right. While
 * playing (paly() until stop()) the arcs appear one after another in a loop. Drawn in code, so
 * the layout gives it no src; a mirrored look for the other side's messages is scaleX="-1".
 */
public class VoiceImageView extends AppCompatImageView {

    private static final long FRAME_MS = 300;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArc = new RectF();
    /**
     * How many parts show: 1 the dot, 2 dot and inner arc, 3 all.
     */
    private int mLevel = 3;
    private boolean mPlaying;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            // The level cycles 1, 2, 3, 1.
            mLevel = mLevel % 3 + 1;
            invalidate();
            // The runnable reposts itself every 300 ms until it is removed.
            postDelayed(this, FRAME_MS);
        }
    };

    public VoiceImageView(Context context) {
        super(context);
        init();
    }

    public VoiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setColor(0xFF666666);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Starts the animation.
     */
    public void paly() {
        // A second call is ignored so two frame chains never run at once.
        if (mPlaying) {
            return;
        }
        mPlaying = true;
        mLevel = 1;
        invalidate();
        postDelayed(mFrame, FRAME_MS);
    }

    /**
     * Stops the animation and shows all arcs again.
     */
    public void stop() {
        mPlaying = false;
        removeCallbacks(mFrame);
        mLevel = 3;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlaying) {
            // Detaching removed the callbacks, so a view that is still playing restarts here.
            // Removing first avoids a doubled chain.
            removeCallbacks(mFrame);
            postDelayed(mFrame, FRAME_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // mPlaying is kept so reattaching resumes the animation.
        removeCallbacks(mFrame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        // For a 100px square with no padding, the dot sits at (15, 50) with radius 8. The arcs
        // have radii 35 and 70, reaching x 85.
        float cx = getPaddingLeft() + (w - size) / 2f + size * 0.15f;
        float cy = getPaddingTop() + h / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, size * 0.08f, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is never thinner than 2px.
        mPaint.setStrokeWidth(Math.max(2f, size * 0.09f));
        // Level 1 draws no arcs and level 3 draws both.
        for (int i = 1; i < mLevel; i++) {
            float r = size * 0.35f * i;
            mArc.set(cx - r, cy - r, cx + r, cy + r);
            // The arcs span -45 to 45 degrees, centered on the right.
            canvas.drawArc(mArc, -45, 90, false, mPaint);
        }
    }
}
