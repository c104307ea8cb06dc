/*
 * Shows the outcome of a verification submission and records it on the cached user. The "type"
 * extra picks the mode: launch() without a code means real-name, and launch(activity, code) means
 * Authentication with that result code. In Authentication mode, code 1 shows a rejection tip; any
 * other code shows a pending-review tip and sets auth status 2. Real-name mode sets auth status 1.
 * Each status change is saved with updateUser and announced on AppBus as soon as the screen is
 * created.
 */
package com.renratra.intersection.ui.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.ui.App;
import com.rent.zona.commponent.views.AppTitleBar;
import com.rent.zona.commponent.views.OnBackStackListener;

public class IdentifyResultActivity extends BaseActivity {


    @BindView(R.id.titlebar)
    AppTitleBar mTitleBar;
    @BindView(R.id.iv_real_name)
    ImageView mIvRealName;
    @BindView(R.id.iv_result_error)
    ImageView mIvResultError;
    @BindView(R.id.iv_identify)
    ImageView mIvIdentify;
    @BindView(R.id.tv_tip)
    TextView mTvTip;

    /**
     * Defaults to 2 here and as the extra's fallback, so a missing code counts as a successful
     * submission.
     */
    private int mIdentifyType = 2;//身份认证结果：1 未通过审核，其他为提交成功
    private String mType = "realName";

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, IdentifyResultActivity.class);
        intent.putExtra("type", IdentifyType.REALNAME);
        activity.startActivity(intent);
    }

    /**
     * isSuccessed travels as the identifyType result code: 1 means rejected, anything else means
     * submitted.
     */
    public static void launch(Activity activity, int isSuccessed) {
        Intent intent = new Intent(activity, IdentifyResultActivity.class);
        intent.putExtra("type", IdentifyType.Authentication);
        intent.putExtra("identifyType", isSuccessed);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mTitleBar.setBackListener(new OnBackStackListener() {
            @Override
            public boolean onBackStack() {
                finish();
                return false;
            }
        });
        mType = getIntent().getStringExtra("type");
        if (mType.equals(IdentifyType.Authentication)) {
            mTitleBar.setTitle("身份认证");
            mIvRealName.setVisibility(View.GONE);
            mIdentifyType = getIntent().getIntExtra("identifyType", 2);
            String tip;
            if (mIdentifyType == 1) {
                mIvResultError.setVisibility(View.VISIBLE);
                tip = "您的资料因信息不清晰未通过审核！\n请重新提交。";
            } else {
                mIvIdentify.setVisibility(View.VISIBLE);
                // The status is set on the cached user object, then saved, then broadcast as
                // USER_INFO and USER_INFO_CHANGE; getUser_2 must not be null here.
                App.getInstance().getUser_2().setAuthStatus(2);
                App.getInstance().updateUser(App.getInstance().getUser_2());
                AppBus.post(new AppEvent(AppEventType.USER_INFO));
                AppBus.post(new AppEvent(AppEventType.USER_INFO_CHANGE));
                tip = "您的资料提交成功。\n我们会尽快审核，请耐心等待!";
            }

            mTvTip.setText(tip);
        } else {
            // Real-name mode sets no tip and leaves the image views as the layout sets them; it
            // only records status 1 and notifies listeners the same way.
            App.getInstance().getUser_2().setAuthStatus(1);
            App.getInstance().updateUser(App.getInstance().getUser_2());
            AppBus.post(new AppEvent(AppEventType.USER_INFO));
            AppBus.post(new AppEvent(AppEventType.USER_INFO_CHANGE));
        }


    }

    /**
     * Bound to bt_sure; confirming only closes the screen, because the status was already saved in
     * onCreate.
     */
    @OnClick(R.id.bt_sure)
    public void onClick(View view) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_identify_result;
    }
}
