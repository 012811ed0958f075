package com.norrenia.lscms.app.fragment;

/**
 * A service column (normal list type): the column of that machine code as a headline list.
 */
public class HandServiceFragment extends HeadLinePtrFragment {

    public static HandServiceFragment newInstance(String machineCode) {
        return withColumn(new HandServiceFragment(), 0, machineCode, null);
    }
}
