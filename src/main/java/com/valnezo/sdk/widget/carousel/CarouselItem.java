/*
 * Base holder for one carousel entry: left and right bound it along the scroll axis, start and end
 * bound it across that axis, and index is a horizontal shift that layout and tap hit-testing add
 * to left and right.
 */
package com.valnezo.sdk.widget.carousel;

import com.valnezo.core.model.Sizable;

public abstract class CarouselItem<T extends Sizable> {
    public float left;
    public float right;
    public int start;
    public int end;

    private T data;
    int index;

    protected T getData() {
        return data;
    }

    void setData(T data) {
        this.data = data;
    }

    int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public abstract void layoutView();

    public abstract void attach();

    public abstract boolean isAttached();

    public abstract void detach();
}
