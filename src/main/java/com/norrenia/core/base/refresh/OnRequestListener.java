package com.norrenia.core.base.refresh;

public interface OnRequestListener {
    /**
     * Loads page (1 on refresh) of pageSize items.
     */
    void onRequestLoad(int page, int pageSize);
}
