/*
 * Serializable wrapper around one nearby string, set by the constructor or the setter; the no-arg
 * constructor leaves it null.
 */
package com.galdeto.entity.city;

import java.io.Serializable;

/**
 * 周边模型
 *
 */
public class NearBy implements Serializable {

    private static final long serialVersionUID = 1430695031409484169L;
    /**
     * The field name starts with a capital letter, but the accessors are getNearby and setNearby,
     * so bean-property tools see the property as nearby.
     */
    private String Nearby;

    public NearBy() {
        super();

    }

    public NearBy(String Nearby) {
        super();
        this.Nearby = Nearby;
    }

    public String getNearby() {
        return Nearby;
    }

    public void setNearby(String nearby) {
        Nearby = nearby;
    }

    @Override
    public String toString() {
        return "NearBy [Nearby=" + Nearby + "]";
    }


}
