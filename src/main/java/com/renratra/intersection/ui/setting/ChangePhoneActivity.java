/*
 * Changes the phone number in two steps. onCreate shows step one, linear1, with the current number
 * masked. onNext checks the new number with MyManager.matchNumber, keeps it in mNewPhone and
 * switches to step two, linear2. There, yzm_bt asks MyManager.getCode to send a code to mNewPhone,
 * using the button and spinner. sure_bt sends upPhone with the user id, mNewPhone and the code. On
 * success the App's user gets the new number, is saved, USER_INFO_CHANGE is posted on AppBus and
 * the screen closes.
 */
package com.renratra.intersection.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.views.WelcomeSkipButton;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * 更换手机号: 第一步填新号码 (linear1), 第二步给新号码发验证码并提交 (linear2)
 */
public class ChangePhoneActivity extends BaseActivity {
    TextView phoneTv;
    EditText editPhoneEt;
    ImageView delete1Iv;
    Button onNextBt;
    LinearLayout linear1;
    TextView infoTv;
    TextView info2Tv;
    EditText editCodeEt;
    ImageView codeDelete1Iv;
    WelcomeSkipButton yzmBt;
    Button sureBt;
    LinearLayout linear2;
    CircularProgressBar mCpb;

    /**
     * Set only after step one passes. Both the code request and the submit use this value instead
     * of reading the edit text again.
     */
    private String mNewPhone;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ChangePhoneActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        AppTitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle("更换手机号");
        titleBar.setBackListener(() -> {
            finish();
            return false;
        });
        String phone = App.getInstance().getUser_2().getPhone();
        // "13812345678" becomes "138****5678". The length of at least 7 keeps the first three and
        // last four digits from overlapping. Shorter or empty numbers are shown as they are.
        if (!TextUtils.isEmpty(phone) && phone.length() >= 7) {
            phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        phoneTv.setText("当前手机号：" + phone);
        linear1.setVisibility(View.VISIBLE);
        linear2.setVisibility(View.GONE);
        // The spinner stays hidden until a code is requested.
        mCpb.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        yzmBt.stop();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete1_iv:
                editPhoneEt.setText("");
                break;
            case R.id.code_delete1_iv:
                editCodeEt.setText("");
                break;
            case R.id.onNext_bt:
                String phone = editPhoneEt.getText().toString().trim();
                // The number is trimmed before matching, so surrounding spaces neither fail the
                // check nor get stored.
                if (!MyManager.matchNumber(phone)) {
                    ActivityUIHelper.toast("请输入正确的手机号", this);
                    return;
                }
                mNewPhone = phone;
                infoTv.setText("验证码将发送至新手机号");
                info2Tv.setText(phone);
                linear1.setVisibility(View.GONE);
                linear2.setVisibility(View.VISIBLE);
                break;
            case R.id.yzm_bt:
                MyManager.getCode(mNewPhone, yzmBt, mCpb, this);
                break;
            case R.id.sure_bt:
                String code = editCodeEt.getText().toString().trim();
                // Only emptiness is checked here; whether the code is right is left to the server.
                if (TextUtils.isEmpty(code)) {
                    ActivityUIHelper.toast("请输入验证码", this);
                    return;
                }
                sendRequest(CommonServiceFactory.getsInstance().commonService()
                                .upPhone("" + App.getInstance().getUser_2().getUser_id(), mNewPhone, code)
                                .compose(bindLoading()),
                        response -> {
                            ActivityUIHelper.toast(response.msg, this);
                            // The local user changes only after the server accepts. It is saved
                            // before the event is posted, so listeners read the stored new number,
                            // and the screen closes last.
                            App.getInstance().getUser_2().setPhone(mNewPhone);
                            App.getInstance().saveUser();
                            AppBus.post(new AppEvent(AppEventType.USER_INFO_CHANGE));
                            finish();
                        }, e -> ActivityUIHelper.showFailure(e, this));
                break;
        }
    }
}
