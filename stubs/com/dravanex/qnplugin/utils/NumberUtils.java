package com.dravanex.qnplugin.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Stand-in for the host's core SDK, which can't be had: number formatting, rounding half up.
 */
public class NumberUtils {
    public static int getRoundInt(double value) {
        return BigDecimal.valueOf(value).setScale(0, RoundingMode.HALF_UP).intValue();
    }

    /**
     * The value with exactly {@code digits} decimals and '.' as the point, whatever the locale.
     * When {@code trimZeros} is true, zeros at the end of the decimals are dropped.
     */
    public static String getPrecisionShow(double value, int digits, boolean trimZeros) {
        BigDecimal rounded = BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP);
        return (trimZeros ? rounded.stripTrailingZeros() : rounded).toPlainString();
    }
}
