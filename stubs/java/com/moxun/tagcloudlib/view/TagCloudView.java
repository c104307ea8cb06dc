// Stand-in for the not-served 3dTagCloudAndroid (moxun): a ViewGroup that shows its tags on a sphere.
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Tags sit on a golden-spiral sphere seen from the front: nearer tags are drawn larger, more
 * opaque and on top, and get taps first. The sphere does not turn.
 */
public class TagCloudView extends ViewGroup {

    public interface OnTagClickListener {
        void onItemClick(ViewGroup parent, View view, int position);
    }

    private static final double GOLDEN_ANGLE = Math.PI * (3 - Math.sqrt(5));

    private TagsAdapter mAdapter;
    private OnTagClickListener mOnTagClickListener;
    /** Depth of each child in [-1, 1], 1 nearest. */
    private final List<Float> mDepths = new ArrayList<>();
    /** Child indexes from farthest to nearest: the drawing order. */
    private final List<Integer> mDrawOrder = new ArrayList<>();

    public TagCloudView(Context context, AttributeSet attrs) {
        // The attribute set only reaches ViewGroup. The library's cloud reads its own attributes
        // from it (radius, light and dark colours, scroll mode), and they have no effect here.
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setAdapter(TagsAdapter adapter) {
        mAdapter = adapter;
        mAdapter.setOnDataSetChangeListener(new TagsAdapter.OnDataSetChangeListener() {
            @Override
            public void onChange() {
                rebuild();
            }
        });
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        mDepths.clear();
        mDrawOrder.clear();
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            final View view = mAdapter.getView(getContext(), i, this);
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onItemClick(TagCloudView.this, view, position);
                    }
                }
            });
            addView(view);
            double y = count == 1 ? 0 : 1 - 2.0 * (i + 0.5) / count;
            double ring = Math.sqrt(1 - y * y);
            mDepths.add((float) (Math.sin(GOLDEN_ANGLE * i) * ring));
            mDrawOrder.add(i);
        }
        Collections.sort(mDrawOrder, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Float.compare(mDepths.get(a), mDepths.get(b));
            }
        });
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        float centreX = (r - l) / 2f;
        float centreY = (b - t) / 2f;
        float radius = Math.min(centreX, centreY) * 0.8f;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            double y = count == 1 ? 0 : 1 - 2.0 * (i + 0.5) / count;
            double ring = Math.sqrt(1 - y * y);
            double x = Math.cos(GOLDEN_ANGLE * i) * ring;
            float depth = mDepths.get(i);
            int left = (int) (centreX + x * radius) - child.getMeasuredWidth() / 2;
            int top = (int) (centreY + y * radius) - child.getMeasuredHeight() / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            float scale = (depth + 2) / 3;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(0.3f + 0.7f * (depth + 1) / 2);
            int grey = (int) (255 * (depth + 1) / 2);
            // The colour is always a grey, from black for the farthest tag (depth -1) to white for
            // the nearest (depth 1). The library's cloud instead blends between its light and dark
            // colour settings.
            mAdapter.onThemeColorChanged(child, Color.rgb(grey, grey, grey));
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        return mDrawOrder.get(i);
    }
}
