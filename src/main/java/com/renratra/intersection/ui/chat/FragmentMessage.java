package com.renratra.intersection.ui.chat;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.framework.BaseFragment;
import com.renratra.intersection.manager.im.TIMManager;
import com.renratra.intersection.manager.im.entity.ConversationEntity;
import com.renratra.intersection.ui.chat.adapter.MessageConversationAdapter;
import com.renratra.intersection.utils.DisplayUtil;
import com.renratra.intersection.utils.SPUtil;
import com.renratra.intersection.views.SwipeItemLayout;
import com.rent.zona.commponent.bus.annotation.Subscribe;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.friendship.TIMFriendPendencyInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Conversation list. Index 0 of mData is always a placeholder entity of type 1, and real
 * conversations start at index 1; every loop here relies on that.
 */
public class FragmentMessage extends BaseFragment {

    SmartRefreshLayout mSrl;
    RecyclerView mRv;

    private List<ConversationEntity> mData = new ArrayList<>();
    Unbinder unbinder;
    MessageConversationAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mAdapter is only set once initView has run, so a resume before the view exists is
        // skipped.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first because initConversation calls mAdapter.notifyDataSetChanged.
        initView();
        initConversation();
    }

    private void initView() {
        mSrl.setEnableLoadMore(false);
        mSrl.setEnableRefresh(false);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));

        mRv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        mAdapter = new MessageConversationAdapter(getActivity(), mData);
        mAdapter.setListener(new MessageConversationAdapter.OnUserInfoChangeListener() {
            @Override
            public void onUserInfoChange() {
                // Copies mData and drops the placeholder at index 0 so only real conversations are
                // saved.
                List list = new ArrayList<>(mData);
                list.remove(0);
                TIMManager.saveConversionData(list);
            }

            @Override
            public void onTop(int position) {
                // Toggles the peer's pin in the stored order, then rebuilds so the new order
                // shows.
                updateSort(mData.get(position).getConversation().getPeer());
                initConversation();
            }
        });
        mRv.setAdapter(mAdapter);

        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the last adapter item gets a 24dp bottom gap; -1 means the view is not
                // bound to an adapter position.
                int pos = mRv.getChildAdapterPosition(view);
                outRect.set(0, 0, 0, pos != -1 && pos == mAdapter.getList().size() - 1 ? DisplayUtil.dp2px(getActivity(), 24.0F) : 0);
            }
        });

        //添加聊天回调通知
        TIMManager.getInstance().setFragmentListener(new TIMManager.IMChatListener() {
            @Override
            public void onGetNewMessage(TIMMessage msg) {
                //刷新聊天
                addDisposable(Observable.just(0)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.newThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                // Stays -1 unless the message was added to a matching
                                // conversation; a duplicate or unknown peer leaves it -1 and skips
                                // the refresh.
                                int index = -1;
                                // Starts at 1 to skip the placeholder entry.
                                for (int i = 1; i < mData.size(); i++) {
                                    if (mData.get(i).getConversation() != null) {
                                        if (msg.getConversation().getPeer().equals(mData.get(i).getConversation().getPeer())) {
                                            boolean isRepeat = false;
                                            for (int j = 0; j < mData.get(i).getMsgs().size(); j++) {
                                                // Duplicate check by unique message id, so a message
                                                // delivered twice is inserted once.
                                                if (mData.get(i).getMsgs().get(j).getMsgUniqueId() == msg.getMsgUniqueId()) {
                                                    isRepeat = true;
                                                    break;
                                                }
                                            }
                                            if (!isRepeat) {
                                                index = i;
                                                // Newest messages go to the front of the
                                                // conversation's list.
                                                mData.get(i).getMsgs().add(0, msg);
                                            }
                                            break;
                                        }
                                    }
                                }
                                if (index == -1) {
                                    return;
                                }
                                // The work runs on a new thread, so the list is rebuilt and the
                                // adapter notified on the UI thread (rebuilding mData here raced
                                // the UI thread's own rebuild and left null entries in it).
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        initConversation();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }));
            }

            @Override
            public void onGetFriendRequest(TIMFriendPendencyInfo info) {
                //添加好友添加回调通知
                TIMManager.getInstance().showAddFriendDialog(info.getFromUser(), info.getFromUserNickName(), 2);
            }

            @Override
            public boolean onFriendShipChange(String msgNumber) {
                ActivityUIHelper.toast(msgNumber, getActivity());
                return false;
            }

            @Override
            public boolean canSendMessage() {
                return false;
            }
        });
    }


    @Subscribe
    public void onAppEvent(AppEvent appEvent) {
        switch (appEvent.getType()) {
            case CHAT_NEW_MESSAGE:
                // Copied up front so later changes to the manager's list do not affect this pass.
                final List messages = new ArrayList<>(TIMManager.getInstance().getRefreshMessage());
                addDisposable(Observable.just(0)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.newThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                int index = -1;
                                for (int k = 0; k < messages.size(); k++) {
                                    for (int i = 1; i < mData.size(); i++) {
                                        if (mData.get(i).getConversation() != null) {
                                            if (((TIMMessage) messages.get(k)).getConversation().getPeer().equals(mData.get(i).getConversation().getPeer())) {
                                                boolean isRepeat = false;
                                                for (int j = 0; j < mData.get(i).getMsgs().size(); j++) {
                                                    if (mData.get(i).getMsgs().get(j).getMsgUniqueId() == ((TIMMessage) messages.get(k)).getMsgUniqueId()) {
                                                        isRepeat = true;
                                                        break;
                                                    }
                                                }
                                                if (!isRepeat) {
                                                    index = i;
                                                    mData.get(i).getMsgs().add(0, (TIMMessage) messages.get(k));
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    // Checked inside the loop over messages: the first message
                                    // that adds nothing ends the whole pass, and later messages
                                    // are not tried.
                                    if (index == -1) {
                                        return;
                                    }
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            initConversation();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }));

                break;
            case CHAT_CONVERSATION_UPDATE:
                initConversation();
                // Sums unread counts of real conversations; the count is never negative when only
                // non-negative unread numbers are summed, so the event is posted on each update.
                int count = 0;
                for (int i = 1; i < mData.size(); i++) {
                    if (mData.get(i) != null) {
                        count += mData.get(i).getUnReadNum();
                    }
                }
                if (count >= 0) {
                    AppBus.post(new AppEvent(AppEventType.MAIN_UN_READ_MESSAGE, count));
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initConversation() {
        // The existing entries are passed to getConversionData with the placeholder removed; a new
        // placeholder is then put back at index 0.
        List list = new ArrayList<>(mData);
        if (list.size() > 0 && ((ConversationEntity) list.get(0)).getType() == 1) {
            list.remove(0);
        }
        mData.clear();
        ConversationEntity con = new ConversationEntity();
        con.setType(1);
        mData.add(con);
        mData.addAll(TIMManager.getConversionData(list));
        refreshConversation();
        // Pinned peers from storage are moved to the front after new conversations are merged in.
        sortConversation(getConversationStr());
        mAdapter.notifyDataSetChanged();
        getUserInfo();
    }

    private void refreshConversation() {
        // Adds any conversation from the manager whose peer is not yet in mData; entries with an
        // empty peer are never added.
        List<TIMConversation> list = new ArrayList<>(TIMManager.getInstance().getRefreshConversionEntity());
        List newList = new ArrayList();

        for (int i = 0; i < list.size(); i++) {
            boolean isHaveConversation = false;
            // If mData holds only the placeholder the inner loop does not run, so every
            // conversation, including one with an empty peer, is added.
            for (int j = 1; j < mData.size(); j++) {
                // an empty peer counts as already present
                if (TextUtils.isEmpty(list.get(i).getPeer())) {
                    isHaveConversation = true;
                    break;
                }
                if (list.get(i).getPeer().equals(mData.get(j).getConversation().getPeer())) {
                    isHaveConversation = true;
                    break;
                }
            }
            if (!isHaveConversation) {
                ConversationEntity conversationEntity = new ConversationEntity();
                conversationEntity.setConversation(list.get(i));
                newList.add(conversationEntity);
            }
        }
        if (newList.size() != 0) {
            mData.addAll(newList);
            sortConversation(getConversationStr());
            mAdapter.notifyDataSetChanged();
        } else if (mData.size() > 1) {
            sortConversation(getConversationStr());
            mAdapter.notifyDataSetChanged();

        }
        getUserInfo();
    }

    private String getConversationStr() {
        // Comma-separated list of pinned peer ids, stored under key "5"; empty means nothing is
        // pinned.
        return SPUtil.getString("5", "");
    }

    /**
     * Toggles id in the pinned list: an existing id is removed, a new one is put first. Example:
     * "a,b" with id "c" becomes "c,a,b"; with id "a" it becomes "b".
     */
    private void updateSort(String id) {
        StringBuilder ids = new StringBuilder(getConversationStr());
        StringBuilder newIds;
        if (!TextUtils.isEmpty(ids.toString())) {
            List idList = new ArrayList(Arrays.asList(ids.toString().split(",")));
            int index = -1;
            for (int i = 0; i < idList.size(); i++) {
                if (((String) idList.get(i)).equals(id)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                idList.remove(index);
            } else {
                idList.add(0, id);
            }
            newIds = new StringBuilder();
            for (String newId : (List<String>) idList) {
                newIds.append(newId).append(",");
            }
            // Drops the trailing comma left by the loop; if the last id was removed the result is
            // an empty string.
            if (newIds.toString().endsWith(",")) {
                newIds = new StringBuilder(newIds.substring(0, newIds.length() - 1));
            }
        } else {
            newIds = new StringBuilder(id);
        }
        SPUtil.put("5", newIds.toString());
    }

    /**
     * Detaches the placeholder, clears all pins, moves entries matching the stored ids to the
     * front in stored order, then puts the placeholder back at 0. Ids with no matching
     * conversation are ignored.
     */
    private void sortConversation(String idStr) {
        ConversationEntity con = mData.get(0);
        mData.remove(0);
        for (ConversationEntity entity : mData) {
            entity.setTop(false);
        }
        if (!TextUtils.isEmpty(idStr)) {
            List<ConversationEntity> topData = new ArrayList<>();
            String[] ids = idStr.split(",");
            for (String id : ids) {
                int index = -1;
                for (int i = 0; i < mData.size(); i++) {
                    // Assumes every real entry has a conversation; a null one throws here.
                    if (mData.get(i).getConversation().getPeer().equals(id)) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    mData.get(index).setTop(true);
                    topData.add(mData.get(index));
                    mData.remove(index);
                }
            }
            topData.addAll(mData);
            mData.clear();
            mData.addAll(topData);
        }

        mData.add(0, con);
    }

    /**
     * Returns the index of the first non-pinned real entry, or 0 when all real entries are pinned
     * or there are none.
     */
    private int getTopPosition() {
        int position = -1;
        for (int i = 1; i < mData.size(); i++) {
            if (mData.get(i).isTop()) {
                continue;
            }
            position = i;
            break;
        }
        if (position == -1) {
            position = 0;
        }
        return position;
    }

    /**
     * Orders non-pinned entries by newest message timestamp, latest first; entries without
     * messages sink below those with messages. Pairs touching a pinned entry are never swapped.
     */
    private void BubbleSort1() {
        for (int i = 0; i < mData.size() - 1; i++) {
            for (int j = mData.size()-1; j > i; j--) {
                if (!mData.get(j).isTop() && !mData.get(j - 1).isTop()) {
                    if (mData.get(j).getMsgs().size() > 0 && mData.get(j - 1).getMsgs().size() > 0) {
                        if (mData.get(j).getMsgs().get(0).timestamp() > mData.get(j - 1).getMsgs().get(0).timestamp()) {
                            ConversationEntity temp = mData.get(j);
                            mData.set(j, mData.get(j - 1));
                            mData.set(j - 1, temp);
                        }
                    }else if (mData.get(j).getMsgs().size() == 0 && mData.get(j-1).getMsgs().size() > 0) {
                        continue;
                    }else if (mData.get(j).getMsgs().size() > 0 && mData.get(j-1).getMsgs().size() == 0){
                        ConversationEntity temp = mData.get(j);
                        mData.set(j, mData.get(j - 1));
                        mData.set(j - 1, temp);
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    private void getUserInfo() {

    }

}
