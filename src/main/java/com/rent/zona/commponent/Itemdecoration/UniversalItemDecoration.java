package com.rent.zona.commponent.Itemdecoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * An item decoration that asks, per adapter position, for the space around the item
 * (getItemOffsets(int)) and paints that space as the returned Decoration draws it.
 */
public abstract class UniversalItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The space around the item at position and how it is painted; null leaves no space.
     */
    public abstract Decoration getItemOffsets(int position);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views being removed or not yet bound have no adapter position and get no space.
        int position = parent.getChildAdapterPosition(view);
        Decoration decoration = position == RecyclerView.NO_POSITION ? null : getItemOffsets(position);
        if (decoration == null) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(decoration.left, decoration.top, decoration.right, decoration.bottom);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // getItemOffsets(int) runs both at layout and at every draw, so it should be cheap and
            // give the same answer for the same position.
            Decoration decoration = getItemOffsets(position);
            if (decoration == null) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bands start outside the margins, where RecyclerView puts the offsets; with left
            // 100, leftMargin 10 and decoration.left 20, the left band spans x 70 to 90.
            int childLeft = child.getLeft() - lp.leftMargin;
            int childTop = child.getTop() - lp.topMargin;
            int childRight = child.getRight() + lp.rightMargin;
            int childBottom = child.getBottom() + lp.bottomMargin;
            // The left and right bands cover the top and bottom offsets too, so they paint the
            // corners; the top and bottom bands span only the child's width.
            if (decoration.left > 0) {
                decoration.drawItemOffsets(mPaint, c, childLeft - decoration.left, childTop - decoration.top,
                        childLeft, childBottom + decoration.bottom);
            }
            if (decoration.right > 0) {
                decoration.drawItemOffsets(mPaint, c, childRight, childTop - decoration.top,
                        childRight + decoration.right, childBottom + decoration.bottom);
            }
            if (decoration.top > 0) {
                decoration.drawItemOffsets(mPaint, c, childLeft, childTop - decoration.top, childRight, childTop);
            }
            if (decoration.bottom > 0) {
                decoration.drawItemOffsets(mPaint, c, childLeft, childBottom, childRight,
                        childBottom + decoration.bottom);
            }
        }
    }

    /**
     * Space in pixels on each side of an item, and how to paint it.
     */
    public abstract static class Decoration {
        public int left;
        public int top;
        public int right;
        public int bottom;

        /**
         * Paints one side's rectangle (left, top, right, bottom in the parent's coordinates).
         */
        public abstract void drawItemOffsets(Paint paint, Canvas c, int left, int top, int right, int bottom);
    }

    /**
     * Fills the space with one color (decorationColor); a transparent color paints nothing.
     */
    public static class ColorDecoration extends Decoration {
        public int decorationColor = Color.TRANSPARENT;

        @Override
        public void drawItemOffsets(Paint paint, Canvas c, int left, int top, int right, int bottom) {
            // A color with zero alpha paints nothing, so the default transparent color leaves the
            // space empty.
            if (Color.alpha(decorationColor) == 0) {
                return;
            }
            // The paint is shared by all items, so its color is set on every call.
            paint.setColor(decorationColor);
            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
