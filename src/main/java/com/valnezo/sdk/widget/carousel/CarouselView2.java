/*
 * Custom ViewGroup that drives a CarouselLayout from touch input. GestureListener turns drags into
 * changes of scrollX and flings into a Scroller animation. updateScroll turns each change in
 * scrollX into one scrollBy call, lays out every visible holder and reposts itself through
 * ScrollRunnable until the fling ends. Its size comes only from setExpandedWidth and setHeight;
 * the height is the layout's viewport and the width its offset.
 */
package com.valnezo.sdk.widget.carousel;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.valnezo.sdk.data.association.AssociationItem;
import com.valnezo.sdk.util.DensityUtils;

import java.util.List;

public class CarouselView2 extends ViewGroup {
    private int width = 0;
    private int height = 0;
    private boolean expanded = false;
    Scroller scroller;
    /**
     * lastScrollX is the scrollX already applied to the layout, so their difference is the step
     * for each update.
     */
    private int lastScrollX = 0;
    int scrollX = 0;
    private GestureDetector gestureDetector;
    private GestureDetector.OnGestureListener gestureListener = new GestureListener(this);
    private final int padding;

    ListCarousel layout;
    OnItemClickListener2 listener;

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    protected void updateScroll() {
        if (scroller.computeScrollOffset()) {
            scrollX = scroller.getCurrX();
        }
        // The sign flips: a growing scrollX moves content left, so scrollBy gets a negative
        // distance.
        int dx = lastScrollX - scrollX;
        lastScrollX = scrollX;
        // Stops the fling once the layout clamps; otherwise the Scroller would keep reposting
        // frames against the end.
        if (this.layout.scrollBy(dx)) {
            scroller.forceFinished(true);
        }
        for (CarouselItem item : layout.visibleItems) {
            // When expanded, every holder is drawn shifted left by three heights, the same width
            // setExpandedWidth gives the edge slots.
            if (expanded) {
                item.setIndex(-3 * height);
            } else {
                item.setIndex(0);
            }
            item.layoutView();
        }
        invalidate();
        // keep updating scrolling
        if (!scroller.isFinished()) {
            post(new ScrollRunnable(this));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored; only the sizes passed to the setters count.
        setMeasuredDimension(width, height);
    }

    public void setExpandedWidth(int width, boolean expand) {
        this.width = width;
        this.expanded = expand;
        if (expand) {
            layout.setOffset(width, height * 3);
        } else {
            layout.setOffset(width, 0);
        }
    }

    public void setHeight(int height) {
        // The guard matters because setViewportSize discards every position and measurement.
        if (height == this.height) {
            return;
        }
        this.height = height;
        layout.setViewportSize(height);
    }

    public int getContentWidth() {
        return width;
    }

    public int getCurrentOffset() {
        // Returns the rounded total size of all measured items, measuring appended ones first.
        layout.updateItemSizes();
        return Math.round(layout.getTotalSize());
    }

    public CarouselView2(Context context) {
        super(context);
        // The 1dp value serves as both paddings and as leadingOffset, the gap between items.
        this.padding = DensityUtils.dpToPx(context, 1.0F);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        layout = new ListCarousel(this);
        layout.setPadding(padding, padding, padding);
        setBackgroundColor(Color.WHITE);
    }

    public void setItems(List<AssociationItem> data) {
        // Only swaps the list; nothing is measured until layoutItems or refresh.
        layout.setItemList(data);
    }

    public void clearItems() {
        layout.clearAll();
    }

    public void refresh() {
        // Rebuilds from scroll position 0, while layoutItems keeps the position and only measures
        // appended items.
        layout.clearAll();
        layout.updateItemSizes();
        updateScroll();
    }

    public void layoutItems() {
        layout.updateItemSizes();
        updateScroll();
    }

    public void setOnEndListener(Runnable runnable) {
        layout.setEndListener(runnable);
    }

    @Override
    public void addView(View child) {
        // addViewInLayout adds the child without requesting another layout pass, which matters
        // because holders attach from updateScroll, which onLayout calls.
        addViewInLayout(child, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        updateScroll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see each event first, the gesture detector sees every event too, and a consume
        // by either counts.
        boolean b = super.dispatchTouchEvent(ev);
        b |= gestureDetector.onTouchEvent(ev);
        return b;
    }

    public interface OnItemClickListener2 {
        public void onItemClick(String url, AssociationItem data);
    }
}
