/*
 * Groups four earnings sections into one result: live (a ResultSysDjbBean), fix, zzb and card. The
 * three-argument constructor leaves card null, and the four-argument one sets all four sections.
 * The card can also be attached later through setCard.
 */
package com.galdeto.entity.djb;

public class ResultSysDjbEaringBean {
    private ResultSysDjbBean live;
    private ResultSysFixBean fix;
    private ResultSysZzbBean zzb;
    private ResultSysCardBean card;

    public ResultSysCardBean getCard() {
        return card;
    }

    public void setCard(ResultSysCardBean card) {
        this.card = card;
    }

    /**
     * Use this constructor when there is no card section; getCard then returns null until setCard
     * is called.
     */
    public ResultSysDjbEaringBean(ResultSysDjbBean live, ResultSysFixBean fix, ResultSysZzbBean zzb) {
        this.live = live;
        this.fix = fix;
        this.zzb = zzb;
    }

    public ResultSysDjbEaringBean(ResultSysDjbBean live, ResultSysFixBean fix, ResultSysZzbBean zzb, ResultSysCardBean card) {
        this.live = live;
        this.fix = fix;
        this.zzb = zzb;
        this.card = card;
    }

    public ResultSysDjbBean getLive() {
        return live;
    }

    public void setLive(ResultSysDjbBean live) {
        this.live = live;
    }

    public ResultSysFixBean getFix() {
        return fix;
    }

    public void setFix(ResultSysFixBean fix) {
        this.fix = fix;
    }

    public ResultSysZzbBean getZzb() {
        return zzb;
    }

    public void setZzb(ResultSysZzbBean zzb) {
        this.zzb = zzb;
    }

    @Override
    public String toString() {
        return "ResultSysDjbEaringBean{" +
                "live=" + live +
                ", fix=" + fix +
                ", zzb=" + zzb +
                '}';
    }
}
