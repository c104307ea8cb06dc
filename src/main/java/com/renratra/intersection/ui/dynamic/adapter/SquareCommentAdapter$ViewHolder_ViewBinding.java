/*
 * Binds the comment row ViewHolder's eleven view fields to views found by id in the row layout,
 * and sets them back to null on unbind so the holder stops referencing those views. The binding
 * keeps its target until unbind, which can run only once.
 */
package com.renratra.intersection.ui.dynamic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class SquareCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * This is the holder whose fields get filled. Unbind sets it to null, which marks the binding
     * as cleared.
     */
    private SquareCommentAdapter.ViewHolder target;

    @UiThread
    public SquareCommentAdapter$ViewHolder_ViewBinding(SquareCommentAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required. If the id is absent from source, or the view has another type,
        // Butter Knife throws with the field name in the message, so a layout change fails here
        // rather than later as a null field.
        target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
        target.mFlUserIcon = Utils.findRequiredViewAsType(source, R.id.fl_user_icon, "field 'mFlUserIcon'", FrameLayout.class);
        target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mLlChild = Utils.findRequiredViewAsType(source, R.id.ll_comment_child_content, "field 'mLlChild'", LinearLayout.class);
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
        target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more_comment, "field 'mTvMore'", TextView.class);
        // This one is kept as a plain View because the adapter only changes its visibility.
        target.mViewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");
        target.mIvAuthMark = Utils.findRequiredViewAsType(source, R.id.iv_auth_mark, "field 'mIvAuthMark'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SquareCommentAdapter.ViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlComment = null;
        target.mFlUserIcon = null;
        target.mIvUserAvatar = null;
        target.mTvUserName = null;
        target.mTvTime = null;
        target.mTvContent = null;
        target.mLlChild = null;
        target.mLlContainer = null;
        target.mTvMore = null;
        target.mViewBottom = null;
        target.mIvAuthMark = null;
    }
}
