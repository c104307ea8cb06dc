package com.renratra.intersection.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renratra.intersection.utils.DisplayUtil;
import com.rent.zona.commponent.views.WebErrorView;

/**
 * Stands in for a list's content in one of three states: loading (a spinner), empty (an optional
 * picture over a text) or error (a WebErrorView whose retry the owner listens to). Every show*
 * call makes this view visible and shows just that state.
 */
public class CommonEmptyView extends FrameLayout {

    /**
     * This text shows until setEmptyText changes it.
     */
    private static final String DEFAULT_EMPTY_TEXT = "暂无数据";

    private final ProgressBar mLoading;
    private final LinearLayout mEmpty;
    private final ImageView mEmptyImage;
    private final TextView mEmptyText;
    private final WebErrorView mError;

    public CommonEmptyView(Context context) {
        this(context, null);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        mLoading = new ProgressBar(context);
        addView(mLoading, center);

        mEmpty = new LinearLayout(context);
        mEmpty.setOrientation(LinearLayout.VERTICAL);
        mEmpty.setGravity(Gravity.CENTER_HORIZONTAL);
        mEmptyImage = new ImageView(context);
        // Hidden until showEmpty gets a positive image id.
        mEmptyImage.setVisibility(GONE);
        mEmpty.addView(mEmptyImage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mEmptyText = new TextView(context);
        mEmptyText.setText(DEFAULT_EMPTY_TEXT);
        mEmptyText.setTextColor(0xFF999999);
        mEmptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEmptyText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = DisplayUtil.dp2px(context, 10);
        mEmpty.addView(mEmptyText, textParams);
        addView(mEmpty, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mError = new WebErrorView(context);
        // The error view fills this whole view, unlike the centered spinner and empty block.
        addView(mError, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Starts in the empty state, for owners that only toggle this view's visibility. The
        // view's own visibility stays as the layout set it.
        setState(mEmpty);
    }

    /**
     * The owner sets its retry listener on this view.
     */
    public WebErrorView getErrorView() {
        return mError;
    }

    /**
     * The text of the empty state; null or empty restores the default "暂无数据".
     */
    public void setEmptyText(String text) {
        // The text is kept across state changes until it is set again.
        mEmptyText.setText(TextUtils.isEmpty(text) ? DEFAULT_EMPTY_TEXT : text);
    }

    public void showLoading() {
        showOnly(mLoading);
    }

    public void showEmpty() {
        showEmpty(-1);
    }

    /**
     * The empty state with the drawable imageResId above the text; -1 (or 0) shows the text only.
     */
    public void showEmpty(int imageResId) {
        // Only positive ids set an image, so -1 and 0 both mean text only.
        if (imageResId > 0) {
            mEmptyImage.setImageResource(imageResId);
            mEmptyImage.setVisibility(VISIBLE);
        } else {
            // Hidden so an image from an earlier call doesn't stay.
            mEmptyImage.setVisibility(GONE);
        }
        showOnly(mEmpty);
    }

    /**
     * The empty state straight away, text only, with the spinner hidden.
     */
    public void showEmptyWithOutLoading() {
        // This is the same as showEmpty(), since showOnly already hides the spinner.
        showEmpty(-1);
    }

    public void showError() {
        showOnly(mError);
    }

    private void showOnly(View state) {
        // The state is set before the view turns visible, so it never appears showing the old
        // state.
        setState(state);
        setVisibility(VISIBLE);
    }

    /**
     * Exactly one child stays visible. The others are GONE, so they take no layout space.
     */
    private void setState(View state) {
        mLoading.setVisibility(state == mLoading ? VISIBLE : GONE);
        mEmpty.setVisibility(state == mEmpty ? VISIBLE : GONE);
        mError.setVisibility(state == mError ? VISIBLE : GONE);
    }
}
