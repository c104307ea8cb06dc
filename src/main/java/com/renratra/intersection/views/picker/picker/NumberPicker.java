/*
 * Offers a single-column picker of numbers that starts empty and is filled by setRange, which
 * appends values from start to end in fixed steps. The int and double overloads box their
 * arguments for the Number-typed base methods, and OnNumberPickListener turns the generic pick
 * callback into onNumberPicked.
 */
package com.renratra.intersection.views.picker.picker;

import android.app.Activity;

import com.renratra.intersection.views.picker.listeners.OnItemPickListener;

/**
 * Picker for choosing just number.
 */
public class NumberPicker extends SinglePicker<Number> {

    public NumberPicker(Activity activity) {
        super(activity, new Number[0]);
    }

    public void setRange(int start, int end) {
        setRange(start, end, 1);
    }

    /**
     * Appends without clearing, so a second call adds to earlier items; step must be positive or
     * the loop never ends, e.g. (1, 5, 2) adds 1, 3 and 5.
     */
    public void setRange(int start, int end, int step) {
        for (; start <= end; start += step) {
            addItem(start);
        }
    }

    public void setRange(double start, double end, double step) {
        for (; start <= end; start += step) {
            addItem(start);
        }
    }

    public void setSelectedItem(int item) {
        super.setSelectedItem(item);
    }

    public void setSelectedItem(double item) {
        super.setSelectedItem(item);
    }

    public void setOnNumberPickListener(OnNumberPickListener listener) {
        super.setOnItemPickListener(listener);
    }


    public static abstract class OnNumberPickListener implements OnItemPickListener<Number> {
        @Override
        public final void onItemPicked(int index, Number item) {
            onNumberPicked(index, item);
        }

        public abstract void onNumberPicked(int index, Number item);
    }
}
