/*
 * Receives a picture set from Gson: an id and its pictures in the content model's image type, null
 * when absent.
 */
package com.norrenia.cms.entity;

import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import java.util.List;

public class PicturesetsBean {
    private long id;
    private List<ContentCmsInfoEntry.GroupImgsBean> pictures;

    public long getId() {
        return id;
    }

    public List<ContentCmsInfoEntry.GroupImgsBean> getPictures() {
        return pictures;
    }
}
