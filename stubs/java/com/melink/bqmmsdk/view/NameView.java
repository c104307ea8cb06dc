// Stand-in for the not-served BQMM (com.melink) SDK: two names in a row, each in its colour.
package com.melink.bqmmsdk.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NameView extends LinearLayout {

    private final TextView primary;
    private final TextView secondary;

    public NameView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        primary = new TextView(context);
        secondary = new TextView(context);
        secondary.setPadding(Math.round(4 * context.getResources().getDisplayMetrics().density), 0, 0, 0);
        addView(primary);
        addView(secondary);
    }

    /**
     * A null colour keeps the default one.
     */
    public void setPrimaryName(String name, Integer color) {
        show(primary, name, color);
    }

    public void setSecondaryName(String name, Integer color) {
        show(secondary, name, color);
    }

    private static void show(TextView view, String name, Integer color) {
        view.setText(name);
        if (color != null) {
            view.setTextColor(color);
        }
    }
}
