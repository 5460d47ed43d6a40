/*
 * Finds a search word inside display text and returns a SpannableString with the match colored, or
 * the text unchanged when nothing matches. doApply first tries a case-insensitive literal search
 * through FormatUtils.indexOfWord, and if that fails it copies the text into a CharArrayBuffer and
 * asks KoreanConsonantPattern for an index instead. FormatUtils also holds buffer-copy,
 * word-prefix, overlap and style helpers. The color span is kept in an instance field and reused
 * on every later call on the same highlighter.
 */
package com.samsung.android.utilityapp.common;

import android.database.CharArrayBuffer;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.VisibleForTesting;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHighlighter {
    private static final String TAG = "TextHighlighter";
    /**
     * Created on the first successful match and reused afterwards, so the color passed to later
     * doApply calls has no effect once this field is set.
     */
    private ForegroundColorSpan mPrefixColorSpan;
    private StyleSpan mPrefixStyleSpan;

    /**
     * Highlights the first occurrence of a word in the given text.
     *
     * @param originalText text to search in
     * @param wordToHighLight word to highlight
     * @param highlightColor color of the highlight
     * @return the text with the highlight span, or the original text if the word is not found
     */
    public CharSequence doApply(CharSequence originalText, String wordToHighLight, int highlightColor) {
        if (wordToHighLight == null) {
            return originalText;
        }
        int index = FormatUtils.indexOfWord(originalText, wordToHighLight);
        if (index == -1) {
            // The 128-char buffer is only a starting size; copyToCharArrayBuffer swaps in a new
            // array when the text is longer.
            CharArrayBuffer arr = new CharArrayBuffer(128);
            FormatUtils.copyToCharArrayBuffer(originalText.toString(), arr);
            index = KoreanConsonantPattern.indexOfWord(arr, wordToHighLight.toCharArray());
        }
        if (index != -1) {
            if (mPrefixColorSpan == null) {
                mPrefixColorSpan = new ForegroundColorSpan(highlightColor);
            }
            if (mPrefixStyleSpan == null) {
                mPrefixStyleSpan = new StyleSpan(Typeface.NORMAL);
            }
            SpannableString spannableString = new SpannableString(originalText);
            // Counts trailing Indic-script characters that are neither letters, digits nor spaces,
            // such as combining vowel signs, so the span covers them too. For example, with text
            // "कि" and word "क", index is 0, the sign at 1 lies in the Devanagari block, distance
            // becomes 1 and end is 2.
            int distance = 0;
            for (int i = index + wordToHighLight.length(); i < originalText.length(); ++i) {
                char ch = originalText.charAt(i);
                if (Character.isLetterOrDigit(ch) || Character.isSpaceChar(ch)) {
                    break;
                }
                Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(originalText.charAt(i));
                if (isIndianUnicodeBlock(unicodeBlock)) {
                    distance++;
                }
            }
            int end = index + wordToHighLight.length() + distance;
            // Guards the setSpan call, which throws when end passes the text length; in that case
            // the spannable is returned without a span.
            if (end <= spannableString.length()) {
                spannableString.setSpan(mPrefixColorSpan, index, end, 0);
            } else {
                AppLog.e(TAG, "span end position is out of bound");
            }
            return spannableString;

        } else {
            int[] array = new int[wordToHighLight.length()];

            return originalText;
        }
    }

    private boolean isIndianUnicodeBlock(Character.UnicodeBlock unicodeBlock) {
        return unicodeBlock == Character.UnicodeBlock.DEVANAGARI
                || unicodeBlock == Character.UnicodeBlock.BENGALI
                || unicodeBlock == Character.UnicodeBlock.GUJARATI
                || unicodeBlock == Character.UnicodeBlock.GURMUKHI
                || unicodeBlock == Character.UnicodeBlock.MALAYALAM
                || unicodeBlock == Character.UnicodeBlock.TELUGU
                || unicodeBlock == Character.UnicodeBlock.KANNADA
                || unicodeBlock == Character.UnicodeBlock.ORIYA
                || unicodeBlock == Character.UnicodeBlock.TAMIL;

    }

    static class FormatUtils {

        public int overlapPoint(CharArrayBuffer buf, CharArrayBuffer other) {
            if (buf == null || other == null) {
                return -1;
            }

            char[] arr = Arrays.copyOfRange(buf.data, 0, buf.sizeCopied);
            char[] otherArr = Arrays.copyOfRange(other.data, 0, other.sizeCopied);

            return overlapPoint(arr, otherArr);
        }

        @VisibleForTesting
        public int overlapPoint(String str, String other) {
            if (str == null || other == null) {
                return -1;
            }

            return overlapPoint(str.toCharArray(), other.toCharArray());
        }

        /**
         * Strips the common tail of both arrays, then returns the first index in the rest of arr
         * where the rest of otherArr, cut to fit the end, matches. For "hello" and "lloyd" no tail
         * is shared; i=0 and i=1 fail, and at i=2 the three chars "llo" match, so 2 is returned.
         */
        public int overlapPoint(char[] arr, char[] otherArr) {
            if (arr == null || otherArr == null) {
                return -1;
            }

            int arrCount = arr.length;
            int otherArrCount = otherArr.length;

            // When the arrays are identical the tail strip empties arr, the loop below never runs,
            // and -1 is returned.
            while (arrCount > 0 && otherArrCount > 0 && arr[arrCount - 1] == otherArr[otherArrCount - 1]) {
                --arrCount;
                --otherArrCount;
            }

            for (int i = 0; i < arrCount; i++) {
                int c = otherArrCount;

                // Near the end of arr only the part of otherArr that still fits is compared, which
                // is what lets a suffix of arr match a prefix of otherArr.
                if (i + c > arrCount) {
                    c = arrCount - i;
                }

                int j = 0;
                while (j < c && arr[i + j] == otherArr[j]) {
                    ++j;
                }

                if (j == c) {
                    return i;
                }
            }

            return -1; // can't find overlap point
        }

        /**
         * Start and end are clamped to the text bounds before the span is set on a new
         * SpannableString; the input text itself is left as it is.
         */
        public CharSequence applyStyleToSpan(int style, CharSequence text, int start, int end, int flag) {
            start = Math.max(0, start);
            end = Math.min(text.length(), end);

            SpannableString newString = new SpannableString(text);
            newString.setSpan(new StyleSpan(style), start, end, flag);

            return newString;
        }

        /**copy to CharArrayBuffer
         *
         * @param original string to copy
         * @param target buffer receiving the characters
         */
        @VisibleForTesting
        public static void copyToCharArrayBuffer(String original, CharArrayBuffer target) {
            // On null text only sizeCopied is reset; the old data array stays, so readers must
            // honor sizeCopied.
            if (original == null) {
                target.sizeCopied = 0;
                return;
            }
            if (target.data == null || target.data.length < original.length()) {
                target.data = original.toCharArray();
            } else {
                // The existing array is reused when it is big enough, leaving stale chars past
                // sizeCopied.
                original.getChars(0, original.length(), target.data, 0);
            }
            target.sizeCopied = original.length();
        }

        /**
         * CharArrayBuffer to String
         * @param src buffer to convert
         * @return String str
         */
        @VisibleForTesting
        public String charArrayBufferToString(CharArrayBuffer src) {
            return new String(src.data, 0, src.sizeCopied);
        }

        /**
         * Tries the match only at the start of each run of letters or digits. Text chars are
         * uppercased but match chars are not, so match must already be uppercase. For "foo Bar"
         * and "BA", "foo" fails at 'F', pos moves past the space to 4, and 4 is returned.
         */
        public int indexOfWordPrefix(CharSequence sequence, String match) {
            if (match == null || sequence == null) {
                return -1;
            }

            int srcLen = sequence.length();
            int matchLen = match.length();

            if (matchLen == 0 || srcLen < matchLen) {
                return -1;
            }

            int pos = 0;
            while (pos < srcLen) {
                //skip characters that are neither letters nor digits
                while (pos < srcLen && !Character.isLetterOrDigit(sequence.charAt(pos))) {
                    ++pos;
                }

                // A word start with fewer than matchLen chars left ends the search, since no later
                // start can fit either.
                if (pos + matchLen > srcLen) {
                    return -1;
                }

                int len = 0;
                while (len < matchLen) {
                    int curChar = Character.toUpperCase(sequence.charAt(pos + len));
                    if (curChar != match.charAt(len)) {
                        break;
                    }
                    ++len;
                }

                if (len == matchLen) {
                    return pos;
                }

                while (pos < srcLen && Character.isLetterOrDigit(sequence.charAt(pos))) {
                    ++pos;
                }
            }

            return -1;
        }

        /**
         * Method for finding index
         *
         * @param sequence text to search in
         * @param match word to find, matched case-insensitively
         * @return index
         */
        public static int indexOfWord(CharSequence sequence, String match) {
            if (match == null || match.length() == 0) {
                return -1;
            }

            // Every char that is not a letter or digit gets a backslash so the pattern matches it
            // literally; for example "a.b" becomes "a\.b" and the dot no longer matches any char.
            StringBuilder matchedLetters = new StringBuilder();
            for (char ch : match.toCharArray()) {
                if (Character.isLetterOrDigit(ch)) {
                    matchedLetters.append(ch);
                } else {
                    matchedLetters.append('\\');
                    matchedLetters.append(ch);
                }
            }
            // Matched case-insensitively in the text itself, so the index is one of the text's own.
            Pattern pattern = Pattern.compile("(" + matchedLetters + ")", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

            Matcher matcher =
                    pattern.matcher(sequence);

            if (matcher.find()) {
                try {
                    return matcher.start();
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                }
            }
            return -1;
        }
    }
}
