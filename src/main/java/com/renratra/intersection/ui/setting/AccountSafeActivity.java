/*
 * Account and security screen. It sends the user to the phone-change screen and changes the login
 * password through a bottom dialog. onViewClicked dispatches on the clicked view's id.
 * showPasswordDialog checks the three password fields in order and only then sends upPassword with
 * the current user's id and login type. The dialog closes only on success; on failure it stays
 * open with its input so the user can try again.
 */
package com.renratra.intersection.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renratra.intersection.R;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;

/**
 * 账号与安全: 更换手机号, 修改登录密码 (原密码 + 两次新密码)
 */
public class AccountSafeActivity extends BaseActivity {
    RelativeLayout changePhoneRl;
    RelativeLayout updatePsdRl;
    TextView mTvPwd;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AccountSafeActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        AppTitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle("账号与安全");
        titleBar.setBackListener(() -> {
            finish();
            return false;
        });
        mTvPwd.setText("修改密码");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_phone_rl:
                ChangePhoneActivity.launch(this);
                break;
            case R.id.update_psd_rl:
                showPasswordDialog();
                break;
        }
    }

    private void showPasswordDialog() {
        // The dialog uses the bottom-dialog style. The view is inflated with a null root because
        // setContentView supplies the container.
        final Dialog dialog = new Dialog(this, R.style.YYDialog_BottomDialog);
        View view = View.inflate(this, R.layout.dialog_update_password, null);
        final EditText oldEt = view.findViewById(R.id.et_old_pwd);
        final EditText newEt = view.findViewById(R.id.et_new_pwd);
        final EditText againEt = view.findViewById(R.id.et_new_pwd_again);
        // Cancel only dismisses the dialog and sends nothing.
        view.findViewById(R.id.tv_left).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.tv_right).setOnClickListener(v -> {
            // Inputs are trimmed, so a password made only of spaces counts as empty, and leading
            // or trailing spaces never reach the server.
            String oldPwd = oldEt.getText().toString().trim();
            String newPwd = newEt.getText().toString().trim();
            // Checks stop at the first failure, each with its own toast, in this order: old
            // password empty, new password empty, then repeat differs from new. An empty repeat
            // needs no separate check, because it can't equal a new password that already passed
            // the non-empty check.
            if (TextUtils.isEmpty(oldPwd)) {
                ActivityUIHelper.toast("请输入原密码", this);
                return;
            }
            if (TextUtils.isEmpty(newPwd)) {
                ActivityUIHelper.toast("请输入新密码", this);
                return;
            }
            if (!newPwd.equals(againEt.getText().toString().trim())) {
                ActivityUIHelper.toast("两次输入的新密码不一致", this);
                return;
            }
            // The user is read when Confirm is tapped, not when the dialog opens. The numeric id
            // is turned into a String by concatenating it with "".
            UserEntity user = App.getInstance().getUser_2();
            sendRequest(CommonServiceFactory.getsInstance().commonService()
                            .upPassword("" + user.getUser_id(), oldPwd, newPwd, user.getNewLoginType())
                            .compose(bindLoading()),
                    response -> {
                        // Whatever message the server returns is shown before the dialog closes.
                        // The error path only reports the failure and keeps the dialog open.
                        ActivityUIHelper.toast(response.msg, this);
                        dialog.dismiss();
                    }, e -> ActivityUIHelper.showFailure(e, this));
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
