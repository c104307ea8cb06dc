package com.renratra.intersection.views.picker.listeners;

/**
 * Told the confirmed item of a one-wheel picker.
 */
public interface OnItemPickListener<T> {
    /**
     * index is the wheel row, and item is the element at that row.
     */
    void onItemPicked(int index, T item);
}
