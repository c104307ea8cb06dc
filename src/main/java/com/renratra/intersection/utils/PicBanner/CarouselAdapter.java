package com.renratra.intersection.utils.PicBanner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter of plain views for a CarouselView: a subclass hands out the page view of a
 * position, this class adds it to the pager and takes it off again.
 */
public abstract class CarouselAdapter extends PagerAdapter {

    /**
     * May return a view that was used before. instantiateItem detaches it from any old parent.
     */
    public abstract View getView(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position);
        // a view still attached from an earlier page has to leave its old parent first
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        // The view itself is the page key, so the subclass's isViewFromObject must compare it with
        // this object.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned.
        container.removeView((View) object);
    }
}
