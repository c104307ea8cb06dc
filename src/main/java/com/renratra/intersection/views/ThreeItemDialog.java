/*
 * Dialog with three option rows, each shown with caller text and a click handler or hidden. Views
 * are bound in onCreate, so the setOptionTv methods work only after the dialog has been created,
 * e.g. after show().
 */
package com.renratra.intersection.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renratra.intersection.R;

/**
 * Des:三个选择的dialog
 */

public class ThreeItemDialog extends Dialog {
    TextView optionTv1;

    TextView optionTv2;

    TextView optionTv3;


    public ThreeItemDialog(@NonNull Context context) {
        super(context, R.style.CustomDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the back key cancel the dialog.
        setCancelable(true);
        setContentView(R.layout.three_item_dialog);
        ButterKnife.bind(this);
    }

    /**
     * An empty or null label hides the row and ignores the listener; clicks do not close the
     * dialog unless the listener does.
     */
    public void setOptionTv1(String str,  View.OnClickListener listener) {
        if(!TextUtils.isEmpty(str)){
            optionTv1.setOnClickListener(listener);
            optionTv1.setText(str);
        }else{
            optionTv1.setVisibility(View.GONE);
        }
    }

    public void setOptionTv2(String str,  View.OnClickListener listener) {
        if(!TextUtils.isEmpty(str)){
            optionTv2.setOnClickListener(listener);
            optionTv2.setText(str);
        }else{
            optionTv2.setVisibility(View.GONE);
        }
    }

    public void setOptionTv3(String str, View.OnClickListener listener) {
        if(!TextUtils.isEmpty(str)){
            optionTv3.setOnClickListener(listener);
            optionTv3.setText(str);
        }else{
            optionTv3.setVisibility(View.GONE);
        }
    }

    /**
     * Only forwards to Dialog, so behaviour is unchanged.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }
}
