/*
 * Groups three lists of home-page link tiles into one serializable result: member entries, module
 * entries and promotion entries. Each list has its own element type, though all three types carry
 * the same title, image and link fields.
 */
package com.galdeto.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * 会员&模块&促销
 */
public class ResultMemberEntity1 implements Serializable {

    /**
     * These fields are public as well as having getters and setters, so callers may read or
     * replace a list directly without going through a setter.
     */
    public List<ResultMemberEntityM> member;
    public List<ResultMemberEntityMo> module;
    public List<ResultMemberEntityP> promotion;

    /**
     * No no-arg constructor is declared, so every instance needs all three lists up front, null
     * included. Each list is kept by reference, so later changes to a caller's list show up here.
     */
    public ResultMemberEntity1(List<ResultMemberEntityM> member, List<ResultMemberEntityMo> module, List<ResultMemberEntityP> promotion) {
        this.member = member;
        this.module = module;
        this.promotion = promotion;
    }

    public List<ResultMemberEntityMo> getModule() {
        return module;
    }

    public void setModule(List<ResultMemberEntityMo> module) {
        this.module = module;
    }

    public List<ResultMemberEntityM> getMember() {
        return member;
    }

    public void setMember(List<ResultMemberEntityM> member) {
        this.member = member;
    }

    public List<ResultMemberEntityP> getPromotion() {
        return promotion;
    }

    public void setPromotion(List<ResultMemberEntityP> promotion) {
        this.promotion = promotion;
    }

    @Override
    public String toString() {
        return "ResultMemberEntity1{" +
                "member=" + member +
                ", module=" + module +
                ", promotion=" + promotion +
                '}';

    }
}
