/*
 * Recent visitors to the current user's page, paged, refreshable, with delete on each row. getData
 * sends the user id, the constant 1, PAGE_SIZE, an offset and an anchor id. A refresh replaces
 * mData, a load-more appends, and a page shorter than PAGE_SIZE stops further loading. delete
 * removes one visit on the server with the same user id and constant, and drops it from mData only
 * after success.
 */
package com.renratra.intersection.ui.visitor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.visitor.adapter.VisitorAdapter;
import com.renratra.intersection.ui.visitor.entity.VisitorEntity;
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
 * 我的访客: 谁看过我的主页, 分页加载, 可逐条删除
 */
public class VisitorActivity extends BaseActivity {
    private static final int PAGE_SIZE = 10;

    /**
     * Kept as a field because the request callbacks must finish its refresh and load-more states.
     */
    private SmartRefreshLayout mRefreshLayout;
    /**
     * The adapter receives this same list, so mData is what it shows.
     */
    private final List<VisitorEntity> mData = new ArrayList<>();
    private VisitorAdapter mAdapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, VisitorActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visitor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle("最近访客");
        titleBar.setBackListener(() -> {
            finish();
            return false;
        });
        mRefreshLayout = findViewById(R.id.smart_refresh_layout);
        EmptyRecyclerView recyclerView = findViewById(R.id.content_rv);
        CommonEmptyView empty = findViewById(R.id.empty);
        empty.setEmptyText("还没有人看过你");

        mAdapter = new VisitorAdapter(this, mData);
        mAdapter.setFromType(true);
        mAdapter.setDeletListener(new VisitorAdapter.OnEventListener() {
            @Override
            public void onDelete(int position) {
                delete(position);
            }

            @Override
            public void onSelectChange() {
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setEmptyView(empty);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(true);
            }
        });
        getData(true);
    }

    /**
     * 加载更多时以第一条的 id 为界, 期间新来的访问不会打乱分页
     */
    private void getData(final boolean refresh) {
        // A refresh or an empty list sends "" with offset 0. With 10 rows loaded, load-more sends
        // the first row's id with offset 10.
        String anchor = refresh || mData.isEmpty() ? "" : mData.get(0).getId();
        int offset = refresh ? 0 : mData.size();
        sendRequest(CommonServiceFactory.getsInstance().fastJsonService()
                        .visitorList("" + App.getInstance().getUser_2().getUser_id(), 1, PAGE_SIZE, offset, anchor),
                response -> {
                    List<VisitorEntity> list = JSON.parseArray(JSON.toJSONString(response.data), VisitorEntity.class);
                    // The list is cleared only once the response arrives, so a failed refresh
                    // keeps the rows already shown.
                    if (refresh) {
                        mData.clear();
                    }
                    if (list != null) {
                        mData.addAll(list);
                    }
                    mAdapter.notifyDataSetChanged();
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    // Four rows back with PAGE_SIZE 10 ends paging. A full page of 10 keeps
                    // load-more enabled.
                    mRefreshLayout.setNoMoreData(list == null || list.size() < PAGE_SIZE);
                }, e -> {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    ActivityUIHelper.showFailure(e, this);
                });
    }

    private void delete(int position) {
        // A position past the end is ignored instead of throwing.
        if (position >= mData.size()) return;
        // Captured before the request and removed by object, so the row deleted is the one tapped
        // even if mData changes while the request runs.
        final VisitorEntity entity = mData.get(position);
        sendRequest(CommonServiceFactory.getsInstance().fastJsonService()
                        .visitorDel("" + App.getInstance().getUser_2().getUser_id(), 1, entity.getId())
                        .compose(bindLoading()),
                response -> {
                    mData.remove(entity);
                    // 删除后重绑, 各行记下的位置随之更新
                    mAdapter.notifyDataSetChanged();
                    // The toast shows the server's own message for the deletion.
                    ActivityUIHelper.toast(response.msg, this);
                }, e -> ActivityUIHelper.showFailure(e, this));
    }
}
