/*
 * Receives a components answer from Gson as four lists, one per kind. Each list stays null when
 * the JSON lacks its key, so callers check before iterating.
 */
package com.norrenia.cms.entity;

import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import java.util.List;

/**
 * The components a ComponentsPostData asked for, by kind.
 */
public class ComponentsBaseBean {
    private List<VideoContent> videos;
    /**
     * Pictures reuse the content model's group-image type.
     */
    private List<ContentCmsInfoEntry.GroupImgsBean> pictures;
    private List<SpecialsBaseBean> specials;
    private List<PicturesetsBean> picturesets;

    public List<VideoContent> getVideos() {
        return videos;
    }

    public List<ContentCmsInfoEntry.GroupImgsBean> getPictures() {
        return pictures;
    }

    public List<SpecialsBaseBean> getSpecials() {
        return specials;
    }

    public List<PicturesetsBean> getPicturesets() {
        return picturesets;
    }
}
