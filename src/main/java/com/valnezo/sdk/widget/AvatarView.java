/*
 * Loads a picture drawn as a circle, with no impression tracking, and passes each load's outcome
 * to the callback of the latest loadImage call.
 */
package com.valnezo.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.valnezo.sdk.callback.ImageLoadCallback;

/**
 * A round picture, e.g. the promoter's avatar on a sticker message.
 */
public class AvatarView extends AsyncImageView {

    private ImageLoadCallback callback;

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String url, int width, int height, ImageLoadCallback callback) {
        // Replaced on each call; since the base class drops answers for an earlier url, only the
        // latest load reaches it.
        this.callback = callback;
        load(url, width, height, 0, true, null);
    }

    @Override
    protected void onLoaded(boolean success) {
        if (callback != null) {
            callback.onLoaded(success);
        }
    }
}
