/*
 * Searches the conversations passed in by launch and opens a chat for the one tapped. launch
 * copies the caller's list, minus its first entry, into the static mOriginData before starting the
 * activity. onCreate then copies mOriginData into mData, the list SearchAdapter shows. Each text
 * change calls search, which filters mOriginData and refills mData. launch must run before
 * onCreate, and onDestroy drops the static list once the screen is finishing.
 */
package com.renratra.intersection.ui.qj.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.manager.im.TIMManager;
import com.renratra.intersection.manager.im.entity.ConversationEntity;
import com.renratra.intersection.manager.im.entity.TIMUserInfoEntity;
import com.renratra.intersection.ui.chat.ChatActivity;
import com.renratra.intersection.utils.GlideUtils;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class QJSearchActivity extends BaseActivity {

    private List<ConversationEntity> mData = new ArrayList<>();
    /**
     * Static so launch can pass the list to the activity it starts without putting it in the
     * Intent; every search filters this list, while mData holds the current matches.
     */
    private static List<ConversationEntity> mOriginData;
    private SearchAdapter mAdapter;
    public static void launch(Activity activity, List<ConversationEntity> data){
        Intent intent = new Intent(activity, QJSearchActivity.class);
        // A new list on each launch replaces any list from an earlier launch, and later changes to
        // the caller's list do not show here.
        mOriginData = new ArrayList<>();
        mOriginData.clear();
        mOriginData.addAll(data);
        // the first entry is left out of the search
        if(mOriginData.size()>0){
            mOriginData.remove(0);
        }
        activity.startActivity(intent);
    }
    @Override protected boolean needHideKeyboardOnTouchOut(){
        return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // A screen restored after its process was gone has no list to search.
        if (mOriginData == null) {
            finish();
            return;
        }
        // mData starts as the full list, so every conversation is shown before anything is typed.
        mData.addAll(mOriginData);
        mAdapter = new SearchAdapter(this,mData);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // mData is the filtered list the adapter shows, so the tapped position maps to the
                // conversation on screen.
                ChatActivity.launch(QJSearchActivity.this,mData.get(position));
            }
        });
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke runs the whole filter over mOriginData again, on the main thread.
                search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mRv.setEmptyView(mEmpty);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qj_search;
    }

    /**
     * Matches the query against the remark, the peer id and, when user info is present, the
     * nickname, all upper-cased so the match ignores case; for example the query "an" matches the
     * peer "Dana" because "DANA" contains "AN". The || chain skips the later checks once one has
     * matched.
     */
    private void search(String content){
        mFlLoading.setVisibility(View.VISIBLE);
        List<ConversationEntity> list = new ArrayList<>();
        for(int i = 0;i<mOriginData.size();i++){
            boolean contains = false;
            ConversationEntity conversationEntity = mOriginData.get(i);
            contains = contains||TIMManager.getInstance().getRemark(conversationEntity.getConversation().getPeer()).toUpperCase().contains(content.toUpperCase());
            contains = contains||conversationEntity.getConversation().getPeer().toUpperCase().contains(content.toUpperCase());
            if(conversationEntity.getUserInfo()!=null){
                contains = contains||conversationEntity.getUserInfo().getNickName().toUpperCase().contains(content.toUpperCase());
            }
            if(contains){
                list.add(conversationEntity);
            }
        }
        // mData is refilled in place because the adapter was built from this list.
        mData.clear();
        mData.addAll(list);
        mAdapter.notifyDataSetChanged();
        mFlLoading.setVisibility(View.GONE);
    }
    @Override
    protected void onDestroy() {
        // Drops the static list once this screen closes; a recreated screen still reads it.
        if (isFinishing()) {
            mOriginData = null;
        }
        super.onDestroy();
    }

    class SearchAdapter extends BaseRecyclerViewAdapter<ConversationEntity>{
        public SearchAdapter(Context context) {
            super(context);
        }

        public SearchAdapter(Context context, List<ConversationEntity> list) {
            super(context, list);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_qj_search,null);
            return new ViewHolder(view);
        }

        @Nullable
        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            ViewHolder viewHolder = (ViewHolder)holder;
            // The name falls back from the stored remark to the nickname to the identifier, taking
            // the first one that is not empty; with no remark and the nickname "Ann" the row shows
            // "Ann", and with both empty it shows the identifier.
            ConversationEntity conversationEntity = mList.get(position);
            TIMUserInfoEntity userInfo = conversationEntity.getUserInfo();
            if(userInfo!=null){
                GlideUtils.loadRoundImage(mContext,userInfo.getAvatarUrl(),viewHolder.mIvAvatar,R.drawable.ic_user_icon_default);
                String remark = TIMManager.getInstance().getRemark(userInfo.getIdentifier());
                if(TextUtils.isEmpty(remark)){
                    remark = userInfo.getNickName();
                }
                if(TextUtils.isEmpty(remark)){
                    remark = userInfo.getIdentifier();
                }
                viewHolder.mTvName.setText(remark);

            }else {
                // Without user info the row shows the default avatar and the raw peer id.
                viewHolder.mIvAvatar.setImageResource(R.drawable.ic_user_icon_default);
                viewHolder.mTvName.setText(conversationEntity.getConversation().getPeer());
            }
        }

        class ViewHolder extends BaseViewHolder{
            @BindView(R.id.tv_name)
            TextView mTvName;
            @BindView(R.id.iv_avatar)
            ImageView mIvAvatar;
            ViewHolder(View itemView) {
                super(itemView);
                // Binds mTvName and mIvAvatar from this row's own view, not from the activity
                // window.
                ButterKnife.bind(this,itemView);
            }
        }
    }

    /**
     * These fields are package-visible so QJSearchActivity_ViewBinding can fill them during
     * ButterKnife.bind in onCreate.
     */
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.rv)
    EmptyRecyclerView mRv;
    @BindView(R.id.empty)
    CommonEmptyView mEmpty;
    @BindView(R.id.fl_loading)
    FrameLayout mFlLoading;
}
