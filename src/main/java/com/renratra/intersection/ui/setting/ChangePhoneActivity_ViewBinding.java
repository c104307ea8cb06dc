/*
 * Wires the views of the ChangePhoneActivity layout into the activity's fields and routes clicks
 * on five of them to the activity's single onViewClicked handler. The constructor looks up each
 * view by id in the source view. A missing view, or one of the wrong type, makes the lookup fail
 * with the quoted field description. It also keeps its own reference to each clickable view so
 * that unbind can detach that view's listener. unbind may run only once: it clears the target's
 * fields and the listeners, and a second call throws.
 */
package com.renratra.intersection.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.WelcomeSkipButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ChangePhoneActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the other
   * ClickView fields below.
   */
  private View delete1IvClickView;

  private View onNextBtClickView;

  private View codeDelete1IvClickView;

  private View yzmBtClickView;

  private View sureBtClickView;

  /**
   * Binds against the window's decor view, so every id looked up below must exist somewhere in the
   * activity's whole view tree.
   */
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.editPhoneEt = Utils.findRequiredViewAsType(source, R.id.edit_phone_et, "field 'editPhoneEt'", EditText.class);
    View view;
    // The view is looked up once, then both stored in the activity field and given a listener. The
    // quoted text becomes part of the error message if the id is absent.
    view = Utils.findRequiredView(source, R.id.delete1_iv, "field 'delete1Iv' and method 'onViewClicked'");
    target.delete1Iv = Utils.castView(view, R.id.delete1_iv, "field 'delete1Iv'", ImageView.class);
    delete1IvClickView = view;
    // ButterKnife's debouncing listener ignores further debounced clicks until the main thread
    // re-enables them, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share onViewClicked, so the activity has to tell them apart by
        // the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.onNext_bt, "field 'onNextBt' and method 'onViewClicked'");
    target.onNextBt = Utils.castView(view, R.id.onNext_bt, "field 'onNextBt'", Button.class);
    onNextBtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linear1 = Utils.findRequiredViewAsType(source, R.id.linear1, "field 'linear1'", LinearLayout.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'infoTv'", TextView.class);
    target.info2Tv = Utils.findRequiredViewAsType(source, R.id.info2_tv, "field 'info2Tv'", TextView.class);
    target.editCodeEt = Utils.findRequiredViewAsType(source, R.id.edit_code_et, "field 'editCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_delete1_iv, "field 'codeDelete1Iv' and method 'onViewClicked'");
    target.codeDelete1Iv = Utils.castView(view, R.id.code_delete1_iv, "field 'codeDelete1Iv'", ImageView.class);
    codeDelete1IvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yzm_bt, "field 'yzmBt' and method 'onViewClicked'");
    target.yzmBt = Utils.castView(view, R.id.yzm_bt, "field 'yzmBt'", WelcomeSkipButton.class);
    yzmBtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_bt, "field 'sureBt' and method 'onViewClicked'");
    target.sureBt = Utils.castView(view, R.id.sure_bt, "field 'sureBt'", Button.class);
    sureBtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linear2 = Utils.findRequiredViewAsType(source, R.id.linear2, "field 'linear2'", LinearLayout.class);
    target.mCpb = Utils.findRequiredViewAsType(source, R.id.cpb, "field 'mCpb'", CircularProgressBar.class);
  }

  @Override
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // A cleared target means unbind already ran; failing here stops the listener fields, already
    // null, from being dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding on to its view tree after
    // unbinding.
    target.phoneTv = null;
    target.editPhoneEt = null;
    target.delete1Iv = null;
    target.onNextBt = null;
    target.linear1 = null;
    target.infoTv = null;
    target.info2Tv = null;
    target.editCodeEt = null;
    target.codeDelete1Iv = null;
    target.yzmBt = null;
    target.sureBt = null;
    target.linear2 = null;
    target.mCpb = null;

    // Each listener captures the activity, so removing the listeners cuts the link from the views
    // back to it.
    delete1IvClickView.setOnClickListener(null);
    delete1IvClickView = null;
    onNextBtClickView.setOnClickListener(null);
    onNextBtClickView = null;
    codeDelete1IvClickView.setOnClickListener(null);
    codeDelete1IvClickView = null;
    yzmBtClickView.setOnClickListener(null);
    yzmBtClickView = null;
    sureBtClickView.setOnClickListener(null);
    sureBtClickView = null;
  }
}
