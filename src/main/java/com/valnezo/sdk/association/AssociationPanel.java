/*
 * Keeps one AssociationHelper for each registered text field and drives its suggestion popup from
 * the activity lifecycle. Each helper wires its field's text watcher and keyboard listener to a
 * KeywordSearcher, whose callbacks are posted to the UI thread and shown in an AssociationPopup
 * anchored to a view. The panel holds helpers only weakly and prunes collected references whenever
 * dismissAll or onPause walks the list. onPause marks each helper inactive, hides the keyboard and
 * closes any open popup while remembering that it was showing, so activate can reopen it; onResume
 * resets the resume clock and the countdown used by shouldDelay.
 */
package com.valnezo.sdk.association;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valnezo.core.data.remote.model.AssociationResult;
import com.valnezo.util.JsonBuilder;
import com.valnezo.core.util.UiThread;
import com.valnezo.sdk.SdkHandler;
import com.valnezo.sdk.panel.BasePanel;
import com.valnezo.sdk.popup.AssociationPopup;
import com.valnezo.sdk.search.KeywordSearcher;
import com.valnezo.sdk.widget.InputBinder;
import com.valnezo.sdk.widget.SearchEditText;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

public class AssociationPanel extends BasePanel {
    /**
     * A helper stays alive only while something else holds it, such as the text watcher added to
     * its edit text; helpers already collected are removed lazily during traversal.
     */
    final LinkedList<WeakReference<AssociationHelper>> associations = new LinkedList<>();
    protected boolean resumed = true;
    /**
     * Run by shouldDelay on the call that brings countdown to zero.
     */
    private final Runnable dismissRunnable = new CountdownTask(this);

    private long lastResumeTime = 0;
    /**
     * Worked example after onResume: the first shouldDelay call takes it from 2 to 1 and returns
     * true, and the second takes it from 1 to 0, runs dismissRunnable and returns false.
     */
    private int countdown = 2;

    public AssociationPanel(Activity activity) {
        super(activity);
    }

    public void addTextInput(View anchorView, SearchEditText inputEditText) {
        // The helper's constructor registers all listeners and builds the popup, so adding the
        // reference to the list is the only other step.
        final AssociationHelper helper = new AssociationHelper(activity, anchorView, inputEditText);
        associations.add(new WeakReference<>(helper));
        InputBinder.bind(inputEditText, this);
    }

    // Counts down from two; runs the pending task once the count reaches zero.
    public boolean shouldDelay() {
        // Once the count is zero it stays there until the next onResume, so the task runs at most
        // once per resume.
        if (countdown == 0) {
            return false;
        }
        countdown--;
        if (countdown == 0) {
            dismissRunnable.run();
            return false;
        }
        return true;
    }

    public void dismissAll() {
        // The explicit iterator lets cleared references be removed in the middle of the walk
        // without a ConcurrentModificationException.
        Iterator<WeakReference<AssociationHelper>> iter = associations.iterator();
        while (iter.hasNext()) {
            AssociationHelper helper = iter.next().get();
            if (helper == null) {
                iter.remove();
            } else {
                // dismissPopup also stops the helper's searcher and sends one close log for each
                // live helper.
                helper.dismissPopup();
            }
        }
    }

    @Override
    public void onPause() {
        resumed = false;
        Iterator<WeakReference<AssociationHelper>> iter = associations.iterator();
        while (iter.hasNext()) {
            AssociationHelper helper = iter.next().get();
            if (helper == null) {
                iter.remove();
            } else {
                // deactivate records whether the popup was showing before it closes it, which is
                // what lets activate restore it.
                helper.deactivate();
            }
        }
    }

    @Override
    public void onResume() {
        resumed = true;
        // Until the first resume this stays 0, so hasResumedRecently returns true straight away.
        lastResumeTime = System.currentTimeMillis();
        countdown = 2;
    }

    // True once more than 900 ms have passed since the last resume.
    protected boolean hasResumedRecently() {
        // Example: after a resume at t=10000, a check at 10500 gives false and a check at 10901
        // gives true.
        return (System.currentTimeMillis() - lastResumeTime) > 900;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Holds its helper weakly, so a searcher callback does not keep the helper alive; each
     * callback only posts a runnable built once, and the result array is not passed on.
     */
    static class RequestListener implements KeywordSearcher.SearchCallback {
        final WeakReference<AssociationHelper> owner;

        private RequestListener(AssociationHelper helper) {
            this.owner = new WeakReference<>(helper);
        }


        @Override
        public void onResult(KeywordSearcher keywordSearcher, AssociationResult[] result) {
            // Posting the same Runnable instance again queues one more run; earlier pending posts
            // are not replaced.
            UiThread.handler.post(onResultRunnable);
        }

        private final Runnable onResultRunnable = new SearchResultTask(this);

        @Override
        public void onEmpty() {
            UiThread.handler.post(onEmptyRunnable);
        }

        private final Runnable onEmptyRunnable = new SearchEmptyTask(this);
    }

    static class AssociationHelper implements AssociationPopup.PopupCallback {
        final Activity activity;
        private final View anchorView;
        final SearchEditText inputEditText;
        /**
         * The searcher's results list is handed to the popup at construction, so the popup and
         * refreshPopup read the same list.
         */
        final KeywordSearcher keywordSearcher = new KeywordSearcher(8, true);
        final AssociationPopup popup;
        /**
         * Set and cleared by SoftKeyboardListener as the keyboard appears or hides; activate reads
         * it to decide whether to reopen the keyboard.
         */
        boolean showKeyboardOnShow = false;
        /**
         * Set by deactivate from the popup's state, and set to true by refreshPopup when results
         * arrive while inactive, so activate shows the popup later.
         */
        private boolean popupWasShowing = false;

        boolean active = true;
        /**
         * SoftKeyboardListener ignores keyboard events within 900 ms of this time, so the keyboard
         * opened by activate itself is not handled.
         */
        long lastActiveTime = 0;

        private AssociationHelper(Activity activity, View anchorView, SearchEditText inputEditText) {
            this.activity = activity;
            this.anchorView = anchorView;
            this.inputEditText = inputEditText;
            inputEditText.addTextChangedListener(new InputTextWatcher(this));
            inputEditText.setSoftKeyboardStatusListener(new SoftKeyboardListener(this));
            keywordSearcher.addCallback(new RequestListener(this));

            popup = new AssociationPopup(activity, new AssociationClickListener(this), keywordSearcher.results);
            popup.setCallback(this);
        }

        private void deactivate() {
            active = false;
            popupWasShowing = popup.isShowing();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when the input method is currently serving this field.
            if (imm != null && imm.isActive(inputEditText)) {
                imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
            }
            if (popupWasShowing) {
                popup.dismiss();
            }
        }

        final void activate() {
            active = true;
            lastActiveTime = System.currentTimeMillis();
            if (showKeyboardOnShow) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(inputEditText, 0);
                }
            }
            if (popupWasShowing) {
                boolean pro = keywordSearcher.isWide();
                // The y offset lifts the popup above the anchor. For example, with a 100 px anchor
                // and a 300 px popup, yoff is -400, so the popup's bottom meets the anchor's top.
                // Wide results use an x offset of 0.
                popup.showAsDropDown(anchorView, pro ? 0 : popup.getXOffset(), -anchorView.getHeight() - popup.getHeight());
            }
        }

        final void clearSearch() {
            keywordSearcher.clearResults();
        }

        final void dismissPopup() {
            keywordSearcher.stop();
            popup.dismiss();
            SdkHandler.sendAdLog(null, "close", "association_word_change", null, null);
        }

        final void refreshPopup() {
            // A finishing activity or an empty result list closes a visible popup through
            // dismissPopup, which also stops the searcher and logs the close.
            if (activity.isFinishing() || keywordSearcher.results.size() == 0) {
                if (popup.isShowing()) {
                    dismissPopup();
                }
                return;
            }
            // Only STATE_READY fills and shows the popup; any other state just hides the content.
            if (keywordSearcher.getState() == KeywordSearcher.STATE_READY) {
                // With an empty searcher the popup shows its default content; otherwise it shows
                // the results for the current keyword.
                if (keywordSearcher.isEmpty()) {
                    popup.showDefault();
                } else {
                    popup.showResults(keywordSearcher.getKeyword());
                }
                boolean wide = keywordSearcher.isWide();
                popup.setWidth(wide ? popup.getWideWidth() : popup.getNarrowWidth());
                if (active) {
                    if (!popup.isShowing()) {
                        popup.showAsDropDown(anchorView, wide ? 0 : popup.getXOffset(), -anchorView.getHeight() - popup.getHeight());
                        // The show event is sent only when the popup newly appears with a keyword;
                        // the update path below sends no event.
                        if (!keywordSearcher.isEmpty()) {
                            JsonBuilder builder = new JsonBuilder();
                            builder.put("keyword", keywordSearcher.getKeyword());
                            SdkHandler.postEvent("gifSeachPopupShow", builder.json);
                        }
                    } else {
                        popup.update(anchorView, wide ? 0 : popup.getXOffset(), -anchorView.getHeight() - popup.getHeight(), wide ? popup.getWideWidth() : popup.getNarrowWidth(), popup.getHeight());
                    }
                } else {
                    // While inactive nothing is shown; the flag makes activate open the popup on
                    // return.
                    popupWasShowing = true;
                }
            } else {
                popup.hideContent();
            }
        }

        @Override
        public void onDismiss() {
            // Runs on every close of the popup, including closes from dismissPopup and deactivate.
            keywordSearcher.onPopupDismissed();
        }
    }
}
