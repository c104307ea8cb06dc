package com.renratra.intersection.framework.base.pullrefresh;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseFragment;
import com.renratra.intersection.framework.base.pullrefresh.Adapter.PullToRefreshRecycleAdapter;
import com.renratra.intersection.framework.base.pullrefresh.bean.PageListDto;
import com.renratra.intersection.views.CommonEmptyView;
import com.rent.zona.commponent.views.WebErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Fragment form of RefreshRecycleViewActivity: the layout from getLayoutResId() holds a
 * SmartRefreshLayout (smart_refresh_layout) around a RecyclerView (content_rv) and optionally a
 * CommonEmptyView (empty). The view is built in this order: bindView, initView, layout manager,
 * item decoration, adapter; the first load starts after onViewCreated.
 */
public abstract class RefreshRecycleViewFragment<T> extends BaseFragment
        implements OnRefreshListener, OnLoadMoreListener, WebErrorView.WebErrorViewClickListener {
    protected static final int PAGE_SIZE = 10;

    protected SmartRefreshLayout mSmartRefreshLayout;
    protected RecyclerView mContentRv;
    protected CommonEmptyView mEmptyView;
    protected PullToRefreshRecycleAdapter<T> mPullToRefreshRecycleAdapter;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Read only when the posted first load runs, so noShowPullAnim must be called before then, for
     * example in bindView or initView.
     */
    private boolean mShowPullAnim = true;
    /**
     * Page number of the last page loaded; a refresh resets it to 0.
     */
    private int mPageNo = 0;
    /**
     * True while a load-more request is out, so its answer is appended instead of replacing the
     * list.
     */
    private boolean mLoadingMore = false;

    protected int getLayoutResId() {
        return R.layout.layout_refresh_recycle_view;
    }

    /**
     * The first load then runs without the header animation or the empty view's loading state
     * (for screens that show their own loading view).
     */
    protected void noShowPullAnim() {
        mShowPullAnim = false;
    }

    /**
     * Called with the inflated root before anything else, e.g. to bind views.
     */
    protected void bindView(View rootView) {
    }

    /**
     * Called once the list views are found, before the adapter is created.
     */
    protected void initView() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResId(), container, false);
        bindView(rootView);
        mSmartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh_layout);
        mContentRv = (RecyclerView) rootView.findViewById(R.id.content_rv);
        // Looked up whatever the layout holds. Without the id it stays null, and the first load
        // uses the header animation instead.
        mEmptyView = (CommonEmptyView) rootView.findViewById(R.id.empty);
        if (mEmptyView != null) {
            mEmptyView.getErrorView().setErrorViewClickListener(this);
            mEmptyView.setVisibility(View.GONE);
        }
        initView();

        RecyclerView.LayoutManager layoutManager = forLayoutManager();
        if (layoutManager != null) {
            mContentRv.setLayoutManager(layoutManager);
        }
        RecyclerView.ItemDecoration itemDecoration = forItemDecoration();
        if (itemDecoration != null) {
            mContentRv.addItemDecoration(itemDecoration);
        }
        // The adapter is created inside onCreateView, when the fragment is attached, so
        // getActivity() gives the context here.
        mPullToRefreshRecycleAdapter = onCreateAdapter(getActivity());
        mContentRv.setAdapter(mPullToRefreshRecycleAdapter);

        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posting lets a subclass finish its own onViewCreated after the super call before refresh
        // is called.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Without the pull animation the load runs with neither the header nor the loading
                // state.
                if (!mShowPullAnim) {
                    doRefresh();
                } else if (mEmptyView != null) {
                    RefreshListViews.showLoading(mEmptyView, mContentRv);
                    doRefresh();
                } else {
                    // autoRefresh animates the header and then reaches onRefresh, which does the
                    // load.
                    mSmartRefreshLayout.autoRefresh();
                }
            }
        });
    }

    private void doRefresh() {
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
        // showLoading does nothing when there is no empty view.
        RefreshListViews.showLoading(mEmptyView, mContentRv);
        doRefresh();
    }

    protected PageListDto<T> obtainPageListDto() {
        return new PageListDto<T>();
    }

    /**
     * A refresh replaces the list, a load-more appends to it. A page shorter than PAGE_SIZE
     * marks the end of the data. Ignored once the view is gone.
     */
    public void onLoadSuccess(PageListDto<T> pageListDto) {
        // onDestroyView sets mSmartRefreshLayout to null together with the other views, so null
        // means an answer arrived after the view was gone.
        if (mSmartRefreshLayout == null) {
            return;
        }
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
            mPageNo = 0;
        }
        mLoadingMore = false;
        // Example with PAGE_SIZE 10: a page of 7 items marks the end, while a page of exactly 10
        // allows one more load-more.
        RefreshListViews.finishLoaded(mSmartRefreshLayout, size < PAGE_SIZE);
        RefreshListViews.showResult(mEmptyView, mContentRv, mPullToRefreshRecycleAdapter.isDataEmpty(), false);
    }

    /**
     * Stops the running animation; with nothing in the list the empty view shows the error, whose
     * retry click reloads. Ignored once the view is gone.
     */
    public void onLoadFailed(Throwable throwable) {
        if (mSmartRefreshLayout == null) {
            return;
        }
        mLoadingMore = false;
        RefreshListViews.finishFailed(mSmartRefreshLayout);
        RefreshListViews.showResult(mEmptyView, mContentRv, mPullToRefreshRecycleAdapter.isDataEmpty(), true);
    }

    protected RecyclerView.ItemDecoration forItemDecoration() {
        return null;
    }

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
    public void onDestroyView() {
        // Drops the posted first load if the view goes away before it runs.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        // Cleared after the super call so that late load answers see the view as gone; the next
        // onCreateView sets them again.
        mSmartRefreshLayout = null;
        mContentRv = null;
        mEmptyView = null;
    }
}
