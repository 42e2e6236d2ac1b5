/*
 * Builds pinyin character by character. A small table of place-name readings is checked first, and
 * ICU transliteration is the fallback. Every reading is then reduced to a-z and 0-9.
 */
package com.galdeto.tool.citylist;

import android.icu.text.Transliterator;

import java.util.HashMap;
import java.util.Map;

/**
 * Pinyin of Chinese text, e.g. "北京" gives "beijing". Letters and digits pass through in lower
 * case; anything else is dropped.
 */
public class PinYin {

    /**
     * Characters whose most common reading is not the one used in place names.
     */
    private static final Map<Character, String> PLACE_READINGS = new HashMap<Character, String>();

    static {
        PLACE_READINGS.put('长', "chang");
        PLACE_READINGS.put('厦', "xia");
        PLACE_READINGS.put('都', "du");
        PLACE_READINGS.put('蚌', "beng");
    }

    /**
     * Created lazily on first use and then reused; the method is synchronized so two threads never
     * create or share it half-built.
     */
    private static Transliterator transliterator;

    public static synchronized String getPinYin(String text) {
        if (text == null) {
            return "";
        }
        if (transliterator == null) {
            // The chain converts Han characters to Latin, strips accents to plain ASCII, then
            // lower-cases the result.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A table entry overrides the transliterator, so '长' always yields "chang".
            String reading = PLACE_READINGS.get(c);
            if (reading == null) {
                reading = transliterator.transliterate(String.valueOf(c));
            }
            for (int j = 0; j < reading.length(); j++) {
                char r = reading.charAt(j);
                // Spaces, tone marks and punctuation are filtered out here, which is why "北京"
                // comes out as "beijing" with no space.
                if ((r >= 'a' && r <= 'z') || (r >= '0' && r <= '9')) {
                    result.append(r);
                }
            }
        }
        return result.toString();
    }
}
