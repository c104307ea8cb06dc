/*
 * Keeps its own copy of the items and shows them in one wheel, which makeCenterView creates. The
 * items and the selection can be changed before or after the wheel exists; once it exists,
 * setItems, addItem and setSelectedItem also update it. onSubmit reports the wheel's current index
 * and the item at that index.
 */
package com.renratra.intersection.views.picker.picker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.renratra.intersection.views.picker.listeners.OnItemPickListener;
import com.renratra.intersection.views.picker.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One wheel of items, each shown as its String.valueOf. 确定 reports the item in the middle.
 */
public class SinglePicker<T> extends WheelPicker {

    /**
     * The picker's own copy, so changes to the caller's list after setItems don't show.
     */
    protected final List<T> items = new ArrayList<>();
    /**
     * Holds a selection made before the wheel exists, so makeCenterView can apply it; starts at 0,
     * the first item.
     */
    private int selectedIndex;
    private OnItemPickListener<T> onItemPickListener;
    private WheelView wheelView;

    public SinglePicker(Activity activity, T[] items) {
        // Arrays.asList wraps the array, and setItems then copies it into items.
        this(activity, Arrays.asList(items));
    }

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        setItems(items);
    }

    /**
     * Replaces the items; null leaves none.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // Before makeCenterView runs wheelView is null, and the items are shown when the wheel is
        // built.
        if (wheelView != null) {
            wheelView.setItems(texts());
        }
    }

    public void addItem(T item) {
        items.add(item);
        if (wheelView != null) {
            wheelView.setItems(texts());
        }
    }

    /**
     * Preselects the first item equal to item (or showing the same text); an item not in the
     * list changes nothing.
     */
    public void setSelectedItem(T item) {
        for (int i = 0; i < items.size(); i++) {
            T candidate = items.get(i);
            // A null candidate matches only a null item. Otherwise equals or equal text decides,
            // so the String "5" selects the Integer 5.
            if (candidate == null ? item == null : candidate.equals(item) || String.valueOf(candidate).equals(String.valueOf(item))) {
                selectedIndex = i;
                if (wheelView != null) {
                    wheelView.setSelectedIndex(i);
                }
                return;
            }
        }
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.onItemPickListener = listener;
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            texts.add(String.valueOf(item));
        }
        return texts;
    }

    @Override
    protected View makeCenterView() {
        wheelView = createWheelView();
        wheelView.setItems(texts());
        wheelView.setSelectedIndex(selectedIndex);
        wheelView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return wheelView;
    }

    @Override
    protected void onSubmit() {
        // Nothing is reported without a listener or without items, so items.get never runs on an
        // empty list.
        if (onItemPickListener == null || items.isEmpty()) {
            return;
        }
        // texts() keeps the list's order, so the wheel's index points at the same item in items.
        int index = wheelView.getSelectedIndex();
        onItemPickListener.onItemPicked(index, items.get(index));
    }
}
