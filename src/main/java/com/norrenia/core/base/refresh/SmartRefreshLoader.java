/*
 * Connects a SmartRefreshLayout to an OnRequestListener. The constructor registers this object as
 * the layout's refresh and load-more listener, and each gesture leads to request, which records
 * the kind of request and its page. finishRequest is then called when the data arrives, moves
 * loadedPage forward only on success and ends whichever indicator is running.
 */
package com.norrenia.core.base.refresh;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * IRefreshLoader on a SmartRefreshLayout: a refresh requests page 1, a load-more the page after the
 * last one loaded, so a failed page is asked for again.
 */
public class SmartRefreshLoader implements IRefreshLoader, OnRefreshListener, OnLoadMoreListener {
    public static final int PAGE_SIZE = 20;

    private final SmartRefreshLayout refreshLayout;
    private final OnRequestListener requestListener;
    /**
     * Last page that loaded successfully, 0 before any has. Example: a refresh succeeds, so it
     * becomes 1 and the next load-more asks for page 2.
     */
    private int loadedPage;
    /**
     * Page of the request in progress, copied into loadedPage only when that request succeeds.
     */
    private int requestedPage;
    /**
     * Kind of the latest request. Only the latest request's kind and page are remembered.
     */
    private boolean refreshing;

    public SmartRefreshLoader(SmartRefreshLayout refreshLayout, OnRequestListener requestListener) {
        this.refreshLayout = refreshLayout;
        this.requestListener = requestListener;
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        request(true, 1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // If a load-more of page 2 fails, loadedPage stays at 1, so the next load-more asks for
        // page 2 again.
        request(false, loadedPage + 1);
    }

    private void request(boolean refresh, int page) {
        refreshing = refresh;
        requestedPage = page;
        requestListener.onRequestLoad(page, PAGE_SIZE);
    }

    @Override
    public void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void setRefreshMode(MODE mode) {
        // REFRESH only turns load-more off; pull-to-refresh is not touched here.
        refreshLayout.setEnableLoadMore(mode == MODE.BOTH);
    }

    @Override
    public void finishRequest(boolean success) {
        if (success) {
            loadedPage = requestedPage;
        }
        // The flag set by request decides whether the refresh indicator or the load-more indicator
        // is finished.
        if (refreshing) {
            finishRefresh(success);
        } else {
            refreshLayout.finishLoadMore(success);
        }
    }

    @Override
    public void finishRefresh(boolean success) {
        refreshLayout.finishRefresh(success);
    }
}
