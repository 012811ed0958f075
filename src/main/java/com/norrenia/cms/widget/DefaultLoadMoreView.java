package com.norrenia.cms.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The list's load-more footer. The lists page through their SmartRefreshLayout, so the adapter
 * shows no footer of its own.
 */
public class DefaultLoadMoreView extends LoadMoreView {
}
