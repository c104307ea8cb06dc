/*
 * A dialog with a custom style and a single tappable text option. onCreate sets the content layout
 * and then ButterKnife.bind fills optionTv1 through the generated binding class, so setOptionTv1
 * only works once the dialog has been created, usually after show().
 */
package com.renratra.intersection.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renratra.intersection.R;

/**
 * 包含一个按钮的自定义dialog
 */
public class OneItemDialog extends Dialog {

    TextView optionTv1;

    public OneItemDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setContentView(R.layout.one_item_dialog);
        ButterKnife.bind(this);
    }

    /**
     * 设置按钮属性及监听器
     *
     * @param text 按钮的文字
     * @param ocl  按钮点击监听器
     */
    public void setOptionTv1(String text, View.OnClickListener ocl) {
        // Empty or null text hides the option and sets no listener; otherwise the listener and
        // text are applied together.
        if (!TextUtils.isEmpty(text)) {
            optionTv1.setOnClickListener(ocl);
            optionTv1.setText(text);
        } else {
            optionTv1.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }
}
