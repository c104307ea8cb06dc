/*
 * Arranges its children in a grid of equal square cells, separated by the horizontal and vertical
 * spacing. The column count is either fixed by a positive styled attribute or chosen from the
 * child count: one child gets a single cell of 140dp width, and two to nine children get three
 * columns. onMeasure writes each child's LayoutParams, measures it exactly and derives this view's
 * height from the number of rows. onLayout then walks the children left to right and wraps after
 * every mSpan of them. Items are added either as views or as image URLs/paths loaded through
 * GlideUtils, and each add or remove goes through requestLayout, which also posts a full measure
 * and layout at the current size.
 */
package com.renratra.intersection.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renratra.intersection.R;
import com.renratra.intersection.utils.DisplayUtil;
import com.renratra.intersection.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class GridListView extends ViewGroup {

    /**
     * 默认列数： 3
     */
    private int mSpan = 3;
    /**
     * 水平间距
     */
    private int mHorizontalSpace = 10;
    /**
     * 垂直间距
     */
    private int mVerticalSpace = 10;
    /**
     * 单图时设置的图片高度
     */
    private int mSignalHeight = 0;

    /**
     * span是否由属性确定
     */
    private boolean mIsStableSpan = false;
    /**
     * Re-measures with the view's current width and height as exact specs and lays out at the
     * current bounds, without waiting for the parent to do so.
     */
    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            measure(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };



    public GridListView(Context context) {
        this(context, null);
    }

    public GridListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init reads the attributes and then recycles the array, so it must consume it exactly
        // once.
        init(context.obtainStyledAttributes(attrs, R.styleable.GridListView));
    }

    /**
     * Each styleable index is read with -1 as the "absent" marker, so fields keep their defaults
     * when an attribute is unset. Span is accepted only when it is positive, and accepting it
     * switches onMeasure to the fixed-span branch for good.
     */
    private void init(TypedArray typedArray) {
        int selfHeight = typedArray.getDimensionPixelSize(1, -1);
        if (selfHeight != -1) {
            mSignalHeight = selfHeight;
        }
        int horizontalSpace = typedArray.getDimensionPixelSize(0, -1);
        if (horizontalSpace != -1) {
            mHorizontalSpace = horizontalSpace;
        }
        int verticalSpace = typedArray.getDimensionPixelSize(3, -1);
        if (verticalSpace != -1) {
            mVerticalSpace = verticalSpace;
        }
        int span = typedArray.getInt(2, -1);
        if (span > 0) {
            mSpan = span;
            mIsStableSpan = true;
        }
        typedArray.recycle();
    }


    //Without a fixed span: 0 < childNum <= 9
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure already records a measured size, so the early return below still leaves
        // the view with valid dimensions.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int selfWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int selfHeightSize = 0;
        if (!mIsStableSpan) {
            if (getChildCount() == 0 || getChildCount() > 9) {
                return;
            }
            if (getChildCount() == 1) {
                mSpan = 1;
                // The single child is 140dp wide. Its height is mSignalHeight, or 140dp when that
                // is 0.
                int singleSize = DisplayUtil.dp2px(getContext(), 140f);
                int singleHeight = mSignalHeight;
                if (singleHeight == 0) {
                    singleHeight = singleSize;
                }
                LayoutParams singleLayoutParams = getChildAt(0).getLayoutParams();
                singleLayoutParams.width = singleSize;
                singleLayoutParams.height = singleHeight;
                getChildAt(0).setLayoutParams(singleLayoutParams);
                selfHeightSize = singleHeight + getPaddingTop() + getPaddingBottom();
                int widthSpecMode = MeasureSpec.makeMeasureSpec(selfWidthSize - getPaddingRight() - getPaddingLeft(), MeasureSpec.EXACTLY);
                int heightSpecMode = MeasureSpec.makeMeasureSpec(getChildAt(0).getMeasuredHeight(), MeasureSpec.EXACTLY);
                measureChild(getChildAt(0), widthSpecMode, heightSpecMode);
            } else {
                mSpan = 3;
                // Example: width 330, no padding, spacing 10, five children. childSize = (330 -
                // 20) / 3 = 103, rows = (5 - 1) / 3 + 1 = 2, height = 103 * 2 + 10 * 1 = 216.
                int childSize = (selfWidthSize - getPaddingRight() - getPaddingLeft() - 2 * mHorizontalSpace) / 3;
                selfHeightSize = childSize * ((getChildCount() - 1) / 3 + 1) + mVerticalSpace * ((getChildCount() - 1) / 3) + getPaddingTop() + getPaddingBottom();

                for (int i = 0; i < getChildCount(); i++) {
                    LayoutParams layoutParams = getChildAt(i).getLayoutParams();
                    layoutParams.width = childSize;
                    layoutParams.height = childSize;
                    getChildAt(i).setLayoutParams(layoutParams);

                    int widthSpecMode = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
                    int heightSpecMode = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
                    measureChild(getChildAt(i), widthSpecMode, heightSpecMode);
                }
            }

        } else {
            // Uses the same row-count formula with the attribute-defined mSpan; the children here
            // are measured directly rather than through measureChild.
            int childSize = (selfWidthSize - getPaddingRight() - getPaddingLeft() - mHorizontalSpace * mSpan - 1) / mSpan;
            //lines + verticalSpaces + topPadding + bottompadding
            selfHeightSize = childSize * ((getChildCount() - 1) / mSpan + 1) + mVerticalSpace * ((getChildCount() - 1) / mSpan) + getPaddingTop() + getPaddingBottom();
            for (int i = 0; i < getChildCount(); i++) {
                LayoutParams layoutParams = getChildAt(i).getLayoutParams();
                layoutParams.width = childSize;
                layoutParams.height = childSize;
                getChildAt(i).setLayoutParams(layoutParams);

                int widthMeasureSpec1 = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
                int heightMeasureSpec1 = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
                getChildAt(i).measure(widthMeasureSpec1, heightMeasureSpec1);
            }
        }
        // Width is always taken as the spec's size, whatever its mode.
        setMeasuredDimension(selfWidthSize, selfHeightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        // Cursor starts inside the padding and advances by each child's measured width plus the
        // horizontal spacing.
        int curLeft = getPaddingLeft();
        int curTop = getPaddingTop();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == GONE) continue;

            final int childWidth = childView.getMeasuredWidth();
            final int childHeight = childView.getMeasuredHeight();
            childView.layout(curLeft, curTop, curLeft + childWidth, curTop + childHeight);

            curLeft += childWidth + mHorizontalSpace;
            // With mSpan 3, after index 2 the cursor returns to the left padding and drops by one
            // cell height plus the vertical spacing.
            if ((i + 1) % mSpan == 0) {
                curLeft = getPaddingLeft();
                curTop += childHeight + mVerticalSpace;
            }

        }
    }

    /**
     * Ensure that the layout is called
     */
    @Override
    public void requestLayout() {
        super.requestLayout();
        // Every call posts one extra pass of measureAndLayout onto the view's message queue.
        post(measureAndLayout);
    }

    /**
     * Adds the strings in list order; each one triggers its own requestLayout.
     */
    public void addItems(ArrayList<String> datas) {
        for (int i = 0; i < datas.size(); i++) {
            String data = datas.get(i);
            addItem(data);
        }
    }

    public void addItems(List<View> datas) {
        for (View ds : datas) {
            addItem(ds);
        }
    }

    public void addItem(String data){
        // Creates a new ImageView per string, attaches it as the last child, then asks GlideUtils
        // to load the string into it with a corner radius of 10f.
        ImageView imageView = new ImageView(getContext());
        final int index = getChildCount();
        View childView = imageView;
        addView(childView);
        GlideUtils.loadCornerImage(getContext(), data, imageView,10f);
        requestLayout();
    }

    public void addItem(View data) {
        final int index = getChildCount();
        View childView = data;
        addView(childView);
        requestLayout();
    }

    public void removeAllItem() {
        // Unlike the other removals, this one does not call requestLayout directly.
        removeAllViews();
    }

    public void removeItem(int index) {
        // index must be a current child position.
        removeViewAt(index);
        requestLayout();
    }

    public void removeItem(View child) {
        removeView(child);
        requestLayout();
    }

    OnItemClickListener mListener;

    @Deprecated
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemCLick(View view, int position);
    }
}
