/*
 * Base presenter that holds its view as mView while attached; attaching also registers the
 * presenter on AppBus and detaching unregisters it.
 */
package com.renratra.intersection.framework.lsy;

import com.renratra.intersection.bus.AppBus;

import io.reactivex.disposables.Disposable;

public abstract class FMPresenter<T extends FMView> {

    protected T mView;

    void attachView(FMView view) {

        if (view != null) {
            mView = (T) view;
            AppBus.register(this);
        }
    }


    void detachView() {
        mView = null;
        AppBus.unregister(this);
    }

    protected void addDisposable(Disposable disposable) {
        // After detachView, mView is null, so this call throws and the disposable is disposed at
        // once.
        try {
            mView.addDisposable(disposable);
        } catch (Exception e) {
            disposable.dispose();
        }
    }

}
