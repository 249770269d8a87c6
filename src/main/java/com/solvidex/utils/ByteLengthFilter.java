/*
 * An InputFilter that measures, in bytes of the given charset, what the field would hold after an
 * edit, and trims the inserted text so the total stays within the limit.
 */
package com.solvidex.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

/**
 * Limits a text field to a number of bytes in a charset (e.g. 200 bytes of UTF-8), cutting the
 * typed text at a character boundary.
 */
public class ByteLengthFilter implements InputFilter {

    private final int maxBytes;
    private final String charset;

    public ByteLengthFilter(int maxBytes, String charset) {
        this.maxBytes = maxBytes;
        this.charset = charset;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text the field would keep: everything before and after the range dstart..dend that
        // the edit replaces.
        String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
        int room = maxBytes - byteLength(kept);
        CharSequence typed = source.subSequence(start, end);
        // Returning null accepts the edit unchanged.
        if (byteLength(typed.toString()) <= room) {
            return null;
        }
        int keep = 0;
        while (keep < typed.length()) {
            // Steps by code point so a surrogate pair is never split. Example in UTF-8 with
            // maxBytes 10 and 7 bytes kept: room is 3, so typed "가나" (3 bytes each) is cut to "가".
            int next = Character.offsetByCodePoints(typed, keep, 1);
            if (byteLength(typed.subSequence(0, next).toString()) > room) {
                break;
            }
            keep = next;
        }
        return typed.subSequence(0, keep);
    }

    private int byteLength(String text) {
        try {
            return text.getBytes(charset).length;
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to counting chars.
            return text.length();
        }
    }
}
