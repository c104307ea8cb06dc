package com.renratra.intersection.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A list item that a SlideRecyclerAdapter keeps track of as its open or sliding item.
 */
public class SlideLayout extends FrameLayout {

    public SlideLayout(Context context) {
        super(context);
    }

    /**
     * This constructor is the one used when the view is inflated from a layout.
     */
    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
