/*
 * Product entry in an assess list. prdCode, picUrl and prdName can only be read, while commentType
 * can only be written.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultOrderAssessEntity1 implements Serializable {
    private String commentType;
    private String prdCode;
    private String picUrl;
    private String prdName;

    /**
     * There is no getter for commentType, so the value set here cannot be read back through this
     * class.
     */
    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getPrdCode() {
        return prdCode;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrdName() {
        return prdName;
    }
}
