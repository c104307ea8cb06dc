/*
 * Null-tolerant reader over a JSONObject. Every method checks for a missing object first, and most
 * also check for a missing key, returning a default or null, or leaving arrays unchanged, instead
 * of throwing. The string constructor leaves json null when the text is empty or invalid, and
 * getChild carries that tolerance down into nested objects. getLongOr reads through a shared
 * JsonLongReader and falls back to a supplier.
 */
package com.valnezo.util;

import android.text.TextUtils;

import com.valnezo.core.base.reader.ArrayElementReader;
import com.valnezo.core.base.reader.JsonValueReader;
import com.valnezo.core.service.json.JsonArrayFactory;
import com.valnezo.core.service.json.JsonObjectFactory;
import com.valnezo.cache.spi.Supplier;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A wrapper class for JSONObject that is more easy to use.
 */
public class JsonReader
{
    public final JSONObject json;

    public JsonReader(JSONObject json)
    {
        this.json = json;
    }

    public JsonReader(String jsonStr)
    {
        // Null, empty and unparsable text all leave json null; a parse error is only printed.
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            json = obj;
        }
        else {
            json = null;
        }
    }

    public int getInt(String key, int defVal)
    {
        if (json == null || !json.has(key)) {
            return defVal;
        }
        // A present but non-numeric value also yields defVal through optInt's fallback.
        return json.optInt(key, defVal);
    }

    /**
     * Unlike getInt, defVal is ignored once the key exists: a non-numeric value yields 0 from
     * optLong.
     */
    public long getLong(String key, long defVal)
    {
        if (json == null || !json.has(key)) {
            return defVal;
        }
        return json.optLong(key);
    }

    /**
     * Returns the stored long, or dv's value when json is null, the key is absent or reading
     * fails. Unboxing throws if dv supplies null.
     */
    public long getLongOr(String key, Supplier<Long> dv)
    {
        return readOr(key, longReader, dv);
    }

    public String getString(String key)
    {
        return getStringOr(key, null);
    }

    public String getStringOr(String key, String defVal)
    {
        // A JSON null counts as missing and returns defVal, rather than a string form of the null.
        if (json == null || !json.has(key) || json.isNull(key)) {
            return defVal;
        }
        return json.optString(key, defVal);
    }

    /**
     * Always returns a reader, wrapping null when the child is absent or not an object, so
     * getChild("a").getInt("b", 0) yields 0 for any missing level.
     */
    public JsonReader getChild(String key)
    {
        return (json == null) ? new JsonReader((JSONObject)null):
            new JsonReader(json.optJSONObject(key));
    }

    /**
     * Key presence is left to the given reader; only a null json is handled here.
     */
    public <T> T read(String key, JsonValueReader<T> reader)
    {
        return (json == null) ? null : reader.read(json, key);
    }

    private <T> T readOr(String key, JsonValueReader<T> reader, Supplier<T> dv)
    {
        T obj = json != null ? reader.read(json, key) : null;
        return obj != null ? obj : dv.get();
    }

    public <T> T readObject(String key, JsonObjectFactory<T> caster)
    {
        // As with read, a missing key is left to the factory to handle.
        return (json == null) ? null : caster.constructFromObject(json, key);
    }

    public <T> T[] readArray(String key, JsonArrayFactory<T> caster)
    {
        // A value that is not an array, or a failure in the factory, prints the error and gives
        // null.
        if (json == null || !json.has(key)) {
            return null;
        }

        JSONArray arr;
        try {
            arr = json.getJSONArray(key);
            return caster.fromJsonArray(arr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies in place up to the shorter of v and the JSON array. JSON nulls become empty strings
     * and extra slots of v keep their values; for example, v of length 3 with ["a", null] sets "a"
     * and "" and leaves v[2] unchanged.
     */
    public void fillStrings(String key, String[] v)
    {
        if (json == null || !json.has(key)) {
            return;
        }
        JSONArray arr = json.optJSONArray(key);
        if (arr == null) {
            return;
        }

        int length = arr.length();
        for (int i = 0; i < v.length && i < length; ++i) {
            v[i] = arr.isNull(i) ? "" : arr.optString(i, "");
        }
    }

    /**
     * Same bounds as fillStrings, but JSON nulls become null and other elements are read through
     * caster.
     */
    public <T> void fillArray(String key, T[] v, ArrayElementReader<T> caster)
    {
        if (json == null || !json.has(key)) {
            return;
        }
        JSONArray arr = json.optJSONArray(key);
        if (arr == null) {
            return;
        }

        int length = arr.length();
        for (int i = 0; i < v.length && i < length; ++i) {
            v[i] = arr.isNull(i) ? null : caster.read(arr, i);
        }
    }

    /**
     * A shared reader with no fields, used only by getLongOr.
     */
    private static JsonValueReader<Long> longReader = new JsonLongReader();
}
