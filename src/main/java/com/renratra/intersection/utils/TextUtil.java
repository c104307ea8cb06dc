package com.renratra.intersection.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money amounts as text.
 */
public class TextUtil {

    /**
     * The amount with exactly scale decimals, cut (not rounded) so a shown balance never exceeds
     * the real one: "12.3456" with 2 gives "12.34". Empty or non-numeric text counts as 0.
     */
    public static String formatePrice(String amount, int scale) {
        BigDecimal value;
        try {
            // Spaces around the number are trimmed before parsing.
            value = TextUtils.isEmpty(amount) ? BigDecimal.ZERO : new BigDecimal(amount.trim());
        } catch (NumberFormatException e) {
            value = BigDecimal.ZERO;
        }
        // DOWN cuts toward zero, so -1.239 with 2 gives -1.23. toPlainString keeps exponents out,
        // giving 1000 rather than 1E+3.
        return value.setScale(scale, RoundingMode.DOWN).toPlainString();
    }

    public static String formatePrice(double amount, int scale) {
        // valueOf goes through Double.toString, so 0.1 stays "0.1" instead of its long binary
        // expansion.
        return formatePrice(BigDecimal.valueOf(amount).toPlainString(), scale);
    }
}
