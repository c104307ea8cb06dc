/*
 * Drives a swipe-to-dismiss card stack. While a card is dragged, ItemTouchHelper calls
 * onChildDraw, which tilts the dragged card, grows and lifts the cards beneath it in step with the
 * drag, and reports the drag rate to the listener. When a swipe completes, onSwiped removes the
 * item from the list in place, refreshes the adapter, and tells the listener the direction. Once
 * the list is empty, it also asks the listener for more data. The last canvas drawn on is kept for
 * getCanvas.
 */
package com.renratra.intersection.views.tt;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.mcxtzhang.layoutmanager.swipecard.CardConfig;

import java.util.List;

/**
 * 探探式卡片滑动: 配合 OverLayCardLayoutManager (列表最后一项是最上面的卡片) 使用。
 * 左右拖动时卡片随之旋转, 下面的卡片逐渐放大上移; 滑出后该项从列表中移除, 向左为不喜欢, 向右为喜欢;
 * 卡片全部滑完时请求更多数据
 */
public class TanTanCallback<T> extends ItemTouchHelper.SimpleCallback {

    /** 拖到一个宽度时卡片旋转的角度 */
    private static final float MAX_ROTATION = 15f;

    private final RecyclerView.Adapter mAdapter;
    private final List<T> mDatas;
    private EventListener<T> mListener;
    private Canvas mCanvas;

    public interface EventListener<T> {
        /**
         * 拖动比例, -1 到 1: 正数向右 (喜欢), 负数向左 (不喜欢)
         */
        void onMoveRate(float rate);

        void onLeft(T item);

        void onRight(T item);

        /**
         * 卡片已滑完
         */
        void needGetData();
    }

    public TanTanCallback(RecyclerView rv, RecyclerView.Adapter adapter, List<T> datas) {
        // Drag flags of 0 turn reordering off, and only LEFT or RIGHT swipes are accepted, so
        // onSwiped only ever sees one of those two directions.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        mAdapter = adapter;
        mDatas = datas;
    }

    public void setEventListener(EventListener<T> listener) {
        mListener = listener;
    }

    /**
     * 最近一次绘制用的画布; 还没有绘制过时给一块空画布, 供手动播放滑出动画时使用
     */
    public Canvas getCanvas() {
        if (mCanvas == null) {
            mCanvas = new Canvas();
        }
        return mCanvas;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // With no drag flags set, a move is never requested, so no item is ever reordered.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getLayoutPosition();
        // The holder's layout position can be NO_POSITION (-1) or out of date after the list has
        // changed, so such positions are ignored rather than letting remove throw.
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        T item = mDatas.remove(position);
        // The item has already been removed from the list in place, so the whole adapter is
        // refreshed and the remaining cards are laid out again as a stack.
        mAdapter.notifyDataSetChanged();
        if (mListener != null) {
            if (direction == ItemTouchHelper.LEFT) {
                mListener.onLeft(item);
            } else {
                mListener.onRight(item);
            }
            // This check runs after onLeft or onRight, so needGetData follows the last card's
            // callback; without a listener, no more data is asked for.
            if (mDatas.isEmpty()) {
                mListener.needGetData();
            }
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Only a non-null canvas replaces the stored one.
        if (c != null) {
            mCanvas = c;
        }
        // super moves the item view by dX and dY; the rotation and stack effect below are added on
        // top of that.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // Outside a swipe, such as idle, the cards below are left untouched.
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            return;
        }
        // Worked example: width 1080 with the default threshold 0.5 gives 540, so dX = 270 gives
        // rate 0.5 and a rotation of 7.5 degrees. A dX beyond ±540 is clamped to ±1.
        float threshold = recyclerView.getWidth() * getSwipeThreshold(viewHolder);
        float rate = threshold > 0 ? dX / threshold : 0;
        if (rate > 1) {
            rate = 1;
        } else if (rate < -1) {
            rate = -1;
        }
        viewHolder.itemView.setRotation(rate * MAX_ROTATION);

        // 下面的卡片按拖动比例向上一层靠拢
        int childCount = recyclerView.getChildCount();
        float fraction = Math.abs(rate);
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            if (child == viewHolder.itemView) {
                continue;
            }
            // The last child is the top card at level 0 and is skipped; the child just before it
            // is level 1, and so on down the stack.
            int level = childCount - 1 - i;
            if (level <= 0) {
                continue;
            }
            // At fraction 0, a card at level n keeps scale 1 − n·SCALE_GAP and offset
            // n·TRANS_Y_GAP. At fraction 1 it reaches the values of level n−1, so level 1 ends at
            // scale 1 and offset 0.
            float scale = 1 - CardConfig.SCALE_GAP * level + fraction * CardConfig.SCALE_GAP;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationY(CardConfig.TRANS_Y_GAP * level - fraction * CardConfig.TRANS_Y_GAP);
        }
        if (mListener != null) {
            // The rate is clamped to between -1 and 1, and is 0 when the RecyclerView has no
            // width.
            mListener.onMoveRate(rate);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // super resets the translation that ItemTouchHelper applied, but the rotation is set here,
        // so it must be cleared here too or a reused holder would appear tilted.
        viewHolder.itemView.setRotation(0);
    }
}
