/*
 * Looks up the fragment's views by id in a given root, assigns them to its fields, and sends
 * clicks on location_linear and fl_msg to onViewClicked through debouncing listeners. unbind
 * reverses this by clearing every bound field and both listeners; it may run only once, and a
 * second call throws.
 */
package com.renratra.intersection.ui.dynamic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class SquareListFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind, which uses null as its already-cleared marker.
     */
    private SquareListFragment target;

    /**
     * Kept so unbind can remove the click listeners set on these views.
     */
    private View mLocationLinearView;
    private View mFlMsgView;

    public SquareListFragment_ViewBinding(final SquareListFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has the wrong type, and the
        // quoted text names the field in that error.
        target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.location_linear, "field 'locationLinear' and method 'onViewClicked'");
        target.locationLinear = Utils.castView(view, R.id.location_linear, "field 'locationLinear'", LinearLayout.class);
        mLocationLinearView = view;
        // Debouncing drops a click that follows right after another one, so a double tap opens
        // only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mLlPosition = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'mLlPosition'", LinearLayout.class);
        target.mTvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'mTvMsgNum'", TextView.class);
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
        target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mFlLoading'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.fl_msg, "field 'mFLMsg' and method 'onViewClicked'");
        target.mFLMsg = Utils.castView(view, R.id.fl_msg, "field 'mFLMsg'", FrameLayout.class);
        mFlMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SquareListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.locationTv = null;
        target.locationLinear = null;
        target.mLlPosition = null;
        target.mTvMsgNum = null;

        target.mLlRoot = null;
        target.mFlLoading = null;

        target.mFLMsg = null;

        // Listeners are removed so the views no longer call into the fragment.
        mLocationLinearView.setOnClickListener(null);
        mLocationLinearView = null;

        mFlMsgView.setOnClickListener(null);
        mFlMsgView = null;
    }

}
