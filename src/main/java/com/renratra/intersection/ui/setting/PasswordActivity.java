/*
 * Runs the pay-password screen as a small step machine. mType picks the flow (0 means change,
 * verifying the old password; other values verify an SMS code or skip ahead), and mStep walks from
 * identity check (1) to entering a new password (2) to confirming it (3). Finished entries arrive
 * through the password widget's input-finish listener, and button taps arrive through onClick.
 * Both advance mStep and then call updateView, which redraws visibility, title and tip for the
 * current step. The final commit compares the two entries and sends the new password through
 * MyManager.pwAction, closing the screen a second after success.
 */
package com.renratra.intersection.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.views.PassWordInputView;
import com.renratra.intersection.views.WelcomeSkipButton;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;
import com.rent.zona.commponent.views.OnBackStackListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PasswordActivity extends BaseActivity {

    /**
     * Flow selector read from the "type" extra. onCreate defaults it to 1 when the extra is
     * absent, so only callers passing 0 get the change-password flow.
     */
    private int mType = 0;
    /**
     * Current step. updateView raises values below 1 to 1, and any value above 2 renders the
     * confirm step.
     */
    private int mStep = 1;

    /**
     * First new-password entry from step 2, kept for comparison at commit. updateView resets both
     * entries on steps 1 and 2.
     */
    private String mPwdFirst = "";
    private String mPwdSecond = "";

    @BindView(R.id.titlebar)
    AppTitleBar mAppBar;
    @BindView(R.id.et_pwd)
    PassWordInputView mEtPwd;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.ll_sms_code)
    LinearLayout mLlSmsCode;
    @BindView(R.id.et_sms_code)
    EditText mEtSmsCode;
    @BindView(R.id.yzm_bt)
    WelcomeSkipButton mSkipButton;
    @BindView(R.id.cpb)
    CircularProgressBar mCpb;
    @BindView(R.id.bt_commit)
    Button mBtCommit;

    /**
     * Opens the screen at step 1 with the given flow type. PaySettingActivity passes 0 for change
     * and 1 for a forgotten password.
     */
    public static void launch(Activity activity, int type) {
        Intent intent = new Intent(activity, PasswordActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Starts directly at step 2 with type 2, skipping identity checks. At commit, type 2 maps to
     * pwAction code 1.
     */
    public static void launchWithSet(Activity activity) {
        Intent intent = new Intent(activity, PasswordActivity.class);
        intent.putExtra("step", 2);
        intent.putExtra("type", 2);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Both extras must be read before initView, since updateView chooses the layout from them.
        mType = getIntent().getIntExtra("type", 1);
        mStep = getIntent().getIntExtra("step", 1);

        mAppBar.setBackListener(new OnBackStackListener() {
            @Override
            public boolean onBackStack() {
                finish();
                return false;
            }
        });

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the SMS-code button before the field is nulled, since it can't be reached
        // afterwards.
        mSkipButton.stop();
        mSkipButton = null;
    }

    private void initView() {
        updateView();

        // Only steps 1 and 2 act on a finished entry. In step 3 the entry is only stored, and
        // commit re-reads the widget text anyway.
        mEtPwd.setOnInputFinishListener(new PassWordInputView.OnInputFinishListener() {
            @Override
            public void onInputFinish(String pwd) {
                if (mStep == 1) {
                    // 校验原支付密码
                    showLoadingIndicator();
                    // Action code 4 verifies the entered current password. On success the step
                    // moves to 2, the widget is cleared, and the cached user's set-status is
                    // written as 1.
                    MyManager.pwAction(4, pwd, new MyManager.OnPwActionListener() {
                        @Override
                        public void onSuccess(String msg) {
                            hideLoadingIndicator();
                            if (!TextUtils.isEmpty(msg)) {
                                ActivityUIHelper.toast(msg, PasswordActivity.this);
                            }
                            mStep++;
                            mEtPwd.setText("");
                            updateView();

                            App.getInstance().getUser_2().setPayPasswordSetStatus(1);
                            App.getInstance().updateUser(App.getInstance().getUser_2());
                        }

                        @Override
                        public void onErr(String err) {
                            hideLoadingIndicator();
                            if (!TextUtils.isEmpty(err)) {
                                ActivityUIHelper.toast(err, PasswordActivity.this);
                            }
                        }
                    });
                } else if (mStep == 2) {
                    // 输入新密码
                    mStep++;
                    // Keeps the first entry and clears the widget before updateView. At step 3,
                    // updateView leaves mPwdFirst intact.
                    mPwdFirst = pwd;
                    mEtPwd.setText("");
                    updateView();
                } else if (mStep == 3) {
                    // 再次输入新密码
                    mPwdSecond = pwd;
                }
            }
        });
    }

    private void updateView() {
        if (mStep < 1) {
            mStep = 1;
        }
        String title = "设置支付密码";
        String tip = "";
        if (mStep == 1) {
            mPwdSecond = "";
            mPwdFirst = "";
            // Step 1 of the change flow shows only the password widget. Any other type shows the
            // SMS-code row and the commit button instead.
            if (mType == 0) {
                mEtPwd.setVisibility(View.VISIBLE);
                mLlSmsCode.setVisibility(View.GONE);
                mBtCommit.setVisibility(View.GONE);
                // 修改密码 --> 验证原密码
                title = "修改支付密码";
                tip = "请输入支付密码，以验证身份";
            } else {
                // 忘记密码 --> 验证手机验证码
                String phone = App.getInstance().getUser_2().getPhone();
                if (!TextUtils.isEmpty(phone)){
                    // Masks the phone as its first three characters, four asterisks and its last
                    // four; for example, 13812345678 becomes 138****5678.
                    tip = "请输入" + phone.substring(0, 3) + "****" + phone.substring(phone.length()-4, phone.length())+"收到的短信验证码";
                }
                mEtPwd.setVisibility(View.GONE);
                mLlSmsCode.setVisibility(View.VISIBLE);
                mBtCommit.setVisibility(View.VISIBLE);
                title = "忘记支付密码";
            }
        } else if (mStep == 2) {
            // 输入新密码
            mPwdSecond = "";
            mPwdFirst = "";
            mEtPwd.setVisibility(View.VISIBLE);
            mLlSmsCode.setVisibility(View.GONE);
            mBtCommit.setVisibility(View.GONE);
            tip = "请设置支付密码，用于提现验证";
        } else {
            // 再次输入新密码
            mPwdSecond = "";
            mEtPwd.setVisibility(View.VISIBLE);
            mLlSmsCode.setVisibility(View.GONE);
            mBtCommit.setVisibility(View.VISIBLE);
            tip = "请再次填写支付密码以确认";
        }
        mAppBar.setTitle(title);
        mTvTip.setText(tip);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_password;
    }

    @OnClick({R.id.yzm_bt, R.id.bt_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yzm_bt:
                // Requests an SMS code for the user's stored phone, passing the button, progress
                // bar and activity along to MyManager.
                MyManager.getCode(App.getInstance().getUser_2().getPhone(), mSkipButton, mCpb, PasswordActivity.this);
                break;
            case R.id.bt_commit:
                // The commit button is visible only on step 1 of the SMS flow and on step 3, so
                // any step other than 1 is treated as confirmation.
                if (mStep == 1) {
                    checkSmsCode(mEtSmsCode.getText().toString().trim());
                } else {
                    // 根据mType的值, 上传密码 设置支付密码
                    mPwdSecond = mEtPwd.getText().toString().trim();
                    // A mismatch sends the user back to step 2, where both entries are cleared and
                    // must be typed again.
                    if (!mPwdFirst.equals(mPwdSecond)) {
                        ActivityUIHelper.toast("密码输入不一致，请重新设置", this);
                        mEtPwd.setText("");
                        mStep = 2;
                        updateView();
                        return;
                    }

                    // Maps flow to the pwAction code: 0 gives 2, 1 gives 3, and anything else,
                    // such as the 2 from launchWithSet, gives 1.
                    int type = 1;
                    if (mType == 0) {
                        type = 2;
                    } else if (mType == 1) {
                        type = 3;
                    }

                    showLoadingIndicator();
                    MyManager.pwAction(type, mPwdSecond, new MyManager.OnPwActionListener() {
                        @Override
                        public void onSuccess(String msg) {
                            hideLoadingIndicator();
                            ActivityUIHelper.toast(msg, PasswordActivity.this);
                            // Finishing waits 1000 ms so the success toast shows before the screen
                            // closes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);

                        }

                        @Override
                        public void onErr(String err) {
                            hideLoadingIndicator();
                            ActivityUIHelper.toast(err, PasswordActivity.this);
                        }
                    });
                }
        }
    }

    private void checkSmsCode(String smsCode) {
        // Checks the code for the stored phone on an IO thread, handles the reply on the main
        // thread, and registers the subscription with addDisposable.
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService().vrrifySmsCode(App.getInstance().getUser_2().getPhone(), smsCode)
                .compose(this.<TResponse<Object>>bindLoading())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> objectTResponse) throws Exception {
                        // The server message is shown either way, but only a successful response
                        // advances the step.
                        ActivityUIHelper.toast(objectTResponse.msg, PasswordActivity.this);
                        if (objectTResponse.isSuccess()) {
                            mStep++;
                            updateView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing failures show the throwable's message and leave the
                        // step unchanged.
                        ActivityUIHelper.toast(throwable.getMessage(), PasswordActivity.this);
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
