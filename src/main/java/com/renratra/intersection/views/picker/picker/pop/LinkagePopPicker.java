package com.renratra.intersection.views.picker.picker.pop;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.renratra.intersection.views.picker.picker.LinkagePicker;

/**
 * A LinkagePicker shown as a drop-down under a view instead of a dialog.
 */
public class LinkagePopPicker<F, S, T> extends LinkagePicker<F, S, T> {

    /**
     * Passed on at each showDown, so it must be set before that call to reach the shown panel.
     */
    private PopupWindow.OnDismissListener onDismissListener;

    public LinkagePopPicker(Activity activity, DataProvider<F, S, T> provider) {
        super(activity, provider);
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
