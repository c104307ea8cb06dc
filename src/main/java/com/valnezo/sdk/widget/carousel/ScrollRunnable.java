/*
 * Posted by updateScroll to run the next scroll step on the view's UI thread.
 */
package com.valnezo.sdk.widget.carousel;

class ScrollRunnable implements Runnable {
    final CarouselView2 view;

    ScrollRunnable(CarouselView2 view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateScroll();
    }
}
