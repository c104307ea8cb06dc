package com.renratra.intersection.views.picker.picker.pop;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.renratra.intersection.views.picker.picker.SinglePicker;

import java.util.ArrayList;

/**
 * A SinglePicker shown as a drop-down under a view instead of a dialog.
 */
public class SinglePopPicker<T> extends SinglePicker<T> {

    /**
     * Passed on at each showDown, so it must be set before that call to reach the shown panel.
     */
    private PopupWindow.OnDismissListener onDismissListener;

    /**
     * Starts with an empty list of its own; items are given later.
     */
    public SinglePopPicker(Activity activity) {
        super(activity, new ArrayList<T>());
    }

    /**
     * Whether the panel has the 取消 and 确定 buttons.
     */
    public void setActionButton(boolean visible) {
        this.actionButtonVisible = visible;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /**
     * Shows the panel below the anchor with the dismiss listener stored at this moment.
     */
    public void showDown(View anchor) {
        showAsDropDown(anchor, onDismissListener);
    }
}
