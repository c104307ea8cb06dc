/*
 * Builds the GIF search window in code: a FrameLayout filled with half-transparent black and a
 * white single-line EditText pinned to its top. Both views take the panel's activity as their
 * Context.
 */
package com.valnezo.sdk.panel.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.valnezo.sdk.association.GifSearchPanel;

/**
 * The GIF search window: a search field over a dimmed screen; tapping the dim closes it.
 */
public class GifSearchView extends FrameLayout {

    private final EditText editText;

    public GifSearchView(final GifSearchPanel panel) {
        super(panel.getActivity());
        Context context = panel.getActivity();
        setBackgroundColor(0x80000000);
        editText = new EditText(context);
        editText.setBackgroundColor(0xFFFFFFFF);
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // The listener is on the frame, so a tap on the dim calls the panel's onDestroy. The
        // EditText handles its own touches, so tapping the field does not close the window.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.onDestroy();
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }
}
