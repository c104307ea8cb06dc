/*
 * Supplies a fixed list of prebuilt page views to a CarouselView, one page per list entry.
 */
package com.renratra.intersection.ui.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.renratra.intersection.utils.PicBanner.CarouselAdapter;

import java.util.List;

public class WelcomeAdapter extends CarouselAdapter {
    private List<View> views;
    private ViewGroup container;

    public WelcomeAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        if (this.container == null) {
            this.container = container;
        }
        // Returns the same View instance each time, which is what lets isViewFromObject match by
        // identity; a position at or past the list size throws IndexOutOfBoundsException.
        return views.get(position);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
