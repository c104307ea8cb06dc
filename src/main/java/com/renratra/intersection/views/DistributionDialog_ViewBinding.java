/*
 * Binds the views of a dialog's layout to fields of a DistributionDialog and sends their clicks to
 * its onClick method. The constructor looks up each view id under a root view, assigns it to the
 * matching target field, and gives clickable views a debouncing listener. Each listener calls
 * target.onClick with the clicked view, so that method must tell the views apart, for example by
 * id. The binder keeps every clickable view in a field of its own. unbind() then nulls the
 * dialog's fields and detaches those listeners, and may run once per instance.
 */
package com.renratra.intersection.views;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

/**
 * Holds the dialog only between construction and unbind(); the null state of target marks a
 * binding that has already been cleared.
 */
public class DistributionDialog_ViewBinding implements Unbinder {
  private DistributionDialog target;

  /**
   * Sixteen views are kept here so that unbind() can remove their listeners. Eight of them also
   * have a field on the dialog; the other eight are bound for clicks only and are reachable
   * through nothing but these fields.
   */
  private View accurateSureBtnView;
  private View artificialSureBtnView;
  private View accurateBtnView;
  private View artificialBtnView;
  private View mLlSysreningView;
  private View mCdSystemResultView;
  private View mLlPersoningView;
  private View mBtAiNextView;
  private View tvPersonCancelView;
  private View tvPersonModifyView;
  private View tvSystemCancelView;
  private View tvSystemModifyView;
  private View llAiAddView;
  private View btAiDeleteView;
  private View btAiChatView;
  private View rlAiUserView;

  /**
   * Uses the dialog window's decor view as the search root, so the dialog's content layout must
   * already be in place when this runs. Otherwise the required-view lookups below find nothing and
   * throw.
   */
  public DistributionDialog_ViewBinding(DistributionDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the root to search as a parameter, so any view that contains all the ids can serve.
   * Utils.findRequiredView throws IllegalStateException when an id is missing, and castView throws
   * when the view has the wrong class. A failure part way through leaves the earlier fields and
   * listeners already assigned on the dialog.
   */
  public DistributionDialog_ViewBinding(final DistributionDialog target, View source) {
    this.target = target;

    // Reused for each clickable lookup so the same view can be stored on the dialog, kept in a
    // binder field and given a listener.
    View view;
    // The quoted text only feeds the exception message, naming the field and method that needed
    // this id.
    view = Utils.findRequiredView(source, R.id.accurate_sure_btn, "field 'accurateSureBtn' and method 'onClick'");
    target.accurateSureBtn = Utils.castView(view, R.id.accurate_sure_btn, "field 'accurateSureBtn'", Button.class);
    accurateSureBtnView = view;
    // DebouncingOnClickListener drops a click that comes before it re-enables clicks on the main
    // thread, so quick double taps reach onClick once. The listener captures the final target
    // parameter, not this.target, so it keeps the dialog reachable until unbind() removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.artificial_sure_btn, "field 'artificialSureBtn' and method 'onClick'");
    target.artificialSureBtn = Utils.castView(view, R.id.artificial_sure_btn, "field 'artificialSureBtn'", Button.class);
    artificialSureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that take no clicks are found and cast in one call and are not stored on the binder,
    // because unbind() only has to null the dialog's field for them.
    target.artificialLinear = Utils.findRequiredViewAsType(source, R.id.artificial_linear, "field 'artificialLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.accurate_btn, "field 'accurateBtn' and method 'onClick'");
    target.accurateBtn = Utils.castView(view, R.id.accurate_btn, "field 'accurateBtn'", Button.class);
    accurateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.artificial_btn, "field 'artificialBtn' and method 'onClick'");
    target.artificialBtn = Utils.castView(view, R.id.artificial_btn, "field 'artificialBtn'", Button.class);
    artificialBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.distributionLinear = Utils.findRequiredViewAsType(source, R.id.distribution_linear, "field 'distributionLinear'", LinearLayout.class);
    target.mFlSystem = Utils.findRequiredViewAsType(source, R.id.fl_system, "field 'mFlSystem'", FrameLayout.class);
    target.mLlNoIng = Utils.findRequiredViewAsType(source, R.id.ll_no_ing, "field 'mLlNoIng'", LinearLayout.class);
    // The layout id ll_systeming feeds the field mLlSysrening. Field names and ids do not match
    // one to one here, so renaming either one means editing the id and the message strings by
    // hand.
    view = Utils.findRequiredView(source, R.id.ll_systeming, "field 'mLlSysrening' and method 'onClick'");
    target.mLlSysrening = Utils.castView(view, R.id.ll_systeming, "field 'mLlSysrening'", LinearLayout.class);
    mLlSysreningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlIntroduce = Utils.findRequiredViewAsType(source, R.id.ll_introduce, "field 'mLlIntroduce'", LinearLayout.class);
    target.mTvSystemState = Utils.findRequiredViewAsType(source, R.id.tv_system_state, "field 'mTvSystemState'", TextView.class);
    // The support-library CardView is checked by castView, so switching the layout to another card
    // class would make this throw at bind time.
    view = Utils.findRequiredView(source, R.id.cd_system_result, "field 'mCdSystemResult' and method 'onClick'");
    target.mCdSystemResult = Utils.castView(view, R.id.cd_system_result, "field 'mCdSystemResult'", CardView.class);
    mCdSystemResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views from here to mFlPerson are display-only and bind to fields the dialog presumably fills
    // in; none of them gets a listener.
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvXinzuo = Utils.findRequiredViewAsType(source, R.id.tv_xinzuo, "field 'mTvXinzuo'", TextView.class);
    target.mIvAuthMark = Utils.findRequiredViewAsType(source, R.id.iv_auth_mark, "field 'mIvAuthMark'", ImageView.class);
    target.mFlPerson = Utils.findRequiredViewAsType(source, R.id.fl_person, "field 'mFlPerson'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_personing, "field 'mLlPersoning' and method 'onClick'");
    target.mLlPersoning = Utils.castView(view, R.id.ll_personing, "field 'mLlPersoning'", LinearLayout.class);
    mLlPersoningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mFlLoading'", FrameLayout.class);
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
    target.mIvAiScan = Utils.findRequiredViewAsType(source, R.id.iv_ai_scan, "field 'mIvAiScan'", ImageView.class);
    target.mIvAiPic = Utils.findRequiredViewAsType(source, R.id.iv_ai_pic, "field 'mIvAiPic'", ImageView.class);
    // The id tv_score maps to mTvAiScore, and on the next line tv_upload_ai maps to
    // mTvUploadAiPic, another pair of names that differ.
    target.mTvAiScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvAiScore'", TextView.class);
    target.mTvUploadAiPic = Utils.findRequiredViewAsType(source, R.id.tv_upload_ai, "field 'mTvUploadAiPic'", TextView.class);
    target.mLlAiSuccess = Utils.findRequiredViewAsType(source, R.id.ll_ai_success, "field 'mLlAiSuccess'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_ai_next, "field 'mBtAiNext' and method 'onClick'");
    target.mBtAiNext = Utils.castView(view, R.id.bt_ai_next, "field 'mBtAiNext'", Button.class);
    mBtAiNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlPaySelect = Utils.findRequiredViewAsType(source, R.id.ll_pay_select, "field 'mLlPaySelect'", LinearLayout.class);
    target.mIvEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    target.mTvAiPay = Utils.findRequiredViewAsType(source, R.id.tv_ai_pay, "field 'mTvAiPay'", TextView.class);
    target.mTvAiInvite = Utils.findRequiredViewAsType(source, R.id.tv_ai_invite, "field 'mTvAiInvite'", TextView.class);
    target.mFlAIUpload = Utils.findRequiredViewAsType(source, R.id.fl_ai_upload, "field 'mFlAIUpload'", FrameLayout.class);
    target.mLlScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'mLlScore'", LinearLayout.class);
    target.mIvAiAvatar = Utils.findRequiredViewAsType(source, R.id.iv_ai_avatar, "field 'mIvAiAvatar'", ImageView.class);
    target.mIvAIAuthMark = Utils.findRequiredViewAsType(source, R.id.iv_ai_auth_mark, "field 'mIvAIAuthMark'", ImageView.class);
    target.mTvAIName = Utils.findRequiredViewAsType(source, R.id.tv_ai_name, "field 'mTvAIName'", TextView.class);
    target.mIvAISex = Utils.findRequiredViewAsType(source, R.id.iv_ai_sex, "field 'mIvAISex'", ImageView.class);
    target.mTvAIFinishScore = Utils.findRequiredViewAsType(source, R.id.tv_ai_finish_score, "field 'mTvAIFinishScore'", TextView.class);
    target.mTvAISex = Utils.findRequiredViewAsType(source, R.id.tv_ai_sex, "field 'mTvAISex'", TextView.class);
    target.mTvAIAge = Utils.findRequiredViewAsType(source, R.id.tv_ai_age, "field 'mTvAIAge'", TextView.class);
    target.mTvAIHeight = Utils.findRequiredViewAsType(source, R.id.tv_ai_height, "field 'mTvAIHeight'", TextView.class);
    target.mTvAICity = Utils.findRequiredViewAsType(source, R.id.tv_ai_city, "field 'mTvAICity'", TextView.class);
    target.mTvAIXingZuo = Utils.findRequiredViewAsType(source, R.id.tv_ai_xingzuo, "field 'mTvAIXingZuo'", TextView.class);
    target.mTvAIHoby1 = Utils.findRequiredViewAsType(source, R.id.tv_ai_hoby_1, "field 'mTvAIHoby1'", TextView.class);
    target.mTvAIHoby2 = Utils.findRequiredViewAsType(source, R.id.tv_ai_hoby_2, "field 'mTvAIHoby2'", TextView.class);
    target.mTvAIHoby3 = Utils.findRequiredViewAsType(source, R.id.tv_ai_hoby_3, "field 'mTvAIHoby3'", TextView.class);
    target.mTvAIHoby4 = Utils.findRequiredViewAsType(source, R.id.tv_ai_hoby_4, "field 'mTvAIHoby4'", TextView.class);
    target.mTvAIHoby5 = Utils.findRequiredViewAsType(source, R.id.tv_ai_hoby_5, "field 'mTvAIHoby5'", TextView.class);
    target.mTvAIBiaoQian1 = Utils.findRequiredViewAsType(source, R.id.tv_ai_biaoqian_1, "field 'mTvAIBiaoQian1'", TextView.class);
    target.mTvAIBiaoQian2 = Utils.findRequiredViewAsType(source, R.id.tv_ai_biaoqian_2, "field 'mTvAIBiaoQian2'", TextView.class);
    target.mTvAIBiaoQian3 = Utils.findRequiredViewAsType(source, R.id.tv_ai_biaoqian_3, "field 'mTvAIBiaoQian3'", TextView.class);
    target.mTvAIBiaoQian4 = Utils.findRequiredViewAsType(source, R.id.tv_ai_biaoqian_4, "field 'mTvAIBiaoQian4'", TextView.class);
    target.mTvAIBiaoQian5 = Utils.findRequiredViewAsType(source, R.id.tv_ai_biaoqian_5, "field 'mTvAIBiaoQian5'", TextView.class);
    // From here on each view gets only a listener: no dialog field is assigned, and the message
    // names only the onClick method. These references live solely in the binder fields.
    view = Utils.findRequiredView(source, R.id.tv_person_cancel, "method 'onClick'");
    tvPersonCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_modify, "method 'onClick'");
    tvPersonModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_system_cancel, "method 'onClick'");
    tvSystemCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_system_modify, "method 'onClick'");
    tvSystemModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ai_add, "method 'onClick'");
    llAiAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ai_delete, "method 'onClick'");
    btAiDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ai_chat, "method 'onClick'");
    btAiChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last listener-only binding. Like the others it forwards to the same onClick, so every
    // handled id in that method has to match one of the ids bound in this constructor.
    view = Utils.findRequiredView(source, R.id.rl_ai_user, "method 'onClick'");
    rlAiUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor. A second call throws IllegalStateException instead of failing on
   * nulled fields, and after it returns the dialog's bound fields are null, so dialog code must
   * not use them.
   */
  @Override
  public void unbind() {
    DistributionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its reference to the dialog before the clearing begins, so that a repeated
    // call reaches the null check above.
    this.target = null;

    // Every dialog field assigned in the constructor is reset here, including the eight that also
    // carry listeners. The eight listener-only views have no dialog field and do not appear in
    // this block.
    target.accurateSureBtn = null;
    target.artificialSureBtn = null;
    target.artificialLinear = null;
    target.accurateBtn = null;
    target.artificialBtn = null;
    target.distributionLinear = null;
    target.mFlSystem = null;
    target.mLlNoIng = null;
    target.mLlSysrening = null;
    target.mLlIntroduce = null;
    target.mTvSystemState = null;
    target.mCdSystemResult = null;
    target.mIv = null;
    target.mTvName = null;
    target.mTvAge = null;
    target.mTvXinzuo = null;
    target.mIvAuthMark = null;
    target.mFlPerson = null;
    target.mLlPersoning = null;
    target.mFlLoading = null;
    target.mIvTop = null;
    target.mIvAiScan = null;
    target.mIvAiPic = null;
    target.mTvAiScore = null;
    target.mTvUploadAiPic = null;
    target.mLlAiSuccess = null;
    target.mBtAiNext = null;
    target.mLlPaySelect = null;
    target.mIvEdit = null;
    target.mTvAiPay = null;
    target.mTvAiInvite = null;
    target.mFlAIUpload = null;
    target.mLlScore = null;
    target.mIvAiAvatar = null;
    target.mIvAIAuthMark = null;
    target.mTvAIName = null;
    target.mIvAISex = null;
    target.mTvAIFinishScore = null;
    target.mTvAISex = null;
    target.mTvAIAge = null;
    target.mTvAIHeight = null;
    target.mTvAICity = null;
    target.mTvAIXingZuo = null;
    target.mTvAIHoby1 = null;
    target.mTvAIHoby2 = null;
    target.mTvAIHoby3 = null;
    target.mTvAIHoby4 = null;
    target.mTvAIHoby5 = null;
    target.mTvAIBiaoQian1 = null;
    target.mTvAIBiaoQian2 = null;
    target.mTvAIBiaoQian3 = null;
    target.mTvAIBiaoQian4 = null;
    target.mTvAIBiaoQian5 = null;

    // Each listener holds the dialog, so detaching it lets the dialog be released even if the view
    // outlives the binding. The fields are then nulled so that the binder holds no views.
    accurateSureBtnView.setOnClickListener(null);
    accurateSureBtnView = null;
    artificialSureBtnView.setOnClickListener(null);
    artificialSureBtnView = null;
    accurateBtnView.setOnClickListener(null);
    accurateBtnView = null;
    artificialBtnView.setOnClickListener(null);
    artificialBtnView = null;
    mLlSysreningView.setOnClickListener(null);
    mLlSysreningView = null;
    mCdSystemResultView.setOnClickListener(null);
    mCdSystemResultView = null;
    mLlPersoningView.setOnClickListener(null);
    mLlPersoningView = null;
    mBtAiNextView.setOnClickListener(null);
    mBtAiNextView = null;
    tvPersonCancelView.setOnClickListener(null);
    tvPersonCancelView = null;
    tvPersonModifyView.setOnClickListener(null);
    tvPersonModifyView = null;
    tvSystemCancelView.setOnClickListener(null);
    tvSystemCancelView = null;
    tvSystemModifyView.setOnClickListener(null);
    tvSystemModifyView = null;
    llAiAddView.setOnClickListener(null);
    llAiAddView = null;
    btAiDeleteView.setOnClickListener(null);
    btAiDeleteView = null;
    btAiChatView.setOnClickListener(null);
    btAiChatView = null;
    // Clearing rlAiUserView last completes the sixteen detachments, one for each view that
    // received a listener in the constructor; a new clickable binding needs a matching pair of
    // lines here.
    rlAiUserView.setOnClickListener(null);
    rlAiUserView = null;
  }
}
