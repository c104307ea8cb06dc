/*
 * Shows the current user's MoneyDetailEntity records as a single list. onCreate binds the views,
 * makes the title bar's back action finish the activity, turns off both pull gestures and starts
 * one load. getData shows a loading indicator, calls getQJOrders with the user id, converts the
 * reply data on the main thread, appends it to mData and redraws the adapter. The layout comes
 * from getLayoutId.
 */
package com.renratra.intersection.ui.qj.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.qj.center.adapater.MoneyDetailAdapter;
import com.renratra.intersection.ui.qj.center.entity.MoneyDetailEntity;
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

/**
 * 收益明细
 */
public class MoneyDetailActivity extends BaseActivity {

    AppTitleBar mAppBar;
    SmartRefreshLayout mSrl;
    EmptyRecyclerView mRv;
    CommonEmptyView mEmpty;

    private int PAGE_SIZE = 10;
    private int mPageIndex = 0;
    private MoneyDetailAdapter mAdapter;
    /**
     * Given to MoneyDetailAdapter once and only extended in place afterwards.
     */
    private List<MoneyDetailEntity> mData = new ArrayList<>();

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MoneyDetailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any use of mAppBar, mSrl, mRv or mEmpty below.
        ButterKnife.bind(this);
        mAppBar.setBackListener(new OnBackStackListener() {
            @Override
            public boolean onBackStack() {
                finish();
                return false;
            }
        });
        // With both gestures off, the list is filled by the getData call at the end of onCreate.
        mSrl.setEnableLoadMore(false).setEnableRefresh(false);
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
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setEmptyView(mEmpty);
        mAdapter = new MoneyDetailAdapter(this, mData);
        mRv.setAdapter(mAdapter);
        getData(true,true);

    }

    /**
     * The request carries only the user id, so neither flag changes what is fetched or how the
     * list is updated.
     */
    private void getData(boolean first,boolean isRefresh) {
        showLoadingIndicator();
        addDisposable(CommonServiceFactory.getsInstance()
                .fastJsonService().getQJOrders(App.getInstance().getUser_2().getUser_id() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResponse<Object>>() {
                               @Override
                               public void accept(TResponse<Object> response) throws Exception {
                                   // The indicator is hidden before the reply is read, so it
                                   // closes even when the data turns out empty.
                                   hideLoadingIndicator();
                                   // data is an untyped Object, so it is turned into JSON text and
                                   // parsed again as MoneyDetailEntity items.
                                   List<MoneyDetailEntity> list=JSON.parseArray(JSON.toJSONString(response.data),MoneyDetailEntity.class);
                                   // A null or empty list leaves mData as it was, though the
                                   // adapter is still notified.
                                   if(list!=null&&list.size()>0){
                                       // New records are appended without clearing, so each
                                       // successful call adds to what is already shown.
                                       mData.addAll(list);
                                   }
                                   mAdapter.notifyDataSetChanged();
                               }
                           },
                       new Consumer<Throwable>() {
                           @Override
                           public void accept(Throwable throwable) throws Exception {
                               // On error the indicator is hidden and a fixed message is shown;
                               // mData stays unchanged.
                               hideLoadingIndicator();
                               ActivityUIHelper.toast("请求错误，请稍后重试~", MoneyDetailActivity.this);
                           }
                       }
                ));
    }

    @Override
    public int getLayoutId() {
        // The layout must contain the titlebar, srl, rv and empty ids that
        // MoneyDetailActivity_ViewBinding looks up.
        return R.layout.activity_money_detail;
    }
}
