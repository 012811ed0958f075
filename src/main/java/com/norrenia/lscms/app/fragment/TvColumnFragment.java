package com.norrenia.lscms.app.fragment;

/**
 * A tv or radio column: the column of that machine code as a headline list.
 */
public class TvColumnFragment extends HeadLinePtrFragment {

    public static TvColumnFragment newInstance(String machineCode) {
        return withColumn(new TvColumnFragment(), 0, machineCode, null);
    }
}
