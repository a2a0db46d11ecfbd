package com.quavalia.bydfans.util;

/**
 * Keeps input to text the app can store and show: system emoji are not allowed (the app has its
 * own [emoji_NNN] faces), so filter drops them and containsBadWord reports them.
 */
public class TextFilter {
    public static final TextFilter INSTANCE = new TextFilter();

    private TextFilter() {
    }

    public String filter(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (!isEmoji(cp)) {
                out.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return out.toString();
    }

    public boolean containsBadWord(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (isEmoji(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    static boolean isEmoji(int cp) {
        return cp >= 0x10000 // pictographs and faces outside the basic plane
                || (cp >= 0x2300 && cp <= 0x23FF) // technical symbols (watch, hourglass...)
                || (cp >= 0x2600 && cp <= 0x27BF) // miscellaneous symbols and dingbats
                || (cp >= 0x2B00 && cp <= 0x2BFF) // arrows and stars
                || (cp >= 0xFE00 && cp <= 0xFE0F) // variation selectors
                || cp == 0x200D || cp == 0x20E3 // joiner, keycap
                || (cp >= 0xD800 && cp <= 0xDFFF); // a lone surrogate half
    }
}
