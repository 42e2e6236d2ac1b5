/*
 * Plain holder for three bed descriptors kept as strings. A no-argument constructor leaves all
 * three null, for filling later through the setters, while a three-argument one sets bedCode,
 * bedSize and bedWith in that order.
 */
package com.galdeto.entity.hotel;

public class RoomBedTypes {
    private String bedCode;
    private String bedSize;
    private String bedWith;

    public String getBedCode() {
        return bedCode;
    }

    public void setBedCode(String bedCode) {
        this.bedCode = bedCode;
    }

    public String getBedSize() {
        return bedSize;
    }

    public void setBedSize(String bedSize) {
        this.bedSize = bedSize;
    }

    public String getBedWith() {
        return bedWith;
    }

    public void setBedWith(String bedWith) {
        this.bedWith = bedWith;
    }

    public RoomBedTypes() {

    }

    public RoomBedTypes(String bedCode, String bedSize, String bedWith) {
        this.bedCode = bedCode;
        this.bedSize = bedSize;
        this.bedWith = bedWith;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, the same as the text "null".
        return "RoomBedTypes{" +
                "bedCode='" + bedCode + '\'' +
                ", bedSize='" + bedSize + '\'' +
                ", bedWith='" + bedWith + '\'' +
                '}';
    }
}
