package com.norrenia.modulecommon.cms.model;

import com.norrenia.modulecommon.navigation.INavigationData;

import java.util.List;
import java.util.Map;

/**
 * A content item of a list. fields holds the ids of the media it refers to (numbers as Double);
 * the video, special and pictureset members are filled in from its components.
 */
public class ContentCmsEntry implements INavigationData {
    private long id;
    private String type;
    private String title;
    private String thumb;
    private long publishTime;
    private long columnId;
    private String columnName;
    private boolean embed;
    private Map<String, Object> fields;
    private BodyComponents bodyComponents;
    private List<ContentCmsEntry> contentCmsEntries;
    private long videoDuration;
    private String videoUrl;
    private String specialPicUrl;
    private int picturesetSize;

    @Override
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

    public long getColumnId() {
        return columnId;
    }

    public String getColumn_name() {
        return columnName;
    }

    public boolean isEmbed() {
        return embed;
    }

    public Map<String, Object> getFieldsMap() {
        return fields;
    }

    public BodyComponents getBodyComponents() {
        return bodyComponents;
    }

    public List<ContentCmsEntry> getContentCmsEntries() {
        return contentCmsEntries;
    }

    public void setContentCmsEntries(List<ContentCmsEntry> contentCmsEntries) {
        this.contentCmsEntries = contentCmsEntries;
    }

    /** In seconds, 0 until a video component gives it. */
    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setSpecialPicUrl(String specialPicUrl) {
        this.specialPicUrl = specialPicUrl;
    }

    public void setPicturesetSize(int picturesetSize) {
        this.picturesetSize = picturesetSize;
    }

    /** The media placed in the body of a "default" entry. */
    public static class BodyComponents {
        private List<Long> videos;

        public List<Long> getVideos() {
            return videos;
        }
    }
}
