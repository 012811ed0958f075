package com.norrenia.lscms.app.fragment;

/**
 * A service column: the column of that machine code as a headline list.
 */
public class LifeServicePlayFragment extends HeadLinePtrFragment {

    public static LifeServicePlayFragment newInstance(String machineCode) {
        return withColumn(new LifeServicePlayFragment(), 0, machineCode, null);
    }
}
