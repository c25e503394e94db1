/*
 * Holds one long, ntp_timestamp, with a getter and setter; it reads 0 until set.
 */
package com.pribero.tiyushe.model;

public class AppInitEntity {
    private long ntp_timestamp;

    public long getNtp_timestamp() {
        return ntp_timestamp;
    }

    public void setNtp_timestamp(long ntp_timestamp) {
        this.ntp_timestamp = ntp_timestamp;
    }
}
