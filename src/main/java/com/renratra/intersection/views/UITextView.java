package com.renratra.intersection.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView drawn as a rounded pill: a fill color, a 1dp border color and a text color. Each
 * setter applies at once; update() applies them again.
 */
public class UITextView extends AppCompatTextView {

    /**
     * Both colors start transparent. Setting only the border leaves the fill clear.
     */
    private int mBgColor = 0x00000000;
    private int mBorderColor = 0x00000000;
    private boolean mStyled;

    public UITextView(Context context) {
        super(context);
    }

    public UITextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgColor(int color) {
        mBgColor = color;
        mStyled = true;
        update();
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
        mStyled = true;
        update();
    }

    /**
     * This sets only the text color and doesn't rebuild the background.
     */
    public void setUITextColor(int color) {
        setTextColor(color);
    }

    /**
     * Rebuilds the background from the colors set. Until a color is set the view keeps the
     * background it was given.
     */
    public void update() {
        if (!mStyled) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        // larger than any half height, so the ends are half circles
        drawable.setCornerRadius(1000f);
        drawable.setColor(mBgColor);
        // 1dp rounded to whole pixels. A density of 2.75 gives 3px.
        int stroke = (int) (getResources().getDisplayMetrics().density + 0.5f);
        drawable.setStroke(stroke, mBorderColor);
        setBackground(drawable);
    }
}
