/*
 * Links PacketAllocationActivity to its layout. The constructor fills the four view fields by id
 * and makes the back button call the activity's onClick through a debouncing listener. unbind
 * clears those fields and that listener, and throws if called twice.
 */
package com.renratra.intersection.ui.packetallocation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.moxun.tagcloudlib.view.TagCloudView;

public class PacketAllocationActivity_ViewBinding implements Unbinder {
    private PacketAllocationActivity target;

    /**
     * The back button, kept only so unbind can remove its listener; the activity has no field for
     * it.
     */
    private View view2131296791;

    public PacketAllocationActivity_ViewBinding(PacketAllocationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PacketAllocationActivity_ViewBinding(final PacketAllocationActivity target, View source) {
        this.target = target;

        View view;
        target.titlebarLinear = Utils.findRequiredViewAsType(source, R.id.titlebar_linear, "field 'titlebarLinear'", FrameLayout.class);
        target.tagCloud = Utils.findRequiredViewAsType(source, R.id.tag_cloud, "field 'tagCloud'", TagCloudView.class);
        target.lightIv1 = Utils.findRequiredViewAsType(source, R.id.light_iv1, "field 'lightIv1'", ImageView.class);
        target.lightIv2 = Utils.findRequiredViewAsType(source, R.id.light_iv2, "field 'lightIv2'", ImageView.class);
        // Only the method is bound here, so a missing iv_back throws with a message naming onClick
        // rather than a field.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view2131296791 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PacketAllocationActivity target = this.target;
        // Clearing target first makes a repeated unbind fail with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebarLinear = null;
        target.tagCloud = null;
        target.lightIv1 = null;
        target.lightIv2 = null;

        view2131296791.setOnClickListener(null);
        view2131296791 = null;
    }
}
