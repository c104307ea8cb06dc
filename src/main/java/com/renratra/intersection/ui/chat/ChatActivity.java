/*
 * Shows one instant-messaging conversation in a reverse-ordered list where index 0 is the newest
 * message, and sends text, voice, pictures, video, location and stickers through TIMManager.
 * launch stores the conversation in sEntity. onCreate copies it into mEntity, and initView then
 * sets the title, input panels and list, loads the first page and registers the IM listeners. New
 * messages arrive both from bus events and from the IM listener, and each path checks the
 * message's unique id before inserting it at index 0. For non-friends, the server counts
 * mChatNumMe and mChatNumOther (-1 until known) decide whether the user may still send and whether
 * adding the peer as a friend is unlocked. The bottom bar mode mType and a pre-draw listener keep
 * the soft keyboard and the sticker panel from showing at the same time.
 */
package com.renratra.intersection.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnezo.sdk.model.DTImage;
import com.valnezo.store.ValnezoStore;
import com.valnezo.store.visible.messaging.DTStoreSendMessageListener;
import com.valnezo.store.visible.messaging.DTStoreSticker;
import com.valnezo.store.visible.ui.DTStoreUnicodeEmojiDrawableProvider;
import com.valnezo.store.widget.DTStoreEditView;
import com.valnezo.store.widget.DTStoreKeyboard;
import com.facebook.stetho.common.LogUtil;
import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.dt.UnicodeToEmoji;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.framework.base.MyActivityManager;
import com.renratra.intersection.manager.MyLocationManager;
import com.renratra.intersection.manager.im.OnGetMSGListListener;
import com.renratra.intersection.manager.im.OnGetUserInfoListener;
import com.renratra.intersection.manager.im.OnSendMessageListener;
import com.renratra.intersection.manager.im.TIMManager;
import com.renratra.intersection.manager.im.entity.ChatEntity;
import com.renratra.intersection.manager.im.entity.ConversationEntity;
import com.renratra.intersection.manager.im.entity.TIMUserInfoEntity;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.account.NicknameActivity;
import com.renratra.intersection.ui.chat.adapter.ChatAdapter;
import com.renratra.intersection.ui.chat.entity.DTImageEntity;
import com.renratra.intersection.ui.report.ReportActivity;
import com.renratra.intersection.utils.MPermissionUtils;
import com.renratra.intersection.utils.VideoUtils;
import com.renratra.intersection.views.UITextView;
import com.renratra.intersection.views.recordsound.listener.AudioListener;
import com.renratra.intersection.views.recordsound.util.MediaManager;
import com.renratra.intersection.views.recordsound.widget.AudioRecorderButton;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.commponent.bus.annotation.Subscribe;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.helper.DialogHelper;
import com.rent.zona.commponent.views.AppTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriendPendencyInfo;
import com.tencent.imsdk.friendship.TIMFriendResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields marked with BindView are filled by ButterKnife.bind in onCreate, so they are null before
 * that call; every handler below assumes binding has already happened.
 */
public class ChatActivity extends BaseActivity {


    @BindView(R.id.appTitleBar)
    AppTitleBar appTitleBar;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.sml)
    SmartRefreshLayout mSml;
    //底部的布局
    @BindView(R.id.iv_voice)
    ImageView mIvVoice;
    @BindView(R.id.iv_dt)
    ImageView mIvDt;
    @BindView(R.id.dt_content_cp)
    DTStoreEditView mDtContentCp;     //电贴的搜索Layout
    @BindView(R.id.tv_voice)
    UITextView mTvVoice;
    @BindView(R.id.et_content)
    DTStoreEditView mEtContent;   //发送文本
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.ll_exp)
    LinearLayout mLlExpre;
    @BindView(R.id.iv_carmera)
    ImageView mIvCarmera;
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.iv_postion)
    ImageView mIvPostion;
    @BindView(R.id.dt_keyboard)
    DTStoreKeyboard mDtKeyboard;
    @BindView(R.id.ll_select)
    LinearLayout mLlSelect;
    @BindView(R.id.fl_qj)
    FrameLayout mFlTipQJ;
    @BindView(R.id.view_touch)
    View mViewTouch;
    @BindView(R.id.ll_text)
    LinearLayout mLlText;
    @BindView(R.id.bt_voice)
    AudioRecorderButton mBtVoice;
    TextView mTvAddFriend;
    TextView mTvQJ;
    /**
     * Starts as true, so until checkFriend answers the screen acts as if chatting with a friend:
     * the send gate lets messages through and addFriendTip returns early.
     */
    private boolean mIsFriend = true;   //是否为好友
    /**
     * Set in onCreate to true when the logged-in user has login type 2 or the peer id contains
     * "Q"; while true, sending is never gated, the add-friend button stays hidden and the right
     * bar opens the reduced dialog.
     */
    private boolean mIsChatWithQj = false; //判断是否是与浅聚cc的对话
    /**
     * True only for login type 2; when set, successful sends are not counted toward mChatNumMe and
     * the tip frame is not shown.
     */
    private boolean mIsQj = false; //当前登录的是否为浅聚cc账号
    private int mFromType = 1;


    /**
     * The conversation launch hands over; onCreate takes it as this screen's own.
     */
    private static ConversationEntity sEntity;
    /**
     * 会话实体
     */
    private ConversationEntity mEntity;
    /**
     * This screen's IM listener; TIMManager holds one, so it is set again when this screen resumes.
     */
    private TIMManager.IMChatListener mChatListener;
    private ChatAdapter mAdapter;
    /**
     * Newest message first: index 0 is the latest, which matches the reverse layout, and getData
     * appends older pages at the end. The adapter reads this same list, so every change must be
     * followed by a notify call.
     */
    private List<ChatEntity> mData = new ArrayList<>();
    /**
     * Peer remark shown as the title for friends; filled from user info or from IM_REMARK_CHANGE
     * events.
     */
    private String mRemark = "";
    /**
     * Messages the current user has sent to the peer, as reported by the server; -1 means the
     * count has not arrived yet, which makes canSendMessage return false.
     */
    private int mChatNumMe = -1;
    /**
     * Messages the peer has sent to the current user; adding a friend unlocks at 3 or more.
     * Incoming messages raise it locally, so -1 becomes 0 if one arrives before the server answer.
     */
    private int mChatNumOther = -1;
    /**
     * Scratch rectangle reused by onWindowFocusChanged and getInputBottom; its contents are only
     * valid right after each getGlobalVisibleRect call.
     */
    private Rect mRect = new Rect();


    /**
     * The conversation is handed over in a static field, not in the Intent. onCreate takes it and
     * finishes when it is null, and onDestroy clears it.
     */
    public static void launch(Activity activity, ConversationEntity entity) {
        Intent intent = new Intent(activity, ChatActivity.class);
        // The default launchers always pass fromType 1; only the three-argument overload lets the
        // caller choose the value.
        intent.putExtra("fromType", 1);
        sEntity = entity;
        activity.startActivity(intent);
    }
    public static void launch(Context activity, ConversationEntity entity) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("fromType", 1);
        sEntity = entity;
        activity.startActivity(intent);
    }
    /**
     * Same hand-over through sEntity as the other launchers, but the caller supplies the fromType
     * extra.
     */
    public static void launch(Activity activity, ConversationEntity entity, int type) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("fromType", type);
        sEntity = entity;
        activity.startActivity(intent);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined. A press inside the send button's window rectangle keeps
        // the keyboard open so the user can send repeatedly. Any other press hides it when
        // isShouldHideKeyboard accepts the focused view. For example, with the button spanning x
        // 900 to 1040, a press at x 950 is left alone.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int[] start_location = new int[2];
            mTvSend.getLocationInWindow(start_location);//获取在当前窗口内的绝对坐标
            if (ev.getX() >= start_location[0]
                    && ev.getX() <= start_location[0] + mTvSend.getWidth()
                    && ev.getY() >= start_location[1]
                    && ev.getY() <= start_location[1] + mTvSend.getHeight()) {
            } else {
                View v = getCurrentFocus();
                if (v != null && isShouldHideKeyboard(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Taken once here; later launches overwrite sEntity but not this screen's mEntity.
        mEntity = sEntity;
        // Without a conversation entity nothing can be shown. This happens, for example, when the
        // activity is recreated after sEntity was cleared.
        if (null == mEntity) {
            finish();
            return;
        }
        // For example, a peer id "Q100" sets the flag even for a normal login, while login type 2
        // sets it for every peer.
        mIsChatWithQj = App.getInstance().getUser_2().getNewLoginType() == 2 ||
                mEntity.getConversation().getPeer().contains("Q");
        mIsQj = App.getInstance().getUser_2().getNewLoginType() == 2;

        // Read from the App cache before initView, because the send gate in the IM listener and
        // the label in the more dialog both depend on it.
        mIsBlack = App.getInstance().isBkackFriend(mEntity.getConversation().getPeer());
        initView();
    }


    @Subscribe
    public void onAppEvent(AppEvent event) {
        switch (event.getType()) {
            case CHAT_NEW_MESSAGE://收到新消息
                // Copied before the thread hop because updateOnSendMessage clears and refills the
                // shared refresh list, which must not change while this loop runs.
                List<TIMMessage> messages = new ArrayList<>(TIMManager.getInstance().getRefreshMessage());
                // The empty Observable only moves the work onto the main thread, where mData and
                // the adapter may be touched safely.
                addDisposable(Observable.just(0)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s -> {
                            for (int i = 0; i < messages.size(); i++) {
                                // Messages for other conversations in the batch are skipped.
                                if (messages.get(i).getConversation().getPeer().equals(mEntity.getConversation().getPeer())) {
                                    boolean isContains = false;
                                    for (int j = 0; j < mData.size(); j++) {
                                        // Matching by unique id prevents duplicates: a message
                                        // already inserted by onGetNewMessage or by
                                        // updateOnSendMessage, which posts this same event with
                                        // the message it just sent, is skipped here.
                                        if (mData.get(j).getTimMessage().getMsgUniqueId() == messages.get(i).getMsgUniqueId()) {
                                            isContains = true;
                                            break;
                                        }
                                    }
                                    if (!isContains) {
                                        mData.add(0, new ChatEntity(messages.get(i)));
                                        // Only the peer's messages raise mChatNumOther; own
                                        // messages are counted in onSuccess instead.
                                        if (!messages.get(i).isSelf()) {
                                            mChatNumOther++;
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mAdapter.notifyItemInserted(0);
                                                updateViewWhenMessageUpdate();
                                                //要检测添加好友，判断聊天数
                                                addFriendTip();
                                            }
                                        });
                                    }
                                }
                            }
                        }, e -> {
                        }));

                break;
            case IM_FRIEND_CHANGE:
                onFriendChange();
                break;
            case IM_REMARK_CHANGE:
                // The event payload is the new remark string, used directly as the title.
                mRemark = (String) event.getDatas();
                appTitleBar.setTitle(mRemark);
                break;
            case MSG_READ:
                // Redraws every row so the read marks drawn by the adapter refresh; the adapter
                // may still be null if the event arrives before initChatList runs.
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
            default:
                break;
        }

    }

    public void clickEvent(View view) {
        // Handles the bottom action items, the add-friend button and the send button by view id.
        switch (view.getId()) {
            case R.id.ll_pic://发送图片
                // Opens the gallery for 1 to 9 images or videos, with videos capped at 30 seconds;
                // the result comes back in onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofAll())
                        .maxSelectNum(9)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .videoMaxSecond(30)
                        .forResult(PictureConfig.CHOOSE_REQUEST);  //188是与跳转Activity的区分标识
                break;
            case R.id.ll_position://发送位置
                LocationActivity.lunch(this);
                break;
            case R.id.ll_take://拍照
                //拍照
                showImgVideoSelect();
                break;
            case R.id.tv_add://添加好友
                // Without the unlock, a local system tip explains the rule and no dialog opens.
                if (!checkPrimissinAddFriend())
                    return;
                TIMUserInfoEntity userInfoEntity = mEntity.getUserInfo();
                TIMManager.getInstance().showAddFriendDialog(mEntity.getConversation().getPeer(),
                        userInfoEntity == null ? "" : userInfoEntity.getNickName(), 1);
                break;
            case R.id.tv_send://发送消息
                // Sends the trimmed input; the field is cleared in onSendBefore only for text
                // messages, so an aborted send keeps what was typed.
                TIMManager.getInstance().sendTextMessage(mEntity.getConversation(), mEtContent.getText().toString().trim(), getSendMessageListener());
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are handled only when the user confirmed; a cancelled picker falls
        // through to the location branch, which needs result code 34.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                executeUITask(Observable.just(data), o -> {
                    if (null != result) {
                        for (LocalMedia localMedia : result) {
                            // Treated as video when the mime type is 2 or the picture type
                            // contains "video" or "mp4"; for example, a picture type of
                            // "video/mp4" counts as video whatever the mime type.
                            boolean isVideo = localMedia.getMimeType() == 2
                                    || (!TextUtils.isEmpty(localMedia.getPictureType())
                                    && (localMedia.getPictureType().contains("video") || localMedia.getPictureType().contains("mp4")));
                            if (isVideo) {
                                // The thumbnail goes to a new file in the chat video thumb cache,
                                // named from the current milliseconds plus "video.png", so each
                                // video gets its own file.
                                TIMManager.getInstance().sendVideoMessage(mEntity.getConversation(), localMedia.getDuration(), localMedia.getWidth(), localMedia.getHeight(),
                                        VideoUtils.getVideoThumb(localMedia.getPath(), App.getChatVideoThumbCache().getPath() + "/" + System.currentTimeMillis() + "video.png"),
                                        localMedia.getPath(), getSendMessageListener());
                            } else if (localMedia.getMimeType() == 1 || localMedia.getMimeType() == 0) {
                                String img = localMedia.getPath();
                                TIMManager.getInstance().sendPicMessage(mEntity.getConversation(), img, getSendMessageListener());
                            }
                        }
                    }
                }, null);
            }
        } else if (resultCode == 34 && null != data) {  //位置选择
            double lat = data.getDoubleExtra("lat", MyLocationManager.getInstance().getLocation().getLatitude());
            double lnt = data.getDoubleExtra("lnt", MyLocationManager.getInstance().getLocation().getLongitude());
            TIMManager.getInstance().sendLocationMessage(mEntity.getConversation(), lat, lnt, getSendMessageListener());
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops voice playback while the screen is in the background; onResume resumes it.
        MediaManager.pause();
        if (null != mAdapter) {
            mAdapter.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaManager.resume();
        TIMManager.getInstance().setListener(mChatListener);
        if (null != mAdapter) {
            mAdapter.onResume();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so a later recreation of this activity finds no entity and finishes in onCreate.
        sEntity = null;
        MediaManager.release();
        if (null != mAdapter) {
            mAdapter.onDestory();
        }
        // The apply-like listener is unregistered. TIMManager ignores a null chat listener and keeps
        // this one until a chat screen resumes and sets its own.
        TIMManager.getInstance().setListener(null);
        TIMManager.getInstance().setApplyLikeListener(null);
    }

    /**
     * Fills in peer details. When the entity needs user info, the profile is fetched and the title
     * picks the remark (friends only), then the nickname, then the peer id. The adapter then gets
     * the peer's avatar and id, and the chat counts are requested.
     */
    private void initViewWithUserInfo() {
        //对方空间
        if (mEntity.needUserInfo()) {
            TIMManager.getInstance().getUserInfo(mEntity.getConversation().getPeer(), new OnGetUserInfoListener() {
                @Override
                public void onGetUserInfo(List<TIMUserProfile> listUser) {
                    // Only an answer with exactly one profile is applied; any other size changes
                    // nothing, so both counts stay at -1 and sending to a non-friend stays
                    // blocked.
                    if (listUser.size() == 1) {
                        TIMUserProfile userProfile = listUser.get(0);
                        mEntity.setToUserInfo(userProfile);
                        //刷新标题
                        mRemark = mEntity.getUserInfo().seekRemker(mEntity.getConversation().getPeer());
                        if (mIsFriend && !TextUtils.isEmpty(mRemark)) {
                            appTitleBar.setTitle(mRemark);
                        } else if (userProfile != null && TextUtils.isEmpty(userProfile.getNickName())) {
                            appTitleBar.setTitle(mEntity.getConversation().getPeer());
                        } else if (userProfile != null) {
                            appTitleBar.setTitle(userProfile.getNickName());
                        } else {
                            appTitleBar.setTitle(mEntity.getConversation().getPeer());
                        }
                        mAdapter.setOtherAvatar(mEntity.getUserInfo().getAvatarUrl());
                        mAdapter.setOtherUserId(mEntity.getUserInfo().getUserId());
                        mAdapter.notifyDataSetChanged();
                        //获取聊天数
                        getChatNum(mEntity.getUserInfo().getUserId());
                    }
                }
            });
        } else {
            // The entity already holds user info, so the adapter and counts are set up without a
            // request.
            mAdapter.setOtherAvatar(mEntity.getUserInfo().getAvatarUrl());
            mAdapter.setOtherUserId(mEntity.getUserInfo().getUserId());
            mAdapter.notifyDataSetChanged();
            //获取聊天数
            getChatNum(mEntity.getUserInfo().getUserId());
        }
    }

    /**
     * 获取聊天数
     *
     * @param otherId
     */
    private void getChatNum(String otherId) {
        //获取聊天数
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService()
                .getChatNum("" + App.getInstance().getUser_2().getUser_id(), otherId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // response.data is serialized and parsed again to read "num"; getIntValue
                        // yields 0 when the key is missing.
                        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(response.data));
                        mChatNumMe = jsonObject.getIntValue("num");
                        addFriendTip();
                    }
                }, e -> {
                }));
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService()
                .getChatNum(otherId, "" + App.getInstance().getUser_2().getUser_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(response.data));
                        mChatNumOther = jsonObject.getIntValue("num");
                        addFriendTip();
                    }
                }, e -> {
                }));
    }

    /**
     * 清空消息数
     */
    private void clearMsgNum() {
        // Asks the server to reset the count between the two users; the outcome is ignored.
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService()
                .clearChatNum("" + App.getInstance().getUser_2().getUser_id(), mEntity.getUserInfo().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!response.isSuccess()) {
                    }
                }, e -> {
                }));
    }


    private void initView() {
        // Shows the messages already held by the entity at once; getData(true) later replaces them
        // with the first loaded page.
        for (TIMMessage msg : mEntity.getMsgs()) {
            mData.add(new ChatEntity(msg));
        }

        // The peer id is the title fallback when no user info exists.
        String text = mEntity.getConversation().getPeer();
        if (null != mEntity.getUserInfo()) {
            TIMUserInfoEntity userInfoEntity = mEntity.getUserInfo();
            mRemark = mEntity.getUserInfo().seekRemker(mEntity.getConversation().getPeer());
            if (mIsFriend && !TextUtils.isEmpty(mRemark)) {
                text = mRemark;
            } else if (null != userInfoEntity && TextUtils.isEmpty(userInfoEntity.getNickName())) {
                text = mEntity.getConversation().getPeer();
            } else if (userInfoEntity != null) {
                text = userInfoEntity.getNickName();
            } else {
                text = mEntity.getConversation().getPeer();
            }
        }

        // Back hides the soft keyboard before finishing; the callback returns false.
        appTitleBar.setBackListener(() -> {
            hideSoftInput(mEtContent);
            finish();
            return false;
        }).setTitle(text)
                .setRightImageBar(R.drawable.ic_chat_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both choices store their dialog in the shared mDialog. Since
                        // mIsChatWithQj does not change after onCreate, the same kind of dialog is
                        // built every time.
                        if (mIsChatWithQj) {
                            showQJMoreDialog();
                        } else {
                            showMoreDialog();
                        }

                    }
                });
        // Order matters: initChatList creates mAdapter, which the getData callback and the
        // listeners use; requestPermission sets mHasPermision, which the recorder reads.
        initDTView();
        initChatList();
        getData(true);
        requestPermission();
        mBtVoice.setAudioListener(new AudioListener() {
            @Override
            public void wellPrepared() {
            }

            @Override
            public void onFinish(float seconds, String FilePath) {
                // The duration is cut to whole seconds, so 4.8 s is sent as 4.
                TIMManager.getInstance().sendSoundMessage(mEntity.getConversation(), (long) seconds, FilePath, getSendMessageListener());
            }

            @Override
            public boolean hasPermission() {
                return mHasPermision;
            }
        });
        // Sets the title at once and starts the asynchronous friend check that decides mIsFriend.
        onFriendChange();
        TIMManager.getInstance().setListener(mChatListener = new TIMManager.IMChatListener() {
            @Override
            public boolean canSendMessage() {
                //判断好友和当前的状态来确定能不能发送信息

                if(mIsChatWithQj){
                    return true;
                }

                if(mIsFriend){
                    if(mIsBlack){
                        sendSysMessage("对方在你的黑名单当中");
                        hideLoadingIndicator();
                        return false;
                    }
                    return true;
                } //如果是好友能发送
                return checkSendPermission();  //非好友判断

            }

            @Override
            public void onGetNewMessage(TIMMessage msg) {
                // Moves the work to the main thread before touching mData or the adapter.
                addDisposable(Observable.just(0)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s -> {
                            if (msg.getConversation().getPeer().equals(mEntity.getConversation().getPeer())) {
                                //判断已存在，在添加进去刷新
                                boolean isContains = false;
                                for (int j = 0; j < mData.size(); j++) {
                                    // Same unique-id check as the bus path, so a message delivered
                                    // by both routes appears once.
                                    if (mData.get(j).getTimMessage().getMsgUniqueId() == msg.getMsgUniqueId()) {
                                        isContains = true;
                                        break;
                                    }
                                }
                                if (!isContains) {
                                    mData.add(0, new ChatEntity(msg));
                                    // The conversation is marked read each time a new message is
                                    // inserted, because the user is looking at it.
                                    TIMManager.getInstance().setMessageReaded(mEntity.getConversation());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mAdapter.notifyItemInserted(0);
                                            updateViewWhenMessageUpdate();
                                            //要检测添加好友，判断聊天数
                                            addFriendTip();
                                            // A message that isQJLikeMessage recognizes triggers a
                                            // full redraw instead of only the inserted row.
                                            if (TIMManager.getInstance().isQJLikeMessage(msg) != null) {
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    });
                                }
                            }
                        }, e -> {
                        }));
            }

            @Override
            public boolean onFriendShipChange(String msg) {
                // The friendship text is shown as a local system tip; the listener returns false.
                sendSysMessage(msg);
                return false;
            }

            @Override
            public void onGetFriendRequest(TIMFriendPendencyInfo pp) {

            }
        });

        // Registers an apply-like listener that does nothing; onDestroy clears it.
        TIMManager.getInstance().setApplyLikeListener(new TIMManager.OnApplyLikeListener() {
            @Override
            public void sendToApply(DTImageEntity entity) {
            }
        });

        //头像
        initViewWithUserInfo();
    }

    /**
     * A new listener is made for each send. onSendBefore runs before delivery: it clears the input
     * only for a text message with non-blank content, then shows the pending message at the top.
     */
    private OnSendMessageListener getSendMessageListener() {
        return new OnSendMessageListener() {
            @Override
            public void onSendBefore(ChatEntity entity) {
                if (TIMManager.getInstance().getMsgType(entity.getTimMessage()) == 1 && !TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
                    mEtContent.setText("");
                }
                updateOnSendMessage(entity);
                int status = entity.getTimMessage().status().getStatus();
                LogUtil.d(getClass().getName() + " : onSendBefore index : " + status);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                int index = mData.indexOf(mEntity);
                if (index >= 0 && index < mData.size()) {
                    // Only non-friends outside the Qj account count their sends; for example,
                    // going from 2 to 3 makes canSendMessage false and may unlock adding a friend,
                    // and the message id is reported to the server.
                    if (!mIsFriend && !mIsQj) {
                        mChatNumMe++;
                        addFriendTip();
                        addMessageCount(msg.getMsgId());
                    }
                    mData.remove(index);
                    mData.add(index, new ChatEntity(msg));
                    mAdapter.notifyItemChanged(index);
                    LogUtil.d(getClass().getName() + " : OnSuccess index : " + mEntity.getTimMessage().status().getStatus());
                }
            }

            @Override
            public void onError(int errorCode, String e) {
                // The error text is shown as a toast and the row is redrawn.
                ActivityUIHelper.toast(e, ChatActivity.this);
                LogUtil.d(getClass().getName() + " : OnError index : " + mEntity.getTimMessage().status().getStatus());
                int index1 = mData.indexOf(mEntity);
                mAdapter.notifyItemChanged(index1);
            }
        };
    }

    /**
     * 上报消息数
     *
     * @param id
     */
    private void addMessageCount(String id) {
        // Reports the sent message id for this pair of users on an io thread; success and failure
        // only write a log line.
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService()
                .sendChatMsgOf("" + App.getInstance().getUser_2().getUser_id(), mEntity.getUserInfo().getUserId(), id)
                .subscribeOn(Schedulers.io())
                .subscribe((TResponse<Object> object) -> {
                    LogUtil.d("上报成功了");
                }, e -> {
                    LogUtil.d("上报成功了");
                }));
    }


    /**
     * 获取数据
     *
     * @param isFirst
     */
    private void getData(boolean isFirst) {
        // The first load passes a null anchor and gets the newest 10 messages; each later page is
        // anchored at the oldest loaded message, the last element of mData.
        TIMMessage message = null;
        if (!isFirst && mData.size() != 0) {
            message = mData.get(mData.size() - 1).getTimMessage();
        }
        TIMManager.getInstance().getMsgList(mEntity.getConversation(), 10, message, new OnGetMSGListListener() {
            @Override
            public void onGetMSGList(List<TIMMessage> list) {
                if (isFirst) {
                    // The first page replaces everything, including the messages shown from the
                    // entity in initView.
                    mData.clear();
                    if (null != mEntity) {
                        TIMManager.getInstance().setMessageReaded(mEntity.getConversation());
                    }
                    // Before the counts arrive, canSendMessage is false (count -1), so
                    // canAddFriend reduces to mChatNumOther >= 3, which is false at -1.
                    addFriendTip();
                    mTvAddFriend.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(canAddFriend() ? R.drawable.ic_add_friend_can : R.drawable.ic_add_friend),
                            null, null, null);
                    mTvAddFriend.setTextColor(ContextCompat.getColor(ChatActivity.this, canAddFriend() ? R.color.text_blue : R.color.text_weak));

                }

                for (TIMMessage msg : list) {
                    mData.add(new ChatEntity(msg));
                }

                mAdapter.notifyDataSetChanged();
                mSml.finishRefresh();
                // Fewer than 10 messages means no older history, so pull-to-refresh is turned off;
                // for example, 25 messages load as 10, 10 and 5, and the 5 ends paging.
                if (list.size() < 10) {
                    mSml.setEnableRefresh(false);
                }
                // The add-friend button shows only for non-friends outside Qj chats, with a blue
                // icon once the unlock rule holds.
                mTvAddFriend.setVisibility(mIsChatWithQj || mIsFriend ? View.GONE : View.VISIBLE);
                if (!mIsChatWithQj && !mIsFriend) {
                    mTvAddFriend.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(canAddFriend() ? R.drawable.ic_add_friend_can : R.drawable.ic_add_friend),
                            null, null, null);
                    mTvAddFriend.setTextColor(ContextCompat.getColor(ChatActivity.this, canAddFriend() ? R.color.text_blue : R.color.text_weak));
                }
                // The tip frame is shown on the first page only for a Qj peer while the logged-in
                // user is not a Qj account.
                if (isFirst && !mIsQj && mIsChatWithQj) {
                    mFlTipQJ.setVisibility(View.VISIBLE);
                    mTvQJ.setSelected(true);
                }
            }

            @Override
            public void onErr(String err) {
                ActivityUIHelper.toast(err, ChatActivity.this);
            }
        });
    }


    private void initChatList() {
        // The adapter shares mData, so every list change made in this class reaches the adapter
        // through the notify calls that follow it.
        mAdapter = new ChatAdapter(ChatActivity.this, mData);
        mAdapter.setOnResendListener(new ChatAdapter.OnChatListener() {
            @Override
            public void onReSendMessage(ChatEntity entity) {
                // A resent message is shown at the top again, just as a new send is.
                updateOnSendMessage(entity);
                int status = entity.getTimMessage().status().getStatus();
                LogUtil.d(getClass().getName() + " : onSendBefore index : " + status);
            }

            @Override
            public void onGetCardStatus(String userId, String officialUserId, String ditId, int kind, ChatEntity chatEntity, int position) {
                // Asks the server for a card's state. On success the row gets "status" as its
                // apply status and "idt_id" as its id; on a failed response or an error the status
                // becomes "0" and a toast is shown. The row is redrawn in every case.
                addDisposable(CommonServiceFactory.getsInstance().fastJsonService()
                        .getCardDataStatus(userId, officialUserId, ditId, kind)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (response.isSuccess()) {
                                int status = JSON.parseObject(JSON.toJSONString(response.data)).getIntValue("status");
                                chatEntity.setApplyStatus("" + status);
                                String id = JSON.parseObject(JSON.toJSONString(response.data)).getString("idt_id");
                                chatEntity.setIdtId(id);
                            } else {
                                chatEntity.setApplyStatus("0");
                                ActivityUIHelper.toast(response.msg, ChatActivity.this);
                            }
                            mAdapter.notifyItemChanged(position);
                        }, e -> {
                            chatEntity.setApplyStatus("0");
                            mAdapter.notifyItemChanged(position);
                            ActivityUIHelper.toast(e.getMessage(), ChatActivity.this);
                        }));
            }

            @Override
            public void onSetCardStatus(String userId, String officialUserId, String ditId, int kind, int status, ChatEntity chatEntity, int position, boolean isPay) {
                // who is 1 when the card's user id is the current user's id and 2 otherwise,
                // including for an empty id.
                int who = (!TextUtils.isEmpty(userId) && userId.equals("" + App.getInstance().getUser_2().getUser_id())) ? 1 : 2;
                // A pay request on a card already in status "3" opens payment directly, without a
                // server call.
                if (isPay && "3".equals(chatEntity.getApplyStatus())) {
                    PayActivity.launch(ChatActivity.this, officialUserId, chatEntity.getIdtId());
                } else {
                    addDisposable(CommonServiceFactory.getsInstance().fastJsonService()
                            .setCardDataStatus(ditId, who, chatEntity.getIdtId())
                            .subscribeOn(Schedulers.io())
                            .compose(bindLoading())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                if (response.isSuccess()) {
                                    // Only a card still at "0" changes locally: a request with
                                    // status 3 becomes "2", any other becomes "1". For the other
                                    // statuses, a friend request is also sent using the nickname
                                    // parsed from the card's first custom element.
                                    if (chatEntity.getApplyStatus().equals("0")) {
                                        chatEntity.setApplyStatus(status == 3 ? "2" : "1");
                                        mAdapter.notifyItemChanged(position);
                                        if (status != 3) {
                                            TIMCustomElem element = (TIMCustomElem) chatEntity.getTimMessage().getElement(0);
                                            String data = new String(element.getData());
                                            DTImageEntity cardE = JSON.parseObject(data, DTImageEntity.class);
                                            TIMManager.getInstance().addFriendFromQj(ChatActivity.this, ditId, cardE.getNickName());
                                        }

                                    }
                                    // After a successful status change, a pay request continues to
                                    // payment.
                                    if (isPay) {
                                        PayActivity.launch(ChatActivity.this, officialUserId, chatEntity.getIdtId());
                                    }
                                } else {
                                    ActivityUIHelper.toast(response.msg, ChatActivity.this);
                                    // On failure, the row is redrawn only if it is still at "0".
                                    if (chatEntity.getApplyStatus().equals("0")) {
                                        //在0的情况下变化
                                        mAdapter.notifyItemChanged(position);
                                    }
                                }
                            }, e -> {
                                ActivityUIHelper.toast(e.getMessage(), ChatActivity.this);
                                if (chatEntity.getApplyStatus().equals("0")) {
                                    //变化
                                    mAdapter.notifyItemChanged(position);
                                }
                            }));
                }

            }

            @Override
            public void onPay(ChatAdapter.OnChatListener listener, String userId, String officialUserId, String ditId, int kind, int status, ChatEntity chatEntity, int position) {
                // Pay goes through the same status path through the listener it was given, with
                // isPay set to true.
                listener.onSetCardStatus(userId, officialUserId, ditId, kind, status, chatEntity, position, true);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(ChatActivity.this);
        // Reverse layout puts index 0 at the bottom, so appended older pages appear above, and
        // pulling down at the top loads history.
        layoutManager.setReverseLayout(true);
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(mAdapter);
        // Load-more is off; the refresh header alone drives paging back in time.
        mSml.setEnableLoadMore(false);
        mSml.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(false);
            }
        });

        // Shows the tip frame at once instead of waiting for the first page.
        if (!mIsQj && mIsChatWithQj) {
            mFlTipQJ.setVisibility(View.VISIBLE);
            mTvQJ.setSelected(true);
        }

    }

    /**
     * Shows a message being sent at the top and scrolls to it. The shared refresh list is then
     * reduced to this single message, and CHAT_NEW_MESSAGE is posted so other subscribers see it;
     * this screen's own handler finds its id already present and skips it.
     */
    private void updateOnSendMessage(ChatEntity chatEntity) {
        mData.add(0, chatEntity);
        mAdapter.notifyItemInserted(0);
        updateViewWhenMessageUpdate();
        TIMManager.getInstance().getRefreshMessage().clear();
        TIMManager.getInstance().getRefreshMessage().add(chatEntity.getTimMessage());
        AppBus.post(new AppEvent(AppEventType.CHAT_NEW_MESSAGE));
        //要检测添加好友，判断聊天数
        addFriendTip();
    }

    private void updateViewWhenMessageUpdate() {
        // Both calls are made so the newest row ends fully at the bottom edge instead of merely in
        // view.
        mRv.scrollToPosition(0);
        ((LinearLayoutManager) mRv.getLayoutManager()).scrollToPositionWithOffset(0, 0);
    }

    /**
     * Wires the sticker keyboard and input to the store. Chosen stickers are sent as custom
     * messages whose JSON has is_emoticon "1" and the sticker code; images are sent with
     * is_emoticon "0" plus url, gif flag, id and size as strings, both with the "[表情]" summary
     * text.
     */
    private void initDTView() {
        // Unicode emoji in the input are drawn at 1.5 times the text size.
        mEtContent.setUnicodeEmojiSpanSizeRatio(1.5f);
        ValnezoStore.setKeyboard(mDtKeyboard);
        UnicodeToEmoji.initPhotos(ChatActivity.this);
        ValnezoStore.setEditText(mEtContent);
        ValnezoStore.setupSearchPopupAboveView(mLlExpre, mDtContentCp);
        ValnezoStore.setSendMessageListener(new DTStoreSendMessageListener() {
            @Override
            public void onSendSticker(DTStoreSticker sticker) {
                DTImageEntity dtImageEntity = new DTImageEntity();
                dtImageEntity.setIs_emoticon("1");
                dtImageEntity.setStickerCode(sticker.code);
                LogUtil.d("ChatActivity : DTStoreSticker === " + JSON.toJSONString(dtImageEntity));
                TIMManager.getInstance().sendComstumMessage(mEntity.getConversation(), JSON.toJSONString(dtImageEntity).getBytes(), getSendMessageListener(), "[表情]");
            }

            @Override
            public void onSendDTImage(DTImage image) {
                LogUtil.e(TAG + "DTImage : " + JSON.toJSONString(image));
                DTImageEntity dtImageEntity = new DTImageEntity();
                dtImageEntity.setSticker_url(image.getImage());
                dtImageEntity.setIs_gif(image.isAnimated() ? "1" : "0");
                dtImageEntity.setData_id(image.getId());
                dtImageEntity.setH("" + image.getHeight());
                dtImageEntity.setW("" + image.getWidth());
                dtImageEntity.setIs_emoticon("0");
                LogUtil.d("ChatActivity : DTImage === " + JSON.toJSONString(dtImageEntity));
                TIMManager.getInstance().sendComstumMessage(mEntity.getConversation(), JSON.toJSONString(dtImageEntity).getBytes(), getSendMessageListener(), "[表情]");
            }
        });
        ValnezoStore.setUnicodeEmojiDrawableProvider(new DTStoreUnicodeEmojiDrawableProvider() {
            @Override
            public Drawable getDrawableFromCodePoint(int i) {
                return UnicodeToEmoji.EmojiImageSpan.getEmojiDrawable(i);
            }
        });
        // Touching the input switches to keyboard mode before the system opens the keyboard;
        // returning false lets the normal touch handling run.
        mEtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                updateView(2);
                return false;
            }
        });
        // Swaps panels across frames. When the soft keyboard has gone and a sticker panel is
        // pending, the panel is opened and the frame is skipped. When the soft keyboard is up
        // outside mode 4 while a panel is still showing, the panel is closed and that frame is
        // skipped, so both never draw together.
        mEtContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!isKeyboardVisible()) {
                    if (mPendingShowPlaceHolder) {
                        showDTStoreKeyboard();
                        mPendingShowPlaceHolder = false;
                        return false;
                    }
                } else {
                    if (mType != 4) {
                        if (isDTStoreKeyboardVisible()) {
                            hideDTStoreKeyboard();
                            if (!mEtContent.isFocused()) {
                                // If the input has no focus, the panel is reopened once the
                                // keyboard goes away.
                                mPendingShowPlaceHolder = true;
                            }
                            return false;
                        }
                    }
                }
                return true;
            }
        });
        // The touch area over the chat closes the panels; see getOnTouchListener.
        mViewTouch.setOnTouchListener(getOnTouchListener());

        initDtEvent();

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Whitespace does not count: "  " trims to empty, so the more button stays and the
                // send button stays hidden.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    mIvMore.setVisibility(View.GONE);
                    mTvSend.setVisibility(View.VISIBLE);
                } else {
                    mIvMore.setVisibility(View.VISIBLE);
                    mTvSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    private void initDtEvent() {
        mIvMore.setOnClickListener(new View.OnClickListener() {  //底部切换
            @Override
            public void onClick(View v) {
                // The more button toggles between mode 4 and mode 2, then opens the matching
                // input. If the soft keyboard is up, it is hidden and the pending flag lets the
                // pre-draw listener open the panel once the keyboard is gone.
                if (mType == 4) {
                    updateView(2);
                } else {
                    updateView(4);
                }
                if (isDTStoreKeyboardVisible()) {
                    if (mType == 2) {
                        showSoftInput(mEtContent);
                    } else {
                        showDTStoreKeyboard();
                    }
                } else {
                    if (isKeyboardVisible()) {
                        mPendingShowPlaceHolder = true;
                        hideSoftInput(mEtContent);
                    } else {
                        showDTStoreKeyboard();
                    }
                }
            }
        });
        mIvDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the sticker mode 3 and keyboard mode 2, using the same keyboard
                // hand-off as the more button.
                if (mType == 3) {
                    updateView(2);
                } else {
                    updateView(3);
                }
                if (isDTStoreKeyboardVisible()) {
                    showSoftInput(mEtContent);
                } else {
                    if (isKeyboardVisible()) {
                        mPendingShowPlaceHolder = true;
                        hideSoftInput(mEtContent);
                    } else {
                        showDTStoreKeyboard();
                    }
                }
            }
        });
        //语音
        mIvVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving voice mode returns to the keyboard and opens it; entering voice mode
                // swaps the text row for the record button.
                if (mType == 1) {
                    updateView(2);
                    showSoftInput(mEtContent);
                } else {
                    updateView(1);
                }
                if (isDTStoreKeyboardVisible()) {
                    showSoftInput(mEtContent);
                } else {
                    if (isKeyboardVisible()) {
                        mPendingShowPlaceHolder = true;
                        hideSoftInput(mEtContent);
                    } else {
                        showDTStoreKeyboard();
                    }
                }
            }
        });
    }


    /**
     * 当前底部输入模式，取值见 updateView
     */
    private int mType = 2;

    /**
     * @param type 1音   2 键盘  3 电贴  4 Item
     */
    private void updateView(int type) {
        // Setting the current mode again returns at once and leaves the icons and visibility
        // unchanged.
        if (mType == type) {
            return;
        }
        mType = type;
        // In voice mode only the record button shows; every other mode shows the text row.
        if (mType == 1) {
            mBtVoice.setVisibility(View.VISIBLE);
            mLlText.setVisibility(View.GONE);
        } else {
            mBtVoice.setVisibility(View.GONE);
            mLlText.setVisibility(View.VISIBLE);
        }
        switch (mType) {
            case 1://语音
                // Voice mode closes both keyboards and the action panel, because neither is used
                // while recording.
                closeKeyboard();
                mLlSelect.setVisibility(View.GONE);
                mLlText.setVisibility(View.GONE);
                mBtVoice.setVisibility(View.VISIBLE);
                mIvVoice.setImageResource(R.drawable.keyboard);
                mIvDt.setImageResource(R.drawable.ic_chat_dt);
                break;
            case 2://键盘
                mIvVoice.setImageResource(R.drawable.ic_chat_voice);
                mIvDt.setImageResource(R.drawable.ic_chat_dt);
                break;
            case 3://电贴
                mIvVoice.setImageResource(R.drawable.ic_chat_voice);
                mIvDt.setImageResource(R.drawable.keyboard);
                break;
            case 4://Item
                mIvVoice.setImageResource(R.drawable.ic_chat_voice);
                mIvDt.setImageResource(R.drawable.ic_chat_dt);
                break;
        }

    }

    /**
     * The soft keyboard counts as visible when the input bar sits more than
     * DISTANCE_SLOP above the bottom of the root layout (plus the sticker
     * keyboard's height while that one is shown).
     */
    private boolean isKeyboardVisible() {

        // For example, with mScreenHeight 2000 and the input bar bottom at 1400, the distance is
        // 600, which exceeds 180, so the keyboard counts as visible. With the sticker panel
        // showing at 700 px high, the distance must exceed 880.
        return (getDistanceFromInputToBottom() > DISTANCE_SLOP && !isDTStoreKeyboardVisible())
                || (getDistanceFromInputToBottom() > mDtKeyboard.getHeight() + DISTANCE_SLOP && isDTStoreKeyboardVisible());
    }

    /**
     * Bottom of the root layout's visible area, read once on first window focus. It stays 0 before
     * that, so the distance is negative and the keyboard never counts as visible.
     */
    private int mScreenHeight;  //最终的高度

    /**
     * 键盘的（高度）的最小阈值
     */
    private final int DISTANCE_SLOP = 180;


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The guard keeps the first value; later focus changes, for example with the keyboard
        // open, would shrink the visible rect.
        if (hasFocus && mScreenHeight <= 0) {
            mLlRoot.getGlobalVisibleRect(mRect);
            mScreenHeight = mRect.bottom;
        }
    }

    private int getDistanceFromInputToBottom() {
        return mScreenHeight - getInputBottom();
    }

    private int getInputBottom() {
        // Bottom edge of the input bar in screen coordinates; it rises when the soft keyboard
        // pushes the layout up.
        mLlExpre.getGlobalVisibleRect(mRect);
        return mRect.bottom;
    }


    /**
     * Set when a panel must open once the soft keyboard has finished hiding; the pre-draw listener
     * acts on it and resets it.
     */
    private boolean mPendingShowPlaceHolder;

    private boolean isDTStoreKeyboardVisible() {
        // Either the sticker keyboard or the action panel counts as the sticker panel.
        return mDtKeyboard.isKeyboardVisible() || mLlSelect.getVisibility() == View.VISIBLE;
    }

    private void showDTStoreKeyboard() {
        // Mode 3 shows stickers, mode 4 shows the action panel, mode 1 shows neither, and keyboard
        // mode opens the soft keyboard.
        if (mType == 3) {
            mDtKeyboard.showKeyboard();
            mLlSelect.setVisibility(View.GONE);
        } else if (mType == 4) {
            mDtKeyboard.hideKeyboard();
            mLlSelect.setVisibility(View.VISIBLE);
        } else if (mType == 1) {
            mDtKeyboard.hideKeyboard();
            mLlSelect.setVisibility(View.GONE);
        } else {
            showSoftInput(mEtContent);

        }
    }


    private void hideDTStoreKeyboard() {
        mDtKeyboard.hideKeyboard();
        mLlSelect.setVisibility(View.GONE);
    }

    private void showSoftInput(View view) {
        // Focus is requested first because the input method shows only for the view that has
        // focus.
        view.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    private void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void closeKeyboard() {
        // Closes the sticker panel first, so isKeyboardVisible then measures without the panel's
        // height.
        if (isDTStoreKeyboardVisible()) {
            hideDTStoreKeyboard();
        }
        if (isKeyboardVisible()) {
            hideSoftInput(mEtContent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes any open keyboard or panel; in both branches the key still goes to
                // the superclass.
                if (isDTStoreKeyboardVisible() || isKeyboardVisible()) {
                    closeKeyboard();
                    return super.onKeyDown(keyCode, event);
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    private View.OnTouchListener getOnTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Voice mode leaves touches alone; other modes return to keyboard mode and close
                // the panels. Returning false lets the touch reach the views underneath.
                if (mType == 1) {
                    return false;
                } else {
                    updateView(2);
                    closeKeyboard();
                    return false;
                }
            }
        };
    }


    private Dialog mImgVideoSelectDialog;

    /**
     * 选择图片拍照视频
     */
    private void showImgVideoSelect() {
        // The dialog is built once and reused; a photo and a video both return under
        // CHOOSE_REQUEST, so onActivityResult handles them like gallery picks.
        if (null == mImgVideoSelectDialog) {
            View viewChose = View.inflate(this, R.layout.dialog_img_video_select, null);
            TextView tv_camera = viewChose.findViewById(R.id.tv_camera);
            TextView tv_cancel = viewChose.findViewById(R.id.tv_cancel);
            TextView tv_video = viewChose.findViewById(R.id.tv_video);
            mImgVideoSelectDialog = new Dialog(this, R.style.YYDialog_BottomDialog);
            mImgVideoSelectDialog.setContentView(viewChose);
            mImgVideoSelectDialog.setCanceledOnTouchOutside(true);
            Window window = mImgVideoSelectDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.AnimBottom);
            WindowManager.LayoutParams windowAttributes = window.getAttributes();
            windowAttributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowAttributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowAttributes);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_camera:
                            PictureSelector.create(ChatActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .forResult(PictureConfig.CHOOSE_REQUEST);  //188是与跳转Activity的区分标识
                            break;
                        case R.id.tv_video:
                            PictureSelector.create(ChatActivity.this)
                                    .openCamera(PictureMimeType.ofVideo())
                                    .forResult(PictureConfig.CHOOSE_REQUEST);  //188是与跳转Activity的区分标识
                            break;
                    }
                    // Every button, cancel included, closes the dialog after its action.
                    mImgVideoSelectDialog.dismiss();
                }
            };
            tv_camera.setOnClickListener(onClickListener);
            tv_cancel.setOnClickListener(onClickListener);
            tv_video.setOnClickListener(onClickListener);
        }
        mImgVideoSelectDialog.show();
    }

    boolean mHasPermision = false;

    private void requestPermission() {
        // Requests RECORD_AUDIO under request code 1. The recorder asks hasPermission, which reads
        // mHasPermision, before recording.
        MPermissionUtils.requestPermissionsResult(this, 1
                , new String[]{Manifest.permission.RECORD_AUDIO}
                , new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        mHasPermision = true;
                    }

                    @Override
                    public void onPermissionDenied() {
                        ActivityUIHelper.toast("请手动开启权限开始定位", ChatActivity.this);
                        mHasPermision = false;
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // A single result decides directly; with several results, all must be granted for
                // mHasPermision to become true.
                if (grantResults.length == 1) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        mHasPermision = true;
                    } else {
                        mHasPermision = false;
                    }
                } else {
                    boolean isAllGranted = true;
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            isAllGranted = false;
                        }
                    }
                    if (isAllGranted) {
                        mHasPermision = true;
                    } else {
                        mHasPermision = false;
                    }
                }
                break;
        }
    }


    /**
     * Shared by both more dialogs and built on first use by whichever of them runs first.
     */
    private Dialog mDialog;

    /**
     * 浅聚cc点击更多
     */
    private void showQJMoreDialog() {
        if (null == mDialog) {
            View viewChose = View.inflate(this, R.layout.dialog_chat_qj_more, null);
            TextView tv_jubao = viewChose.findViewById(R.id.tv_jubao);
            TextView tv_clear = viewChose.findViewById(R.id.tv_clear);//清空
            TextView tv_cancel = viewChose.findViewById(R.id.tv_cancel);
            mDialog = new Dialog(this, R.style.YYDialog_BottomDialog);
            mDialog.setContentView(viewChose);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_jubao:
                            ReportActivity.launch(ChatActivity.this, 1, mEntity.getConversation().getPeer());
                            break;
                        case R.id.tv_clear:  //清空聊天
                            // Deletes stored messages except single-element custom messages whose
                            // is_emoticon is "88" or "99"; "99" marks the local tips made by
                            // sendSysMessage. Custom messages with more than one element are kept.
                            // The whole list is emptied afterwards either way.
                            for (ChatEntity chatEntity : mData) {  //从当前的聊天历史中删除
                                if (TIMManager.getInstance().getMsgType(chatEntity.getTimMessage()) == 8) {
                                    if (chatEntity.getTimMessage().getElementCount() == 1) {
                                        TIMCustomElem element = (TIMCustomElem) chatEntity.getTimMessage().getElement(0);
                                        String data = new String(element.getData());
                                        DTImageEntity dtImageEntity = JSON.parseObject(data, DTImageEntity.class);
                                        if (!"88".equals(dtImageEntity.getIs_emoticon()) && !"99".equals(dtImageEntity.getIs_emoticon())) {
                                            chatEntity.getTimMessage().remove();
                                        }
                                    }
                                } else {
                                    chatEntity.getTimMessage().remove();
                                }
                            }
                            mData.clear();
                            mAdapter.notifyDataSetChanged();
                            break;
                    }
                    mDialog.dismiss();
                }
            };
            tv_jubao.setOnClickListener(onClickListener);
            tv_clear.setOnClickListener(onClickListener);
            tv_cancel.setOnClickListener(onClickListener);
        }
        mDialog.show();
    }


    /**
     * 显示更多弹框
     */
    private void showMoreDialog() {
        if (null == mDialog) {
            View viewChose = View.inflate(this, R.layout.dialog_chat_more, null);
            TextView tv_remaker = viewChose.findViewById(R.id.tv_remaker);//修改备注
            TextView tv_jubao = viewChose.findViewById(R.id.tv_jubao);
            TextView tv_clear = viewChose.findViewById(R.id.tv_clear);//清空
            TextView tv_del = viewChose.findViewById(R.id.tv_del);
            TextView mTvBlack = viewChose.findViewById(R.id.tv_black); //黑名单
            // The label is set only when the dialog is built; showBlackDialog updates it later
            // through the view it is given.
            if (mIsBlack) {
                mTvBlack.setText("移除黑名单");
            } else {
                mTvBlack.setText("加入黑名单");
            }
            // Qj chats hide the remark, delete and blacklist entries, leaving report, clear and
            // cancel.
            if (mIsChatWithQj) {
                tv_remaker.setVisibility(View.GONE);
                tv_del.setVisibility(View.GONE);
                mTvBlack.setVisibility(View.GONE);
                tv_jubao.setText("投诉");
                tv_jubao.setBackgroundResource(R.drawable.shape_album);
                tv_clear.setBackgroundResource(R.drawable.shape_camera);
            }
            TextView tv_cancel = viewChose.findViewById(R.id.tv_cancel);
            mDialog = new Dialog(this, R.style.YYDialog_BottomDialog);
            mDialog.setContentView(viewChose);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_remaker:  //改备注
                            // Request code 1 is passed with the current remark; the new remark
                            // comes back as an IM_REMARK_CHANGE event.
                            NicknameActivity.launch(ChatActivity.this, mRemark, mEntity.getConversation().getPeer(), 1);
                            break;
                        case R.id.tv_jubao:
                            ReportActivity.launch(ChatActivity.this, 1, mEntity.getConversation().getPeer());
                            break;
                        case R.id.tv_clear:  //清空聊天
                            for (ChatEntity chatEntity : mData) {//从当前的聊天历史中删除
                                if (TIMManager.getInstance().getMsgType(chatEntity.getTimMessage()) == 8) {
                                    if (chatEntity.getTimMessage().getElementCount() == 1) {
                                        TIMCustomElem element = (TIMCustomElem) chatEntity.getTimMessage().getElement(0);
                                        String data = new String(element.getData());
                                        DTImageEntity dtImageEntity = JSON.parseObject(data, DTImageEntity.class);
                                        if (!"88".equals(dtImageEntity.getIs_emoticon()) && !"99".equals(dtImageEntity.getIs_emoticon())) {
                                            chatEntity.getTimMessage().remove();
                                        }
                                    }
                                } else {
                                    chatEntity.getTimMessage().remove();
                                }
                            }
                            mData.clear();
                            mAdapter.notifyDataSetChanged();
                            break;
                        case R.id.tv_del://删除好友关系
                            showLoadingIndicator();
                            TIMManager.getInstance().delFriend(mEntity.getConversation().getPeer(), new TIMValueCallBack<List<TIMFriendResult>>() {
                                @Override
                                public void onError(int i, String s) {
                                    hideLoadingIndicator();
                                    ActivityUIHelper.toast(s, ChatActivity.this);
                                }

                                @Override
                                public void onSuccess(List<TIMFriendResult> timFriendResults) {
                                    hideLoadingIndicator();
                                    // After deletion, the server count is cleared and both counts
                                    // are set to 0 and fetched again, so canSendMessage is true (0
                                    // < 3) until the new numbers arrive.
                                    TIMManager.getInstance().friendAction(mEntity.getConversation().getPeer(), 2);
                                    ActivityUIHelper.toast("删除好友成功", ChatActivity.this);
                                    //删除后，清空数据，重新查询
                                    clearMsgNum();
                                    mChatNumMe = 0;
                                    mChatNumOther = 0;
                                    getChatNum(mEntity.getUserInfo().getUserId());
                                    mIsFriend = false;
                                    // mIsFriend is already false here, so the title falls to the
                                    // nickname or the peer id.
                                    if (TextUtils.isEmpty(mRemark)) {
                                        mRemark = mEntity.getUserInfo().getRemark();
                                    }
                                    TIMUserInfoEntity userInfoEntity = mEntity.getUserInfo();
                                    if (mIsFriend && !TextUtils.isEmpty(mRemark)) {
                                        appTitleBar.setTitle(mRemark);
                                    } else if (userInfoEntity != null && TextUtils.isEmpty(userInfoEntity.getNickName())) {
                                        appTitleBar.setTitle(mEntity.getConversation().getPeer());
                                    } else if (userInfoEntity != null) {
                                        appTitleBar.setTitle(userInfoEntity.getNickName());
                                    } else {
                                        appTitleBar.setTitle(mEntity.getConversation().getPeer());
                                    }
                                    //设置添加好友可见
                                    mTvAddFriend.setVisibility(View.VISIBLE);

                                    mTvAddFriend.setCompoundDrawablesWithIntrinsicBounds(
                                            getResources().getDrawable(canAddFriend() ? R.drawable.ic_add_friend_can : R.drawable.ic_add_friend),
                                            null, null, null);
                                    mTvAddFriend.setTextColor(ContextCompat.getColor(ChatActivity.this, canAddFriend() ? R.color.text_blue : R.color.text_weak));
                                    // mIsFriend was just set to false, so the right bar is
                                    // cleared.
                                    if (!mIsFriend) {
                                        appTitleBar.clearRightImageBar();
                                    } else {
                                        appTitleBar.showRightImageBar();
                                    }
                                }
                            });
                            break;
                        case R.id.tv_black: //添加或者移除黑名单
                            // 0 removes from the blacklist and 1 adds; the confirm dialog uses the
                            // same value.
                            int type = mIsBlack ? 0 : 1;
                            showBlackDialog(type, mTvBlack);
                            break;
                    }
                    mDialog.dismiss();
                }
            };
            tv_remaker.setOnClickListener(onClickListener);
            tv_jubao.setOnClickListener(onClickListener);
            tv_clear.setOnClickListener(onClickListener);
            tv_del.setOnClickListener(onClickListener);
            mTvBlack.setOnClickListener(onClickListener);
            tv_cancel.setOnClickListener(onClickListener);
        }

        mDialog.show();
    }


    /**
     * -1 means unknown and blocks sending; for example, 2 allows one more message and 3 blocks.
     */
    private boolean canSendMessage() {
        if (mChatNumMe == -1) {
            return false;
        }
        return mChatNumMe < 3;
    }


    /**
     * While sends remain, each one adds a reminder tip first. An unknown count asks the user to
     * wait; an exhausted count shows a toast.
     */
    private boolean checkSendPermission() {
        if (mIsFriend) {
            return true;
        }
        if (canSendMessage()) {
            sendSysMessage("由于对方还不是你的好友，你只能发送最多3条消息，需要双方发送3条消息后即可加为好友恢复正常聊天");
            return true;
        }
        if (mChatNumMe == -1) {
            sendSysMessage("正在核实陌生人消息,请稍后在发送消息");
        } else {
            DialogHelper.toast("您只能发送三条消息，现在已经不能发送了", 0, this);
        }
        return false;
    }

    /**
     * Applies only to non-friends outside Qj chats. Each call made while the rule holds adds
     * another congratulation tip and paints the button blue.
     */
    private void addFriendTip() {
        if (mIsChatWithQj || mIsFriend) {
            return;
        }
        if (canAddFriend()) {
            sendSysMessage("恭喜你获得加对方为好友的权限，快去加对方为好友吧");
            mTvAddFriend.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.ic_add_friend_can),
                    null, null, null);
            mTvAddFriend.setTextColor(ContextCompat.getColor(ChatActivity.this, R.color.text_blue));
        }
    }

    private boolean checkPrimissinAddFriend() {
        // Shows a local tip explaining the three-and-three rule and stops the caller.
        if (!canAddFriend()) {
            sendSysMessage("你还没有添加对方为好友的权限，需要双方互相发3条消息后即可添加为好友");
            return false;
        }
        return true;
    }

    /**
     * Builds a local message that is never sent: a custom element holding JSON with is_emoticon
     * "99" and the text in des, inserted at the top.
     */
    private void sendSysMessage(String message) {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        DTImageEntity dtImageEntity = new DTImageEntity();
        dtImageEntity.setIs_emoticon("99");
        dtImageEntity.setDes(message);
        elem.setData(JSON.toJSONString(dtImageEntity).getBytes());
        msg.addElement(elem);
        mData.add(0, new ChatEntity(msg));
        mAdapter.notifyItemInserted(0);
        updateViewWhenMessageUpdate();
    }


    /**
     * Both sides need 3 or more messages. For example, me 3 and peer 2 gives false. While
     * mChatNumMe is -1, canSendMessage is false, so the result depends only on mChatNumOther.
     */
    private boolean canAddFriend() {
        return !canSendMessage() && mChatNumOther >= 3;
    }


    /**
     * Sets the title from the remark (friends only), then the nickname, then the peer id. The
     * friend check then updates mIsFriend and the button. The right bar is cleared for non-friends
     * outside Qj chats.
     */
    private void onFriendChange() {
        if (TextUtils.isEmpty(mRemark)) {
            mRemark = mEntity.getUserInfo().getRemark();
        }
        TIMUserInfoEntity userInfoEntity = mEntity.getUserInfo();
        if (mIsFriend && !TextUtils.isEmpty(mRemark)) {
            appTitleBar.setTitle(mRemark);
        } else if (userInfoEntity != null && !TextUtils.isEmpty(userInfoEntity.getNickName())) {
            appTitleBar.setTitle(userInfoEntity.getNickName());
        } else {
            appTitleBar.setTitle(mEntity.getConversation().getPeer());
        }
        TIMManager.getInstance().checkFriend(mEntity.getConversation().getPeer(),
                new TIMManager.CheckFriendListener() {
                    @Override
                    public void onResult(boolean isFriend) {
                        // The answer replaces the initial true, so the gates for sending and
                        // adding a friend work on the real relation from here on.
                        mIsFriend = isFriend;
                        mTvAddFriend.setVisibility(mIsFriend ? View.GONE : View.VISIBLE);
                        if (!mIsFriend) {
                            mTvAddFriend.setCompoundDrawablesWithIntrinsicBounds(
                                    getResources().getDrawable(canAddFriend() ? R.drawable.ic_add_friend_can : R.drawable.ic_add_friend),
                                    null, null, null);
                            mTvAddFriend.setTextColor(ContextCompat.getColor(ChatActivity.this, canAddFriend() ? R.color.text_blue : R.color.text_weak));
                        }
                        if (!mIsChatWithQj && !mIsFriend) {
                            appTitleBar.clearRightImageBar();
                        } else {
                            appTitleBar.showRightImageBar();
                        }
                    }
                });
    }


    /**
     * Recreated on every call, unlike the cached more dialogs.
     */
    private Dialog mBlackDialog;
    private boolean mIsBlack = false;

    public void showBlackDialog(int type, TextView mTvBlack) {
        // The dialog is built on the activity MyActivityManager reports as current, not on this
        // class directly.
        Activity mActivity = MyActivityManager.getInstance().currentActivity();
        mBlackDialog = new Dialog(mActivity, R.style.YYDialog_BottomDialog);
        View viewChose = View.inflate(mActivity, R.layout.dialog_add_friend, null);
        TextView tv_tip = viewChose.findViewById(R.id.tv_tip);
        TextView tv_left = viewChose.findViewById(R.id.tv_left);
        TextView tv_right = viewChose.findViewById(R.id.tv_right);
        tv_right.setText("确定");
        tv_left.setText("取消");
        if (type == 0) {
            tv_tip.setText("确定移除黑名单么?");
        } else {
            tv_tip.setText("确定加入黑名单么？");
        }

        mBlackDialog.setContentView(viewChose);

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBlackDialog.dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingIndicator();
                addDisposable(TIMManager.getInstance().friendActionBlack(mEntity.getConversation().getPeer(), type)
                        .subscribe(s -> {
                            hideLoadingIndicator();
                            if (s.isSuccess()) {
                                // Only success flips mIsBlack; the flag, the label, the App cache
                                // and the BLACK_CHANGE event change together.
                                mIsBlack = !mIsBlack;
                                AppBus.post(new AppEvent(AppEventType.BLACK_CHANGE));
                                if (mIsBlack) {
                                    mTvBlack.setText("移除黑名单");
                                    ActivityUIHelper.toast("添加黑名单成功", ChatActivity.this);
                                    App.getInstance().blackAddOrDel(mEntity.getConversation().getPeer(), true);
                                } else {
                                    mTvBlack.setText("加入黑名单");
                                    ActivityUIHelper.toast("移除黑名单成功", ChatActivity.this);
                                    App.getInstance().blackAddOrDel(mEntity.getConversation().getPeer(), false);
                                }
                            }
                        }, et -> {
                            hideLoadingIndicator();
                            ActivityUIHelper.toast(et.getMessage(), ChatActivity.this);
                        }));
                // The dialog closes at once; the result arrives later and shows only a toast and
                // the label change.
                mBlackDialog.dismiss();
            }
        });
        mBlackDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    /**
     * Returns false; this screen hides the keyboard itself in dispatchTouchEvent so that presses
     * on the send button are exempt.
     */
    @Override
    protected boolean needHideKeyboardOnTouchOut() {
        return false;
    }
}
