package com.renratra.intersection.utils.PicBanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the guide pages; its pages come from a CarouselAdapter.
 */
public class CarouselView extends ViewPager {

    public CarouselView(Context context) {
        super(context);
    }

    /**
     * Inflating from an XML layout calls this two-argument constructor.
     */
    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
