/*
 * Builds a confirm panel in code around a view supplied by the subclass, and shows it either as a
 * Dialog or as a PopupWindow. The setters only store options in fields. makeContentView reads them
 * each time show or showAsDropDown builds the view, so an option set while the panel is up takes
 * effect only at the next show. From top to bottom the panel has an optional title bar, an
 * optional line, the center view, and an optional row of buttons. Both buttons end in dismiss,
 * which closes whichever of the dialog and the popup is showing.
 */
package com.renratra.intersection.views.picker.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renratra.intersection.utils.DisplayUtil;

/**
 * A panel with a title, a center view (from the subclass) and the buttons 取消 and 确定, shown as
 * a dialog (show) or, for the pop pickers, as a drop-down under a view. The buttons sit in the
 * title bar or, with setActionButtonTop(false), in a row under the center view. 确定 runs
 * onSubmit() and then closes the panel; 取消 just closes it.
 */
public abstract class ConfirmPopup {

    /**
     * The Context for every view built here and for reading the screen width; subclasses build
     * their wheels with it too.
     */
    protected final Activity activity;
    /**
     * Whether the panel has the two buttons at all.
     */
    protected boolean actionButtonVisible = true;

    /**
     * True puts 取消 and 确定 at the two ends of the title bar; false puts them in a row under the
     * center view. It is ignored when actionButtonVisible is false.
     */
    private boolean actionButtonTop = true;
    private boolean topLineVisible = true;
    private int topLineColor = 0xFFE5E5E5;
    /**
     * Read only by show(); the drop-down form ignores it.
     */
    private int gravity = Gravity.BOTTOM;
    /**
     * May be null. The title bar is still built when the buttons are on top, with an empty title
     * between them.
     */
    private CharSequence titleText;
    private int titleTextSize = 16;
    private int titleTextColor = 0xFF333333;
    private int cancelTextSize = 15;
    private int cancelTextColor = 0xFF666666;
    private int submitTextSize = 15;
    private int submitTextColor = 0xFF333333;
    /**
     * Kept in dp and converted to pixels with DisplayUtil.dp2px only when the view is built, as
     * cornerRadiusDp is.
     */
    private int topPaddingDp;
    /**
     * 0 means no resource, and the rounded white GradientDrawable is used instead.
     */
    private int backgroundResId;
    private int topBackgroundColor = Color.WHITE;
    private int cornerRadiusDp;

    /**
     * show and showAsDropDown each replace their field with a new instance, so dismiss checks both
     * fields.
     */
    private Dialog dialog;
    private PopupWindow popupWindow;

    public ConfirmPopup(Activity activity) {
        this.activity = activity;
    }

    /**
     * Called once per makeContentView, so a new center view is built every time the panel is
     * shown.
     */
    protected abstract View makeCenterView();

    /**
     * Called when 确定 is pressed, before the panel closes.
     */
    protected void onSubmit() {
    }

    public void setActionButtonTop(boolean actionButtonTop) {
        this.actionButtonTop = actionButtonTop;
    }

    /**
     * The line under the title bar.
     */
    public void setTopLineVisible(boolean topLineVisible) {
        this.topLineVisible = topLineVisible;
    }

    public void setTopLineColor(int color) {
        this.topLineColor = color;
    }

    /**
     * Where the dialog sits: Gravity.BOTTOM (full width, the default) or Gravity.CENTER.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }

    /**
     * In sp, like the other text sizes.
     */
    public void setTitleTextSize(int size) {
        this.titleTextSize = size;
    }

    public void setCancelTextSize(int size) {
        this.cancelTextSize = size;
    }

    public void setSubmitTextSize(int size) {
        this.submitTextSize = size;
    }

    public void setSubmitTextColor(int color) {
        this.submitTextColor = color;
    }

    /**
     * Space above the center view, in dp.
     */
    public void setTopPadding(int dp) {
        this.topPaddingDp = dp;
    }

    /**
     * A drawable resource as the panel's background, in place of the plain white.
     */
    public void setBgColor(int drawableResId) {
        this.backgroundResId = drawableResId;
    }

    public void setTopBackgroundColor(int color) {
        this.topBackgroundColor = color;
    }

    /**
     * Rounds the corners of the plain white panel by this many dp.
     */
    public void setBg(int cornerRadiusDp) {
        this.cornerRadiusDp = cornerRadiusDp;
    }

    /**
     * Builds the whole panel around makeCenterView().
     */
    protected View makeContentView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // A nonzero resource wins over the white fill, so setBg's radius rounds only the white
        // background.
        if (backgroundResId != 0) {
            root.setBackgroundResource(backgroundResId);
        } else {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            // For example, setBg(8) gives an 8 dp radius on all four corners; the default 0 gives
            // square corners.
            bg.setCornerRadius(DisplayUtil.dp2px(activity, cornerRadiusDp));
            root.setBackground(bg);
        }
        int barHeight = DisplayUtil.dp2px(activity, 48);
        // The buttons go on top only when they are shown at all and actionButtonTop is set.
        // Otherwise the bar is added only when there is a title.
        boolean buttonsOnTop = actionButtonVisible && actionButtonTop;

        if (buttonsOnTop || !TextUtils.isEmpty(titleText)) {
            LinearLayout bar = new LinearLayout(activity);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setBackgroundColor(topBackgroundColor);
            if (buttonsOnTop) {
                bar.addView(makeCancelButton(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView title = new TextView(activity);
            title.setText(titleText);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(titleTextColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            // A width of 0 with weight 1 lets the title take all the width left between the
            // buttons, so its centered text sits in the middle of that space.
            bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            if (buttonsOnTop) {
                bar.addView(makeSubmitButton(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        }
        if (topLineVisible) {
            // A 1-pixel line across the panel. It is added even when no title bar is, and then it
            // sits directly above the center view.
            root.addView(makeLine(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        View center = makeCenterView();
        LinearLayout.LayoutParams centerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // For example, setTopPadding(10) leaves 10 dp between the line or bar and the center view.
        centerParams.topMargin = DisplayUtil.dp2px(activity, topPaddingDp);
        root.addView(center, centerParams);

        // The bottom row is a line, then 取消 and 确定 with equal weights splitting the width,
        // separated by a 1-pixel vertical line, all as tall as the 48 dp title bar.
        if (actionButtonVisible && !actionButtonTop) {
            root.addView(makeLine(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            LinearLayout buttons = new LinearLayout(activity);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.addView(makeCancelButton(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            View divider = makeLine();
            buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            buttons.addView(makeSubmitButton(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        }
        return root;
    }

    private View makeLine() {
        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        return line;
    }

    /**
     * Look shared by both buttons: centered text sized in sp, with 16 dp side padding so the tap
     * area is wider than the text.
     */
    private TextView makeButton(String text, int color, int size) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        int pad = DisplayUtil.dp2px(activity, 16);
        button.setPadding(pad, 0, pad, 0);
        return button;
    }

    private TextView makeCancelButton() {
        TextView cancel = makeButton("取消", cancelTextColor, cancelTextSize);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without calling onSubmit, so the subclass's listener hears
                // nothing.
                dismiss();
            }
        });
        return cancel;
    }

    private TextView makeSubmitButton() {
        TextView submit = makeButton("确定", submitTextColor, submitTextSize);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSubmit runs before dismiss, so the subclass reads its wheels while the panel
                // still exists; then the panel closes either way.
                onSubmit();
                dismiss();
            }
        });
        return submit;
    }

    public void show() {
        // Each call builds a new Dialog and a new content view, and the field then points at the
        // newest one.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(makeContentView());
        // A tap outside closes the dialog the way 取消 does, without onSubmit.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the panel's own background, rounded or not, be
            // all that shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            // At the bottom the panel spans the screen. Any other gravity uses 85% of the screen
            // width, e.g. 918 px on a 1080 px screen.
            int width = gravity == Gravity.BOTTOM ? WindowManager.LayoutParams.MATCH_PARENT : (int) (screenWidth * 0.85f);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /**
     * Shows the panel as a full-width drop-down under anchor; listener hears when it closes.
     */
    protected void showAsDropDown(View anchor, PopupWindow.OnDismissListener listener) {
        // The last argument makes the popup focusable, so it takes input while shown.
        popupWindow = new PopupWindow(makeContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With a background set, a touch outside closes the popup, and the listener given here
        // then runs.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(listener);
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Does nothing for a window that was never created or is already closed, so it may be called
     * at any time.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
