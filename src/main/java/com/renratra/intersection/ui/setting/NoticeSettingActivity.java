/*
 * Shows the current user's notification switches and sends each toggle to the server. Each switch
 * starts from the user's stored flag, where 1 means on. The two switches inside mLlCommon are
 * shown and wired only when getNewLoginType() returns 1. A toggle is mapped to a numeric type and
 * skipped if it already matches the stored flag; otherwise it is sent as 1 or 0. Success updates
 * and saves the stored user, while a failed response or an error flips the switch back.
 */
package com.renratra.intersection.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.renratra.intersection.R;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;
import com.rent.zona.commponent.views.OnBackStackListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

//消息通知设置 界面
public class NoticeSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Cached user. setNotice compares toggles against this copy and, on success, updates it and
     * saves it through App.updateUser.
     */
    private UserEntity mUser;
    Switch mSwMsg;
    Switch mSwShock;
    Switch mSwStar;
    Switch mSwNew;
    LinearLayout mLlCommon;
    Switch mSwVoice;
    AppTitleBar mAppBar;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, NoticeSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mUser = App.getInstance().getUser_2();
        mAppBar.setBackListener(new OnBackStackListener() {
            @Override
            public boolean onBackStack() {
                finish();
                return false;
            }
        });
        // Runs after mUser is loaded, because initView reads its flags.
        initView();
    }

    private void initView() {
        if (App.getInstance().getUser_2().getNewLoginType() == 1) {
            mLlCommon.setVisibility(View.VISIBLE);
            mSwStar.setChecked(mUser.getUserNotificationSetGiveCommentTips() == 1);
            mSwNew.setChecked(mUser.getUserNotificationSetVisitorTips() == 1);
            // When the section is hidden, mSwStar and mSwNew get no listener, so they never send
            // requests.
            mSwStar.setOnCheckedChangeListener(this);
            mSwNew.setOnCheckedChangeListener(this);
        } else {
            mLlCommon.setVisibility(View.GONE);
        }

        // Switch states are set before any listener is attached, so loading the initial values
        // sends no requests.
        mSwMsg.setChecked(mUser.getUserNotificationSetNewMessageTips() == 1);
        mSwVoice.setChecked(mUser.getUserNotificationSetVoiceTips() == 1);
        mSwShock.setChecked(mUser.getUserNotificationSetShockTips() == 1);
        mSwMsg.setOnCheckedChangeListener(this);
        mSwVoice.setOnCheckedChangeListener(this);
        mSwShock.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Type codes sent to the server: message 1, star 2, new 3, voice 4, shock 5.
        switch (compoundButton.getId()) {
            case R.id.sw_msg:
                setNotice(1, checked, mSwMsg);
                break;
            case R.id.sw_shock:
                setNotice(5, checked, mSwShock);
                break;
            case R.id.sw_star:
                setNotice(2, checked, mSwStar);
                break;
            case R.id.sw_new:
                setNotice(3, checked, mSwNew);
                break;
            case R.id.sw_voice:
                setNotice(4, checked, mSwVoice);
                break;
        }
    }

    /**
     * Stops before any request when checked equals the stored flag. For example, with voice tips
     * stored as 1 and checked true, nothing is sent. The rollback via sw.setChecked(!checked)
     * relies on this: it fires onCheckedChanged again with the old value, which matches the stored
     * flag, so no second request follows.
     */
    private void setNotice(final int type, final boolean checked, final Switch sw) {
        if (type == 1) {
            // (flag == 1) gives a boolean, which is then compared with checked.
            if (((mUser.getUserNotificationSetNewMessageTips() == 1) == checked)) {
                return;
            }
        } else if (type == 4) {
            if (mUser.getUserNotificationSetVoiceTips() == 1 == checked) {
                return;
            }
        } else if (type == 5) {
            if (mUser.getUserNotificationSetShockTips() == 1 == checked) {
                return;
            }
        } else if (type == 2) {
            if (mUser.getUserNotificationSetGiveCommentTips() == 1 == checked) {
                return;
            }
        } else if (type == 3) {
            if (mUser.getUserNotificationSetVisitorTips() == 1 == checked) {
                return;
            }
        } else {
            // Any other type is ignored.
            return;
        }
        Consumer<TResponse<Object>> onNext = new Consumer<TResponse<Object>>() {
            @Override
            public void accept(TResponse<Object> noticeBeanTResponse) throws Exception {
                if (noticeBeanTResponse.isSuccess()) {
                    ActivityUIHelper.toast("设置成功", NoticeSettingActivity.this);
                    if (type == 1) {
                        mUser.setUserNotificationSetNewMessageTips(checked ? 1 : 0);
                    } else if (type == 4) {
                        mUser.setUserNotificationSetVoiceTips(checked ? 1 : 0);
                    } else if (type == 5) {
                        mUser.setUserNotificationSetShockTips(checked ? 1 : 0);
                    } else if (type == 3) {
                        mUser.setUserNotificationSetVisitorTips(checked ? 1 : 0);
                    } else {
                        // Only type 2 can reach this branch, since the early checks allow only
                        // types 1 to 5.
                        mUser.setUserNotificationSetGiveCommentTips(checked ? 1 : 0);
                    }
                    // Saves the updated user so other screens see the new flag.
                    App.getInstance().updateUser(mUser);
                } else {
                    ActivityUIHelper.toast(noticeBeanTResponse.msg, NoticeSettingActivity.this);
                    // Restores the switch to its previous state, leaving the stored flag
                    // unchanged.
                    sw.setChecked(!checked);
                }

            }
        };
        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ActivityUIHelper.toast(throwable.getMessage(), NoticeSettingActivity.this);
                // Same rollback after a network or parsing error, along with the error message.
                sw.setChecked(!checked);
            }
        };

        // Sends the user id, the type code and checked as 1 or 0; the response is handled on the
        // main thread.
        addDisposable(
                CommonServiceFactory.getsInstance().fastJsonService().noticeSetting(mUser.getUser_id(), type, checked ? 1 : 0)
                        .compose(this.<TResponse<Object>>bindLoading())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onNext, onError)
        );

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_notice_setting;
    }
}
