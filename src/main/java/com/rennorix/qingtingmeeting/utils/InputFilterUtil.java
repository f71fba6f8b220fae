/*
 * Builds InputFilter arrays for text fields. The shared filter walks inserted text by code point
 * and drops whitespace, space separators, and anything isEmoji matches. It returns the kept text,
 * or null to accept the input as typed. The overload with a length adds Android's LengthFilter
 * after it.
 */
package com.rennorix.qingtingmeeting.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入框过滤：禁止空格、换行和表情，可选长度限制
 */
public class InputFilterUtil {

    /**
     * 禁止空格、换行和表情
     */
    public static InputFilter[] setNoSpaceNoEnterNoEmoji() {
        return new InputFilter[]{noSpaceNoEnterNoEmojiFilter()};
    }

    /**
     * 禁止空格、换行和表情，并限制最大长度
     */
    public static InputFilter[] setNoSpaceNoEnterNoEmoji(int maxLength) {
        // The character filter runs first, so the length limit counts the text left after
        // stripping.
        return new InputFilter[]{noSpaceNoEnterNoEmojiFilter(), new InputFilter.LengthFilter(maxLength)};
    }

    private static InputFilter noSpaceNoEnterNoEmojiFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder builder = new StringBuilder();
                boolean changed = false;
                int i = start;
                while (i < end) {
                    // Stepping by code point keeps both chars of a surrogate pair together. For
                    // example, inserting "a b" sets changed and returns "ab".
                    int codePoint = Character.codePointAt(source, i);
                    int count = Character.charCount(codePoint);
                    if (Character.isWhitespace(codePoint) || Character.isSpaceChar(codePoint) || isEmoji(codePoint)) {
                        changed = true;
                    } else {
                        builder.appendCodePoint(codePoint);
                    }
                    i += count;
                }
                // null keeps the input as typed
                return changed ? builder.toString() : null;
            }
        };
    }

    /**
     * Matches fixed code-point ranges only, so symbols outside them pass. 0x3031 is explicitly
     * left out of its range.
     */
    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0x2190 && codePoint <= 0x21FF)
                || (codePoint >= 0x3030 && codePoint <= 0x303D && codePoint != 0x3031)
                || codePoint == 0x00A9 || codePoint == 0x00AE || codePoint == 0x2122
                || codePoint == 0x200D || (codePoint >= 0xFE00 && codePoint <= 0xFE0F);
    }
}
