package com.renratra.intersection.entity;

/**
 * A row of a list with more than one kind of row; the adapter picks the layout by getViewType.
 */
public interface RecycleEntity {
    /**
     * Must return a type the adapter creates a row for.
     */
    int getViewType();

    void setViewType(int viewType);
}
