/*
 * Selectable option: code and name are fixed, while isCheck, a string flag rather than a boolean,
 * can be changed through its setter.
 */
package com.galdeto.entity.djb;

public class OptionsBean {
    private String code;
    private String name;
    private String isCheck;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }
}
