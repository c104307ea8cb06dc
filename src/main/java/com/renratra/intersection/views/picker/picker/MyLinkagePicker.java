/*
 * Builds the centre view of a wheel picker from a caller-supplied RecyclerView adapter, layout
 * manager and optional item decoration, with optional fade strips laid over its top and bottom
 * edges. The setters only store references, and makeCenterView reads them when it builds the view,
 * so they must be set before that call. On submit the base handling runs first, then an optional
 * no-argument listener is notified.
 */
package com.renratra.intersection.views.picker.picker;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rent.zona.commponent.utils.DensityUtils;

/**
 * 一级关联选择器，可设置上下蒙层背景
 */

public class MyLinkagePicker extends WheelPicker {

    // top bottom fade background
    private int mTopBgResId = -1;
    /**
     * For both strip fields, -1 means no strip is added; any other value is used as a background
     * resource id for that strip.
     */
    private int mBottomBgResId = -1;

    private RecyclerView.Adapter mAdapter;           // data adapter
    private RecyclerView.LayoutManager mManager;     // layout manager
    private RecyclerView.ItemDecoration mItemDecoration;  // item spacing
    private OnPickItemListener mListener;

    public MyLinkagePicker(Activity activity) {
        super(activity);
    }

    /**
     * 构建一个中心视图。
     */
    @Override
    protected View makeCenterView() {
        // A FrameLayout stacks its children, so the fade strips can sit over the list rather than
        // beside it.
        FrameLayout contentView = new FrameLayout(activity);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final RecyclerView recyclerView = new RecyclerView(activity);
        // The list wraps its own height and is centred, so any spare height in the container is
        // split evenly above and below it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        recyclerView.setLayoutParams(params);
        // The manager, adapter and decoration are whichever were set before this call; setter
        // calls made afterwards do not reach this RecyclerView.
        recyclerView.setLayoutManager(mManager);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setAdapter(mAdapter);
        if(mItemDecoration!=null)recyclerView.addItemDecoration(mItemDecoration);
        contentView.addView(recyclerView);

        //top bg container
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(activity, 10.0F));
        View topView = new View(activity);
        params.gravity = Gravity.TOP;
        // The strips are added after the list, so they draw above its first and last visible rows;
        // with no resource id set, the view is created but never attached.
        if(mTopBgResId!=-1){
            topView.setBackgroundResource(mTopBgResId);
            contentView.addView(topView, params);
        }


        //bottom bg container
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(activity, 10.0F));
        View bottomView = new View(activity);
        params.gravity = Gravity.BOTTOM;
        if(mBottomBgResId!=-1){
            bottomView.setBackgroundResource(mBottomBgResId);
            contentView.addView(bottomView, params);
        }

        return contentView;
    }

    public void setItemDecoration(RecyclerView.ItemDecoration mItemDecoration) {
        this.mItemDecoration = mItemDecoration;
    }


    public void setTopBgResId(int topBgResId) {
        this.mTopBgResId = topBgResId;
    }

    public void setBottomBgResId(int bottomBgResId) {
        this.mBottomBgResId = bottomBgResId;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        this.mManager = manager;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    protected void onSubmit() {
        super.onSubmit();
        // The listener receives no index or item; it fires only after super.onSubmit has
        // completed.
        if (null != mListener)
            mListener.onClick();
    }

    public void setItemPickLitener(OnPickItemListener listener) {
        this.mListener = listener;
    }


    public interface OnPickItemListener {
        void onClick();
    }
}
