/*
 * Paged list of blocked users, with a remove action on each row. getData(true) starts again at
 * offset 0 and replaces mData; getData(false) asks for the rows after those already loaded and
 * appends them. Both stop the refresh and load-more spinners, and both mark the end of the list
 * when a page comes back shorter than PAGE_SIZE. remove unblocks one user through TIMManager. Only
 * a successful response drops the row, updates App's local black list and posts BLACK_CHANGE on
 * AppBus.
 */
package com.renratra.intersection.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.manager.im.TIMManager;
import com.renratra.intersection.manager.im.entity.BlackEntity;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.setting.adapter.BlackAdapter;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单: 分页列出拉黑的人, 可移出
 */
public class BlackListActivity extends BaseActivity {
    /**
     * Sent as the page limit and also used to detect the last page.
     */
    private static final int PAGE_SIZE = 10;

    EmptyRecyclerView contentRv;
    CommonEmptyView empty;
    FrameLayout contentRoot;
    SmartRefreshLayout smartRefreshLayout;
    AppTitleBar appTitleBar;

    /**
     * The adapter gets this same list instance, so changes here show after notifyDataSetChanged.
     */
    private final List<BlackEntity> mData = new ArrayList<>();
    private BlackAdapter mAdapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, BlackListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        appTitleBar.setTitle("黑名单");
        appTitleBar.setBackListener(() -> {
            finish();
            return false;
        });
        empty.setEmptyText("黑名单里还没有人");
        mAdapter = new BlackAdapter(this, mData);
        // The adapter reports a row position, and remove looks that position up in mData.
        mAdapter.setListener(this::remove);
        contentRv.setLayoutManager(new LinearLayoutManager(this));
        contentRv.setAdapter(mAdapter);
        contentRv.setEmptyView(empty);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(true);
            }
        });
        // The first load goes through the refresh path, so it starts at offset 0 on an empty list.
        getData(true);
    }

    private void getData(final boolean refresh) {
        // With 20 rows loaded, the next page is requested at offset 20.
        int offset = refresh ? 0 : mData.size();
        sendRequest(CommonServiceFactory.getsInstance().fastJsonService()
                        .getBlackList(App.getInstance().getUser_2().getPhone(), PAGE_SIZE, offset),
                response -> {
                    // response.data is written to JSON and parsed back as BlackEntity objects. A
                    // null result is treated below as an empty page.
                    List<BlackEntity> list = JSON.parseArray(JSON.toJSONString(response.data), BlackEntity.class);
                    // Clearing happens in the callback, so the old rows stay visible until the new
                    // page arrives, and a failed refresh keeps them.
                    if (refresh) {
                        mData.clear();
                    }
                    if (list != null) {
                        mData.addAll(list);
                    }
                    mAdapter.notifyDataSetChanged();
                    // Both spinners are finished whichever gesture started the request, so one
                    // callback serves refresh and load-more alike.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    // Seven rows with PAGE_SIZE 10 ends paging. Exactly 10 rows keeps load-more
                    // on, and the following call may return nothing.
                    smartRefreshLayout.setNoMoreData(list == null || list.size() < PAGE_SIZE);
                }, e -> {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    ActivityUIHelper.showFailure(e, this);
                });
    }

    private void remove(int position) {
        // The entity is captured before the async call and later removed by object, not by index.
        // The right row goes even if the list shifts meanwhile.
        final BlackEntity entity = mData.get(position);
        showLoadingIndicator();
        addDisposable(TIMManager.getInstance().friendActionBlack(entity.getPhone(), 0)
                .subscribe(response -> {
                    hideLoadingIndicator();
                    if (response.isSuccess()) {
                        mData.remove(entity);
                        mAdapter.notifyDataSetChanged();
                        App.getInstance().blackAddOrDel(entity.getPhone(), false);
                        AppBus.post(new AppEvent(AppEventType.BLACK_CHANGE));
                    }
                    // The server message is shown whether or not the unblock succeeded; only the
                    // local changes depend on isSuccess.
                    ActivityUIHelper.toast(response.msg, this);
                }, e -> {
                    hideLoadingIndicator();
                    ActivityUIHelper.showFailure(e, this);
                }));
    }
}
