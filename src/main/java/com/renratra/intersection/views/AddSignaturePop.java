/*
 * Full-width popup that collects text from an edit field and reports it, together with a recorded
 * height, through the AddSignature callback when the add1Tv view is tapped. The constructor
 * toggles the soft keyboard and adds a global layout listener that keeps height at the bottom of
 * the activity's visible display frame. It also registers a keyboard state listener on a view of
 * the host activity, so closing the keyboard closes the popup. Both the click path and the
 * keyboard-close path end in dismiss.
 */
package com.renratra.intersection.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renratra.intersection.R;
import com.renratra.intersection.utils.SoftKeyboardStateHelper;

public class AddSignaturePop extends PopupWindow {


    private final ViewHolder holder;
    private AddSignature addSignature;
    private Activity mActivity;

    public AddSignaturePop(final Activity activity, AddSignature addSignature) {
        this.addSignature = addSignature;
        this.mActivity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.add_signature_dialog, null);
        DisplayMetrics dimensions = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dimensions);
        this.setContentView(view);
        this.setWidth(dimensions.widthPixels);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.update();
        this.setBackgroundDrawable(getDrawable());
        setOutsideTouchable(true);
        setTouchable(true);
        // The popup is focusable so the edit field can receive keyboard input.
        setFocusable(true);
        holder = new ViewHolder(view);
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's visibility, so it opens here only if it was hidden
        // when the popup was built.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        holder.add1Et.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
                // While the keyboard covers part of the window, the visible frame's bottom moves
                // up, so height shrinks. It stays 0 until a layout pass runs.
                height = r.bottom;
            }
        });
        holder.add1Tv.setOnClickListener(sureonClick);
        // The activity's layout must contain mine_signature2_linear, because the helper watches
        // that view to detect the keyboard opening and closing.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(activity.findViewById(R.id.mine_signature2_linear));
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override public void onSoftKeyboardOpened(int keyboardHeightInPx) {}
            @Override public void onSoftKeyboardClosed() {
                dismiss();
            }
        });
    }

    private Drawable getDrawable() {
        ShapeDrawable bgdDrawable = new ShapeDrawable(new OvalShape());
        bgdDrawable.getPaint().setColor(mActivity.getResources().getColor(R.color.transparent));
        return bgdDrawable;
    }

    private int height;
    private View.OnClickListener sureonClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Reads the text at tap time and passes the last recorded height as the interface's
            // pos argument.
            setSelectPrice(holder.add1Et.getText().toString(), height);
        }
    };

    public void setSelectPrice(String str, int height) {
        if (addSignature != null) {
            addSignature.SelectPrice(str, height);
            dismiss();
        }
    }


    static class ViewHolder {
        EditText add1Et;
        TextView add1Tv;
        LinearLayout linear1;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface AddSignature {
        /**
         * name receives the entered text, and pos receives the visible frame bottom in pixels.
         */
        void SelectPrice(String name, int pos);
    }
}
