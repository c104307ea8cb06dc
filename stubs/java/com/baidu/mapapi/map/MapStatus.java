// Stand-in for the not-served Baidu Map SDK: centre, zoom and rotation of a map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

    public final LatLng target;
    public final float zoom;
    public final float rotate;

    /** Which fields the builder set; unset ones keep the map's current value when applied. */
    final boolean hasTarget;
    final boolean hasZoom;
    final boolean hasRotate;

    MapStatus(LatLng target, float zoom, float rotate, boolean hasTarget, boolean hasZoom, boolean hasRotate) {
        this.target = target;
        this.zoom = zoom;
        this.rotate = rotate;
        this.hasTarget = hasTarget;
        this.hasZoom = hasZoom;
        this.hasRotate = hasRotate;
    }

    public static final class Builder {
        private LatLng mTarget;
        private float mZoom;
        private float mRotate;
        private boolean mHasTarget;
        private boolean mHasZoom;
        private boolean mHasRotate;

        public Builder() {
        }

        public Builder target(LatLng target) {
            mTarget = target;
            mHasTarget = true;
            return this;
        }

        public Builder zoom(float zoom) {
            mZoom = zoom;
            mHasZoom = true;
            return this;
        }

        public Builder rotate(float rotate) {
            mRotate = rotate;
            mHasRotate = true;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(mTarget, mZoom, mRotate, mHasTarget, mHasZoom, mHasRotate);
        }
    }
}
