/*
 * Holds a rectangle as four public ints that callers read and write directly; clone() returns a
 * field-for-field copy, and equals() is true only for another MTArea whose four fields all match.
 */
package com.welsatix.utils;

/**
 * A rectangle: left, top, width and height.
 */
public class MTArea implements Cloneable {
    public int m_X;
    public int m_Y;
    public int m_Width;
    public int m_Height;

    public MTArea(int x, int y, int width, int height) {
        m_X = x;
        m_Y = y;
        m_Width = width;
        m_Height = height;
    }

    @Override
    public MTArea clone() throws CloneNotSupportedException {
        return (MTArea) super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MTArea)) {
            return false;
        }
        MTArea area = (MTArea) obj;
        return m_X == area.m_X && m_Y == area.m_Y && m_Width == area.m_Width && m_Height == area.m_Height;
    }
}
