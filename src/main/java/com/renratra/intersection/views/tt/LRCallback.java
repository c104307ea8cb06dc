/*
 * Lets ItemTouchHelper swipe cards left or right, never drag them. A finished swipe advances an
 * RLCardLayoutManager's top position and rebinds the whole list, so the swiped card is laid out
 * again at the bottom and the data never changes. While the finger swipes, the card tilts in
 * proportion to its progress toward the swipe threshold, and clearView removes the tilt.
 */
package com.renratra.intersection.views.tt;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.List;

/**
 * 图片卡片堆的左右滑动: 配合 RLCardLayoutManager 使用, 最上面的卡片向左或向右滑出后换到最底层,
 * 图片一张不少, 可以一直翻下去; 少于两张时不能滑动
 */
public class LRCallback extends ItemTouchHelper.SimpleCallback {

    /** 拖到滑出阈值时卡片旋转的角度 */
    private static final float MAX_ROTATION = 15f;

    private final RecyclerView mRv;
    private final RecyclerView.Adapter mAdapter;
    private final List<?> mDatas;

    public LRCallback(RecyclerView rv, RecyclerView.Adapter adapter, List<?> datas) {
        // No drag directions; swipes left and right.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        mRv = rv;
        mAdapter = adapter;
        mDatas = datas;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A null or one-item list returns no directions, so nothing can be swiped.
        if (mDatas == null || mDatas.size() < 2) {
            return 0;
        }
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Drag is disabled in the constructor, so no move is accepted.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        RecyclerView.LayoutManager layoutManager = mRv.getLayoutManager();
        // Only the card manager can advance; with any other manager the list is just rebound.
        if (layoutManager instanceof RLCardLayoutManager) {
            ((RLCardLayoutManager) layoutManager).showNext();
        }
        // 滑出的卡片重新绑定后回到堆底
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            return;
        }
        // Tilt is dX over the threshold distance, capped at plus or minus 15 degrees. With a
        // 1080px list and the default 0.5 threshold, the threshold is 540px, so dX 270 gives 7.5
        // degrees.
        float threshold = recyclerView.getWidth() * getSwipeThreshold(viewHolder);
        float rate = threshold > 0 ? dX / threshold : 0;
        rate = Math.max(-1f, Math.min(1f, rate));
        viewHolder.itemView.setRotation(rate * MAX_ROTATION);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Clears the tilt when the swipe ends or is undone, so the view does not keep it when it
        // is shown again.
        viewHolder.itemView.setRotation(0);
    }
}
