/*
 * Binds ChatActivity's views from a source view. The title bar, refresh layout, message list, text
 * and voice input views, keyboard, layout containers and tip views are stored in the activity's
 * fields. Clicks from tv_add, tv_send, ll_pic, ll_position and ll_take all go to the activity's
 * clickEvent. Those five clicked views are held in this binding's own fields so unbind can detach
 * their listeners. unbind nulls every activity field it filled, then detaches the listeners, and
 * throws if called again.
 */
package com.renratra.intersection.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnezo.store.widget.DTStoreEditView;
import com.valnezo.store.widget.DTStoreKeyboard;
import com.renratra.intersection.R;
import com.renratra.intersection.views.UITextView;
import com.renratra.intersection.views.recordsound.widget.AudioRecorderButton;
import com.rent.zona.commponent.views.AppTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * Each View field here keeps one clicked view, in the order they are wired: tv_add, tv_send,
   * ll_pic, ll_position, ll_take.
   */
  private View view2131297417;

  private View view2131297565;

  private View view2131296945;

  private View view2131296947;

  private View view2131296967;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // The window's decor view is the root for every lookup, so the activity's content has to be in
    // place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing from the layout or the view has
    // another type, and names the field in the message. A layout change therefore surfaces here at
    // bind time.
    target.appTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'appTitleBar'", AppTitleBar.class);
    target.mSml = Utils.findRequiredViewAsType(source, R.id.sml, "field 'mSml'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mIvVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
    target.mLlText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'mLlText'", LinearLayout.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", DTStoreEditView.class);
    target.mTvVoice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'mTvVoice'", UITextView.class);
    target.mIvDt = Utils.findRequiredViewAsType(source, R.id.iv_dt, "field 'mIvDt'", ImageView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mDtKeyboard = Utils.findRequiredViewAsType(source, R.id.dt_keyboard, "field 'mDtKeyboard'", DTStoreKeyboard.class);
    target.mLlSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'mLlSelect'", LinearLayout.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    target.mIvCarmera = Utils.findRequiredViewAsType(source, R.id.iv_carmera, "field 'mIvCarmera'", ImageView.class);
    target.mIvPostion = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'mIvPostion'", ImageView.class);
    target.mLlExpre = Utils.findRequiredViewAsType(source, R.id.ll_expre, "field 'mLlExpre'", LinearLayout.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    // mViewTouch is taken as a plain View, so no type check is made and any view with this id is
    // accepted.
    target.mViewTouch = Utils.findRequiredView(source, R.id.view_touch, "field 'mViewTouch'");
    target.mDtContentCp = Utils.findRequiredViewAsType(source, R.id.et_content_cp, "field 'mDtContentCp'", DTStoreEditView.class);
    target.mBtVoice = Utils.findRequiredViewAsType(source, R.id.bt_voice, "field 'mBtVoice'", AudioRecorderButton.class);
    // tv_add is needed both as a field and as a click source, so it is found once, cast separately
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAddFriend' and method 'clickEvent'");
    target.mTvAddFriend = Utils.castView(view, R.id.tv_add, "field 'mTvAddFriend'", TextView.class);
    view2131297417 = view;
    // All five listeners call the same clickEvent, so the activity must tell the sources apart by
    // the clicked view's id. Debouncing drops taps that land before its re-enable step runs on the
    // main thread, so a double tap on tv_send calls clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    // These two tip views are bound in between the click wiring. Lookup order has no effect, since
    // each lookup only reads the source view.
    target.mFlTipQJ = Utils.findRequiredViewAsType(source, R.id.fl_tip_qj, "field 'mFlTipQJ'", FrameLayout.class);
    target.mTvQJ = Utils.findRequiredViewAsType(source, R.id.tv_qj, "field 'mTvQJ'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'clickEvent'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
    view2131297565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    // ll_pic, ll_position and ll_take are clicked but never stored on the activity, so the fields
    // in this binding are the only references unbind has to them.
    view = Utils.findRequiredView(source, R.id.ll_pic, "method 'clickEvent'");
    view2131296945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_position, "method 'clickEvent'");
    view2131296947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_take, "method 'clickEvent'");
    view2131296967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind finds target already null and throws before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled through the local copy of the activity, because the binding already
    // dropped its own reference above.
    target.appTitleBar = null;
    target.mSml = null;
    target.mRv = null;
    target.mIvVoice = null;
    target.mLlText = null;
    target.mEtContent = null;
    target.mTvVoice = null;
    target.mIvDt = null;
    target.mIvMore = null;
    target.mDtKeyboard = null;
    target.mLlSelect = null;
    target.mIvPhoto = null;
    target.mIvCarmera = null;
    target.mIvPostion = null;
    target.mLlExpre = null;
    target.mLlRoot = null;
    target.mViewTouch = null;
    target.mDtContentCp = null;
    target.mBtVoice = null;
    target.mTvAddFriend = null;
    target.mFlTipQJ = null;
    target.mTvQJ = null;
    target.mTvSend = null;

    // The anonymous listeners capture the activity, so detaching them stops the clicked views from
    // keeping the activity reachable.
    view2131297417.setOnClickListener(null);
    view2131297417 = null;
    view2131297565.setOnClickListener(null);
    view2131297565 = null;
    view2131296945.setOnClickListener(null);
    view2131296945 = null;
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131296967.setOnClickListener(null);
    view2131296967 = null;
  }
}
