/*
 * Shows the anonymous report screen, where the user picks one of six reason categories for a
 * target named either by an integer id or by a phone string. The launch overload that started it
 * decides which extra is present. onCreate checks for the phone first and falls back to the id. A
 * click on any category row forwards the chosen type number and that target to
 * ReportReasonActivity.
 */
package com.renratra.intersection.ui.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;
import com.rent.zona.commponent.views.OnBackStackListener;

/**
 * 举报界面
 */
public class ReportActivity extends BaseActivity {
    LinearLayout headDataLinear;
    LinearLayout advMarketingLinear;
    LinearLayout graudLinear;
    LinearLayout sexyLinear;
    LinearLayout harassLinear;
    LinearLayout otherLinear;

    /**
     * Target id; -1 when the activity was started without a pId extra.
     */
    private int mPId;
    private String mPhone;
    /**
     * Stays 1 unless the phone overload supplied a fromType.
     */
    private int mFromType = 1;

    /**
     * Sets only pId, so onCreate finds no phone and takes the id branch.
     */
    public static void launch(Context context, int pId) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("pId", pId);
        context.startActivity(intent);
    }

    /**
     * Sets no pId; a null or empty phone still sends onCreate down the id branch, where the absent
     * pId reads as -1.
     */
    public static void launch(Context context, int fromType, String phone) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs ReportActivity_ViewBinding, which fills the six row fields and routes their
        // clicks to onViewClicked.
        ButterKnife.bind(this);
        AppTitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle("匿名举报");
        titleBar.setBackListener(new OnBackStackListener() {
            @Override
            public boolean onBackStack() {
                finish();
                return false;
            }
        });
        mPhone = getIntent().getStringExtra("phone");
        if (TextUtils.isEmpty(mPhone)) {
            mPId = getIntent().getIntExtra("pId", -1);
            // With no target id the screen stays open and only a toast, posted 3000 ms later,
            // reports it; a later click still forwards -1.
            if (mPId == -1) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityUIHelper.toast("动态错误", ReportActivity.this);
                    }
                }, 3000);
            }
        } else {
            mFromType = getIntent().getIntExtra("fromType", 1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }


    /**
     * Maps the clicked row to a report type from 1 to 6; for example, a click on sexy_linear gives
     * 4. Any unmatched id keeps the default 1, the same as head_data_linear.
     */
    public void onViewClicked(View view) {
        int type = 1;
        switch (view.getId()) {
            case R.id.head_data_linear:
                break;
            case R.id.adv_marketing_linear:
                type = 2;
                break;
            case R.id.graud_linear:
                type = 3;
                break;
            case R.id.sexy_linear:
                type = 4;
                break;
            case R.id.harass_linear:
                type = 5;
                break;
            case R.id.other_linear:
                type = 6;
                break;
        }
        // Uses the same phone test as onCreate, so the target chosen there is the one forwarded.
        if (TextUtils.isEmpty(mPhone)) {
            ReportReasonActivity.launch(this, mPId, type);
        } else {
            ReportReasonActivity.launch(this, mPhone, type, mFromType);
        }
    }

}
