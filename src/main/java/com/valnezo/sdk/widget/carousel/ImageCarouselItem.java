/*
 * Carousel holder that shows one association result as an asynchronously loaded image. attach adds
 * the image view to the carousel and loads it, detach removes it, and layoutView places it with
 * the index shift applied. loadImage picks the image URL and click-tracking data from the result's
 * type, and it also sets the click url that getUrl returns.
 */
package com.valnezo.sdk.widget.carousel;

import android.content.Context;
import android.text.TextUtils;

import com.valnezo.core.data.remote.model.AssociationResult;
import com.valnezo.sdk.data.association.AssociationItem;
import com.valnezo.sdk.model.category.Category;
import com.valnezo.sdk.ad.ClickTracker;
import com.valnezo.sdk.util.DensityUtils;
import com.valnezo.sdk.widget.AsyncImageView;
import com.valnezo.sdk.widget.association.TrackingInfo;

public class ImageCarouselItem extends CarouselItem<AssociationItem> {
    private AsyncImageView imageView;
    private final int imageSize;
    private CarouselView2 parent;
    private String url;

    ImageCarouselItem(CarouselView2 parent) {
        super();
        this.parent = parent;

        Context context = parent.getContext();
        this.imageView = new AsyncImageView(context);
        imageSize = DensityUtils.dpToPx(context, 8.0F);
    }

    AsyncImageView getImageView() {
        return imageView;
    }

    void loadImage() {
        String imageUrl = null;
        String artworkId = null;
        String source = null;
        // Reset first, so a reused holder never keeps the previous item's click url. Data, its
        // result and its category are dereferenced without null checks.
        url = null;
        AssociationItem data = getData();
        AssociationResult result = data.result;
        Category set = data.category;
        String channelId;
        if (set.isTrending) {
            channelId = "trending";
        } else {
            channelId = set.id;
        }
        // Type 2 needs a collection for its cover; tracking and url are set only when an emoticon
        // is present.
        if (result.type == 2 && result.collection != null) {
            imageUrl = result.collection.coverUrl;
            if (result.emoticon != null) {
                artworkId = result.emoticon.id;
                source = "association";
                // url is only assigned on tracked branches; other data leaves it null.
                url = ClickTracker.createUrl(artworkId, "association", channelId, null);
            }
        } else if (result.type == 0
                || result.type == 1
                || result.type == 3) {
            // Falls back from thumbnail to preview when either is null or empty; imageUrl is used
            // as the last choice even if empty.
            if (!TextUtils.isEmpty(result.thumbnailUrl)) {
                imageUrl = result.thumbnailUrl;
            } else if (!TextUtils.isEmpty(result.previewUrl)) {
                imageUrl = result.previewUrl;
            } else {
                imageUrl = result.imageUrl;
            }
            artworkId = result.id;
            // Type 0 gets an image but no source, so it loads without tracking and url stays null.
            if (result.type == 1) {
                source = "association_1";
                url = ClickTracker.createUrl(result.id, "association_1", null, null);
            } else if (result.type == 3) {
                source = "association_3";
                url = ClickTracker.createUrl(result.id, "association_3", null, null);
            }
        }

        // don't respond to invalid images.
        if (imageUrl == null) {
            return;
        }

        // Tracking is built only when a source was set, so type 0, and type 2 without an emoticon,
        // load untracked.
        TrackingInfo tracking = null;
        if (source != null) {
            tracking = new TrackingInfo(artworkId, url, source, channelId);
        }
        imageView.load(imageUrl, -1, -1, imageSize, false, tracking);
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void attach() {
        parent.addView(imageView);
        // Loading on every attach means a recycled holder fetches the image for its new data.
        loadImage();
    }

    @Override
    public boolean isAttached() {
        return parent.indexOfChild(imageView) >= 0;
    }

    @Override
    public void detach() {
        parent.removeViewInLayout(imageView);
    }

    @Override
    public void layoutView() {
        // Horizontal edges carry the index shift; vertical edges are the padding range set in
        // obtainItem.
        imageView.layout(Math.round(left + getIndex()), start,
                Math.round(right + getIndex()), end);
    }
}
