/*
 * Wraps the IM SDK for the app: getInstance hands out one lazily created manager that starts the
 * SDK and TUIKit, logs in and out, builds and sends each kind of chat message, reads local
 * history, marks messages read and manages friends. SDK callbacks registered in init and
 * customConfig feed shared state: the latest conversation list and a friend cache that
 * getAllFriend persists to a file and initFriend reloads. Changes are announced as AppEvents on
 * AppBus. Incoming messages pass through onGetSystemMsg to two IMChatListener slots, with the chat
 * listener usually served before the fragment listener. init must run before getLoginUser, and
 * login chains a profile upload and a friend-list refresh.
 */
package com.renratra.intersection.manager.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.framework.base.MyActivityManager;
import com.renratra.intersection.manager.im.entity.ChatEntity;
import com.renratra.intersection.manager.im.entity.ConversationEntity;
import com.renratra.intersection.manager.im.entity.TIMFriendEntity;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.storage.FileDataUtils;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.account.LoginAndRegisterActivity;
import com.renratra.intersection.ui.chat.entity.DTImageEntity;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMOfflinePushListener;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMSNSSystemElem;
import com.tencent.imsdk.TIMSnapshot;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.TIMVideo;
import com.tencent.imsdk.TIMVideoElem;
import com.tencent.imsdk.ext.message.TIMMessageReceipt;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendPendencyInfo;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.imsdk.friendship.TIMFriendResponse;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.tencent.imsdk.log.QLog;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.qcloud.uikit.BaseUIKitConfigs;
import com.tencent.qcloud.uikit.IMEventListener;
import com.tencent.qcloud.uikit.TUIKit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Callers share this state through getInstance, so lists and listeners set by one screen are
 * visible to every other caller for the life of the process.
 */
public class TIMManager {

    /**
     * Application ID handed to TUIKit.init; it is read only when init runs in the main process.
     */
    private static final int IM_SDK_APP_ID = 0;

    /**
     * Created on the first getInstance call and returned unchanged afterwards.
     */
    private static TIMManager mInstance;
    private final String TAG = "TIMHELPER";
    /**
     * SDK manager handle assigned in init; getLoginUser dereferences it, so calling that before
     * init throws a NullPointerException.
     */
    private com.tencent.imsdk.TIMManager mTimManager;

    /**
     * Chat-screen listener: every typed send method asks its canSendMessage before sending, and
     * most friendship tips go to it in preference to mFragmentListener.
     */
    private IMChatListener mChatListener;
    /**
     * Fallback receiver of friendship tips whose text names the other user, and the only receiver
     * of incoming friend requests that are not auto-accepted.
     */
    private IMChatListener mFragmentListener;
    private OnApplyLikeListener mApplyLikeListener;

    /**
     * In-memory record of identifiers from "QJ"-sourced requests, filled by addFriend and
     * agreeAddFriend; onGetSystemMsg suppresses add-friend tips for these users, and the record is
     * lost when the process ends.
     */
    private List<String> mQJPhoneList = new ArrayList<>();
    /**
     * Friend cache read by getRemark and checkFriend; initFriend appends the saved copy at startup
     * and getAllFriend replaces it with the server list.
     */
    public List<TIMFriendEntity> mTIMFriendList = new ArrayList<>();

    /**
     * Replaced in place on every onRefreshConversation and trimmed by delConversation;
     * getRefreshConversionEntity returns this same list object, so holders of it see later
     * changes.
     */
    private List<TIMConversation> mTimConversations = new ArrayList<>();
    private List<TIMMessage> mMessages = new ArrayList<>();
    /**
     * Caller-owned conversation wrappers stored and returned as is; null until setConversions is
     * called.
     */
    private List<ConversationEntity> mConversions;

    /**
     * The dialog most recently built by showAddFriendDialog; its buttons close it through this
     * field.
     */
    private Dialog mAddFriendDialog;

    public TIMManager() {
    }

    public void setConversions(List<ConversationEntity> conversions) {
        mConversions = conversions;
    }

    public List<ConversationEntity> getConversions() {
        return mConversions;
    }

    /**
     * The first call creates the instance; every later call returns the stored one.
     */
    public static TIMManager getInstance() {
        if (mInstance == null) {
            synchronized (TIMManager.class) {
                mInstance = new TIMManager();
            }
        }
        return mInstance;
    }

    /**
     * Reports the identifier the SDK currently holds as logged in, through the handle that init
     * sets.
     */
    public String getLoginUser() {
        return mTimManager.getLoginUser();
    }

    /**
     * Loads the saved friend cache before any SDK work, so getRemark and checkFriend have data
     * before the first login; TUIKit setup, the event listener and the offline push handler are
     * installed only in the main process.
     */
    public void init(App application) {
        mTimManager = com.tencent.imsdk.TIMManager.getInstance();
        initFriend();
        // The SDK can run in several processes of the app, so UI kit setup and listeners are
        // limited to the main one.
        if (SessionWrapper.isMainProcess(application)) {
            TUIKit.init(application, IM_SDK_APP_ID, BaseUIKitConfigs.getDefaultConfigs());
            customConfig();
        }
        // 仅在主进程设置离线推送监听
        if (SessionWrapper.isMainProcess(application)) {
            Log.d("MyApplication", "main process");
            // Drops pushes whose title or content is empty; every other push is shown as a system
            // notification with the launcher icon.
            com.tencent.imsdk.TIMManager.getInstance().setOfflinePushListener(
                    new TIMOfflinePushListener() {
                        @Override
                        public void handleNotification(TIMOfflinePushNotification notification) {
                            Log.d("MyApplication", "recv offline push");
                            if (TextUtils.isEmpty(notification.getTitle())
                                    || TextUtils.isEmpty(notification.getContent())) {
                                //标题或内容为空时不展示通知
                                return;
                            }
                            String content = notification.getContent();
                            // Both branches are empty, so every push that passed the emptiness
                            // check reaches doNotify.
                            if ("".equals(content)) {

                            } else {

                            }
                            notification.doNotify(application, R.mipmap.ic_launcher);
                        }

                    });
        }
    }

    /**
     * Installs the IM event listener only when TUIKit has base configs, which TUIKit.init sets up
     * just before this call in init.
     */
    private void customConfig() {
        if (TUIKit.getBaseConfigs() != null) {
            TUIKit.getBaseConfigs().setIMEventListener(new IMEventListener() {
                @Override
                public void onForceOffline() {
                    // Logs out of the SDK first and then shows the dialog; dismissing it clears
                    // the user and opens the login screen.
                    logout();
                    showNeedLoginDialog("您的账号已在其它终端登录");
                }

                @Override
                public void onUserSigExpired() {
                    // Unlike onForceOffline, no SDK logout is issued here; only the re-login
                    // dialog is shown.
                    super.onUserSigExpired();
                    showNeedLoginDialog("登录过期，请重新登录");
                }

                @Override
                public void onConnected() {
                    super.onConnected();
                }

                @Override
                public void onDisconnected(int code, String desc) {
                    super.onDisconnected(code, desc);
                }


                @Override
                public void onWifiNeedAuth(String name) {
                    super.onWifiNeedAuth(name);
                }

                @Override
                public void onRefreshConversation(List<TIMConversation> conversations) {
                    super.onRefreshConversation(conversations);
                    // clear plus addAll keeps the same list object, so references obtained from
                    // getRefreshConversionEntity see the new contents when the event below tells
                    // subscribers to reread.
                    mTimConversations.clear();
                    mTimConversations.addAll(conversations);
                    AppBus.post(new AppEvent(AppEventType.CHAT_CONVERSATION_UPDATE));
                }

                @Override
                public void onNewMessages(List<TIMMessage> msgs) {
                    super.onNewMessages(msgs);
                    // Each message, system or chat, is routed through onGetSystemMsg, which
                    // handles friendship tips and forwards C2C messages to the listeners.
                    for (TIMMessage msg : msgs) {
                        onGetSystemMsg(msg);
                    }
                }

                @Override
                public void onMessageReceiptListener(List<TIMMessageReceipt> receiptList) {
                    // The receipt contents are not read; one MSG_READ event is posted per batch so
                    // screens refresh read marks themselves.
                    AppBus.post(new AppEvent(AppEventType.MSG_READ));
                }

            });
        }
    }


    public List<TIMConversation> getRefreshConversionEntity() {
        return mTimConversations;
    }

    public List<TIMMessage> getRefreshMessage() {
        return mMessages;
    }

    /**
     * Login failure is only logged. On success it posts IM_LOGIN, uploads the app profile and
     * enables offline push once the own profile fetch succeeds, and refreshes the friend list with
     * notification.
     */
    public void login(String mIdentifer, String mUserSig) {

        com.tencent.imsdk.TIMManager.getInstance().login(
                mIdentifer, mUserSig, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.d(TAG, "login failed. code: " + code + " errmsg: " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "login success");
                        AppBus.post(new AppEvent(AppEventType.IM_LOGIN));

                        // The fetched profile is not read; only a successful fetch triggers the
                        // profile upload and push settings, and a failed fetch skips both.
                        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
                            @Override
                            public void onSuccess(TIMUserProfile timUserProfile) {
                                setUserInfoWithUserId();

                                TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
                                settings.setEnabled(true);
                                com.tencent.imsdk.TIMManager.getInstance().setOfflinePushSettings(settings);
                            }

                            @Override
                            public void onError(int i, String s) {

                            }
                        });
                        // Runs right after the profile request is issued, without waiting for its
                        // callback, so the friend refresh and the profile upload proceed
                        // independently.
                        getAllFriend(true);
                    }
                });
    }

    /**
     * Copies the app user into SDK profile tags: gender is 1 only when the user's sex equals the
     * literal shown and 0 otherwise, and AllowType requires confirmation for incoming friend
     * requests. App.getInstance().getUser_2() is read for each field, so it must be non-null.
     */
    private void setUserInfoWithUserId() {
        HashMap<String, Object> profileMap = new HashMap<String, Object>();
        profileMap.put("Tag_Profile_IM_Role", App.getInstance().getUser_2().getUser_id());
        profileMap.put("Tag_Profile_IM_Nick", App.getInstance().getUser_2().getNickname());
        profileMap.put("Tag_Profile_IM_Gender", ("男".equals(App.getInstance().getUser_2().getSex())) ? 1 : 0);
        profileMap.put("Tag_Profile_IM_Image", App.getInstance().getUser_2().getAvatar());
        profileMap.put("Tag_Profile_IM_SelfSignature", App.getInstance().getUser_2().getPersonalizedSignature());
        profileMap.put("Tag_Profile_IM_AllowType", "AllowType_Type_NeedConfirm");
        profileMap.put("Tag_Profile_IM_Level", App.getInstance().getUser_2().getAuthStatus());

        // Appending "" stores the value as a string, e.g. 1 becomes "1".
        profileMap.put("Tag_Profile_Custom_isApply", App.getInstance().getUser_2().getApplyOrDistr() + "");

        // 修改失败时记录日志, 下次登录成功后会再次同步
        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "modifySelfProfile failed. code: " + i + " errmsg: " + s);
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * A failed logout is only logged; no state kept in this class is reset either way.
     */
    public void logout() {
        com.tencent.imsdk.TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.d(TAG, "logout failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Deletes the C2C conversation with its local messages in the SDK, then drops it from the
     * cached list so a refresh read from that list does not bring it back.
     */
    public void delConversation(String userId) {
        //userId，对应存储的ID
        com.tencent.imsdk.TIMManager.getInstance().deleteConversationAndLocalMsgs(
                TIMConversationType.C2C, userId);
        // 上次刷新的会话里也去掉它, 列表刷新时不再带回
        for (int i = mTimConversations.size() - 1; i >= 0; i--) {
            // Walking from the end keeps the indices of unvisited entries valid after remove(i);
            // with peers [a, b, b] and userId b, index 2 then index 1 are removed, leaving [a].
            if (userId.equals(mTimConversations.get(i).getPeer())) {
                mTimConversations.remove(i);
            }
        }
    }

    /**
     * Fetches one user's profile; on failure the callback is never called, so callers cannot tell
     * an error from a missing reply.
     */
    public void getUserInfo(String userId, OnGetUserInfoListener callback) {
        List<String> users = new ArrayList<>();
        users.add(userId);
        TIMFriendshipManager.getInstance().getUsersProfile(users, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String s) {

            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                if (callback != null) {
                    callback.onGetUserInfo(timUserProfiles);
                }
            }
        });
    }

    /**
     * Count 1 with a null start message means the single most recent local message.
     */
    public void getLastMsg(TIMConversation conversation, OnGetMSGListListener callback) {
        getMsgList(conversation, 1, null, callback);
    }

    /**
     * Reads up to index messages from local storage, older than lastMsgId or from the newest when
     * it is null; errors reach the callback as the description string only.
     */
    public void getMsgList(TIMConversation conversation, int index, TIMMessage lastMsgId, OnGetMSGListListener callback) {
        conversation.getLocalMessage(
                index,    //获取此会话最近的 index 条消息
                lastMsgId,    //不指定从最近的消息获取
                new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {        //获取消息失败
                        //错误码 code 和错误描述 desc，可用于定位请求失败原因
                        if (callback != null) {
                            callback.onErr(desc);
                        }
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> msgs) {      //获取消息成功
                        if (callback != null) {
                            callback.onGetMSGList(msgs);
                        }
                    }
                });
    }


    /**
     * Makes the same local-storage call as getMsgList with the same arguments, so both return
     * identical results.
     */
    public void getLocalMsgList(TIMConversation conversation, int index, TIMMessage lastMsgId, OnGetMSGListListener callback) {
        conversation.getLocalMessage(
                index,    //获取此会话最近的 index 条消息
                lastMsgId,    //不指定从最近的消息获取
                new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {        //获取消息失败
                        //错误码 code 和错误描述 desc，可用于定位请求失败原因
                        if (callback != null) {
                            callback.onErr(desc);
                        }

                    }

                    @Override
                    public void onSuccess(List<TIMMessage> msgs) {      //获取消息成功
                        if (callback != null) {
                            callback.onGetMSGList(msgs);
                        }
                    }
                });
    }

    /**
     * Stores each non-null entity as a JSON string element, making the file an array of strings
     * rather than objects. If any conversion throws, the method returns without writing, so the
     * file keeps its previous contents. An empty list writes "[]".
     */
    public static void saveConversionData(List<ConversationEntity> data) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            try {
                if (data.get(i) != null)
                    array.add(data.get(i).toJSONString());
            } catch (Exception e) {
                return;
            }
        }
        // The file name is prefixed with the current user's id, so each account keeps its own
        // saved conversations.
        FileDataUtils.write(App.getInstance(), array.toJSONString(), App.getInstance().getUser_2().getUser_id() + "_" + FileDataUtils.TIM_CONVERSATION);
    }

    /**
     * Rebuilds the list in the SDK's current conversation order, reusing a wrapper from data when
     * the peer matches and creating a new one otherwise; wrappers whose peer the SDK no longer
     * lists are dropped. Example: SDK peers [a, c] with data [a, b] give [existing a, new c].
     */
    public static List<ConversationEntity> getConversionData(List<ConversationEntity> data) {


        List<ConversationEntity> list = new ArrayList<>();
        List<TIMConversation> convers = com.tencent.imsdk.TIMManager.getInstance().getConversationList();

        for (TIMConversation change : convers) {
            ConversationEntity isExistEntity = null;
            if (data != null && data.size() > 0) {
                for (ConversationEntity entity : data) {
                    // The first wrapper with a matching peer wins; each wrapper in data must hold
                    // a non-null conversation.
                    if (change.getPeer().equals(entity.getConversation().getPeer())) {
                        isExistEntity = entity;
                        break;
                    }
                }
            }

            if (isExistEntity == null) {
                isExistEntity = new ConversationEntity();
                isExistEntity.setConversation(change);
            }

            list.add(isExistEntity);
        }
        return list;
    }

    /**
     * Always a one-to-one (C2C) conversation with the given peer id.
     */
    public TIMConversation getConversation(String ID) {
        return com.tencent.imsdk.TIMManager.getInstance().getConversation(TIMConversationType.C2C, ID);
    }

    /**
     * Calls onReady before sending so the caller can show the message as pending; unlike the typed
     * send methods it skips the canSendMessage check. The listener's mCallBack receives the send
     * result.
     */
    public void sendMessage(TIMConversation conversation, TIMMessage message, OnSendMessageListener listener) {
        listener.onReady(new ChatEntity(message));
        conversation.sendMessage(
                message,        //消息内容
                listener.mCallBack);
    }


    /**
     * Builds a preview from the first element only: text returns its own content, media types
     * return a fixed label, and custom data is parsed as JSON into DTImageEntity and labelled by
     * is_emoticon. Example: a custom element with is_emoticon "2" yields the card label, an
     * unknown value yields "", and data parsing to null yields " ".
     */
    public String getMsgTip(TIMMessage msg) {
        TIMElem elem = msg.getElement(0);
        String tmpMsg = "";
        switch (elem.getType()) {
            //文本消息
            case Text:
                TIMTextElem text = (TIMTextElem) elem;
                return text.getText();
            //图片消息
            case Image:
                tmpMsg += "图片";
                break;
            case Face:
                tmpMsg += "表情";
                break;
            case Sound:
                tmpMsg += "语音";
                break;
            case Location:
                tmpMsg += "定位";
                break;
            case File:
                tmpMsg += "文件";
                break;
            case Video:
                tmpMsg += "视频";
                break;
            case Custom:
                TIMCustomElem elem1 = (TIMCustomElem) elem;

                // The byte array is decoded with the platform default charset before fastjson
                // parses it.
                DTImageEntity entity = JSON.parseObject(new String(elem1.getData()), DTImageEntity.class);
                if (entity == null) {
                    return " ";
                }
                switch (entity.getIs_emoticon()) {
                    case "0":
                        tmpMsg += "表情";
                        break;
                    case "1":
                        tmpMsg += "动图";
                        break;
                    case "2":
                        tmpMsg += "个人名片";
                        break;
                    default:
                        break;
                }
                break;
        }
        return tmpMsg;
    }

    /**
     * Maps the first element's type to the app's codes: Text 1, Image 2, Face 3, Sound 4, Location
     * 5, File 6, Video 7, Custom 8; any other type keeps the default 1. isQJLikeMessage relies on
     * code 8.
     */
    public int getMsgType(TIMMessage msg) {
        TIMElem elem = msg.getElement(0);
        int type = 1;
        switch (elem.getType()) {
            case Text:
                type = 1;
                break;
            case Image:
                type = 2;
                break;
            case Sound:
                type = 4;
                break;
            case Location:
                type = 5;
                break;
            case File:
                type = 6;
                break;
            case Video:
                type = 7;
                break;
            case Custom:
                type = 8;
                break;
            case Face:
                type = 3;
                break;
        }
        return type;
    }


    /**
     * When a chat listener is set and refuses, the method returns without calling the send
     * listener; with no chat listener, sending always proceeds. A failed addElement also returns
     * silently after logging. The other typed send methods follow the same pattern.
     */
    public void sendTextMessage(TIMConversation conversation, String content, OnSendMessageListener listener) {
        if (mChatListener != null)
            if (!mChatListener.canSendMessage()) {
                return;
            }
        //构造一条消息
        TIMMessage msg = new TIMMessage();

        //添加文本内容
        TIMTextElem elem_1 = new TIMTextElem();
        elem_1.setText(content);

        //将elem添加到消息
        if (msg.addElement(elem_1) != 0) {
            Log.d(TAG, "addElement failed");
            return;
        }
        listener.onReady(new ChatEntity(msg));
        conversation.sendMessage(
                msg,        //消息内容
                listener.mCallBack);
    }

    /**
     * The image is given as a local file path on the element.
     */
    public void sendPicMessage(TIMConversation conversation, String mImagePath, OnSendMessageListener listener) {
        if (mChatListener != null)
            if (!mChatListener.canSendMessage()) {
                return;
            }
        //构造一条消息
        TIMMessage msg = new TIMMessage();

        //添加图片内容
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(mImagePath);

        //将elem添加到消息
        if (msg.addElement(elem) != 0) {
            Log.d(TAG, "addElement failed");
            return;
        }
        listener.onReady(new ChatEntity(msg));
        //发送消息
        conversation.sendMessage(
                msg,        //消息内容
                listener.mCallBack);
    }

    //自定义消息
    public void sendComstumMessage(TIMConversation conversation, byte[] buffer, OnSendMessageListener listener, String showContent) {
        // Sends raw bytes as a custom element, such as the JSON that getMsgTip and isQJLikeMessage
        // later parse as DTImageEntity; showContent is used only as the offline push description.
        if (mChatListener != null)
            if (!mChatListener.canSendMessage()) {
                return;
            }
        //构造一条消息
        TIMMessage msg = new TIMMessage();


        //离线推送展示的描述
        TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();

        settings.setDescr(showContent);
        msg.setOfflinePushSettings(settings);


        TIMCustomElem elem = new TIMCustomElem();       //该消息 Element

        elem.setData(buffer);                   //自定义 byte[]

        // The element description is the same fixed text for every custom message, whatever the
        // buffer holds.
        elem.setDesc("this is one custom message");
        //将elem添加到消息
        if (msg.addElement(elem) != 0) {
            Log.d(TAG, "addElement failed");
            return;
        }
        listener.onReady(new ChatEntity(msg));
        conversation.sendMessage(
                msg,        //消息内容
                listener.mCallBack);

    }

    /**
     * dateLong is passed to setDuration unchanged, while sendVideoMessage divides its duration by
     * 1000 first.
     */
    public void sendSoundMessage(TIMConversation conversation, long dateLong, String mSoundPath, OnSendMessageListener listener) {
        if (mChatListener != null)
            if (!mChatListener.canSendMessage()) {
                return;
            }
        //构造一条消息
        TIMMessage msg = new TIMMessage();

        //添加语音内容
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(mSoundPath);
        elem.setDuration(dateLong);

        //将elem添加到消息
        if (msg.addElement(elem) != 0) {
            Log.d(TAG, "addElement failed");
            return;
        }
        listener.onReady(new ChatEntity(msg));
        conversation.sendMessage(
                msg,        //消息内容
                listener.mCallBack
        );
    }

    /**
     * Carries only latitude and longitude; no place description is set on the element.
     */
    public void sendLocationMessage(TIMConversation conversation, double latitude, double longitude, OnSendMessageListener listener) {
        if (mChatListener != null)
            if (!mChatListener.canSendMessage()) {
                return;
            }
        //构造一条消息
        TIMMessage msg = new TIMMessage();
        TIMLocationElem elem = new TIMLocationElem();
        elem.setLatitude(latitude);
        elem.setLongitude(longitude);
        //将elem添加到消息
        if (msg.addElement(elem) != 0) {
            Log.d(TAG, "addElement failed");
            return;
        }
        listener.onReady(new ChatEntity(msg));
        conversation.sendMessage(
                msg,        //消息内容
                listener.mCallBack);
    }

    public void sendVideoMessage(TIMConversation conversation, long dateLong, int screenWidth, int screenHeight, String cachePath, String path, OnSendMessageListener listener) {
        if (mChatListener != null)
            if (!mChatListener.canSendMessage()) {
                return;
            }
        TIMMessage msg = new TIMMessage();

        //添加视频内容
        TIMVideoElem elem = new TIMVideoElem();

        TIMVideo video = new TIMVideo();//视频信息
        // Integer division drops the remainder, e.g. 5,800 becomes 5.
        video.setDuaration(dateLong / 1000);
        video.setType("mp4");
        TIMSnapshot snapshotInfo = new TIMSnapshot();
        // The snapshot size comes from the caller's screen dimensions, not from the snapshot file
        // itself.
        snapshotInfo.setWidth(screenWidth);
        snapshotInfo.setHeight(screenHeight);

        elem.setSnapshot(snapshotInfo);
        elem.setVideo(video);

        //截图的本地存储路径
        elem.setSnapshotPath(cachePath);
        //视频的本地存储路径
        elem.setVideoPath(path);

        //将elem添加到消息
        if (msg.addElement(elem) != 0) {
            Log.d(TAG, "addElement failed");
            return;
        }
        listener.onReady(new ChatEntity(msg));
        conversation.sendMessage(
                msg,        //消息内容
                listener.mCallBack);
    }

    /**
     * On success posts CHAT_CONVERSATION_UPDATE so conversation lists reload their unread counts;
     * errors are ignored.
     */
    public void setMessageReaded(TIMConversation conversation) {
        //将C2C会话的所有消息标记为已读，
        //null 表示该会话中的所有消息
        conversation.setReadMessage(null,
                new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        //错误码 code，错误描述 desc，可用于定位请求失败原因
                    }

                    @Override
                    public void onSuccess() {
                        //设置成功, 未读数随之刷新
                        AppBus.post(new AppEvent(AppEventType.CHAT_CONVERSATION_UPDATE));
                    }
                });
    }

    /**
     * Unlike the one-argument overload, success posts no event, so unread counts shown elsewhere
     * refresh only on the next conversation update.
     */
    public void setMessageReaded(TIMConversation conversation, TIMMessage msg) {
        //设置 msg 之前（包含 msg）的所有消息为已读
        conversation.setReadMessage(msg,
                new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        //错误码 code，错误描述 desc，可用于定位请求失败原因
                    }

                    @Override
                    public void onSuccess() {
                        //设置成功
                    }
                });
    }

    /**
     * Replaces the friend cache with the server list and writes all of it as JSON to the
     * TIM_FRIEND file, which has no user-id prefix unlike the conversation file. On error the
     * cache and file stay unchanged and no event is posted.
     */
    public void getAllFriend(final boolean isNeedNotify) {
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMFriend>>() {
            @Override
            public void onSuccess(List<TIMFriend> friends) {
                mTIMFriendList.clear();
                for (TIMFriend friend : friends) {
                    mTIMFriendList.add(new TIMFriendEntity(friend));
                }

                FileDataUtils.write(App.getInstance(), JSON.toJSONString(mTIMFriendList), FileDataUtils.TIM_FRIEND);

                if (isNeedNotify) {
                    AppBus.post(new AppEvent(AppEventType.IM_FRIEND_CHANGE));
                }
            }

            @Override
            public void onError(int code, String s) {

            }
        });
    }

    /**
     * Appends rather than replaces, so it relies on being called once, from init; an empty or
     * missing file adds nothing.
     */
    public void initFriend() {
        String data = FileDataUtils.read(App.getInstance(), FileDataUtils.TIM_FRIEND);
        if (!TextUtils.isEmpty(data)) {
            mTIMFriendList.addAll(JSON.parseArray(data, TIMFriendEntity.class));
        }
    }

    /**
     * Linear scan of the cached friends; returns the first match's remark, and "" for an empty
     * identifier or an unknown user.
     */
    public String getRemark(String identifier) {

        if (TextUtils.isEmpty(identifier)) {
            return "";
        }

        for (TIMFriendEntity friend : mTIMFriendList) {
            if (identifier.equals(friend.getIdentifier()))
                return friend.getRemark();
        }

        return "";
    }


    /**
     * Sends only the remark tag; the cached list keeps the old remark until the next getAllFriend.
     */
    public void setRemark(String identifier, String remark, TIMCallBack callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Tag_SNS_IM_Remark", remark);

        TIMFriendshipManager.getInstance().modifyFriend(identifier,
                map, callback);
    }

    /**
     * For "QJ" requests the source tag is set and the identifier recorded locally before the
     * request is sent, so the record holds it whatever the outcome.
     */
    public void addFriend(String identifier, boolean isFromQJ, TIMValueCallBack<TIMFriendResult> callback) {
        TIMFriendRequest addRequest = new TIMFriendRequest(identifier);
        if (isFromQJ) {
            addRequest.setAddSource("QJ");
            addToRecord(identifier);
        }

        TIMFriendshipManager.getInstance().addFriend(
                addRequest, callback);
    }

    /**
     * Ignores empty identifiers and those already recorded, so the list holds each identifier at
     * most once.
     */
    private void addToRecord(String identify) {
        if (TextUtils.isEmpty(identify)) {
            return;
        }
        if (!isQjFriend(identify)) {
            mQJPhoneList.add(identify);
        }

    }


    private boolean isQjFriend(String identify) {
        if (TextUtils.isEmpty(identify)) {
            return false;
        }

        for (String item : mQJPhoneList) {
            if (identify.equals(item)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The congratulation toast is shown before the request is sent, and its result is ignored in
     * both callbacks.
     */
    public void addFriendFromQj(Activity activity, String identifier, String username) {

        ActivityUIHelper.toast("恭喜您，您已经获得" + username + "的好友特权，在" + username + "下次登录成功之后，你们将自动加为好友，祝您好运!", activity);
        addFriend(identifier, true, new TIMValueCallBack<TIMFriendResult>() {
            @Override
            public void onError(int code, String s) {
                // 错误码 code 和错误描述 s，可用于定位请求失败原因

            }

            @Override
            public void onSuccess(TIMFriendResult result) {
            }
        });
    }

    /**
     * Deletes the single given friend, passing delete mode 2 to the SDK; the callback receives one
     * result per identifier.
     */
    public void delFriend(String identifier, TIMValueCallBack<List<TIMFriendResult>> callBack) {

        List<String> users = new ArrayList<String>();
        users.add(identifier);

        TIMFriendshipManager.getInstance().deleteFriends(users,
                2, callBack);
    }

    /**
     * Answers a pending request from identifier; used by the add-friend dialog and, for "QJ"
     * requests, by agreeAddFriend.
     */
    public void friendRequestResponse(String identifier, boolean isAgree,
                                      TIMValueCallBack<TIMFriendResult> callBack) {
        TIMFriendResponse response = new TIMFriendResponse();
        if (isAgree) {
            //同意加好友
            response.setResponseType(1);

        } else {
            //拒绝加好友
            response.setResponseType(2);
        }
        response.setIdentifier(identifier);    // Identifier 为被操作用户的帐号
        TIMFriendshipManager.getInstance().doResponse(response, callBack);
    }

    /**
     * Answers synchronously from the cache only, so a friendship made since the last getAllFriend
     * reads as false; the listener runs on the calling thread.
     */
    public void checkFriend(final String identify, final CheckFriendListener listener) {

        boolean isFriend = false;
        for (TIMFriendEntity timFriend : mTIMFriendList) {

            if (timFriend.getIdentifier().equals(identify)) {
                isFriend = true;
                break;
            }

        }

        if (listener != null) {
            listener.onResult(isFriend);
        }
    }

    public interface CheckFriendListener {
        void onResult(boolean isFriend);
    }

    /**
     * A null argument is ignored, so the previous listener stays in place and cannot be cleared
     * through this method.
     */
    public void setListener(IMChatListener listener) {
        if (listener != null)
            mChatListener = listener;
    }

    /**
     * Same rule as setListener: null keeps the current fragment listener.
     */
    public void setFragmentListener(IMChatListener listener) {
        if (listener != null)
            mFragmentListener = listener;
    }

    public void setApplyLikeListener(OnApplyLikeListener applyLikeListener) {
        mApplyLikeListener = applyLikeListener;
    }

    /**
     * 添加好友时 用的
     *
     * @param identifier 对方帐号
     * @param name       展示的名称，为空时使用帐号
     * @param type       1 主动添加好友，2 处理对方的好友请求
     */
    public void showAddFriendDialog(final String identifier, String name, final int type) {
        // Falls back to the identifier so the tip never shows an empty name.
        if (TextUtils.isEmpty(name))
            name = identifier;
        // The dialog is attached to whichever activity MyActivityManager reports as current, so
        // one must be in the foreground.
        final Context context = MyActivityManager.getInstance().currentActivity();


        mAddFriendDialog = new Dialog(context, R.style.YYDialog_BottomDialog);
        View rootView = View.inflate(context, R.layout.dialog_add_friend, null);

        TextView mTvTip = (TextView) rootView.findViewById(R.id.tv_tip);
        TextView mTvLeft = (TextView) rootView.findViewById(R.id.tv_left);
        TextView mTvRight = (TextView) rootView.findViewById(R.id.tv_right);
        mTvRight.setText("确定");

        // Only type 1 gets the add wording; any other value shows the request wording, while the
        // buttons act on the request only for type 2 and otherwise send a new add request.
        if (type == 1) {
            mTvTip.setText("确定加对方为好友么?");
            mTvLeft.setText("取消");
        } else {
            mTvTip.setText(name + "请求添加为好友");
            mTvLeft.setText("拒绝");
        }

        mAddFriendDialog.setContentView(rootView);

        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects the request only for type 2; for other types the left button just closes
                // the dialog.
                if (type == 2)
                    TIMManager.this.friendRequestResponse(identifier, false, new TIMValueCallBack<TIMFriendResult>() {
                        @Override
                        public void onError(int i, String s) {
                            ActivityUIHelper.toast(s, context);
                        }

                        @Override
                        public void onSuccess(TIMFriendResult timFriendResult) {
                        }
                    });
                // Closes at once without waiting for the SDK reply; failures are toasted later on
                // the captured context.
                TIMManager.this.mAddFriendDialog.dismiss();
            }
        });

        // For type 2 accepts the pending request; for any other type sends a new friend request
        // without the "QJ" source.
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 2)
                    TIMManager.this.friendRequestResponse(identifier, true, new TIMValueCallBack<TIMFriendResult>() {
                        @Override
                        public void onError(int i, String s) {
                            ActivityUIHelper.toast(s, context);
                        }

                        @Override
                        public void onSuccess(TIMFriendResult timFriendResult) {
                        }
                    });
                else
                    TIMManager.this.addFriend(identifier, false, new TIMValueCallBack<TIMFriendResult>() {
                        @Override
                        public void onError(int i, String s) {
                            ActivityUIHelper.toast(s, context);
                        }

                        @Override
                        public void onSuccess(TIMFriendResult timFriendResult) {
                        }
                    });

                TIMManager.this.mAddFriendDialog.dismiss();
            }
        });

        mAddFriendDialog.show();
    }

    /**
     * The re-login dialog most recently shown by showNeedLoginDialog.
     */
    Dialog mLoginDialog;

    /**
     * Reports a friendship action to the app server on the io scheduler; success is ignored and
     * errors are toasted on the current activity.
     */
    public void friendAction(String toUser, int type) {
        CommonServiceFactory.getsInstance().fastJsonService()
                .friendAction(App.getInstance().getUser_2().getUser_id() + "", toUser, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> listTResponse) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ActivityUIHelper.toast(throwable.getMessage() + "", MyActivityManager.getInstance().currentActivity());
                    }

                });
    }

    /**
     * Builds the same server request as friendAction but returns the scheduled Observable instead
     * of subscribing, so the caller handles success and errors.
     */
    public Observable<TResponse<Object>> friendActionBlack(String toUser, int type) {
        return CommonServiceFactory.getsInstance().fastJsonService()
                .friendAction(App.getInstance().getUser_2().getUser_id() + "", toUser, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    TextView mTvLoginTip;

    /**
     * Blocks outside touches but the dialog can still be dismissed by its button or the back key.
     * Every dismissal runs the cleanup below: reset the stored user, open the login screen, empty
     * the saved conversation file and finish the other activities.
     */
    private void showNeedLoginDialog(String msg) {
        Activity context = MyActivityManager.getInstance().currentActivity();

        mLoginDialog = new Dialog(context, R.style.YYDialog_BottomDialog);
        View rootView = View.inflate(context, R.layout.dialog_need_login, null);

        mTvLoginTip = (TextView) rootView.findViewById(R.id.tv_tip);
        TextView mTvLeft = (TextView) rootView.findViewById(R.id.tv_cancel);

        mLoginDialog.setContentView(rootView);
        mLoginDialog.setCanceledOnTouchOutside(false);
        mTvLoginTip.setText(msg);


        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoginDialog.dismiss();
            }
        });

        mLoginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                App.getInstance().updateUser(new UserEntity());
                LoginAndRegisterActivity.launch(App.getContext());
                saveConversionData(new ArrayList<ConversationEntity>());
                MyActivityManager.getInstance().finishAllActivities(LoginAndRegisterActivity.class);
            }
        });

        mLoginDialog.show();
    }


    /**
     * Callbacks implemented by chat screens and fragments: friendship tips, a send gate checked by
     * the typed send methods, new C2C messages and incoming friend requests. The boolean returned
     * by onFriendShipChange is not used here.
     */
    public interface IMChatListener {
        boolean onFriendShipChange(String tip);

        boolean canSendMessage();

        void onGetNewMessage(TIMMessage msg);

        void onGetFriendRequest(TIMFriendPendencyInfo info);

    }

    public interface OnApplyLikeListener {
        void sendToApply(DTImageEntity entit);
    }

    /**
     * Auto-accepts requests whose add source is "QJ" and records the requester; returns true so
     * onGetSystemMsg does not pass that request to the fragment listener, and false for any other
     * source.
     */
    private boolean agreeAddFriend(TIMFriendPendencyInfo info) {
        if ("QJ".equals(info.getAddSource())) {
            addToRecord(info.getFromUser());
            friendRequestResponse(info.getFromUser(), true/*同意加好友*/, new TIMValueCallBack<TIMFriendResult>() {

                @Override
                public void onSuccess(TIMFriendResult timFriendResult) {
                }

                @Override
                public void onError(int i, String s) {

                }
            });

            return true;
        }

        return false;
    }

    /**
     * Delegates to the two-argument overload with a listener whose three callbacks do nothing.
     */
    public void sendMessageToApply(DTImageEntity bean) {
        sendMessageToApply(bean, new OnSendMessageListener() {
            @Override
            public void onSendBefore(ChatEntity msg) {

            }

            @Override
            public void onSuccess(TIMMessage msg) {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    public void sendMessageToApply(DTImageEntity bean, OnSendMessageListener listener) {
    }

    /**
     * Only messages whose first element maps to code 8 (custom) are parsed; their data is read as
     * JSON into DTImageEntity, and any other type returns null.
     */
    public DTImageEntity isQJLikeMessage(TIMMessage msg) {
        int msgType = getMsgType(msg);
        if (msgType == 8 && msg.getElementCount() > 0) {
            TIMCustomElem elem1 = (TIMCustomElem) msg.getElement(0);

            DTImageEntity entity = JSON.parseObject(new String(elem1.getData()), DTImageEntity.class);
            return entity;
        }

        return null;
    }

    /**
     * The first element's type selects the handling; only friendship tips (SNSTips) trigger
     * actions, by subtype 1 to 4. Independently of that switch, every message from a C2C
     * conversation is then forwarded to both listeners.
     */
    private void onGetSystemMsg(TIMMessage message) {
        TIMConversationType type = message.getConversation().getType();
        TIMElemType eleType = message.getElement(0).getType();

        switch (eleType) {
            case Invalid:
                break;
            case ProfileTips:
                // 资料变更通知，不做处理
                QLog.i(TAG, "onNewMessages() eleType is ProfileTips, ignore");
                break;
            case SNSTips:
                // 好友关系链变更通知
                TIMSNSSystemElem sns = (TIMSNSSystemElem) message.getElement(0);
                switch (sns.getSubType()) {
                    case 1: // 添加好友
                        // For each added user a tip goes to the chat listener, or with the user
                        // named to the fragment listener when no chat listener is set; "QJ" users
                        // get no tip. Wording depends on who acted. The server is told with action
                        // 3 for every user, QJ or not, and one friend refresh follows the loop.
                        for (String item : sns.getRequestAddFriendUserList()) {
                            if (!isQjFriend(item)) {
                                if (message.isSelf()) {
                                    if (mChatListener != null) {
                                        mChatListener.onFriendShipChange("您同意了对方的好友申请");
                                    } else {
                                        if (mFragmentListener != null) {
                                            mFragmentListener.onFriendShipChange("您同意了\"" + item + "\"对方的好友申请");
                                        }
                                    }

                                } else {
                                    if (mChatListener != null) {
                                        mChatListener.onFriendShipChange("对方同意了您的好友申请");
                                    } else {
                                        if (mFragmentListener != null) {
                                            mFragmentListener.onFriendShipChange("\"" + item + "\"同意了您的好友申请");
                                        }
                                    }
                                }
                            }

                            //服务器添加好友关系
                            friendAction(item, 3);
                        }

                        //刷新好友列表；
                        getAllFriend(true);
                        break;

                    case 2:// 刷新好友列表
                        getAllFriend(true);
                        break;


                    case 3:// 好友申请通知
                        // A request we sent only informs the chat listener; each received request
                        // is either auto-accepted by agreeAddFriend or forwarded to the fragment
                        // listener.
                        if (message.isSelf()) {
                            if (mChatListener != null) {
                                mChatListener.onFriendShipChange("好友申请发送成功，等待对方验证");
                            }
                        } else {

                            for (TIMFriendPendencyInfo info : sns.getFriendAddPendencyList()) {
                                if (!agreeAddFriend(info)) {
                                    if (mFragmentListener != null) {
                                        mFragmentListener.onGetFriendRequest(info);
                                    }
                                }
                            }
                        }
                        break;
                    case 4:// 删除好友申请通知
                        // Deleted requests use the same routing as subtype 1, but without the QJ
                        // filter, server call or friend refresh.
                        for (String item : sns.getDelFriendAddPendencyList()) {
                            if (message.isSelf()) {
                                if (mChatListener != null) {
                                    mChatListener.onFriendShipChange("您拒绝了对方的好友申请");
                                } else {
                                    if (mFragmentListener != null) {
                                        mFragmentListener.onFriendShipChange("您拒绝了\"" + item + "\"的好友申请");
                                    }

                                }

                            } else {
                                if (mChatListener != null) {
                                    mChatListener.onFriendShipChange("对方拒绝了您的好友申请");
                                } else {
                                    if (mFragmentListener != null) {
                                        mFragmentListener.onFriendShipChange("\"" + item + "\"拒绝了您的好友申请");
                                    }

                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
        }

        // Both listeners receive the message when set, unlike the friendship tips above, which
        // reach only one of them.
        if (type == TIMConversationType.C2C) {
            if (mChatListener != null) {
                mChatListener.onGetNewMessage(message);
            }

            if (mFragmentListener != null) {
                mFragmentListener.onGetNewMessage(message);
            }
        }
    }
}
