/*
 * Shows one user's ride list of a given type, lets the user delete a single row or many selected
 * rows, and answers the host activity's multi-select queries. onCreateView binds the views and
 * builds the adapter, then onViewCreated loads the list over the network. Each reply replaces or
 * trims mData on the main thread before the adapter is notified. mData and isMuliteDel are shared
 * with the adapter through its listener and with RideActivity through the RideListener methods.
 * Multi-select mode starts in onMuliteClick, which also shows the delete bar, and ends in
 * closeMuliteType, which clears every selection.
 */
package com.renratra.intersection.ui.chat;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.renratra.intersection.ui.CommonDialog;
import com.renratra.intersection.ui.chat.adapter.RideAdapter;
import com.renratra.intersection.ui.chat.entity.RideEntity;
import com.renratra.intersection.utils.DisplayUtil;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.renratra.intersection.views.SwipeItemLayout;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RideFragment extends BaseFragment implements RideActivity.RideListener {

    /**
     * List type sent to the server with the list request and handed to the adapter; it stays 1
     * when no type is given.
     */
    private int mType = 1;
    EmptyRecyclerView mRv;
    CommonEmptyView mEmpty;
    SmartRefreshLayout mSrl;
    private RideAdapter mAdapter;
    /**
     * True while multi-select delete mode is on; the adapter reads it through isMuliteDel() on its
     * listener, and it gates the selection title.
     */
    private boolean isMuliteDel = false;
    FrameLayout mFlDel;
    /**
     * Rows on screen. The fragment changes this list itself and then notifies the adapter, so
     * every change must happen on the main thread.
     */
    private List<RideEntity> mData = new ArrayList<>();
    Unbinder unbinder;

    /**
     * Type is set by a plain setter and also kept in arguments, so a fragment recreated by the
     * system keeps its type.
     */
    public static RideFragment newInstance(int type) {
        RideFragment rideFragment = new RideFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        rideFragment.setArguments(args);
        rideFragment.setType(type);
        return rideFragment;
    }

    private void setType(int type) {
        this.mType = type;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. The binder throws if unbind runs twice, so it must pair
        // with exactly one bind in onCreateView.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ride, container, false);
        if (getArguments() != null) {
            // The argument wins over the value set in newInstance; the current mType is only the
            // fallback when the key is absent.
            mType = getArguments().getInt("type", mType);
        }
        // Binding has to run before initView, which uses mRv, mEmpty, mSrl and mFlDel.
        unbinder = ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView() {
        // The adapter is built with mData; later loads and deletes change mData in place rather
        // than replacing it.
        mAdapter = new RideAdapter(getActivity(),mData);
        mAdapter.setType(mType);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRv.setEmptyView(mEmpty);
        mRv.setAdapter(mAdapter);
        mAdapter.setListener(new RideAdapter.OnListener() {
            @Override
            public void onDelete(final int position) {
                // The id is passed with the position so a success can remove just that row; the
                // row is looked up again in mData when the reply arrives.
                rideDel(""+mData.get(position).getTsId(),position);
            }

            @Override
            public boolean isMuliteDel() {
                return isMuliteDel;
            }

            @Override
            public void onSelectChange() {
                // Selection changes reach the host only when it is a RideActivity.
                if(getActivity() instanceof RideActivity){
                    ((RideActivity) getActivity()).onSelectDataChange();
                }
            }

            @Override
            public void onLongClickListener() {

            }
        });
        mRv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Extra bottom space below the last item only
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 24dp below the last row only, e.g. with 5 rows only position 4 gets the
                // offset; NO_POSITION, as for a view being removed, gets none.
                int position = mRv.getChildAdapterPosition(view);
                int space = 0;
                if (position != RecyclerView.NO_POSITION && position == mAdapter.getList().size()-1) {
                    space = DisplayUtil.dp2px(getActivity(), 24);
                }
                outRect.set(0,0,0, space);
            }
        });
        // Both gestures are off, so mSrl serves only as a loading indicator driven by autoRefresh
        // and finishRefresh in getData.
        mSrl.setEnableLoadMore(false);
        mSrl.setEnableRefresh(false);

        mFlDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CommonDialog commonDialog = new CommonDialog(getContext());
                commonDialog.setContent("是否删除选中的搭讪？")
                        .setRightClickAction("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StringBuilder builder = new StringBuilder();
                        for (final RideEntity timFriend : mData) {
                            if(timFriend.isSelect()){
                                // Selected ids are joined with a leading comma, e.g. ids 5 and 9
                                // give ",5,9", and the first comma is cut below to give "5,9".
                                builder.append(",").append(timFriend.getTsId());
                            }
                        }
                        String s = builder.toString();
                        if(!TextUtils.isEmpty(s) && s.startsWith(",")){
                            s = s.substring(1);
                        }
                        // -1 tells rideDel to remove every selected row on success rather than a
                        // single position.
                        rideDel(s,-1);
                        commonDialog.dismiss();
                    }
                })
                .setLeftClickAction("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonDialog.dismiss();
                    }
                })
                .show();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads once per view creation, after initView has set up mSrl and the adapter.
        getData();
    }

    private void getData() {
        // Shows the refresh indicator even though pull-to-refresh is off; both result branches
        // call finishRefresh to hide it.
        mSrl.autoRefresh();
        // The request runs on the io scheduler and results arrive on the main thread, where mData
        // and the adapter may be touched.
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService().getRideList("" + App.getInstance().getUser_2().getUser_id(),mType)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<TResponse<Object>>() {
            @Override
            public void accept(TResponse<Object> response) throws Exception {
                mSrl.finishRefresh();
                if(response.isSuccess()){
                    // The list is cleared only on success, so a failed reload keeps the rows
                    // already shown.
                    mData.clear();
                    // response.data is untyped, so it is written back to JSON and parsed again to
                    // get a RideEntity list.
                    List<RideEntity> rideEntities = JSON.parseArray(JSON.toJSONString(response.data), RideEntity.class);
                    mData.addAll(rideEntities);
                    mAdapter.notifyDataSetChanged();
                }else{
                    ActivityUIHelper.toast(response.msg,getContext());
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mSrl.finishRefresh();
                ActivityUIHelper.toast(throwable.getMessage(), getContext());
                mAdapter.notifyDataSetChanged();
            }
        }));
    }

    // position == -1 removes every selected entry instead of a single one
    private void rideDel(String s,final int position) {
        // The row object is captured before the request, so the reply looks that entity up again
        // instead of trusting a position that may have shifted while the call was in flight.
        final RideEntity entity = position != -1 ? mData.get(position) : null;
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService().rideDel("" + App.getInstance().getUser_2().getUser_id(),s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> response) throws Exception {
                        if(response.isSuccess()){
                            if(position != -1){
                                // If indexOf finds no match, the list is left as it is.
                                int index = mData.indexOf(entity);
                                if(index != -1){
                                    mData.remove(index);
                                    mAdapter.notifyItemRemoved(index);
                                }
                            }else{
                                // Selected rows are gathered first and removed in a second loop,
                                // since removing from mData inside its own for-each loop would
                                // throw ConcurrentModificationException.
                                List<RideEntity> timFriends = new ArrayList<>();
                                for (final RideEntity timFriend : mData) {
                                    if(timFriend.isSelect()){
                                        timFriends.add(timFriend);
                                    }
                                }
                                for (RideEntity timFriend : timFriends) {
                                    mData.remove(timFriend);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }else{
                            // On a failed reply or an error, mData is left untouched and only a
                            // toast is shown.
                            ActivityUIHelper.toast(response.msg,getContext());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ActivityUIHelper.toast(throwable.getMessage(), getContext());
                    }
                }));
    }

    @Override
    public boolean isMulite() {
        return isMuliteDel;
    }

    @Override
    public void onMuliteClick() {
        // With no rows, multi-select mode is not entered and the delete bar stays hidden.
        if(mData.size() == 0){
            return;
        }
        isMuliteDel = true;
        mFlDel.setVisibility(View.VISIBLE);
        // Acts as a toggle: if every row is already selected, all are cleared, otherwise all are
        // selected, e.g. 2 of 3 selected becomes 3 of 3. The mode stays on either way.
        if(isSelectAll()){
            for (RideEntity timFriend : mData) {
                timFriend.setSelect(false);
            }
        }else{
            for (RideEntity timFriend : mData) {
                timFriend.setSelect(true);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void closeMuliteType() {
        // Leaves multi-select mode and clears every flag, so the next entry starts with nothing
        // selected.
        isMuliteDel = false;
        for (RideEntity timFriend : mData) {
            timFriend.setSelect(false);
        }
        mFlDel.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isSelectAll() {
        // An empty list reports false rather than a vacuous true.
        if(mData.size() == 0){
            return false;
        }
        boolean allSelect = true;
        for (RideEntity timFriend : mData) {
            if(!timFriend.isSelect()){
                allSelect = false;
                break;
            }
        }
        return allSelect;
    }

    @Override
    public String getAppBarTitle() {
        // The count title shows only in multi-select mode with rows, e.g. 3 selected rows give
        // "已选择3项" and 0 gives "未选择"; otherwise the plain title is returned.
        if(isMuliteDel && mData.size() != 0){
            int selectNum = 0;
            for (RideEntity timFriend : mData) {
                if(timFriend.isSelect()){
                    selectNum++;
                }
            }
            return selectNum == 0 ? "未选择" : "已选择"+selectNum+"项";
        }
        return "搭讪";
    }
}
