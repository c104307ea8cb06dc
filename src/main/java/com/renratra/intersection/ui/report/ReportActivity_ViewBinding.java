/*
 * Connects ReportActivity to its layout. The constructor looks up six required rows under a root
 * view, stores each as a LinearLayout in the activity's package-visible fields, and gives every
 * row a debouncing click listener that calls onViewClicked with the clicked view. The binding also
 * keeps its own reference to each row so unbind can detach those listeners and clear both its own
 * references and the activity's. unbind may run only once; a second call throws.
 */
package com.renratra.intersection.ui.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class ReportActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how unbind detects that it has already run.
     */
    private ReportActivity target;

    /**
     * The view fields below each keep one row, so unbind can remove its listener after the
     * activity's matching field has been cleared.
     */
    private View view2131296716;

    private View view2131296331;

    private View view2131296668;

    private View view2131297282;

    private View view2131296715;

    private View view2131297072;

    @UiThread
    public ReportActivity_ViewBinding(ReportActivity target) {
        // Uses the window's decor view as the search root, so the lookups cover the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description text when the id is not found under source,
        // naming both the field and the method that needed it.
        view = Utils.findRequiredView(source, R.id.head_data_linear, "field 'headDataLinear' and method 'onViewClicked'");
        // castView checks that the found view is a LinearLayout, failing with the field
        // description if it is not.
        target.headDataLinear = Utils.castView(view, R.id.head_data_linear, "field 'headDataLinear'", LinearLayout.class);
        view2131296716 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs the
        // re-enable it posts after the first one, so a rapid double tap produces one onViewClicked
        // call and one ReportReasonActivity launch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining five rows repeat the same lookup, cast, store and listener steps. All six
        // share onViewClicked, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.adv_marketing_linear, "field 'advMarketingLinear' and method 'onViewClicked'");
        target.advMarketingLinear = Utils.castView(view, R.id.adv_marketing_linear, "field 'advMarketingLinear'", LinearLayout.class);
        view2131296331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.graud_linear, "field 'graudLinear' and method 'onViewClicked'");
        target.graudLinear = Utils.castView(view, R.id.graud_linear, "field 'graudLinear'", LinearLayout.class);
        view2131296668 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sexy_linear, "field 'sexyLinear' and method 'onViewClicked'");
        target.sexyLinear = Utils.castView(view, R.id.sexy_linear, "field 'sexyLinear'", LinearLayout.class);
        view2131297282 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.harass_linear, "field 'harassLinear' and method 'onViewClicked'");
        target.harassLinear = Utils.castView(view, R.id.harass_linear, "field 'harassLinear'", LinearLayout.class);
        view2131296715 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.other_linear, "field 'otherLinear' and method 'onViewClicked'");
        target.otherLinear = Utils.castView(view, R.id.other_linear, "field 'otherLinear'", LinearLayout.class);
        view2131297072 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportActivity target = this.target;
        // A second unbind throws here instead of dereferencing views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields drops its references to the rows; any use of those fields
        // after unbind meets null.
        target.headDataLinear = null;
        target.advMarketingLinear = null;
        target.graudLinear = null;
        target.sexyLinear = null;
        target.harassLinear = null;
        target.otherLinear = null;

        // Removing each listener drops the anonymous listener's reference to target, so the row
        // views no longer keep the activity reachable through this binding.
        view2131296716.setOnClickListener(null);
        view2131296716 = null;
        view2131296331.setOnClickListener(null);
        view2131296331 = null;
        view2131296668.setOnClickListener(null);
        view2131296668 = null;
        view2131297282.setOnClickListener(null);
        view2131297282 = null;
        view2131296715.setOnClickListener(null);
        view2131296715 = null;
        view2131297072.setOnClickListener(null);
        view2131297072 = null;
    }
}
