/*
 * Shows the pay-settings menu, choosing its rows from the cached user's pay-password status. With
 * status 1 the change and forgot rows appear; otherwise only the set row appears. Each row opens
 * PasswordActivity in the matching flow. The same visibility check runs in onCreate and again in
 * onResume, so returning from PasswordActivity after the status changed shows the updated rows.
 */
package com.renratra.intersection.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.ui.App;
import com.rent.zona.commponent.views.AppTitleBar;
import com.rent.zona.commponent.views.OnBackStackListener;

public class PaySettingActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    AppTitleBar mAppBar;
    @BindView(R.id.ll_modify)
    LinearLayout mLlModify;
    @BindView(R.id.ll_forget)
    LinearLayout mLlForget;
    @BindView(R.id.ll_set)
    LinearLayout mLlSet;


    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, PaySettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mAppBar.setBackListener(new OnBackStackListener() {
            @Override
            public boolean onBackStack() {
                finish();
                return false;
            }
        });
        if (App.getInstance().getUser_2().getPayPasswordSetStatus() == 1) {
            mLlForget.setVisibility(View.VISIBLE);
            mLlModify.setVisibility(View.VISIBLE);
            mLlSet.setVisibility(View.GONE);
        }else{
            mLlForget.setVisibility(View.GONE);
            mLlModify.setVisibility(View.GONE);
            mLlSet.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ll_modify, R.id.ll_forget, R.id.ll_set})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_modify:
                // Type 0 starts the change flow at step 1 and type 1 the SMS-verified flow, while
                // the set row skips straight to entering a new password.
                PasswordActivity.launch(PaySettingActivity.this, 0);
                break;
            case R.id.ll_forget:
                PasswordActivity.launch(PaySettingActivity.this, 1);
                break;
            case R.id.ll_set:
                PasswordActivity.launchWithSet(PaySettingActivity.this);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns early if the bound fields are still null, so no row visibility is touched.
        if (mLlForget == null) return;
        if (App.getInstance().getUser_2().getPayPasswordSetStatus() == 1) {
            mLlForget.setVisibility(View.VISIBLE);
            mLlModify.setVisibility(View.VISIBLE);
            mLlSet.setVisibility(View.GONE);
        }else{
            mLlForget.setVisibility(View.GONE);
            mLlModify.setVisibility(View.GONE);
            mLlSet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_setting;
    }

}
