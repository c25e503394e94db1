/*
 * Splits the raw text on semicolons and takes each part's text between its first { and its last }.
 * A null or empty input leaves all three fields null.
 */
package com.bralefen.sdk.hjpay;

import android.text.TextUtils;

/**
 * The payment client's result text, {@code resultStatus={9000};memo={…};result={…}}.
 */
public class AlipayResult {
    private String resultStatus;
    private String memo;
    private String result;

    public AlipayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part);
            } else if (part.startsWith("memo")) {
                memo = valueOf(part);
            } else if (part.startsWith("result")) {
                result = valueOf(part);
            }
        }
    }

    private static String valueOf(String part) {
        int start = part.indexOf('{');
        int end = part.lastIndexOf('}');
        // "resultStatus={9000}" yields "9000"; a part without braces, such as "memo=", yields "".
        return start >= 0 && end > start ? part.substring(start + 1, end) : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
