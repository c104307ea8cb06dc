/*
 * Fills every view field of the chat row holder from an inflated item layout, and clears those
 * fields again on request. The constructor looks up each id under the given source view and checks
 * it against the field's declared type. unbind drops the holder reference first and then nulls
 * each field, so a second unbind call fails instead of running again. ButterKnife finds this class
 * by its name when the holder constructor calls ButterKnife.bind, so all fields are set before the
 * adapter's first bind pass reads them.
 */
package com.renratra.intersection.ui.chat.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnezo.sdk.widget.DTImageView;
import com.valnezo.store.widget.DTStoreMessageView;
import com.renratra.intersection.R;
import com.renratra.intersection.views.VoiceImageView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * Implements the library's Unbinder interface, so whoever keeps the returned object can release
 * every view reference of one holder with a single call.
 */
public class ChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It stays non-null from construction until unbind, and its null value
   * is what marks this binder as already used.
   */
  private ChatAdapter.ViewHolder target;

  /**
   * Each lookup searches only below source, normally the row's root view. Any id that is missing,
   * or whose view is not of the field's type, makes the lookup throw with the quoted field name in
   * the message, so the item layout must contain every id listed here.
   */
  public ChatAdapter$ViewHolder_ViewBinding(ChatAdapter.ViewHolder target, View source) {
    // The reference is stored before the lookups, so unbind can find the holder even though the
    // fields are filled afterwards.
    this.target = target;

    // The lookups are independent of each other, so their order has no effect. The first group
    // targets the half of the row used for messages the current user sent.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLlMsgMe = Utils.findRequiredViewAsType(source, R.id.ll_msg_me, "field 'mLlMsgMe'", LinearLayout.class);
    target.mIvAvatarMe = Utils.findRequiredViewAsType(source, R.id.iv_avatar_me, "field 'mIvAvatarMe'", ImageView.class);
    target.mFlTextMe = Utils.findRequiredViewAsType(source, R.id.fl_text_me, "field 'mFlTextMe'", FrameLayout.class);
    target.mTvTextMe = Utils.findRequiredViewAsType(source, R.id.tv_text_me, "field 'mTvTextMe'", TextView.class);
    target.mTvVoiceMe = Utils.findRequiredViewAsType(source, R.id.tv_voice_me, "field 'mTvVoiceMe'", TextView.class);
    target.mLlVoiceMe = Utils.findRequiredViewAsType(source, R.id.ll_voice_me, "field 'mLlVoiceMe'", LinearLayout.class);
    target.mIvVoiceMe = Utils.findRequiredViewAsType(source, R.id.iv_voice_me, "field 'mIvVoiceMe'", VoiceImageView.class);
    target.mDtIvMe = Utils.findRequiredViewAsType(source, R.id.dt_iv_me, "field 'mDtIvMe'", DTImageView.class);
    target.mFlDtMe = Utils.findRequiredViewAsType(source, R.id.fl_dt_me, "field 'mFlDtMe'", FrameLayout.class);
    target.mDTMsgMe = Utils.findRequiredViewAsType(source, R.id.dt_msg_me, "field 'mDTMsgMe'", DTStoreMessageView.class);
    target.mFlVideoMe = Utils.findRequiredViewAsType(source, R.id.fl_video_me, "field 'mFlVideoMe'", FrameLayout.class);
    target.mIvVideoAThumbMe = Utils.findRequiredViewAsType(source, R.id.iv_video_thumb_me, "field 'mIvVideoAThumbMe'", ImageView.class);
    target.mIvPlayMe = Utils.findRequiredViewAsType(source, R.id.iv_play_me, "field 'mIvPlayMe'", ImageView.class);
    target.mTvTipMe = Utils.findRequiredViewAsType(source, R.id.tv_tip_me, "field 'mTvTipMe'", TextView.class);
    target.mFlLoadMe = Utils.findRequiredViewAsType(source, R.id.fl_load_me, "field 'mFlLoadMe'", FrameLayout.class);
    target.mTvDesMe = Utils.findRequiredViewAsType(source, R.id.tv_des_me, "field 'mTvDesMe'", TextView.class);
    target.mTvCityMe = Utils.findRequiredViewAsType(source, R.id.tv_city_me, "field 'mTvCityMe'", TextView.class);
    target.mMapMe = Utils.findRequiredViewAsType(source, R.id.map_me, "field 'mMapMe'", FrameLayout.class);
    target.mLlMapMe = Utils.findRequiredViewAsType(source, R.id.ll_map_me, "field 'mLlMapMe'", LinearLayout.class);
    target.mIvMapMe = Utils.findRequiredViewAsType(source, R.id.iv_map_me, "field 'mIvMapMe'", ImageView.class);
    target.mFlSayHiMe = Utils.findRequiredViewAsType(source, R.id.fl_sayhi_me, "field 'mFlSayHiMe'", FrameLayout.class);
    target.mIvSayHiMe = Utils.findRequiredViewAsType(source, R.id.iv_sayhi_me, "field 'mIvSayHiMe'", ImageView.class);
    target.mTvNameMe = Utils.findRequiredViewAsType(source, R.id.tv_name_me, "field 'mTvNameMe'", TextView.class);
    target.mTvQmMe = Utils.findRequiredViewAsType(source, R.id.tv_qm_me, "field 'mTvQmMe'", TextView.class);
    target.mIvFpStatusMe = Utils.findRequiredViewAsType(source, R.id.iv_fp_status_me, "field 'mIvFpStatusMe'", ImageView.class);
    // From here on, the lookups mirror the sent half for messages received from the other user.
    // The names differ only in their suffix, so the two halves can be swapped by the adapter's
    // isSelf checks.
    target.mLlMsgOther = Utils.findRequiredViewAsType(source, R.id.ll_msg_other, "field 'mLlMsgOther'", LinearLayout.class);
    target.mIvAvatarOther = Utils.findRequiredViewAsType(source, R.id.iv_avatar_other, "field 'mIvAvatarOther'", ImageView.class);
    target.mFlTextOther = Utils.findRequiredViewAsType(source, R.id.fl_text_other, "field 'mFlTextOther'", FrameLayout.class);
    target.mTvTextOther = Utils.findRequiredViewAsType(source, R.id.tv_text_other, "field 'mTvTextOther'", TextView.class);
    target.mTvVoiceOther = Utils.findRequiredViewAsType(source, R.id.tv_voice_other, "field 'mTvVoiceOther'", TextView.class);
    target.mLlVoiceOther = Utils.findRequiredViewAsType(source, R.id.ll_voice_other, "field 'mLlVoiceOther'", LinearLayout.class);
    target.mIvVoiceOther = Utils.findRequiredViewAsType(source, R.id.iv_voice_other, "field 'mIvVoiceOther'", VoiceImageView.class);
    // This marker is looked up without a type check and stored as a plain View, so any view class
    // in the layout satisfies it.
    target.mVVoiceUnreadOther = Utils.findRequiredView(source, R.id.view_voice_unread_other, "field 'mVVoiceUnreadOther'");
    target.mDtIvOther = Utils.findRequiredViewAsType(source, R.id.dt_iv_other, "field 'mDtIvOther'", DTImageView.class);
    target.mFlDtOther = Utils.findRequiredViewAsType(source, R.id.fl_dt_other, "field 'mFlDtOther'", FrameLayout.class);
    target.mDTMsgOther = Utils.findRequiredViewAsType(source, R.id.dt_msg_other, "field 'mDTMsgOther'", DTStoreMessageView.class);
    target.mFlVideoOther = Utils.findRequiredViewAsType(source, R.id.fl_video_other, "field 'mFlVideoOther'", FrameLayout.class);
    target.mIvVideoAThumbOther = Utils.findRequiredViewAsType(source, R.id.iv_video_thumb_other, "field 'mIvVideoAThumbOther'", ImageView.class);
    target.mIvPlayOther = Utils.findRequiredViewAsType(source, R.id.iv_play_other, "field 'mIvPlayOther'", ImageView.class);
    target.mTvTipOther = Utils.findRequiredViewAsType(source, R.id.tv_tip_other, "field 'mTvTipOther'", TextView.class);
    target.mFlLoadOther = Utils.findRequiredViewAsType(source, R.id.fl_load_other, "field 'mFlLoadOther'", FrameLayout.class);
    target.mTvDesOther = Utils.findRequiredViewAsType(source, R.id.tv_des_other, "field 'mTvDesOther'", TextView.class);
    target.mTvCityOther = Utils.findRequiredViewAsType(source, R.id.tv_city_other, "field 'mTvCityOther'", TextView.class);
    target.mMapOther = Utils.findRequiredViewAsType(source, R.id.map_other, "field 'mMapOther'", FrameLayout.class);
    target.mLlMapOther = Utils.findRequiredViewAsType(source, R.id.ll_map_other, "field 'mLlMapOther'", LinearLayout.class);
    target.mIvMapOther = Utils.findRequiredViewAsType(source, R.id.iv_map_other, "field 'mIvMapOther'", ImageView.class);
    target.mFlSayHiOther = Utils.findRequiredViewAsType(source, R.id.fl_sayhi_other, "field 'mFlSayHiOther'", FrameLayout.class);
    target.mIvSayHiOther = Utils.findRequiredViewAsType(source, R.id.iv_sayhi_other, "field 'mIvSayHiOther'", ImageView.class);
    target.mTvNameOther = Utils.findRequiredViewAsType(source, R.id.tv_name_other, "field 'mTvNameOther'", TextView.class);
    target.mTvQmOther = Utils.findRequiredViewAsType(source, R.id.tv_qm_other, "field 'mTvQmOther'", TextView.class);
    target.mIvFpStatusOther = Utils.findRequiredViewAsType(source, R.id.iv_fp_status_other, "field 'mIvFpStatusOther'", ImageView.class);
    // The remaining fields belong to neither half alone: the centered notice text, the map click
    // areas, the send status area and the two verification marks.
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mFlClickMe = Utils.findRequiredViewAsType(source, R.id.fl_click_me, "field 'mFlClickMe'", FrameLayout.class);
    target.mFlClickOther = Utils.findRequiredViewAsType(source, R.id.fl_click_other, "field 'mFlClickOther'", FrameLayout.class);
    target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mFlLoading'", FrameLayout.class);
    target.mTvResend = Utils.findRequiredViewAsType(source, R.id.tv_resend, "field 'mTvResend'", TextView.class);
    // The cast target is the progress bar class from its own library, so the layout must declare
    // that exact widget class for this id.
    target.mCpbLoading = Utils.findRequiredViewAsType(source, R.id.cpb_loading, "field 'mCpbLoading'", CircularProgressBar.class);
    target.mIvAuthMarkMe = Utils.findRequiredViewAsType(source, R.id.iv_auth_mark_me, "field 'mIvAuthMarkMe'", ImageView.class);
    target.mIvAuthMarkOther = Utils.findRequiredViewAsType(source, R.id.iv_auth_mark_other, "field 'mIvAuthMarkOther'", ImageView.class);
  }

  /**
   * Throws IllegalStateException on a second call, because the first call has already set target
   * to null.
   */
  @Override
  public void unbind() {
    // A local copy keeps the holder reachable for the nulling below after the field itself is
    // cleared.
    ChatAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the holder reference before the fields is what makes the null check above reject
    // any later call.
    this.target = null;

    // Every field set in the constructor is nulled here, so the views can be collected while the
    // holder object lives on. Any read of these fields after unbind returns null.
    target.mTvTime = null;
    target.mLlMsgMe = null;
    target.mIvAvatarMe = null;
    target.mFlTextMe = null;
    target.mTvTextMe = null;
    target.mTvVoiceMe = null;
    target.mLlVoiceMe = null;
    target.mIvVoiceMe = null;
    target.mDtIvMe = null;
    target.mFlDtMe = null;
    target.mDTMsgMe = null;
    target.mFlVideoMe = null;
    target.mIvVideoAThumbMe = null;
    target.mIvPlayMe = null;
    target.mTvTipMe = null;
    target.mFlLoadMe = null;
    target.mTvDesMe = null;
    target.mTvCityMe = null;
    target.mMapMe = null;
    target.mLlMapMe = null;
    target.mIvMapMe = null;
    target.mFlSayHiMe = null;
    target.mIvSayHiMe = null;
    target.mTvNameMe = null;
    target.mTvQmMe = null;
    target.mIvFpStatusMe = null;
    target.mLlMsgOther = null;
    target.mIvAvatarOther = null;
    target.mFlTextOther = null;
    target.mTvTextOther = null;
    target.mTvVoiceOther = null;
    target.mLlVoiceOther = null;
    target.mIvVoiceOther = null;
    target.mVVoiceUnreadOther = null;
    target.mDtIvOther = null;
    target.mFlDtOther = null;
    target.mDTMsgOther = null;
    target.mFlVideoOther = null;
    target.mIvVideoAThumbOther = null;
    target.mIvPlayOther = null;
    target.mTvTipOther = null;
    target.mFlLoadOther = null;
    target.mTvDesOther = null;
    target.mTvCityOther = null;
    target.mMapOther = null;
    target.mLlMapOther = null;
    target.mIvMapOther = null;
    target.mFlSayHiOther = null;
    target.mIvSayHiOther = null;
    target.mTvNameOther = null;
    target.mTvQmOther = null;
    target.mIvFpStatusOther = null;
    target.mTvTip = null;
    target.mFlClickMe = null;
    target.mFlClickOther = null;
    target.mFlLoading = null;
    target.mTvResend = null;
    target.mCpbLoading = null;
    target.mIvAuthMarkMe = null;
    target.mIvAuthMarkOther = null;
  }
}
