/*
 * Binds CarouselLayout to a CarouselView2, creating ImageCarouselItem holders on that view
 * whenever the recycle pool is empty.
 */
package com.valnezo.sdk.widget.carousel;

import com.valnezo.sdk.data.association.AssociationItem;

public class ListCarousel extends CarouselLayout<AssociationItem, ImageCarouselItem> {
    private CarouselView2 carousel;

    ListCarousel(CarouselView2 carousel) {
        this.carousel = carousel;
    }

    protected ImageCarouselItem createItem() {
        return new ImageCarouselItem(carousel);
    }

    @Override
    protected ImageCarouselItem createHolder()
    {
        return createItem();
    }
}
