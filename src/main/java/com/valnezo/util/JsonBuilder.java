/*
 * Fluent builder that fills one public JSONObject, read afterwards through the json field. Every
 * put skips a null key, and all except putInt also skip a null value. Errors from toJson or
 * JSONObject.put are printed rather than thrown.
 */
package com.valnezo.util;

import com.valnezo.core.model.Encodable;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonBuilder
{
    public final JSONObject json = new JSONObject();

    public JsonBuilder()
    {
    }

    public JsonBuilder putInt(String key, int value)
    {
        if (key != null) {
            try {
                json.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public JsonBuilder putEncodable(String k, Encodable e)
    {
        if (k == null || e == null) {
            return this;
        }
        try {
            json.put(k, e.toJson());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return this;
    }

    /**
     * Null elements are dropped, so the array can be shorter than vals. It returns nothing, so it
     * ends a chain.
     */
    public void putEncodableArray(String k, Encodable[] vals)
    {
        if (k == null || vals == null) {
            return;
        }
        try {
            JSONArray arr = new JSONArray();
            for (Encodable e : vals) {
                if (e != null)
                    arr.put(e.toJson());
            }
            json.put(k, arr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Elements are added as given, nulls included, with no conversion.
     */
    public <T> JsonBuilder putArray(String k, T[] vals)
    {
        if (k == null || vals == null) {
            return this;
        }
        try {
            JSONArray arr = new JSONArray();
            for (T v : vals) {
                arr.put(v);
            }
            json.put(k, arr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return this;
    }

    /**
     * Because null values are skipped, put cannot remove a key; a non-null value overwrites an
     * existing one.
     */
    public <T> JsonBuilder put(String k, T v)
    {
        if (k == null || v == null) {
            return this;
        }
        try {
            json.put(k, v);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return this;
    }

}
