/*
 * Finds the five views that ReleaseLocationActivity marks with @BindView and assigns them to its
 * fields; unbind sets those fields back to null.
 */
package com.renratra.intersection.ui.dynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.renratra.intersection.views.UITextView;

public class ReleaseLocationActivity_ViewBinding implements Unbinder {
    private ReleaseLocationActivity target;

    /**
     * Uses the activity window's decor view as the root, so the layout must already be set when
     * this runs.
     */
    public ReleaseLocationActivity_ViewBinding(ReleaseLocationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReleaseLocationActivity_ViewBinding(ReleaseLocationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, so
        // the layout must contain all five ids with these classes.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mEtSearch'", EditText.class);
        target.mRvLocation = Utils.findRequiredViewAsType(source, R.id.location_rv, "field 'mRvLocation'", EmptyRecyclerView.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", CommonEmptyView.class);
        target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
        target.mTvDo = Utils.findRequiredViewAsType(source, R.id.tv_do, "field 'mTvDo'", UITextView.class);
    }

    @Override
    public void unbind() {
        ReleaseLocationActivity target = this.target;
        // A second unbind call throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtSearch = null;
        target.mRvLocation = null;
        target.mEmpty = null;
        target.mLlSearch = null;
        target.mTvDo = null;
    }
}
