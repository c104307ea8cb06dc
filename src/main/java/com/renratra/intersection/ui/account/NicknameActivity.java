/*
 * One text field edits either the user's own nickname (type 0) or a friend's remark (type 1),
 * chosen by the "type" intent extra. In nickname mode it sends the cached profile with the new
 * nickname, then updates and saves the cached user and posts USER_INFO. In remark mode it sets the
 * remark through TIMManager, keyed by the phone extra. On success it posts IM_REMARK_CHANGE with
 * the new text, closes the screen, asks for all friends again and sends the remark to the server
 * in the background.
 */
package com.renratra.intersection.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.manager.MyLocationManager;
import com.renratra.intersection.manager.im.TIMManager;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;
import com.rent.zona.commponent.views.OnBackStackListener;
import com.tencent.imsdk.TIMCallBack;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class NicknameActivity extends BaseActivity {
    EditText usernameEt;
    ImageView deleteIv;
    /**
     * mType is 0 for a nickname and 1 for a remark. mPhone only matters in remark mode.
     */
    private int  mType=0;
    private String mPhone="";

    /**
     * Starts in nickname mode, because no "type" extra is set and it defaults to 0.
     */
    public static void lunch(Context context, String nickname){
        Intent intent = new Intent(context, NicknameActivity.class);
        intent.putExtra("nickName", nickname);
        context.startActivity(intent);
    }

    /**
     * Starts in remark mode with the friend's phone.
     */
    public static void launch(Activity activity, String nickname,String phone, int requestCode){
        Intent intent = new Intent(activity, NicknameActivity.class);
        intent.putExtra("nickName", nickname);
        intent.putExtra("phone", phone);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initData, because initData writes into usernameEt.
        ButterKnife.bind(this);
        // initData must run before the title is chosen, because the title depends on mType.
        initData();
        AppTitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setBackListener(new OnBackStackListener() {
            @Override
            public boolean onBackStack() {
                NicknameActivity.this.finish();
                return false;
            }
        });
        if (mType==0) {
            titleBar.setTitle("昵称");
        }else {
            titleBar.setTitle("备注");
        }
        titleBar.setRightBar(false, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String nickname = usernameEt.getText().toString();
                if (mType==0) {
                    // Only an empty field is rejected.
                    if (TextUtils.isEmpty(nickname)) {
                        ActivityUIHelper.toast("请输入昵称！", NicknameActivity.this);
                        return;
                    }
                    UserEntity userEntity = App.getInstance().getUser_2();
                    // All other profile fields are sent again from the cached user, with "" in the
                    // label slot.
                    sendRequest(CommonServiceFactory.getsInstance()
                                    .commonService().update("" + userEntity.getUser_id(), "", userEntity.getSex(),
                                            userEntity.getPhone(), userEntity.getPersonalizedSignature(), nickname, userEntity.getBirthday(),
                                            "", "" + MyLocationManager.getInstance().getLocation().getLatitude(),
                                            "" + MyLocationManager.getInstance().getLocation().getLongitude(), userEntity.getHeight())
                                    .compose(bindLoading()), result -> {
                                ActivityUIHelper.toast(result.msg, NicknameActivity.this);
                                // The cached user changes only after the server accepts the
                                // update, and saveUser then stores it.
                                App.getInstance().getUser_2().setNickname(nickname);
                                App.getInstance().saveUser();
                                AppBus.post(new AppEvent(AppEventType.USER_INFO));
                                NicknameActivity.this.finish();
                            },
                            e -> {
                                if (e instanceof TaskException) {
                                    ActivityUIHelper.toast(((TaskException) e).getDesc(), NicknameActivity.this);
                                } else {
                                    ActivityUIHelper.toast(e.getMessage(), NicknameActivity.this);
                                }
                            });
                }else {
                    // Remark mode has no emptiness check, so an empty remark is passed to the IM
                    // call.
                    showLoadingIndicator();
                    TIMManager.getInstance().setRemark(mPhone, nickname, new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            // On failure it shows the IM SDK's own message and the screen stays
                            // open.
                            ActivityUIHelper.toast(s, NicknameActivity.this);
                            hideLoadingIndicator();
                        }

                        @Override
                        public void onSuccess() {
                            hideLoadingIndicator();
                            ActivityUIHelper.toast("好友备注修改成功", NicknameActivity.this);
                            AppBus.post(new AppEvent(AppEventType.IM_REMARK_CHANGE, nickname));
                            // The statements below still run after finish() has been called.
                            NicknameActivity.this.finish();

                            TIMManager.getInstance().getAllFriend(false);

                            // The server copy of the remark runs on the io scheduler. Both
                            // consumers are empty, so its result and errors are ignored.
                            addDisposable(
                                    CommonServiceFactory.getsInstance()
                                            .fastJsonService()
                                            .setRemark("" + App.getInstance().getUser_2().getUser_id(),mPhone,nickname)
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(new Consumer<TResponse<Object>>() {
                                                @Override
                                                public void accept(TResponse<Object> objectTResponse) throws Exception {

                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {

                                                }
                                            })
                            );

                        }
                    });

                }
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing "type" extra gives 0, the nickname mode.
        mType=intent.getIntExtra("type",0);
        String nickname = intent.getStringExtra("nickName");
        // When the screen is opened through lunch, getStringExtra returns null and replaces the ""
        // default.
        mPhone=intent.getStringExtra("phone");
        usernameEt.setText(nickname);
    }


    /**
     * Clears the field. The binding class attaches this to taps on the delete icon.
     */
    public void onViewClicked() {
        usernameEt.setText("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nickname;
    }
}
