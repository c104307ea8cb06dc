/*
 * A grid container that sizes every child to a square cell and places the cells row by row, with a
 * single child shown as one fixed-size cell. init reads spacing, single-item height and an
 * optional fixed column count from XML attributes. onMeasure chooses mSpan, writes each child's
 * layout params and measures it, and onLayout reads the same mSpan to decide where rows wrap, so
 * measuring must come first. Every add or remove goes through requestLayout, which also posts a
 * runnable that measures and lays out again at the view's current bounds.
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

/**
 * 自定义控件切勿使用wrap_content ，
 * 只需设置预览图单边大小;
 */

public class NinePictureView extends ViewGroup {
    // 每行条目的数量
    private int mSpan = 3;
    /**
     * Pixel gap between cells in a row; the XML attribute overrides this default.
     */
    private int mHorizontalSpace = 10;
    private int mVerticalSpace = 10;
    // 只有一个条目时的高度
    private int mSignalHeight = 0;

    /**
     * True only when the span attribute is greater than zero; this turns off the automatic choice
     * between one and three columns in onMeasure.
     */
    private boolean mIsStableSpan = false;

    OnItemClickListener mListener;

    public NinePictureView(Context context) {
        this(context, null);
    }

    public NinePictureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NinePictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each attribute is applied only when present, using -1 as the "absent" marker, and the
        // TypedArray is recycled at the end of init.
        init(context.obtainStyledAttributes(attrs, R.styleable.NinePictureView));
    }

    private void init(TypedArray typedArray) {
        int signalHeight = typedArray.getDimensionPixelSize(R.styleable.NinePictureView_signal_height, -1);
        if (signalHeight != -1)
            this.mSignalHeight = signalHeight;

        int horizontalSpace = typedArray.getDimensionPixelSize(R.styleable.NinePictureView_horizontal_space, -1);
        if (horizontalSpace != -1)
            this.mHorizontalSpace = horizontalSpace;

        int verticalSpace = typedArray.getDimensionPixelSize(R.styleable.NinePictureView_vertical_space, -1);
        if (verticalSpace != -1)
            this.mVerticalSpace = verticalSpace;

        int span = typedArray.getInt(R.styleable.NinePictureView_span, -1);
        if (span > 0) {
            this.mSpan = span;
            this.mIsStableSpan = true;
        }
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int needWidth = MeasureSpec.getSize(widthMeasureSpec);
        int needHeight = 0;
        if (!mIsStableSpan) {
            // Without a fixed span, zero children or more than nine leave the size that
            // super.onMeasure already set, and the children are not measured.
            if (this.getChildCount() == 0 || this.getChildCount() > 9)
                return;

            if (this.getChildCount() == 1) {
                this.mSpan = 1;
                int childWidth = DisplayUtil.dp2px(getContext(), 140);
                // A single item is 140dp wide and is as tall as it is wide unless signal_height
                // was set.
                int childHeight = mSignalHeight == 0 ? childWidth : mSignalHeight;
                this.getChildAt(0).getLayoutParams().width = childWidth;
                this.getChildAt(0).getLayoutParams().height = childHeight;
                this.getChildAt(0).setLayoutParams(this.getChildAt(0).getLayoutParams());
                needHeight = childHeight + getPaddingTop() + getPaddingBottom();
                int sonNeededWidth = MeasureSpec.makeMeasureSpec((needWidth - getPaddingRight() - getPaddingLeft()), MeasureSpec.EXACTLY);
                int sonNeededHeight = MeasureSpec.makeMeasureSpec(this.getChildAt(0).getMeasuredHeight(), MeasureSpec.EXACTLY);
                // measureChild builds the child's spec from its layout params, so the fixed sizes
                // set just above are what the child gets, whatever the two specs built here say.
                this.measureChild(this.getChildAt(0), sonNeededWidth, sonNeededHeight);
            } else {
                this.mSpan = 3;
                // Three columns share the inner width minus two gaps, e.g. 1080px wide, no
                // padding, 10px gaps: (1080 - 20) / 3 = 353px per cell.
                int childWidth = (needWidth - getPaddingRight() - getPaddingLeft() - (mHorizontalSpace * (mSpan - 1))) / mSpan;
                int childHeight = childWidth;
                // Rows are (count - 1) / span + 1 and gaps are one fewer; with five children that
                // is 2 rows and 1 gap, so 353 * 2 + 10 = 716px plus vertical padding.
                needHeight = childHeight * ((this.getChildCount() - 1) / mSpan + 1) + mVerticalSpace * ((this.getChildCount() - 1) / mSpan) + getPaddingTop() + getPaddingBottom();

                for (int i = 0; i < this.getChildCount(); i++) {
                    this.getChildAt(i).getLayoutParams().width = childWidth;
                    this.getChildAt(i).getLayoutParams().height = childHeight;
                    this.getChildAt(i).setLayoutParams(this.getChildAt(i).getLayoutParams());
                    int sonNeededLength = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
                    this.measureChild(this.getChildAt(i), sonNeededLength, sonNeededLength);
                }
            }
        } else {
            // With a fixed span, one gap per column and one more pixel are taken off, e.g. span 4
            // at 1080px with 10px gaps: (1080 - 40 - 1) / 4 = 259px.
            int childWidth = (needWidth - getPaddingRight() - getPaddingLeft() - (mHorizontalSpace * mSpan) - 1) / mSpan;
            int childHeight = childWidth;

            needHeight = childHeight * ((this.getChildCount() - 1) / mSpan + 1) + mVerticalSpace * ((this.getChildCount() - 1) / mSpan) + getPaddingTop();
            needHeight = needHeight + getPaddingBottom();

            for (int i = 0; i < this.getChildCount(); i++) {
                this.getChildAt(i).getLayoutParams().width = childWidth;
                this.getChildAt(i).getLayoutParams().height = childHeight;
                this.getChildAt(i).setLayoutParams(this.getChildAt(i).getLayoutParams());
                int sonNeededLength = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
                // Here each child is measured directly with the cell size as an exact spec, not
                // through measureChild.
                this.getChildAt(i).measure(sonNeededLength, sonNeededLength);
            }
        }
        setMeasuredDimension(needWidth, needHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        int curWidth;
        int curHeight;
        int curLeft;
        int curTop;
        curLeft = getPaddingLeft();
        curTop = getPaddingTop();
        // Wrapping uses the child index, so a GONE child is skipped for drawing but still counts
        // toward filling its row.
        for (int i = 0; i < count; i++) {

            View childView = getChildAt(i);
            if (childView.getVisibility() == GONE) {
                continue;
            }
            curWidth = childView.getMeasuredWidth();
            curHeight = childView.getMeasuredHeight();
            childView.layout(curLeft, curTop, curLeft + curWidth, curTop + curHeight);
            curLeft += curWidth + mHorizontalSpace;
            // 换行
            if ((i + 1) % mSpan == 0) {
                curLeft = getPaddingLeft();
                curTop += curHeight + mVerticalSpace;
            }
        }
    }

    /**
     * Runs after the current frame and re-measures with the present width and height as exact
     * specs; onMeasure still computes its own height from the child count.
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

    @Override
    public void requestLayout() {
        super.requestLayout();
        // ViewGroup.addView, removeView and removeAllViews call requestLayout themselves, so
        // addItem and removeItem post this runnable twice.
        post(measureAndLayout);
    }

    public void addItems(ArrayList<String> urls) {
        for (int i = 0; i < urls.size(); i++) {
            addItem(urls.get(i));
        }
    }

    public void addItems(List<View> views) {
        for (View view : views) {
            addItem(view);
        }
    }

    public void addItem(String url) {
        ImageView v = new ImageView(getContext());
        addView(v);
        // The empty ImageView is added first so it joins the grid right away; the image for the
        // URL is loaded into it by GlideUtils.loadCornerImage.
        GlideUtils.loadCornerImage(getContext(), url, v, 10);
        requestLayout();
    }

    public void addItem(View view) {
        addView(view);
        requestLayout();
    }

    public void removeAllItem() {
        this.removeAllViews();
    }

    public void removeItem(int index) {
        this.removeViewAt(index);
        requestLayout();
    }

    public void removeItem(View v) {
        this.removeView(v);
        requestLayout();
    }

    public interface OnItemClickListener {
        void onItemCLick(View v, int position);
    }

    @Deprecated
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
