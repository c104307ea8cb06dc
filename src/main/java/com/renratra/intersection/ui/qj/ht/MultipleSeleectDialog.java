/*
 * Inflates the dialog_mulite_select layout into a PopupWindow created for the given Activity; the
 * constructor only builds the window and never shows it, and nothing here assigns mRv, mTvSure or
 * mTvCancel.
 */
package com.renratra.intersection.ui.qj.ht;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renratra.intersection.R;

public class MultipleSeleectDialog {


    protected Activity activity;
    private PopupWindow dialog;
    private RecyclerView mRv;
    private TextView mTvSure;
    private TextView mTvCancel;

    public MultipleSeleectDialog(Activity context) {
        this.activity = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_mulite_select, null, false);
        dialog = new PopupWindow(context);
        dialog.setContentView(rootView);
    }

}
