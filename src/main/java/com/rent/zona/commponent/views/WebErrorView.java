/*
 * Lays out a grey message above a padded retry text, centred in a vertical LinearLayout and built
 * entirely in code. One click listener is set on both the whole view and the retry text, so a tap
 * on either reaches the same WebErrorViewClickListener. The listener field is read at click time,
 * so it can be set or replaced after construction.
 */
package com.rent.zona.commponent.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown in place of content that failed to load: a message and a retry action. A click anywhere
 * on it tells the WebErrorViewClickListener.
 */
public class WebErrorView extends LinearLayout {
    /**
     * Told when the user asks to load again.
     */
    public interface WebErrorViewClickListener {
        void onRefreshClicked();
    }

    private final TextView mMessageView;
    private final TextView mRetryView;
    /**
     * Null until setErrorViewClickListener is called; clicks are ignored while it is null.
     */
    private WebErrorViewClickListener mErrorViewClickListener;

    public WebErrorView(Context context) {
        this(context, null);
    }

    public WebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        mMessageView = new TextView(context);
        mMessageView.setText("网络不给力，加载失败");
        mMessageView.setTextColor(Color.parseColor("#999999"));
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessageView.setGravity(Gravity.CENTER);
        addView(mMessageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mRetryView = new TextView(context);
        mRetryView.setText("点击重试");
        mRetryView.setTextColor(Color.parseColor("#333333"));
        mRetryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRetryView.setGravity(Gravity.CENTER);
        // 10 dp in pixels, e.g. 30 px at density 3; the retry text gets twice that on its left and
        // right.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        mRetryView.setPadding(padding * 2, padding, padding * 2, padding);
        addView(mRetryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        OnClickListener retry = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mErrorViewClickListener != null) {
                    mErrorViewClickListener.onRefreshClicked();
                }
            }
        };
        setOnClickListener(retry);
        // A click listener makes the retry text clickable, so it takes its own taps; giving it the
        // same listener keeps those taps acting as a retry.
        mRetryView.setOnClickListener(retry);
    }

    public void setErrorViewClickListener(WebErrorViewClickListener listener) {
        mErrorViewClickListener = listener;
    }
}
