package com.norrenia.modulecommon.liveshop.model;

/**
 * One file of a live show's playback: its URL and its length in milliseconds.
 */
public class PlaybackFileBean {
    private String fileUrl;
    private long fileDuration;

    public String getFileUrl() {
        return fileUrl;
    }

    public long getFileDuration() {
        return fileDuration;
    }
}
