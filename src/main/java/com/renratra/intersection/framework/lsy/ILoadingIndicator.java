/*
 * Loading UI callbacks; by default an error just hides the loading, and disposal does nothing.
 */
package com.renratra.intersection.framework.lsy;

public abstract class ILoadingIndicator {
    public abstract void showLoading();

    public abstract void dismissLoading();

    void onDisposiable() {

    }

    void onErr() {
        dismissLoading();
    }
}
