package com.norrenia.lscms.app.fragment;

/**
 * A topics column as a headline list.
 */
public class SpecialTopicListFragment extends HeadLinePtrFragment {

    public static SpecialTopicListFragment newInstance(long columnId) {
        return withColumn(new SpecialTopicListFragment(), columnId, null, null);
    }
}
