// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: only what this app calls.
package com.baidu.location;

/**
 * A named place near a location fix.
 */
public class Poi {

    private final String name;

    public Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
