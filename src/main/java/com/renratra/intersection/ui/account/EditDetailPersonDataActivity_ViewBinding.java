/*
 * Binds EditDetailPersonDataActivity's fields to views found under a root view and sends clicks
 * from ten of those views to its single onViewClicked method. For each field, the constructor
 * looks up the view and casts it to the declared type. For clickable views, it also keeps the view
 * in a private field and installs a debounced listener. unbind reverses this: it nulls all
 * nineteen target fields, then detaches and forgets the ten listeners. A second call to unbind
 * throws.
 */
package com.renratra.intersection.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.renratra.intersection.R;

public class EditDetailPersonDataActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private EditDetailPersonDataActivity target;

  /**
   * There is one field per view given a click listener, ten in all. unbind needs them because it
   * nulls the target's own fields first.
   */
  private View realNameAuthenticationLinearView;
  private View identityAuthenticationLinearView;
  private View nickNameLinearView;
  private View genderLinearView;
  private View birthdayLinearView;
  private View areaLinearView;
  private View personalizedSignatureLinearView;
  private View addSignatureIvView;
  private View taglayoutView;
  private View mLLHeightView;

  @UiThread
  public EditDetailPersonDataActivity_ViewBinding(EditDetailPersonDataActivity target) {
    // The single-argument form searches the activity's decor view, which covers everything in its
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDetailPersonDataActivity_ViewBinding(final EditDetailPersonDataActivity target,
                                                  View source) {
    this.target = target;

    // Reused for every clickable view: the untyped lookup is kept so it can be stored and given a
    // listener after the cast.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the requested class;
    // the quoted text names the field in that message.
    target.picRv = Utils.findRequiredViewAsType(source, R.id.pic_rv, "field 'picRv'", RecyclerView.class);
    target.realNameAuthenticationStateTv = Utils.findRequiredViewAsType(source, R.id.realNameAuthentication_state_tv, "field 'realNameAuthenticationStateTv'", TextView.class);
    // Each clickable row is first found untyped and then cast, so one lookup serves both the field
    // and the listener. The description mentions both for the error message.
    view = Utils.findRequiredView(source, R.id.realNameAuthentication_linear, "field 'realNameAuthenticationLinear' and method 'onViewClicked'");
    target.realNameAuthenticationLinear = Utils.castView(view, R.id.realNameAuthentication_linear, "field 'realNameAuthenticationLinear'", LinearLayout.class);
    realNameAuthenticationLinearView = view;
    // The debounced listener ignores a repeat tap that arrives before the main thread has posted
    // back, so one quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view itself, so onViewClicked has to tell the rows
        // apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.identityAuthenticationStateTv = Utils.findRequiredViewAsType(source, R.id.identityAuthentication_state_tv, "field 'identityAuthenticationStateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.identityAuthentication_linear, "field 'identityAuthenticationLinear' and method 'onViewClicked'");
    target.identityAuthenticationLinear = Utils.castView(view, R.id.identityAuthentication_linear, "field 'identityAuthenticationLinear'", LinearLayout.class);
    identityAuthenticationLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each text field is bound just before its row. Every lookup is independent, so the order does
    // not change the result.
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nickName_tv, "field 'nickNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nickName_linear, "field 'nickNameLinear' and method 'onViewClicked'");
    target.nickNameLinear = Utils.castView(view, R.id.nickName_linear, "field 'nickNameLinear'", LinearLayout.class);
    nickNameLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'genderTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gender_linear, "field 'genderLinear' and method 'onViewClicked'");
    target.genderLinear = Utils.castView(view, R.id.gender_linear, "field 'genderLinear'", LinearLayout.class);
    genderLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.birthday_linear, "field 'birthdayLinear' and method 'onViewClicked'");
    target.birthdayLinear = Utils.castView(view, R.id.birthday_linear, "field 'birthdayLinear'", LinearLayout.class);
    birthdayLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.area_linear, "field 'areaLinear' and method 'onViewClicked'");
    target.areaLinear = Utils.castView(view, R.id.area_linear, "field 'areaLinear'", LinearLayout.class);
    areaLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personalizedSignatureTv = Utils.findRequiredViewAsType(source, R.id.personalizedSignature_tv, "field 'personalizedSignatureTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personalizedSignature_linear, "field 'personalizedSignatureLinear' and method 'onViewClicked'");
    target.personalizedSignatureLinear = Utils.castView(view, R.id.personalizedSignature_linear, "field 'personalizedSignatureLinear'", LinearLayout.class);
    personalizedSignatureLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add-signature image is clickable but has no paired text field.
    view = Utils.findRequiredView(source, R.id.add_signature_iv, "field 'addSignatureIv' and method 'onViewClicked'");
    target.addSignatureIv = Utils.castView(view, R.id.add_signature_iv, "field 'addSignatureIv'", ImageView.class);
    addSignatureIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The listener goes on the TagContainerLayout as a whole, so clicks that the container itself
    // handles reach onViewClicked with the container view, not a single tag.
    view = Utils.findRequiredView(source, R.id.taglayout, "field 'taglayout' and method 'onViewClicked'");
    target.taglayout = Utils.castView(view, R.id.taglayout, "field 'taglayout'", TagContainerLayout.class);
    taglayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_height, "field 'mLLHeight' and method 'onViewClicked'");
    target.mLLHeight = Utils.castView(view, R.id.ll_height, "field 'mLLHeight'", LinearLayout.class);
    mLLHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTvHeight is bound after its row and gets no listener.
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDetailPersonDataActivity target = this.target;
    // Throws on a repeated unbind, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity no longer refers to these views, and any later use of these fields
    // will hit null.
    target.picRv = null;
    target.realNameAuthenticationStateTv = null;
    target.realNameAuthenticationLinear = null;
    target.identityAuthenticationStateTv = null;
    target.identityAuthenticationLinear = null;
    target.nickNameTv = null;
    target.nickNameLinear = null;
    target.genderTv = null;
    target.genderLinear = null;
    target.birthdayTv = null;
    target.birthdayLinear = null;
    target.areaTv = null;
    target.areaLinear = null;
    target.personalizedSignatureTv = null;
    target.personalizedSignatureLinear = null;
    target.addSignatureIv = null;
    target.taglayout = null;
    target.mLLHeight = null;
    target.mTvHeight = null;

    // Each listener captured the target, so removing it breaks the link from the view back to the
    // activity. The stored view is then nulled too.
    realNameAuthenticationLinearView.setOnClickListener(null);
    realNameAuthenticationLinearView = null;
    identityAuthenticationLinearView.setOnClickListener(null);
    identityAuthenticationLinearView = null;
    nickNameLinearView.setOnClickListener(null);
    nickNameLinearView = null;
    genderLinearView.setOnClickListener(null);
    genderLinearView = null;
    birthdayLinearView.setOnClickListener(null);
    birthdayLinearView = null;
    areaLinearView.setOnClickListener(null);
    areaLinearView = null;
    personalizedSignatureLinearView.setOnClickListener(null);
    personalizedSignatureLinearView = null;
    addSignatureIvView.setOnClickListener(null);
    addSignatureIvView = null;
    taglayoutView.setOnClickListener(null);
    taglayoutView = null;
    mLLHeightView.setOnClickListener(null);
    mLLHeightView = null;
  }
}
