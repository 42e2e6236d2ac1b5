/*
 * Contract for turning an input stream into a list of CityAll records, and such a list back into a
 * string.
 */
package com.galdeto.utils.cityutils;

import java.io.InputStream;
import java.util.List;

public interface CityParser {

    /**
     * 解析
     *
     * @param input
     */
    List<CityAll> parse(InputStream input) throws Exception;

    /**
     * 序列化
     *
     * @param list
     */
    String serialize(List<CityAll> list) throws Exception;
}
