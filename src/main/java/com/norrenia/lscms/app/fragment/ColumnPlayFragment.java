package com.norrenia.lscms.app.fragment;

/**
 * A shows column: the column of that machine code as a headline list.
 */
public class ColumnPlayFragment extends HeadLinePtrFragment {

    public static ColumnPlayFragment newInstance(String machineCode) {
        return withColumn(new ColumnPlayFragment(), 0, machineCode, null);
    }
}
