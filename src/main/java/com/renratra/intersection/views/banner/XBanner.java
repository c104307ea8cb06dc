/*
 * Shows a list of picture addresses as pages of a ViewPager that fills the frame and swipes
 * sideways. setData copies the list into mUrls, which the adapter reads for its page count and for
 * each picture, and then makes the adapter rebuild every page. Each page is an ImageView loaded
 * through GlideUtils with a default drawable. A tap on a page is forwarded to the banner's own
 * performClick, so a click listener set on the XBanner hears taps on any picture.
 */
package com.renratra.intersection.views.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renratra.intersection.R;
import com.renratra.intersection.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture banner at the top of the profile screen: the pictures page sideways, and a tap on
 * one counts as a click on the banner itself.
 */
public class XBanner extends FrameLayout {

    /**
     * The banner's own copy of the addresses. The adapter reads it on every call, so it should
     * change only inside setData, which then notifies the adapter.
     */
    private final List<String> mUrls = new ArrayList<>();
    private ViewPager mPager;

    public XBanner(Context context) {
        super(context);
        init(context);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mPager = new ViewPager(context);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count follows the list, so an empty list shows no pages.
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideUtils.loadImage(container.getContext(), mUrls.get(position), image, R.drawable.ic_bg_default);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs the click listener set on the XBanner, not one on the page, so
                        // callers handle taps in one place.
                        performClick();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object is the ImageView returned by instantiateItem, which isViewFromObject
                // matches by identity.
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // every page is built again after setData
                return POSITION_NONE;
            }
        });
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the pictures (urls or paths) from the first one.
     */
    public void setData(List<String> urls) {
        // Clearing and then copying means a null list empties the banner. Later changes to the
        // caller's list don't show until setData is called again.
        mUrls.clear();
        if (urls != null) {
            mUrls.addAll(urls);
        }
        mPager.getAdapter().notifyDataSetChanged();
        // Jumps back to the first page without animation, since the old position may be past the
        // end of the new list.
        mPager.setCurrentItem(0, false);
    }

    /**
     * Index of the picture shown, 0 when there is none.
     */
    public int getCurrentItem() {
        return mPager.getCurrentItem();
    }
}
