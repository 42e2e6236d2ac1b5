/*
 * Groups a person string, a list of UserCardList entries and one ResultDjbInfo into one object.
 * They are filled through the three-argument constructor or the setters and returned unchanged by
 * the getters.
 */
package com.galdeto.entity.yuyue;

import java.util.List;

public class ResultToLiveOrderFill2 {
    /*person	object	人员信息 person表*/
    private String person;
    /*cardList	object	用户使用信息card表*/
    private List<UserCardList> cardList;
    /*djbInfo	object*/
    private ResultDjbInfo djbInfo;

    public ResultToLiveOrderFill2() {
    }

    public ResultToLiveOrderFill2(String person, List<UserCardList> cardList, ResultDjbInfo djbInfo) {
        this.person = person;
        this.cardList = cardList;
        this.djbInfo = djbInfo;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public List<UserCardList> getCardList() {
        return cardList;
    }

    public void setCardList(List<UserCardList> cardList) {
        this.cardList = cardList;
    }

    public ResultDjbInfo getDjbInfo() {
        return djbInfo;
    }

    public void setDjbInfo(ResultDjbInfo djbInfo) {
        this.djbInfo = djbInfo;
    }

    @Override
    public String toString() {
        // Prints the card list and djbInfo through their own toString methods, so each
        // UserCardList and the ResultDjbInfo appear in full.
        return "ResultToLiveOrderFill2{" +
                "person='" + person + '\'' +
                ", cardList=" + cardList +
                ", djbInfo=" + djbInfo +
                '}';
    }
}
