/*
 * Shows a nearby-users list built on the list that FragmentFind returns from getData, which goes
 * straight to the adapter and the click listener. It asks FragmentFind to reload through
 * needGetData and redraws only when FragmentFind calls back onDataChange. mPlace picks the
 * needGetData overload: null means the current position, otherwise the picked place's longitude
 * and latitude. setFragment must be called before the view is created, because initView reads
 * mFragment at once. Bus events and search results change mPlace, and the place label is redrawn
 * only once the views exist (mAdapter non-null).
 */
package com.renratra.intersection.ui.found;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.entity.LocationEntity;
import com.renratra.intersection.framework.BaseFragment;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.ui.account.PersonDataActivity;
import com.renratra.intersection.ui.found.adapter.FoundAdapter;
import com.renratra.intersection.ui.found.entity.FoundEntity;
import com.renratra.intersection.ui.main.FragmentFind;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.rent.zona.commponent.bus.annotation.Subscribe;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 附近的人列表: 显示 FragmentFind 取到的用户 (getData), 数据更新时 FragmentFind 调 onDataChange;
 * 下拉刷新重新请求; 可搜索一个地点 (SearchActivity), 改看那里附近的人
 */
public class FragmentLocation extends BaseFragment {

    /** SearchActivity 的请求码与返回码 */
    private static final int REQUEST_SEARCH = 0x11;
    /**
     * onActivityResult accepts a result only when it has both this result code and REQUEST_SEARCH;
     * any other pair is ignored.
     */
    private static final int RESULT_SEARCH = 0x12;

    /**
     * Set through setFragment and read in initView, updateEmptyView and requestData without a null
     * check.
     */
    private FragmentFind mFragment;

    private TextView mTvSearch;
    private TextView mTvPlace;
    private SmartRefreshLayout mSrl;
    private EmptyRecyclerView mRv;
    private CommonEmptyView mEmpty;
    private FoundAdapter mAdapter;

    /**
     * 搜索选中的地点; 为空时按当前位置找人
     */
    private LocationEntity mPlace;

    public void setFragment(FragmentFind fragment) {
        mFragment = fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location, container, false);
        mTvSearch = view.findViewById(R.id.tv_search);
        mTvPlace = view.findViewById(R.id.tv_place);
        mSrl = view.findViewById(R.id.srl);
        mRv = view.findViewById(R.id.rv);
        mEmpty = view.findViewById(R.id.empty);
        // initView needs all five views found above, so it must run after these lookups.
        initView();
        return view;
    }

    private void initView() {
        // The adapter and the click listener both keep this same list object. FragmentFind must
        // refill this object in place for onDataChange to show new rows.
        final List<FoundEntity> data = mFragment.getData();
        mAdapter = new FoundAdapter(getContext(), data);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(mAdapter);
        mEmpty.setEmptyText("附近暂时没有人");
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against a stale position. For example, a click on position 4 that arrives
                // after the list shrank to 3 rows is dropped.
                if (position < 0 || position >= data.size()) return;
                PersonDataActivity.launch(getContext(), data.get(position).getUser_id());
            }
        });
        // Load-more is turned off, so the list is only ever reloaded as a whole.
        mSrl.setEnableLoadMore(false);
        mSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh spinner keeps running until onDataChange calls finishRefresh.
                requestData();
            }
        });
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.launch(getActivity());
            }
        });
        mTvPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已选地点时点击回到当前位置
                if (mPlace != null) {
                    mPlace = null;
                    updatePlaceView();
                    requestData();
                }
            }
        });
        // Sets the first label and empty state here; later changes go through updatePlaceView and
        // onDataChange.
        updatePlaceView();
        updateEmptyView();
    }

    /**
     * 空列表时提示盖在列表上; 它不接收触摸, 下拉刷新照样可用
     */
    private void updateEmptyView() {
        if (mFragment.getData().isEmpty()) {
            mEmpty.showEmptyWithOutLoading();
        } else {
            mEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * FragmentFind 的用户列表已更新
     */
    public void onDataChange() {
        // Before onCreateView there are no views to update, so the call is dropped; initView reads
        // the data fresh when it runs.
        if (mAdapter == null) {
            return;
        }
        // Stops the pull-to-refresh spinner that was started by onRefresh.
        mSrl.finishRefresh();
        mAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    private void requestData() {
        if (mPlace != null) {
            // Coordinates go out as strings built by concatenating with an empty string, longitude
            // first. For example, 116.4 and 39.9 become "116.4" and "39.9".
            mFragment.needGetData("" + mPlace.getLongitude(), "" + mPlace.getLatitude());
        } else {
            mFragment.needGetData();
        }
    }

    private void updatePlaceView() {
        if (mPlace == null) {
            mTvPlace.setText("当前位置附近");
        } else {
            // Falls back to the description when the name is null or empty. For example, name ""
            // with des "X Road" shows "X Road附近 (点此回到当前位置)".
            String name = TextUtils.isEmpty(mPlace.getName()) ? mPlace.getDes() : mPlace.getName();
            mTvPlace.setText(name + "附近 (点此回到当前位置)");
        }
    }

    /**
     * 筛选条件改变或服务端要求刷新时, FragmentFind 按当前位置重新取人
     */
    @Subscribe
    public void onAppEvent(AppEvent event) {
        // Both cases only clear the searched place and relabel; this method itself starts no
        // reload.
        switch (event.getType()) {
            case FOUND_SELECT_CHANGE:
            case WS_MSG_USER_LIST_REQUESt:
                mPlace = null;
                // Events can arrive before the views exist. mPlace is still cleared, so initView
                // later shows the current-position label.
                if (mAdapter != null) {
                    updatePlaceView();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold; a cancelled search or a result without an Intent leaves
        // mPlace unchanged.
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_SEARCH && data != null) {
            // The place arrives as a JSON string under the extra "data"; a result that parses to
            // null is dropped below.
            LocationEntity place = JSON.parseObject(data.getStringExtra("data"), LocationEntity.class);
            if (place == null) {
                return;
            }
            mPlace = place;
            if (mAdapter != null) {
                updatePlaceView();
            }
            // Reloads for the picked place even when the views are not built yet, because
            // requestData only uses mFragment.
            requestData();
        }
    }
}
