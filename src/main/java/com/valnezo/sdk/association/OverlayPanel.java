/*
 * Adds an OverlayView, built from the overlay item, keyword, texts and icon URL, as a full-screen
 * translucent window when the panel is constructed, and removes it in onDestroy; pause and resume
 * do nothing.
 */
package com.valnezo.sdk.association;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.WindowManager;

import com.valnezo.core.data.remote.model.OverlayItem;
import com.valnezo.sdk.panel.BasePanel;
import com.valnezo.sdk.panel.view.OverlayView;

public class OverlayPanel extends BasePanel {
    private final OverlayView overlayView;

    public OverlayPanel(Activity activity, OverlayItem overlayItem, String keyword, String title, String subtitle, String iconUrl) {
        super(activity);
        this.overlayView = new OverlayView(this, overlayItem, keyword, title, subtitle, iconUrl);

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams
                .TYPE_APPLICATION_ATTACHED_DIALOG, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, PixelFormat.TRANSLUCENT);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        activity.getWindowManager().addView(overlayView, params);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // The view is removed without checking that it is still attached, so onDestroy must run
        // only once for each panel.
        activity.getWindowManager().removeView(overlayView);
    }
}
