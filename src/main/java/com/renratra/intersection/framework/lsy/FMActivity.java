/*
 * Base activity for the view–presenter pattern: on create it binds views with ButterKnife, asks
 * the subclass for a presenter and attaches itself to it, then runs initView and presenterStart;
 * on destroy it detaches the presenter. It also supplies the FMView helpers that presenters call
 * through mView: an Rx transformer that drives an ILoadingIndicator, toasts posted to the UI
 * thread, and this activity as the activity source.
 */
package com.renratra.intersection.framework.lsy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.renratra.intersection.framework.BaseActivity;
import com.rent.zona.commponent.helper.ActivityUIHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public abstract class FMActivity extends BaseActivity implements FMView {
    @Override
    public abstract int getLayoutId();

    public abstract FMPresenter getPresenter();

    private FMPresenter mFmPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding, attaching, then the two hooks run in this order so initView and presenterStart
        // can use bound views and a presenter whose mView is already set.
        ButterKnife.bind(this);
        mFmPresenter = getPresenter();
        // getPresenter may return null; the activity then works without a presenter.
        if (mFmPresenter != null) mFmPresenter.attachView(this);
        initView();
        presenterStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFmPresenter != null) {
            mFmPresenter.detachView();
        }
    }

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 开启业务逻辑
     */
    protected abstract void presenterStart();

    /**
     * 自定义loading
     */
    public <O> ObservableTransformer<O, O> bindLoading(final ILoadingIndicator ili) {
        return new ObservableTransformer<O, O>() {
            @Override
            public Observable<O> apply(Observable<O> upstream) {
                // Loading is shown on subscribe and hidden on complete, both posted through
                // runOnUiThread so the indicator is touched on the UI thread whichever thread the
                // stream subscribes or completes on.
                return upstream.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        FMActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ili.showLoading();
                            }
                        });
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        FMActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ili.dismissLoading();
                            }
                        });
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Unlike the two callbacks above, onErr and onDisposiable run on whichever
                        // thread delivers the error or the dispose.
                        ili.onErr();
                    }
                }).doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        ili.onDisposiable();
                    }
                });
            }
        };
    }

    @Override
    public void addDisposable(Disposable disposable) {
        super.addDisposable(disposable);

    }

    @Override
    public Context getContext() {
        // Returns the base context the activity wraps, not the activity itself; getActivity
        // supplies that.
        return getBaseContext();
    }

    /**
     * show toast
     */
    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityUIHelper.toast(msg, FMActivity.this);
            }
        });

    }

    public void showNetErr() {
        showToast("网络不给力，请重试~");
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
