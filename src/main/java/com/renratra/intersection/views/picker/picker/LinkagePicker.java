/*
 * Shows two or three wheels whose items come from a DataProvider. The second wheel's list depends
 * on the first wheel's row, and the third's on the first two. makeCenterView asks the provider for
 * each list in order, keeps the lists in fields and shows them as String.valueOf text, so a wheel
 * index is also a list index. Turning the first wheel reloads the second and third from their top
 * rows, and turning the second reloads the third. onSubmit maps the current indexes back to items
 * and hands them to the listener.
 */
package com.renratra.intersection.views.picker.picker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renratra.intersection.views.picker.listeners.OnMoreItemPickListener;
import com.renratra.intersection.views.picker.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Two or three linked wheels: each wheel's items come from the DataProvider for the rows chosen
 * on the wheels before it, and change when those turn. 确定 reports the chosen items.
 */
public class LinkagePicker<F, S, T> extends WheelPicker {

    public interface DataProvider<F, S, T> {
        /**
         * Whether there are only two wheels (provideThirdData is then not asked).
         */
        boolean isOnlyTwo();

        List<F> provideFirstData();

        List<S> provideSecondData(int firstIndex);

        List<T> provideThirdData(int firstIndex, int secondIndex);
    }

    private final DataProvider<F, S, T> provider;
    private F selectedFirst;
    private S selectedSecond;
    /**
     * Stored with Object items so that one field fits a listener of any item type; the setter's
     * cast is unchecked.
     */
    private OnMoreItemPickListener<Object> onMoreItemPickListener;

    private List<F> firstData = new ArrayList<>();
    private List<S> secondData = new ArrayList<>();
    private List<T> thirdData = new ArrayList<>();
    private WheelView firstView;
    private WheelView secondView;
    private WheelView thirdView;

    public LinkagePicker(Activity activity, DataProvider<F, S, T> provider) {
        super(activity);
        this.provider = provider;
    }

    /**
     * Preselects the rows showing these items; an item not found leaves its wheel at the top.
     */
    public void setSelectedItem(F first, S second) {
        this.selectedFirst = first;
        this.selectedSecond = second;
    }

    @SuppressWarnings("unchecked")
    public void setOnMoreItemPickListener(OnMoreItemPickListener<?> listener) {
        this.onMoreItemPickListener = (OnMoreItemPickListener<Object>) listener;
    }

    /**
     * Turns a null list from the provider into an empty one, so texts and itemAt always get a
     * list.
     */
    private static <X> List<X> orEmpty(List<X> list) {
        return list != null ? list : new ArrayList<X>();
    }

    private static List<String> texts(List<?> list) {
        List<String> texts = new ArrayList<>();
        for (Object item : list) {
            texts.add(String.valueOf(item));
        }
        return texts;
    }

    /**
     * Matches by equals or by equal text, so a String can preselect any item whose String.valueOf
     * is the same. A null item or no match gives 0, the top row.
     */
    private static int indexOf(List<?> list, Object item) {
        if (item == null) {
            return 0;
        }
        for (int i = 0; i < list.size(); i++) {
            if (item.equals(list.get(i)) || String.valueOf(item).equals(String.valueOf(list.get(i)))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * An out-of-range index, such as any index into an empty list, gives null instead of throwing.
     */
    private static <X> X itemAt(List<X> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        firstData = orEmpty(provider.provideFirstData());
        int firstIndex = indexOf(firstData, selectedFirst);
        firstView = createWheelView();
        firstView.setItems(texts(firstData));
        firstView.setSelectedIndex(firstIndex);
        layout.addView(firstView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        // Asked with the index found for selectedFirst, so the second list belongs to the
        // preselected first row.
        secondData = orEmpty(provider.provideSecondData(firstIndex));
        int secondIndex = indexOf(secondData, selectedSecond);
        secondView = createWheelView();
        secondView.setItems(texts(secondData));
        secondView.setSelectedIndex(secondIndex);
        layout.addView(secondView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        // With two wheels thirdView stays null, and refreshThird and onSubmit check that null to
        // skip the third wheel.
        if (!provider.isOnlyTwo()) {
            thirdData = orEmpty(provider.provideThirdData(firstIndex, secondIndex));
            thirdView = createWheelView();
            thirdView.setItems(texts(thirdData));
            layout.addView(thirdView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        firstView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                // The old second choice is not kept, since the items differ for each first row;
                // the wheel goes back to row 0.
                secondData = orEmpty(provider.provideSecondData(index));
                secondView.setItems(texts(secondData));
                secondView.setSelectedIndex(0);
                refreshThird();
            }
        });
        secondView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                refreshThird();
            }
        });
        return layout;
    }

    private void refreshThird() {
        if (thirdView == null) {
            return;
        }
        // Both indexes are read from the wheels, so this must run after secondView has its new
        // items, as the first wheel's listener does.
        thirdData = orEmpty(provider.provideThirdData(firstView.getSelectedIndex(), secondView.getSelectedIndex()));
        thirdView.setItems(texts(thirdData));
        thirdView.setSelectedIndex(0);
    }

    @Override
    protected void onSubmit() {
        if (onMoreItemPickListener == null) {
            return;
        }
        F first = itemAt(firstData, firstView.getSelectedIndex());
        S second = itemAt(secondData, secondView.getSelectedIndex());
        // third is null with two wheels, matching what OnMoreItemPickListener promises.
        T third = thirdView == null ? null : itemAt(thirdData, thirdView.getSelectedIndex());
        onMoreItemPickListener.onItemPicked(first, second, third);
    }
}
