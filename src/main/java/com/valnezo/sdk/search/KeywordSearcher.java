package com.valnezo.sdk.search;

import com.valnezo.core.data.remote.model.AssociationResult;
import com.valnezo.core.service.AssociationCallback;
import com.valnezo.core.util.UiThread;
import com.valnezo.sdk.SdkHandler;
import com.valnezo.sdk.data.association.AssociationItem;
import com.valnezo.sdk.model.category.Category;
import com.valnezo.sdk.model.request.AssociationTrigger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Asks the store for suggestions as the user types (through the whitelist, SdkHandler) and keeps
 * the ones shown. An empty keyword asks for the trending ones. Answers are taken on the main
 * thread, and only for the latest search.
 */
public class KeywordSearcher {

    public interface SearchCallback {
        void onResult(KeywordSearcher keywordSearcher, AssociationResult[] result);

        void onEmpty();
    }

    public static final int STATE_IDLE = 0;
    /**
     * Results for the current keyword are in results.
     */
    public static final int STATE_READY = 1;
    /**
     * The current keyword has no match; results still hold what was shown before.
     */
    public static final int STATE_EMPTY = 2;
    public static final int STATE_LOADING = 3;

    /**
     * Shared with the popup's carousel, which shows them.
     */
    public final List<AssociationItem> results = new ArrayList<>();

    private final int pageSize;
    private final boolean wide;
    private final List<SearchCallback> callbacks = new CopyOnWriteArrayList<>();
    private String keyword = "";
    private int state = STATE_IDLE;
    private int generation;

    /**
     * pageSize: how many suggestions to ask for; wide: the trending list may use the full width.
     */
    public KeywordSearcher(int pageSize, boolean wide) {
        this.pageSize = pageSize;
        this.wide = wide;
    }

    public void addCallback(SearchCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Without force, a search for the keyword already shown or loading is skipped.
     */
    public void search(String text, boolean force) {
        // Null and surrounding spaces count as the empty keyword, i.e. the trending list.
        String k = text != null ? text.trim() : "";
        // A keyword in STATE_EMPTY or STATE_IDLE is asked again even without force.
        if (!force && k.equals(keyword) && (state == STATE_LOADING || state == STATE_READY)) {
            return;
        }
        keyword = k;
        state = STATE_LOADING;
        // Each search takes a new number, and deliver drops answers whose number is no longer
        // current, so only the latest search lands.
        final int searchId = ++generation;
        Map<String, String> extra = new HashMap<>();
        extra.put("size", String.valueOf(pageSize));
        SdkHandler.triggerWhitelist(new AssociationTrigger(k.isEmpty(), k, extra), true, 0, false, new AssociationCallback() {
            @Override
            public void onResult(final AssociationResult[] found) {
                // Moved to the main thread before results or state are touched, since the popup
                // reads them there.
                UiThread.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(searchId, found);
                    }
                });
            }
        });
    }

    private void deliver(int searchId, AssociationResult[] found) {
        if (searchId != generation) {
            return;
        }
        // No match: results keep what was shown before, and only onEmpty is called.
        if (found.length == 0) {
            state = STATE_EMPTY;
            for (SearchCallback cb : callbacks) {
                cb.onEmpty();
            }
            return;
        }
        // Results are refilled before the callbacks run, so they see the new list.
        results.clear();
        Category category = new Category(isEmpty() ? "trending" : keyword, isEmpty());
        for (AssociationResult r : found) {
            results.add(new AssociationItem(r, category));
        }
        state = STATE_READY;
        for (SearchCallback cb : callbacks) {
            cb.onResult(this, found);
        }
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * True while the keyword is empty, i.e. the trending suggestions are meant.
     */
    public boolean isEmpty() {
        return keyword.isEmpty();
    }

    /**
     * How many suggestions are shown.
     */
    public int getPosition() {
        return results.size();
    }

    public int getState() {
        return state;
    }

    public boolean isWide() {
        // Only the trending list can be wide.
        return wide && isEmpty();
    }

    public void clearResults() {
        // Bumping generation drops any answer still on its way, as stop does.
        generation++;
        results.clear();
        keyword = "";
        state = STATE_IDLE;
    }

    /**
     * Drops any answer still on its way.
     */
    public void stop() {
        generation++;
        state = STATE_IDLE;
    }

    public void onPopupDismissed() {
        // Generation is left alone, so an answer still on its way is still delivered.
        state = STATE_IDLE;
    }
}
