package com.norrenia.lscms.app.fragment;

/**
 * The live tv: the column keyed "livetv" as a headline list.
 */
public class LiveVideoTabFragment extends HeadLinePtrFragment {

    public LiveVideoTabFragment() {
        withColumn(this, 0, null, "livetv");
    }
}
