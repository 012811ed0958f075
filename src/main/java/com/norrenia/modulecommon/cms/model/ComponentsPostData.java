/*
 * Collects the ids of the components to request, one list per media kind. Each list is created
 * empty and final. The getters return the live lists, so callers fill this object by adding to
 * what they get.
 */
package com.norrenia.modulecommon.cms.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the components asked for in one request, by kind.
 */
public class ComponentsPostData {
    /**
     * Final and never null, so getters can be added to without a null check.
     */
    private final List<Long> videos = new ArrayList<>();
    private final List<Long> lives = new ArrayList<>();
    private final List<Long> pictures = new ArrayList<>();
    private final List<Long> specials = new ArrayList<>();
    private final List<Long> picturesets = new ArrayList<>();
    private final List<Long> audios = new ArrayList<>();

    public List<Long> getVideos() {
        return videos;
    }

    public List<Long> getLives() {
        return lives;
    }

    public List<Long> getPictures() {
        return pictures;
    }

    public List<Long> getSpecials() {
        return specials;
    }

    public List<Long> getPicturesets() {
        return picturesets;
    }

    public List<Long> getAudios() {
        return audios;
    }
}
