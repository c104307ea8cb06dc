/*
 * Base for SDK panels: it keeps the host activity and returns it from getActivity, and each
 * subclass must implement pause, resume and destroy itself.
 */
package com.valnezo.sdk.panel;

import android.app.Activity;

import com.valnezo.sdk.state.StateListener;

/**
 * Something the SDK shows in an activity, following its lifecycle.
 */
public abstract class BasePanel implements StateListener {

    protected final Activity activity;

    public BasePanel(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public abstract void onPause();

    @Override
    public abstract void onResume();

    @Override
    public abstract void onDestroy();
}
