/*
 * Lets the user forward a contact card (a UserEntity passed in as JSON) to one or more of their
 * type-2 conversations. launch puts the card into the intent, onCreate parses it back, and
 * initView fills mOriginData with the conversations that qualify. A copy of that list, mData,
 * drives the main list and is narrowed by search as the user types. Picked rows collect in
 * mSelectData, which is shown both in a horizontal strip and in a confirm dialog whose send button
 * calls uploadData, and uploadData calls sendCard for each target. The count field tallies send
 * callbacks; when it reaches the selection size, a conversation-update event is posted and the
 * activity finishes.
 */
package com.renratra.intersection.ui.qj.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.manager.im.OnGetUserInfoListener;
import com.renratra.intersection.manager.im.OnSendMessageListener;
import com.renratra.intersection.manager.im.TIMManager;
import com.renratra.intersection.manager.im.entity.ChatEntity;
import com.renratra.intersection.manager.im.entity.ConversationEntity;
import com.renratra.intersection.manager.im.entity.TIMUserInfoEntity;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.chat.entity.DTImageEntity;
import com.renratra.intersection.ui.qj.chat.adapter.QJSendCardAdapter;
import com.renratra.intersection.ui.qj.chat.adapter.QJSendCardSelectAdapter;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;

import java.util.ArrayList;
import java.util.List;

/** 转发名片 */
public class QJSendCarteActivity extends BaseActivity {
    /**
     * The card travels as a fastjson string under the "entity" extra, which onCreate parses back
     * into mEntity.
     */
    public static void launch(Activity from, UserEntity card) {
        Intent intent = new Intent(from, QJSendCarteActivity.class);
        intent.putExtra("entity", JSON.toJSONString(card));
        from.startActivity(intent);
    }

    /** 选择方式 0:单选 1:多选 */
    private int mSelectType;
    /**
     * These view fields are filled by QJSendCarteActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate, so they are null before that call.
     */
    ImageView mIvBack;
    TextView mTvSelect;
    RecyclerView mRvSelect;
    RecyclerView mRv;
    EditText mEtSearch;
    private QJSendCardAdapter mAdapter;
    /** 原始数据 */
    private List<ConversationEntity> mOriginData;
    /** 数据 */
    private List<ConversationEntity> mData;
    /** 选择数据 */
    private List<ConversationEntity> mSelectData;
    /**
     * This adapter holds the same mSelectData list instance, so adding to or removing from that
     * list only needs a notify to show up in the strip.
     */
    private QJSendCardSelectAdapter mSelectAdapter;
    /**
     * The card being forwarded. Its getApplyOrDistr value decides which conversations are listed
     * and which user ids go where in sendCard.
     */
    private UserEntity mEntity;
    /** 已完成的发送计数 */
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        // Binding has to come before initView, which uses mEtSearch, mRv and mRvSelect.
        ButterKnife.bind(this);

        mSelectType = 0;
        mOriginData = new ArrayList<>();
        mData = new ArrayList<>();
        mSelectData = new ArrayList<>();
        count = 0;
        // The card must be parsed before initView, because its filter reads the card's phone and
        // apply/distr flag.
        mEntity = JSON.parseObject(getIntent().getStringExtra("entity"), UserEntity.class);
        initView();
    }


    /**
     * A tv_select click cycles the mode. In single mode it switches to multi. In multi mode with
     * nothing picked it goes back to single. In multi mode with picks it opens the send dialog and
     * leaves the mode at 1. The label shows the mode the user can switch to, and the adapter is
     * told the current mode after every tv_select click.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_select:
                if (mSelectType == 0) {
                    mSelectType = 1;
                    mTvSelect.setText("单选");
                } else if (mSelectData.size() == 0) {
                    mSelectType = 0;
                    mTvSelect.setText("多选");
                } else {
                    showSendDialog();
                }
                mAdapter.updateSelectType(mSelectType == 1);
                break;
            default:
                break;
        }
    }

    private void initView() {
        // A conversation is kept only if it is type 2, its peer is not the card owner's phone, and
        // its user is on the opposite side. When the card's getApplyOrDistr is 1, only non-apply
        // users stay; otherwise only apply users stay. Each kept item has its select flag reset so
        // that no row starts out selected.
        List<ConversationEntity> conversions = TIMManager.getInstance().getConversions();

        for (ConversationEntity item : conversions) {
            if (item.getType() == 2 &&
                    !item.getConversation().getPeer().equals(mEntity.getPhone()) &&
                    (mEntity.getApplyOrDistr() == 1 ? !item.getUserInfo().isApply() : item.getUserInfo().isApply())) {
                item.setmIsSelect(false);
                mOriginData.add(item);
            }
        }
        // mData starts as a full copy of mOriginData. search later rebuilds it in place, so the
        // adapter, which holds this same list, picks up the change after a notify.
        mData.clear();
        mData.addAll(mOriginData);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The list is filtered again on every text change, using the trimmed text.
                search(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mAdapter = new QJSendCardAdapter(this, mData);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItenSelectListener(new QJSendCardAdapter.OnItemSelectListener() {
            @Override
            public void onSelectOne(int pos) {
                // The row's current select flag decides whether it joins or leaves mSelectData.
                if (mData.get(pos).ismIsSelect()) {
                    mSelectData.add(mData.get(pos));
                } else {
                    mSelectData.remove(mData.get(pos));
                }
                mSelectAdapter.notifyDataSetChanged();
                updateSelectTypeView();
            }

            @Override
            public void onSendOne(int pos) {
                // This is the single-mode path: the row is added, then the dialog opens.
                // Dismissing the dialog in single mode clears mSelectData again.
                mSelectData.add(mData.get(pos));
                showSendDialog();
            }

            @Override
            public boolean canAdd() {
                // The selection is capped at nine; once nine rows are picked, canAdd returns
                // false.
                return mSelectData.size() < 9;
            }
        });

        mRvSelect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mSelectAdapter = new QJSendCardSelectAdapter(this, mSelectData);
        mSelectAdapter.setCanDel(true);
        mRvSelect.setAdapter(mSelectAdapter);
        mSelectAdapter.setOnDelSelectListener(new QJSendCardSelectAdapter.OnDelSelectOneListener() {
            @Override
            public void onDelOne(int pos) {
                // After a removal from the strip, the label and the main list are refreshed so the
                // row's state matches the selection.
                updateSelectTypeView();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * With nothing picked, the label offers the other mode. With picks it shows the count, for
     * example "发送(3)" for three targets.
     */
    private void updateSelectTypeView() {
        if (mSelectData.size() == 0) {
            if (mSelectType == 0) {
                mTvSelect.setText("多选");
            } else {
                mTvSelect.setText("单选");
            }
        } else {
            mTvSelect.setText("发送(" + mSelectData.size() + ")");
        }
    }

    /** 上传数据 */
    private void uploadData() {

        // Targets whose needUserInfo is true have their profile fetched first, and sendCard then
        // runs inside the callback using the captured index finalI. If the lookup does not return
        // exactly one profile, that target gets no card but is still counted toward the finish
        // check.
        for (int pos = 0; pos < mSelectData.size(); pos++) {
            if (mSelectData.get(pos).needUserInfo()) {
                final int finalI = pos;
                showLoadingIndicator();
                TIMManager.getInstance().getUserInfo(mSelectData.get(pos).getConversation().getPeer(), new OnGetUserInfoListener() {
                    @Override
                    public void onGetUserInfo(List<TIMUserProfile> infos) {
                        hideLoadingIndicator();
                        if (infos.size() == 1) {
                            mSelectData.get(finalI).setToUserInfo(infos.get(0));
                            sendCard(mEntity, mSelectData.get(finalI));
                        } else {
                            count++;
                            if (count == mSelectData.size()) {
                                AppBus.post(new AppEvent(AppEventType.CHAT_CONVERSATION_UPDATE));
                                finish();
                            }
                        }
                    }
                });
            } else {
                sendCard(mEntity, mSelectData.get(pos));
            }
        }

    }

    /**
     * Matching is case-insensitive on the remark, the nickname (only when it is non-empty) or the
     * peer id; for example, "ab" keeps a row whose nickname is "Abc". The filter always starts
     * from mOriginData, never from the previous result, so deleting characters widens the list
     * again. An empty query restores the full list.
     */
    private void search(String trim) {
        if (TextUtils.isEmpty(trim)) {
            mData.clear();
            mData.addAll(mOriginData);
        } else {
            List<ConversationEntity> data = new ArrayList<>();
            String trimU = trim.toUpperCase();
            for (ConversationEntity entity : mOriginData) {
                if (entity.getUserInfo().getRemark().toUpperCase().contains(trimU)
                        || (!TextUtils.isEmpty(entity.getUserInfo().getNickName()) && entity.getUserInfo().getNickName().toUpperCase().contains(trimU))
                        || entity.getConversation().getPeer().toUpperCase().contains(trimU)) {
                    data.add(entity);
                }
            }
            mData.clear();
            mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qj_send_carte;
    }

    @Override
    protected boolean needHideKeyboardOnTouchOut() {
        return false;
    }

    /** 发送名片 */
    private void sendCard(UserEntity from, ConversationEntity to) {
        // One DTImageEntity is reused for two messages. First it is filled with the target user's
        // profile and sent to the card owner's conversation; then it is overwritten with the card
        // owner's profile and sent to the target. Each send serialises the entity to JSON at call
        // time, so the later field changes do not alter the first message.
        DTImageEntity fileEntity = new DTImageEntity();
        fileEntity.setIs_emoticon("2");
        UserEntity mCurrentChatCar;
        //  转发名片
        TIMUserInfoEntity entity = to.getUserInfo();

        mCurrentChatCar = from;
        // Both sends share this listener. Every error or success increments count, and errors are
        // counted the same as successes. When count equals mSelectData.size(),
        // CHAT_CONVERSATION_UPDATE is posted and the activity finishes.
        OnSendMessageListener listener = new OnSendMessageListener() {
            @Override
            public void onSendBefore(ChatEntity chatEntity) {
                showLoadingIndicator();
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                hideLoadingIndicator();
                count++;
                if (count == mSelectData.size()) {
                    AppBus.post(new AppEvent(AppEventType.CHAT_CONVERSATION_UPDATE));
                    finish();
                }
            }

            @Override
            public void onSuccess(TIMMessage message) {
                hideLoadingIndicator();
                count++;
                if (count == mSelectData.size()) {
                    AppBus.post(new AppEvent(AppEventType.CHAT_CONVERSATION_UPDATE));
                    finish();
                }
            }
        };
        fileEntity.setOfficial_user_id(App.getInstance().getUser_2().getUser_id() + "");
        // If the card owner's getApplyOrDistr is 1, the owner is the apply user and the target is
        // the distr user; otherwise the roles are reversed. These ids are not changed before the
        // second send, so both messages carry the same pair.
        if (mCurrentChatCar.getApplyOrDistr() == 1) {
            fileEntity.setApply_user_id(mCurrentChatCar.getUser_id() + "");
            fileEntity.setDistr_user_id(entity.getUserId());
        } else {
            fileEntity.setApply_user_id(entity.getUserId());
            fileEntity.setDistr_user_id(mCurrentChatCar.getUser_id() + "");
        }

        fileEntity.setSticker_url(entity.getAvatarUrl());
        fileEntity.setNickName(entity.getNickName());
        fileEntity.setSex(entity.getSex());
        fileEntity.setUserId(entity.getUserId());
        fileEntity.setPersonalizedSignature(entity.getPersonalizedSignature());
        fileEntity.setAuthStatus(entity.getAuthStatus() + "");
        fileEntity.setPhone(entity.getIdentifier());


        // 把所选会话用户的名片发给名片所属用户
        TIMManager.getInstance().sendComstumMessage(TIMManager.getInstance().getConversation(mCurrentChatCar.getPhone()),
                JSON.toJSONString(fileEntity).getBytes(), listener, "[名片]");

        // 再把名片所属用户的名片发给所选会话
        fileEntity.setSticker_url(mCurrentChatCar.getAvatar());
        fileEntity.setNickName(mCurrentChatCar.getNickname());
        fileEntity.setSex(mCurrentChatCar.getSex());
        fileEntity.setUserId(mCurrentChatCar.getUser_id() + "");
        fileEntity.setAuthStatus(mCurrentChatCar.getAuthStatus() + "");
        fileEntity.setPersonalizedSignature(mCurrentChatCar.getPersonalizedSignature());
        fileEntity.setPhone(mCurrentChatCar.getPhone());
        TIMManager.getInstance().sendComstumMessage(to.getConversation(), JSON.toJSONString(fileEntity).getBytes(), listener, "[名片]");

    }

    /** 显示发送对话框 */
    private void showSendDialog() {
        // The bottom dialog shows the selection in a five-column grid and uses the wording "分别发送给"
        // when there is more than one target. The send button calls uploadData without dismissing
        // the dialog.
        final Dialog mBottomDialog = new Dialog(this,
                R.style.YYDialog_BottomDialog);
        View contentView = View.inflate(this,
                R.layout.dialog_send_card, null);
        TextView tvTip = contentView.findViewById(R.id.tv_tip);
        RecyclerView rv = contentView.findViewById(R.id.rv);
        TextView tvName = contentView.findViewById(R.id.tv_name);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvSend = contentView.findViewById(R.id.tv_send);
        rv.setLayoutManager(new GridLayoutManager(this, 5));
        rv.setAdapter(new QJSendCardSelectAdapter(this, mSelectData));
        tvTip.setText(mSelectData.size() <= 1 ? "发送给:" : "分别发送给:");
        tvName.setText("(个人名片)" + mEntity.getNickname());
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomDialog.dismiss();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadData();
            }
        });
        // In single mode the selection is emptied on dismiss, so the one row picked through
        // onSendOne does not linger. Picks made in multi mode are kept.
        mBottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mSelectType == 0) {
                    mSelectData.clear();
                }
            }
        });

        mBottomDialog.setContentView(contentView);
        mBottomDialog.show();
    }
}
