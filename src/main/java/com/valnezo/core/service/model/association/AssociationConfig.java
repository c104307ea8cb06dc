package com.valnezo.core.service.model.association;

import com.valnezo.core.data.remote.model.InputBoxHint;
import com.valnezo.util.JsonReader;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The store's config (its JSON text is also kept as PreferenceStore CONFIG_TEXT):
 * {"refresh_interval": ms, "clear_enabled": bool, "hint_enabled": bool, "hint_delay": ms,
 * "hints": {name: InputBoxHint}}.
 */
public class AssociationConfig {

    public final long refreshInterval;
    public final boolean clearEnabled;
    public final boolean hintEnabled;
    /**
     * How long a promoted suggestion stays up before its hint is shown.
     */
    public final long hintDelay;
    private final Map<String, InputBoxHint> hints = new HashMap<>();

    public AssociationConfig(JSONObject json) {
        JsonReader reader = new JsonReader(json);
        // Missing values fall back to defaults: refresh 600,000 ms (ten minutes), hint delay 3,000
        // ms, and both flags off.
        this.refreshInterval = reader.getLong("refresh_interval", 10 * 60 * 1000L);
        this.clearEnabled = json.optBoolean("clear_enabled", false);
        this.hintEnabled = json.optBoolean("hint_enabled", false);
        this.hintDelay = reader.getLong("hint_delay", 3000L);
        JSONObject hintsJson = json.optJSONObject("hints");
        if (hintsJson != null) {
            Iterator<String> names = hintsJson.keys();
            while (names.hasNext()) {
                String name = names.next();
                JSONObject hint = hintsJson.optJSONObject(name);
                // Entries whose value is not an object are skipped.
                if (hint != null) {
                    hints.put(name, new InputBoxHint(hint));
                }
            }
        }
    }

    /**
     * Null when no hint of that name was configured.
     */
    public InputBoxHint getHint(String name) {
        return hints.get(name);
    }
}
