/*
 * Shows a GifSearchView as a full-screen translucent window attached to the activity, adding it at
 * construction and removing it in onDestroy, with an SdkHandler event posted on each add and each
 * remove. The attached flag stops the view from being added or removed twice. keyboardEnabled,
 * switched by enableKeyboard and disableKeyboard, decides whether pause, resume and destroy hide
 * or show the soft keyboard.
 */
package com.valnezo.sdk.association;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.valnezo.sdk.SdkHandler;
import com.valnezo.sdk.panel.BasePanel;
import com.valnezo.sdk.panel.view.GifSearchView;

import org.json.JSONObject;

public class GifSearchPanel extends BasePanel {
    private final GifSearchView searchView;
    private boolean attached = false;
    private boolean keyboardEnabled = false;

    public GifSearchPanel(Activity activity) {
        super(activity);
        this.searchView = new GifSearchView(this);

        showWindow();
    }


    public void showWindow() {
        // Returning early avoids a second addView of the same view, which WindowManager rejects.
        if (attached) {
            return;
        }

        attached = true;

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams
                .TYPE_APPLICATION_ATTACHED_DIALOG, 0, PixelFormat.TRANSLUCENT);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        activity.getWindowManager().addView(searchView, params);

        SdkHandler.postEvent("trigerGifSearchWindow", new JSONObject());
    }

    private void hideWindow() {
        if (!attached) {
            return;
        }

        attached = false;

        getActivity().getWindowManager().removeView(searchView);

        SdkHandler.postEvent("dismissGifSearchWindow", new JSONObject());
    }

    @Override
    public void onPause() {
        if (keyboardEnabled) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Pause hides the keyboard using the decor view's token, while onDestroy uses the
                // edit text's token.
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onResume() {
        if (keyboardEnabled) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(searchView.getEditText(), 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (keyboardEnabled) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchView.getEditText().getWindowToken(), 0);
            }
        }

        // The keyboard is hidden before the window is removed, while the edit text still has a
        // window token.
        hideWindow();
    }

    public void enableKeyboard() {
        if (!keyboardEnabled) {
            keyboardEnabled = true;
        }
    }

    public void disableKeyboard() {
        if (keyboardEnabled) {
            keyboardEnabled = false;
        }
    }
}
