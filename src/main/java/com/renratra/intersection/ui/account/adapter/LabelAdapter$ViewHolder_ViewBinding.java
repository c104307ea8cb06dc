/*
 * Looks up the three views of a LabelAdapter.ViewHolder by resource id when constructed, and nulls
 * them again in unbind. Each lookup throws if its view is missing or of the wrong type.
 */
package com.renratra.intersection.ui.account.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.UITextView;

public class LabelAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LabelAdapter.ViewHolder target;

    public LabelAdapter$ViewHolder_ViewBinding(LabelAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", UITextView.class);
        target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", UITextView.class);
        target.mTvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mTvHeader'", TextView.class);
    }

    @Override
    public void unbind() {
        LabelAdapter.ViewHolder target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvAdd = null;
        target.mTvLabel = null;
        target.mTvHeader = null;
    }
}
