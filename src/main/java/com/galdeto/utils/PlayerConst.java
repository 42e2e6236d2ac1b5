/*
 * Holds a single public string constant shared by player code.
 */
package com.galdeto.utils;

public class PlayerConst {
    public static final String VIDEO_URL = "__VIDEO_URL__";
}
