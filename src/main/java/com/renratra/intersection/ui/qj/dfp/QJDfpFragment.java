/*
 * Shows a paged, pull-to-refresh list of users fetched from getToBeAllocatedList, filtered by
 * gender through a popup on the title bar, and lets rows be deleted on the server. Every load goes
 * through getData. It calls the service off the main thread and converts the response into
 * QJUserEntity objects. Back on the main thread it replaces or extends mData and ends the spinners
 * via updateView. mData, mPageIndex and mSearchType are the shared state: refreshes and filter
 * changes reset the page count, and load-more advances it. The adapter reports deletions back here
 * through its OnDelListener, and the popup feeds new filter values into onSearchTypeChange.
 */
package com.renratra.intersection.ui.qj.dfp;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseFragment;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.qj.dfp.adapter.QJDfpAdapter;
import com.renratra.intersection.ui.qj.entity.QJUserEntity;
import com.renratra.intersection.utils.DisplayUtil;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.renratra.intersection.views.SwipeItemLayout;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class QJDfpFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroy to clear the bound view
     * fields.
     */
    Unbinder unbinder;
    @BindView(R.id.titlebar)
    AppTitleBar mAppBar;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.rv)
    EmptyRecyclerView mRv;
    @BindView(R.id.empty)
    CommonEmptyView mEmpty;
    @BindView(R.id.view_bg)
    View mViewBg;

    /**
     * Created on the first tap of the title bar's right icon and reused afterwards, so its
     * listeners and highlighted option carry over between showings.
     */
    private PopupWindow mPop;

    /**
     * Count of pages received since the last reset, multiplied by PAGE_SIZE to give the request
     * offset; e.g. after two successful loads the next load-more asks from offset 20.
     */
    private int mPageIndex = 0;

    private final int PAGE_SIZE = 10;

    /**
     * Backing list handed to the adapter in initView; cleared on a successful refresh or filter
     * change and appended to on load-more.
     */
    private List<QJUserEntity> mData = new ArrayList<>();

    private QJDfpAdapter mAdapter;

    private int mSearchType = 3;//3是全部1仅限女生2仅限男生

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qj_dfp, container, false);
        // Binding must come before initView, which dereferences the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load is issued as a refresh, so the list starts from page 0 without the
        // full-screen loading indicator.
        getData(false, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound view fields to null, so any view access after this point would
        // fail.
        unbinder.unbind();
    }

    /**
     * Wires pull-down to a refresh and pull-up to a load-more, and attaches the adapter over mData
     * with mEmpty shown when there are no rows. It also routes the title bar icon to the filter
     * popup.
     */
    private void initView() {
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(false, true);
            }
        });

        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRv.setEmptyView(mEmpty);

        mAdapter = new QJDfpAdapter(getActivity(), mData);
        mRv.setAdapter(mAdapter);

        mAppBar.setRightIconAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopView();
            }
        });

        // The adapter has already removed the row locally before calling this, so the server call
        // only reports its outcome; a failure shows the error message but does not restore the
        // row.
        mAdapter.setOnDelListener(new QJDfpAdapter.OnDelListener() {
            @Override
            public void onDel(final String user_id) {
                // The first argument is the signed-in user's id as a string; the second is the
                // removed row's id as supplied by the adapter.
                addDisposable(CommonServiceFactory.getsInstance().fastJsonService()
                        .delDfp( App.getInstance().getUser_2().getUser_id()+"" , user_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<TResponse<Object>>() {
                            @Override
                            public void accept(TResponse<Object> objectTResponse) throws Exception {
                                if (!TextUtils.isEmpty(objectTResponse.msg)){
                                    ActivityUIHelper.toast(objectTResponse.msg,getActivity());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ActivityUIHelper.toast(throwable.getMessage(),getActivity());
                            }
                        }));
            }
        });
        // Handles the swipe gestures of SwipeItemLayout rows across the whole list.
        mRv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
    }

    /**
     * isFirst shows the loading indicator. Like isRefresh, it restarts from page 0 and clears old
     * rows on success. With both false, the call appends the next page.
     */
    private void getData(boolean isFirst,
                         boolean isRefresh) {
        if (isFirst) {
            showLoadingIndicator();
        }
        String last_id = "";
        if (isRefresh ||isFirst) {
            mPageIndex = 0;
            mSrl.setNoMoreData(false);
        }else{
            // For load-more, the id of the first row currently held is sent as last_id; an empty
            // list sends an empty string.
            last_id = mData.size() > 0 ? mData.get(0).getId() : "";
        }

        // The gender argument follows mSearchType: 3 sends an empty string, 1 sends "女", and 2 or
        // any other value sends "男"; the offset is mPageIndex*PAGE_SIZE.
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService()
                .getToBeAllocatedList(App.getInstance().getUser_2().getUser_id(),
                        PAGE_SIZE,
                        mPageIndex*PAGE_SIZE,
                        mSearchType==3 ? "": (mSearchType==1 ? "女":"男"),
                                last_id)
                .subscribeOn(Schedulers.io())
                .map(new Function<TResponse<Object>, List<QJUserEntity>>() {
                    @Override
                    public List<QJUserEntity> apply(TResponse<Object> objectTResponse) throws Exception {
                        // Re-serialises the untyped data payload and parses it as a QJUserEntity
                        // list. An unsuccessful response becomes a TaskException carrying the
                        // server message, which reaches the error consumer below.
                        if (objectTResponse.isSuccess()) {
                            return JSON.parseArray(JSON.toJSONString(objectTResponse.data), QJUserEntity.class);
                        } else {
                            throw new TaskException(0, objectTResponse.msg);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<QJUserEntity>>() {
                    @Override
                    public void accept(List<QJUserEntity> entitys) throws Exception {
                        // Clearing waits until the new page has arrived, so old rows stay visible
                        // during a refresh, and also stay if it fails.
                        if (isFirst||isRefresh) {
                            mData.clear();
                        }
                        // Incremented only on success, so a failed load-more asks for the same
                        // offset next time.
                        mPageIndex++;
                        // E.g. a page of 7 rows marks the end, while a full page of 10 keeps
                        // load-more enabled even if the next page turns out empty.
                        if (entitys.size() < PAGE_SIZE) {  //后台数据小于分页加载的个数，代表是最后一页数据
                            mSrl.setNoMoreData(true);
                        } else {
                            mSrl.setNoMoreData(false);
                        }
                        mData.addAll(entitys);

                        updateView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path still calls updateView so the spinners stop; mData is
                        // left as it was.
                        ActivityUIHelper.toast(throwable.getMessage(), getActivity());
                        updateView();
                    }
                }));
    }

    /**
     * Finishes both refresh and load-more because this does not know which one started the
     * request, then redraws the whole list.
     */
    private void updateView() {
        hideLoadingIndicator();
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the popup on first use, then anchors it under the title bar's right icon raised by 8
     * dp, and shows mViewBg behind it while it is open.
     */
    private void showPopView() {
        if (mPop == null) {
            mPop = new PopupWindow(getActivity());
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_dfp, null, false);
            // A background together with setOutsideTouchable lets a tap outside close the popup,
            // which then hides mViewBg through the dismiss listener.
            mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置背景色为透明
            mPop.setOutsideTouchable(true);
            mPop.setContentView(view);
            mPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);//设置自己想要显示的宽高
            mPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mViewBg.setVisibility(View.GONE);
                }
            });


            TextView tvGirl = view.findViewById(R.id.tv_girl);
            TextView tvBoy = view.findViewById(R.id.tv_boy);
            TextView tvAll = view.findViewById(R.id.tv_all);

            // Highlights the "all" option at creation, matching the initial mSearchType of 3.
            tvAll.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_blue));

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_all:
                            onSearchTypeChange(tvGirl, tvBoy, tvAll, 3);
                            break;
                        case R.id.tv_boy:
                            onSearchTypeChange(tvGirl, tvBoy, tvAll, 2);
                            break;
                        case R.id.tv_girl:
                            onSearchTypeChange(tvGirl, tvBoy, tvAll, 1);
                            break;
                        default:
                            break;
                    }
                    // The popup closes after any of the three options is tapped, including the one
                    // already selected.
                    mPop.dismiss();
                    mViewBg.setVisibility(View.GONE);
                }
            };

            tvAll.setOnClickListener(onClickListener);
            tvBoy.setOnClickListener(onClickListener);
            tvGirl.setOnClickListener(onClickListener);
        }

        mPop.showAsDropDown(mAppBar.getRightIconView(), 0, -DisplayUtil.dp2px(getActivity(), 8f));
        mViewBg.setVisibility(View.VISIBLE);
    }

    /**
     * Re-selecting the current type returns early, so no request is made. Otherwise it recolours
     * the three options with the chosen one in text_blue. It then reloads from page 0 with the
     * loading indicator and clears the old rows once the reply arrives.
     */
    private void onSearchTypeChange(TextView tvGirl, TextView tvBoy, TextView tvAll, int type) {
        if (mSearchType == type) {
            return;
        }
        mSearchType = type;
        tvAll.setTextColor(ContextCompat.getColor(getActivity(), mSearchType == 3 ? R.color.text_blue : R.color.text_strong));
        tvBoy.setTextColor(ContextCompat.getColor(getActivity(), mSearchType == 2 ? R.color.text_blue : R.color.text_strong));
        tvGirl.setTextColor(ContextCompat.getColor(getActivity(), mSearchType == 1 ? R.color.text_blue : R.color.text_strong));
        getData(true, false);
    }
}
