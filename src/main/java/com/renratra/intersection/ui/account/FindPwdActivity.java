/*
 * Lets a user reset a password with a phone number, a code and a new password. onCreate binds the
 * views and sets up the title bar. onViewClicked either requests a code through MyManager for a
 * valid number, or checks that all three fields are filled and then sends them, with the current
 * location, to the ForgetPwd call through sendRequest. On success the server message is shown and
 * the screen closes.
 */
package com.renratra.intersection.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.manager.MyLocationManager;
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.views.WelcomeSkipButton;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;
import com.rent.zona.commponent.views.OnBackStackListener;

import io.reactivex.Observable;

public class FindPwdActivity extends BaseActivity {

    @BindView(R.id.number_et)
    EditText numberEt;
    @BindView(R.id.yzm_et)
    EditText yzmEt;
    @BindView(R.id.yzm_bt)
    WelcomeSkipButton yzmBt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.commit_bt)
    Button commitBt;
    @BindView(R.id.iv_progress)
    ImageView mIvProgress;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
        // The title bar is looked up directly rather than through a bound field.
        AppTitleBar bar = findViewById(R.id.titlebar);
        // Pressing back on the title bar closes this screen.
        bar.setBackListener(new OnBackStackListener() {
            @Override
            public boolean onBackStack() {
                finish();
                return false;
            }
        });
        bar.setTitle("找回密码");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_pwd;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, FindPwdActivity.class);
        context.startActivity(intent);
    }


    @OnClick({R.id.yzm_bt, R.id.commit_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.yzm_bt:
                // Empty text is rejected before matchNumber runs, so a code is requested only for
                // a non-empty, matching number.
                if (TextUtils.isEmpty(numberEt.getText().toString())||!MyManager.matchNumber(numberEt.getText().toString())) {
                    ActivityUIHelper.toast("请输入正确的手机号",this);

                } else {
                    // Here the progress indicator is an ImageView, passed in the same position
                    // where BindPhoneActivity passes its CircularProgressBar.
                    MyManager.getCode(numberEt.getText().toString(),yzmBt,mIvProgress,this);

                }
                break;
            case R.id.commit_bt:
                String num=numberEt.getText().toString();
                String yzm=yzmEt.getText().toString();
                String pwd=passwordEt.getText().toString();
                // The checks run in field order and stop at the first empty field, so only one
                // toast is shown per tap.
                if (TextUtils.isEmpty(num)) {
                    ActivityUIHelper.toast("请输入手机号",this);
                    return;
                }
                if (TextUtils.isEmpty(yzm)) {
                    ActivityUIHelper.toast("请输入验证码",this);
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ActivityUIHelper.toast("请输入新密码",this);
                    return;
                }
                // The location is sent as "longitude,latitude" text; for example, 116.4 and 39.9
                // give "116.4,39.9".
                Observable<TResponse<Object>> responseObservable = CommonServiceFactory.getsInstance()
                        .commonService().ForgetPwd(num,pwd,yzm,MyLocationManager.getInstance().getLocation().getLongitude()+","+MyLocationManager.getInstance().getLocation().getLatitude(),0);
                // On success the server's message is shown and the activity finishes, whatever
                // that message says.
                sendRequest(responseObservable, (tResponse)->{
                    ActivityUIHelper.toast(tResponse.msg,this);
                    finish();
                }, e-> {
                    // Task errors are detected by their type and cast to read the
                    // description; other errors show their raw message.
                    if (e instanceof TaskException)
                        ActivityUIHelper.toast(((TaskException) e).getDesc(), this);
                    else
                        ActivityUIHelper.toast(e.getMessage(),this);
                });

                break;
        }
    }
}
