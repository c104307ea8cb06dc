/*
 * Binds ReportReasonActivity's text field, length counter, image list and commit button under a
 * root view, and routes debounced commit clicks to the no-argument onViewClicked. unbind clears
 * those fields and the button listener, and may run only once.
 */
package com.renratra.intersection.ui.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class ReportReasonActivity_ViewBinding implements Unbinder {
    private ReportReasonActivity target;

    private View view2131296450;

    @UiThread
    public ReportReasonActivity_ViewBinding(ReportReasonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportReasonActivity_ViewBinding(final ReportReasonActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType looks up and type-checks in one step, failing with the field
        // description when the view is missing or of another type.
        target.reportReasonEt = Utils.findRequiredViewAsType(source, R.id.report_reason_et, "field 'reportReasonEt'", EditText.class);
        target.lenghTv = Utils.findRequiredViewAsType(source, R.id.lengh_tv, "field 'lenghTv'", TextView.class);
        target.picRv = Utils.findRequiredViewAsType(source, R.id.pic_rv, "field 'picRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.commit_bt, "field 'commitBt' and method 'onViewClicked'");
        target.commitBt = Utils.castView(view, R.id.commit_bt, "field 'commitBt'", Button.class);
        view2131296450 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on, because the activity's handler takes no
                // argument.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportReasonActivity target = this.target;
        // A second unbind throws instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reportReasonEt = null;
        target.lenghTv = null;
        target.picRv = null;
        target.commitBt = null;

        view2131296450.setOnClickListener(null);
        view2131296450 = null;
    }
}
