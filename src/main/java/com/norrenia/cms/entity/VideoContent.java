/*
 * Receives a video from Gson. Under the snake_case policy, videoUrl is read from the JSON key
 * video_url.
 */
package com.norrenia.cms.entity;

public class VideoContent {
    private long id;
    private long duration;
    private String videoUrl;

    public long getId() {
        return id;
    }

    /** In seconds. */
    public long getDuration() {
        return duration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
