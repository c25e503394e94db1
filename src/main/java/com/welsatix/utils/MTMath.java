/*
 * Computes least common multiples from a greatest common divisor found by Euclid's remainder loop.
 */
package com.welsatix.utils;

public class MTMath {
    /**
     * Least common multiple, e.g. 4 and 6 give 12. A 0 gives 0.
     */
    public static int minCommonMultiple(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Dividing before multiplying gives 4 / 2 * 6 = 12 without first forming 24.
        return Math.abs(a / greatestCommonDivisor(a, b) * b);
    }

    private static int greatestCommonDivisor(int a, int b) {
        while (b != 0) {
            int t = a % b;
            a = b;
            b = t;
        }
        return a;
    }
}
