package com.valnezo.core.data.remote.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.valnezo.cache.promotion.HintItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A named hint of the config ("hints": {"inputBoxFocus": {"items": [HintItem...]}}).
 */
public class InputBoxHint {

    private final List<HintItem> items = new ArrayList<>();

    public InputBoxHint(JSONObject json) {
        // The opt methods skip a missing array and any non-object items instead of throwing.
        JSONArray arr = json.optJSONArray("items");
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.optJSONObject(i);
                if (item != null) {
                    items.add(new HintItem(item));
                }
            }
        }
    }

    /**
     * The first item that is due: inside its time window, shown fewer than show_times times
     * (-1: no limit) and not within show_intervals ms of its last showing. Picking it counts as a
     * showing, kept in the app's preferences.
     */
    public HintItem getItem(Context context) {
        // A preferences file of its own holds the showing counts.
        SharedPreferences sp = context.getSharedPreferences("valnezo.api.plus.HINTS", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        for (HintItem item : items) {
            // Both ends of the window are inclusive.
            if (now < item.beginTime || now > item.endTime) {
                continue;
            }
            // Counts are kept per guid, so items sharing a guid share a count. For example, guid
            // 42 uses "42_n" for the number of showings and "42_t" for the last showing in ms.
            String key = String.valueOf(item.guid);
            int shown = sp.getInt(key + "_n", 0);
            long last = sp.getLong(key + "_t", 0L);
            // show_times 0 means the item is never shown; any negative value means no limit.
            if (item.showTimes >= 0 && shown >= item.showTimes) {
                continue;
            }
            // The first showing ignores the interval. For example, with an interval of 3600000 ms
            // and the last showing 10 minutes ago, the item is skipped.
            if (shown > 0 && now - last < item.showIntervals) {
                continue;
            }
            // apply writes in the background, but the in-memory values change at once, so an
            // immediate second call already sees this showing.
            sp.edit().putInt(key + "_n", shown + 1).putLong(key + "_t", now).apply();
            return item;
        }
        return null;
    }
}
