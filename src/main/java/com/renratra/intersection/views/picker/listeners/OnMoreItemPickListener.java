package com.renratra.intersection.views.picker.listeners;

/**
 * Told the confirmed items of a linked picker; third is null when the picker has two wheels.
 */
public interface OnMoreItemPickListener<T> {
    /**
     * Any item is null when its wheel has no rows.
     */
    void onItemPicked(T first, T second, T third);
}
