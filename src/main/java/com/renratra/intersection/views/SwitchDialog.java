/*
 * Two-choice dialog: onCreate fills the two rows with the item labels, marks the one equal to the
 * preselected text as checked and, if a listener was set, makes each row report its label and
 * index and then close the dialog. The chained setters only store values, so they must be called
 * before the dialog is first created.
 */
package com.renratra.intersection.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renratra.intersection.R;

/**
 * Des:二选一
 */

public class SwitchDialog extends Dialog {

    public interface OnSwitchClickListener {
        void onSelectListener(String text, int index);
    }

    /**
     * Preselected label, matched against the items with equals; if both items equal it, item1
     * wins.
     */
    private String mSelectItem = "男";
    private String mItem1 = "男";
    private String mItem2 = "女";
    private String mTitle = "性别";
    private OnSwitchClickListener mListener;

    TextView titleTv;

    ImageView maleIv;

    LinearLayout maleLinear;

    ImageView femaleIv;

    LinearLayout femaleLinear;

    TextView mTvItem1;

    TextView mTvItem2;

    public SwitchDialog(Context context, String selectItem) {
        super(context, R.style.CustomDialogStyle);
        mSelectItem = selectItem;
    }

    public SwitchDialog setItems(String item1, String item2) {
        mItem1 = item1;
        mItem2 = item2;
        return this;
    }

    public SwitchDialog setOnSelectListener(OnSwitchClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.gender_dialog);
        // Fills the view fields through SwitchDialog_ViewBinding; they stay null until this runs.
        ButterKnife.bind(this);
        mTvItem1.setText(mItem1);
        mTvItem2.setText(mItem2);

        // A null, empty or unmatched selection leaves both indicators as the layout defines them.
        if (!TextUtils.isEmpty(mSelectItem)) {
            if (mSelectItem.equals(mItem1)) {
                maleIv.setImageDrawable(getContext().getResources().getDrawable(R.drawable.point_checked));
                femaleIv.setImageDrawable(getContext().getResources().getDrawable(R.drawable.point_normal));
            } else if (mSelectItem.equals(mItem2)) {
                femaleIv.setImageDrawable(getContext().getResources().getDrawable(R.drawable.point_checked));
                maleIv.setImageDrawable(getContext().getResources().getDrawable(R.drawable.point_normal));
            }
        }
        // Rows only get click handlers when a listener was set before creation; otherwise clicking
        // them does nothing.
        if (mListener != null) {
            maleLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onSelectListener(mItem1, 0);
                    SwitchDialog.this.dismiss();
                }
            });
            femaleLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onSelectListener(mItem2, 1);
                    SwitchDialog.this.dismiss();
                }
            });
        }
        // An empty title keeps the layout's own text.
        if (!TextUtils.isEmpty(mTitle))
            titleTv.setText(mTitle);
    }

    /**
     * Needs the dialog to have been created, since the row field is null before onCreate; it
     * replaces the row's handler, so the selection callback and automatic dismiss no longer run
     * for that row.
     */
    public void setMaleOnClickListener(View.OnClickListener listener) {
        maleLinear.setOnClickListener(listener);
    }

    public void setFemaleOnClickListener(View.OnClickListener listener) {
        femaleLinear.setOnClickListener(listener);
    }


    public SwitchDialog setTitleText(String title) {
        mTitle = title;
        return this;
    }

    public SwitchDialog setCanceled(boolean isOutside) {
        setCanceledOnTouchOutside(isOutside);
        return this;
    }
}
