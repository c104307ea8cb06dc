/*
 * Shows a paged list of the current user's users fetched from the server, with pull-to-refresh,
 * load-more, and a tap on a row that opens a chat. onCreate binds the views and wires the title
 * bar's back button and right-hand action, then iniView builds the adapter over the shared mData
 * list and starts the first getData. On success, getData's callback clears mData on a first load
 * or refresh, appends the parsed page, advances mPageIndex and sets the no-more-data flag.
 * Success, failure and error all end in updateView, which redraws the list and closes every
 * indicator.
 */
package com.renratra.intersection.ui.qj.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.renratra.intersection.R;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.manager.ShareManager;
import com.renratra.intersection.manager.im.TIMManager;
import com.renratra.intersection.manager.im.entity.ConversationEntity;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.chat.ChatActivity;
import com.renratra.intersection.ui.qj.center.adapater.MyUserAdapter;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;
import com.rent.zona.commponent.views.OnBackStackListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyUsersActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    AppTitleBar mAppBar;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.rv)
    EmptyRecyclerView mRv;
    @BindView(R.id.empty)
    CommonEmptyView mEmpty;
    /**
     * Reads mData directly, so every change to that list must be followed by notifyDataSetChanged,
     * which updateView does.
     */
    private MyUserAdapter mAdapter;
    /**
     * Shared list owned by the activity: the adapter renders it, the item click reads it by
     * position, and getData's callback clears and appends to it.
     */
    private List<UserEntity> mData = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_users;
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MyUsersActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the title bar and list are touched below, because those fields are only
        // assigned by the binding.
        ButterKnife.bind(this);
        mAppBar.setBackListener(new OnBackStackListener() {
            @Override
            public boolean onBackStack() {
                finish();
                return false;
            }
        }).setRightBar(false, "邀约", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        // Runs after the title bar is wired, so the first request starts only once the list and
        // its listeners exist.
        iniView();
    }

    private void iniView() {
        mAdapter = new MyUserAdapter(this, mData);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setEmptyView(mEmpty);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ConversationEntity conversation = new ConversationEntity();
                // Rows without a phone number are ignored, because the phone is the key used to
                // look up the chat conversation.
                if(TextUtils.isEmpty(mData.get(position).getPhone()))
                    return;
                conversation.setConversation(TIMManager.getInstance().getConversation(mData.get(position).getPhone()));
                ChatActivity.launch(MyUsersActivity.this, conversation);
            }
        });
        // Both gestures call getData with isFirst false, so neither shows the full-screen loading
        // indicator; only refresh resets paging to page 0.
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(false,false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(false,true);
            }
        });
        // Initial load: shows the loading indicator and requests page 0.
        getData(true,false);
    }

    /**
     * Page length sent as the limit; the offset below multiplies by the literal 10 and the
     * end-of-data check compares against 10.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Number of pages loaded so far, which is also the next page to request; it advances only when
     * a response succeeds.
     */
    private int mPageIndex = 0;

    /**
     * isFirst and isRefresh both restart at page 0, and isFirst also shows the loading indicator.
     * A load-more keeps mPageIndex, so with 2 pages loaded the request asks for limit 10 at offset
     * 20.
     */
    private void getData(boolean isFirst, boolean isRefresh) {
        if(isFirst){
            showLoadingIndicator();
            mPageIndex = 0;
        }
        if(isRefresh){
            mPageIndex = 0;
        }
        // The id is turned into a string by concatenation; the request runs on the io scheduler
        // and its result is handled on the main thread, where views and mData may be changed.
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService().getMyUserData(App.getInstance().getUser_2().getUser_id() + "",
                PAGE_SIZE,mPageIndex * 10)
               .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> response) throws Exception {
                        if(response.isSuccess()){
                            // Clearing happens only after a successful reply, so the old rows stay
                            // visible if a refresh fails.
                            if(isFirst || isRefresh)
                                mData.clear();
                            mPageIndex++;
                            // Serialises the untyped payload back to JSON text and parses it as a
                            // list of UserEntity.
                            List<UserEntity> list = JSON.parseArray(JSON.toJSONString(response.data), UserEntity.class);
                            // A short page means the server has nothing more: 7 rows turns
                            // load-more off; exactly 10 leaves it on, and a later load-more that
                            // returns 0 rows then turns it off.
                            if(list.size() < 10){
                                mSrl.setNoMoreData(true);
                            }else{
                                mSrl.setNoMoreData(false);
                            }
                            mData.addAll(list);
                        }else{
                            // A failed reply leaves mData and mPageIndex unchanged, so the next
                            // load-more asks for the same page again.
                            ActivityUIHelper.toast(response.msg, MyUsersActivity.this);
                        }
                        updateView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors also go through updateView, so the refresh and load-more spinners
                        // and the loading indicator are closed.
                        updateView();
                        ActivityUIHelper.toast(throwable.getMessage(),MyUsersActivity.this);
                    }
                }));
    }

    /**
     * Closes both refresh and load-more because this method is not told which gesture started the
     * request.
     */
    private void updateView(){
        mAdapter.notifyDataSetChanged();
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
        hideLoadingIndicator();
    }

    /**
     * Asks the server for this user's invite link and passes the response data, as a string, to
     * the invite dialog; a failure only shows a toast.
     */
    private void showShareDialog() {
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService().getShareLink(App.getInstance().getUser_2().getUser_id() + "")
                .subscribeOn(Schedulers.io())
                .compose(bindLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> response) throws Exception {
                        String url = response.data.toString();
                        ShareManager.showInviteDialog(MyUsersActivity.this,url);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ActivityUIHelper.toast(throwable.getMessage(), MyUsersActivity.this);
                    }
                }));
    }
}
