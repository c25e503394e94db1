/*
 * Callback that receives the uid of a user to report.
 */
package com.bralefen.sdk.liveinteract.user;

public interface ReportAuchorListener {
    void report(String uid);
}
