/*
 * Base fragment that ties bus registration and request disposal to the fragment's own lifetime,
 * from onCreate to onDestroy, not to its view's. mIsInit marks whether the view currently exists,
 * so subscriber methods and callbacks should check it before touching views.
 */
package com.renratra.intersection.framework;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.renratra.intersection.bus.AppBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Fragment 基类: 带 @Subscribe 的方法接收总线事件; 视图建好后 mIsInit 为 true; 请求随 Fragment 销毁而取消
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected boolean mIsInit;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity, cached at attach; it is not reset on detach.
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppBus.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsInit = true;
    }

    @Override
    public void onDestroyView() {
        mIsInit = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        AppBus.unregister(this);
        // Cancels requests added through addDisposable; this happens in onDestroy, not
        // onDestroyView.
        mDisposables.clear();
        super.onDestroy();
    }

    public void showLoadingIndicator() {
        // Does nothing if the host is not a BaseActivity or the fragment has not been attached
        // yet.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showLoadingIndicator();
        }
    }

    public void hideLoadingIndicator() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).hideLoadingIndicator();
        }
    }

    public void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }
}
