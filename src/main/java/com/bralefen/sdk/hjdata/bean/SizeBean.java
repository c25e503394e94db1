/*
 * A width and height pair; both stay 0 unless set.
 */
package com.bralefen.sdk.hjdata.bean;

public class SizeBean {
    public int width;
    public int height;
}
