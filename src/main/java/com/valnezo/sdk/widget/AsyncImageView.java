package com.valnezo.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valnezo.sdk.ad.ClickTracker;
import com.valnezo.sdk.image.loader.ImageLoader;
import com.valnezo.sdk.image.loader.state.LoadState;
import com.valnezo.sdk.widget.association.TrackingInfo;

/**
 * An image view that loads its picture from a url.
 */
public class AsyncImageView extends ImageView {

    /**
     * LOADING even before the first load.
     */
    private LoadState state = LoadState.LOADING;
    private String url;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadState getState() {
        return state;
    }

    /**
     * width and height (when both > 0) scale the picture to that size; it is drawn with
     * cornerRadius, or as a circle. With tracking, the showing is reported once the picture is in.
     * An answer for a url the view no longer shows is dropped.
     */
    public void load(final String url, final int width, final int height, final int cornerRadius, final boolean circle, final TrackingInfo tracking) {
        // The url is recorded first, so answers for any earlier url are recognised as stale.
        this.url = url;
        state = LoadState.LOADING;
        // Clears the old picture so it isn't shown under the new url while loading.
        setImageDrawable(null);
        ImageLoader.load(url, new ImageLoader.Callback() {
            @Override
            public void onImage(Bitmap bitmap) {
                // TextUtils.equals also treats two nulls as equal.
                if (!TextUtils.equals(url, AsyncImageView.this.url)) {
                    return;
                }
                if (bitmap == null) {
                    state = LoadState.FAILED;
                    onLoaded(false);
                    return;
                }
                // Scaling makes a new bitmap of exactly width x height, without keeping the aspect
                // ratio.
                Bitmap shown = width > 0 && height > 0 ? Bitmap.createScaledBitmap(bitmap, width, height, true) : bitmap;
                RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(getResources(), shown);
                // circle wins; cornerRadius is then unused.
                if (circle) {
                    d.setCircular(true);
                } else {
                    d.setCornerRadius(cornerRadius);
                }
                setImageDrawable(d);
                state = LoadState.READY;
                // Reported on every successful load, never on a failed one.
                if (tracking != null) {
                    ClickTracker.trackImpression(tracking.id, tracking.source, tracking.channel, tracking.url);
                }
                onLoaded(true);
            }
        });
    }

    /**
     * Called on the main thread when a load ends.
     */
    protected void onLoaded(boolean success) {
    }
}
