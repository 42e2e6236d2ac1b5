/*
 * Serializable record of a shop room: a numeric id and a name, plus the numeric city code and the
 * city name it belongs to. All four fields are read and written through plain getters and setters.
 * The no-arg constructor leaves the numbers at 0 and the names null.
 */
package com.galdeto.entity.city;

import java.io.Serializable;

public class ShopRoom implements Serializable {


    /**
     * An explicit serialVersionUID; changing it makes data serialized with the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -9173086405191553841L;

    private long shopRoomId;
    /**
     * The field is capitalised, but the accessors still expose it as the shopRoomName property.
     */
    private String ShopRoomName;
    private long cityCode;
    private String cityName;

    public ShopRoom() {
    }

    public ShopRoom(long shopRoomId, String shopRoomName, long cityCode,
                    String cityName) {
        super();
        this.shopRoomId = shopRoomId;
        // No this. prefix is needed here because the field ShopRoomName and the parameter
        // shopRoomName differ in case.
        ShopRoomName = shopRoomName;
        this.cityCode = cityCode;
        this.cityName = cityName;
    }

    public long getShopRoomId() {
        return shopRoomId;
    }

    public void setShopRoomId(long shopRoomId) {
        this.shopRoomId = shopRoomId;
    }

    public String getShopRoomName() {
        return ShopRoomName;
    }

    public void setShopRoomName(String shopRoomName) {
        ShopRoomName = shopRoomName;
    }

    public long getCityCode() {
        return cityCode;
    }

    public void setCityCode(long cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public String toString() {
        return "ShopRoom [shopRoomId=" + shopRoomId + ", ShopRoomName="
                + ShopRoomName + ", cityCode=" + cityCode + ", cityName=" + cityName + "]";
    }


}
