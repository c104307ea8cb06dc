package com.renratra.intersection.ui.qj.chat;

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
import com.renratra.intersection.ui.qj.chat.adapter.QJChatAdapter;
import com.renratra.intersection.utils.DisplayUtil;
import com.renratra.intersection.utils.SPUtil;
import com.renratra.intersection.views.SwipeItemLayout;
import com.rent.zona.commponent.bus.annotation.Subscribe;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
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
 * Tim chat
 */
public class QJChatFragment extends BaseFragment {

    /**
     * Index 0 of mData is always a fixed type-1 entry with no conversation, so every loop over
     * conversations starts at 1 and saves drop it.
     */
    Unbinder unbinder;
    SmartRefreshLayout mSrl;
    RecyclerView mRv;
    AppTitleBar mAppBar;
    private QJChatAdapter mAdapter;
    /**
     * The same list instance is handed to TIMManager, the adapter and the search screen, so it is
     * mutated in place and never reassigned.
     */
    private List<ConversationEntity> mData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_qj_chat, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Must run after initView, because initConversation calls notifyDataSetChanged on the
        // adapter that initView creates.
        initConversation();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        // TIMManager keeps this reference, so the conversations it sees follow every in-place
        // change to mData.
        TIMManager.getInstance().setConversions(mData);
        mAppBar.setRightIconAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QJSearchActivity.launch(getActivity(), mData);
            }
        });
        mSrl.setEnableLoadMore(false);
        mSrl.setEnableRefresh(false);
        mSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        mAdapter = new QJChatAdapter(getActivity(), mData);
        mAdapter.setListener(new QJChatAdapter.OnUserInfoChangeListener() {

            @Override
            public void onTop(int position) {

                // Pinning toggles: a peer already in the stored order is removed, otherwise it is
                // put first.
                updateSort(mData.get(position).getConversation().getPeer());
                sortConversation(getConversationStr());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onUserInfoChange() {
            }
        });
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int i = mRv.getChildAdapterPosition(view);
                // Adds 24dp bottom space only below the last item; NO_POSITION is checked so views
                // being removed get no offset.
                outRect.set(0, 0, 0, (i != RecyclerView.NO_POSITION && i == (mAdapter.getList().size() - 1)) ? DisplayUtil.dp2px(getActivity(), 24) : 0);
            }
        });
        TIMManager.getInstance().setFragmentListener(new TIMManager.IMChatListener() {

            @Override
            public void onGetNewMessage(final TIMMessage msg) {
                // Runs on a new thread, so mData is changed off the UI thread; only the adapter
                // notify goes back to the UI thread.
                addDisposable(Observable.just(0).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {

                        for (int i = 1; i < mData.size(); i++) {
                            // Only the first conversation with the message's peer is handled, then
                            // the method returns; a message for an unknown peer is dropped.
                            if (mData.get(i).getConversation() != null && msg.getConversation().getPeer().equals(mData.get(i).getConversation().getPeer())) {
                                boolean newMsg = true;
                                for (int j = 0; j < mData.get(i).getMsgs().size(); j++) {
                                    // A message is skipped if its unique id already appears in
                                    // that conversation, so repeated delivery does not duplicate
                                    // it.
                                    if (mData.get(i).getMsgs().get(j).getMsgUniqueId() == msg.getMsgUniqueId()) {
                                        newMsg = false;
                                        break;
                                    }
                                }
                                if (newMsg) {
                                    // Newest messages go in at index 0 of the conversation's list.
                                    mData.get(i).getMsgs().add(0, msg);
                                    final int finalI = i;
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            mAdapter.notifyItemChanged(finalI);
                                        }
                                    });
                                    saveConversionData();
                                }
                                return;
                            }
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
            }

            @Override
            public boolean canSendMessage() {
                return false;
            }

            @Override
            public void onGetFriendRequest(TIMFriendPendencyInfo timFriendPendencyInfo) {
                TIMManager.getInstance().showAddFriendDialog(timFriendPendencyInfo.getFromUser(), timFriendPendencyInfo.getFromUserNickName(), 2);
            }

            @Override
            public boolean onFriendShipChange(String content) {
                ActivityUIHelper.toast(content, getActivity());
                return false;
            }
        });
    }

    @Subscribe
    public void onAppEvent(AppEvent event) {
        switch (event.getType()) {
            case CHAT_NEW_MESSAGE:
                // The refresh list is copied on the calling thread before the background work
                // reads it.
                final List<TIMMessage> messages = new ArrayList<>(TIMManager.getInstance().getRefreshMessage());
                addDisposable(Observable.just(0).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {

                        for (int i = 0; i < messages.size(); i++) {
                            for (int j = 1; j < mData.size(); j++) {
                                if (mData.get(j).getConversation() != null && messages.get(i).getConversation().getPeer().equals(mData.get(j).getConversation().getPeer())) {
                                    boolean newMsg = true;
                                    for (int k = 0; k < mData.get(j).getMsgs().size(); k++) {
                                        if (mData.get(j).getMsgs().get(k).getMsgUniqueId() == messages.get(i).getMsgUniqueId()) {
                                            newMsg = false;
                                            break;
                                        }
                                    }
                                    if (newMsg) {
                                        mData.get(j).getMsgs().add(0, messages.get(i));
                                        final int finalJ = j;
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                mAdapter.notifyItemChanged(finalJ);
                                            }
                                        });
                                        saveConversionData();
                                    }
                                    // Stops at the first matching conversation for this message
                                    // and moves to the next message.
                                    break;
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
                break;

            case CHAT_CONVERSATION_UPDATE:
                List<TIMConversation> conversationEntities = new ArrayList<>(TIMManager.getInstance().getRefreshConversionEntity());
                List<ConversationEntity> entities = new ArrayList<>();
                for (int i = 0; i < conversationEntities.size(); i++) {
                    boolean isNewConversation = true;
                    for (int j = 1; j < mData.size(); j++) {
                        // An empty peer counts as already present, so conversations without a peer
                        // are never added.
                        if (TextUtils.isEmpty(conversationEntities.get(i).getPeer()) || conversationEntities.get(i).getPeer().equals(mData.get(j).getConversation().getPeer())) {
                            isNewConversation = false;
                            break;
                        }
                    }
                    if (isNewConversation) {
                        ConversationEntity entity = new ConversationEntity();
                        entity.setConversation(conversationEntities.get(i));
                        entities.add(entity);
                    }
                }

                // New conversations are added and the whole list re-sorted; otherwise a redraw
                // happens only if at least one real conversation exists.
                if (entities.size() != 0) {
                    mData.addAll(entities);
                    sortConversation(getConversationStr());
                    mAdapter.notifyDataSetChanged();
                } else if (mData.size() > 1) {
                    mAdapter.notifyDataSetChanged();
                }
                // The unread total skips the index-0 entry and null rows; being a sum of counts,
                // it is posted whenever it is not negative.
                int unReadMsg = 0;
                for (int i = 1; i < mData.size(); i++) {
                    if (mData.get(i) != null) {
                        unReadMsg += mData.get(i).getUnReadNum();
                    }
                }
                if (unReadMsg >= 0) {
                    AppBus.post(new AppEvent(AppEventType.MAIN_UN_READ_MESSAGE, unReadMsg));
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void saveConversionData() {
        List<ConversationEntity> entities = new ArrayList<>(mData);
        // Drops the fixed index-0 entry so only real conversations are saved.
        entities.remove(0);
        TIMManager.saveConversionData(entities);
    }

    private void initConversation() {
        List<ConversationEntity> data = new ArrayList<>(mData);
        // The type-1 header is removed before the lookup so it is not passed on as a conversation,
        // then a new header is put first.
        if (data.size() > 0 && data.get(0).getType() == 1) {
            data.remove(0);
        }
        mData.clear();
        ConversationEntity entity = new ConversationEntity();
        entity.setType(1);
        mData.add(entity);
        mData.addAll(TIMManager.getConversionData(data));
        sortConversation(getConversationStr());
        mAdapter.notifyDataSetChanged();
    }

    private String getConversationStr() {
        // Stored pin order: comma-separated peers, first is highest; "" means nothing is pinned.
        return SPUtil.getString("5","");
    }

    private void updateSort(String CellPhone) {
        StringBuilder uerIds = new StringBuilder(getConversationStr());
        if (!TextUtils.isEmpty(uerIds.toString())) {
            // Example: stored "a,b" and peer "c" gives "c,a,b"; peer "a" gives "b".
            List<String> list = new ArrayList<>(Arrays.asList(uerIds.toString().split(",")));
            int position = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(CellPhone)) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                list.remove(position);
            } else {
                list.add(0, CellPhone);
            }
            uerIds = new StringBuilder();
            for (String item : list) {
                uerIds.append(item);
                uerIds.append(",");
            }
            // Removes the trailing comma; if the last peer was unpinned this leaves "", which
            // turns sorting off.
            if (uerIds.toString().endsWith(",")) {
                uerIds = new StringBuilder(uerIds.substring(0, uerIds.length() - 1));
            }
        } else {
            uerIds = new StringBuilder(CellPhone);
        }
        SPUtil.put("5",uerIds.toString());
    }

    private void sortConversation(String sort) {
        // With no stored order, mData keeps its order and the top flags from the last sort.
        if (TextUtils.isEmpty(sort)) {
            return;
        }
        // The header is taken out while sorting and put back at index 0 at the end.
        ConversationEntity linkMan = mData.get(0);
        mData.remove(0);
        for (ConversationEntity entity : mData) {
            entity.setTop(false);
        }
        List<ConversationEntity> tops = new ArrayList<>();
        String[] users = sort.split(",");
        for (String user : users) {
            int position = -1;
            for (int i = 0; i < mData.size(); i++) {
                // Each entry here must have a conversation; the header was removed above for this
                // reason.
                if (mData.get(i).getConversation().getPeer().equals(user)) {
                    position = i;
                    break;
                }
            }
            // Example: order "b,a" on [a,b,c] gives [b,a,c] with b and a marked top; peers in the
            // order but not in mData are skipped.
            if (position != -1) {
                mData.get(position).setTop(true);
                tops.add(mData.get(position));
                mData.remove(position);
            }
        }

        tops.addAll(mData);
        mData.clear();
        mData.addAll(tops);
        mData.add(0, linkMan);
    }

}
