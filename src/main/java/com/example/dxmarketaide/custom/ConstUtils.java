/*
 * Compares doubles through BigDecimal built from their decimal text; NaN or an infinite value
 * makes that constructor throw NumberFormatException.
 */
package com.example.dxmarketaide.custom;

import java.math.BigDecimal;

public class ConstUtils {

    /** Exact decimal comparison: -1, 0 or 1 as a is less than, equal to or greater than b. */
    public static int compare(double a, double b) {
        return new BigDecimal(Double.toString(a)).compareTo(new BigDecimal(Double.toString(b)));
    }
}
