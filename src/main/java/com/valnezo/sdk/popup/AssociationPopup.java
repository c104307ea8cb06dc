/*
 * Shows a white popup that does not take focus. One FrameLayout holds either a carousel of
 * suggestions or a centred empty-state text. The carousel reads the list passed to the constructor
 * and shares it, so callers fill that list and then call showDefault or showResults to refresh it.
 * hideContent switches to the empty text. A tap is reported with the keyword of the last show call
 * (or "trending") and the item's index in the shared list. Each width set on the popup is passed
 * on to the carousel.
 */
package com.valnezo.sdk.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnezo.core.data.remote.model.AssociationResult;
import com.valnezo.sdk.data.association.AssociationItem;
import com.valnezo.sdk.util.DensityUtils;
import com.valnezo.sdk.widget.carousel.CarouselView2;

import java.util.List;

/**
 * The suggestion strip shown above the input: a carousel of the searcher's results, or an empty
 * state when the keyword has no match. It does not take focus, so typing goes on.
 */
public class AssociationPopup extends PopupWindow {

    public interface ItemClickListener {
        /**
         * type: the keyword the suggestion was shown for ("trending" for the default list);
         * source: its tracking url.
         */
        void onItemClick(String type, String source, AssociationResult result, int position);
    }

    public interface PopupCallback {
        void onDismiss();
    }

    public static final String EMPTY_TEXT = "没有找到相关表情";

    private final Activity activity;
    private final List<AssociationItem> results;
    private final CarouselView2 carousel;
    private final TextView emptyView;
    /**
     * Set by showDefault and showResults and read at tap time, so a tap reports the keyword of the
     * last show call.
     */
    private String keyword = "";

    public AssociationPopup(Activity activity, final ItemClickListener listener, List<AssociationItem> results) {
        super(activity);
        this.activity = activity;
        this.results = results;

        FrameLayout content = new FrameLayout(activity);
        carousel = new CarouselView2(activity);
        carousel.setItems(results);
        carousel.setListener(new CarouselView2.OnItemClickListener2() {
            @Override
            public void onItemClick(String url, AssociationItem data) {
                // indexOf compares by equals over the shared list and gives -1 if the list was
                // refilled and no longer holds the tapped item.
                int position = AssociationPopup.this.results.indexOf(data);
                listener.onItemClick(keyword.isEmpty() ? "trending" : keyword, url, data.result, position);
            }
        });
        content.addView(carousel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emptyView = new TextView(activity);
        emptyView.setText(EMPTY_TEXT);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        content.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setContentView(content);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Without focus the popup leaves key input to the edit field, so typing goes on; with
        // outside touches enabled, a touch outside dismisses it.
        setFocusable(false);
        setOutsideTouchable(true);
        // 80dp becomes, for example, 220 px at density 2.75; the carousel gets the same height so
        // it fills the popup.
        int height = DensityUtils.dpToPx(activity, 80);
        setHeight(height);
        carousel.setHeight(height);
        // Starts narrow, at two thirds of the screen width; this goes through the overridden
        // setWidth, which by now sees the carousel and passes the width on.
        setWidth(getNarrowWidth());
    }

    public void setCallback(final PopupCallback callback) {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                callback.onDismiss();
            }
        });
    }

    /**
     * The trending suggestions.
     */
    public void showDefault() {
        keyword = "";
        showCarousel();
    }

    public void showResults(String keyword) {
        this.keyword = keyword;
        showCarousel();
    }

    /**
     * Hides the empty text first so only one child of the FrameLayout shows; refresh then makes
     * the carousel reread the shared list.
     */
    private void showCarousel() {
        emptyView.setVisibility(View.GONE);
        carousel.setVisibility(View.VISIBLE);
        carousel.refresh();
    }

    /**
     * The empty state.
     */
    public void hideContent() {
        carousel.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        // PopupWindow's own constructors may set a width before the carousel exists.
        if (carousel != null) {
            carousel.setExpandedWidth(width, false);
            carousel.requestLayout();
        }
    }

    public int getXOffset() {
        return DensityUtils.dpToPx(activity, 8);
    }

    public int getWideWidth() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public int getNarrowWidth() {
        // Integer arithmetic with the multiplication first: a 1080 px screen gives 2160 / 3 = 720
        // px.
        return activity.getResources().getDisplayMetrics().widthPixels * 2 / 3;
    }
}
