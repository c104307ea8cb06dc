/*
 * Adds one dark, rounded TextView to the activity's content frame, centred at the bottom and
 * lifted 120 dp, then logs the showing as a "show" ad event for the slot. hide finds that view
 * again by its tag. Because show calls hide first, a second show replaces the hint instead of
 * stacking a new one. An activity without a content frame gets neither a hint nor a log.
 */
package com.valnezo.sdk.ad;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valnezo.sdk.SdkHandler;
import com.valnezo.sdk.util.DensityUtils;

/**
 * Shows a hint (title and subtitle) over the bottom of the activity's content; one at a time.
 */
public class AdShower {

    /**
     * hide looks the hint up by this tag, so show must put the same value on the view.
     */
    static final String HINT_TAG = "valnezo_hint";

    public static void show(Activity activity, String adSlot, String title, String subtitle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        hide(activity);
        TextView hint = new TextView(activity);
        hint.setTag(HINT_TAG);
        hint.setText(subtitle != null ? title + "\n" + subtitle : title);
        hint.setTextColor(Color.WHITE);
        hint.setGravity(Gravity.CENTER);
        // One padding unit sets all three sizes: 10 dp gives 10 dp left and right, 5 dp top and
        // bottom, and a 10 dp corner radius, all in px after dpToPx.
        int pad = DensityUtils.dpToPx(activity, 10);
        hint.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        // ARGB with alpha 0xCC, which is black at about 80% opacity.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad);
        hint.setBackground(bg);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        lp.bottomMargin = DensityUtils.dpToPx(activity, 120);
        content.addView(hint, lp);
        // The log is sent only after the view has been added, so an early return skips it.
        SdkHandler.sendAdLog(adSlot, "show", "association_hint", title, null);
    }

    public static void hide(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // A missing content frame or a missing tagged view makes hide do nothing.
        View hint = content != null ? content.findViewWithTag(HINT_TAG) : null;
        if (hint != null) {
            content.removeView(hint);
        }
    }
}
