/*
 * Shows a paged list of notices fetched for the current user and lets the user clear them.
 * onCreate sets up the title bar, the recycler view and the pull-to-refresh layout, then calls
 * getData for the first page. Pull-down and pull-up call getData again with the refresh or
 * load-more flag. getData asks for one page of PAGE_SIZE items at mPageIndex, replaces or extends
 * mData and, on success or failure, ends in updateView, which redraws the list and stops the
 * refresh, load-more and loading indicators. The title bar's right action opens a confirm dialog
 * whose confirm button sends the same service call with zero arguments and empties the list on
 * success.
 */
package com.renratra.intersection.ui.qj.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.framework.base.MyActivityManager;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.main.MainActivity;
import com.renratra.intersection.ui.qj.chat.adapter.NoticeAdapter;
import com.renratra.intersection.ui.qj.chat.entity.NoticeEntity;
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

public class QJNoticeActivity extends BaseActivity{

    /**
     * Rows handed to NoticeAdapter; the list is only changed in place (cleared or appended to) and
     * never reassigned, and each change is followed by notifyDataSetChanged in updateView.
     */
    private List<NoticeEntity> mData = new ArrayList<>();
    private NoticeAdapter mAdapter;
    private final int PAGE_SIZE = 10;
    /**
     * Next page to request, counted from zero; it is reset to 0 for the first load and on refresh,
     * and goes up by one after each successful page.
     */
    private int mPageIndex = 0;
    public static void launch(Activity activity){
        activity.startActivity(new Intent(activity, QJNoticeActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields declared at the bottom stay null until this bind, so all view setup
        // comes after it.
        ButterKnife.bind(this);
        mAppbar.setBackListener(new OnBackStackListener() {
            @Override
            public boolean onBackStack() {
                finish();
                return false;
            }
        }).setRightTextAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelDialog();
            }
        });
        mRv.setEmptyView(mEmpty);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NoticeAdapter(this,mData);
        mRv.setAdapter(mAdapter);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getData(false,false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData(false,true);
            }
        });
        // Load more stays off until a page has loaded; the success branch of getData turns it on.
        mSrl.setEnableLoadMore(false);
        getData(true,false);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qj_notice;
    }

    /**
     * isFirst also shows the full-screen loading overlay, while isRefresh only resets paging.
     * Either flag makes the success branch clear mData before appending, while a load-more call
     * (both false) keeps the rows already shown.
     */
    private void getData(final boolean isFirst, final boolean isRefresh) {
        if (isFirst) {
            mFlLoading.setVisibility(View.VISIBLE);
            mPageIndex = 0;
        }
        if (isRefresh) {
            mPageIndex = 0;
        }
        // The user id is sent as a string, with page size and page index as the last two
        // arguments; the request runs on the io scheduler, results come back on the main thread,
        // and the subscription is passed to addDisposable.
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService()
                .actionOfficialNotices(""+App.getInstance().getUser_2().getUser_id(),1,PAGE_SIZE,mPageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> response) throws Exception {
                        if (response.isSuccess()) {
                            mSrl.setEnableLoadMore(true);
                            // response.data has no fixed type, so it is turned back into JSON and
                            // parsed as a NoticeEntity array; a null result is treated as an empty
                            // page.
                            List<NoticeEntity> entities = JSON.parseArray(JSON.toJSONString(response.data), NoticeEntity.class);
                            if (entities == null) {
                                entities = new ArrayList<>();
                            }
                            if (isFirst || isRefresh) {
                                mData.clear();
                            }
                            mData.addAll(entities);
                            // The index goes up even when the page came back empty.
                            mPageIndex++;
                            // A short page ends paging: with PAGE_SIZE 10, a full page of 10 keeps
                            // load more open and moves mPageIndex from 0 to 1, and a next page of
                            // 4 moves it to 2 and marks no more data.
                            mSrl.setNoMoreData(entities.size()<PAGE_SIZE);

                        } else {
                            // On a failed response mData is left as it was and mPageIndex is not
                            // advanced.
                            ActivityUIHelper.toast(response.msg,QJNoticeActivity.this);
                        }
                        updateView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ActivityUIHelper.toast(throwable.getMessage(),QJNoticeActivity.this);
                        // Errors still go through updateView, so the refresh header, the load-more
                        // footer and the loading overlay do not stay on screen.
                        updateView();
                    }
                }));
    }
    private void updateView() {
        mAdapter.notifyDataSetChanged();
        mSrl.finishRefresh().finishLoadMore();
        mFlLoading.setVisibility(View.GONE);
    }
    Dialog mDelDialog;
    private void showDelDialog(){
        // The dialog is built once and reused on later taps; its button listeners read mDelDialog,
        // which is already set when they run.
        if(mDelDialog==null){
            mDelDialog = new Dialog(this, R.style.YYDialog_BottomDialog);
            View view = View.inflate(this, R.layout.dialog_add_friend, null);
            TextView tv_tip = (TextView)view.findViewById(R.id.tv_tip);
            TextView tv_left = (TextView)view.findViewById(R.id.tv_left);
            TextView tv_right = (TextView)view.findViewById(R.id.tv_right);
            tv_tip.setText("清空后将无法恢复,确定清空么？");
            tv_left.setText("取消");
            tv_right.setText("确认");
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDelDialog.dismiss();
                }
            });
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDelDialog.dismiss();
                    // The dialog is dismissed first. The clear request reuses
                    // actionOfficialNotices with zero arguments and goes through the base
                    // activity's bindLoading.
                    addDisposable(CommonServiceFactory.getsInstance().fastJsonService()
                            .actionOfficialNotices(""+App.getInstance().getUser_2().getUser_id(),0,0,0)
                            .compose(QJNoticeActivity.this.<TResponse<Object>>bindLoading())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<TResponse<Object>>() {
                                @Override
                                public void accept(TResponse<Object> response) throws Exception {
                                    // Only a successful reply empties the local list and turns
                                    // load more off; mPageIndex is left unchanged until the next
                                    // refresh resets it.
                                    if (response.isSuccess()) {
                                        mData.clear();
                                        mSrl.setEnableLoadMore(false);
                                        updateView();
                                    }
                                    // The server message is shown whether or not the clear
                                    // succeeded.
                                    ActivityUIHelper.toast(response.msg,QJNoticeActivity.this);

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    ActivityUIHelper.toast(throwable.getMessage(),QJNoticeActivity.this);
                                }
                            }));
                }
            });
            mDelDialog.setContentView(view);
        }
        mDelDialog.show();
    }

    @Override
    protected void onDestroy() {
        // If the activity manager holds no MainActivity, one is launched as this screen closes, so
        // leaving the notices leads back to the main screen.
        if(MyActivityManager.getInstance().getActivity(MainActivity.class)==null){
            MainActivity.launch(this);
        }
        super.onDestroy();
    }

    /**
     * These fields are package-visible so QJNoticeActivity_ViewBinding can assign them during
     * ButterKnife.bind in onCreate.
     */
    @BindView(R.id.titlebar)
    AppTitleBar mAppbar;
    @BindView(R.id.rv)
    EmptyRecyclerView mRv;
    @BindView(R.id.empty)
    CommonEmptyView mEmpty;
    @BindView(R.id.fl_loading)
    FrameLayout mFlLoading;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;


}
