/*
 * Holds one content's detail: body, fields, related entries and like state. Its own members have
 * getters only, so it is read-only once filled. Of the two nested beans, only VideosBean's title
 * can be changed.
 */
package com.norrenia.modulecommon.cms.model;

import java.util.HashMap;
import java.util.List;

/**
 * A content's detail: its body (HTML), its fields (segment_ids, titled_segments "id=title") and
 * the entries related to it.
 */
public class ContentCmsInfoEntry {
    private long id;
    private String type;
    private String title;
    private String thumb;
    private long publishTime;
    private String body;
    /**
     * Values are typed Object, so readers must cast each field to its stored type.
     */
    private HashMap<String, Object> fields;
    /**
     * Read through getRaletionList, spelled as it stands.
     */
    private List<ContentCmsEntry> relationList;
    /**
     * Read through getLike_count.
     */
    private int likeCount;
    private boolean liked;

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    /** In seconds. */
    public long getPublish_time() {
        return publishTime;
    }

    public String getBody() {
        return body;
    }

    public HashMap<String, Object> getFieldsMap() {
        return fields;
    }

    public List<ContentCmsEntry> getRaletionList() {
        return relationList;
    }

    public int getLike_count() {
        return likeCount;
    }

    /** Whether the signed-in user likes it. */
    public boolean isLiked() {
        return liked;
    }

    /**
     * An image with an id and a URL.
     */
    public static class GroupImgsBean {
        private long id;
        private String url;

        public long getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * A video with an id and a title; only the title has a setter.
     */
    public static class VideosBean {
        private long id;
        private String title;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Lets a caller replace the title after the bean is filled.
         */
        public void setTitle(String title) {
            this.title = title;
        }
    }
}
