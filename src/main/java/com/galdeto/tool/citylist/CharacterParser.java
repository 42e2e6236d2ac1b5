/*
 * Provides one shared, stateless instance that turns Chinese text into pinyin by delegating to
 * PinYin.
 */
package com.galdeto.tool.citylist;

/**
 * 汉字转拼音: spells Chinese text in pinyin, for sorting and filtering the city list.
 */
public class CharacterParser {

    private static final CharacterParser instance = new CharacterParser();

    public static CharacterParser getInstance() {
        return instance;
    }

    /**
     * The whole text in lower-case pinyin without spaces, e.g. "上海" gives "shanghai".
     */
    public String getSelling(String chs) {
        // Inherits PinYin's rules: null gives an empty string, and non-letter characters are
        // removed.
        return PinYin.getPinYin(chs);
    }
}
