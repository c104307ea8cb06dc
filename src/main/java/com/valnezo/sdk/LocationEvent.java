/*
 * Reports a position as an event named location. Its data is an object with latitude and
 * longitude, built fresh on each getData call from the two stored doubles.
 */
package com.valnezo.sdk;

import com.valnezo.core.service.ReportEvent;
import com.valnezo.util.JsonBuilder;

import org.json.JSONObject;

final class LocationEvent implements ReportEvent {
    final double latitude;
    final double longitude;

    LocationEvent(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String getName() {
        return "location";
    }

    @Override
    public JSONObject getData() {
        return new JsonBuilder().put("latitude", latitude).put("longitude", longitude).json;
    }
}
