/*
 * Turns an integer range into string items for a wheel.
 */
package com.zennotra;

import android.content.Context;

/**
 * Wheel items for the numbers from minValue to maxValue. A new maximum rebuilds them and tells
 * the wheel.
 */
public class NumberWheelAdapter extends ArrayWheelAdapter<String> {

    public int minValue;

    public NumberWheelAdapter(Context context, int minValue, int maxValue) {
        super(context, null);
        this.minValue = minValue;
        setMaxValue(maxValue);
    }

    public void setMaxValue(int maxValue) {
        // E.g. min 1 and max 5 give "1" to "5"; a max below min - 1 gives a negative size and
        // throws.
        items = new String[maxValue - minValue + 1];
        for (int i = 0; i < items.length; i++) items[i] = String.valueOf(minValue + i);
        notifyDataSetChanged();
    }
}
