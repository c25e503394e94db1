package com.pribero.tiyushe.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input of an amount of money: digits with at most two decimals, and not above the maximum when
 * one is given. Anything else typed is dropped.
 */
public class EditInputFilter implements InputFilter {
    private double max;

    public EditInputFilter() {
    }

    public EditInputFilter(int max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        if (!result.matches("\\d+(\\.\\d{0,2})?") || (max > 0 && Double.parseDouble(result) > max)) {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
