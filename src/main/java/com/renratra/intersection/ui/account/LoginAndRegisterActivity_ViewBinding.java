/*
 * Connects the login and register screen's layout to the activity's view fields and routes taps on
 * 18 of those views to one shared click handler. The constructor looks up each view under a root
 * view, checks its class, stores it on the activity and, for tappable views, attaches a debouncing
 * listener that calls target.onViewClicked(v). Tappable views are also kept in this object's own
 * fields so that unbind() can later take their listeners off. unbind() then clears the activity's
 * fields and the listeners. It may run only once per binding, since a second call throws.
 */
package com.renratra.intersection.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.WelcomeSkipButton;

public class LoginAndRegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null in unbind(), and that null marks the
   * binding as already released.
   */
  private LoginAndRegisterActivity target;

  /**
   * Each ...ClickedView field keeps the exact view that was given a listener. unbind() can then
   * call setOnClickListener(null) on it even after the activity's own field has been set to null.
   */
  private View loginBtnClickedView;

  private View registerBtnClickedView;

  private View loginRegisterBtClickedView;

  private View forgetPwdTvClickedView;

  private View loginDeleteIvClickedView;

  private View loginEyeIvClickedView;

  private View registerDeleteIvClickedView;

  private View yzmBtClickedView;

  private View registerEyeIvClickedView;

  private View wechatLoginIvClickedView;

  private View qqLoginIvClickedView;

  private View wbLoginIvClickedView;

  private View userloginYhxyTvClickedView;

  private View mTvQuanJieClickedView;

  private View mTvLoginTypeClickedView;

  private View mWsbLoginByCodeClickedView;

  private View userloginYhxyTv1ClickedView;

  private View userloginYhxyTv2ClickedView;

  public LoginAndRegisterActivity_ViewBinding(LoginAndRegisterActivity target) {
    // Uses the window's decor view as the search root, so any view with a matching id in the whole
    // activity window can be found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is "required". ButterKnife's Utils throws an IllegalStateException that
   * quotes the given description string if an id is missing under source. It also throws if the
   * view is not of the expected class. So a layout without any one of these ids fails at bind
   * time, not later with a null field.
   */
  public LoginAndRegisterActivity_ViewBinding(final LoginAndRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.weekTv = Utils.findRequiredViewAsType(source, R.id.week_tv, "field 'weekTv'", TextView.class);
    // The description names both the field and the method, so the error message points at both
    // uses when this id is absent.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    // castView checks the already-found view against TextView. It does not search again, so one
    // lookup serves both the field and the listener.
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    loginBtnClickedView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. After a click,
    // further clicks on any debounced view are dropped until the main thread re-enables the flag
    // on its next pass. Two fast taps, even on different buttons, therefore reach onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All listeners call the same method with the tapped view. The activity must tell the
        // views apart, for example by v.getId(), and adding a tappable view here means handling
        // its id there too.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", TextView.class);
    registerBtnClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register_bt, "field 'loginRegisterBt' and method 'onViewClicked'");
    target.loginRegisterBt = Utils.castView(view, R.id.login_register_bt, "field 'loginRegisterBt'", Button.class);
    loginRegisterBtClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Input fields and layout containers get no listener. They are only found and stored for the
    // activity to read or show and hide.
    target.registerNumberEt = Utils.findRequiredViewAsType(source, R.id.register_number_et, "field 'registerNumberEt'", EditText.class);
    target.registerYzmEt = Utils.findRequiredViewAsType(source, R.id.register_yzm_et, "field 'registerYzmEt'", EditText.class);
    target.registerPasswordEt = Utils.findRequiredViewAsType(source, R.id.register_password_et, "field 'registerPasswordEt'", EditText.class);
    target.mLlSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'mLlSign'", LinearLayout.class);
    target.login_register_linear = Utils.findRequiredViewAsType(source, R.id.login_register_linear, "field 'login_register_linear'", LinearLayout.class);
    target.loginNumberEt = Utils.findRequiredViewAsType(source, R.id.login_number_et, "field 'loginNumberEt'", EditText.class);
    target.loginPasswordEt = Utils.findRequiredViewAsType(source, R.id.login_password_et, "field 'loginPasswordEt'", EditText.class);
    target.mLlLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'mLlLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.forgetPwd_tv, "field 'forgetPwdTv' and method 'onViewClicked'");
    target.forgetPwdTv = Utils.castView(view, R.id.forgetPwd_tv, "field 'forgetPwdTv'", TextView.class);
    forgetPwdTvClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.otherLoginLinear = Utils.findRequiredViewAsType(source, R.id.other_login_linear, "field 'otherLoginLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_delete_iv, "field 'loginDeleteIv' and method 'onViewClicked'");
    target.loginDeleteIv = Utils.castView(view, R.id.login_delete_iv, "field 'loginDeleteIv'", ImageView.class);
    loginDeleteIvClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_eye_iv, "field 'loginEyeIv' and method 'onViewClicked'");
    target.loginEyeIv = Utils.castView(view, R.id.login_eye_iv, "field 'loginEyeIv'", ImageView.class);
    loginEyeIvClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_delete_iv, "field 'registerDeleteIv' and method 'onViewClicked'");
    target.registerDeleteIv = Utils.castView(view, R.id.register_delete_iv, "field 'registerDeleteIv'", ImageView.class);
    registerDeleteIvClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yzm_bt, "field 'yzmBt' and method 'onViewClicked'");
    // yzmBt must be a WelcomeSkipButton or a subclass. A plain Button at this id would fail the
    // type check and throw.
    target.yzmBt = Utils.castView(view, R.id.yzm_bt, "field 'yzmBt'", WelcomeSkipButton.class);
    yzmBtClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_eye_iv, "field 'registerEyeIv' and method 'onViewClicked'");
    target.registerEyeIv = Utils.castView(view, R.id.register_eye_iv, "field 'registerEyeIv'", ImageView.class);
    registerEyeIvClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatLogin_iv, "field 'wechatLoginIv' and method 'onViewClicked'");
    target.wechatLoginIv = Utils.castView(view, R.id.wechatLogin_iv, "field 'wechatLoginIv'", ImageView.class);
    wechatLoginIvClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqLogin_iv, "field 'qqLoginIv' and method 'onViewClicked'");
    target.qqLoginIv = Utils.castView(view, R.id.qqLogin_iv, "field 'qqLoginIv'", ImageView.class);
    qqLoginIvClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wbLogin_iv, "field 'wbLoginIv' and method 'onViewClicked'");
    target.wbLoginIv = Utils.castView(view, R.id.wbLogin_iv, "field 'wbLoginIv'", ImageView.class);
    wbLoginIvClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userlogin_yhxy_tv, "field 'userloginYhxyTv' and method 'onViewClicked'");
    target.userloginYhxyTv = Utils.castView(view, R.id.userlogin_yhxy_tv, "field 'userloginYhxyTv'", TextView.class);
    userloginYhxyTvClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quanjie, "field 'mTvQuanJie' and method 'onViewClicked'");
    target.mTvQuanJie = Utils.castView(view, R.id.tv_quanjie, "field 'mTvQuanJie'", TextView.class);
    mTvQuanJieClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvCodeProgressPassword = Utils.findRequiredViewAsType(source, R.id.iv_progress_password, "field 'mIvCodeProgressPassword'", ImageView.class);
    // The field name and the id differ here: mIvCodeProgressCode is read from R.id.iv_progress,
    // while the password variant uses R.id.iv_progress_password.
    target.mIvCodeProgressCode = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'mIvCodeProgressCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_type, "field 'mTvLoginType' and method 'onViewClicked'");
    target.mTvLoginType = Utils.castView(view, R.id.tv_login_type, "field 'mTvLoginType'", TextView.class);
    mTvLoginTypeClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFlLoginChange = Utils.findRequiredViewAsType(source, R.id.fl_login_change, "field 'mFlLoginChange'", FrameLayout.class);
    target.mLlLoginByCode = Utils.findRequiredViewAsType(source, R.id.ll_login_by_code, "field 'mLlLoginByCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.wsb_login_by_code, "field 'mWsbLoginByCode' and method 'onViewClicked'");
    // Like yzmBt, this view is cast to WelcomeSkipButton, so the layout must use that class at
    // wsb_login_by_code.
    target.mWsbLoginByCode = Utils.castView(view, R.id.wsb_login_by_code, "field 'mWsbLoginByCode'", WelcomeSkipButton.class);
    mWsbLoginByCodeClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtLoginByCodePhone = Utils.findRequiredViewAsType(source, R.id.et_login_by_code_phone, "field 'mEtLoginByCodePhone'", EditText.class);
    target.mEtLoginByCodeCode = Utils.findRequiredViewAsType(source, R.id.et_login_by_code_code, "field 'mEtLoginByCodeCode'", EditText.class);
    // This view and userlogin_yhxy_tv_2 have no field on the activity. They are found only so a
    // listener can be attached, and the description names just the method.
    view = Utils.findRequiredView(source, R.id.userlogin_yhxy_tv_1, "method 'onViewClicked'");
    userloginYhxyTv1ClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userlogin_yhxy_tv_2, "method 'onViewClicked'");
    userloginYhxyTv2ClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Drops every reference the binding created so the views and the activity no longer point at
   * each other through it. Call it only after the constructor has finished, because every
   * ...ClickedView field is dereferenced below without a null check.
   */
  @Override
  public void unbind() {
    LoginAndRegisterActivity target = this.target;
    // A second unbind() finds target already null and throws rather than silently clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other work, so even if a later line threw, this binding would
    // still count as released.
    this.target = null;

    // Activity fields are nulled through the local copy taken above, since this.target is already
    // null at this point.
    target.weekTv = null;
    target.loginBtn = null;
    target.registerBtn = null;
    target.loginRegisterBt = null;
    target.registerNumberEt = null;
    target.registerYzmEt = null;
    target.registerPasswordEt = null;
    target.mLlSign = null;
    target.login_register_linear = null;
    target.loginNumberEt = null;
    target.loginPasswordEt = null;
    target.mLlLogin = null;
    target.forgetPwdTv = null;
    target.otherLoginLinear = null;
    target.loginDeleteIv = null;
    target.loginEyeIv = null;
    target.registerDeleteIv = null;
    target.yzmBt = null;
    target.registerEyeIv = null;
    target.wechatLoginIv = null;
    target.qqLoginIv = null;
    target.wbLoginIv = null;
    target.userloginYhxyTv = null;
    target.mTvQuanJie = null;
    target.mIvCodeProgressPassword = null;
    target.mIvCodeProgressCode = null;
    target.mTvLoginType = null;
    target.mFlLoginChange = null;
    target.mLlLoginByCode = null;
    target.mWsbLoginByCode = null;
    target.mEtLoginByCodePhone = null;
    target.mEtLoginByCodeCode = null;

    // Removing each listener matters because the anonymous listeners capture target. A view
    // outliving the activity would otherwise keep the activity reachable.
    loginBtnClickedView.setOnClickListener(null);
    loginBtnClickedView = null;
    registerBtnClickedView.setOnClickListener(null);
    registerBtnClickedView = null;
    loginRegisterBtClickedView.setOnClickListener(null);
    loginRegisterBtClickedView = null;
    forgetPwdTvClickedView.setOnClickListener(null);
    forgetPwdTvClickedView = null;
    loginDeleteIvClickedView.setOnClickListener(null);
    loginDeleteIvClickedView = null;
    loginEyeIvClickedView.setOnClickListener(null);
    loginEyeIvClickedView = null;
    registerDeleteIvClickedView.setOnClickListener(null);
    registerDeleteIvClickedView = null;
    yzmBtClickedView.setOnClickListener(null);
    yzmBtClickedView = null;
    registerEyeIvClickedView.setOnClickListener(null);
    registerEyeIvClickedView = null;
    wechatLoginIvClickedView.setOnClickListener(null);
    wechatLoginIvClickedView = null;
    qqLoginIvClickedView.setOnClickListener(null);
    qqLoginIvClickedView = null;
    wbLoginIvClickedView.setOnClickListener(null);
    wbLoginIvClickedView = null;
    userloginYhxyTvClickedView.setOnClickListener(null);
    userloginYhxyTvClickedView = null;
    mTvQuanJieClickedView.setOnClickListener(null);
    mTvQuanJieClickedView = null;
    mTvLoginTypeClickedView.setOnClickListener(null);
    mTvLoginTypeClickedView = null;
    mWsbLoginByCodeClickedView.setOnClickListener(null);
    mWsbLoginByCodeClickedView = null;
    userloginYhxyTv1ClickedView.setOnClickListener(null);
    userloginYhxyTv1ClickedView = null;
    userloginYhxyTv2ClickedView.setOnClickListener(null);
    userloginYhxyTv2ClickedView = null;
  }
}
