/*
 * Shows one type of distribution records as a paged list with pull-to-refresh and load-more.
 * newInstance stores the type in the arguments, onCreateView reads it back and binds the views,
 * and onViewCreated starts the first load. getData asks the service for PAGE_SIZE records starting
 * at offset mPageIndex*PAGE_SIZE and converts the reply on an io thread. It then replaces or
 * extends mData on the main thread. mData is given to the adapter once and is only changed in
 * place, and updateView redraws the list and closes every loading state after both success and
 * failure.
 */
package com.renratra.intersection.ui.qj.center;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseFragment;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.qj.center.adapater.DistributionAdapter;
import com.renratra.intersection.ui.qj.center.entity.DistributionEntity;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 分销
 */
public class DistributionFragment extends BaseFragment {

    /**
     * These four view fields are filled by DistributionFragment_ViewBinding when ButterKnife.bind
     * runs in onCreateView.
     */
    EmptyRecyclerView mRv;
    CommonEmptyView mEmpty;
    FrameLayout mFlLoading;
    SmartRefreshLayout mSrl;

    /**
     * Handle returned by ButterKnife.bind; onDestroy calls unbind on it, which nulls the view
     * fields.
     */
    Unbinder unbinder;
    /**
     * Sent as the type argument of getDistribution; MyDistributionActivity creates pages with 1
     * and 2.
     */
    private int mType = 0;
    private DistributionAdapter mAdapter;
    private List<DistributionEntity> mData = new ArrayList<>();
    /**
     * Count of pages loaded since the last reset; the request offset is mPageIndex*PAGE_SIZE, so
     * after two loaded pages the next load-more asks from offset 20.
     */
    private int mPageIndex = 0;
    private final int PAGE_SIZE = 10;

    /**
     * The type is also kept in the arguments bundle, so a fragment the system recreates keeps
     * the same type.
     */
    public static Fragment newInstance(int type) {
        DistributionFragment ordersFragment = new DistributionFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        ordersFragment.setArguments(args);
        ordersFragment.setType(type);
        return ordersFragment;
    }

    private void setType(int type) {
        this.mType = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and attachToRoot false; the fragment manager adds the returned
        // view to its container.
        View view = inflater.inflate(R.layout.fragment_distribution, null, false);
        if (getArguments() != null) {
            // Falls back to the value already in mType when the bundle lacks the "type" key.
            mType = getArguments().getInt("type", mType);
        }
        // Must run before initView, which uses mSrl, mRv and mEmpty.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First load: shows the full loading overlay and starts again from page 0.
        getData(true,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    private void initView() {
        // Load-more keeps the page index so the next page is appended; refresh resets it to 0 and
        // replaces the list.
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
        // The empty view is set on the list so it can show mEmpty when there are no records.
        mRv.setEmptyView(mEmpty);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new DistributionAdapter(getActivity(), mData);
        mRv.setAdapter(mAdapter);
    }

    /**
     * isFirst shows the loading overlay; isFirst or isRefresh resets paging to the first page
     * before the request is built.
     */
    private void getData(boolean isFirst,boolean isRefresh) {
        if (isFirst) {
            mFlLoading.setVisibility(View.VISIBLE);
        }
        if (isRefresh || isFirst) {
            mPageIndex = 0;
        }
        // Arguments are the current user's id as a string, the type, the page size as the count
        // and the offset derived from mPageIndex.
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService()
                .getDistribution(App.getInstance().getUser_2().getUser_id() + "", mType,PAGE_SIZE,mPageIndex*PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .map(new Function<TResponse<Object>, List<DistributionEntity>>() {
                    @Override
                    public List<DistributionEntity> apply(TResponse<Object> response) throws Exception {
                        // A reply that reports failure becomes a TaskException, so it reaches the
                        // error consumer and its msg is shown as the toast.
                        if (!response.isSuccess()) {
                            throw new TaskException(0, response.msg);
                        }
                        // data arrives as an untyped Object, so it is written back to JSON text
                        // and parsed again as a list of DistributionEntity.
                        return JSON.parseArray(JSON.toJSONString(response.data), DistributionEntity.class);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DistributionEntity>>() {
                    @Override
                    public void accept(List<DistributionEntity> list) throws Exception {
                        // Old rows are dropped only for a first load or refresh, so load-more
                        // appends to the list.
                        if (isFirst||isRefresh) {
                            mData.clear();
                        }
                        mData.addAll(list);
                        // The page index advances only after a successful reply, so a failed
                        // load-more asks for the same page again.
                        mPageIndex++;
                        // A short page marks the end: with PAGE_SIZE 10, a reply of 7 records
                        // turns load-more off, while exactly 10 leaves it on.
                        mSrl.setNoMoreData(list.size() < PAGE_SIZE);
                        updateView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path keeps mData and mPageIndex as they were but still stops
                        // the spinners and hides the overlay.
                        updateView();
                        ActivityUIHelper.toast(throwable.getMessage(), getActivity());
                    }
                }));
    }

    /**
     * Both finishLoadMore and finishRefresh are called because this does not track which of the
     * two started the request.
     */
    private void updateView() {
        mAdapter.notifyDataSetChanged();
        mSrl.finishLoadMore();
        mSrl.finishRefresh();
        mFlLoading.setVisibility(View.GONE);
    }
}
