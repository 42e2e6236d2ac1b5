/*
 * Serves as both a reply item and an ORMLite row. Every persisted field therefore carries a
 * DatabaseField annotation, and the class needs its public no-arg constructor. id, cateId,
 * cateName and isCheck have setters, while name, description and iconUrl are read-only.
 */
package com.galdeto.entity.planning;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One choice of the trip-planning form (a sight, meal, entertainment or shop). It comes from the
 * server inside PlanningTypeInfo1 and is kept in the local "planning" table; isCheck is 1 for a
 * chosen row and 0 otherwise. The id is set by the screen, not generated.
 */
@DatabaseTable(tableName = "planning")
public class PlanningTypeInfo2 implements Serializable {

    /**
     * id=true makes this field the primary key, so a second row with the same id cannot be created
     * as a new row.
     */
    @DatabaseField(canBeNull = false, unique = true, id = true)
    private int id;
    @DatabaseField(canBeNull = true)
    private int cateId;
    @DatabaseField(canBeNull = true)
    private String cateName;
    @DatabaseField(canBeNull = true)
    private String name;
    @DatabaseField(canBeNull = true)
    private String description;
    @DatabaseField(canBeNull = true)
    private String iconUrl;
    /**
     * canBeNull has no effect for an int column on the Java side, because an int field is never
     * null. A missing value reads as 0, the same as unchecked.
     */
    @DatabaseField(canBeNull = true)
    private int isCheck;

    /** No-arg constructor, used by ORMLite and Gson. */
    public PlanningTypeInfo2() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
