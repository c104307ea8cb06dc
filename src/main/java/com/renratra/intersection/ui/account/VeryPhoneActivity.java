/*
 * Runs the phone check screen. It requests an SMS code for the passed number as soon as it opens
 * and again on each tap of the code button, then verifies the full code with the server. Success
 * reports back to the caller through setResult and closes the screen. Failure only shows a toast,
 * so the screen stays open for another try.
 */
package com.renratra.intersection.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.views.CodeVeryView;
import com.renratra.intersection.views.WelcomeSkipButton;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;
import com.rent.zona.commponent.views.OnBackStackListener;

/**
 * 验证手机号: 向号码发验证码, 输满验证码后校验; 通过时以结果码 17 和 isRight=true 返回
 */
public class VeryPhoneActivity extends BaseActivity {
    private static final String EXTRA_PHONE = "phone";
    /**
     * Used both as the request code in launch and as the result code on success, so a caller's
     * onActivityResult sees 17 for both.
     */
    public static final int RESULT_VERIFIED = 17;

    private String mPhone;

    public static void launch(Activity activity, String phone) {
        Intent intent = new Intent(activity, VeryPhoneActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        activity.startActivityForResult(intent, RESULT_VERIFIED);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_very_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the screen was started without the phone extra; the value goes unchanged into
        // both the code request and the verify request.
        mPhone = getIntent().getStringExtra(EXTRA_PHONE);
        AppTitleBar bar = findViewById(R.id.titlebar);
        bar.setTitle("验证手机号");
        bar.setBackListener(new OnBackStackListener() {
            @Override
            public boolean onBackStack() {
                finish();
                return false;
            }
        });
        ((TextView) findViewById(R.id.tv_phone)).setText(mPhone);
        final WelcomeSkipButton codeBt = findViewById(R.id.yzm_bt);
        final ImageView progress = findViewById(R.id.iv_progress);
        codeBt.setOnClickListener(v -> MyManager.getCode(mPhone, codeBt, progress, this));
        // Requests the first code at once, without waiting for a tap.
        MyManager.getCode(mPhone, codeBt, progress, this);
        CodeVeryView codeView = findViewById(R.id.code_view);
        // The code view calls verify once every digit is entered, passing the whole code.
        codeView.setOnFinishListener(this::verify);
    }

    private void verify(String code) {
        // On failure, a TaskException shows its server description and any other error shows its
        // message.
        sendRequest(CommonServiceFactory.getsInstance().commonService().vrrifySmsCode(mPhone, code)
                .compose(bindLoading()), response -> {
            setResult(RESULT_VERIFIED, new Intent().putExtra("isRight", true));
            finish();
        }, e -> ActivityUIHelper.toast(e instanceof TaskException ? ((TaskException) e).getDesc() : e.getMessage(), this));
    }
}
