/*
 * Looks up twelve views in an inflated item layout and stores them in a
 * DynamicWithRecycleViewAdapter.ViewHolder, then clears those same fields on unbind. The
 * constructor does all the lookups at once, so the holder's view fields are set before it is used.
 * unbind drops the holder reference and nulls each field, and may run only once per binding.
 */
package com.renratra.intersection.ui.dynamic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.CircleImageView;
import com.renratra.intersection.views.NinePictureView;

public class DynamicWithRecycleViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder being filled; it is set to null by unbind, and unbind uses that null to
     * detect a second call.
     */
    private DynamicWithRecycleViewAdapter.ViewHolder target;

    @UiThread
    public DynamicWithRecycleViewAdapter$ViewHolder_ViewBinding(DynamicWithRecycleViewAdapter.ViewHolder target, View source) {
        this.target = target;

        target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvTime'", TextView.class);
        target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.headpic_civ, "field 'ivUserAvatar'", CircleImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.xiala_tv, "field 'ivMore'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.dynamic_info_tv, "field 'tvContent'", TextView.class);
        target.ninePic = Utils.findRequiredViewAsType(source, R.id.nine_pic, "field 'ninePic'", NinePictureView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'tvAddress'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'tvComment'", TextView.class);
        target.tvStar = Utils.findRequiredViewAsType(source, R.id.dizan_tv, "field 'tvStar'", TextView.class);
        target.tvReleaseTime = Utils.findRequiredViewAsType(source, R.id.tv_release_time, "field 'tvReleaseTime'", TextView.class);
        target.mIvAuthMark = Utils.findRequiredViewAsType(source, R.id.iv_auth_mark, "field 'mIvAuthMark'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicWithRecycleViewAdapter.ViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing, because the reference was
        // already cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so a repeated call stops at the
        // check above.
        this.target = null;

        target.llTime = null;
        target.tvTime = null;
        target.ivUserAvatar = null;
        target.tvNickName = null;
        target.ivMore = null;
        target.tvContent = null;
        target.ninePic = null;
        target.tvAddress = null;
        target.tvComment = null;
        target.tvStar = null;
        target.tvReleaseTime = null;
        target.mIvAuthMark = null;
    }
}
