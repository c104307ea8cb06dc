/*
 * Operations a presenter may call on its attached view: loading transformers for Rx streams,
 * context and activity access, toasts, a network-error message, and registering disposables with
 * the view.
 */
package com.renratra.intersection.framework.lsy;

import android.app.Activity;
import android.content.Context;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;

public interface FMView {

    /**
     * 返回网络请求transformer
     */
    <O> ObservableTransformer<O, O> bindLoading();

    <O> ObservableTransformer<O, O> bindLoading(ILoadingIndicator ili);

    /**
     * 返回context
     */
    Context getContext();

    /**
     * 获得activity
     */
    Activity getActivity();

    /**
     * show toast
     */
    void showToast(String msg);

    /**
     * 网络请求出错
     */
    void showNetErr();

    void addDisposable(Disposable disposable);
}
