/*
 * Turns a list of chat entries, each wrapping an instant-messaging message, into rows of one
 * shared layout that contains both a sent half and a received half. onBindViewHolder calls
 * refreshView, which resets the status widgets and listeners, lays out one half for the message
 * type, and hands every element to a per-type setter. Media setters first look for a file in a
 * local cache and otherwise download into that same cache path. Map views created for location
 * rows are collected in mMaps, so the host can forward pause, resume and destroy to them. Resend
 * and card actions go to the single OnChatListener.
 */
package com.renratra.intersection.ui.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valnezo.sdk.widget.DTImageView;
import com.valnezo.store.ValnezoStore;
import com.valnezo.store.widget.DTStoreMessageView;
import com.facebook.stetho.common.LogUtil;
import com.renratra.intersection.R;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.manager.DateManager;
import com.renratra.intersection.manager.MyManager;
import com.renratra.intersection.manager.im.OnSendMessageListener;
import com.renratra.intersection.manager.im.TIMManager;
import com.renratra.intersection.manager.im.entity.ChatEntity;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.LookPicActivity;
import com.renratra.intersection.ui.VideoActivity;
import com.renratra.intersection.ui.account.PersonDataActivity;
import com.renratra.intersection.ui.chat.entity.DTImageEntity;
import com.renratra.intersection.utils.DisplayUtil;
import com.renratra.intersection.utils.GlideUtils;
import com.renratra.intersection.utils.LabelUtils;
import com.renratra.intersection.utils.MapUtil;
import com.renratra.intersection.views.VoiceImageView;
import com.renratra.intersection.views.recordsound.util.MediaManager;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSnapshot;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.TIMVideo;
import com.tencent.imsdk.TIMVideoElem;
import com.tencent.imsdk.conversation.ProgressInfo;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseRecyclerViewAdapter<ChatEntity> {

    /**
     * Read on every bind of a received row and on no other path. Set it before the list is shown,
     * because rows already bound keep the avatar they loaded.
     */
    private String        mOtherAvatar = "";
    /**
     * Holds every map view that setPosition creates. Nothing shown removes entries, so the list
     * grows by one for each location frame that first receives a map, and the lifecycle methods
     * walk all of them.
     */
    private List<TextureMapView> mMaps        = new ArrayList<>();
    /**
     * The string "0" stands for an unknown user. While it holds that value, tapping the received
     * avatar does nothing.
     */
    public  String        mOtherUserId             = "0";
    /**
     * The one listener for resend, card status and payment events. Every call site checks it for
     * null first, so the adapter runs without it and simply skips those events.
     */
    private OnChatListener mReSendListener;

    public ChatAdapter(Context context) {
        super(context);
    }

    public ChatAdapter(Context context, List<ChatEntity> list) {
        super(context, list);
    }

    public void setOtherAvatar(String avatar) {
        mOtherAvatar = avatar;
    }

    public void setOtherUserId(String userId) {
        mOtherUserId = userId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout whatever viewType is. The message type only changes
        // which child views refreshView makes visible.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder    binding   = (ViewHolder) holder;
        // The entry and its message are both read by position, so this position must be valid in
        // mList at bind time.
        final TIMMessage    entity    = mList.get(position).getTimMessage();
        //重置布局
        ChatEntity chatEntity = mList.get(position);
        // refreshView runs first, and the time header is decided afterwards from this entry's
        // timestamp and its neighbour's.
        refreshView(binding, entity, position, chatEntity);
        //时间显示逻辑
        if ((position + 1 < mList.size() && entity.timestamp() - mList.get(position + 1).getTimMessage().timestamp() > 20 * 60)
                || position == mList.size() - 1) {
            // The header shows when this message's timestamp is more than 20 * 60 = 1200 seconds
            // above the next item's, or when this is the last item. For example, timestamps 5000
            // and 3700 differ by 1300, so the header shows, while 5000 and 4500 differ by only
            // 500, so it stays hidden.
            binding.mTvTime.setVisibility(View.VISIBLE);
            binding.mTvTime.setText(DateManager.getTime(entity.timestamp()));
        } else {
            // A recycled holder may still show a header from its last row, so the hidden case has
            // to be set explicitly.
            binding.mTvTime.setVisibility(View.GONE);
        }
    }

    private void refreshView(final ViewHolder binding, final TIMMessage entity, final int position, final ChatEntity chatEntity) {
        // The type is computed once per message and decides both the layout and which setter every
        // element goes to.
        int type = TIMManager.getInstance().getMsgType(entity);
        //进度条
        int status = entity.status().getStatus();
        // Status 2 hides the whole status area. Status 3 shows only the resend button and status 1
        // shows only the spinner, so status 1 gives a visible area holding a spinner and no
        // button, and any other value gives a visible area with neither.
        binding.mFlLoading.setVisibility(status == 2 ? View.GONE : View.VISIBLE);
        binding.mTvResend.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        binding.mCpbLoading.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        //重发
        binding.mTvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TIMMessage message = new TIMMessage();//构造一条消息
                // Only element 0 of the failed message is copied into the new message. A non-zero
                // result from addElement abandons the resend without any message to the user.
                if (message.addElement(entity.getElement(0)) != 0) {
                    return;
                }
                // The new message goes to the same conversation as the failed one. The callbacks
                // then remove the old row and refresh the affected rows.
                TIMManager.getInstance().sendMessage(entity.getConversation(), message, new OnSendMessageListener() {
                    @Override
                    public void onSendBefore(ChatEntity sendEntity) {
                        // The row is found by the ChatEntity captured at bind time rather than by
                        // position, because rows may have moved since then. If the entry is gone,
                        // nothing is removed and the listener is not told.
                        int index = mList.indexOf(chatEntity);
                        if (index >= 0 && index < mList.size()) {
                            // The old message is removed through the SDK before its row is dropped
                            // from mList. notifyItemRemoved follows the list removal so the
                            // adapter's item count matches mList.
                            entity.remove();
                            mList.remove(index);
                            notifyItemRemoved(index);
                            if (null != mReSendListener) mReSendListener.onReSendMessage(sendEntity);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // Shows the SDK's error text as a toast, then asks for a redraw of the
                        // matching row, so that refreshView reads the message status again.
                        ActivityUIHelper.toast(desc, mContext);
                        LogUtil.d(this.getClass().getName() + " : OnError index : " + mEntity.getTimMessage().status().getStatus());
                        int index = mList.indexOf(mEntity);
                        notifyItemChanged(index);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        int index = mList.indexOf(mEntity);
                        notifyItemChanged(index);
                    }
                });
            }
        });
        // The notice text is hidden by default. Only notice-style custom messages turn it back on
        // later in the same bind.
        binding.mTvTip.setVisibility(View.GONE);
        // This must run before the element loop, because the setters fill views whose visibility
        // it decides. setCustomMessage may afterwards hide both halves for notices.
        setItemMessageView(entity.isSelf(), binding, type, entity);
        // The profile opens only when the other user id is known. A conversation peer id
        // containing "Q" opens the page with the extra argument 3.
        binding.mIvAvatarOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"0".equals(mOtherUserId)) {
                    if (entity.getConversation().getPeer().contains("Q")) {
                        PersonDataActivity.launch(mContext, "" + mOtherUserId, 3);
                    } else {
                        PersonDataActivity.launch(mContext, "" + mOtherUserId);
                    }
                }
            }
        });
        binding.mIvAvatarMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping your own avatar opens the current user's page, using the id from the
                // app's stored user.
                PersonDataActivity.launch(mContext, "" + App.getInstance().getUser_2().getUser_id());
            }
        });
        //消息内容
        for (int i = 0; i < entity.getElementCount(); i++) {
            TIMElem elem = entity.getElement(i);
            // The type belongs to the whole message, so every element of a message goes to the
            // same setter, which casts it. Types with no case here, such as 3, keep the layout
            // that setItemMessageView gave them.
            switch (type) {
                case 1:
                    setTextMessage(entity.isSelf(), binding, elem);
                    break;
                case 2:
                    setPicMessage(entity.isSelf(), binding, elem, position);
                    break;
                case 5:
                    setLocationMessage(entity.isSelf(), binding, elem);
                    break;
                case 4:
                    setVoiceMessage(entity.isSelf(), binding, elem);
                    break;
                case 7:
                    setVideoMessage(entity.isSelf(), binding, elem);
                    break;
                case 8:
                    setCustomMessage(entity.isSelf(), binding, elem, position, chatEntity);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Parses the custom element's bytes as JSON and chooses what to show from is_emoticon. "88",
     * "99" and "3" become a centered notice in place of both halves. "1" shows a store sticker,
     * "0" a store image, and "2" a profile card with a status icon. Any other value leaves the
     * views as setItemMessageView set them. When a card's status is unknown, the card branches ask
     * the listener for it.
     */
    private void setCustomMessage(boolean isSelf, final ViewHolder binding, TIMElem elem, final int position, final ChatEntity entity) {
        TIMCustomElem customElem = (TIMCustomElem) elem;
        //设置卡片状态
        if (!entity.getApplyStatus().equals("0") && !entity.getApplyStatus().equals("1")
                && !entity.getApplyStatus().equals("") && !entity.getApplyStatus().equals("2")
                && !entity.getApplyStatus().equals("3") && !entity.getApplyStatus().equals("-1")) {
            // Any status other than "", "-1", "0", "1", "2" or "3" is reset to empty, which the
            // card branches treat as unknown and query again. The checks above call equals on the
            // status, so it must not be null.
            entity.setApplyStatus("");
        }
        // The bytes are decoded with the platform default charset. A null parse result ends the
        // bind, leaving the media views as they were laid out.
        final DTImageEntity data = JSON.parseObject(new String(customElem.getData()), DTImageEntity.class);
        if (null == data) return;
        // Notice rows hide both message halves and use only the centered text.
        if (data.getIs_emoticon().equals("88") || data.getIs_emoticon().equals("99") || data.getIs_emoticon().equals("3")) {
            //通知
            binding.mLlMsgMe.setVisibility(View.GONE);
            binding.mLlMsgOther.setVisibility(View.GONE);
            binding.mTvTip.setVisibility(View.VISIBLE);
            // For type "3" the wording depends on whether the current user is the applicant, the
            // official user, or neither. Each id is compared as a string against the numeric user
            // id with "" appended.
            if (data.getIs_emoticon().equals("3")) {
                if (data.getApply_user_id().equals(App.getInstance().getUser_2().getUser_id() + "")) {
                    binding.mTvTip.setText(data.getDistrNickName() + " 表明中意你呀，快去解锁与 " + data.getDistrNickName() + " 的好友特权吧！");
                } else if (data.getOfficial_user_id().equals(App.getInstance().getUser_2().getUser_id() + "")) {
                    binding.mTvTip.setText(data.getDistrNickName() + " 表明中意 " + data.getApplyNickName() + " 了， 分配即将完成！");
                } else {
                    binding.mTvTip.setText("你表明中意 " + data.getApplyNickName() + " 啦！");
                }
            } else {
                binding.mTvTip.setText(data.getDes());
            }
            // Returning here skips all card code, so notice rows never query card status or set
            // click listeners.
            return;
        }
        // The remaining fields are read once here and shared by the sent and received branches
        // below.
        String data_id = data.getData_id();
        String sticker_url = data.getSticker_url();
        String nickName = data.getNickName();
        String sex = data.getSex();
        // 140 dp is both the sticker size and the target size in pixels given to the store image
        // loader.
        double widthPx = DisplayUtil.dp2px(mContext, 140);
        double heightPx = DisplayUtil.dp2px(mContext, 140);
        int authStatus = 0;
        // A missing or non-numeric status makes parseInt throw. The empty catch leaves authStatus
        // at 0, so for example "abc" shows the same mark as "0".
        try {
            authStatus = Integer.parseInt(data.getAuthStatus());
        } catch (Exception e) {

        }
        // An empty or null signature shows a fixed placeholder text in its place.
        String personalizedSignature = !TextUtils.isEmpty(data.getPersonalizedSignature()) ? data.getPersonalizedSignature() : "暂无个性签名";

        if (isSelf) {//自己发的
            if (data.getIs_emoticon().equals("1")) {//dt
                binding.mDtIvMe.setVisibility(View.GONE);
                binding.mDTMsgMe.setVisibility(View.VISIBLE);
                binding.mFlSayHiMe.setVisibility(View.GONE);
                // The sticker is shown by its code from the payload. The size is set just after
                // it, while the received branch sets the size first.
                binding.mDTMsgMe.showSticker(data.getStickerCode());
                binding.mDTMsgMe.setStickerSize(DisplayUtil.dp2px(mContext, 140));
            } else if (data.getIs_emoticon().equals("0")) {//星阅
                binding.mDtIvMe.setVisibility(View.VISIBLE);
                binding.mDTMsgMe.setVisibility(View.GONE);
                binding.mFlSayHiMe.setVisibility(View.GONE);
                // Loads by URL and data id, at the 140 dp size cast to whole pixels.
                ValnezoStore.loadImageInto(binding.mDtIvMe, sticker_url, data_id, (int) widthPx, (int) heightPx);
            } else if (data.getIs_emoticon().equals("2")) {//info
                binding.mDtIvMe.setVisibility(View.GONE);
                binding.mDTMsgMe.setVisibility(View.GONE);
                binding.mFlSayHiMe.setVisibility(View.VISIBLE);
                GlideUtils.loadRoundImage(mContext, sticker_url, binding.mIvSayHiMe, R.drawable.ic_user_icon_default);
                binding.mTvQmMe.setText(personalizedSignature);
                // Only the exact string "男" maps to male. Any other value, including null or an
                // empty string, maps to female.
                LabelUtils.SEX xing = "男".equals(sex) ? LabelUtils.SEX.male : LabelUtils.SEX.female;
                LabelUtils.setAgeAndSexRight(binding.mTvNameMe, nickName, xing);
                binding.mFlSayHiMe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PersonDataActivity.launch(mContext, data.getUserId());
                    }
                });
                // isApply is true when the card describes the applicant themself. It chooses the
                // like icons over the lock icons.
                boolean isApply = data.getUserId().equals(data.getApply_user_id());
                // An empty or "-1" status shows the default icon and asks the listener for the
                // real status with remark 5. The entry and position are passed along so the answer
                // can be matched to this row.
                if (TextUtils.isEmpty(entity.getApplyStatus()) || entity.getApplyStatus().equals("-1")) {
                    if (isApply) {
                        binding.mIvFpStatusMe.setImageResource(R.drawable.ic_chat_fp_like_default);
                    } else {
                        binding.mIvFpStatusMe.setImageResource(R.drawable.ic_chat_fp_lock_default);
                    }
                    if (null != mReSendListener) {
                        mReSendListener.onGetCardStatus(data.getApply_user_id(), data.getOfficial_user_id(),
                                data.getDistr_user_id(), 5, entity, position);
                    }
                } else {
                    // A known status of "0" keeps the default icon, while "1", "2" or "3" show the
                    // active one. For example, "2" on an applicant card gives the active like
                    // icon.
                    if (isApply) {
                        binding.mIvFpStatusMe.setImageResource(entity.getApplyStatus().equals("0") ? R.drawable.ic_chat_fp_like_default : R.drawable.ic_chat_fp_like_active);
                    } else {
                        binding.mIvFpStatusMe.setImageResource(entity.getApplyStatus().equals("0") ? R.drawable.ic_chat_fp_lock_default : R.drawable.ic_chat_fp_lock_active);
                    }
                }
                // Only profile cards set the verification mark. Sticker rows leave it as the
                // holder last had it.
                MyManager.setAuthView(binding.mIvAuthMarkMe, authStatus);
            }
        } else {
            //别人发的
            if (data.getIs_emoticon().equals("1")) {//dt
                binding.mDtIvOther.setVisibility(View.GONE);
                binding.mDTMsgOther.setVisibility(View.VISIBLE);
                binding.mFlSayHiOther.setVisibility(View.GONE);
                // The received half sets the sticker size before showing the sticker, the reverse
                // of the sent half.
                binding.mDTMsgOther.setStickerSize(DisplayUtil.dp2px(mContext, 140));
                binding.mDTMsgOther.showSticker(data.getStickerCode());
            } else if (data.getIs_emoticon().equals("0")) {//星阅
                binding.mDtIvOther.setVisibility(View.VISIBLE);
                binding.mDTMsgOther.setVisibility(View.GONE);
                binding.mFlSayHiOther.setVisibility(View.GONE);
                ValnezoStore.loadImageInto(binding.mDtIvOther, sticker_url, data_id, (int) widthPx, (int) heightPx);
            } else if (data.getIs_emoticon().equals("2")) {//info
                binding.mDtIvOther.setVisibility(View.GONE);
                binding.mDTMsgOther.setVisibility(View.GONE);
                binding.mFlSayHiOther.setVisibility(View.VISIBLE);
                GlideUtils.loadRoundImage(mContext, sticker_url, binding.mIvSayHiOther, R.drawable.ic_user_icon_default);
                binding.mTvQmOther.setText(personalizedSignature);
                LabelUtils.SEX xing = "男".equals(sex) ? LabelUtils.SEX.male : LabelUtils.SEX.female;
                LabelUtils.setAgeAndSexRight(binding.mTvNameOther, nickName, xing);
                // Declared final so the click listener below can capture it.
                final boolean isApply = data.getUserId().equals(data.getApply_user_id());
                // Received cards query with remark 4 when they describe the applicant and 3
                // otherwise. Sent cards always use 5.
                if (TextUtils.isEmpty(entity.getApplyStatus()) || entity.getApplyStatus().equals("-1")) {
                    if (isApply) {
                        binding.mIvFpStatusOther.setImageResource(R.drawable.ic_chat_fp_like_default);
                    } else {
                        binding.mIvFpStatusOther.setImageResource(R.drawable.ic_chat_fp_lock_default);
                    }
                    if (null != mReSendListener) {
                        mReSendListener.onGetCardStatus(data.getApply_user_id(), data.getOfficial_user_id(),
                                data.getDistr_user_id(), isApply ? 4 : 3, entity, position);
                    }
                } else {
                    if (isApply) {
                        binding.mIvFpStatusOther.setImageResource(entity.getApplyStatus().equals("0") ? R.drawable.ic_chat_fp_like_default : R.drawable.ic_chat_fp_like_active);
                    } else {
                        binding.mIvFpStatusOther.setImageResource(entity.getApplyStatus().equals("0") ? R.drawable.ic_chat_fp_lock_default : R.drawable.ic_chat_fp_lock_active);
                    }
                }
                // Reads the entry's status when tapped, not at bind time, so a status updated by
                // the listener takes effect without a rebind.
                binding.mIvFpStatusOther.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // By case: an applicant card acts only on status "0", calling
                        // onSetCardStatus with status 4 and remark 3. Any other card does nothing
                        // for "0" or "1" and calls onPay with pay type 3 and step 4 for every
                        // other status. For example, isApply false with status "2" passes this
                        // test and reaches onPay.
                        if (!(!isApply && entity.getApplyStatus().equals("0")) && !entity.getApplyStatus().equals("1")) {
                            if (isApply && !entity.getApplyStatus().equals("0")) {
                            } else {
                                if (null != mReSendListener) {
                                    if (isApply) {
                                        mReSendListener.onSetCardStatus(data.getApply_user_id(), data.getOfficial_user_id(),
                                                data.getDistr_user_id(), 4, 3, entity, position, false);
                                    } else {
                                        mReSendListener.onPay(mReSendListener, data.getApply_user_id(), data.getOfficial_user_id(), data.getDistr_user_id(), 3, 4, entity, position);
                                    }
                                }
                            }
                        }
                    }
                });
                // Opens the card's user profile with the extra argument 5. The sent card above
                // opens it without that argument.
                binding.mFlSayHiOther.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PersonDataActivity.launch(mContext, data.getUserId(), 5);
                    }
                });
                // The mark is set from the authStatus parsed above, with 0 when parsing failed.
                MyManager.setAuthView(binding.mIvAuthMarkOther, authStatus);
            }
        }
    }

    /**
     * For sent videos, playback tries the element's own local file, then the shared video cache
     * file named by the video UUID, and downloads into that cache path only if both are missing.
     * Received videos skip the local file. The snapshot follows the same order, using the
     * thumbnail cache and a .png name.
     */
    private void setVideoMessage(boolean isSelf, final ViewHolder binding, TIMElem elem) {
        if (isSelf) {
            //播放
            final TIMVideoElem videoElem = (TIMVideoElem) elem;
            final TIMVideo video = videoElem.getVideoInfo();
            final TIMSnapshot imgElem = videoElem.getSnapshotInfo();
            binding.mIvPlayMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The element's own path is checked first, so a video just recorded on this
                    // device plays without a download.
                    File file = new File(videoElem.getVideoPath());
                    if (file.exists()) {
                        VideoActivity.launch((Activity) mContext, videoElem.getVideoPath());
                    } else {
                        // The cache file name is the video UUID plus ".mp4", so a later tap finds
                        // the file saved by this download.
                        final String path = App.getChatVideoCache().getPath() + "/" + video.getUuid() + ".mp4";
                        file = new File(path);
                        if (file.exists()) {
                            VideoActivity.launch((Activity) mContext, path);
                        } else {
                            // The play button is swapped for the loading frame while the download
                            // runs. onSuccess starts playback and swaps them back, and onError
                            // does nothing.
                            binding.mIvPlayMe.setVisibility(View.GONE);
                            binding.mFlLoadMe.setVisibility(View.VISIBLE);
                            video.getVideo(path, new TIMCallBack() {
                                @Override
                                public void onError(int i, String s) {
                                }

                                @Override
                                public void onSuccess() {
                                    // The context is cast to Activity here. The adapter therefore
                                    // has to be built with an Activity context, or a tap on a
                                    // video that needs a download throws ClassCastException.
                                    VideoActivity.launch((Activity) mContext, path);
                                    binding.mIvPlayMe.setVisibility(View.VISIBLE);
                                    binding.mFlLoadMe.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }
            });
            //显示
            File imgFile = new File(videoElem.getSnapshotPath());
            if (imgFile.exists()) {
                renderImageView(mContext, imgFile, binding.mIvVideoAThumbMe, 6);
            } else {
                // Snapshots are cached by the snapshot UUID with ".png". The same path is used for
                // both the existence check and the download target.
                final String path = App.getChatVideoThumbCache().getPath() + "/" + imgElem.getUuid() + ".png";
                imgFile = new File(path);
                if (imgFile.exists()) {
                    renderImageView(mContext, imgFile, binding.mIvVideoAThumbMe, 6);
                } else {
                    // A separate final copy is needed because imgFile is reassigned above, and the
                    // anonymous callback can only capture a variable that is not reassigned.
                    final File finalImgFile = imgFile;
                    imgElem.getImage(path, new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                        }

                        @Override
                        public void onSuccess() {
                            renderImageView(mContext, finalImgFile, binding.mIvVideoAThumbMe, 6);
                        }
                    });
                }
            }
        } else {
            final TIMVideoElem elem1 = (TIMVideoElem) elem;
            final TIMVideo video = elem1.getVideoInfo();
            final TIMSnapshot imgElem = elem1.getSnapshotInfo();
            binding.mIvPlayOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Received videos go straight to the UUID-named cache file, because the
                    // element's own path is not consulted on this side.
                    final String path = App.getChatVideoCache().getPath() + "/" + video.getUuid() + ".mp4";
                    File file = new File(path);
                    if (file.exists()) {
                        VideoActivity.launch((Activity) mContext, path);
                    } else {
                        binding.mIvPlayOther.setVisibility(View.GONE);
                        binding.mFlLoadOther.setVisibility(View.VISIBLE);
                        video.getVideo(path, new TIMCallBack() {
                            @Override
                            public void onError(int i, String s) {

                            }

                            @Override
                            public void onSuccess() {
                                VideoActivity.launch((Activity) mContext, path);
                                binding.mIvPlayOther.setVisibility(View.VISIBLE);
                                binding.mFlLoadOther.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            });
            // The received snapshot skips the element's snapshot path and checks only the
            // thumbnail cache.
            final String path = App.getChatVideoThumbCache().getPath() + "/" + imgElem.getUuid() + ".png";
            final File imgFile = new File(path);
            if (imgFile.exists()) {
                renderImageView(mContext, imgFile, binding.mIvVideoAThumbOther, 6);
            } else {
                imgElem.getImage(path, new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onSuccess() {
                        renderImageView(mContext, imgFile, binding.mIvVideoAThumbOther, 6);
                    }
                });
            }
        }
    }

    /**
     * Both branches pass the same element twice, once already cast. They differ only in which
     * half's map frame, click area, icon and text views they hand to setPosition.
     */
    private void setLocationMessage(boolean isSelf, final ViewHolder binding, TIMElem elem) {
        if (isSelf) {//我发得
            final TIMLocationElem locationElem = (TIMLocationElem) elem;
            setPosition(binding.mMapMe, binding.mFlClickMe, binding.mIvMapMe, binding.mTvCityMe, binding.mTvDesMe, locationElem, elem);
        } else {
            final TIMLocationElem locationElem = (TIMLocationElem) elem;
            setPosition(binding.mMapOther, binding.mFlClickOther, binding.mIvMapOther, binding.mTvCityOther, binding.mTvDesOther, locationElem, elem);
        }
    }

    private void setVoiceMessage(boolean isSelf, final ViewHolder binding, TIMElem elem) {
        if (isSelf) {
            //设置语音时长
            final TIMSoundElem soundElem = (TIMSoundElem) elem;
            // The duration is truncated to whole seconds for both the label and the width.
            int duration = (int) soundElem.getDuration();
            binding.mTvVoiceMe.setText(duration + "″");
            ViewGroup.LayoutParams layoutParams = binding.mTvVoiceMe.getLayoutParams();
            // Width grows from 20 dp at 0 seconds to 100 dp at 120 seconds and stays at 100 dp
            // beyond that. For example, 30 seconds gives 30 / 120 * 80 + 20 = 40 dp, converted to
            // pixels.
            if (duration >= 120) {
                layoutParams.width = DisplayUtil.dp2px(mContext, 100);
            } else {
                layoutParams.width = (int) (duration / 120.0 * DisplayUtil.dp2px(mContext, 80) + DisplayUtil.dp2px(mContext, 20));
            }
            binding.mTvVoiceMe.setLayoutParams(layoutParams);
            //播放语音
            final String path        = App.getChatSoundCache().getPath() + "/" + soundElem.getUuid() + ".m4a";
            // The cache file is named by the sound UUID with ".m4a". Both the existence check and
            // the download use this path.
            final File   voice       = new File(path);
            binding.mLlMsgMe.setOnClickListener(new View.OnClickListener() {
                // isPlaying belongs to this listener instance, and each bind installs a new
                // listener, so the toggle starts from not playing on every bind. A tap while
                // playing pauses through MediaManager and stops the animation.
                boolean isPlaying = false;

                @Override
                public void onClick(View v) {
                    if (isPlaying) {
                        isPlaying = false;
                        MediaManager.pause();
                        binding.mIvVoiceMe.stop();
                        return;
                    }
                    // If the file already exists it plays at once. Otherwise it is downloaded to
                    // the same path and played in onSuccess, so the next tap finds it.
                    if (voice.exists()) {
                        //直接播放
                        binding.mIvVoiceMe.paly();
                        isPlaying = true;
                        MediaManager.playSound(voice.getPath(), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                isPlaying = false;
                                binding.mIvVoiceMe.stop();
                            }
                        });
                    } else {
                        // A failed download shows a toast and leaves isPlaying false, so the next
                        // tap tries again.
                        soundElem.getSoundToFile(path, new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                ActivityUIHelper.toast("文件下载错误", mContext);
                            }

                            @Override
                            public void onSuccess() {
                                binding.mIvVoiceMe.paly();
                                isPlaying = true;
                                MediaManager.playSound(path, new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        isPlaying = false;
                                        binding.mIvVoiceMe.stop();
                                    }
                                });
                            }
                        });
                    }
                }
            });
        } else {//我收到的
            //设置语音时长
            final TIMSoundElem soundElem = (TIMSoundElem) elem;
            // Same duration label, width rule, cache path and play toggle as the sent branch,
            // applied to the received half's views.
            int duration = (int) soundElem.getDuration();
            binding.mTvVoiceOther.setText(duration + "″");
            final String path = App.getChatSoundCache().getPath() + "/" + soundElem.getUuid() + ".m4a";
            final File   voice = new File(path);
            ViewGroup.LayoutParams layoutParams = binding.mTvVoiceOther.getLayoutParams();
            if (duration >= 120) {
                layoutParams.width = DisplayUtil.dp2px(mContext, 100);
            } else {
                layoutParams.width = (int) (duration / 120.0 * DisplayUtil.dp2px(mContext, 80) + DisplayUtil.dp2px(mContext, 20));
            }
            binding.mTvVoiceOther.setLayoutParams(layoutParams);
            // The listener sits on the whole received half, so a tap anywhere in it toggles
            // playback.
            binding.mLlMsgOther.setOnClickListener(new View.OnClickListener() {
                boolean isPlaying = false;

                @Override
                public void onClick(View v) {
                    if (isPlaying) {
                        isPlaying = false;
                        MediaManager.pause();
                        binding.mIvVoiceOther.stop();
                        return;
                    }
                    if (voice.exists()) {
                        //直接播放
                        binding.mIvVoiceOther.paly();
                        isPlaying = true;
                        MediaManager.playSound(voice.getPath(), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                binding.mIvVoiceOther.stop();
                                isPlaying = false;
                            }
                        });
                    } else {
                        soundElem.getSoundToFile(path, new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                ActivityUIHelper.toast("文件下载错误", mContext);
                            }

                            @Override
                            public void onSuccess() {
                                binding.mIvVoiceOther.paly();
                                isPlaying = true;
                                MediaManager.playSound(path, new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        binding.mIvVoiceOther.stop();
                                        isPlaying = false;
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Sent images use the element's own file if present, otherwise the Thumb variant's file in the
     * image cache, otherwise they download it. Received images skip the own-file check. After a
     * download the element's path is set to the cache file. Tapping either thumbnail opens a
     * gallery of every image message in the list.
     */
    private void setPicMessage(boolean isSelf, final ViewHolder binding, TIMElem elem, final int position) {
        if (isSelf) {
            final TIMImageElem imageElem = (TIMImageElem) elem;
            final File      file      = new File(imageElem.getPath());
            if (file.exists()) {
                renderImageView(mContext, file, binding.mIvVideoAThumbMe, 6);
            } else {
                // Every variant is scanned but only Thumb ones are used. If several were Thumb,
                // each would render into the same view and the last to load would win.
                for (int i = 0; i < imageElem.getImageList().size(); ++i) {
                    final TIMImage image = imageElem.getImageList().get(i);
                    if (image.getType() == TIMImageType.Thumb) {
                        File imgFile = new File(App.getChatImgCache().getPath() + "/" + image.getUuid() + ".jpg");
                        if (imgFile.exists()) {
                            renderImageView(mContext, imgFile, binding.mIvVideoAThumbMe, 6);
                        } else {
                            final File finalImgFile = imgFile;
                            // The download goes straight to the cache path computed above, named
                            // by the variant's UUID with ".jpg".
                            image.getImage(imgFile.getPath(), new TIMCallBack() {
                                @Override
                                public void onError(int i, String s) {

                                }

                                @Override
                                public void onSuccess() {
                                    // Storing the downloaded path on the element lets the next
                                    // sent-side bind take the first branch through getPath.
                                    imageElem.setPath(finalImgFile.getPath());
                                    renderImageView(mContext, finalImgFile, binding.mIvVideoAThumbMe, 6);
                                }
                            });
                        }
                    }
                }
            }
            // Builds the gallery from every type 2 message in mList, using the first Original
            // variant's URL of each. index counts the images found before this row, so it points
            // at this row's image. For example, images at positions 0, 3 and 5 with this row at 3
            // give the list [0, 3, 5] and index 1.
            binding.mIvVideoAThumbMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //图片显示
                    List<Object> mUrls = new ArrayList<>();
                    int index = 0;
                    for (int i = 0; i < mList.size(); i++) {
                        ChatEntity entity1 = mList.get(i);
                        int type = TIMManager.getInstance().getMsgType(entity1.getTimMessage());
                        if (type == 2) {
                            // Only element 0 of each image message is looked at, and it is cast to
                            // an image element without a check.
                            TIMImageElem imageElem = (TIMImageElem) mList.get(i).getTimMessage().getElement(0);
                            for (int j = 0; j < imageElem.getImageList().size(); ++j) {
                                final TIMImage image = imageElem.getImageList().get(j);
                                if (image.getType() == TIMImageType.Original) {
                                    mUrls.add(imageElem.getImageList().get(j).getUrl());
                                    if (i < (position)) {
                                        index++;
                                    }
                                    // Stops at the first Original variant, so each message adds at
                                    // most one URL.
                                    break;
                                }
                            }
                        }
                    }
                    initTransform(mUrls, index);
                }
            });
        } else {
            final TIMImageElem imageElem = (TIMImageElem) elem;
            for (int i = 0; i < imageElem.getImageList().size(); ++i) {
                final TIMImage image = imageElem.getImageList().get(i);
                if (image.getType() == TIMImageType.Thumb) {
                    File imgFile = new File(App.getChatImgCache().getPath() + "/" + image.getUuid() + ".jpg");
                    if (imgFile.exists()) {
                        renderImageView(mContext, imgFile, binding.mIvVideoAThumbOther, 6);
                    } else {
                        final File finalImgFile = imgFile;
                        // This overload takes a progress callback and a completion callback. The
                        // rendering is done in the progress callback, and the completion callback
                        // is left empty.
                        image.getImage(imgFile.getPath(), new TIMValueCallBack<ProgressInfo>() {
                            @Override
                            public void onError(int i, String s) {
                            }

                            @Override
                            public void onSuccess(ProgressInfo progressInfo) {
                                // Rendering waits until the current size equals the total size, so
                                // partial progress reports do not draw a half-written file.
                                if (progressInfo.getCurrentSize() == progressInfo.getTotalSize()) {
                                    imageElem.setPath(finalImgFile.getPath());
                                    renderImageView(mContext, finalImgFile, binding.mIvVideoAThumbOther, 6);
                                }
                            }
                        }, new TIMCallBack() {
                            @Override
                            public void onError(int i, String s) {

                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
                    }
                }
            }
            binding.mIvVideoAThumbOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //图片显示
                    List<Object> mUrls = new ArrayList<>();
                    int index = 0;
                    for (int i = 0; i < mList.size(); i++) {
                        ChatEntity entity1 = mList.get(i);
                        int type = TIMManager.getInstance().getMsgType(entity1.getTimMessage());
                        if (type == 2) {
                            TIMImageElem imageElem = (TIMImageElem) mList.get(i).getTimMessage().getElement(0);
                            for (int j = 0; j < imageElem.getImageList().size(); ++j) {
                                final TIMImage image = imageElem.getImageList().get(j);
                                if (image.getType() == TIMImageType.Original) {
                                    mUrls.add(imageElem.getImageList().get(j).getUrl());
                                    if (i < (position)) {
                                        index++;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    initTransform(mUrls, index);
                }
            });
        }
    }

    /**
     * Decodes the file once as a bitmap only to size the view from its real width and height. It
     * then loads the file again through GlideUtils with corners of the given radius. The second
     * load relies on the layout size set by the first, which is why it runs inside
     * onResourceReady.
     */
    private void renderImageView(Context context, final File file, final ImageView view, final int cornor) {
        Glide.with(context).asBitmap().load(file).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The bitmap's pixel size feeds setImageViewWH, which fixes the view's width and
                // derives its height.
                ChatAdapter.this.setImageViewWH(resource.getWidth(), resource.getHeight(), view);
                GlideUtils.loadCornerImage(mContext, file, view, cornor);
            }

            // Nothing is held from the decoded bitmap, so clearing needs no action.
            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });
    }

    /**
     * Non-text elements are ignored. Since refreshView passes every element, a message with
     * several text elements ends up showing the last one.
     */
    private void setTextMessage(boolean isSelf, final ViewHolder binding, TIMElem elem) {
        if (isSelf) {//我发得
            if (elem instanceof TIMTextElem) {
                TIMTextElem textElem = (TIMTextElem) elem;
                binding.mTvTextMe.setText(textElem.getText());
            }
        } else {
            if (elem instanceof TIMTextElem) {
                TIMTextElem textElem2 = (TIMTextElem) elem;
                binding.mTvTextOther.setText(textElem2.getText());
            }
        }
    }

    /**
     * 根据发送者类型设置相应的消息列表内容
     *
     * @param isSelf  是否为自己发送
     * @param binding ViewHolder
     * @param type    哪种类型
     * @param msg     消息内容
     */
    private void setItemMessageView(boolean isSelf, final ViewHolder binding, int type, TIMMessage msg) {
        // The sent half always shows a read line, taken from isPeerReaded at bind time. A change
        // of read state appears only on a later bind.
        if (isSelf) {//我发得
            GlideUtils.loadRoundImage(mContext, App.getInstance().getUser_2().getAvatar(), binding.mIvAvatarMe, R.drawable.ic_user_icon_default);
            binding.mLlMsgMe.setVisibility(View.VISIBLE);
            binding.mLlMsgOther.setVisibility(View.GONE);
            // Text and voice share one frame: type 1 shows the text inside it and type 4 shows the
            // voice strip. Types 2, 3 and 7 share the video frame, and only type 7 shows the play
            // button.
            binding.mFlTextMe.setVisibility(type == 1 || type == 4 ? View.VISIBLE : View.GONE);
            binding.mTvTextMe.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
            binding.mLlVoiceMe.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
            binding.mFlDtMe.setVisibility(type == 8 ? View.VISIBLE : View.GONE);
            binding.mFlVideoMe.setVisibility(type == 7 || type == 2 || type == 3 ? View.VISIBLE : View.GONE);
            binding.mIvPlayMe.setVisibility(type == 7 ? View.VISIBLE : View.GONE);
            binding.mLlMapMe.setVisibility(type == 5 ? View.VISIBLE : View.GONE);
            // The received half has no read line, so the read label is set only in this branch.
            binding.mTvTipMe.setVisibility(View.VISIBLE);
            binding.mTvTipMe.setText(msg.isPeerReaded() ? "已读" : "未读");
        } else {//我收到的
            // Uses the avatar set through setOtherAvatar, and the same default icon as the sent
            // side.
            GlideUtils.loadRoundImage(mContext, mOtherAvatar, binding.mIvAvatarOther, R.drawable.ic_user_icon_default);
            binding.mLlMsgMe.setVisibility(View.GONE);
            binding.mLlMsgOther.setVisibility(View.VISIBLE);
            binding.mFlTextOther.setVisibility(type == 1 || type == 4 ? View.VISIBLE : View.GONE);
            binding.mTvTextOther.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
            binding.mLlVoiceOther.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
            binding.mFlDtOther.setVisibility(type == 8 ? View.VISIBLE : View.GONE);
            binding.mFlVideoOther.setVisibility(type == 7 || type == 2 || type == 3 ? View.VISIBLE : View.GONE);
            binding.mIvPlayOther.setVisibility(type == 7 ? View.VISIBLE : View.GONE);
            binding.mLlMapOther.setVisibility(type == 5 ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Opens the picture viewer on the URL list, starting at index.
     */
    private void initTransform(List<Object> mUrls, int index) {
        LookPicActivity.launch(mContext, index, mUrls);
    }


    /**
     * Fixes the width at 140 dp and scales the height by the bitmap's aspect ratio, with a floor
     * of 60 dp. For example, at 3 px per dp a 1000 x 500 bitmap gives a width of 420 and a height
     * of 500 * 420 / 1000 = 210. A 1000 x 100 bitmap gives 42, which is raised to 180.
     */
    private void setImageViewWH(long width, long height, View imageView) {
        int maxWidth = DisplayUtil.dp2px(mContext, 140);

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = maxWidth;
        // The arithmetic is done in double so the ratio is not truncated before it is multiplied.
        layoutParams.height = (int) (height * 1.0 * (layoutParams.width * 1.0 / width));
        if (layoutParams.height < DisplayUtil.dp2px(mContext, 60)) {
            layoutParams.height = DisplayUtil.dp2px(mContext, 60);
        }
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Keeps one non-interactive map in mapLayout and centers it on the element at zoom 18. It then
     * fills the two text views and both click listeners either from a stored "address;name"
     * description or from a reverse geocode. The geocode result is written back into the
     * description, so later binds of the same element skip the lookup.
     */
    private void setPosition(FrameLayout mapLayout, final View clickView, final View iconView, final TextView tvCity,
                             final TextView tvDes, final TIMLocationElem locationElem, TIMElem elem) {
        //地图只添加一次
        if (mapLayout.getChildCount() != 1) {
            // A map is added whenever the frame does not hold exactly one child, so a recycled
            // frame reuses its map. Each new map is also added to mMaps so it receives the host's
            // lifecycle calls.
            TextureMapView mapView = new TextureMapView(mContext);
            mMaps.add(mapView);
            mapLayout.addView(mapView);
            mapView.getMap().getUiSettings().setAllGesturesEnabled(false);
            mapView.showZoomControls(false);
        }
        // Assumes the first child of the frame is the map added above.
        BaiduMap baiduMap = ((TextureMapView) mapLayout.getChildAt(0)).getMap();
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(18.0f);
        builder.target(new LatLng(locationElem.getLatitude(), locationElem.getLongitude()));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        //已保存的地址：地址;名称
        if (!TextUtils.isEmpty(locationElem.getDesc())) {
            // Exactly two parts are required. For example, "A;B" shows A as the description and B
            // as the title. Text with no semicolon or with two semicolons falls through to
            // geocoding.
            String[] parts = locationElem.getDesc().split(";");
            if (parts.length == 2) {
                tvDes.setText(parts[0]);
                tvCity.setText(parts[1]);
                final String name = parts[1];
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MapUtil.showDialog(mContext, locationElem.getLatitude(),
                                locationElem.getLongitude(), name);
                    }
                };
                clickView.setOnClickListener(listener);
                iconView.setOnClickListener(listener);
                return;
            }
        }
        //逆地理编码获取地址
        final GeoCoder geoCoder = GeoCoder.newInstance();
        // A new geocoder is created on each bind that lacks a stored description. It is destroyed
        // inside the reverse-geocode callback, after the result has been handled.
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A null result, an error or an empty POI list leaves the text views and listeners
                // as they were, and the geocoder is still destroyed below.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR
                        && result.getPoiList() != null && !result.getPoiList().isEmpty()) {
                    PoiInfo poiInfo = null;
                    for (int i = 0; i < result.getPoiList().size(); i++) {
                        PoiInfo item = result.getPoiList().get(i);
                        // The POI must match the element's coordinates by exact double equality.
                        // If none matches, the first POI in the list is used.
                        if (item.getLocation().latitude == locationElem.getLatitude()
                                && item.getLocation().longitude == locationElem.getLongitude()) {
                            poiInfo = item;
                            break;
                        }
                    }
                    if (poiInfo == null) {
                        poiInfo = result.getPoiList().get(0);
                    }
                    tvCity.setText(poiInfo.getName());
                    tvDes.setText(poiInfo.getAddress());
                    // The first stored part is the overall address from the result, not the POI's
                    // own address. A later bind that reads it back may therefore show different
                    // description text than this one.
                    locationElem.setDesc(result.getAddress() + ";" + poiInfo.getName());
                    final PoiInfo finalPoiInfo = poiInfo;
                    clickView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MapUtil.showDialog(mContext, finalPoiInfo.location.latitude,
                                    finalPoiInfo.location.longitude, finalPoiInfo.getName());
                        }
                    });
                    iconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MapUtil.showDialog(mContext, finalPoiInfo.location.latitude,
                                    finalPoiInfo.location.longitude, finalPoiInfo.getName());
                        }
                    });
                }
                // Runs whether or not the result was usable, so each geocoder answers only once.
                geoCoder.destroy();
            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }
        });
        // Searches for POIs within radius 1000 of the element's point, with page size 10.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(new LatLng(locationElem.getLatitude(), locationElem.getLongitude())).pageSize(10).radius(1000));
    }

    /**
     * Holds the views of both halves of a row. ButterKnife.bind in the constructor fills every
     * annotated field, and each id must exist in item_chat or binding throws.
     */
    class ViewHolder extends BaseViewHolder {
        //时间
        @BindView(R.id.tv_time)
        TextView                    mTvTime;
        //提示
        @BindView(R.id.tv_tip)
        TextView                    mTvTip;
        //我
        @BindView(R.id.ll_msg_me)
        LinearLayout                mLlMsgMe;
        /**
         * Fields from here to the other user's block belong to the sent half, which
         * setItemMessageView shows when isSelf is true.
         */
        @BindView(R.id.iv_avatar_me)
        ImageView                   mIvAvatarMe;
        @BindView(R.id.fl_text_me)
        FrameLayout                 mFlTextMe;
        @BindView(R.id.tv_text_me)
        TextView                    mTvTextMe;
        @BindView(R.id.tv_voice_me)
        TextView                    mTvVoiceMe;
        @BindView(R.id.ll_voice_me)
        LinearLayout                mLlVoiceMe;
        @BindView(R.id.iv_voice_me)
        VoiceImageView              mIvVoiceMe;
        @BindView(R.id.dt_iv_me)
        DTImageView                 mDtIvMe;
        @BindView(R.id.fl_dt_me)
        FrameLayout                 mFlDtMe;
        @BindView(R.id.dt_msg_me)
        DTStoreMessageView          mDTMsgMe;
        @BindView(R.id.fl_video_me)
        FrameLayout                 mFlVideoMe;
        @BindView(R.id.iv_video_thumb_me)
        ImageView                   mIvVideoAThumbMe;
        @BindView(R.id.iv_play_me)
        ImageView                   mIvPlayMe;
        @BindView(R.id.tv_tip_me)
        TextView                    mTvTipMe;
        @BindView(R.id.fl_load_me)
        FrameLayout                 mFlLoadMe;
        @BindView(R.id.tv_des_me)
        TextView                    mTvDesMe;
        @BindView(R.id.tv_city_me)
        TextView                    mTvCityMe;
        @BindView(R.id.map_me)
        FrameLayout                 mMapMe;
        @BindView(R.id.ll_map_me)
        LinearLayout                mLlMapMe;
        @BindView(R.id.iv_map_me)
        ImageView                   mIvMapMe;
        @BindView(R.id.fl_sayhi_me)
        FrameLayout                 mFlSayHiMe;
        @BindView(R.id.iv_sayhi_me)
        ImageView                   mIvSayHiMe;
        @BindView(R.id.tv_name_me)
        TextView                    mTvNameMe;
        @BindView(R.id.tv_qm_me)
        TextView                    mTvQmMe;
        @BindView(R.id.iv_fp_status_me)
        ImageView                   mIvFpStatusMe;
        //他
        @BindView(R.id.ll_msg_other)
        LinearLayout                mLlMsgOther;
        /**
         * Fields in this block mirror the sent half for received messages, with the same view
         * types.
         */
        @BindView(R.id.iv_avatar_other)
        ImageView                   mIvAvatarOther;
        @BindView(R.id.fl_text_other)
        FrameLayout                 mFlTextOther;
        @BindView(R.id.tv_text_other)
        TextView                    mTvTextOther;
        @BindView(R.id.tv_voice_other)
        TextView                    mTvVoiceOther;
        @BindView(R.id.ll_voice_other)
        LinearLayout                mLlVoiceOther;
        @BindView(R.id.iv_voice_other)
        VoiceImageView              mIvVoiceOther;
        @BindView(R.id.view_voice_unread_other)
        View                        mVVoiceUnreadOther;
        @BindView(R.id.dt_iv_other)
        DTImageView                 mDtIvOther;
        @BindView(R.id.fl_dt_other)
        FrameLayout                 mFlDtOther;
        @BindView(R.id.dt_msg_other)
        DTStoreMessageView          mDTMsgOther;
        @BindView(R.id.fl_video_other)
        FrameLayout                 mFlVideoOther;
        @BindView(R.id.iv_video_thumb_other)
        ImageView                   mIvVideoAThumbOther;
        @BindView(R.id.iv_play_other)
        ImageView                   mIvPlayOther;
        @BindView(R.id.tv_tip_other)
        TextView                    mTvTipOther;
        @BindView(R.id.fl_load_other)
        FrameLayout                 mFlLoadOther;
        @BindView(R.id.tv_des_other)
        TextView                    mTvDesOther;
        @BindView(R.id.tv_city_other)
        TextView                    mTvCityOther;
        @BindView(R.id.iv_auth_mark_me)
        ImageView                   mIvAuthMarkMe;
        @BindView(R.id.map_other)
        FrameLayout                 mMapOther;
        @BindView(R.id.fl_click_me)
        FrameLayout                 mFlClickMe;
        @BindView(R.id.fl_click_other)
        FrameLayout                 mFlClickOther;
        @BindView(R.id.ll_map_other)
        LinearLayout                mLlMapOther;
        @BindView(R.id.iv_map_other)
        ImageView                   mIvMapOther;
        @BindView(R.id.fl_sayhi_other)
        FrameLayout                 mFlSayHiOther;
        @BindView(R.id.iv_sayhi_other)
        ImageView                   mIvSayHiOther;
        @BindView(R.id.tv_name_other)
        TextView                    mTvNameOther;
        @BindView(R.id.tv_qm_other)
        TextView                    mTvQmOther;
        @BindView(R.id.iv_fp_status_other)
        ImageView                   mIvFpStatusOther;
        @BindView(R.id.fl_loading)
        FrameLayout                 mFlLoading;
        @BindView(R.id.tv_resend)
        TextView                    mTvResend;
        @BindView(R.id.cpb_loading)
        CircularProgressBar         mCpbLoading;
        @BindView(R.id.iv_auth_mark_other)
        ImageView                   mIvAuthMarkOther;

        public ViewHolder(View view) {
            super(view);
            // Binding in the constructor guarantees that every field is set before
            // onBindViewHolder first reads the holder.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Forwards the host's lifecycle to every map created so far. The host has to call these from
     * its own matching callbacks, because the adapter receives no lifecycle events itself.
     */
    public void onPause(){
        for (TextureMapView map : mMaps) {
            if(map != null){
                map.onPause();
            }
        }
    }

    public void onResume(){
        for (TextureMapView map : mMaps) {
            if(map != null){
                map.onResume();
            }
        }
    }

    /**
     * mMaps keeps its entries after this call, and the maps stay attached to their frames.
     */
    public void onDestory(){
        for (TextureMapView map : mMaps) {
            if(map != null){
                map.onDestroy();
            }
        }
    }

    /**
     * 添加消息失败的回调方法
     */
    public void setOnResendListener(OnChatListener listener) {
        // Replaces any earlier listener. The new one is used by every bind and click from now on.
        this.mReSendListener = listener;
    }

    /**
     * Sets status "2" on every profile-card message, meaning is_emoticon "2", reading only element
     * 0 of each type 8 message. It triggers no redraw, so affected rows show the change only on
     * their next bind.
     */
    private void updateCardStatus() {
        for (ChatEntity chatEntity : mList) {
            int type = TIMManager.getInstance().getMsgType(chatEntity.getTimMessage());
            if (type == 8 && chatEntity.getTimMessage().getElementCount() > 0) {
                TIMCustomElem customElem = (TIMCustomElem) chatEntity.getTimMessage().getElement(0);
                //设置卡片状态
                final DTImageEntity data = JSON.parseObject(new String(customElem.getData()), DTImageEntity.class);
                // Unlike setCustomMessage, this does not check the parse result for null before
                // reading is_emoticon.
                if (data.getIs_emoticon().equals("2")) {
                    chatEntity.setApplyStatus("2");
                }
            }
        }
    }

    /**
     * Callbacks the adapter raises for resend and card rows. position is the adapter position at
     * the time of the bind, so it may no longer match the row when a callback is handled later.
     */
    public interface OnChatListener {

        /**
         * remark is 5 for a sent card, 4 for a received card describing the applicant, and 3 for
         * any other received card.
         */
        void onGetCardStatus(String applyUserId, String officialUserId,
                             String distrUserId, int remark,
                             ChatEntity chatEntity, int position);

        /**
         * The adapter passes the listener itself as the first argument, with pay type 3 and step
         * 4.
         */
        void onPay(OnChatListener onChatListener,
                   String applyUserId, String officialUserId, String distrUserId,
                   int payType, int step, ChatEntity entity, int position);

        /**
         * Called after the old row has been removed from mList, with the entry created for the new
         * message.
         */
        void onReSendMessage(ChatEntity entity);

        /**
         * The adapter calls this with status 4, remark 3 and isRefresh false.
         */
        void onSetCardStatus(String applyUserId, String officialUserId,
                             String distrUserId, int status, int remark,
                             ChatEntity chatEntity, int position, boolean isRefresh);
    }
}
