/*
 * Cancelable dialog with two text options, each with its own caption and click listener. Callers
 * store both through setOptionTv1 and setOptionTv2, and onCreate copies them onto the two views
 * after binding.
 */
package com.renratra.intersection.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renratra.intersection.R;

public class ChooseDialog extends Dialog {

    private String mOpotion1Str;
    private String mOpotion2Str;
    private View.OnClickListener mOpotion1Listener;
    private View.OnClickListener mOpotion2Listener;

    public ChooseDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
    }


    TextView optionTv1;
    TextView optionTv2;

    /**
     * onCreate runs once, when the dialog is first created or shown. Setters called after that
     * change the stored values but not the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setContentView(R.layout.choose_dialog);
        ButterKnife.bind(this);
        optionTv1.setOnClickListener(mOpotion1Listener);
        optionTv1.setText(mOpotion1Str);
        optionTv2.setOnClickListener(mOpotion2Listener);
        optionTv2.setText(mOpotion2Str);

    }

    /**
     * A null listener leaves the option without a click handler. A click dismisses the dialog only
     * if the listener does so itself.
     */
    public void setOptionTv1(String text, View.OnClickListener listener) {
        this.mOpotion1Str = text;
        this.mOpotion1Listener = listener;
    }

    public void setOptionTv2(String text, View.OnClickListener listener) {
        this.mOpotion2Str = text;
        this.mOpotion2Listener = listener;
    }
}
