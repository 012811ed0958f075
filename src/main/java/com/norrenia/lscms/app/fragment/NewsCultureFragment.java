package com.norrenia.lscms.app.fragment;

/**
 * A parent column: the column of that machine code as a headline list.
 */
public class NewsCultureFragment extends HeadLinePtrFragment {

    public static NewsCultureFragment newInst(String machineCode) {
        return withColumn(new NewsCultureFragment(), 0, machineCode, null);
    }
}
