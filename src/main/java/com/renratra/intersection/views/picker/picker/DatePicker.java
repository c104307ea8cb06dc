/*
 * Builds wheels for year, month and day from a start date, an end date and a preselected date, and
 * keeps them consistent while the user turns them. The lists years, months and days hold the
 * integers shown, and each wheel shows its list as text in the same order, so a wheel's selected
 * index is also the index into its list. Turning the year refills the months and days; turning the
 * month refills the days. Each refill keeps the previous choice, or the next larger value still in
 * range. onSubmit reads the current indexes back through year(), month() and day().
 */
package com.renratra.intersection.views.picker.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renratra.intersection.views.picker.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Year, month and day wheels between a first and a last date (both included). Months and days
 * are offered only where they fall in the range and exist (28 to 31 days). The values are
 * reported as text: the year in four digits, month and day in two ("2019", "01", "09").
 */
public class DatePicker extends WheelPicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    /**
     * Told each time a wheel comes to rest on a row.
     */
    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    /**
     * The defaults give a range of 1970-01-01 to 2100-12-31 when setRangeStart and setRangeEnd are
     * not called.
     */
    private int startYear = 1970;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear = 2100;
    private int endMonth = 12;
    private int endDay = 31;
    /**
     * Starts as today's date, set in the constructor. It is read only when makeCenterView builds
     * the wheels, so it must be set before the picker is shown.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    private final List<Integer> years = new ArrayList<>();
    private final List<Integer> months = new ArrayList<>();
    private final List<Integer> days = new ArrayList<>();
    private WheelView yearView;
    private WheelView monthView;
    private WheelView dayView;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        // Calendar months run from 0 to 11, so 1 is added to match the 1 to 12 used everywhere
        // else in this class.
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Months and days count from 1. Like the selection, the range is read only when the wheels are
     * built.
     */
    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.onWheelListener = listener;
    }

    /**
     * Uses a cleared Calendar set to the first of the month, so getActualMaximum follows leap
     * years: (2020, 2) gives 29 and (2019, 2) gives 28.
     */
    private static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device locale; 9 becomes "09" and 12 stays
     * "12".
     */
    private static String two(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    private static List<String> texts(List<Integer> values, boolean twoDigits) {
        List<String> texts = new ArrayList<>();
        for (Integer value : values) {
            texts.add(twoDigits ? two(value) : String.valueOf(value));
        }
        return texts;
    }

    /**
     * The lists are ascending, so this returns the index of the first value not below wanted, or
     * the last index when every value is smaller. For days 1 to 30 with wanted 31 it gives 29 (the
     * 30th). For months 3 to 12 with wanted 1 it gives 0 (March).
     */
    private static int nearestIndex(List<Integer> values, int wanted) {
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i) >= wanted) {
                return i;
            }
        }
        return values.size() - 1;
    }

    private void fillYears() {
        years.clear();
        for (int y = startYear; y <= endYear; y++) {
            years.add(y);
        }
    }

    private void fillMonths(int year) {
        months.clear();
        // Only the first and last years are cut short. With a start of 2019-03-15, the year 2019
        // offers months 3 to 12 and the other years offer 1 to 12.
        int from = year == startYear ? startMonth : 1;
        int to = year == endYear ? endMonth : 12;
        for (int m = from; m <= to; m++) {
            months.add(m);
        }
    }

    private void fillDays(int year, int month) {
        days.clear();
        // The start day applies only in the start month of the start year, and the end day only in
        // the end month of the end year. An end of 2020-02-10 gives days 1 to 10 for February 2020
        // instead of 1 to 29.
        int from = year == startYear && month == startMonth ? startDay : 1;
        int to = daysInMonth(year, month);
        if (year == endYear && month == endMonth) {
            to = Math.min(to, endDay);
        }
        for (int d = from; d <= to; d++) {
            days.add(d);
        }
    }

    /**
     * These read the wheels' current positions, so they work only after makeCenterView has created
     * the wheels.
     */
    private int year() {
        return years.get(yearView.getSelectedIndex());
    }

    private int month() {
        return months.get(monthView.getSelectedIndex());
    }

    private int day() {
        return days.get(dayView.getSelectedIndex());
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        fillYears();
        // Each step uses the index chosen in the step before, so the months depend on the chosen
        // year and the days on both. A preselected value outside the range moves to the next value
        // inside it, or to the last one.
        int yearIndex = nearestIndex(years, selectedYear);
        fillMonths(years.get(yearIndex));
        int monthIndex = nearestIndex(months, selectedMonth);
        fillDays(years.get(yearIndex), months.get(monthIndex));
        int dayIndex = nearestIndex(days, selectedDay);

        yearView = createWheelView();
        yearView.setLabel("年");
        yearView.setItems(texts(years, false));
        yearView.setSelectedIndex(yearIndex);
        monthView = createWheelView();
        monthView.setLabel("月");
        monthView.setItems(texts(months, true));
        monthView.setSelectedIndex(monthIndex);
        dayView = createWheelView();
        dayView.setLabel("日");
        dayView.setItems(texts(days, true));
        dayView.setSelectedIndex(dayIndex);

        for (WheelView view : new WheelView[]{yearView, monthView, dayView}) {
            // With weightEnable, inherited from WheelPicker, the three wheels share the width
            // equally; otherwise each wheel takes its own width.
            LinearLayout.LayoutParams params = weightEnable
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.addView(view, params);
        }

        yearView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                // The month is read before the months list is replaced, so the same month can be
                // kept in the new year when it exists there.
                int month = month();
                fillMonths(years.get(index));
                monthView.setItems(texts(months, true));
                monthView.setSelectedIndex(nearestIndex(months, month));
                // The days must be refreshed after the months, because refreshDays reads month()
                // from the wheel just updated.
                refreshDays();
                if (onWheelListener != null) {
                    onWheelListener.onYearWheeled(index, String.valueOf(years.get(index)));
                }
            }
        });
        monthView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                refreshDays();
                if (onWheelListener != null) {
                    onWheelListener.onMonthWheeled(index, two(months.get(index)));
                }
            }
        });
        dayView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                if (onWheelListener != null) {
                    onWheelListener.onDayWheeled(index, two(days.get(index)));
                }
            }
        });
        return layout;
    }

    /**
     * The days of the chosen month, keeping the chosen day where it still exists.
     */
    private void refreshDays() {
        // Read before fillDays replaces the list. A 31st chosen in January becomes the 28th or
        // 29th on moving to February, because nearestIndex falls back to the last day.
        int day = days.get(dayView.getSelectedIndex());
        fillDays(year(), month());
        dayView.setItems(texts(days, true));
        dayView.setSelectedIndex(nearestIndex(days, day));
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            // The year is written in plain digits and the month and day are padded to two, e.g.
            // "2019", "03", "07".
            onDatePickListener.onDatePicked(String.valueOf(year()), two(month()), two(day()));
        }
    }
}
