package com.norrenia.lscms.app.fragment;

/**
 * A video column (argument "type": its id) opened from the video grid, as a headline list.
 */
public class ImageVodListFragment extends HeadLinePtrFragment {

    @Override
    protected long columnId() {
        return getArguments().getLong("type");
    }
}
