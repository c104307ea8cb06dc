/*
 * Shows the real-name screen. The user must tick a checkbox, drawn as xieyi_tv's left drawable,
 * before start_bt or iv_click opens ImgCommitActivity. ButterKnife wires the views and clicks in
 * onCreate. isChecked, flipped on each xieyi_tv tap, is the only state linking the checkbox image
 * to whether proceeding is allowed.
 */
package com.renratra.intersection.ui.authentication;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;
import com.rent.zona.commponent.views.OnBackStackListener;

/**
 * 真实姓名认证
 */
public class RealNameAuthenticationActivity extends BaseActivity {

    TextView xieyiTv;
    Button startBt;
    /**
     * Starts false, so the first tap on start_bt or iv_click, before any xieyi_tv tap, shows the
     * toast.
     */
    private boolean isChecked=false;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, RealNameAuthenticationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs before initView and before the user can tap, so xieyiTv and startBt are
        // filled and clicks are routed to onViewClicked.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        AppTitleBar mTitleBar = findViewById(R.id.titlebar);
        mTitleBar.setBackListener(new OnBackStackListener() {
            @Override
            public boolean onBackStack() {
                // Finishing here closes the screen directly from the title bar's back control.
                finish();
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name_authentication;
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_click:
            case R.id.start_bt:
                if(isChecked){
                    ImgCommitActivity.launch(RealNameAuthenticationActivity.this);
                    // Finishing after the launch removes this screen from the back stack, so going
                    // back from ImgCommitActivity does not return here.
                    finish();
                }else {
                    ActivityUIHelper.toast("请勾选同意《用户服务协议》",RealNameAuthenticationActivity.this);
                }
                break;
            case R.id.xieyi_tv:
                if(isChecked){
                    // The drawable is chosen from the old value, before the flip below. When
                    // isChecked is true the tap unticks the box, so check_normal is shown. When it
                    // is false, check_select is shown.
                    Drawable drawable = getResources().getDrawable(R.drawable.check_normal);
                    xieyiTv.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                }else {
                    Drawable drawable = getResources().getDrawable(R.drawable.check_select);
                    xieyiTv.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                }
                isChecked=!isChecked;
                break;
        }
    }
}
