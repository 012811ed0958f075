package com.norrenia.lscms.app.fragment;

/**
 * The hosts: the column keyed "host" as a headline list.
 */
public class HostListFragment extends HeadLinePtrFragment {

    public HostListFragment() {
        withColumn(this, 0, null, "host");
    }
}
