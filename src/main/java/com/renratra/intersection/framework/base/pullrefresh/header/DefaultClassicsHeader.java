package com.renratra.intersection.framework.base.pullrefresh.header;

import android.content.Context;
import android.support.annotation.NonNull;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * The app's refresh header: the classic header that also remembers, per screen, when a pull
 * refresh last finished successfully.
 */
public class DefaultClassicsHeader extends ClassicsHeader {
    /**
     * A prefix that keeps the success time under its own key, beside the header's own last-update
     * time.
     */
    private static final String KEY_LAST_SUCCESS = "LAST_SUCCESS_";

    public DefaultClassicsHeader(Context context) {
        super(context);
    }

    /**
     * Milliseconds of the last successful refresh on this screen, or 0 when none is recorded.
     */
    public long getLastUpdeTime() {
        return mShared == null ? 0 : mShared.getLong(KEY_LAST_SUCCESS + KEY_LAST_UPDATE_TIME, 0);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Only successful finishes are recorded, and nothing is stored when mShared is null.
        if (success && mShared != null) {
            // apply() writes in the background, so storing the time does not hold up the finish.
            mShared.edit().putLong(KEY_LAST_SUCCESS + KEY_LAST_UPDATE_TIME, System.currentTimeMillis()).apply();
        }
        return super.onFinish(layout, success);
    }
}
