/*
 * Runs one screen that switches between password login, SMS-code login and registration, offers
 * third-party sign-in, and sends the user onward once the server answers. Every click goes through
 * onViewClicked, which first copies all text fields into string fields and then dispatches by view
 * id. The shared submit button picks its action from its own label, which initLogin and
 * initRegister set. mLoginType (1 or 2) and loginType (0 password, 1 code) together decide which
 * panel shows and what the login requests send. translationView slides the three header tabs, and
 * mCanClick blocks tab taps until the slide ends.
 */
package com.renratra.intersection.ui.account;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.entity.RegisterBean;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.framework.base.MyActivityManager;
import com.renratra.intersection.manager.MyLocationManager;
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.manager.SocketManager;
import com.renratra.intersection.manager.im.TIMManager;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.third.LoginUtils;
import com.renratra.intersection.third.WeChatUtils;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.main.AgreementActivity;
import com.renratra.intersection.ui.main.MainActivity;
import com.renratra.intersection.utils.SPUtil;
import com.renratra.intersection.views.WelcomeSkipButton;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.bus.annotation.Subscribe;
import com.rent.zona.commponent.helper.ActivityUIHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * 登录注册
 */
public class LoginAndRegisterActivity extends BaseActivity {

    @BindView(R.id.forgetPwd_tv)
    TextView forgetPwdTv;
    @BindView(R.id.login_eye_iv)
    ImageView loginEyeIv;
    @BindView(R.id.login_delete_iv)
    ImageView loginDeleteIv;
    @BindView(R.id.userlogin_yhxy_tv)
    TextView userloginYhxyTv;
    @BindView(R.id.loginNumber_et)
    EditText loginNumberEt;
    @BindView(R.id.loginPassword_et)
    EditText loginPasswordEt;
    @BindView(R.id.login_register_linear)
    LinearLayout login_register_linear;

    @BindView(R.id.wechatLogin_iv)
    ImageView wechatLoginIv;
    @BindView(R.id.qqLogin_iv)
    ImageView qqLoginIv;
    @BindView(R.id.wbLogin_iv)
    ImageView wbLoginIv;
    @BindView(R.id.login_register_bt)
    Button loginRegisterBt;
    @BindView(R.id.otherLogin_linear)
    LinearLayout otherLoginLinear;
    @BindView(R.id.registerNumber_et)
    EditText registerNumberEt;
    @BindView(R.id.registerYzm_et)
    EditText registerYzmEt;
    @BindView(R.id.registerPassword_et)
    EditText registerPasswordEt;
    @BindView(R.id.register_eye_iv)
    ImageView registerEyeIv;
    @BindView(R.id.register_delete_iv)
    ImageView registerDeleteIv;
    @BindView(R.id.yzm_bt)
    WelcomeSkipButton yzmBt;
    @BindView(R.id.week_tv)
    TextView weekTv;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.tv_quanjie)
    TextView mTvQuanJie;
    @BindView(R.id.register_btn)
    TextView registerBtn;

    @BindView(R.id.ll_login)
    LinearLayout mLlLogin;
    @BindView(R.id.ll_sign)
    LinearLayout mLlSign;
    @BindView(R.id.iv_code_progress_password)
    ImageView mIvCodeProgressPassword;
    @BindView(R.id.et_login_by_code_phone)
    EditText mEtLoginByCodePhone;
    @BindView(R.id.et_login_by_code_code)
    EditText mEtLoginByCodeCode;
    @BindView(R.id.wsb_login_by_code)
    WelcomeSkipButton mWsbLoginByCode;
    @BindView(R.id.iv_code_progress_code)
    ImageView mIvCodeProgressCode;
    @BindView(R.id.ll_login_by_code)
    LinearLayout mLlLoginByCode;

    @BindView(R.id.tv_login_type)
    TextView mTvLoginType;

    @BindView(R.id.fl_login_change)
    FrameLayout mFlLoginChange;
    /**
     * True while the login password is shown as plain text; the eye icon flips it, and it starts
     * false to match the masked field.
     */
    private boolean loginEyeIsOpen = false;
    private boolean registerEyeIsOpen = false;

    /**
     * Refilled from the trimmed field text at the start of every click, so login, loginByCode and
     * register read the values as of the tap that triggered them.
     */
    private String loginNumberString, registerNumberString, LoginPwdString, codeString, registerPwdString;
    private String loginByCodeNumberString, loginByCodeCodeString;
    /**
     * Holds "longitude,latitude" once the location listener gets a fix; registration sends it as
     * is, so it is an empty string if no fix has arrived yet.
     */
    private String location = "";
    /**
     * 1 for the plain login tab and 2 for the "圈姐登录" tab; sent as the last argument of both login
     * requests and passed on to BindPhoneActivity.
     */
    private int mLoginType = 1;

    /**
     * The tab currently slid to the centre; null until the first slide, when translationView
     * treats loginBtn as the centre.
     */
    private View mCenterView;
    /**
     * 0 shows the password panel and 1 shows the code panel; only the tv_login_type click changes
     * it, and initLogin reads it.
     */
    private int loginType = 0;
    private Dialog mQJCanNotDialog;

    /**
     * Cleared while a tab slide runs and set again when it ends, so tab taps during the 300 ms
     * slide are ignored.
     */
    private boolean mCanClick = true;

    /**
     * Started in initView and removed in onDestroy; it only updates the location string and never
     * triggers a request.
     */
    MyLocationManager.OnReceiveLocationLisenter mLocationListener
            = new MyLocationManager.OnReceiveLocationLisenter() {
        @Override
        public void onReceiveLocation(BDLocation location_) {
            if (location_ == null) {
                return;
            }
            // Server-error fixes are dropped and the last good value stays. For example, latitude
            // 31.2 and longitude 121.5 give "121.5,31.2", longitude first.
            if (location_.getLocType() == BDLocation.TypeServerError) {
                return;
            } else {
                double latitude = location_.getLatitude();
                double longitude = location_.getLongitude();
                location = longitude + "," + latitude;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_and_register;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such as the
     * application context.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginAndRegisterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        // The callback is registered on the shared LoginUtils instance. The account "qq" maps to
        // type 2 and "weibo" to 3; any other account keeps type 1. An empty account or token shows
        // the failure toast and sends nothing.
        LoginUtils.getInstance().setListener(new LoginUtils.OnLoginListener() {
            @Override
            public void onLogin(String account, String access_token) {
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(access_token)) {
                    ActivityUIHelper.toast("授权失败", LoginAndRegisterActivity.this);
                } else {
                    int type = 1;
                    switch (account) {
                        case "qq":
                            type = 2;
                            break;
                        case "weibo":
                            type = 3;
                            break;
                    }
                    thirdLogin(type, access_token);
                }
            }
        });
    }

    /**
     * Starts location updates, sets the asset font and weekday label, then calls initLogin with
     * the default mLoginType of 1, so the screen always opens on the password login panel.
     */
    private void initView() {
        MyLocationManager.getInstance().start(this, mLocationListener);
        Typeface Zcool_Happy = Typeface.createFromAsset(getAssets(), "HappyZcool-2016.ttf");
        weekTv.setTypeface(Zcool_Happy);
        Calendar cl = Calendar.getInstance();
        int i = cl.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; a Wednesday gives 4 and the label
        // "周三". The value is turned into a string only to match these cases.
        switch (String.valueOf(i)) {
            case "1":
                weekTv.setText("周日");
                break;
            case "2":
                weekTv.setText("周一");
                break;
            case "3":
                weekTv.setText("周二");
                break;
            case "4":
                weekTv.setText("周三");
                break;
            case "5":
                weekTv.setText("周四");
                break;
            case "6":
                weekTv.setText("周五");
                break;
            case "7":
                weekTv.setText("周六");
                break;
            default:
                break;
        }

        initLogin(mLoginType);
    }

    /**
     * Sets the submit label to "注册", which onViewClicked matches to call register, and hides the
     * password/code switch because registration has only one form.
     */
    private void initRegister() {
        loginBtn.setBackground(null);
        mTvQuanJie.setBackground(null);
        loginBtn.setTextColor(Color.WHITE);
        mTvQuanJie.setTextColor(Color.WHITE);
        registerBtn.setTextColor(Color.BLACK);
        mLlSign.setVisibility(View.VISIBLE);
        mLlLogin.setVisibility(View.GONE);
        mLlLoginByCode.setVisibility(View.GONE);
        loginRegisterBt.setText("注册");
        mFlLoginChange.setVisibility(View.GONE);
    }

    /**
     * Stores the chosen type, then styles the tabs. The labels "登录" and "圈姐登录" both route to the
     * login path in onViewClicked. Panel visibility and the switch text both follow loginType, so
     * this must be called again after loginType changes.
     */
    private void initLogin(int mLoginType) {
        this.mLoginType = mLoginType;
        if (mLoginType == 1) {
            mTvQuanJie.setBackground(null);
            loginRegisterBt.setText("登录");
            loginBtn.setTextColor(Color.BLACK);
            mTvQuanJie.setTextColor(Color.WHITE);
        } else {
            loginBtn.setBackground(null);
            loginRegisterBt.setText("圈姐登录");
            loginBtn.setTextColor(Color.WHITE);
            mTvQuanJie.setTextColor(Color.BLACK);
        }
        registerBtn.setBackground(null);
        registerBtn.setTextColor(Color.WHITE);
        mLlSign.setVisibility(View.GONE);
        // The switch text names the other mode: the password panel offers "验证码登录" and the code
        // panel offers "密码登录".
        if (loginType == 0) {
            mLlLogin.setVisibility(View.VISIBLE);
            mLlLoginByCode.setVisibility(View.GONE);
        } else {
            mLlLogin.setVisibility(View.GONE);
            mLlLoginByCode.setVisibility(View.VISIBLE);
        }
        mFlLoginChange.setVisibility(View.VISIBLE);
        if (loginType == 0) {
            mTvLoginType.setText("验证码登录");
        } else {
            mTvLoginType.setText("密码登录");
        }
    }

    /**
     * Sends the password login only when the phone passes MyManager.matchNumber and the password
     * is non-empty; otherwise it shows a toast and makes no request.
     */
    private void login() {
        if (!TextUtils.isEmpty(loginNumberString) && MyManager.matchNumber(loginNumberString)) {
            if (!TextUtils.isEmpty(LoginPwdString)) {
                sendRequest(CommonServiceFactory.getsInstance().commonService()
                        .UserPwdLogin(loginNumberString, LoginPwdString,mLoginType)
                        .compose(bindLoading()), response -> {
                    ActivityUIHelper.toast("登录成功", this);
                    UserEntity entity = response.data;
                    // checkLoginType runs before anything is stored, so a rejected account is
                    // neither saved nor logged into the IM service, and the screen stays open with
                    // the dialog.
                    if (!checkLoginType(entity)) {
                        return;
                    }
                    App.getInstance().updateUser(entity);
                    // The logged-in user is kept both in App and, as fastjson text, in SPUtil
                    // under the key "1".
                    SPUtil.put("1", JSON.toJSONString(entity));
                    String account = entity.getPhone();
                    // For login type 2 the IM account id is the phone number with "Q" appended;
                    // for example, 13800000000 becomes 13800000000Q. The same phone therefore has
                    // different IM ids for the two login types.
                    if (entity.getNewLoginType() == 2) {
                        account += "Q";
                    }
                    TIMManager.getInstance().login(account
                            , entity.getUser_sign());
                    //发起socket绑定
                    SocketManager.getInstance().sendBind();
                    // The profile counts as complete only if nickname, avatar and sex are all
                    // non-empty; otherwise ImprovePersonDataActivity opens with 1. Both branches
                    // finish this screen.
                    if (!TextUtils.isEmpty(entity.getNickname()) &&
                            !TextUtils.isEmpty(entity.getAvatar()) &&
                            !TextUtils.isEmpty(entity.getSex())) {
                        MainActivity.launch(this, 0);
                        finish();
                    } else {
                        ImprovePersonDataActivity.launch(this, 1);
                        finish();
                    }
                }, e -> {
                    // Only a TaskException is cast to show the server's description.
                    if (e instanceof TaskException) {
                        TaskException exp = (TaskException) e;
                        ActivityUIHelper.toast(exp.getDesc(), this);
                    } else {
                        ActivityUIHelper.toast(e.getMessage(), this);
                    }

                });
            } else {
                ActivityUIHelper.toast("请将账号或密码填写完整！", LoginAndRegisterActivity.this);
            }
        } else {
            getActivityHelper();
            ActivityUIHelper.toast("请输入正确的手机号", LoginAndRegisterActivity.this);
        }
    }

    /**
     * Follows the same steps as login but sends the code field instead of the password. The error
     * handler shows a toast only for TaskException.
     */
    private void loginByCode() {
        if (!TextUtils.isEmpty(loginByCodeNumberString) && MyManager.matchNumber(loginByCodeNumberString)) {
            if (!TextUtils.isEmpty(loginByCodeCodeString)) {
                sendRequest(CommonServiceFactory.getsInstance().
                        commonService().
                        UserLoginByCode(loginByCodeNumberString,
                                loginByCodeCodeString,mLoginType)
                        .compose(bindLoading()), response -> {
                    ActivityUIHelper.toast("登录成功", this);
                    UserEntity entity = response.data;
                    if (!checkLoginType(entity)) {
                        return;
                    }
                    App.getInstance().updateUser(entity);
                    SPUtil.put("1", JSON.toJSONString(entity));
                    String account = entity.getPhone();
                    if (entity.getNewLoginType() == 2) {
                        account += "Q";
                    }
                    TIMManager.getInstance().login(account
                            , entity.getUser_sign());
                    //发起socket绑定
                    SocketManager.getInstance().sendBind();
                    if (!TextUtils.isEmpty(entity.getNickname()) &&
                            !TextUtils.isEmpty(entity.getAvatar()) &&
                            !TextUtils.isEmpty(entity.getSex())) {
                        MainActivity.launch(this, 0);
                        finish();
                    } else {
                        ImprovePersonDataActivity.launch(this, 1);
                        finish();
                    }
                }, e -> {
                    if (e instanceof TaskException) {
                        TaskException exp = (TaskException) e;
                        ActivityUIHelper.toast(exp.getDesc(), this);
                    }

                });
            } else {
                ActivityUIHelper.toast("请将账号或密码填写完整！", LoginAndRegisterActivity.this);
            }
        } else {
            getActivityHelper();
            ActivityUIHelper.toast("请输入正确的手机号", LoginAndRegisterActivity.this);
        }
    }

    @OnClick({R.id.wechatLogin_iv, R.id.qqLogin_iv,
            R.id.wbLogin_iv, R.id.login_register_bt, R.id.register_eye_iv,
            R.id.register_delete_iv, R.id.login_eye_iv,
            R.id.login_delete_iv, R.id.userlogin_yhxy_tv, R.id.userlogin_yhxy_tv_1,
            R.id.userlogin_yhxy_tv_2, R.id.forgetPwd_tv,
            R.id.register_btn, R.id.yzm_bt, R.id.login_btn,
            R.id.wsb_login_by_code, R.id.tv_quanjie, R.id.tv_login_type})
    public void onViewClicked(View view) {
        loginNumberString = loginNumberEt.getText().toString().trim();
        registerNumberString = registerNumberEt.getText().toString().trim();
        LoginPwdString = loginPasswordEt.getText().toString().trim();
        codeString = registerYzmEt.getText().toString().trim();
        registerPwdString = registerPasswordEt.getText().toString().trim();
        loginByCodeNumberString = mEtLoginByCodePhone.getText().toString().trim();
        loginByCodeCodeString = mEtLoginByCodeCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.forgetPwd_tv:
                FindPwdActivity.launch(this);
                break;
            case R.id.login_eye_iv:
                // The icon and transformation change together: PasswordTransformationMethod masks
                // the text and HideReturnsTransformationMethod shows it. The flag is then flipped
                // to match.
                if (loginEyeIsOpen) {
                    loginEyeIv.setImageDrawable(getResources().getDrawable(R.drawable.login_eye_close));
                    loginPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    loginEyeIsOpen = !loginEyeIsOpen;
                } else {
                    loginEyeIv.setImageDrawable(getResources().getDrawable(R.drawable.login_eye_open));
                    loginPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    loginEyeIsOpen = !loginEyeIsOpen;
                }
                break;
            case R.id.login_delete_iv:
                if (!TextUtils.isEmpty(loginNumberEt.getText().toString().trim())) {
                    loginNumberEt.setText("");
                }
                break;
            case R.id.register_eye_iv:
                if (registerEyeIsOpen) {
                    registerEyeIv.setImageDrawable(getResources().getDrawable(R.drawable.login_eye_close));
                    registerPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    registerEyeIsOpen = !registerEyeIsOpen;
                } else {
                    registerEyeIv.setImageDrawable(getResources().getDrawable(R.drawable.login_eye_open));
                    registerPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    registerEyeIsOpen = !registerEyeIsOpen;
                }

                break;
            case R.id.register_delete_iv:
                if (!TextUtils.isEmpty(registerNumberEt.getText().toString().trim())) {
                    registerNumberEt.setText("");
                }
                break;
            case R.id.login_btn:
                // Ignored when this tab is already centred or a slide is still running. Otherwise
                // the panel switches at once and the slide follows; the index only matters when
                // the tab sits at offset 0.
                if (mCenterView != loginBtn && mCanClick) {
                    initLogin(1);
                    translationView(loginBtn, 0);
                }
                break;
            case R.id.tv_quanjie:
                if (mCenterView != mTvQuanJie && mCanClick) {
                    initLogin(2);
                    translationView(mTvQuanJie, 1);
                }
                break;
            case R.id.register_btn:
                if (mCenterView != registerBtn && mCanClick) {
                    initRegister();
                    translationView(registerBtn, 2);
                }
                break;
            case R.id.yzm_bt:
                // The registration code is requested only for a phone that passes matchNumber.
                // MyManager.getCode also receives the button and progress image it works with.
                if (!TextUtils.isEmpty(registerNumberString) && MyManager.matchNumber(registerNumberString)) {
                    MyManager.getCode(registerNumberString, yzmBt, mIvCodeProgressPassword, this);
                } else {
                    ActivityUIHelper.toast("请输入正确的手机号", this);
                }
                break;
            case R.id.wsb_login_by_code:
                //登录界面请求验证码
                if (!TextUtils.isEmpty(loginByCodeNumberString) && MyManager.matchNumber(loginByCodeNumberString)) {
                    MyManager.getCode(loginByCodeNumberString, mWsbLoginByCode, mIvCodeProgressCode, this);
                } else {
                    ActivityUIHelper.toast("请输入正确的手机号", this);
                }
                break;
            // Dispatch depends on the button's visible text, so the labels set in initLogin and
            // initRegister must match these cases exactly; any other text does nothing.
            case R.id.login_register_bt:
                String buttonText = loginRegisterBt.getText().toString();
                switch (buttonText) {
                    case "登录":
                    case "圈姐登录":
                        // loginType, not the tab, chooses between password and code login; both
                        // tabs use the same two methods.
                        if (this.loginType == 0) {
                            login();
                        } else {
                            loginByCode();
                        }
                        break;
                    case "注册":
                        register();
                        break;
                }
                break;
            case R.id.wechatLogin_iv:
                WeChatUtils.getInstance().registerAndLogin(this);
                break;
            // The QQ and Weibo icons open ImprovePersonDataActivity with 0 directly and do not
            // call thirdLogin.
            case R.id.qqLogin_iv:
                ImprovePersonDataActivity.launch(this, 0);
                break;
            case R.id.wbLogin_iv:
                ImprovePersonDataActivity.launch(this, 0);
                break;
            case R.id.userlogin_yhxy_tv_1:
                AgreementActivity.launch(this, 1);
                break;
            case R.id.userlogin_yhxy_tv_2:
                AgreementActivity.launch(this, 2);
                break;
            // Flips between password and code mode, then redraws with the current mLoginType so
            // the selected tab stays the same.
            case R.id.tv_login_type:
                if (loginType == 0) {
                    loginType = 1;
                } else {
                    loginType = 0;
                }
                initLogin(mLoginType);
                break;
        }
    }

    @Subscribe
    public void onAppEvent(AppEvent event) {
        switch (event.getType()) {
        }
    }

    /**
     * The parameter named account carries the access token from LoginUtils, and type is 1, 2 or 3
     * as mapped in onCreate. Unlike sendRequest, this path handles isSuccess itself and shows
     * response.msg on failure.
     */
    private void thirdLogin(final int type, final String account) {

        addDisposable(CommonServiceFactory.getsInstance().fastJsonService()
                .thirdLogin(account, type)
                .compose(bindLoading())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> response) throws Exception {
                        if (response.isSuccess()) {
                            // response.data is an untyped Object, so it is turned back into JSON
                            // text and parsed to read user_id and openid as strings.
                            String user_id = JSON.parseObject(JSON
                                    .toJSONString(response.data))
                                    .getString("user_id");
                            String openid = JSON.parseObject(JSON
                                    .toJSONString(response.data))
                                    .getString("openid");


                            // An empty user_id sends the user to BindPhoneActivity with the
                            // openid. Otherwise the id is parsed as an integer into App's
                            // getUser_2 object, MainActivity opens, and
                            // MyActivityManager.finishAllActivities is called with
                            // MainActivity.class.
                            if (TextUtils.isEmpty(user_id)) {
                                BindPhoneActivity.launch(LoginAndRegisterActivity.this, openid, type,mLoginType);
                            } else {
                                App.getInstance().getUser_2().setUser_id(Integer.valueOf(user_id));
                                App.getInstance().updateUser(App.getInstance().getUser_2());
                                MainActivity.launch(LoginAndRegisterActivity.this);
                                MyActivityManager.getInstance().finishAllActivities(MainActivity.class);
                            }
                        } else {
                            ActivityUIHelper.toast(response.msg, LoginAndRegisterActivity.this);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors without a message are dropped silently and show no toast.
                        if (TextUtils.isEmpty(throwable.getMessage())) {
                            return;
                        }
                        ActivityUIHelper.toast(throwable.getMessage(), LoginAndRegisterActivity.this);
                    }
                }));
    }

    /**
     * Requires phone, code and password to be non-empty. It sends the location string, which may
     * still be empty, and the fixed type 1.
     */
    private void register() {
        if (!TextUtils.isEmpty(registerNumberString)
                && !TextUtils.isEmpty(codeString)
                && !TextUtils.isEmpty(registerPwdString)) {
            sendRequest(CommonServiceFactory.getsInstance().commonService()
                    .Register(registerNumberString, registerPwdString,
                            codeString, location, 1)
                    .compose(bindLoading()), response -> {
                ActivityUIHelper.toast(response.msg, this);

                RegisterBean registerBean = response.data;
                // The new user_id is written into App's getUser_2 object and saved through
                // updateUser before ImprovePersonDataActivity opens with 1. This screen is not
                // finished.
                App.getInstance().getUser_2().setUser_id(registerBean.getUser_id());
                App.getInstance().updateUser(App.getInstance().getUser_2());
                ImprovePersonDataActivity.launch(this, 1);
                Log.e("data", response.data + "");
                // The fields are cleared only when the server message is exactly "完成"; any other
                // success message leaves them filled.
                if (response.msg.equals("完成")) {
                    registerNumberEt.setText("");
                    registerYzmEt.setText("");
                    registerPasswordEt.setText("");
                }
            }, e -> {
                if (e instanceof TaskException) {
                    TaskException exp = (TaskException) e;
                    ActivityUIHelper.toast(exp.getDesc(), this);
                } else {
                    ActivityUIHelper.toast(e.getMessage(), this);
                }
            });
        } else {
            ActivityUIHelper.toast("请将注册信息填写完整！", LoginAndRegisterActivity.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Results are passed on to MyLocationManager, which asked for them when initView started
        // location updates.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MyLocationManager
                .getInstance()
                .onRequestPermissionsResult(requestCode,
                        permissions,
                        grantResults);
    }

    /**
     * -1 means no width has been measured yet. The first slide stores the width of the tab being
     * moved, and every later slide reuses that one distance for all tabs.
     */
    float DIS = -1;

    /**
     * 将点击的标签移动到中心，原中心标签反向移动
     */
    private void translationView(View currentview, int index) {

        // Worked example with DIS = 200: tapping the register tab at offset 0 with index 2 gives
        // distance -200, so register goes 0→-200 and loginBtn 0→200. Tapping loginBtn next finds
        // it at 200 = DIS, so it goes 200→0 and register goes -200→0.
        if (mCenterView == null) {
            mCenterView = loginBtn;
        }
        if (currentview == mCenterView) {
            return;
        }
        if (DIS == -1) {
            DIS = currentview.getWidth();
        }
        float distance = 0;
        //当前为中心位置
        if (currentview.getTranslationX() == 0) {

            if (index == 1) {
                distance = DIS;
            } else {
                distance = -DIS;
            }
        }
        //当前为右侧,移动至中心
        else if (currentview.getTranslationX() == DIS) {

            distance = -DIS;
        }
        //当前为左侧，移动至中心
        else if (currentview.getTranslationX() == -DIS) {
            distance = DIS;
        } else if (currentview.getTranslationX() == 2 * DIS) {

            distance = -DIS;
        } else if (currentview.getTranslationX() == -2 * DIS) {

            distance = DIS;
        } else {
            return;
        }

        ObjectAnimator tranX1 = ObjectAnimator.ofFloat(currentview, View.TRANSLATION_X,
                currentview.getTranslationX(), currentview.getTranslationX() + distance);
        tranX1.setDuration(300);

        // Only tranX1 has the listener. Both animations last 300 ms, so its end marks the new
        // centre and re-enables taps.
        tranX1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mCenterView = currentview;
                mCanClick = true;
            }
        });
        // The old centre moves by the opposite amount, so the two tabs swap places.
        ObjectAnimator tranX2 = ObjectAnimator.ofFloat(mCenterView, View.TRANSLATION_X,
                mCenterView.getTranslationX(), mCenterView.getTranslationX() - distance);
        tranX2.setDuration(300);
        // Cleared before either animation starts, so a tap arriving during the slide is refused.
        mCanClick = false;
        tranX2.start();
        tranX1.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in initView so location results no longer reach this
        // finished screen.
        MyLocationManager.getInstance().unregisterListener(mLocationListener);
    }

    /**
     * 圈姐登录时，官方认证用户不允许登录
     */
    private boolean checkLoginType(UserEntity entity) {
        if (entity.getNewLoginType() == 1) {
            return true;
        } else {
            if (entity.getOfficialAuth() == 1) {
                //禁止登录圈姐
                showQJCanNotLogin();
                return false;
            }
        }
        return true;
    }

    private void showQJCanNotLogin() {
        // The dialog is built once, on first use, and then reused; its tv_cancel view only
        // dismisses it.
        if (mQJCanNotDialog == null) {
            mQJCanNotDialog = new Dialog(LoginAndRegisterActivity.this, R.style.YYDialog_BottomDialog);
            View contentView = View.inflate(LoginAndRegisterActivity.this, R.layout.dialog_qj_can_not_tip, null);
            TextView view = contentView.findViewById(R.id.tv_cancel);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mQJCanNotDialog.dismiss();
                }
            });
            mQJCanNotDialog.setContentView(contentView);
        }
        mQJCanNotDialog.show();
    }

    /**
     * Set by the first back press when MainActivity is absent, and cleared by a 2000 ms timer.
     */
    private boolean mDoubleBack = false;

    @Override
    public void onBackPressed() {
        // With MainActivity registered in MyActivityManager, back behaves normally. Otherwise a
        // second press within 2 seconds is needed to leave.
        if (MyActivityManager.getInstance().getActivity(MainActivity.class) != null) {
            //如果MainActivity还存活，执行默认逻辑
            super.onBackPressed();
        } else {
            if (mDoubleBack) {
                super.onBackPressed();
            } else {
                mDoubleBack = true;
                ActivityUIHelper.toast("再按一次退出程序", this);
                // Observable.timer emits on RxJava's computation scheduler by default, so the flag
                // is reset off the main thread; adding it with addDisposable ties it to this
                // screen.
                addDisposable(Observable.timer(2000, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                mDoubleBack = false;
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mDoubleBack = false;
                            }
                        }));
            }
        }
    }
}
