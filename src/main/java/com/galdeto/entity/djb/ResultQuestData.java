/*
 * Top-level question data returned to the front end: an isShow string plus the list of
 * ResultQuestBean questions. Either constructor may be used; the no-arg one leaves both fields
 * null.
 */
package com.galdeto.entity.djb;

import java.util.List;

/**
 * 前端返回的总 Data
 */
public class ResultQuestData {
    private String isShow;

    /**
     * The list reference passed to the constructor or setter is stored without copying.
     */
    private List<ResultQuestBean> questionsInfoVolist;

    public ResultQuestData(String isShow, List<ResultQuestBean> questionsInfoVolist) {
        this.isShow = isShow;
        this.questionsInfoVolist = questionsInfoVolist;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public List<ResultQuestBean> getQuestionsInfoVolist() {
        return questionsInfoVolist;
    }

    public void setQuestionsInfoVolist(List<ResultQuestBean> questionsInfoVolist) {
        this.questionsInfoVolist = questionsInfoVolist;
    }

    public ResultQuestData() {
    }

    @Override
    public String toString() {
        return "ResultQuestData{" +
                "isShow='" + isShow + '\'' +
                ", questionsInfoVolist=" + questionsInfoVolist +
                '}';
    }
}
