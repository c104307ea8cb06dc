package com.valnezo.sdk.state;

import android.app.Activity;

/**
 * Follows the state of an activity (its pause, resume and destroy), or with no activity, of the
 * SDK itself, which is resumed when it is initialized.
 */
public interface StateListener {

    /**
     * Null marks a listener of the SDK itself rather than of an activity.
     */
    Activity getActivity();

    void onResume();

    void onPause();

    void onDestroy();
}
