/*
 * load tells whether a text may ask for suggestions: ensureWords brings the keyword list up to
 * date, then matches tests the text against it. A refetch happens when no list is held in memory,
 * the last sync is over a day old, or the clock reads earlier than the sync. A successful fetch
 * replaces the database copy and the sync time; a failed one leaves the memory list, or the
 * database copy, in use.
 */
package com.valnezo.core.service;

import android.util.Log;

import com.valnezo.core.base.reader.JsonValueReader;
import com.valnezo.sdk.storage.LocalStore;
import com.valnezo.util.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The keywords the store has suggestions for. They are fetched at most once a day (sync time in
 * PreferenceStore) and kept in the SDK's database for when the store can't be reached.
 */
public class WhitelistApi {

    static final long SYNC_INTERVAL = 24 * 60 * 60 * 1000L;

    private static final JsonValueReader<List<String>> WORDS_READER = new JsonValueReader<List<String>>() {
        @Override
        public List<String> read(JSONObject json, String key) {
            JSONObject data = json.optJSONObject(key);
            // A missing data object or keywords array gives an empty list, not null, so an empty
            // answer still counts as a sync.
            JSONArray arr = data != null ? data.optJSONArray("keywords") : null;
            List<String> words = new ArrayList<>();
            for (int i = 0; arr != null && i < arr.length(); i++) {
                words.add(arr.optString(i));
            }
            return words;
        }
    };

    private final ApiService service;
    /**
     * Null until the first ensureWords call sets it.
     */
    private List<String> words;

    public WhitelistApi(ApiService service) {
        this.service = service;
    }

    public void load(String text, WhitelistReadyListener listener) {
        listener.onReady(matches(ensureWords(), text));
    }

    private List<String> ensureWords() {
        PreferenceStore sp = PreferenceStore.getInstance();
        long synced = sp.getLong(PreferenceStore.PrefKey.WHITELIST_SYNC_TIME, 0L);
        long now = System.currentTimeMillis();
        // words == null forces a fetch on each instance's first call even when the stored sync is
        // recent, and now < synced catches a clock set back. Synced at 1,000 and now 86,401,001:
        // the difference is 86,400,001 > 86,400,000, so the list is fetched again.
        if (words == null || now - synced > SYNC_INTERVAL || now < synced) {
            try {
                List<String> fresh = service.post("/whitelist", new HashMap<String, String>(), WORDS_READER);
                if (fresh != null) {
                    LocalStore.replaceWhitelist(fresh);
                    // Written only after the database has the new list, so if replaceWhitelist
                    // throws, the sync time is left unchanged.
                    sp.putLong(PreferenceStore.PrefKey.WHITELIST_SYNC_TIME, now);
                    words = fresh;
                }
            } catch (ApiService.ApiError e) {
                Log.w("Valnezo", "Whitelist not loaded: " + e.code + " " + e.getMessage());
            }
            // The database copy is used only when nothing is held; after an earlier success, a
            // failed refetch keeps the old list and the next call tries again, since the sync time
            // didn't move.
            if (words == null) {
                words = LocalStore.getWhitelist();
            }
        }
        return words;
    }

    /**
     * The text matches when it contains a keyword or a keyword starts with it, ignoring case and
     * surrounding blanks.
     */
    static boolean matches(List<String> words, String text) {
        String t = text != null ? text.trim().toLowerCase(Locale.ROOT) : "";
        // Blank or null text never matches; this also stops an empty t from matching every word
        // through startsWith.
        if (t.isEmpty()) {
            return false;
        }
        for (String w : words) {
            String word = w.toLowerCase(Locale.ROOT);
            // Two ways to match: "i love cats" contains "cat", and "ca" is the start of "cat", so
            // a keyword matches while it is still being typed.
            if (!word.isEmpty() && (t.contains(word) || word.startsWith(t))) {
                return true;
            }
        }
        return false;
    }
}
