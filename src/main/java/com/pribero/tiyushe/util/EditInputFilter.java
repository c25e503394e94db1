package com.pribero.tiyushe.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an amount field take only a number up to max, with at most two decimals.
 */
public class EditInputFilter implements InputFilter {
    private int max;

    public EditInputFilter(int max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        if (!result.matches("\\d+(\\.\\d{0,2})?")) {
            return "";
        }
        return Double.parseDouble(result) > max ? "" : null;
    }
}
