/*
 * Single shared entry point that turns a Chinese string into pinyin by delegating to
 * PinYin.getPinYin; it holds no state of its own.
 */
package com.galdeto.utils.cityutils;

import com.galdeto.tool.citylist.PinYin;

/**
 * Spells city names in pinyin for the city lists.
 */
public class CharacterParser {

    private static final CharacterParser instance = new CharacterParser();

    public static CharacterParser getInstance() {
        return instance;
    }

    /**
     * The name in lower-case pinyin without spaces, e.g. "广州" gives "guangzhou".
     */
    public String parseChineseToPinyin(String chs) {
        return PinYin.getPinYin(chs);
    }
}
