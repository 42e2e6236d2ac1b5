/*
 * ORMLite-mapped row in table addckperson holding an id and an optional name for one guest.
 */
package com.galdeto.entity.yuyue;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A guest entered while booking, stored locally by its position id.
 */
@DatabaseTable(tableName = "addckperson")
public class AddCkPersonEntity implements Serializable {
    /**
     * Primary key that must be present, so no two stored guests share an id.
     */
    @DatabaseField(canBeNull = false, id = true, unique = true)
    private String id;
    @DatabaseField(canBeNull = true)
    private String name;

    /**
     * ORMLite needs this no-argument constructor to build entities from query rows.
     */
    public AddCkPersonEntity() {
    }

    public AddCkPersonEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
