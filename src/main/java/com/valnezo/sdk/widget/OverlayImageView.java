package com.valnezo.sdk.widget;

import android.content.Context;
import android.view.View;

/**
 * A picture laid over a message bubble; it is drawn as the view's background.
 */
public class OverlayImageView extends View {

    /**
     * It has no drawing of its own; the picture is its background.
     */
    public OverlayImageView(Context context) {
        super(context);
    }
}
