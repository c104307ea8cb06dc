package com.renratra.intersection.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Text with one part in another color.
 */
public class SpanUtils {

    /**
     * Colors part where it starts at index start of text.
     */
    public static SpannableString getDifColorString(String text, int start, String part, int color) {
        SpannableString span = new SpannableString(text);
        // A negative start or a part running past the end leaves the text plain instead of
        // throwing from setSpan.
        if (!TextUtils.isEmpty(part) && start >= 0 && start + part.length() <= text.length()) {
            // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge from taking the color.
            span.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Colors the first occurrence of part; with no occurrence the text stays plain.
     */
    public static SpannableString getDifColorString(String text, String part, int color) {
        // An empty part gives -1, since indexOf("") would match at 0.
        int start = TextUtils.isEmpty(part) ? -1 : text.indexOf(part);
        return getDifColorString(text, start, part, color);
    }
}
