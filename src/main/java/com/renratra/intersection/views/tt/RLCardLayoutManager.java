/*
 * Lays out a stack of cards centred in the RecyclerView and rebuilds all of it on every layout
 * pass, with no scrolling. mTopPosition is its only state. showNext advances it modulo the item
 * count and requests layout, and onLayoutChildren reads it to pick the position at each depth,
 * wrapping past the end of the list. A stored position past the end, left after items are removed,
 * resets to 0.
 */
package com.renratra.intersection.views.tt;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mcxtzhang.layoutmanager.swipecard.CardConfig;

/**
 * 可左右滑动翻看的卡片堆: 从 mTopPosition 开始的至多 CardConfig.MAX_SHOW_COUNT 项叠放居中,
 * 最上面一张是最后添加的子 View; 下面每一层缩小 SCALE_GAP 并向右错开 TRANS_Y_GAP。
 * showNext() 把最上面一张换到最底层, 数据本身不动, 所以 position 始终对应原列表的下标
 */
public class RLCardLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Adapter position of the top card; 0 for an empty list.
     */
    private int mTopPosition = 0;

    public RLCardLayoutManager() {
    }

    /**
     * 最上面一张卡片在适配器中的位置
     */
    public int getTopPosition() {
        return mTopPosition;
    }

    /**
     * 最上面的卡片移到最底层, 下一张露出来
     */
    public void showNext() {
        int count = getItemCount();
        if (count > 0) {
            // Wraps around, e.g. top 4 of 5 items becomes 0.
            mTopPosition = (mTopPosition + 1) % count;
        }
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass scraps all views and rebuilds the stack, so no view keeps its old place.
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (count == 0) {
            mTopPosition = 0;
            return;
        }
        if (mTopPosition >= count) {
            mTopPosition = 0;
        }
        // At most MAX_SHOW_COUNT cards, fewer when the list is shorter.
        int show = Math.min(count, CardConfig.MAX_SHOW_COUNT);
        // 先放最底层, 最上面的卡片最后添加, 画在最上面, 也最先接到触摸
        for (int level = show - 1; level >= 0; level--) {
            // Depth maps to a wrapped position: with 5 items, top 3 and level 2 gives position 0.
            int position = (mTopPosition + level) % count;
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            // Each level down shrinks by SCALE_GAP and shifts along x by TRANS_Y_GAP; level 0
            // keeps full size and no shift.
            view.setScaleX(1 - CardConfig.SCALE_GAP * level);
            view.setScaleY(1 - CardConfig.SCALE_GAP * level);
            view.setTranslationX(CardConfig.TRANS_Y_GAP * level);
            // 滑出去的卡片可能被复用到别的位置, 拖动留下的旋转和位移不能带过来
            view.setTranslationY(0);
            view.setRotation(0);
        }
    }
}
