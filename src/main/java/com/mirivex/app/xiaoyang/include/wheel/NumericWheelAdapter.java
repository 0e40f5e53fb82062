/*
 * Gives a WheelView one centered TextView per integer from minValue to maxValue inclusive, with
 * index 0 mapping to minValue. The text uses the optional format string and is followed by the
 * optional label. Registered observers are kept in a list but nothing here notifies them.
 */
package com.mirivex.app.xiaoyang.include.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字滚轮适配器：显示minValue到maxValue的整数，可指定格式(如"%02d")，文字后接label
 */
public class NumericWheelAdapter implements WheelViewAdapter {
    private final Context context;
    private final int minValue;
    private final int maxValue;
    private final String format;
    private String label;
    private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /** 每项文字后面的单位，如"年" */
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive: min 1 and max 12 give 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // Out-of-range indexes return null, so callers must keep the index in bounds or handle
        // null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A cached TextView is reused and fully reconfigured; any other cached view is ignored.
        TextView textView = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
        int value = minValue + index;
        // E.g. minValue 0, index 3 and format "%02d" give "03", and then the label is appended if
        // one is set.
        String text = format != null ? String.format(format, value) : Integer.toString(value);
        textView.setText(label != null ? text + label : text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTextColor(Color.DKGRAY);
        textView.setGravity(Gravity.CENTER);
        // Padding is 8 dp converted to pixels on every side. It is part of the natural height that
        // WheelView measures from item 0.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
