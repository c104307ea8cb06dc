/*
 * Fragment counterpart of the activity base: it inflates the subclass layout, binds views and
 * attaches the presenter in onCreateView, runs initView then presenterStart once the view exists,
 * and on destroy unbinds the views and detaches the presenter. Toasts go through the host
 * activity's UI thread.
 */
package com.renratra.intersection.framework.lsy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renratra.intersection.framework.BaseFragment;
import com.rent.zona.commponent.bus.annotation.Subscribe;
import com.rent.zona.commponent.helper.ActivityUIHelper;

public abstract class FMFragment extends BaseFragment implements FMView {
    public FMFragment() {
    }

    protected abstract int getLayoutId();

    protected abstract FMPresenter getPresenter();

    private Unbinder mUnbinder;
    private FMPresenter mFmPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // -1 is rejected as a layout id before inflation; the view is inflated with attachToRoot
        // false because the fragment manager adds the returned view to the container.
        if (layoutId == -1) throw new RuntimeException("please set layoutId!!");
        View view = inflater.inflate(layoutId, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mFmPresenter = getPresenter();
        if (mFmPresenter != null) mFmPresenter.attachView(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        presenterStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens in onDestroy rather than onDestroyView, so the bindings live until the
        // fragment itself is destroyed.
        mUnbinder.unbind();
        if (mFmPresenter != null) mFmPresenter.detachView();
    }

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 开启业务逻辑
     */
    protected abstract void presenterStart();

    @Subscribe
    @Override
    public Context getContext() {
        return super.getContext();
    }

    /**
     * show toast
     */
    public void showToast(final String msg) {
        // Without a host activity there is no UI thread to post to, so the toast is dropped.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityUIHelper.toast(msg, getActivity());
            }
        });
    }


    public void showNetErr() {
        showToast("网络不给力，请重试~");
    }

}
