/*
 * Settings menu. onClick maps each row id to its screen, and the logout row asks for confirmation
 * first. Confirming clears the SPUtil store and replaces App's user with an empty UserEntity. It
 * then logs out of TIMManager, opens the login screen and asks MyActivityManager to finish
 * activities, passing the login screen's class.
 */
package com.renratra.intersection.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renratra.intersection.R;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.framework.base.MyActivityManager;
import com.renratra.intersection.manager.im.TIMManager;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.account.LoginAndRegisterActivity;
import com.renratra.intersection.utils.SPUtil;
import com.renratra.intersection.views.MyCustomDialog;
import com.rent.zona.commponent.views.AppTitleBar;

/**
 * 设置: 账号与安全、黑名单、支付密码、消息通知、意见反馈, 退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle("设置");
        titleBar.setBackListener(() -> {
            finish();
            return false;
        });
        // All six rows share this activity as their listener, and onClick tells them apart by view
        // id.
        findViewById(R.id.ll_account_safe).setOnClickListener(this);
        findViewById(R.id.ll_black_list).setOnClickListener(this);
        findViewById(R.id.ll_pay_setting).setOnClickListener(this);
        findViewById(R.id.ll_notice_setting).setOnClickListener(this);
        findViewById(R.id.ll_feedback).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_account_safe:
                AccountSafeActivity.launch(this);
                break;
            case R.id.ll_black_list:
                BlackListActivity.launch(this);
                break;
            case R.id.ll_pay_setting:
                PaySettingActivity.launch(this);
                break;
            case R.id.ll_notice_setting:
                NoticeSettingActivity.launch(this);
                break;
            case R.id.ll_feedback:
                FeedBackActivity.launch(this);
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }

    private void logout() {
        final MyCustomDialog dialog = new MyCustomDialog(this);
        dialog.show();
        // A tap outside the dialog closes it the same way as "否", with nothing cleared.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitleText("确认退出登录么？");
        dialog.setLeftButton("否", v -> dialog.dismiss());
        dialog.setRightButton("是", v -> {
            dialog.dismiss();
            //清除本地保存的用户信息
            SPUtil.clear();
            App.getInstance().updateUser(new UserEntity());
            TIMManager.getInstance().logout();
            // The login screen is launched before finishAllActivities runs, and its class is
            // passed to that call.
            LoginAndRegisterActivity.launch(this);
            MyActivityManager.getInstance().finishAllActivities(LoginAndRegisterActivity.class);
        });
    }
}
