package com.galdeto.constans;

/**
 * The enum for different types of preferences supported.
 */
public enum PreferencesType {

    /**
     * Boolean type
     */
    BOOLEAN,
    /**
     * Float type
     */
    FLOAT,
    /**
     * Integer type
     */
    INTEGER,
    /**
     * Long value(64 bit type)
     */
    LONG,
    /**
     * String type
     */
    STRING
}
