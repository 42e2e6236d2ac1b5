/*
 * Collects the lists shown on the show home page as one serializable result. These are stories,
 * wdj entries, two separate ThemePic image lists and a base list, each held by reference. Setters
 * exist for storyList, wdjList, imageList and imageList2, while baseList has only a getter.
 */
package com.galdeto.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * show首页
 */
public class ResultShowHomeEntity1 implements Serializable {
    /**
     * No constructor is declared, so the implicit no-arg one leaves all five lists null until the
     * setters run.
     */
    private List<StoryEntity> storyList;
    /**
     * The class keeps two independent ThemePic lists, imageList and imageList2, and nothing here
     * ties their contents or lengths together.
     */
    private List<WdjListEntitiy> wdjList;
    private List<ThemePic> imageList;
    private List<ThemePic> imageList2;
    /**
     * Since no setter or constructor assigns baseList here, getBaseList returns whatever the field
     * holds from creation, which is null.
     */
    private List<BaseEntity> baseList;

    public List<BaseEntity> getBaseList() {
        return baseList;
    }

    public List<ThemePic> getImageList2() {
        return imageList2;
    }

    public void setImageList2(List<ThemePic> imageList2) {
        this.imageList2 = imageList2;
    }

    public List<StoryEntity> getStoryList() {
        return storyList;
    }

    public void setStoryList(List<StoryEntity> storyList) {
        this.storyList = storyList;
    }

    public List<WdjListEntitiy> getWdjList() {
        return wdjList;
    }

    public void setWdjList(List<WdjListEntitiy> wdjList) {
        this.wdjList = wdjList;
    }

    public List<ThemePic> getImageList() {
        return imageList;
    }

    public void setImageList(List<ThemePic> imageList) {
        this.imageList = imageList;
    }

    /**
     * The string covers only storyList, wdjList and imageList, so imageList2 and baseList do not
     * appear in logged output.
     */
    @Override
    public String toString() {
        return "ResultShowHomeEntity1{" +
                "storyList=" + storyList +
                ", wdjList=" + wdjList +
                ", imageList=" + imageList +
                '}';
    }
}
