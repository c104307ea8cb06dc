/*
 * Builds a confirm dialog's whole view tree in code. A vertical LinearLayout with a white, rounded
 * background holds a padded, centered title, a one-pixel rule and a row of two equal buttons
 * separated by a one-pixel divider. The window background is made transparent so only the rounded
 * shape shows, and the window is sized to three quarters of the screen width. The setters write
 * text and click listeners straight into the held TextViews; nothing here dismisses the dialog
 * when a button is clicked.
 */
package com.renratra.intersection.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratra.intersection.utils.DisplayUtil;

/**
 * A white rounded confirm dialog: a title line over a left and a right button. The views exist
 * from construction, so the setters work before or after show().
 */
public class MyCustomDialog extends Dialog {

    private final TextView mTitle;
    private final TextView mLeft;
    private final TextView mRight;

    public MyCustomDialog(Context context) {
        super(context);
        // Android requires a window feature to be requested before setContentView, so this stays
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The rounded white shape is the only visible background, once the window's own background
        // is made transparent.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DisplayUtil.dp2px(context, 10));
        root.setBackground(bg);

        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(0xFF333333);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The same 24dp padding goes on all four sides of the title.
        int pad = DisplayUtil.dp2px(context, 24);
        mTitle.setPadding(pad, pad, pad, pad);
        root.addView(mTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        // The height is 1 pixel, not 1dp, so the rule stays a hairline at any density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int buttonHeight = DisplayUtil.dp2px(context, 48);
        mLeft = makeButton(context, 0xFF666666);
        // Width 0 with weight 1 on both buttons splits the row evenly between them after the
        // 1-pixel divider.
        buttons.addView(mLeft, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        View divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        mRight = makeButton(context, 0xFF333333);
        buttons.addView(mRight, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Content is set before the window is sized, and setLayout below replaces the window's
        // default width.
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Without a transparent window background, the default dialog frame would show around
            // the rounded corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A screen 1080 pixels wide gives a dialog 810 pixels wide; the height follows the
            // content.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.75f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Buttons get no padding of their own; their height comes from the layout params in the
     * constructor.
     */
    private static TextView makeButton(Context context, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return button;
    }

    public void setTitleText(String text) {
        mTitle.setText(text);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        mLeft.setText(text);
        mLeft.setOnClickListener(listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        mRight.setText(text);
        mRight.setOnClickListener(listener);
    }
}
