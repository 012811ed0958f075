package com.norrenia.thirdloginandshare.share;

import java.io.Serializable;

/**
 * What is shared of an item: its id, title, thumbnail and web address.
 */
public class ShareContent implements Serializable {
    public String url;
    private long id;
    private String title;
    private String thumb;

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
