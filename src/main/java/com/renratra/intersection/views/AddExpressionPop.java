/*
 * Popup window as wide as the display that shows an inflated layout containing an image. Tapping
 * the image passes true and a recorded height to the AddSignature callback, then closes the popup.
 * A global layout listener on the image keeps the height field set to the bottom of the activity's
 * visible display frame, and the click listener reads that value at the moment of the tap.
 */
package com.renratra.intersection.views;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.renratra.intersection.R;

public class AddExpressionPop extends PopupWindow {
    private final ViewHolder holder;
    private AddSignature addSignature;
    private Activity mActivity;

    public AddExpressionPop(final Activity activity, AddSignature addSignature) {
        this.addSignature=addSignature;
        this.mActivity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.add_expression_dialog, null);
        DisplayMetrics dimensions = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dimensions);
        this.setContentView(view);
        this.setWidth(dimensions.widthPixels);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.update();
        // getDrawable reads mActivity, so mActivity must be assigned before this call.
        this.setBackgroundDrawable(getDrawable());
        setOutsideTouchable(false);
        setTouchable(true);
        setFocusable(true);
        holder = new AddExpressionPop.ViewHolder(view);
        holder.expreIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
                // Each layout pass overwrites height. If no pass has run before a tap, the
                // callback receives 0.
                height = r.bottom;
            }
        });
        holder.expreIv.setOnClickListener(sureonClick);
    }
    /**
     * Builds an oval shape filled with the transparent color resource, used as the popup
     * background.
     */
    private Drawable getDrawable() {
        ShapeDrawable bgdDrawable = new ShapeDrawable(new OvalShape());
        bgdDrawable.getPaint().setColor(mActivity.getResources().getColor(R.color.transparent));
        return bgdDrawable;
    }
    private int height;
    private View.OnClickListener sureonClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            setOnClick(true,height);
        }
    };

    /**
     * dismiss is only reached when addSignature is set, so without a callback the popup stays
     * open.
     */
    public void setOnClick(boolean state, int height) {
        if (addSignature !=null){
            addSignature.onClick(state,height);
            dismiss();
        }
    }
    static class ViewHolder {
        ImageView expreIv;
        LinearLayout linear1;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    public interface AddSignature {
        void onClick(boolean state, int height);
    }
}
