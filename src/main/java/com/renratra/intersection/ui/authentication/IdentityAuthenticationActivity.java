/*
 * Collects a user's position and company for identity verification and opens ImgCommitActivity
 * once the agreement box is ticked and both fields are filled. The tick is a drawable on xieyi_tv
 * that taps toggle, mirrored in isChecked, which gates the submit path. iv_click and start_bt run
 * the same validation.
 */
package com.renratra.intersection.ui.authentication;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;
import com.rent.zona.commponent.views.OnBackStackListener;

public class IdentityAuthenticationActivity extends BaseActivity {


    @BindView(R.id.start_bt)
    Button startBt;
    @BindView(R.id.xieyi_tv)
    TextView xieyiTv;
    @BindView(R.id.position_et)
    EditText positionEt;
    @BindView(R.id.company_et)
    EditText companyEt;

    /**
     * Starts unticked and is flipped only by taps on xieyi_tv.
     */
    private boolean isChecked =false;//是否同意协议

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        // The title bar is looked up directly rather than through a @BindView field.
        AppTitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle("身份认证");
        titleBar.setBackListener(new OnBackStackListener() {
            @Override
            public boolean onBackStack() {
                finish();
                return false;
            }
        });
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, IdentityAuthenticationActivity.class));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_identity_authentication;
    }


    /**
     * Checks run in a fixed order (agreement, then position, then company) and only the first
     * failure shows a toast. On success the trimmed values go to ImgCommitActivity and this screen
     * finishes, so going back from there skips the form.
     */
    @OnClick({ R.id.iv_click,R.id.start_bt, R.id.xieyi_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_click:
            case R.id.start_bt:
                if(isChecked){
                    String position=positionEt.getText().toString().trim();
                    String company=companyEt.getText().toString().trim();
                    if (TextUtils.isEmpty(position)){
                        ActivityUIHelper.toast("请填写您的职位",IdentityAuthenticationActivity.this);
                    }else if (TextUtils.isEmpty(company)){
                        ActivityUIHelper.toast("请填写您任职的公司",IdentityAuthenticationActivity.this);
                    }else {
                        ImgCommitActivity.launch(this,position,company);
                        finish();
                    }
                }else{
                    ActivityUIHelper.toast("请勾选同意《用户服务协议》",IdentityAuthenticationActivity.this);
                }
                break;
            case R.id.xieyi_tv:
                // The drawable is picked from the old state before isChecked flips, so tapping an
                // unticked box shows check_select and sets isChecked to true.
                if(isChecked){
                    Drawable normaldframeImage = this.getResources().getDrawable(R.drawable.check_normal);
                    xieyiTv.setCompoundDrawablesWithIntrinsicBounds(normaldframeImage, null, null, null);
                }else{
                    Drawable selectframeImage = this.getResources().getDrawable(R.drawable.check_select);
                    xieyiTv.setCompoundDrawablesWithIntrinsicBounds(selectframeImage, null, null, null);
                }
                isChecked=!isChecked;
                break;
        }
    }
}
