/*
 * Translates gestures on a CarouselView2 into scrolling and item taps: it changes the view's
 * scrollX or starts its Scroller under the view's lock, then calls updateScroll to apply the
 * change.
 */
package com.valnezo.sdk.widget.carousel;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.valnezo.sdk.data.association.AssociationItem;
import com.valnezo.sdk.image.loader.state.LoadState;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final CarouselView2 view;

    GestureListener(CarouselView2 view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Touching stops a running fling; returning true keeps the gesture's later events coming
        // to this view.
        view.scroller.forceFinished(true);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (view) {
            // velocityX is negated because scrollX grows opposite to finger movement; the bounds
            // are unlimited because scrollBy does the clamping.
            view.scroller.fling(view.scrollX, 0, (int) -velocityX, 0,
                    Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
        view.updateScroll();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized (view) {
            // distanceX is positive when the finger moves left, growing scrollX in the same
            // direction as a fling.
            view.scrollX = view.scrollX + (int) distanceX;
        }
        view.updateScroll();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        for (ImageCarouselItem item : view.layout.visibleItems) {
            // The hit test adds the same index shift that layoutView uses. A failed image is
            // retried, and only a ready one reports a click, whose url may be null.
            if (e.getX() < item.right + item.getIndex() && e.getX() > item.left + item.getIndex()) {
                if (item.getImageView().getState() == LoadState.FAILED) {
                    item.loadImage();
                } else if (item.getImageView().getState() == LoadState.READY) {
                    if (view.listener != null) {
                        AssociationItem data = item.getData();
                        if (data != null) {
                            view.listener.onItemClick(item.getUrl(), data);
                        }
                    }
                }
                break;
            }
        }
        return true;
    }
}
