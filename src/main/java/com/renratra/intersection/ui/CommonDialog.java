/*
 * Builds a cancelable dialog from the dialog_common layout, with a content text and two clickable
 * text buttons, each filled through a chained setter that returns the same dialog.
 */
package com.renratra.intersection.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renratra.intersection.R;

public class CommonDialog extends Dialog {

    private TextView tvContent, tvLeft, tvRight;

    public CommonDialog(Context context) {
        super(context, R.style.YYDialog_BottomDialog);
        View contentView = View.inflate(context, R.layout.dialog_common, null);
        tvContent = contentView.findViewById(R.id.tv_content);
        tvLeft = contentView.findViewById(R.id.tv_left);
        tvRight = contentView.findViewById(R.id.tv_right);
        setCancelable(true);
        setContentView(contentView);
    }

    public CommonDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    /**
     * The listener replaces any previous one. Nothing here dismisses the dialog, so the listener
     * has to call dismiss if the dialog should close.
     */
    public CommonDialog setLeftClickAction(String left, View.OnClickListener listener) {
        tvLeft.setText(left);
        tvLeft.setOnClickListener(listener);
        return this;
    }

    public CommonDialog setRightClickAction(String right, View.OnClickListener listener) {
        tvRight.setText(right);
        tvRight.setOnClickListener(listener);
        return this;
    }

}
