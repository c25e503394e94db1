/*
 * Builds URLs with a query for Request.getUrl and for callers such as AccountRequester.
 */
package com.bralefen.sdk.hjbase.network;

import android.net.Uri;

import java.util.Map;

public class HttpUtils {

    /**
     * Appends the parameters as a query, after "?" or "&" as the URL needs. Values are encoded.
     */
    public static String formatUrlByMethod(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        // An empty or null map returns the URL unchanged, with no "?" added.
        if (params == null || params.isEmpty()) {
            return url;
        }
        char last = url.charAt(url.length() - 1);
        // An "&" is needed before the first parameter only when the URL already has a query that
        // does not end in "?" or "&". For example, "a?k=v" plus {x: "1 2"} gives "a?k=v&x=1%202".
        boolean sep = url.indexOf('?') >= 0 && last != '?' && last != '&';
        if (url.indexOf('?') < 0) {
            sb.append('?');
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sep) {
                sb.append('&');
            }
            // Only values are percent-encoded, and a null value becomes an empty one.
            sb.append(e.getKey()).append('=').append(Uri.encode(e.getValue() == null ? "" : e.getValue()));
            sep = true;
        }
        return sb.toString();
    }
}
