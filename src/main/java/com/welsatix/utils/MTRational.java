package com.welsatix.utils;

/**
 * A ratio kept as written, numerator over denominator (15/1 is a frame rate of 15).
 */
public class MTRational implements Cloneable {
    public int m_Num;
    public int m_Den;

    public MTRational(int num, int den) {
        m_Num = num;
        m_Den = den;
    }

    @Override
    public MTRational clone() throws CloneNotSupportedException {
        return (MTRational) super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MTRational)) {
            return false;
        }
        MTRational rational = (MTRational) obj;
        return m_Num == rational.m_Num && m_Den == rational.m_Den;
    }
}
