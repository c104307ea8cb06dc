/*
 * Lets a user attach a phone number to an account identified by an open id that launch passes in.
 * launch packs the open id, type and login type into the Intent, and onCreate reads them back into
 * string fields. onViewClicked checks the input and then either asks MyManager for a code or calls
 * bindPhone. bindPhone sends all five values to the server. When a user_id comes back, it stores
 * that id on the app's current user, opens MainActivity and finishes activities through
 * MyActivityManager.
 */
package com.renratra.intersection.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.framework.base.MyActivityManager;
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.main.MainActivity;
import com.renratra.intersection.views.WelcomeSkipButton;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    AppTitleBar mAppBar;
    @BindView(R.id.number_et)
    EditText mEtPhone;
    @BindView(R.id.yzm_et)
    EditText mEtYzm;
    @BindView(R.id.yzm_bt)
    WelcomeSkipButton mBtYzm;
    @BindView(R.id.cpb)
    CircularProgressBar mCpb;
    @BindView(R.id.commit_bt)
    Button mBtCommit;
    @BindView(R.id.tv_login_phone)
    TextView mTvLoginPhone;
    /**
     * onCreate replaces these defaults. Type and login type are kept as strings because bindPhone
     * sends them that way.
     */
    private String mOpenId="",mType="1",mLoginType="1";

    public static void launch(Activity context, String openId, int type, int loginType ) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        // The open id travels under the key "code", so onCreate must read the same key.
        intent.putExtra("code",openId);
        intent.putExtra("type",type);
        intent.putExtra("loginType",loginType);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle bundle) {

        super.onCreate(bundle);
        ButterKnife.bind(this);
        // getStringExtra returns null when no "code" extra was put, so mOpenId can end up null
        // rather than the empty default.
        mOpenId=getIntent().getStringExtra("code");
        // A missing extra falls back to 1, and the int is then turned into text; for example, type
        // 2 becomes "2".
        mType=getIntent().getIntExtra("type",1)+"";
        mLoginType=getIntent().getIntExtra("loginType",1)+"";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @OnClick({R.id.yzm_bt, R.id.commit_bt,R.id.tv_login_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login_phone:
                finish();
                break;
            case R.id.yzm_bt:
                // isEmpty is tested first, so matchNumber only ever sees non-empty text. Either
                // failure shows a toast, and no code is requested.
                if (TextUtils.isEmpty(mEtPhone.getText().toString())||!MyManager.matchNumber(mEtPhone.getText().toString())) {
                    ActivityUIHelper.toast("请输入正确的手机号",this);

                } else {
                    MyManager.getCode(mEtPhone.getText().toString(),mBtYzm,mCpb,this);

                }
                break;
            case R.id.commit_bt:
                String phone=mEtPhone.getText().toString();
                String yzm=mEtYzm.getText().toString();
                // Only emptiness is checked here. Each failed check shows its toast and returns,
                // so bindPhone runs only when both fields are filled.
                if (TextUtils.isEmpty(phone)) {
                    ActivityUIHelper.toast("请输入手机号",this);
                    return;
                }
                if (TextUtils.isEmpty(yzm)) {
                    ActivityUIHelper.toast("请输入验证码",this);
                    return;
                }
                bindPhone(phone,yzm);
                break;
        }
    }

    private void bindPhone(String phone,String yzm){
        // The request is subscribed on io and observed on the main thread, so the callbacks below
        // can touch views. The resulting Disposable is handed to addDisposable.
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService().bindPhone(phone,yzm,mOpenId,mType,mLoginType)
                .compose(bindLoading()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> response) throws Exception {
                        if (response.isSuccess()) {
                            // data is typed Object, so it is serialized back to JSON text and
                            // parsed again so that fields can be read by name.
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(response.data));
                            String uid = jsonObject.getString("user_id");
                            // With no user_id, only the server message is shown and this screen
                            // closes; the stored user is left unchanged.
                            if (TextUtils.isEmpty(uid)) {
                                ActivityUIHelper.toast(response.msg,BindPhoneActivity.this);
                                finish();
                            } else {
                                // Integer.valueOf throws on non-numeric text, and RxJava passes an
                                // exception thrown in this consumer on to the error consumer
                                // below.
                                App.getInstance().getUser_2().setUser_id(Integer.valueOf(uid));
                                App.getInstance().updateUser(App.getInstance().getUser_2());
                                // MainActivity is started before MyActivityManager is asked to
                                // finish activities, with MainActivity.class passed to it.
                                MainActivity.launch(BindPhoneActivity.this); // 启动主页
                                MyActivityManager.getInstance().finishAllActivities(MainActivity.class);
                            }
                        }else {
                            ActivityUIHelper.toast(response.msg,BindPhoneActivity.this);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // TextUtils.isEmpty also covers a null message, so errors without text
                        // show nothing.
                        if (!TextUtils.isEmpty(throwable.getMessage()))
                            ActivityUIHelper.toast(throwable.getMessage(),BindPhoneActivity.this);
                    }
                }));
    }
}
