/*
 * Describes one question: its code, the naireCode it belongs to, its name and qstType, an
 * isHaselse flag, and its list of OptionsBean choices. An instance can be built empty and filled
 * through setters, or filled at once by the six-argument constructor. ResultQuestData holds lists
 * of these.
 */
package com.galdeto.entity.djb;

import java.util.List;

public class ResultQuestBean {
    private String code;
    /**
     * The flag is kept as a String, not a boolean, so its possible values are whatever the
     * producer writes.
     */
    private String isHaselse;
    private String naireCode;
    private String name;
    private String qstType;
    /**
     * Stored by reference: the constructor and setter keep the caller's list, so later changes to
     * that list show up here.
     */
    private List<OptionsBean> options;

    public ResultQuestBean() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIsHaselse() {
        return isHaselse;
    }

    public void setIsHaselse(String isHaselse) {
        this.isHaselse = isHaselse;
    }

    public String getNaireCode() {
        return naireCode;
    }

    public void setNaireCode(String naireCode) {
        this.naireCode = naireCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQstType() {
        return qstType;
    }

    public void setQstType(String qstType) {
        this.qstType = qstType;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    public ResultQuestBean(String code, String isHaselse, String naireCode, String name, String qstType, List<OptionsBean> options) {
        this.code = code;
        this.isHaselse = isHaselse;
        this.naireCode = naireCode;
        this.name = name;
        this.qstType = qstType;
        this.options = options;
    }

    /**
     * Prints every field; options is rendered through each OptionsBean's own toString.
     */
    @Override
    public String toString() {
        return "ResultQuestBean{" +
                "code='" + code + '\'' +
                ", isHaselse='" + isHaselse + '\'' +
                ", naireCode='" + naireCode + '\'' +
                ", name='" + name + '\'' +
                ", qstType='" + qstType + '\'' +
                ", options=" + options +
                '}';
    }
}
