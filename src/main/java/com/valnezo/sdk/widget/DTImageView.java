package com.valnezo.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.valnezo.sdk.callback.ImageLoadCallback;
import com.valnezo.sdk.widget.association.TrackingInfo;

/**
 * Shows a store image in a message (ValnezoStore.loadImageInto).
 */
public class DTImageView extends AsyncImageView {

    private ImageLoadCallback callback;

    public DTImageView(Context context) {
        super(context);
    }

    public DTImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes the view to width x height px (when both > 0) and loads url; the showing is reported
     * under stickerToken, the image's store id.
     */
    public void show(String url, String stickerToken, int width, int height, ImageLoadCallback callback) {
        this.callback = callback;
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Without layout params, e.g. before the view is added to a parent, its size is left
        // alone.
        if (lp != null && width > 0 && height > 0) {
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        }
        // With no token, the showing is not reported.
        TrackingInfo tracking = stickerToken != null ? new TrackingInfo(stickerToken, null, "dtimage", null) : null;
        // Passing -1 skips bitmap scaling; the view's own size fits the picture.
        load(url, -1, -1, 0, false, tracking);
    }

    @Override
    protected void onLoaded(boolean success) {
        if (callback != null) {
            callback.onLoaded(success);
        }
    }
}
