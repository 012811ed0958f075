package com.norrenia.core.base.refresh;

/**
 * Drives a refreshable, paged content: asks its OnRequestListener for pages and is told when a
 * request ends.
 */
public interface IRefreshLoader {

    /**
     * REFRESH: pull to refresh only; BOTH: pull to refresh and load more.
     */
    enum MODE {
        REFRESH, BOTH
    }

    void autoRefresh();

    void setRefreshMode(MODE mode);

    /**
     * Ends the refresh or load-more in progress; a successful one makes its page the last loaded.
     */
    void finishRequest(boolean success);

    void finishRefresh(boolean success);
}
