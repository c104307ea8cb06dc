package com.renratra.intersection.framework;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.framework.base.MyActivityManager;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Activity 基类: 布局由 getLayoutId 给出; 请求在 io 线程发出、主线程回调, 页面销毁时取消;
 * 带 @Subscribe 的方法接收总线事件
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private ProgressDialog mLoading;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        MyActivityManager.getInstance().addActivity(this);
        AppBus.register(this);
    }

    @Override
    protected void onDestroy() {
        AppBus.unregister(this);
        mDisposables.clear();
        hideLoadingDialog();
        MyActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    /**
     * A response whose isSuccess() is false reaches onError as a TaskException with the server's msg.
     */
    public <T extends TResponse<?>> void sendRequest(Observable<T> observable, Consumer<T> onNext,
                                                     Consumer<Throwable> onError) {
        addDisposable(observable.subscribeOn(Schedulers.io())
                .map(new Function<T, T>() {
                    @Override
                    public T apply(T response) throws Exception {
                        if (!response.isSuccess()) {
                            throw new TaskException(response.code, response.msg);
                        }
                        return response;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError));
    }

    /**
     * Shows the loading dialog while the request runs.
     */
    public <O> ObservableTransformer<O, O> bindLoading() {
        return new ObservableTransformer<O, O>() {
            @Override
            public Observable<O> apply(Observable<O> upstream) {
                return upstream.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLoadingDialog();
                            }
                        });
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                            }
                        });
                    }
                });
            }
        };
    }

    private void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
            mLoading.setCancelable(false);
        }
        mLoading.show();
    }

    private void hideLoadingDialog() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    public BaseActivity getActivityHelper() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }
}
