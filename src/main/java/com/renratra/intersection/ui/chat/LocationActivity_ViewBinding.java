/*
 * Connects LocationActivity's view fields to the views in its layout by resource id, and clears
 * them on unbind.
 */
package com.renratra.intersection.ui.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.renratra.intersection.R;
import com.renratra.intersection.views.CommonEmptyView;
import com.rent.zona.commponent.views.AppTitleBar;

public class LocationActivity_ViewBinding implements Unbinder {

    private LocationActivity target;

    /**
     * Uses the window's decor view as the root, so the ids are searched across the whole activity
     * layout.
     */
    public LocationActivity_ViewBinding(LocationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup requires the view to exist and to have the stated type; the string names the
     * field in the error raised when it does not.
     */
    public LocationActivity_ViewBinding(LocationActivity target, View source) {
        this.target = target;

        target.appTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'appTitleBar'", AppTitleBar.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", MapView.class);
        target.mFlSearch = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'mFlSearch'", FrameLayout.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
        target.mFlLoad = Utils.findRequiredViewAsType(source, R.id.fl_load_me, "field 'mFlLoad'", FrameLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", CommonEmptyView.class);
        target.mIvLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'mIvLocation'", ImageView.class);
    }

    /**
     * Clears the stored target first, so a second call throws instead of clearing again.
     * Afterwards every field it nulls, including mMapView, reads as null in the activity.
     */
    @Override
    public void unbind() {
        LocationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appTitleBar = null;
        target.mRv = null;
        target.mMapView = null;
        target.mFlSearch = null;
        target.mEtSearch = null;
        target.mTvSearch = null;
        target.mFlLoad = null;
        target.mEmptyView = null;
        target.mIvLocation = null;
    }
}
