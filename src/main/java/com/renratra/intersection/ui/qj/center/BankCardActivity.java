/*
 * Shows the saved bank cards in a list that is rebuilt from a JSON array in local file storage on
 * creation and on every resume. The title bar's right icon opens AddBankActivity. A CARDBANK_ADD
 * bus event appends the posted card to the list. A long press opens a confirmation dialog.
 * Confirming calls delBankCard, and on success the row is removed and the BANKCARD params are
 * re-initialised. Pull-to-refresh and load-more are switched off, so the file read in getData is
 * the only way the list reloads.
 */
package com.renratra.intersection.ui.qj.center;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.manager.ParamsManager;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.storage.FileDataUtils;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.qj.center.adapater.BankCardAdapter;
import com.renratra.intersection.ui.qj.center.entity.BankCardEntity;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.commponent.bus.annotation.Subscribe;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;
import com.rent.zona.commponent.views.OnBackStackListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BankCardActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    AppTitleBar mAppBar;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.rv)
    EmptyRecyclerView mRv;
    @BindView(R.id.empty)
    CommonEmptyView mEmpty;

    /**
     * This list is given to the adapter at creation, and each change to it is followed by a notify
     * call on mAdapter.
     */
    private List<BankCardEntity> mData = new ArrayList<>();
    private BankCardAdapter mAdapter;
    private int PAGE_SIZE = 10;
    private int mPageIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card;
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, BankCardActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mAppBar.setBackListener(new OnBackStackListener() {
            @Override
            public boolean onBackStack() {
                BankCardActivity.this.finish();
                return false;
            }
        }).setRightIconAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddBankActivity.launch(BankCardActivity.this);
            }
        });

        // Both callbacks call getData, but refresh and load-more are disabled further down, so
        // neither fires while those settings stand.
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(false, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(false, true);
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // mEmpty is registered as the empty view for when the list has no cards.
        mRv.setEmptyView(mEmpty);
        mAdapter = new BankCardAdapter(this, mData);
        mRv.setAdapter(mAdapter);
        // onResume runs after onCreate, so on first display the file is read here and then again
        // in onResume.
        getData(true, true);

        mAdapter.setOnItemLongClickListener(new BaseRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View v, int position) {
                // The position is captured at the moment of the long press, and the delete
                // callback later removes the row at that same index.
                showDelDialog(mData.get(position).getId(), position);
            }
        });

        mSrl.setEnableLoadMore(false);
        mSrl.setEnableRefresh(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload is skipped until onCreate has created the adapter.
        if (mAdapter != null) {
            getData(false, false);
        }
    }

    /**
     * Both parameters are ignored. Each call clears the list and reparses the whole BANK_CARD
     * file, so a missing or empty file leaves no cards.
     */
    private void getData(boolean showLoading, final boolean isRefresh) {
        mData.clear();
        String data = FileDataUtils.read(this, FileDataUtils.BANK_CARD);
        if (!TextUtils.isEmpty(data)) {
            mData.addAll(JSON.parseArray(data, BankCardEntity.class));
        }
        updateView();
    }

    private void updateView() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A fresh bottom dialog is built on each call. Cancel only dismisses it, while confirm
     * dismisses it and sends the delete request for this id.
     */
    private void showDelDialog(final String id, final int position) {
        final Dialog mDelDialog = new Dialog(this, R.style.YYDialog_BottomDialog);
        View dialog = View.inflate(this, R.layout.dialog_add_friend, null);
        TextView tip = (TextView) dialog.findViewById(R.id.tv_tip);
        TextView left = (TextView) dialog.findViewById(R.id.tv_left);
        TextView right = (TextView) dialog.findViewById(R.id.tv_right);
        tip.setText("确定解除该银行卡的绑定吗？");
        left.setText("取消");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDelDialog.dismiss();
            }
        });
        right.setText("确认");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDelDialog.dismiss();
                Disposable d = CommonServiceFactory.getsInstance().fastJsonService()
                        .delBankCard(App.getInstance().getUser_2().getUser_id() + "", id)
                        .compose(bindLoading())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<TResponse<Object>>() {
                            @Override
                            public void accept(TResponse<Object> response) throws Exception {
                                // The row is removed only when the response reports isSuccess.
                                if (!TextUtils.isEmpty(response.msg)) {
                                    ActivityUIHelper.toast(response.msg, BankCardActivity.this);
                                }
                                if (response.isSuccess()) {
                                    // The row is removed by the captured index. The item-removed
                                    // and full data-set notifications are both sent to the
                                    // adapter.
                                    mData.remove(position);
                                    mAdapter.notifyItemRemoved(position);
                                    mAdapter.notifyDataSetChanged();
                                    ParamsManager.initParams(ParamsManager.ParamsType.BANKCARD);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (!TextUtils.isEmpty(throwable.getMessage())) {
                                    ActivityUIHelper.toast(throwable.getMessage(), BankCardActivity.this);
                                }
                            }
                        });
                addDisposable(d);
            }
        });

        mDelDialog.setContentView(dialog);
        mDelDialog.show();
    }

    @Subscribe
    public void onAppEvent(AppEvent event) {
        switch (event.getType()) {
            case CARDBANK_ADD:
                // The event data is the JSON string posted by AddBankActivity. The card is only
                // appended in memory, and the next getData call, for example on resume, replaces
                // the list with the file contents.
                BankCardEntity entity = JSON.parseObject((String) event.getDatas(), BankCardEntity.class);
                mData.add(entity);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
}
