/*
 * Builds every child of the bar in code: the back chevron and a left text share the left slot, the
 * title sits centred, and a right text and a right icon share the right slot. The constructor adds
 * all five views, with only the back arrow and the title visible, then reads the optional
 * titleText attribute. setLeftBar hides the back arrow, and setRightBar, setRightIconAction and
 * showRightImageBar each hide the other view of the right slot. A back click goes through
 * onBackClicked, which asks the OnBackStackListener first and then unwraps the context to reach
 * the Activity's onBackPressed.
 */
package com.rent.zona.commponent.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renratra.intersection.R;

/**
 * A screen's title bar: a back button (or a left text) on the left, the title in the middle and
 * an optional text or icon on the right. Built in code (a layout may give the title as
 * app:titleText); every setter returns the bar so calls can be chained.
 */
public class AppTitleBar extends RelativeLayout {
    /**
     * Height of the bar in dp; also the side of the square back and icon buttons, and part of the
     * title's width cap.
     */
    private static final int HEIGHT_DP = 48;
    /**
     * Left and right padding of the side views in dp, and the padding on all four sides of the
     * right icon.
     */
    private static final int SIDE_PADDING_DP = 12;
    /**
     * Dark grey shared by the title, both side texts and the drawn back arrow.
     */
    private static final int TEXT_COLOR = Color.parseColor("#333333");

    private final ImageView mBackView;
    private final TextView mLeftTextView;
    private final TextView mTitleView;
    private final TextView mRightTextView;
    private final ImageView mRightIconView;
    /**
     * Null until setBackListener is called; with no listener a back click goes straight to the
     * Activity.
     */
    private OnBackStackListener mBackListener;

    public AppTitleBar(Context context) {
        this(context, null);
    }

    public AppTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A minimum rather than a fixed height, so a layout can make the bar taller; the side
        // views stay 48 dp tall and vertically centred.
        setMinimumHeight(dp(HEIGHT_DP));
        // A background given by the layout attributes (applied by super) is kept; only a bar with
        // no background gets white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        int side = dp(SIDE_PADDING_DP);

        mBackView = new ImageView(context);
        // With a 2 dp stroke the chevron's intrinsic size is 6 x 10 strokes, i.e. 12 x 20 dp,
        // centred by ScaleType.CENTER in the 48 dp square.
        mBackView.setImageDrawable(new BackArrowDrawable(TEXT_COLOR, dp(2)));
        mBackView.setScaleType(ImageView.ScaleType.CENTER);
        mBackView.setContentDescription("返回");
        mBackView.setPadding(side, 0, side, 0);
        mBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        });
        LayoutParams backParams = new LayoutParams(dp(HEIGHT_DP), dp(HEIGHT_DP));
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(mBackView, backParams);

        // Starts hidden, as sideText makes it, and sits in the same left slot as the back arrow;
        // setLeftBar swaps the two.
        mLeftTextView = sideText(context, side);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(HEIGHT_DP));
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(mLeftTextView, leftParams);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(TEXT_COLOR);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setGravity(Gravity.CENTER);
        // Uses the screen width, not the bar's. For example, a 720 px screen at density 2 gives
        // 720 - 2 * 176 = 368 px (184 dp); longer titles are cut with an ellipsis.
        mTitleView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - 2 * dp(HEIGHT_DP + 40));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar, so the title stays in the middle whichever side views are
        // shown.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitleView, titleParams);

        // Right text and right icon both align to the right edge; the setters normally keep only
        // one of them visible.
        mRightTextView = sideText(context, side);
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(HEIGHT_DP));
        rightTextParams.addRule(ALIGN_PARENT_RIGHT);
        rightTextParams.addRule(CENTER_VERTICAL);
        addView(mRightTextView, rightTextParams);

        mRightIconView = new ImageView(context);
        mRightIconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mRightIconView.setPadding(side, side, side, side);
        // The default drawable is the platform "more" menu icon; it stays hidden until
        // setRightIconAction, setRightImageBar or showRightImageBar is called.
        mRightIconView.setImageResource(android.R.drawable.ic_menu_more);
        mRightIconView.setVisibility(GONE);
        LayoutParams rightIconParams = new LayoutParams(dp(HEIGHT_DP), dp(HEIGHT_DP));
        rightIconParams.addRule(ALIGN_PARENT_RIGHT);
        rightIconParams.addRule(CENTER_VERTICAL);
        addView(mRightIconView, rightIconParams);

        // With null attrs (the code-only constructors) no value is defined, so getString gives
        // null and the title starts empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppTitleBar);
        setTitle(a.getString(R.styleable.AppTitleBar_titleText));
        // Recycled only after the title has been read, since reading from a recycled array is not
        // allowed.
        a.recycle();
    }

    public AppTitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    /**
     * Called when the back button is clicked. Without a listener, or when it returns true, the
     * bar goes on with the screen's onBackPressed.
     */
    public AppTitleBar setBackListener(OnBackStackListener listener) {
        // Passing null restores the default of going straight to the Activity's back.
        mBackListener = listener;
        return this;
    }

    /**
     * Replaces the back button by a text that runs listener.
     */
    public AppTitleBar setLeftBar(String text, OnClickListener listener) {
        // Nothing in this class shows the back arrow again once this has hidden it.
        mBackView.setVisibility(GONE);
        mLeftTextView.setText(text);
        mLeftTextView.setOnClickListener(listener);
        mLeftTextView.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Shows text on the right (in bold when bold is true) that runs listener; hides the right icon.
     */
    public AppTitleBar setRightBar(boolean bold, String text, OnClickListener listener) {
        mRightIconView.setVisibility(GONE);
        mRightTextView.setText(text);
        // The typeface is set on every call, so an earlier bold text turns plain when bold is
        // false.
        mRightTextView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mRightTextView.setOnClickListener(listener);
        mRightTextView.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Like setRightBar(bold, text, listener), with the text in textColor.
     */
    public AppTitleBar setRightBar(boolean bold, String text, int textColor, OnClickListener listener) {
        // The colour is applied after the shared setup so it wins. It also stays for later
        // three-argument setRightBar calls, which do not reset it.
        setRightBar(bold, text, listener);
        mRightTextView.setTextColor(textColor);
        return this;
    }

    public AppTitleBar setRightTextColor(int color) {
        mRightTextView.setTextColor(color);
        return this;
    }

    /**
     * Makes the right text run listener and shows it.
     */
    public AppTitleBar setRightTextAction(OnClickListener listener) {
        // Keeps the current text and leaves the right icon's visibility as it is, so both right
        // views can be shown at once.
        mRightTextView.setOnClickListener(listener);
        mRightTextView.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Shows the drawable resId as the right icon, running listener; hides the right text.
     */
    public AppTitleBar setRightImageBar(int resId, OnClickListener listener) {
        // The drawable is swapped before the icon is shown, so the new image appears at once.
        mRightIconView.setImageResource(resId);
        return setRightIconAction(listener);
    }

    /**
     * Makes the right icon run listener and shows it; hides the right text.
     */
    public AppTitleBar setRightIconAction(OnClickListener listener) {
        mRightTextView.setVisibility(GONE);
        mRightIconView.setOnClickListener(listener);
        mRightIconView.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Hides the right icon (its drawable and listener are kept for showRightImageBar).
     */
    public AppTitleBar clearRightImageBar() {
        // The right text is not shown again here.
        mRightIconView.setVisibility(GONE);
        return this;
    }

    /**
     * Shows the right icon again, as set by setRightImageBar or setRightIconAction.
     */
    public AppTitleBar showRightImageBar() {
        // The right text stays hidden until setRightBar or setRightTextAction shows it again.
        mRightTextView.setVisibility(GONE);
        mRightIconView.setVisibility(VISIBLE);
        return this;
    }

    public ImageView getRightIconView() {
        return mRightIconView;
    }

    private void onBackClicked() {
        // Only a listener that returns false stops the default; true, or no listener, goes on to
        // onBackPressed.
        if (mBackListener != null && !mBackListener.onBackStack()) {
            return;
        }
        // getContext can be a wrapper, such as a themed context, around the Activity. If no
        // Activity is found the click does nothing.
        Activity activity = findActivity(getContext());
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    private static Activity findActivity(Context context) {
        // Activity is itself a ContextWrapper, so it is caught inside the loop. The walk ends with
        // null at the first context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Shared setup for the left and right texts; each stays GONE until a setter shows it.
     */
    private TextView sideText(Context context, int side) {
        TextView view = new TextView(context);
        view.setTextColor(TEXT_COLOR);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setPadding(side, 0, side, 0);
        view.setVisibility(GONE);
        return view;
    }

    /**
     * Rounds half up, the same way as DensityUtils.dip2px: for example 2 dp at density 2.75 is 5.5
     * + 0.5, which gives 6 px.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A "<" chevron drawn with lines, 10 x 18 dp-ish, so the bar needs no image resource.
     */
    private static class BackArrowDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        /**
         * Stroke width in pixels; also the unit for the intrinsic size and for the inset in draw.
         */
        private final int mStroke;

        BackArrowDrawable(int color, int stroke) {
            mStroke = stroke;
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public int getIntrinsicWidth() {
            // Six strokes wide and ten tall; a 6 px stroke (2 dp at density 3) gives 36 x 60 px.
            return mStroke * 6;
        }

        @Override
        public int getIntrinsicHeight() {
            return mStroke * 10;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // Inset by a full stroke so the round caps and the join, which reach half a stroke
            // past the path, stay inside the bounds.
            float inset = mStroke;
            // Rebuilt on each draw because the bounds can change between draws.
            mPath.reset();
            // Runs from top-right to middle-left to bottom-right, drawing a "<" that fills the
            // inset bounds.
            mPath.moveTo(b.right - inset, b.top + inset);
            mPath.lineTo(b.left + inset, b.exactCenterY());
            mPath.lineTo(b.right - inset, b.bottom - inset);
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent, because only the stroke is painted and the rest of the bounds is left
            // transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
