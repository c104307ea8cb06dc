/*
 * Builds the overlay in code: a white vertical card centred in a dimmed FrameLayout, holding a 40
 * dp icon, the title and subtitle, and a 160 dp picture from item.imageUrl. A tap on the card
 * reports a click with scene "overlay" and the keyword through ClickTracker.track, which also
 * opens item.url, and then destroys the panel. A tap on the dim only destroys the panel.
 */
package com.valnezo.sdk.panel.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnezo.core.data.remote.model.OverlayItem;
import com.valnezo.sdk.ad.ClickTracker;
import com.valnezo.sdk.association.OverlayPanel;
import com.valnezo.sdk.util.DensityUtils;
import com.valnezo.sdk.widget.AsyncImageView;
import com.valnezo.sdk.widget.AvatarView;

/**
 * A full-window offer: icon, title, subtitle and the item's picture over a dimmed screen. Tapping
 * the card follows the item's url; any tap closes the overlay.
 */
public class OverlayView extends FrameLayout {

    public OverlayView(final OverlayPanel panel, final OverlayItem item, final String keyword, String title, String subtitle, String iconUrl) {
        super(panel.getActivity());
        Context context = panel.getActivity();
        setBackgroundColor(0x99000000);
        // One 12 dp unit pads the card; half of it is passed to the picture's load call.
        int pad = DensityUtils.dpToPx(context, 12);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setBackgroundColor(0xFFFFFFFF);
        card.setPadding(pad, pad, pad, pad);

        int icon = DensityUtils.dpToPx(context, 40);
        AvatarView avatar = new AvatarView(context);
        card.addView(avatar, new LinearLayout.LayoutParams(icon, icon));
        // The icon is requested at the same px size as its view.
        avatar.loadImage(iconUrl, icon, icon, null);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        card.addView(titleView);
        TextView subtitleView = new TextView(context);
        subtitleView.setText(subtitle);
        card.addView(subtitleView);

        int picture = DensityUtils.dpToPx(context, 160);
        AsyncImageView image = new AsyncImageView(context);
        card.addView(image, new LinearLayout.LayoutParams(picture, picture));
        image.load(item.imageUrl, -1, -1, pad / 2, false, null);

        // The card consumes its own taps, so they never reach the frame's close-only listener.
        // Tracking runs before onDestroy, so the click is logged and the url opened before the
        // panel goes.
        card.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.track(panel.getActivity(), item.url, item.id, "overlay", keyword, null);
                panel.onDestroy();
            }
        });
        // The card is centred at its wrapped size; the rest of the frame is the dim that closes
        // the overlay.
        addView(card, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.onDestroy();
            }
        });
    }
}
