/*
 * Frame layout that pads its top by the status bar height so its children sit below the bar. When
 * the styled boolean at index 0 is false, it also fixes its own height at 40dp plus the status bar
 * height and keeps the width from the measure spec.
 */
package com.renratra.intersection.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.renratra.intersection.R;
import com.renratra.intersection.utils.DisplayUtil;

public class AppbarFragLayout extends FrameLayout {
    private boolean mIs = false;
    private int mStatusHeight;

    public AppbarFragLayout(Context context) {
        this(context, null);
    }

    public AppbarFragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AppbarFragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStatusHeight = DisplayUtil.getStatusBarHeight(context);
        setPadding(0, mStatusHeight, 0, 0);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.AppbarFragLayout);
        // Defaults to true when the attribute is absent, which keeps the normal measurement.
        mIs = t.getBoolean(0, true);
        t.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!mIs) {
            // Example: a 24px status bar at density 2 gives 80 + 24 = 104px, whatever height the
            // children need. The children are still measured by super first.
            int h = DisplayUtil.dp2px(getContext(), 40) + mStatusHeight;
            int w = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(w, h);
        }
    }
}
