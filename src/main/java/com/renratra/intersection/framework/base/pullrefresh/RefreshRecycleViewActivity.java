package com.renratra.intersection.framework.base.pullrefresh;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.framework.base.pullrefresh.Adapter.PullToRefreshRecycleAdapter;
import com.renratra.intersection.framework.base.pullrefresh.bean.PageListDto;
import com.renratra.intersection.views.CommonEmptyView;
import com.rent.zona.commponent.views.WebErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Paged list screen: a SmartRefreshLayout around a RecyclerView (ids smart_refresh_layout and
 * content_rv, an optional CommonEmptyView with id empty). Pull down calls refresh(PAGE_SIZE),
 * pull up calls loadMore(next page, PAGE_SIZE); the subclass answers with onLoadSuccess or
 * onLoadFailed. The first load starts once onCreate has finished.
 */
public abstract class RefreshRecycleViewActivity<T> extends BaseActivity
        implements OnRefreshListener, OnLoadMoreListener, WebErrorView.WebErrorViewClickListener {
    /**
     * Passed to refresh and loadMore, and compared with the size of each answered page.
     */
    protected static final int PAGE_SIZE = 10;

    protected SmartRefreshLayout mSmartRefreshLayout;
    protected RecyclerView mContentRv;
    protected CommonEmptyView mEmptyView;
    protected PullToRefreshRecycleAdapter<T> mPullToRefreshRecycleAdapter;

    /**
     * A main-looper handler, so the first load can be posted to run after onCreate; onDestroy
     * drops it if it is still pending.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Page number of the last page loaded; a refresh loads page 0.
     */
    private int mPageNo = 0;
    /**
     * True while a load-more request is out, so its result is appended instead of replacing.
     */
    private boolean mLoadingMore = false;

    @Override
    public int getLayoutId() {
        return R.layout.layout_refresh_recycle_view;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        mContentRv = (RecyclerView) findViewById(R.id.content_rv);
        // When this returns false, mEmptyView stays null and every empty-view step is skipped.
        if (isShowEmptyView()) {
            mEmptyView = (CommonEmptyView) findViewById(R.id.empty);
            if (mEmptyView != null) {
                mEmptyView.getErrorView().setErrorViewClickListener(this);
                // Hidden until the first load shows its loading state.
                mEmptyView.setVisibility(View.GONE);
            }
        }

        RecyclerView.LayoutManager layoutManager = forLayoutManager();
        // A null layout manager leaves the RecyclerView's layout manager unchanged.
        if (layoutManager != null) {
            mContentRv.setLayoutManager(layoutManager);
        }
        RecyclerView.ItemDecoration itemDecoration = forItemDecoration();
        if (itemDecoration != null) {
            mContentRv.addItemDecoration(itemDecoration);
        }
        // setAdapter() may give an adapter that wraps the list adapter (e.g. with headers); the
        // list adapter itself always comes from onCreateAdapter.
        RecyclerView.Adapter adapter = setAdapter();
        mPullToRefreshRecycleAdapter = onCreateAdapter(this);
        mContentRv.setAdapter(adapter != null ? adapter : mPullToRefreshRecycleAdapter);

        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);

        // Posting lets a subclass finish the rest of its own onCreate after super.onCreate before
        // refresh is called.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Shows the empty view's loading state when there is an empty view, and the header
                // animation otherwise.
                triggerRefresh(true, true);
            }
        });
    }

    /**
     * With autoRefresh the empty view shows its loading state (when there is one and
     * needEmptyView) and the list reloads, otherwise the header animates into a refresh.
     * Without autoRefresh the list reloads at once.
     */
    public void triggerRefresh(boolean autoRefresh, boolean needEmptyView) {
        // autoRefresh animates the header and then reaches onRefresh, which does the load.
        if (autoRefresh && (mEmptyView == null || !needEmptyView)) {
            mSmartRefreshLayout.autoRefresh();
            return;
        }
        if (needEmptyView) {
            RefreshListViews.showLoading(mEmptyView, mContentRv);
        }
        doRefresh();
    }

    private void doRefresh() {
        // Clearing the flag makes the next answer replace the list, even if a load-more request
        // was still out.
        mLoadingMore = false;
        refresh(PAGE_SIZE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        doRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mLoadingMore = true;
        // The first page is 0, so the first load-more asks for page 1.
        loadMore(mPageNo + 1, PAGE_SIZE);
    }

    @Override
    public void onRefreshClicked() {
        // The error view's retry shows the loading state again and reloads from page 0.
        triggerRefresh(true, true);
    }

    /**
     * A new empty page that a subclass can fill before passing it to onLoadSuccess.
     */
    protected PageListDto<T> obtainPageListDto() {
        return new PageListDto<T>();
    }

    /**
     * A refresh replaces the list, a load-more appends to it. A page shorter than PAGE_SIZE
     * marks the end of the data.
     */
    public void onLoadSuccess(PageListDto<T> pageListDto) {
        // A null page or a null list counts as 0 items, which ends load-more.
        int size = pageListDto == null || pageListDto.dataList == null ? 0 : pageListDto.dataList.size();
        if (mLoadingMore) {
            mPullToRefreshRecycleAdapter.add(pageListDto);
            // An empty load-more page does not advance mPageNo, so the next pull asks for the same
            // page again.
            if (size > 0) {
                mPageNo++;
            }
        } else {
            mPullToRefreshRecycleAdapter.replaceAllItems(pageListDto);
            // The replaced list now holds only page 0.
            mPageNo = 0;
        }
        mLoadingMore = false;
        // Example with PAGE_SIZE 10: a page of 7 items marks the end, while a page of exactly 10
        // allows one more load-more, which may return 0.
        RefreshListViews.finishLoaded(mSmartRefreshLayout, size < PAGE_SIZE);
        // Emptiness is judged over the whole adapter, so an empty load-more page leaves the loaded
        // rows shown.
        RefreshListViews.showResult(mEmptyView, mContentRv, mPullToRefreshRecycleAdapter.isDataEmpty(), false);
    }

    /**
     * Stops the running animation; with nothing in the list the empty view shows the error, whose
     * retry click reloads.
     */
    public void onLoadFailed(Throwable throwable) {
        mLoadingMore = false;
        RefreshListViews.finishFailed(mSmartRefreshLayout);
        RefreshListViews.showResult(mEmptyView, mContentRv, mPullToRefreshRecycleAdapter.isDataEmpty(), true);
    }

    /**
     * The adapter to set on the RecyclerView when it is not the list adapter itself (for example
     * a wrapper around it); null uses the list adapter.
     */
    protected RecyclerView.Adapter setAdapter() {
        return null;
    }

    /**
     * Whether the screen's CommonEmptyView (id empty) shows loading, empty and error states.
     */
    protected boolean isShowEmptyView() {
        return true;
    }

    protected RecyclerView.ItemDecoration forItemDecoration() {
        return null;
    }

    /**
     * Returning null keeps the RecyclerView's current layout manager.
     */
    protected abstract RecyclerView.LayoutManager forLayoutManager();

    protected abstract PullToRefreshRecycleAdapter onCreateAdapter(Context context);

    /**
     * Loads the first page; answer with onLoadSuccess or onLoadFailed.
     */
    protected abstract void refresh(int pageSize);

    /**
     * Loads page pageNo (1 for the page after the first); answer with onLoadSuccess or
     * onLoadFailed.
     */
    protected abstract void loadMore(int pageNo, int pageSize);

    @Override
    protected void onDestroy() {
        // Drops the posted first load if the activity is destroyed before it runs.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
